/*
 * Shows one screen of saved translations. It sets up a toolbar whose back arrow closes the screen,
 * and a vertical list whose rows open a translation's detail on tap or a dialog on long press. It
 * reads one pair id from the launching intent and looks that pair up once. That single result
 * picks both the title and which translations load, so the two three-way branches must stay in the
 * same order. The list is filled only once, in onCreate.
 */
package com.free.lets.translate.ui.history;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.free.lets.translate.R;
import com.free.lets.translate.adapter.HistoryListAdapter;
import com.free.lets.translate.base.BaseActivity;
import com.free.lets.translate.data.persistence.model.LanguagePair;
import com.free.lets.translate.data.persistence.model.LanguagePair_;
import com.free.lets.translate.data.persistence.model.Translation;
import com.free.lets.translate.data.persistence.model.Translation_;

import common.util.DbHelper;

import io.objectbox.query.QueryBuilder;

import java.util.List;

/**
 * Lists saved translations for one language pair, or every translation when the pair id is missing
 * or matches no stored pair.
 * Id 0, a new pair's, which the favourites rows send, lists the favourites instead.
 */
public class HistoryLanguageDetailActivity extends BaseActivity {

    /**
     * Intent extra key for a long id. When callers leave it out, the read in onCreate falls back
     * to -1.
     */
    public static final String KEY_LANGUAGE_PAIR_ID = "key_language_pair_id";

    /**
     * Public adapter for the list. Its rows are set by a single replaceData call at the end of
     * onCreate.
     */
    public HistoryListAdapter historyListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_language_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar can be null, so every use of it below is guarded.
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
        // The back arrow just finishes this activity, returning to whatever screen launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        historyListAdapter = new HistoryListAdapter();
        recyclerView.setAdapter(historyListAdapter);
        // Uses the tapped position to index the adapter's current data and passes that
        // translation's id to DbHelper to open its detail.
        historyListAdapter.setOnItemClickListener((adapter, view, position) -> {
            DbHelper.openTranslationDetail(this, historyListAdapter.getData().get(position).getId());
        });
        // The row is cast to Translation and null-checked before showMoreDialog. Returning true
        // marks the long press as handled.
        historyListAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                Translation item = (Translation) adapter.getData().get(position);
                if (item != null) {
                    showMoreDialog(item);
                }
                return true;
            }
        });

        // ObjectBox assigns ids from 1, so neither -1 (missing extra) nor 0 can match a stored
        // pair.
        long languagePairId = getIntent().getLongExtra(KEY_LANGUAGE_PAIR_ID, -1L);
        // findFirst yields null when no pair has this id, and that null drives both branches
        // below.
        LanguagePair languagePair = DbHelper.boxStore.boxFor(LanguagePair.class).query()
                .equal(LanguagePair_.id, languagePairId)
                .build().findFirst();
        // For example, id 5 with a stored pair gets the "detail in" title with its source and
        // target names. Id 0 gets the favourites title. Id -1 gets the generic detail title.
        if (ab != null) {
            if (languagePair != null) {
                ab.setTitle(getString(R.string.text_detail_in, languagePair.getSourceName(), languagePair.getTargetName()));
            } else if (languagePairId == 0) {
                ab.setTitle(getString(R.string.favorites));
            } else {
                ab.setTitle(getString(R.string.text_detail));
            }
        }
        List<Translation> translationList;
        if (languagePair != null) {
            // Loads only translations whose languagePairId equals the requested id.
            translationList = DbHelper.boxStore.boxFor(Translation.class).query()
                    .equal(Translation_.languagePairId, languagePairId)
                    .build().find();
        } else if (languagePairId == 0) {
            translationList = DbHelper.getFavoriteTranslations();
        } else {
            translationList = DbHelper.getAllTranslations();
        }
        historyListAdapter.replaceData(translationList);
    }
}
