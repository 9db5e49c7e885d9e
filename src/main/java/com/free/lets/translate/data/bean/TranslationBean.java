package com.free.lets.translate.data.bean;

/**
 * The "data" object of the server's translate answer: the translated text.
 */
public class TranslationBean {

    public String text;

    public String getText() {
        return text;
    }
}
