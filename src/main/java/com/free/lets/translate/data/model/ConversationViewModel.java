package com.free.lets.translate.data.model;

import androidx.lifecycle.LiveData;

import d.o.o;
import d.o.w;

import app.language.LanguageUtils;

/**
 * Same state as HomeViewModel plus isListening. Each instance keeps its own holders, so the two
 * screens do not share codes or texts.
 */
public class ConversationViewModel extends w {

    public o<Boolean> isListening;
    public o<Boolean> mLoadingTranslate;
    public o<String> mSourceCode;
    public o<String> mTargetCode;
    public o<String> mText;
    public o<String> sourceText;
    public o<String> targetText;
    public o<Integer> sourceTtsStatus;
    public o<Integer> targetTtsStatus;

    /**
     * Language codes are read from LanguageUtils only here. Later changes to the stored choice
     * reach this model only through setSourceCode and setTargetCode.
     */
    public ConversationViewModel() {
        mText = new o<>();
        // Placeholder text. This class has no setter for it.
        mText.j("This is home fragment");
        mLoadingTranslate = new o<>();
        mLoadingTranslate.j(false);
        mSourceCode = new o<>();
        mSourceCode.j(LanguageUtils.getSourceCode());
        mTargetCode = new o<>();
        mTargetCode.j(LanguageUtils.getTargetCode());
        // Text, TTS status and listening holders are created without a value, unlike the loading
        // flag and the codes.
        sourceText = new o<>();
        targetText = new o<>();
        sourceTtsStatus = new o<>();
        targetTtsStatus = new o<>();
        isListening = new o<>();
    }

    /**
     * Getters hand out the holders typed as LiveData, so callers are expected to write through the
     * setters.
     */
    public LiveData<Boolean> getListening() {
        return isListening;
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

    public void setListening(boolean listening) {
        isListening.j(listening);
    }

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
