/*
 * Shows the saved translation history as a list fed by the view model's translation LiveData, with
 * an empty view that appears only while that list is empty. Tapping a row opens its detail through
 * DbHelper.openTranslationDetail with the row's id, and a long press hands the row to
 * showMoreDialog. A HistoryHeaderVIew sits above the rows and reports its actions through the
 * OnHistoryHeaderAction methods implemented here. Those methods open the all-languages list, a
 * language-pair detail or a translation detail. Soft keyboard height changes switch the search
 * view's keypad state.
 */
package com.free.lets.translate.ui.history;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.free.lets.translate.R;
import com.free.lets.translate.adapter.HistoryListAdapter;
import com.free.lets.translate.base.BaseActivity;
import com.free.lets.translate.data.model.HistoryViewModel;
import com.free.lets.translate.data.persistence.model.Translation;
import com.free.lets.translate.view.HistoryEmptyView;
import com.free.lets.translate.view.HistoryHeaderVIew;
import com.free.lets.translate.view.SearchView;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.KeyboardUtils;
import common.util.DbHelper;
import timber.log.Timber;

public class HistoryActivity extends BaseActivity implements HistoryHeaderVIew.OnHistoryHeaderAction {

    public HistoryViewModel historyViewModel;
    public SearchView searchView;

    public HistoryListAdapter historyListAdapter;

    public HistoryEmptyView historyEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // Both the toolbar's up arrow and this listener only close the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Look the view model up in the store, creating and storing it when missing
        // A model kept in this activity's store across recreation is therefore reused rather than
        // rebuilt.
        historyViewModel = new ViewModelProvider(this).get(HistoryViewModel.class);

        this.searchView = findViewById(R.id.search_view);
        this.historyEmptyView = findViewById(R.id.empty_view);
        // The empty view's start-translate action simply closes this screen.
        this.historyEmptyView.setOnEmptyViewActionListener(new HistoryEmptyView.OnEmptyViewActionListener() {
            @Override
            public void onStartTranslate() {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        historyListAdapter = new HistoryListAdapter();
        recyclerView.setAdapter(historyListAdapter);

        // Every row gets zero offsets on all sides, so the decoration adds no spacing between
        // rows.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        });

        historyListAdapter.setOnItemClickListener((adapter, view, position) -> {
            DbHelper.openTranslationDetail(this, historyListAdapter.getData().get(position).getId());
        });
        historyListAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is null-checked before the dialog, so a null entry in the data ignores
                // the long press.
                Translation chatInfo = historyListAdapter.getData().get(position);
                if (chatInfo != null) {
                   showMoreDialog(chatInfo);
                }
                // Returning true marks the long press as handled, even when no dialog was shown.
                return true;
            }
        });


        // The header reports its actions back to this activity, which implements
        // OnHistoryHeaderAction.
        HistoryHeaderVIew historyHeaderVIew = new HistoryHeaderVIew(this);
        historyListAdapter.addHeaderView(historyHeaderVIew);
        historyHeaderVIew.setOnHistoryHeaderAction(this);


        // With a non-null root, inflate attaches the layout to the new FrameLayout and returns
        // that FrameLayout. footView is therefore the wrapper, not the layout's own root view.
        View footView = LayoutInflater.from(this).inflate(R.layout.foot_history_language_view, new FrameLayout(this));
        // Despite its name, the foot view is added as a second header, after the
        // HistoryHeaderVIew.
        historyListAdapter.addHeaderView(footView);
        // Each emission replaces the whole row list; headers are kept by the adapter, and an empty
        // list shows the empty view.
        historyViewModel.getTranslationLiveData().observe(this, translations -> {
            this.historyListAdapter.replaceData(translations);
            this.historyEmptyView.setVisibility(translations.isEmpty() ? View.VISIBLE : View.GONE);
        });

        // A height above zero is taken to mean the keyboard is open, e.g. height 0 hides the
        // keypad state and 600 shows it.
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            Timber.d("onSoftInputChanged height = " + height);
            if (searchView != null) {
                searchView.showKeyPad(height > 0);
            }
        });
    }


    @Override
    public void onShowAllLanguage() {
        // Opens the screen that lists every language pair with its translation count.
        startActivity(new Intent(this, HistoryLanguageActivity.class));
    }

    @Override
    public void onShowLanguagePairDetail(long id) {
        Intent intent = new Intent(this, HistoryLanguageDetailActivity.class);
        // HistoryLanguageActivity passes the pair id under this same key.
        intent.putExtra("key_language_pair_id", id);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onShowTranslationDetail(long translationId) {
        // Uses the same route as a tap on a list row.
        DbHelper.openTranslationDetail(this, translationId);
    }
}
