/*
 * Exposes one stored Translation from the ObjectBox store as a live query result, along with the
 * text-to-speech status of its source side and its target side. Each LiveData is created lazily on
 * first access and then reused, so every caller shares the same instances.
 */
package com.free.lets.translate.data.model;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.free.lets.translate.data.persistence.model.Translation;
import com.free.lets.translate.data.persistence.model.Translation_;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import common.util.DbHelper;

import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

public class HistoryDetailViewModel extends AndroidViewModel {

    public ObjectBoxLiveData<Translation> translationLiveData;
    public MutableLiveData<Integer> sourceTtsStatus;
    public MutableLiveData<Integer> targetTtsStatus;

    public HistoryDetailViewModel(Application application) {
        super(application);
    }

    public LiveData<Integer> getSourceTtsStatus() {
        if (sourceTtsStatus == null) {
            sourceTtsStatus = new MutableLiveData<>();
        }
        return sourceTtsStatus;
    }

    /**
     * 订阅某一个id的翻译数据
     */
    public ObjectBoxLiveData<Translation> getTranslationLiveData(long id) {
        // The query is built only on the first call. Later calls return the cached LiveData, even
        // when they pass a different id.
        if (translationLiveData == null) {
            QueryBuilder<Translation> builder = DbHelper.boxStore.boxFor(Translation.class).query();
            builder.equal(Translation_.id, id);
            builder.orderDesc(Translation_.updateTime);
            Query<Translation> query = builder.build();
            //返回查询结果LiveData
            translationLiveData = new ObjectBoxLiveData<>(query);
        }
        return translationLiveData;
    }

    public LiveData<Integer> getTargetTtsStatus() {
        if (targetTtsStatus == null) {
            targetTtsStatus = new MutableLiveData<>();
        }
        return targetTtsStatus;
    }

    /**
     * Creates the LiveData here if no getter has run yet, so a status set before anyone observes
     * is kept. setValue requires the main thread.
     */
    public void setSourceTtsStatus(int ttsStatus) {
        if (sourceTtsStatus == null) {
            sourceTtsStatus = new MutableLiveData<>();
        }
        sourceTtsStatus.setValue(ttsStatus);
    }

    public void setTargetTtsStatus(int ttsStatus) {
        if (targetTtsStatus == null) {
            targetTtsStatus = new MutableLiveData<>();
        }
        targetTtsStatus.setValue(ttsStatus);
    }
}
