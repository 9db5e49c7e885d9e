package com.free.lets.translate.data.model;

import android.app.Application;

import com.free.lets.translate.data.persistence.model.LanguagePair;
import com.free.lets.translate.data.persistence.model.LanguagePair_;
import com.free.lets.translate.data.persistence.model.Translation;
import com.free.lets.translate.data.persistence.model.Translation_;

import d.o.a;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

/**
 * Each getter builds its query on first use and caches the holder. Repeated calls share one
 * subscription per list.
 */
public class HistoryViewModel extends a {

    public g.a.h.a<Translation> translationLiveData;
    public g.a.h.a<LanguagePair> languagePairObjectBoxLiveData;
    public g.a.h.a<Translation> favoritesLiveData;

    public HistoryViewModel(Application application) {
        super(application);
    }

    /**
     * 订阅收藏的翻译数据
     */
    public g.a.h.a<Translation> getFavoritesLiveData() {
        if (favoritesLiveData == null) {
            QueryBuilder<Translation> builder = d.v.a.f.h(Translation.class).g();
            builder.j(Translation_.favorite, true);
            builder.k(Translation_.updateTime);
            Query<Translation> query = builder.c();
            //返回查询结果LiveData
            favoritesLiveData = new g.a.h.a<>(query);
        }
        return favoritesLiveData;
    }

    /**
     * 语言对LiveData
     */
    public g.a.h.a<LanguagePair> getLanguagePairObjectBoxLiveData() {
        if (languagePairObjectBoxLiveData == null) {
            QueryBuilder<LanguagePair> builder = d.v.a.f.h(LanguagePair.class).g();
            builder.k(LanguagePair_.updateTime);
            Query<LanguagePair> query = builder.c();
            //返回查询结果LiveData
            languagePairObjectBoxLiveData = new g.a.h.a<>(query);
        }
        return languagePairObjectBoxLiveData;
    }

    /**
     * 订阅所有的翻译数据
     */
    public g.a.h.a<Translation> getTranslationLiveData() {
        if (translationLiveData == null) {
            QueryBuilder<Translation> builder = d.v.a.f.h(Translation.class).g();
            builder.k(Translation_.updateTime);
            Query<Translation> query = builder.c();
            //返回查询结果LiveData
            translationLiveData = new g.a.h.a<>(query);
        }
        return translationLiveData;
    }

}
