package com.free.lets.translate.data.model;

import androidx.lifecycle.LiveData;

import d.o.o;
import d.o.w;

import app.language.LanguageUtils;

/**
 * Same state as ConversationViewModel without isListening. A code set here is not reflected in the
 * other model's holders.
 */
public class HomeViewModel extends w {

    public o<Boolean> mLoadingTranslate;
    public o<String> mSourceCode;
    public o<String> mTargetCode;
    public o<String> mText;
    public o<String> sourceText;
    public o<String> targetText;
    public o<Integer> sourceTtsStatus;
    public o<Integer> targetTtsStatus;

    /**
     * Codes are read from LanguageUtils once. Loading starts false, and the text and TTS holders
     * start without a value.
     */
    public HomeViewModel() {
        mText = new o<>();
        mText.j("This is home fragment");
        mLoadingTranslate = new o<>();
        mLoadingTranslate.j(false);
        mSourceCode = new o<>();
        mSourceCode.j(LanguageUtils.getSourceCode());
        mTargetCode = new o<>();
        mTargetCode.j(LanguageUtils.getTargetCode());
        sourceText = new o<>();
        targetText = new o<>();
        sourceTtsStatus = new o<>();
        targetTtsStatus = new o<>();
    }


    public LiveData<Boolean> getLoadingTranslate() {
        return mLoadingTranslate;
    }

    public LiveData<String> getSourceCode() {
        return mSourceCode;
    }

    public LiveData<String> getSourceText() {
        return sourceText;
    }

    public LiveData<Integer> getSourceTtsStatus() {
        return sourceTtsStatus;
    }

    public LiveData<String> getTargetCode() {
        return mTargetCode;
    }

    public LiveData<String> getTargetText() {
        return targetText;
    }

    public LiveData<Integer> getTargetTtsStatus() {
        return targetTtsStatus;
    }

    public LiveData<String> getText() {
        return mText;
    }


    /**
     * Setters only update the holders. Nothing in this class writes codes back to LanguageUtils.
     */
    public void setLoadingTranslate(boolean loadingTranslate) {
        mLoadingTranslate.j(loadingTranslate);
    }

    public void setSourceCode(String sourceCode) {
        mSourceCode.j(sourceCode);
    }

    public void setSourceText(String text) {
        sourceText.j(text);
    }

    public void setSourceTtsStatus(int ttsStatus) {
        sourceTtsStatus.j(ttsStatus);
    }

    public void setTargetCode(String targetCode) {
        mTargetCode.j(targetCode);
    }

    public void setTargetText(String text) {
        targetText.j(text);
    }

    public void setTargetTtsStatus(int ttsStatus) {
        targetTtsStatus.j(ttsStatus);
    }
}
