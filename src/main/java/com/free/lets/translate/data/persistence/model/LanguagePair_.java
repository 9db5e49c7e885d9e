/*
 * Describes the LanguagePair entity to ObjectBox: its store name and entity id, its six properties
 * with their ids and types, the id getter, the cursor factory and the to-many relation to
 * Translation. Queries such as HistoryViewModel's use these Property constants, and
 * LanguagePairCursor reads their ids when writing. Static fields are initialised in declaration
 * order, so __INSTANCE must be declared before the Property constants and the relation that pass
 * it in.
 */
package com.free.lets.translate.data.persistence.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class LanguagePair_ implements EntityInfo<LanguagePair> {

    public final static String __DB_NAME = "LanguagePair";

    /**
     * getEntityId returns this same number as a literal, so the two must change together.
     */
    public final static int __ENTITY_ID = 2;

    public final static String __ENTITY_NAME = "LanguagePair";

    public final static Class<LanguagePair> __ENTITY_CLASS = LanguagePair.class;

    public final static CursorFactory<LanguagePair> __CURSOR_FACTORY = new LanguagePairCursor.Factory();

    public final static LanguagePairIdGetter __ID_GETTER = new LanguagePairIdGetter();

    public final static LanguagePair_ __INSTANCE = new LanguagePair_();

    /**
     * The arguments are the entity info, the ordinal in __ALL_PROPERTIES, the property id in the
     * model, the Java type and the field name. For id only, they add the flag that marks it as the
     * id property and its database name.
     */
    public static final Property<LanguagePair> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The property id here, 2, is the value LanguagePairCursor passes as __ID_sourceCode when it
     * writes.
     */
    public static final Property<LanguagePair> sourceCode = new Property<>(__INSTANCE, 1, 2, String.class, "sourceCode");

    public static final Property<LanguagePair> sourceName = new Property<>(__INSTANCE, 2, 3, String.class, "sourceName");

    public static final Property<LanguagePair> targetCode = new Property<>(__INSTANCE, 3, 4, String.class, "targetCode");

    public static final Property<LanguagePair> targetName = new Property<>(__INSTANCE, 4, 5, String.class, "targetName");

    public static final Property<LanguagePair> updateTime = new Property<>(__INSTANCE, 5, 6, long.class, "updateTime");

    /**
     * Each entry's position matches its ordinal, from 0 for id through 5 for updateTime.
     */
    @SuppressWarnings("unchecked")
    public static final Property<LanguagePair>[] __ALL_PROPERTIES = new Property[]{
            id,
            sourceCode,
            sourceName,
            targetCode,
            targetName,
            updateTime
    };

    public static final Property<LanguagePair> __ID_PROPERTY = id;

    /**
     * Links this side's list to Translation_.languagePairId. The two getters let ObjectBox reach
     * the ToMany on a LanguagePair and the ToOne on a Translation, so it can keep both sides in
     * step.
     */
    public final static RelationInfo<LanguagePair, Translation> translations =
            new RelationInfo<>(__INSTANCE, Translation_.__INSTANCE,
                    new ToManyGetter<LanguagePair, Translation>() {
                        @Override
                        public List<Translation> getToMany(LanguagePair languagePair) {
                            return languagePair.getTranslations();
                        }
                    }, Translation_.languagePairId, new ToOneGetter<Translation, LanguagePair>() {
                @Override
                public ToOne<LanguagePair> getToOne(Translation entity) {
                    return entity.getLanguagePair();
                }
            });

    @Override
    public Class<LanguagePair> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<LanguagePair>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<LanguagePair> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<LanguagePair> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<LanguagePair> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Returns literals equal to __ENTITY_ID and __ENTITY_NAME, so editing one of them means
        // editing its pair as well.
        return 2;
    }

    @Override
    public String getEntityName() {
        return "LanguagePair";
    }

    /**
     * LanguagePairCursor.getId uses this through its ID_GETTER field; it reads the id through the
     * entity's getter.
     */
    public static final class LanguagePairIdGetter implements IdGetter<LanguagePair> {
        @Override
        public long getId(LanguagePair object) {
            return object.getId();
        }
    }
}
