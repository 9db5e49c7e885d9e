/*
 * Checks that translations made on the home screen are stored with one LanguagePair per source and
 * target code, and that home's recent list and the history screens read them back and follow later
 * changes. setUp starts the translation server and home through ServerHome for each test. Each
 * test creates its data with translate, then waits with await, because answers and list updates
 * arrive on the main looper from other threads. Rows are reached with ServerHome.row, which
 * scrolls and lays out the list so their views exist to click or long-press. The server is stopped
 * once, after the class's last test.
 */
package com.free.lets.translate.history;

import static com.free.lets.translate.ServerHome.await;
import static com.free.lets.translate.ServerHome.longPress;
import static com.free.lets.translate.ServerHome.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.free.lets.translate.R;
import com.free.lets.translate.ServerHome;
import com.free.lets.translate.adapter.HistoryListAdapter;
import com.free.lets.translate.data.persistence.model.LanguagePair;
import com.free.lets.translate.data.persistence.model.Translation;
import com.free.lets.translate.ui.MainActivity;
import com.free.lets.translate.ui.history.HistoryActivity;
import com.free.lets.translate.ui.history.HistoryItemDetailActivity;
import com.free.lets.translate.ui.history.HistoryLanguageActivity;
import com.free.lets.translate.ui.history.HistoryLanguageDetailActivity;
import com.free.lets.translate.view.HistoryHeaderVIew;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.common.utils.AppPreferences;
import app.language.LanguageUtils;
import common.util.DbHelper;
import server.TranslationServer;

/** Translations saved on home, read back by the history screens. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * A fresh home screen per test; translate works through it.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        // Starts the server on the port from translate_base_url before home, so home's requests
        // reach it.
        home = ServerHome.start();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after every test of the class, so the server stays up between tests.
        TranslationServer.stop();
    }


    /** Translates on home, which saves the translation with its language pair. */
    private Translation translate(String target, String text) throws InterruptedException {
        // Robolectric's clock stands still: move it so that each translation gets its own time.
        SystemClock.sleep(1);
        // The language codes are global, so each call sets both; the saved pair comes from these
        // codes.
        LanguageUtils.setSourceCode("en");
        LanguageUtils.setTargetCode(target);
        home.onTranslate(text);
        // Translation is asynchronous; once the loading flag is false, home has saved the result.
        await(() -> !home.homeViewModel.getLoadingTranslate().getValue());
        // The entity home saved, with its database id, which later assertions use.
        return home.currentTranslation;
    }

    /**
     * Builds an activity from an intent carrying one long extra, such as a translation or pair id
     * under its key.
     */
    private static <T extends Activity> T start(Class<T> type, String key, long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, id);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> rows(RecyclerView list) {
        // Reads only the children laid out into the 1920-pixel height, so a long list would be cut
        // off.
        ServerHome.layOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each entry is the pair label and its count joined by a space, as "<label> 2" for a
            // pair with two translations.
            rows.add(((TextView) row.findViewById(R.id.tv_language_pair)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_translation_count)).getText());
        }
        return rows;
    }

    @Test
    public void homeSavesWithOnePairPerCodesAndListsTheLatestTwo() throws Exception {
        Translation first = translate("es", "hello");
        translate("es", "good night");
        translate("es", "my friend");
        // Three translations with the same en and es codes share a single LanguagePair.
        assertEquals(1, DbHelper.boxStore.boxFor(LanguagePair.class).count());
        LanguagePair pair = DbHelper.findLanguagePair("en", "es");
        assertEquals(3, pair.getTranslations().size());
        // Lower-cased so that the check does not depend on the server's capitalisation.
        assertEquals("hola", DbHelper.boxStore.boxFor(Translation.class).get(first.getId()).getTargetText().toLowerCase());
        // each new translation counts once for the rate prompt, a changed one does not
        first.setFavorite(true);
        DbHelper.saveTranslation(first);
        // Three inserts plus one update of an existing translation give 3.
        assertEquals(3, AppPreferences.getInstance().prefs.getInt("key_translate_count", 0));

        HistoryListAdapter recent = home.historyListAdapter;
        // The recent list keeps only the two newest, newest first, so "hello" is no longer shown.
        await(() -> recent.getData().size() == 2);
        assertEquals("my friend", recent.getData().get(0).getSourceText());
        assertEquals("good night", recent.getData().get(1).getSourceText());

        // Index 1 is "good night"; its detail intent must carry that translation's id under
        // KEY_ID.
        row(recent, 1).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(HistoryItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(recent.getData().get(1).getId(), detail.getLongExtra(HistoryItemDetailActivity.KEY_ID, 0));
        // a long press opens the more dialog and not the detail too
        longPress(row(recent, 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Null shows that the long press did not also fire the row's click.
        assertNull(shadowOf(home).getNextStartedActivity());
        // The header's more button leads to the full history.
        home.itemHeaderView.findViewById(R.id.btn_more_result).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyFollowsFavouriteAndDeleteFromDetailAndMoreDialog() throws Exception {
        HistoryActivity empty = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Before this test translates anything, history shows its empty view and hides the
        // header's first child.
        await(() -> empty.historyEmptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.historyListAdapter.getHeaderLayout().getChildAt(0).getVisibility());

        Translation hello = translate("es", "hello");
        Translation night = translate("es", "good night");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        await(() -> history.historyListAdapter.getData().size() == 2);
        assertEquals(View.GONE, history.historyEmptyView.getVisibility());
        HistoryHeaderVIew header = (HistoryHeaderVIew) history.historyListAdapter.getHeaderLayout().getChildAt(0);
        // The header counts the two translations and has no favourite to show yet.
        assertEquals("2", header.tvCount.getText().toString());
        assertFalse(header.showFavorite);

        // a tap on a row opens its detail, whose like button favours the translation; History's header then shows it
        row(history.historyListAdapter, 1).performClick();
        // Built from the intent History started, so the detail opens for index 1, the older
        // "hello".
        HistoryItemDetailActivity detail = Robolectric.buildActivity(HistoryItemDetailActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        await(() -> "hello".equals(detail.tvSourceText.getText().toString()));
        detail.btnLike.performClick();
        // The like button becomes selected once the favourite is saved.
        await(() -> detail.btnLike.isSelected());
        // A new header is constructed rather than reading the existing one, and it shows one
        // favourite, "hello", as its first item.
        header = new HistoryHeaderVIew(history, null);
        assertTrue(header.showFavorite);
        assertEquals("1", header.tvCount.getText().toString());
        assertEquals(hello.getId(), header.firstItemView.getTranslation().getId());
        // The search-internet button starts a web search intent.
        detail.findViewById(R.id.btn_search_internet).performClick();
        assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(detail).getNextStartedActivity().getAction());

        // delete from History's more dialog asks first; the open detail screen of it closes
        HistoryItemDetailActivity nightDetail = start(HistoryItemDetailActivity.class, HistoryItemDetailActivity.KEY_ID, night.getId());
        // Waiting for the loaded translation makes sure this screen is open on "good night" before
        // its deletion.
        await(() -> nightDetail.translation != null);
        // Finds the row of "good night" by id instead of assuming the list order.
        int nightRow = history.historyListAdapter.getData().get(0).getId() == night.getId() ? 0 : 1;
        longPress(row(history.historyListAdapter, nightRow));
        assertNull(shadowOf(history).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, DbHelper.boxStore.boxFor(Translation.class).count());
        // Confirming removes the translation: the list drops to one row and the open detail of it
        // finishes.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> history.historyListAdapter.getData().size() == 1);
        await(nightDetail::isFinishing);

        // the detail's close button removes its translation without asking
        detail.findViewById(R.id.btn_close).performClick();
        // With "hello" gone as well, history is empty again.
        await(() -> history.historyEmptyView.getVisibility() == View.VISIBLE);
        await(detail::isFinishing);
    }

    @Test
    public void pairListCountsWithFavouritesRowAndPairDetail() throws Exception {
        // Two en→es translations and one en→fr give pairs with counts 2 and 1.
        Translation hello = translate("es", "hello");
        translate("es", "good night");
        translate("fr", "hello");
        LanguagePair es = DbHelper.findLanguagePair("en", "es");
        LanguagePair fr = DbHelper.findLanguagePair("en", "fr");
        // Expected labels come from the same string resources the rows use.
        String esRow = home.getString(R.string.translate_to, es.getSourceName(), es.getTargetName());
        String frRow = home.getString(R.string.translate_to, fr.getSourceName(), fr.getTargetName());
        String favourites = home.getString(R.string.favorite);

        HistoryLanguageActivity pairs = Robolectric.buildActivity(HistoryLanguageActivity.class).setup().get();
        // Without an item animator, changes are applied at once, so children read right after a
        // change are final.
        pairs.recyclerView.setItemAnimator(null);
        await(() -> pairs.baseQuickAdapter.getData().size() == 2);
        // fr, translated last, is listed above es.
        assertEquals(List.of(frRow + " 1", esRow + " 2"), rows(pairs.recyclerView));

        hello.setFavorite(true);
        DbHelper.saveTranslation(hello);
        // Favouring "hello" makes the pair screen add a favourites row on top with count 1.
        await(() -> pairs.hasFavorite);
        assertEquals(List.of(favourites + " 1", frRow + " 1", esRow + " 2"), rows(pairs.recyclerView));
        // a new pair keeps the favourites row on top; that row lists the favourites
        translate("de", "hello");
        LanguagePair de = DbHelper.findLanguagePair("en", "de");
        String deRow = home.getString(R.string.translate_to, de.getSourceName(), de.getTargetName());
        // Four entries: the favourites row plus the three pairs.
        await(() -> pairs.baseQuickAdapter.getData().size() == 4);
        assertEquals(List.of(favourites + " 1", deRow + " 1", frRow + " 1", esRow + " 2"), rows(pairs.recyclerView));
        // Row 0 is favourites; its list holds only "hello" and is titled with the favorites
        // string.
        row(pairs.baseQuickAdapter, 0).performClick();
        HistoryLanguageDetailActivity favouriteList = Robolectric.buildActivity(HistoryLanguageDetailActivity.class,
                shadowOf(pairs).getNextStartedActivity()).setup().get();
        assertEquals(1, favouriteList.historyListAdapter.getData().size());
        assertEquals(hello.getId(), favouriteList.historyListAdapter.getData().get(0).getId());
        assertEquals(home.getString(R.string.favorites), favouriteList.getSupportActionBar().getTitle().toString());
        hello.setFavorite(false);
        DbHelper.saveTranslation(hello);
        // Removing the only favourite removes the favourites row.
        await(() -> !pairs.hasFavorite);
        assertEquals(List.of(deRow + " 1", frRow + " 1", esRow + " 2"), rows(pairs.recyclerView));

        // a pair's row opens its own list; an unknown pair shows every translation
        row(pairs.baseQuickAdapter, 2).performClick();
        Intent open = shadowOf(pairs).getNextStartedActivity();
        assertEquals(es.getId(), open.getLongExtra(HistoryLanguageDetailActivity.KEY_LANGUAGE_PAIR_ID, 0));
        HistoryLanguageDetailActivity esList = Robolectric.buildActivity(HistoryLanguageDetailActivity.class, open).setup().get();
        // The pair's list holds its two translations and is titled with the pair's label.
        assertEquals(2, esList.historyListAdapter.getData().size());
        assertEquals(esRow, esList.getSupportActionBar().getTitle().toString());
        row(esList.historyListAdapter, 1).performClick();
        assertEquals(esList.historyListAdapter.getData().get(1).getId(),
                shadowOf(esList).getNextStartedActivity().getLongExtra(HistoryItemDetailActivity.KEY_ID, 0));
        // As on home, a long press shows the more dialog and starts nothing.
        longPress(row(esList.historyListAdapter, 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(esList).getNextStartedActivity());
        // An id that none of the pairs has makes the list show all four translations under the
        // text_detail title.
        HistoryLanguageDetailActivity all = start(HistoryLanguageDetailActivity.class, HistoryLanguageDetailActivity.KEY_LANGUAGE_PAIR_ID, 99);
        assertEquals(4, all.historyListAdapter.getData().size());
        assertEquals(home.getString(R.string.text_detail), all.getSupportActionBar().getTitle().toString());
    }
}
