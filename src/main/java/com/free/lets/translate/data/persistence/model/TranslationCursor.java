/*
 * Writes Translation objects into the store, one entry each. put first saves a new or changed
 * LanguagePair through the ToOne, then passes the strings, timestamp, link id and favorite flag to
 * collect313311 along with their property ids. It takes the returned id and writes it back into
 * the object. The Factory lets the store create this cursor for a given transaction.
 */
package com.free.lets.translate.data.persistence.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

public final class TranslationCursor extends Cursor<Translation> {
    public static final class Factory implements CursorFactory<Translation> {
        @Override
        public Cursor<Translation> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TranslationCursor(tx, cursor, boxStore);
        }
    }

    /**
     * These static values are copied once from Translation_, and reading them triggers
     * Translation_'s static setup. put sends each id alongside its value.
     */
    public static final Translation_.TranslationIdGetter ID_GETTER = Translation_.__ID_GETTER;

    public static final int __ID_sourceText = Translation_.sourceText.id;
    public static final int __ID_targetText = Translation_.targetText.id;
    public static final int __ID_updateTime = Translation_.updateTime.id;
    public static final int __ID_favorite = Translation_.favorite.id;
    public static final int __ID_audioPath = Translation_.audioPath.id;
    public static final int __ID_languagePairId = Translation_.languagePairId.id;

    public TranslationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Translation_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Translation entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the stored entity
     */
    @Override
    public final long put(Translation entity) {
        ToOne<LanguagePair> languagePair = entity.getLanguagePair();
        if (languagePair != null && languagePair.internalRequiresPutTarget()) {
            Cursor targetCursor = getRelationTargetCursor(LanguagePair.class);
            try {
                languagePair.internalPutTarget(targetCursor);
            } finally {
                // finally closes the LanguagePair cursor even when saving the target throws.
                targetCursor.close();
            }
        }

        String sourceText = entity.getSourceText();
        // A null string is sent with property id 0 instead of its own id, which marks that slot as
        // unused. For example, a null audioPath gives __id3 = 0.
        int __id1 = sourceText != null ? __ID_sourceText : 0;
        String targetText = entity.getTargetText();
        int __id2 = targetText != null ? __ID_targetText : 0;
        String audioPath = entity.getAudioPath();
        int __id3 = audioPath != null ? __ID_audioPath : 0;

        // An entity id of 0 asks the store for a new id, and a non-zero id overwrites that entry.
        // The trailing zeros fill slots this entity has no values for, and favorite goes in as 1
        // or 0.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, sourceText, __id2, targetText, __id3, audioPath, 0, null,
                __ID_updateTime, entity.getUpdateTime(),
                __ID_languagePairId, entity.getLanguagePair().getTargetId(),
                __ID_favorite, entity.isFavorite() ? 1L : 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the id back means a second put of the same object updates its entry instead of
        // adding a new one.
        entity.setId(__assignedId);

        attachEntity(entity);
        return __assignedId;
    }

    private void attachEntity(Translation entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
