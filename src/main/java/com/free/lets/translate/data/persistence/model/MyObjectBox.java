/*
 * Describes the database schema for two entities, Translation and LanguagePair, as a binary model
 * and hands it to a store builder. builder() calls getModel(), which records the highest entity,
 * index and relation ids and then lets each buildEntity method add its entity's properties before
 * build() serialises the result. builder() also registers Translation_ and LanguagePair_ so the
 * store can match stored entities to Java classes. Each id and the long paired with it must stay
 * unchanged once data exists, because stored data is matched to them.
 */
package com.free.lets.translate.data.persistence.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Both entities defined in getModel are registered here, and an entity added to the model
        // needs a matching line.
        builder.entity(Translation_.__INSTANCE);
        builder.entity(LanguagePair_.__INSTANCE);
        return builder;
    }

    public static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(2, 9024657573189089807L);
        modelBuilder.lastIndexId(1, 729910034598185417L);
        modelBuilder.lastRelationId(0, 0L);

        buildEntityTranslation(modelBuilder);
        buildEntityLanguagePair(modelBuilder);

        // ModelBuilder names the model "default" at version 1
        return modelBuilder.build();
    }

    public static void buildEntityTranslation(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity(
                "Translation");
        entityBuilder.id(1, 8543698161342845212L);
        entityBuilder.lastPropertyId(7, 5261343373239390485L);
        entityBuilder.flags(1);

        ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", null, null, 6);
        idProperty.id(1, 7118642973043141859L);
        idProperty.flags(1);

        entityBuilder.property("sourceText", null, null, 9).id(2, 6569292118177756392L);

        entityBuilder.property("targetText", null, null, 9).id(3, 2043171676481529943L);

        ModelBuilder.PropertyBuilder updateTimeProperty = entityBuilder.property("updateTime", null, null, 6);
        updateTimeProperty.id(4, 5503350374286598325L);
        updateTimeProperty.flags(4);

        ModelBuilder.PropertyBuilder favoriteProperty = entityBuilder.property("favorite", null, null, 1);
        favoriteProperty.id(6, 960074850131050856L);
        favoriteProperty.flags(4);

        entityBuilder.property("audioPath", null, null, 9).id(7, 5261343373239390485L);

        ModelBuilder.PropertyBuilder languagePairIdProperty = entityBuilder.property("languagePairId", "LanguagePair", "languagePair", 11);
        languagePairIdProperty.id(5, 2981162618922055845L);
        languagePairIdProperty.flags(1548);
        languagePairIdProperty.indexId(1, 729910034598185417L);

        // entityDone closes this entity so that the next modelBuilder.entity call can start
        // LanguagePair.
        entityBuilder.entityDone()
        ;
    }

    public static void buildEntityLanguagePair(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity(
                "LanguagePair");
        entityBuilder.id(2, 9024657573189089807L);
        entityBuilder.lastPropertyId(6, 5903094108705147389L);

        ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", null, null, 6);
        idProperty.id(1, 6762201390602910076L);
        idProperty.flags(1);

        entityBuilder.property("sourceCode", null, null, 9).id(2, 4740357480346135568L);

        entityBuilder.property("sourceName", null, null, 9).id(3, 7531981773192313188L);

        entityBuilder.property("targetCode", null, null, 9).id(4, 6327357369146548724L);

        entityBuilder.property("targetName", null, null, 9).id(5, 5468470913526081504L);

        ModelBuilder.PropertyBuilder updateTimeProperty = entityBuilder.property("updateTime", null, null, 6);
        updateTimeProperty.id(6, 5903094108705147389L);
        updateTimeProperty.flags(4);

        entityBuilder.entityDone()
        ;
    }
}
