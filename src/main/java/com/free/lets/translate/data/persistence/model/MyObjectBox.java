package com.free.lets.translate.data.persistence.model;

import e.f.c.a;

import g.a.d_2;
import g.a.e_2;

import java.nio.Buffer;

/**
 * Builds the store model for Translation and LanguagePair. Every id and uid here must match the
 * ids in Translation_ and LanguagePair_.
 */
public class MyObjectBox {

    /**
     * Registers both entity infos on a builder made from the same model bytes, so each registered
     * entity has a matching entity in getModel.
     */
    public static d_2 builder() {
        d_2 builder = new d_2(getModel());
        builder.g.add(Translation_.__INSTANCE);
        builder.g.add(LanguagePair_.__INSTANCE);
        return builder;
    }

    public static byte[] getModel() {
        e_2 modelBuilder = new e_2();
        // The pair 2 / 9024657573189089807 repeats LanguagePair's entity id and uid, the highest
        // entity id built below. The pair 1 / 729910034598185417 repeats the id and uid set on
        // languagePairId.
        modelBuilder.c = 2;
        modelBuilder.d = 9024657573189089807L;
        modelBuilder.e_3 = 1;
        modelBuilder.f = 729910034598185417L;
        modelBuilder.g = 0;
        modelBuilder.h = 0L;

        // Entities are added in id order, Translation (1) before LanguagePair (2).
        buildEntityTranslation(modelBuilder);
        buildEntityLanguagePair(modelBuilder);

        int nameOffset = modelBuilder.a.g("default");
        int entitiesOffset = modelBuilder.a(modelBuilder.b);
        modelBuilder.a.o(8);
        modelBuilder.a.d(1, nameOffset, 0);
        modelBuilder.a.b(0, 2, 0);
        a buffer = modelBuilder.a;
        buffer.m(8, 0);
        buffer.a_3.putLong(buffer.b_3 -= 8, 1L);
        buffer.d[2] = buffer.k();
        modelBuilder.a.d(3, entitiesOffset, 0);

        Integer lastEntityId = modelBuilder.c;
        if (lastEntityId != null) {
            int idUidOffset = e.f.b.b.f.p.i.e_2.l(modelBuilder.a, lastEntityId.intValue(), modelBuilder.d);
            modelBuilder.a.f(4, idUidOffset, 0);
        }
        Integer lastIndexId = modelBuilder.e_3;
        if (lastIndexId != null) {
            int idUidOffset = e.f.b.b.f.p.i.e_2.l(modelBuilder.a, lastIndexId.intValue(), modelBuilder.f);
            modelBuilder.a.f(5, idUidOffset, 0);
        }
        Integer lastRelationId = modelBuilder.g;
        if (lastRelationId != null) {
            int idUidOffset = e.f.b.b.f.p.i.e_2.l(modelBuilder.a, lastRelationId.intValue(), modelBuilder.h);
            modelBuilder.a.f(7, idUidOffset, 0);
        }

        // Finish the flat buffer with the model table as root
        int modelOffset = modelBuilder.a.h();
        buffer = modelBuilder.a;
        // The model table becomes the root here. The flag set below is what the copy step checks.
        buffer.m(buffer.c, 4);
        buffer.c(modelOffset);
        ((Buffer) buffer.a_3).position(buffer.b_3);
        buffer.g = true;

        // Copy the serialized bytes out of the buffer
        buffer = modelBuilder.a;
        int start = buffer.b_3;
        // The finished data sits at the tail of the backing buffer. For example, capacity 1024
        // with position 700 gives 324 bytes.
        int length = buffer.a_3.capacity() - buffer.b_3;
        if (!buffer.g) {
            throw new AssertionError("FlatBuffers: you can only access the serialized buffer after it has been finished by FlatBufferBuilder.finish().");
        }
        byte[] bytes = new byte[length];
        ((Buffer) buffer.a_3).position(start);
        buffer.a_3.get(bytes);
        return bytes;
    }

    public static void buildEntityTranslation(e_2 modelBuilder) {
        e_2.a entityBuilder = modelBuilder.new a(
                "Translation");
        entityBuilder.b();
        // The pair 1 / 8543698161342845212 must equal Translation_.__ENTITY_ID. The pair 7 /
        // 5261343373239390485 repeats audioPath's id and uid, the highest property id.
        entityBuilder.d = 1;
        entityBuilder.e_3 = 8543698161342845212L;
        entityBuilder.b();
        entityBuilder.g = 7;
        entityBuilder.h = 5261343373239390485L;
        entityBuilder.f = 1;

        e_2.b idProperty = entityBuilder.d("id", null, null, 6);
        idProperty.b(1, 7118642973043141859L);
        idProperty.a();
        idProperty.f = 1;

        entityBuilder.d("sourceText", null, null, 9).b(2, 6569292118177756392L);

        entityBuilder.d("targetText", null, null, 9).b(3, 2043171676481529943L);

        e_2.b updateTimeProperty = entityBuilder.d("updateTime", null, null, 6);
        updateTimeProperty.b(4, 5503350374286598325L);
        updateTimeProperty.a();
        updateTimeProperty.f = 4;

        // Id 5 is held by languagePairId, so property ids do not follow declaration order.
        // Translation_ must use 6 for favorite and 5 for languagePairId.
        e_2.b favoriteProperty = entityBuilder.d("favorite", null, null, 1);
        favoriteProperty.b(6, 960074850131050856L);
        favoriteProperty.a();
        favoriteProperty.f = 4;

        entityBuilder.d("audioPath", null, null, 9).b(7, 5261343373239390485L);

        // The relation's target is LanguagePair, named languagePair. The pair 1 /
        // 729910034598185417 matches the last index id and uid set at the model level.
        e_2.b languagePairIdProperty = entityBuilder.d("languagePairId", "LanguagePair", "languagePair", 11);
        languagePairIdProperty.b(5, 2981162618922055845L);
        languagePairIdProperty.a();
        languagePairIdProperty.f = 1548;
        languagePairIdProperty.a();
        languagePairIdProperty.i = 1;
        languagePairIdProperty.j = 729910034598185417L;

        entityBuilder.c()
        ;
    }

    public static void buildEntityLanguagePair(e_2 modelBuilder) {
        e_2.a entityBuilder = modelBuilder.new a(
                "LanguagePair");
        entityBuilder.b();
        entityBuilder.d = 2;
        entityBuilder.e_3 = 9024657573189089807L;
        entityBuilder.b();
        // The pair 6 / 5903094108705147389 repeats updateTime's id and uid, the highest property
        // id of this entity.
        entityBuilder.g = 6;
        entityBuilder.h = 5903094108705147389L;

        e_2.b idProperty = entityBuilder.d("id", null, null, 6);
        idProperty.b(1, 6762201390602910076L);
        idProperty.a();
        idProperty.f = 1;

        entityBuilder.d("sourceCode", null, null, 9).b(2, 4740357480346135568L);

        entityBuilder.d("sourceName", null, null, 9).b(3, 7531981773192313188L);

        entityBuilder.d("targetCode", null, null, 9).b(4, 6327357369146548724L);

        entityBuilder.d("targetName", null, null, 9).b(5, 5468470913526081504L);

        e_2.b updateTimeProperty = entityBuilder.d("updateTime", null, null, 6);
        updateTimeProperty.b(6, 5903094108705147389L);
        updateTimeProperty.a();
        updateTimeProperty.f = 4;

        entityBuilder.c()
        ;
    }
}
