/*
 * Builds a history header that previews up to two translations: favourites when any exist,
 * otherwise the newest translations of the last-used language pair. setupViews inflates the
 * layout, caches the two preview item views and both text views, wires the click handlers, then
 * calls updateData once, so the content reflects the database only at construction time.
 * updateData records in showFavorite which source it used, and onClick reads that flag to decide
 * which language pair id to report to the OnHistoryHeaderAction listener. The header hides itself
 * when there are neither favourites nor a last language pair.
 */
package com.free.lets.translate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.lets.translate.R;
import com.free.lets.translate.data.persistence.model.LanguagePair;
import com.free.lets.translate.data.persistence.model.Translation;
import com.free.lets.translate.data.persistence.model.Translation_;

import common.util.DbHelper;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public class HistoryHeaderVIew extends FrameLayout implements View.OnClickListener {

    /**
     * Both preview slots are filled by updateData from index 0 (first) and index 1 (second) of
     * whichever list it loads, and both send their taps to this class's onClick.
     */
    public ItemTranslationPlainView secondItemView;
    public ItemTranslationPlainView firstItemView;
    public TextView tvTitle;
    public TextView tvCount;
    /**
     * Set to true by updateData when favourites are shown and never reset to false in this class;
     * onClick uses it to pick the reported pair.
     */
    public boolean showFavorite;

    public OnHistoryHeaderAction onHistoryHeaderAction;

    public HistoryHeaderVIew(@NonNull Context context) {
        super(context);

        setupViews(context);
    }

    public HistoryHeaderVIew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setupViews(context);
    }

    public HistoryHeaderVIew(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_header_history, this);

        // The show-all button has its own listener and reports onShowAllLanguage directly instead
        // of going through onClick.
        findViewById(R.id.btn_show_all_languages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHistoryHeaderAction != null) {
                    onHistoryHeaderAction.onShowAllLanguage();
                }
            }
        });

        firstItemView = findViewById(R.id.first_item_view);
        secondItemView = findViewById(R.id.second_item_view);

        // Both previews and the show-more button share onClick, so a tap on any of them reports
        // the same pair id; the tapped translation itself is not passed on.
        firstItemView.setOnClickListener(this);
        secondItemView.setOnClickListener(this);

        tvTitle = findViewById(R.id.tv_translation_pair);
        tvCount = findViewById(R.id.tv_translation_count);
        findViewById(R.id.btn_show_more).setOnClickListener(this);

        // Must run after the findViewById calls above, since updateData writes into tvTitle,
        // tvCount and both item views.
        updateData();
    }

    private void updateData() {
        List<Translation> translations = DbHelper.getFavoriteTranslations();

        // Favourites take priority. With three favourites the count shows 3 and the first two fill
        // both slots; with one, only the first slot is made visible and the second keeps its
        // layout visibility.
        if (translations.size() > 0) {
            showFavorite = true;

            setVisibility(View.VISIBLE);

            tvTitle.setText(R.string.favorites);

            tvCount.setText(String.valueOf(translations.size()));

            if (translations.size() > 1) {
                firstItemView.setVisibility(View.VISIBLE);
                secondItemView.setVisibility(View.VISIBLE);

                firstItemView.setTranslation(translations.get(0));
                secondItemView.setTranslation(translations.get(1));
            } else {
                firstItemView.setVisibility(View.VISIBLE);

                firstItemView.setTranslation(translations.get(0));
            }

            // Returning here skips the language pair lookup entirely, so a favourites header never
            // mixes in pair data.
            return;
        }

        LanguagePair languagePair = DbHelper.getLastLanguagePair();

        // No favourites and no stored pair means there is nothing to preview, so the whole header
        // is removed from layout.
        if (languagePair == null) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        String sourceName = languagePair.getSourceName();
        String targetName = languagePair.getTargetName();

        tvTitle.setText(getContext().getString(R.string.title_history_header, sourceName, targetName));

        // The count covers every translation linked to the pair, while the previews below show at
        // most two of them.
        tvCount.setText(String.valueOf(languagePair.getTranslations().size()));

        long languagePairId = languagePair.getId();

        // latest two translations of this language pair
        QueryBuilder<Translation> builder = DbHelper.boxStore.boxFor(Translation.class).query();
        builder.equal(Translation_.languagePairId, languagePairId);
        // Descending update time puts the newest translation first; find(0, 2) then uses offset 0
        // and limit 2, so at most two rows are read.
        builder.orderDesc(Translation_.updateTime);
        Query<Translation> query = builder.build();
        translations = query.find(0, 2);

        // A pair with no stored translations leaves the header visible with title and count, while
        // both previews stay at their layout visibility.
        if (translations.isEmpty()) {
            return;
        }

        if (translations.size() < 2) {
            firstItemView.setVisibility(View.VISIBLE);

            firstItemView.setTranslation(translations.get(0));
        } else {
            firstItemView.setVisibility(View.VISIBLE);
            secondItemView.setVisibility(VISIBLE);

            firstItemView.setTranslation(translations.get(0));
            secondItemView.setTranslation(translations.get(1));

        }
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set, so no database lookup happens in that case.
        if (onHistoryHeaderAction == null) {
            return;
        }

        LanguagePair languagePair;
        // In favourites mode the id comes from a freshly constructed LanguagePair instead of the
        // database; otherwise the last language pair is fetched again at click time.
        if (showFavorite == true) {
            languagePair = new LanguagePair();
        } else {
            languagePair = DbHelper.getLastLanguagePair();
        }

        onHistoryHeaderAction.onShowLanguagePairDetail(languagePair.getId());
    }

    public void setOnHistoryHeaderAction(OnHistoryHeaderAction onHistoryHeaderAction) {
        this.onHistoryHeaderAction = onHistoryHeaderAction;
    }

    /**
     * Host callbacks; ids are passed as the long values held by the stored models.
     */
    public interface OnHistoryHeaderAction {
        void onShowLanguagePairDetail(long languagePairId);

        void onShowTranslationDetail(long translationId);

        void onShowAllLanguage();
    }
}
