/*
 * Lists the language pairs from the history with their translation counts, plus an optional
 * favorites row at position 0. That row is held as a blank LanguagePair placeholder. The favorites
 * observer sets hasFavorite and favoriteCount and inserts or removes the placeholder. convert
 * reads those fields to draw row 0 as the favorites entry. The pair observer replaces the data and
 * puts the placeholder back whenever hasFavorite is set, so both observers keep the row in place.
 * A tap opens HistoryLanguageDetailActivity with the tapped item's id.
 */
package com.free.lets.translate.ui.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.free.lets.translate.R;
import com.free.lets.translate.base.BaseActivity;
import com.free.lets.translate.data.model.HistoryViewModel;
import com.free.lets.translate.data.persistence.model.LanguagePair;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

public class HistoryLanguageActivity extends BaseActivity {

    public HistoryViewModel historyViewModel;

    public RecyclerView recyclerView;

    public BaseQuickAdapter<LanguagePair, BaseViewHolder> baseQuickAdapter;
    /**
     * True exactly while the blank placeholder sits at index 0 of the adapter data; both observers
     * keep this in step.
     */
    public boolean hasFavorite;
    /**
     * Size of the last non-empty favorites list. It is not reset when favorites empty, but the row
     * is removed then.
     */
    public int favoriteCount;

    public Toolbar toolbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_language_view);

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Look the view model up in the store, creating and storing it when missing
        // Default provider key, so a model kept in this activity's store across recreation is
        // reused.
        historyViewModel = new ViewModelProvider(this).get(HistoryViewModel.class);

        recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Raw adapter type, so convert receives Object and casts it to LanguagePair.
        baseQuickAdapter = new BaseQuickAdapter(R.layout.item_language_pair) {

            @Override
            public void convert(BaseViewHolder holder, Object o) {
                LanguagePair languagePair = (LanguagePair) o;

                int translationCount;
                // No headers are added to this adapter, so the adapter position equals the data
                // index.
                int position = holder.getAdapterPosition();

                // With favorites present, the first row is the favorites entry
                if (hasFavorite && position == 0) {
                    holder.setText(R.id.tv_language_pair, R.string.favorite);

                    // The count comes from the field, not from the blank placeholder, which holds
                    // no translations.
                    translationCount = favoriteCount;
                }
                else {
                    holder.setText(R.id.tv_language_pair, getString(R.string.translate_to, languagePair.getSourceName(), languagePair.getTargetName()));
                    // A pair's count is the size of its translations list, e.g. 5 stored
                    // translations show "5".
                    translationCount = languagePair.getTranslations().size();
                }

                holder.setText(R.id.tv_translation_count, String.valueOf(translationCount));
            }
        };

        recyclerView.setAdapter(baseQuickAdapter);

        baseQuickAdapter.setOnItemClickListener(this::onLanguagePairClick);

        // A null emission leaves the current rows as they are.
        historyViewModel.getLanguagePairObjectBoxLiveData().observe(this, languagePairs -> {
            if (languagePairs != null) {
                baseQuickAdapter.replaceData(languagePairs);
                // The new list has no placeholder: the favourites row is put back on top.
                if (hasFavorite) {
                    // addData inserts at index 0 and notifies the adapter, restoring the favorites
                    // row lost by replaceData.
                    baseQuickAdapter.addData(0, new LanguagePair());
                }
            }
        });

        historyViewModel.getFavoritesLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                List translations = (List) o;
                // A null or empty list is treated as having no favorites.
                if (translations != null && translations.size() > 0) {
                    favoriteCount = translations.size();

                    if (!hasFavorite) {
                        hasFavorite = true;
                        // The placeholder is put into the backing list directly, and the
                        // single-row insert is then reported by hand.
                        baseQuickAdapter.getData().add(0, new LanguagePair());
                        baseQuickAdapter.notifyItemRangeInserted(0, 1);
                    }
                    else {
                        // The row already exists, so only row 0 is rebound to show the new
                        // favoriteCount.
                        baseQuickAdapter.notifyItemChanged(0);
                    }
                }
                else {
                    if (hasFavorite) {
                        hasFavorite = false;
                        // Removes the placeholder, which hasFavorite guarantees is at index 0.
                        baseQuickAdapter.getData().remove(0);
                        baseQuickAdapter.notifyItemRemoved(0);
                    }
                }
            }
        });
    }

    /**
     * The id is read from the adapter data at the tapped position. For the favorites row, that is
     * the id held by the blank placeholder.
     */
    public void onLanguagePairClick(BaseQuickAdapter adapter, View view, int position) {
        long languagePairId = baseQuickAdapter.getData().get(position).getId();
        Intent intent = new Intent(this, HistoryLanguageDetailActivity.class);
        // The same extra key HistoryActivity uses when opening a pair detail.
        intent.putExtra("key_language_pair_id", languagePairId);
        startActivity(intent);
    }
}
