package com.free.lets.translate.data.model;

import androidx.lifecycle.LiveData;

import d.o.o;
import d.o.w;

import app.language.LanguageUtils;

/**
 * Works with list positions rather than language codes. Both start from the indices LanguageUtils
 * reports at construction.
 */
public class LanguageViewModel extends w {

    public o<Integer> sourceCodeIndex;
    public o<Integer> targetCodeIndex;

    public LanguageViewModel() {
        sourceCodeIndex = new o<>();
        targetCodeIndex = new o<>();

        int sourceIndex = LanguageUtils.getSourceIndex();
        int targetIndex = LanguageUtils.getTargetIndex();

        sourceCodeIndex.j(sourceIndex);
        targetCodeIndex.j(targetIndex);
    }

    public LiveData<Integer> getSourceCodeIndex() {
        return sourceCodeIndex;
    }

    public LiveData<Integer> getTargetCodeIndex() {
        return targetCodeIndex;
    }

    public void setSourceCodeIndex(int sourceCode) {
        sourceCodeIndex.j(sourceCode);
    }

    public void setTargetCodeIndex(int targetCode) {
        targetCodeIndex.j(targetCode);
    }

    /**
     * The source value is saved before it is overwritten. Without the temporary, the target index
     * would end up on both sides.
     */
    public void switchLanguage() {
        // 交换了选择的源语言和目标语言
        Integer source = sourceCodeIndex.d();

        // 把目标语言设置到原语言
        sourceCodeIndex.j(targetCodeIndex.d());

        // 把源语言设置到目标语言
        targetCodeIndex.j(source);
    }

}
