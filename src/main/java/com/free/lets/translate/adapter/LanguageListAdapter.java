/*
 * Adapter that lists LanguageBean entries by display name and shows a marker image only on the
 * entry matching the current source or target code, depending on useSourceLanguage.
 */
package com.free.lets.translate.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.free.lets.translate.R;
import com.free.lets.translate.data.bean.LanguageBean;

import app.language.LanguageUtils;

public class LanguageListAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {

    /**
     * Read on every bind, so after it changes the list must be rebound before existing rows update
     * their marker.
     */
    public boolean useSourceLanguage = true;

    public LanguageListAdapter() {
        super(R.layout.item_language);
    }

    @Override
    public void convert(BaseViewHolder holder, LanguageBean languageBean) {
        holder.setText(R.id.text_language, languageBean.getDisplayName());
        View imageLanguage = holder.getView(R.id.image_language);
        boolean isCurrent = useSourceLanguage ? languageBean.isCurrentLanguage(LanguageUtils.getSourceCode())
                : languageBean.isCurrentLanguage(LanguageUtils.getTargetCode());
        imageLanguage.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
    }
}
