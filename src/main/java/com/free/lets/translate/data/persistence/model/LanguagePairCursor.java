/*
 * Writes LanguagePair objects into the ObjectBox store and returns their ids. put sends the four
 * string properties in one collect call, then sends the timestamp and the id in a second call. It
 * then saves the id on the entity, attaches the store and applies any pending changes to the
 * translations relation. The Factory lets LanguagePair_ create one cursor per transaction.
 */
package com.free.lets.translate.data.persistence.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class LanguagePairCursor extends Cursor<LanguagePair> {
    public final static LanguagePair_.LanguagePairIdGetter ID_GETTER = LanguagePair_.__ID_GETTER;

    /**
     * These ids are taken from the Property constants in LanguagePair_, so they stay in step with
     * the model.
     */
    public final static int __ID_sourceCode = LanguagePair_.sourceCode.id;
    public final static int __ID_sourceName = LanguagePair_.sourceName.id;
    public final static int __ID_targetCode = LanguagePair_.targetCode.id;
    public final static int __ID_targetName = LanguagePair_.targetName.id;
    public final static int __ID_updateTime = LanguagePair_.updateTime.id;

    public LanguagePairCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LanguagePair_.__INSTANCE, boxStore);
    }

    private void attachEntity(LanguagePair entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(LanguagePair entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(LanguagePair entity) {
        String sourceCode = entity.getSourceCode();
        // A property id of 0 makes the collect call skip that slot, so a null string is left out
        // of the record.
        int __id1 = sourceCode != null ? __ID_sourceCode : 0;
        String sourceName = entity.getSourceName();
        int __id2 = sourceName != null ? __ID_sourceName : 0;
        String targetCode = entity.getTargetCode();
        int __id3 = targetCode != null ? __ID_targetCode : 0;
        String targetName = entity.getTargetName();
        int __id4 = targetName != null ? __ID_targetName : 0;

        // flag 1 starts the put, flag 2 completes it
        collect400000(cursor, 0, 1, __id1, sourceCode, __id2, sourceName, __id3, targetCode, __id4, targetName);
        // Passes the entity's current id, which is 0 for a new object, so the store either updates
        // the record or assigns a new id. The returned id is written back so later puts update the
        // same record.
        long id = collect004000(cursor, entity.getId(), 2, __ID_updateTime, entity.getUpdateTime(), 0, 0, 0, 0, 0, 0);
        entity.setId(id);

        // Attaches the store before the relation step, which lets the ToMany reach the store it
        // needs in order to save links.
        attachEntity(entity);
        // Saves any Translation links added to or removed from the translations list as part of
        // this same put.
        checkApplyToManyToDb(entity.getTranslations(), Translation.class);
        return id;
    }

    public static final class Factory implements CursorFactory<LanguagePair> {
        @Override
        public Cursor<LanguagePair> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new LanguagePairCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
