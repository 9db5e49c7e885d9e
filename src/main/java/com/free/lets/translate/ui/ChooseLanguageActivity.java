/*
 * Screen for picking the source and target translation languages, with two wheels for browsing and
 * a searchable list shown while the soft keyboard is open. Selections from the wheels or the list
 * are written through LanguageUtils. The activity listens to the "spUtils" preferences: a change
 * to key_source_code or key_target_code pushes the new index into LanguageViewModel, whose
 * observers move the matching wheel, and refreshes the tab labels. sliderAlignStart decides
 * whether list taps set the source or the target, and the tab click handler keeps it in step with
 * the slide bar animation.
 */
package com.free.lets.translate.ui;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.free.lets.translate.R;
import com.free.lets.translate.adapter.LanguageListAdapter;
import com.free.lets.translate.data.bean.LanguageBean;
import com.free.lets.translate.data.model.LanguageViewModel;
import com.free.lets.translate.view.SearchView;
import com.free.lets.translate.view.wheel.WheelView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.VibrateUtils;

import core.anim.SwitchTransition;
import timber.log.Timber;
import app.language.LanguageUtils;
import com.blankj.utilcode.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseLanguageActivity extends AppCompatActivity implements
        View.OnClickListener, SearchView.OnSearchListener, SharedPreferences.OnSharedPreferenceChangeListener {

    public LanguageViewModel languageViewModel;
    public RecyclerView recyclerView;
    public View btnSwitch;
    /**
     * Cumulative rotation of the switch button; it grows by 180 on each swap and is never reset.
     */
    public int rotateDegree;
    public SearchView searchView;
    public WheelView<LanguageBean> wheelViewSource;
    public WheelView<LanguageBean> wheelViewTarget;
    public ViewGroup contentLayout;
    public ViewGroup searchContentLayout;
    public LanguageListAdapter languageListAdapter;
    public View searchTab;
    public TextView tvSearchSource;
    public TextView tvSearchTarget;
    public View slideBar;
    /**
     * Both widths are measured in initSearchTabs and stay 0 until the search layout has been shown
     * once.
     */
    public int slideBarWidth;
    public int slideViewWidth;
    /**
     * True while the source tab is selected; list taps then set the source code, otherwise the
     * target code.
     */
    public boolean sliderAlignStart = true;
    public SharedPreferences sharedPreferences;

    @Override
    public void onClick(View v) {
        // A 1 ms vibration gives haptic feedback for every click, before the view id is checked.
        VibrateUtils.vibrate(1);
        int primaryColor = ContextCompat.getColor(this, R.color.colorwt);
        int secondaryColor = ContextCompat.getColor(this, R.color.hitn);
        switch (v.getId()) {
            case R.id.switch_language:
                startSwitchLanguage();
                break;
            case R.id.tv_search_source:
                // The source tab is already selected, so returning here avoids replaying the
                // animation from the far end.
                if (sliderAlignStart) {
                    return;
                }
                // The bar starts at its rightmost offset. For example, a 1000 px tab with a 27 px
                // gap (9 dp at 3x density) gives a 486 px bar that slides from 514 back to 0.
                int distanceAnchor = slideViewWidth - slideBarWidth;
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(slideBar, "translationX", distanceAnchor, 0);
                animator1.setDuration(300);
                animator1.setInterpolator(new AnticipateOvershootInterpolator());
                ObjectAnimator animator2 = ObjectAnimator.ofInt(tvSearchSource, "textColor",
                        secondaryColor, primaryColor);
                animator2.setDuration(150);
                animator2.setEvaluator(new ArgbEvaluator());

                ObjectAnimator animator3 = ObjectAnimator.ofInt(tvSearchTarget, "textColor",
                        primaryColor, secondaryColor);
                animator3.setDuration(100);
                animator3.setEvaluator(new ArgbEvaluator());
                // The slide and the fade-out of the target label run together for 300 ms, and only
                // then does the source label fade in over 150 ms.
                AnimatorSet set = new AnimatorSet();
                AnimatorSet s = new AnimatorSet();
                s.playTogether(animator1, animator3);
                set.playSequentially(s, animator2);
                set.start();
                sliderAlignStart = true;
                // The flag is already flipped, so a missing adapter only skips refreshing the
                // list.
                if (languageListAdapter == null) return;
                // Rebinding all rows lets the adapter redraw them for the newly chosen side.
                languageListAdapter.useSourceLanguage = true;
                languageListAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_search_target:
                if (!sliderAlignStart) {
                    return;
                }
                // Half of the 9 dp gap is subtracted with integer division. In the same 1000 px
                // example, 27/2 is 13, so the bar ends at 501.
                distanceAnchor = slideViewWidth - slideBarWidth - SizeUtils.dp2px(9)/2;
                animator1 = ObjectAnimator.ofFloat(slideBar, "translationX", 0, distanceAnchor);
                animator1.setDuration(300);
                animator1.setInterpolator(new AnticipateOvershootInterpolator());
                animator2 = ObjectAnimator.ofInt(tvSearchSource, "textColor", primaryColor, secondaryColor);
                animator2.setDuration(100);
                animator2.setEvaluator(new ArgbEvaluator());

                animator3 = ObjectAnimator.ofInt(tvSearchTarget, "textColor",  secondaryColor, primaryColor);
                animator3.setDuration(150);
                animator3.setEvaluator(new ArgbEvaluator());
                set = new AnimatorSet();
                s = new AnimatorSet();
                // This mirrors the source case: the bar slides while the source label fades out,
                // then the target label fades in.
                s.playTogether(animator1, animator2);
                set.playSequentially(s, animator3);
                set.start();
                sliderAlignStart = false;
                // reset List
                if (languageListAdapter == null) return;
                languageListAdapter.useSourceLanguage = false;
                languageListAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        languageViewModel = new LanguageViewModel();
        contentLayout = findViewById(R.id.content_layout);
        searchContentLayout = findViewById(R.id.search_content_layout);
        btnSwitch = findViewById(R.id.switch_language);
        btnSwitch.setOnClickListener(this);

        searchView = findViewById(R.id.search_view);
        searchView.setOnSearchListener(this);
        wheelViewSource = findViewById(R.id.wheel_view_source);
        wheelViewTarget = findViewById(R.id.wheel_view_target);
        initWheelView(wheelViewSource);
        initWheelView(wheelViewTarget);
        // The view model's index LiveData drives the wheel positions, and these observers are the
        // path by which preference changes reach the wheels.
        languageViewModel.getSourceCodeIndex().observe(this, integer -> wheelViewSource.setSelectedItemPosition(integer));
        languageViewModel.getTargetCodeIndex().observe(this, integer -> wheelViewTarget.setSelectedItemPosition(integer));

        // A settled selection stores that language's code, while scrolling past items only
        // vibrates through the wheel-changed listeners below.
        wheelViewSource.setOnItemSelectedListener((wheelView, bean, position) -> {
            Timber.d("source " + bean.getDisplayName() + " " + position);
            LanguageUtils.setSourceCode(bean.getLanguageCode());
        });
        wheelViewSource.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScroll(int offset) {}

            @Override
            public void onWheelScrollStateChanged(int state) {}

            @Override
            public void onWheelSelected(int position) {}

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {
                VibrateUtils.vibrate(1);
            }
        });
        wheelViewTarget.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScroll(int offset) {}

            @Override
            public void onWheelScrollStateChanged(int state) {}

            @Override
            public void onWheelSelected(int position) {}

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {
                VibrateUtils.vibrate(1);
            }
        });
        wheelViewTarget.setOnItemSelectedListener((wheelView, bean, position) -> {
            Timber.d("target " + bean.getDisplayName() + " " + position);
            LanguageUtils.setTargetCode(bean.getLanguageCode());
        });

        // A keyboard height above 0 swaps in the search layout, and a height of 0 swaps back to
        // the wheels.
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            Timber.d("onSoftInputChanged height = " + height);
            showSearchView(height > 0);
        });

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        languageListAdapter = new LanguageListAdapter();
        // The list starts with every language, and onSearch later replaces its contents with the
        // filtered matches.
        languageListAdapter.replaceData(LanguageUtils.getLanguages());
        recyclerView.setAdapter(languageListAdapter);

        languageListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which after a search is the
                // filtered list rather than the full one.
                LanguageBean bean = languageListAdapter.getData().get(position);
                if (bean != null) {
                    boolean isSearchSource = sliderAlignStart;
                    String code = bean.getLanguageCode();
                    if (isSearchSource) {
                        LanguageUtils.setSourceCode(code);
                    } else {
                        LanguageUtils.setTargetCode(code);
                    }
                    // Hiding the search view also clears the keyword and hides the keypad.
                    showSearchView(false);
                }
            }
        });
        tvSearchSource = findViewById(R.id.tv_search_source);
        tvSearchTarget = findViewById(R.id.tv_search_target);
        tvSearchTarget.setOnClickListener(this);
        tvSearchSource.setOnClickListener(this);
        // If looking up the current languages throws, the stack trace is printed and the labels
        // keep their layout text instead of the screen crashing.
        try {
            tvSearchSource.setText(LanguageUtils.getSourceLanguage().getDisplayName());
            tvSearchTarget.setText(LanguageUtils.getTargetLanguage().getDisplayName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchTab = findViewById(R.id.search_tab);
        slideBar = (View) findViewById(R.id.vs_slide_bar);

        // This is the file that onSharedPreferenceChanged watches for the two language keys;
        // registering here lets changes to those keys refresh this screen.
        sharedPreferences = getSharedPreferences("spUtils", MODE_PRIVATE);

        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSearch(String keyword) {
        List<LanguageBean> languages = LanguageUtils.getLanguages();
        List<LanguageBean> result = new ArrayList<>();
        List<LanguageBean> startResult = new ArrayList<>();
        List<LanguageBean> containResult = new ArrayList<>();
        // Matching is case-insensitive on display names. Names that start with the keyword come
        // first, then names that only contain it, each group in the original order. For "en",
        // "English" falls in the first group and "Slovenian" in the second. An empty keyword
        // matches every name as a prefix, which gives the full list.
        for (LanguageBean bean: languages) {
            if (bean.getDisplayName().toLowerCase().startsWith(keyword.toLowerCase())) {
                startResult.add(bean);
                // continue keeps a prefix match out of the contains group, so no language appears
                // twice.
                continue;
            }
            if (bean.getDisplayName().toLowerCase().contains(keyword.toLowerCase())) {
                containResult.add(bean);
            }
        }
        if (!startResult.isEmpty()) {
            result.addAll(startResult);
        }
        if (!containResult.isEmpty()) {
            result.addAll(containResult);
        }
        // The temporary lists are cleared only after addAll has copied their elements into result.
        startResult.clear();
        containResult.clear();
        languageListAdapter.replaceData(result);
    }

    private void initSearchTabs() {
        // post defers the measurement to a queued message that runs after the newly visible layout
        // is laid out; reading the width immediately could give 0.
        searchTab.post(()-> {
            // 初始化一 下 searchTab
            slideViewWidth = searchTab.getWidth();
            ViewGroup.LayoutParams lp = slideBar.getLayoutParams();
            // The tab is split into two equal halves after a 9 dp gap is removed, so 1000 px and
            // 27 px give 486 px each.
            slideBarWidth = (slideViewWidth - SizeUtils.dp2px(9))/2;

            lp.width = slideBarWidth;
            slideBar.setLayoutParams(lp);
        });
    }

    private void initWheelView(WheelView wheelView) {
        List<LanguageBean> languages = LanguageUtils.getLanguages();
            // Both wheels get the same full language list and styling, and the index LiveData
            // values select items in this list by position.
            wheelView.setSoundEffectResource(R.raw.wheelview_move);
        wheelView.setData(languages);
        wheelView.setPlayVolume(1);
        wheelView.setVisibleItems(10);
        wheelView.setLineSpacing(SizeUtils.dp2px(14));
        wheelView.setTextSize(18, true);
        wheelView.setCurved(false);
        wheelView.setNormalItemTextColor(ContextCompat.getColor(this, R.color.normal_item_color));
        wheelView.setSelectedItemTextColor(ContextCompat.getColor(this, R.color.selected_item_color));
    }

    /**
     * Exactly one of the two layouts is visible at a time.
     */
    private void showSearchView(boolean show) {
        (show ? searchContentLayout : contentLayout).setVisibility(View.VISIBLE);
        (show ? contentLayout : searchContentLayout).setVisibility(View.GONE);
        // The tabs are re-measured each time the search view opens, and closing it clears the
        // typed keyword.
        if (show) {
            initSearchTabs();
        } else {
            searchView.clearKeywords();
        }
        searchView.showKeyPad(show);
    }

    private void startSwitchLanguage() {
        // Adding 180 per tap makes each tap turn the button a further half turn (180, 360, 540)
        // instead of toggling between two angles.
        rotateDegree += 180;
        // The transition must begin before the rotation and the view-model swap, so that the
        // resulting layout changes in contentLayout animate with SwitchTransition.
        TransitionManager.beginDelayedTransition(contentLayout, new SwitchTransition());
        btnSwitch.setRotation(rotateDegree);
        languageViewModel.switchLanguage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops preference callbacks from reaching this destroyed activity and its
        // views.
        if (sharedPreferences != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // TextUtils.equals tolerates a null key. Each key updates the view model index, which
        // moves the matching wheel through its observer, and the label of the matching search tab.
        if (TextUtils.equals(key, "key_source_code")) {
            languageViewModel.setSourceCodeIndex(LanguageUtils.getSourceIndex());
            tvSearchSource.setText(LanguageUtils.getSourceLanguage().getDisplayName());
        } else if (TextUtils.equals(key, "key_target_code")) {
            languageViewModel.setTargetCodeIndex(LanguageUtils.getTargetIndex());
            tvSearchTarget.setText(LanguageUtils.getTargetLanguage().getDisplayName());
        }
    }
}
