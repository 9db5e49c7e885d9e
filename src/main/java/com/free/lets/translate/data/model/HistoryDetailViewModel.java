package com.free.lets.translate.data.model;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.free.lets.translate.data.persistence.model.Translation;
import com.free.lets.translate.data.persistence.model.Translation_;

import d.o.a;
import d.o.o;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

/**
 * The TTS holders are created on first get or set, so the setters and getters never see null.
 */
public class HistoryDetailViewModel extends a {

    public g.a.h.a<Translation> translationLiveData;
    public o<Integer> sourceTtsStatus;
    public o<Integer> targetTtsStatus;

    public HistoryDetailViewModel(Application application) {
        super(application);
    }

    public LiveData<Integer> getSourceTtsStatus() {
        if (sourceTtsStatus == null) {
            sourceTtsStatus = new o<>();
        }
        return sourceTtsStatus;
    }

    /**
     * 订阅某一个id的翻译数据
     */
    public g.a.h.a<Translation> getTranslationLiveData(long id) {
        if (translationLiveData == null) {
            QueryBuilder<Translation> builder = d.v.a.f.h(Translation.class).g();
            builder.h(Translation_.id, id);
            builder.k(Translation_.updateTime);
            Query<Translation> query = builder.c();
            //返回查询结果LiveData
            translationLiveData = new g.a.h.a<>(query);
        }
        return translationLiveData;
    }

    public LiveData<Integer> getTargetTtsStatus() {
        if (targetTtsStatus == null) {
            targetTtsStatus = new o<>();
        }
        return targetTtsStatus;
    }

    /**
     * Setting before any getter runs still creates the holder, so the value is kept for later
     * observers.
     */
    public void setSourceTtsStatus(int ttsStatus) {
        if (sourceTtsStatus == null) {
            sourceTtsStatus = new o<>();
        }
        sourceTtsStatus.j(ttsStatus);
    }

    public void setTargetTtsStatus(int ttsStatus) {
        if (targetTtsStatus == null) {
            targetTtsStatus = new o<>();
        }
        targetTtsStatus.j(ttsStatus);
    }
}
