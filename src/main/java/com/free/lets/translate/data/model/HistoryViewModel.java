/*
 * Provides three live ObjectBox queries for the history screens: all Translations, only favorite
 * Translations, and all LanguagePairs. Each is sorted newest first by updateTime. Each query and
 * its LiveData are built on first request and cached in a field, so repeated calls reuse the same
 * subscription. While observed, the results refresh whenever the stored boxes change.
 */
package com.free.lets.translate.data.model;

import android.app.Application;

import com.free.lets.translate.data.persistence.model.LanguagePair;
import com.free.lets.translate.data.persistence.model.LanguagePair_;
import com.free.lets.translate.data.persistence.model.Translation;
import com.free.lets.translate.data.persistence.model.Translation_;

import androidx.lifecycle.AndroidViewModel;

import common.util.DbHelper;

import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

public class HistoryViewModel extends AndroidViewModel {

    public ObjectBoxLiveData<Translation> translationLiveData;
    public ObjectBoxLiveData<LanguagePair> languagePairObjectBoxLiveData;
    public ObjectBoxLiveData<Translation> favoritesLiveData;

    public HistoryViewModel(Application application) {
        super(application);
    }

    /**
     * 订阅收藏的翻译数据
     */
    public ObjectBoxLiveData<Translation> getFavoritesLiveData() {
        // DbHelper.boxStore must already be initialised when any of these getters first runs,
        // because the query is built from it.
        if (favoritesLiveData == null) {
            QueryBuilder<Translation> builder = DbHelper.boxStore.boxFor(Translation.class).query();
            // Keeps only records whose favorite flag is true.
            builder.equal(Translation_.favorite, true);
            builder.orderDesc(Translation_.updateTime);
            Query<Translation> query = builder.build();
            //返回查询结果LiveData
            favoritesLiveData = new ObjectBoxLiveData<>(query);
        }
        return favoritesLiveData;
    }

    /**
     * 语言对LiveData
     */
    public ObjectBoxLiveData<LanguagePair> getLanguagePairObjectBoxLiveData() {
        if (languagePairObjectBoxLiveData == null) {
            QueryBuilder<LanguagePair> builder = DbHelper.boxStore.boxFor(LanguagePair.class).query();
            // Applies no filter: every stored LanguagePair is returned, with the latest updateTime
            // first.
            builder.orderDesc(LanguagePair_.updateTime);
            Query<LanguagePair> query = builder.build();
            //返回查询结果LiveData
            languagePairObjectBoxLiveData = new ObjectBoxLiveData<>(query);
        }
        return languagePairObjectBoxLiveData;
    }

    /**
     * 订阅所有的翻译数据
     */
    public ObjectBoxLiveData<Translation> getTranslationLiveData() {
        if (translationLiveData == null) {
            QueryBuilder<Translation> builder = DbHelper.boxStore.boxFor(Translation.class).query();
            // Applies no filter either, so this list grows with every stored Translation, newest
            // first.
            builder.orderDesc(Translation_.updateTime);
            Query<Translation> query = builder.build();
            //返回查询结果LiveData
            translationLiveData = new ObjectBoxLiveData<>(query);
        }
        return translationLiveData;
    }

}
