/*
 * Holds one saved translation: source and target text, a timestamp, a favorite flag, an audio file
 * path and a ToOne link to a LanguagePair. TranslationCursor reads it through the getters when
 * writing it, then writes back the assigned id and sets __boxStore.
 */
package com.free.lets.translate.data.persistence.model;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class Translation {

    /**
     * TranslationCursor sets this after a put, and transient keeps it out of Java serialisation.
     */
    public transient BoxStore __boxStore;
    public long id;
    public String sourceText;
    public String targetText;
    public long updateTime;
    public boolean favorite;
    public String audioPath;
    /**
     * Each constructor builds a fresh ToOne bound to this object and to Translation_.languagePair.
     */
    public ToOne<LanguagePair> languagePair;

    /**
     * Only this constructor stamps updateTime with the current time. The others take it as an
     * argument or leave it at 0.
     */
    public Translation() {
        languagePair = new ToOne<>(this, Translation_.languagePair);
        updateTime = System.currentTimeMillis();
    }

    public Translation(long id, String sourceText, String targetText, long updateTime, long languagePairId) {
        this.id = id;
        this.sourceText = sourceText;
        this.targetText = targetText;
        this.updateTime = updateTime;
        // The ToOne has to exist before setTargetId is called on it, otherwise this line would
        // throw a NullPointerException.
        languagePair = new ToOne<>(this, Translation_.languagePair);
        languagePair.setTargetId(languagePairId);
    }

    /**
     * Leaves both texts and audioPath null, favorite false and updateTime 0.
     */
    public Translation(long id, long languagePairId) {
        this.id = id;
        languagePair = new ToOne<>(this, Translation_.languagePair);
        languagePair.setTargetId(languagePairId);
    }

    public String getAudioPath() {
        return audioPath;
    }

    public long getId() {
        return id;
    }

    public ToOne<LanguagePair> getLanguagePair() {
        return languagePair;
    }

    public String getSourceText() {
        return sourceText;
    }

    public String getTargetText() {
        return targetText;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * TranslationCursor.put reads the target id from whichever holder is set here, so null makes
     * put fail at its getTargetId call.
     */
    public void setLanguagePair(ToOne<LanguagePair> languagePair) {
        this.languagePair = languagePair;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "Translation{" +
                "id=" + id +
                ", sourceText='" + sourceText + '\'' +
                ", targetText='" + targetText + '\'' +
                ", updateTime=" + updateTime +
                ", languagePair=" + languagePair +
                ", audioPath=" + audioPath +
                '}';
    }
}
