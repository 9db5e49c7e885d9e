package com.free.lets.translate.ui.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.lets.translate.R;
import com.free.lets.translate.base.BaseActivity;
import com.free.lets.translate.data.model.HistoryViewModel;
import com.free.lets.translate.data.persistence.model.LanguagePair;

import d.o.b0;
import d.o.c0;
import d.o.p;
import d.o.w;
import d.o.y;
import d.o.z;

import java.util.List;

/**
 * Lists language pairs with their translation counts. While any favorites exist, a favorites row
 * sits at the top.
 */
public class HistoryLanguageActivity extends BaseActivity {

    public HistoryViewModel historyViewModel;

    public RecyclerView recyclerView;

    public BaseQuickAdapter<LanguagePair, BaseViewHolder> baseQuickAdapter;
    /**
     * Set when a placeholder pair is inserted at index 0 of the adapter data for the favorites
     * row. Cleared when that placeholder is removed.
     */
    public boolean hasFavorite;
    /**
     * Count shown on the favorites row.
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
        c0 viewModelStore = getViewModelStore();
        y factory = getDefaultViewModelProviderFactory();
        String canonicalName = HistoryViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Default provider key, so a model kept in this activity's store across recreation is
        // reused.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        w viewModel = viewModelStore.a.get(key);
        if (HistoryViewModel.class.isInstance(viewModel)) {
            if (factory instanceof b0) {
                ((b0) factory).b(viewModel);
            }
        }
        else {
            viewModel = factory instanceof z
                    ? ((z) factory).c(key, HistoryViewModel.class)
                    : factory.a(HistoryViewModel.class);
            // A displaced object under the same key is cleared once replaced.
            w oldViewModel = viewModelStore.a.put(key, viewModel);
            if (oldViewModel != null) {
                oldViewModel.onCleared();
            }
        }
        historyViewModel = (HistoryViewModel) viewModel;

        recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        baseQuickAdapter = new BaseQuickAdapter(R.layout.item_language_pair) {

            @Override
            public void convert(BaseViewHolder holder, Object o) {
                LanguagePair languagePair = (LanguagePair) o;

                int translationCount;
                int position = holder.getAdapterPosition();

                // With favorites present, the first row is the favorites entry
                if (hasFavorite && position == 0) {
                    holder.setText(R.id.tv_language_pair, R.string.favorite);

                    translationCount = favoriteCount;
                }
                else {
                    holder.setText(R.id.tv_language_pair, getString(R.string.translate_to, languagePair.getSourceName(), languagePair.getTargetName()));
                    // Other rows show how many translations the pair holds.
                    translationCount = languagePair.getTranslations().size();
                }

                holder.setText(R.id.tv_translation_count, String.valueOf(translationCount));
            }
        };

        recyclerView.setAdapter(baseQuickAdapter);

        baseQuickAdapter.setOnItemClickListener(this::onLanguagePairClick);

        // Null emissions are ignored and keep the current rows.
        historyViewModel.getLanguagePairObjectBoxLiveData().e(this, languagePairs -> {
            if (languagePairs != null) {
                baseQuickAdapter.replaceData(languagePairs);
            }
        });

        historyViewModel.getFavoritesLiveData().e(this, new p() {
            @Override
            public void a(Object o) {
                List translations = (List) o;
                if (translations != null && translations.size() > 0) {
                    // The count is stored before notifying, so the rebound row reads the new
                    // value.
                    favoriteCount = translations.size();

                    if (!hasFavorite) {
                        hasFavorite = true;
                        // An empty LanguagePair only reserves the slot. convert shows the
                        // favorites label there instead of reading the pair.
                        baseQuickAdapter.getData().add(0, new LanguagePair());
                        baseQuickAdapter.notifyItemRangeInserted(0, 1);
                    }
                    else {
                        // When the row already exists, it is rebound only to show the new count.
                        baseQuickAdapter.notifyItemChanged(0);
                    }
                }
                else {
                    // Null or empty lists remove the favorites row only when it exists, so
                    // repeated empty results change nothing.
                    if (hasFavorite) {
                        hasFavorite = false;
                        baseQuickAdapter.getData().remove(0);
                        baseQuickAdapter.notifyItemRemoved(0);
                    }
                }
            }
        });
    }

    public void onLanguagePairClick(BaseQuickAdapter adapter, View view, int position) {
        long languagePairId = baseQuickAdapter.getData().get(position).getId();
        Intent intent = new Intent(this, HistoryLanguageDetailActivity.class);
        // The extra key matches the one HistoryActivity sends for a pair.
        intent.putExtra("key_language_pair_id", languagePairId);
        startActivity(intent);
    }
}
