/*
 * Robolectric tests of language selection: the swap button in MainActivity's switch view, and in
 * ChooseLanguageActivity the source wheel, the swap button, the search filter, and list taps for
 * the side that the source or target tab picks. Each test reads the current codes through
 * LanguageUtils before it acts and compares them afterwards. idle() lets posted work and
 * animations finish before any assertion that depends on them.
 */
package com.free.lets.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.free.lets.translate.data.bean.LanguageBean;
import com.free.lets.translate.ui.ChooseLanguageActivity;
import com.free.lets.translate.ui.MainActivity;
import com.free.lets.translate.view.LanguageSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.language.LanguageUtils;

/** Swap languages on home, and choose languages. */
@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {

    private static void idle() {
        // Advances the paused main looper by two seconds, so posted tasks and animations such as
        // the swap rotation finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String name(String code) {
        // The label the UI is expected to show for a code.
        return LanguageUtils.findLanguageByCode(code).getDisplayName();
    }

    @Test
    public void homeSwitchSwapsCodesAndPanelNamesFollow() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LanguageSwitchView switchView = activity.findViewById(R.id.lsv_code);
        String source = LanguageUtils.getSourceCode();
        String target = LanguageUtils.getTargetCode();

        switchView.findViewById(R.id.btn_switch).performClick();
        // Idling lets the swap animation end; the switch view and both panel names are checked
        // afterwards.
        idle();

        assertEquals(target, LanguageUtils.getSourceCode());
        assertEquals(source, LanguageUtils.getTargetCode());
        assertEquals(name(target), switchView.tvSource.getText().toString());
        assertEquals(name(source), switchView.tvTarget.getText().toString());
        TextView sourcePanelName = activity.sourceTextView.findViewById(R.id.tv_source_name);
        TextView targetPanelName = activity.targetTextView.findViewById(R.id.tv_target_name);
        assertEquals(name(target), sourcePanelName.getText().toString());
        assertEquals(name(source), targetPanelName.getText().toString());
    }

    @Test
    public void wheelSelectionStoresCode() {
        ChooseLanguageActivity activity = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        List<LanguageBean> languages = LanguageUtils.getLanguages();
        String target = LanguageUtils.getTargetCode();

        // Selecting position 2 stores its code at once, with no idle needed.
        activity.wheelViewSource.setSelectedItemPosition(2);
        assertEquals(languages.get(2).getLanguageCode(), LanguageUtils.getSourceCode());

        // A tap below the middle row scrolls that row up and selects a later language.
        idle();
        float x = activity.wheelViewSource.getWidth() / 2f;
        // Two pixels above the bottom edge: inside the wheel, but well below the middle row.
        float y = activity.wheelViewSource.getHeight() - 2;
        long now = SystemClock.uptimeMillis();
        activity.wheelViewSource.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point, 50 ms apart, make a tap rather than a drag or a fling.
        activity.wheelViewSource.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();

        // Only a later index is checked, not a particular one, and the target side must be left
        // untouched.
        assertTrue(LanguageUtils.getSourceIndex() > 2);
        assertEquals(target, LanguageUtils.getTargetCode());
    }

    @Test
    public void switchButtonSwapsBothCodes() {
        ChooseLanguageActivity activity = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        String source = LanguageUtils.getSourceCode();
        String target = LanguageUtils.getTargetCode();

        activity.findViewById(R.id.switch_language).performClick();
        idle();

        assertEquals(target, LanguageUtils.getSourceCode());
        assertEquals(source, LanguageUtils.getTargetCode());
    }

    @Test
    public void searchListsPrefixMatchesBeforeContainsMatches() {
        ChooseLanguageActivity activity = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();

        // Setting the text filters the adapter at once.
        activity.searchView.etInputText.setText("ch");

        List<String> names = new ArrayList<>();
        for (LanguageBean bean : activity.languageListAdapter.getData()) {
            names.add(bean.getDisplayName());
        }
        // For "ch", names that start with it regardless of case come first (both Chinese entries),
        // then names that contain it elsewhere: Czech, Dutch, French.
        assertEquals(List.of("Chinese (Simplified)", "Chinese (Traditional)", "Czech", "Dutch", "French"), names);
    }

    @Test
    public void listTapSetsTheSideTheTabPicks() {
        ChooseLanguageActivity activity = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        String source = LanguageUtils.getSourceCode();

        activity.searchView.etInputText.setText("ch");
        activity.findViewById(R.id.tv_search_target).performClick();
        // With the target tab chosen, row 2 of the "ch" list is Czech, so the target becomes "cs"
        // and the source stays as it was read above.
        ServerHome.row(activity.languageListAdapter, 2).performClick();
        idle();
        assertEquals("cs", LanguageUtils.getTargetCode());
        assertEquals(name("cs"), activity.tvSearchTarget.getText().toString());
        assertEquals(source, LanguageUtils.getSourceCode());

        // The same filter is set again so that row 0 is counted in the "ch" list, where it is
        // Chinese (Simplified), code "zh-cn".
        activity.searchView.etInputText.setText("ch");
        activity.findViewById(R.id.tv_search_source).performClick();
        ServerHome.row(activity.languageListAdapter, 0).performClick();
        idle();
        assertEquals("zh-cn", LanguageUtils.getSourceCode());
        assertEquals(name("zh-cn"), activity.tvSearchSource.getText().toString());
    }
}
