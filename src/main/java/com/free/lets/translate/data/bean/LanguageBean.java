/*
 * Holds one language entry as fastjson parses it from the keys name, code, source and target. It
 * hands its display name to a wheel picker through IWheelEntity. The two boolean flags record
 * whether the language may be picked as a source language or as a target language.
 */
package com.free.lets.translate.data.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import com.free.lets.translate.view.wheel.IWheelEntity;

public class LanguageBean implements IWheelEntity {

    @JSONField(name = "name")
    public String displayName;
    @JSONField(name = "code")
    public String languageCode;
    @JSONField(name = "source")
    public boolean supportSource;
    @JSONField(name = "target")
    public boolean supportTarget;

    
    public String getDisplayName() {
        return displayName;
    }
    
    /**
     * Puts a line break before the first opening parenthesis so that a qualified name wraps onto
     * two lines. For example, "Chinese (Simplified)" becomes "Chinese " with "(Simplified)" on the
     * next line. A null name, or a name without a parenthesis, comes back unchanged.
     */
    public String getFormatDisplayName() {
        if (displayName != null && displayName.contains("(")) {
            return displayName.replaceFirst("\\(", "\n\\(");
        }
        return displayName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    @Override
    public String getWheelText() {
        return getDisplayName();
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null code matches an entry whose
     * languageCode is also null.
     */
    public boolean isCurrentLanguage(String code) {
        return TextUtils.equals(code, languageCode);
    }

    public boolean isSupportSource() {
        return supportSource;
    }

    public boolean isSupportTarget() {
        return supportTarget;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setSupportSource(boolean supportSource) {
        this.supportSource = supportSource;
    }

    public void setSupportTarget(boolean supportTarget) {
        this.supportTarget = supportTarget;
    }
}
