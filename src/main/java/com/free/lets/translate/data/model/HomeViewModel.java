/*
 * Holds the home screen's state as LiveData: the source and target language codes, the text on
 * each side, the text-to-speech status of each side and whether a translation is loading. The
 * constructor seeds the language codes from LanguageUtils and the loading flag with false, so
 * observers get those values at once. The text and status fields stay empty until they are set.
 * The getters return read-only views, while the setters change values through setValue on the main
 * thread.
 */
package com.free.lets.translate.data.model;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.language.LanguageUtils;

public class HomeViewModel extends ViewModel {

    public MutableLiveData<Boolean> mLoadingTranslate;
    public MutableLiveData<String> mSourceCode;
    public MutableLiveData<String> mTargetCode;
    public MutableLiveData<String> mText;
    public MutableLiveData<String> sourceText;
    public MutableLiveData<String> targetText;
    /**
     * These start with no value; the meaning of each integer status is set by whoever calls
     * setSourceTtsStatus or setTargetTtsStatus.
     */
    public MutableLiveData<Integer> sourceTtsStatus;
    public MutableLiveData<Integer> targetTtsStatus;

    public HomeViewModel() {
        mText = new MutableLiveData<>();
        // Placeholder text that is exposed through getText.
        mText.setValue("This is home fragment");
        mLoadingTranslate = new MutableLiveData<>();
        mLoadingTranslate.setValue(false);
        mSourceCode = new MutableLiveData<>();
        // Read only once, when the view model is created. After that, only the setters or a direct
        // assignment to the public fields change these values.
        mSourceCode.setValue(LanguageUtils.getSourceCode());
        mTargetCode = new MutableLiveData<>();
        mTargetCode.setValue(LanguageUtils.getTargetCode());
        sourceText = new MutableLiveData<>();
        targetText = new MutableLiveData<>();
        sourceTtsStatus = new MutableLiveData<>();
        targetTtsStatus = new MutableLiveData<>();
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
     * The int is boxed into an Integer, and every call notifies observers, even when the value
     * repeats.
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
