/*
 * ObjectBox entity for one pairing of source and target languages. It stores both codes and both
 * display names, a last-update timestamp and a to-many link to the Translation records that use
 * the pairing. The no-argument constructor stamps updateTime with the current time, while the full
 * constructor takes every value as given. LanguagePair_ holds the property metadata and
 * LanguagePairCursor writes these fields, so renaming or retyping a field here needs matching
 * changes there.
 */
package com.free.lets.translate.data.persistence.model;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;

@Entity
public class LanguagePair {

    /**
     * LanguagePairCursor sets this when the entity is put. It is transient, so it is not stored as
     * data.
     */
    public transient BoxStore __boxStore;
    /**
     * Zero marks an object that has not been stored yet; a put assigns the real id and writes it
     * back here.
     */
    public long id;
    public String sourceCode;
    public String sourceName;
    public String targetCode;
    public String targetName;
    /**
     * HistoryViewModel sorts language pairs by this value, newest first.
     */
    public long updateTime;
    /**
     * Backed by Translation_.languagePairId, the to-one on the Translation side, as declared in
     * LanguagePair_.translations.
     */
    public ToMany<Translation> translations = new ToMany<>(this, LanguagePair_.translations);

    public LanguagePair() {
        updateTime = System.currentTimeMillis();
    }

    /**
     * Leaves updateTime exactly as passed instead of stamping the current time.
     */
    public LanguagePair(long id, String sourceCode, String sourceName, String targetCode, String targetName, long updateTime) {
        this.id = id;
        this.sourceCode = sourceCode;
        this.sourceName = sourceName;
        this.targetCode = targetCode;
        this.targetName = targetName;
        this.updateTime = updateTime;
    }

    public long getId() {
        return id;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getTargetCode() {
        return targetCode;
    }

    public String getTargetName() {
        return targetName;
    }

    public ToMany<Translation> getTranslations() {
        return translations;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTranslations(ToMany<Translation> translations) {
        this.translations = translations;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    
    @Override
    public String toString() {
        return "LanguagePair{" +
                "id=" + id +
                ", sourceCode='" + sourceCode + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", targetCode='" + targetCode + '\'' +
                ", targetName='" + targetName + '\'' +
                ", updateTime=" + updateTime +
                ", translations=" + translations +
                '}';
    }
}
