/*
 * Holds the list positions of the selected source and target languages as LiveData, seeded from
 * LanguageUtils at construction, and can swap the two positions.
 */
package com.free.lets.translate.data.model;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.language.LanguageUtils;

public class LanguageViewModel extends ViewModel {

    public MutableLiveData<Integer> sourceCodeIndex;
    public MutableLiveData<Integer> targetCodeIndex;

    public LanguageViewModel() {
        sourceCodeIndex = new MutableLiveData<>();
        targetCodeIndex = new MutableLiveData<>();

        int sourceIndex = LanguageUtils.getSourceIndex();
        int targetIndex = LanguageUtils.getTargetIndex();

        // Both indexes have a value from the start, so switchLanguage never swaps in a missing
        // value on a fresh instance.
        sourceCodeIndex.setValue(sourceIndex);
        targetCodeIndex.setValue(targetIndex);
    }

    public LiveData<Integer> getSourceCodeIndex() {
        return sourceCodeIndex;
    }

    public LiveData<Integer> getTargetCodeIndex() {
        return targetCodeIndex;
    }

    public void setSourceCodeIndex(int sourceCode) {
        sourceCodeIndex.setValue(sourceCode);
    }

    public void setTargetCodeIndex(int targetCode) {
        targetCodeIndex.setValue(targetCode);
    }

    /**
     * Swaps the two through a temporary. For example, source 3 and target 7 become source 7 and
     * target 3. Observers of sourceCodeIndex are notified before targetCodeIndex changes, so for
     * that moment both hold the same index.
     */
    public void switchLanguage() {
        // 交换了选择的源语言和目标语言
        Integer source = sourceCodeIndex.getValue();

        // 把目标语言设置到原语言
        sourceCodeIndex.setValue(targetCodeIndex.getValue());

        // 把源语言设置到目标语言
        targetCodeIndex.setValue(source);
    }

}
