/*
 * Holds the conversation screen's state as LiveData: the source and target language codes, the
 * text on each side, the text-to-speech status of each side, whether a translation is loading and
 * whether listening is on. The constructor seeds the two language codes from LanguageUtils and the
 * loading flag with false, so observers receive those values at once. The other fields start with
 * no value. Getters hand out read-only LiveData, and the setters write through setValue, which
 * must run on the main thread.
 */
package com.free.lets.translate.data.model;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.language.LanguageUtils;

public class ConversationViewModel extends ViewModel {

    /**
     * Has no initial value, so observers of getListening receive nothing until setListening is
     * first called.
     */
    public MutableLiveData<Boolean> isListening;
    public MutableLiveData<Boolean> mLoadingTranslate;
    public MutableLiveData<String> mSourceCode;
    public MutableLiveData<String> mTargetCode;
    public MutableLiveData<String> mText;
    public MutableLiveData<String> sourceText;
    public MutableLiveData<String> targetText;
    public MutableLiveData<Integer> sourceTtsStatus;
    public MutableLiveData<Integer> targetTtsStatus;

    public ConversationViewModel() {
        mText = new MutableLiveData<>();
        // Placeholder text that is exposed through getText.
        mText.setValue("This is home fragment");
        mLoadingTranslate = new MutableLiveData<>();
        mLoadingTranslate.setValue(false);
        mSourceCode = new MutableLiveData<>();
        // Both codes are read only once, at construction, so this LiveData does not follow later
        // changes in LanguageUtils on its own.
        mSourceCode.setValue(LanguageUtils.getSourceCode());
        mTargetCode = new MutableLiveData<>();
        mTargetCode.setValue(LanguageUtils.getTargetCode());
        sourceText = new MutableLiveData<>();
        targetText = new MutableLiveData<>();
        // The two TTS status fields start empty; the meaning of each integer is set by whoever
        // calls the status setters.
        sourceTtsStatus = new MutableLiveData<>();
        targetTtsStatus = new MutableLiveData<>();
        isListening = new MutableLiveData<>();
    }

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
        isListening.setValue(listening);
    }

    public void setLoadingTranslate(boolean loadingTranslate) {
        mLoadingTranslate.setValue(loadingTranslate);
    }

    public void setSourceCode(String sourceCode) {
        mSourceCode.setValue(sourceCode);
    }

    public void setSourceText(String text) {
        sourceText.setValue(text);
    }

    /**
     * The int is boxed into an Integer, and observers are notified even when the value is the same
     * as before.
     */
    public void setSourceTtsStatus(int ttsStatus) {
        sourceTtsStatus.setValue(ttsStatus);
    }

    public void setTargetCode(String targetCode) {
        mTargetCode.setValue(targetCode);
    }

    public void setTargetText(String text) {
        targetText.setValue(text);
    }

    public void setTargetTtsStatus(int ttsStatus) {
        targetTtsStatus.setValue(ttsStatus);
    }
}
