/*
 * Describes the Translation entity to the ObjectBox library: its names, entity id 1, cursor
 * factory, id getter and one Property per stored field, plus a RelationInfo for the link to
 * LanguagePair. MyObjectBox registers __INSTANCE, and TranslationCursor takes its property ids and
 * id getter from here. These numbers must therefore agree with the model built in MyObjectBox.
 */
package com.free.lets.translate.data.persistence.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class Translation_ implements EntityInfo<Translation> {

    public static final String __DB_NAME = "Translation";

    public static final int __ENTITY_ID = 1;

    public static final Class<Translation> __ENTITY_CLASS = Translation.class;

    public static final String __ENTITY_NAME = "Translation";

    public static final CursorFactory<Translation> __CURSOR_FACTORY = new TranslationCursor.Factory();

    public static final TranslationIdGetter __ID_GETTER = new TranslationIdGetter();

    /**
     * Static fields initialise in the order written. __INSTANCE must come before the Property
     * fields that pass it in, or they would receive null.
     */
    public final static Translation_ __INSTANCE = new Translation_();

    /**
     * The first number is the position in __ALL_PROPERTIES and the second is the model property
     * id. So favorite sits at position 4 with id 6, and languagePairId sits at position 6 with id
     * 5, matching MyObjectBox.
     */
    public final static Property<Translation> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<Translation> sourceText = new Property<>(__INSTANCE, 1, 2, String.class, "sourceText");

    public final static Property<Translation> targetText = new Property<>(__INSTANCE, 2, 3, String.class, "targetText");

    public final static Property<Translation> updateTime = new Property<>(__INSTANCE, 3, 4, long.class, "updateTime");

    public final static Property<Translation> favorite = new Property<>(__INSTANCE, 4, 6, boolean.class, "favorite");

    public final static Property<Translation> audioPath = new Property<>(__INSTANCE, 5, 7, String.class, "audioPath");

    public final static Property<Translation> languagePairId = new Property<>(__INSTANCE, 6, 5, long.class, "languagePairId", true);

    /**
     * The array order must follow each Property's first constructor argument, 0 to 6.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Translation>[] __ALL_PROPERTIES = new Property[]{
            id,
            sourceText,
            targetText,
            updateTime,
            favorite,
            audioPath,
            languagePairId
    };

    public final static Property<Translation> __ID_PROPERTY = id;

    /**
     * Declared after languagePairId, which it names as the column holding the target id. The
     * getter lets the library reach each object's ToOne.
     */
    public final static RelationInfo<Translation, LanguagePair> languagePair =
            new RelationInfo<>(__INSTANCE, LanguagePair_.__INSTANCE, languagePairId,
                    new ToOneGetter<Translation, LanguagePair>() {
                        @Override
                        public ToOne<LanguagePair> getToOne(Translation entity) {
                            return entity.getLanguagePair();
                        }
                    });

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Translation> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public CursorFactory<Translation> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public IdGetter<Translation> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<Translation>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Translation> getIdProperty() {
        return __ID_PROPERTY;
    }

    public static final class TranslationIdGetter implements IdGetter<Translation> {
        @Override
        public long getId(Translation object) {
            // TranslationCursor uses this to read the id before a put, where 0 means a new object.
            return object.getId();
        }
    }

}
