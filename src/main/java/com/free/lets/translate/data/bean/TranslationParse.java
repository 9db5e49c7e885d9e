/*
 * Wraps a translation response: fastjson fills code and msg directly and maps the JSON key data
 * onto translationBean.
 */
package com.free.lets.translate.data.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class TranslationParse {

    public int code;
    public String msg;
    @JSONField(name = "data")
    public TranslationBean translationBean;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Stays null when the parsed JSON has no data key, so callers should check it before use.
     */
    public TranslationBean getTranslationBean() {
        return translationBean;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTranslationBean(TranslationBean translationBean) {
        this.translationBean = translationBean;
    }
}
