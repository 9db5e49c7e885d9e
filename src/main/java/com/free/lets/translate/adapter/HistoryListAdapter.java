/*
 * Adapter that fills each item_history row with a Translation's target text and source text.
 */
package com.free.lets.translate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.free.lets.translate.R;
import com.free.lets.translate.data.persistence.model.Translation;

public class HistoryListAdapter extends BaseQuickAdapter<Translation, BaseViewHolder> {

    public HistoryListAdapter() {
        super(R.layout.item_history);
    }

    @Override
    public void convert(BaseViewHolder holder, Translation translation) {
        holder.setText(R.id.text_target, translation.getTargetText());
        holder.setText(R.id.text_source, translation.getSourceText());

    }
}
