package com.telronix.android.modules.main;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.HotSearch;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Q1 global search, from the main screen's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Test
    public void searchFromMainShowsHotWordsSuggestionsAndTheSections() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.toolbar_search_button).performClick();
        SearchActivity search = host.openStarted(main);

        // The search box is the action bar's custom view, and it is on screen.
        assertTrue(search.getActionBar().isShowing());
        View box = search.getActionBar().getCustomView();
        assertTrue(box.isShown() && box.getWidth() > 0);
        EditText input = (EditText) box.findViewById(R.id.et_search);

        // Hot words: the back end's most searched keyword comes first (row 0 is the history header).
        ListView additional = (ListView) search.findViewById(R.id.lv_search_additional);
        host.runUntil(5000, () -> additional.getAdapter().getCount() > 1);
        assertEquals("湖畔公园", ((HotSearch) additional.getAdapter().getItem(1)).getSearchName());

        input.setText("山");
        View suggest = search.findViewById(R.id.ll_suggest);
        host.runUntil(5000, () -> suggest.getVisibility() == View.VISIBLE);
        assertTrue(((RecyclerView) search.findViewById(R.id.rcy_suggest)).getAdapter().getItemCount() > 0);

        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        View results = search.findViewById(R.id.vpsv_search_result);
        host.runUntil(5000, () -> results.getVisibility() == View.VISIBLE);
        host.run(500);
        assertEquals(View.GONE, suggest.getVisibility());
        // "山" names a scenic area, a guide and a story, but no author and no person.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_scenic).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_cloud_guide).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_voice).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_user).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_person).getVisibility());
        assertNotNull(AppHost.findText(search.findViewById(R.id.rcy_search_voice), "山寺钟声"));
        // The keyword went into the history.
        assertEquals("山", ((TextView) ((ViewGroup) search.findViewById(R.id.al_history)).getChildAt(0)).getText().toString());
    }

    @Test
    public void anEmptyKeywordOnlyToasts() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = (EditText) search.getActionBar().getCustomView().findViewById(R.id.et_search);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        host.run(500);
        assertEquals(search.getString(R.string.no_key_word), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.vpsv_search_result).getVisibility());
    }

    @Test
    public void historyKeepsTheFourNewestWordsAndClears() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView additional = (ListView) search.findViewById(R.id.lv_search_additional);
        host.runUntil(5000, () -> additional.getAdapter().getCount() > 1);
        // A hot word picked goes into the box and is searched.
        ((View) AppHost.findText(additional, "湖畔公园").getParent()).performClick();
        EditText input = (EditText) search.getActionBar().getCustomView().findViewById(R.id.et_search);
        assertEquals("湖畔公园", input.getText().toString());
        for (String word : new String[] {"古井", "山寺", "诗人", "钟楼"}) {
            input.setText(word);
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        }
        host.run(1000);
        ViewGroup chips = (ViewGroup) search.findViewById(R.id.al_history);
        assertEquals(4, chips.getChildCount());
        assertEquals("钟楼", ((TextView) chips.getChildAt(0)).getText().toString());
        assertEquals("古井", ((TextView) chips.getChildAt(3)).getText().toString());

        search.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(1, chips.getChildCount());
        assertEquals(search.getString(R.string.no_search_history), ((TextView) chips.getChildAt(0)).getText().toString());
    }

    @Test
    public void eachSectionOpensItsScreen() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = (EditText) search.getActionBar().getCustomView().findViewById(R.id.et_search);
        input.setText("湖");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        View results = search.findViewById(R.id.vpsv_search_result);
        host.runUntil(5000, () -> AppHost.findText(results, "林风") != null);
        String[][] taps = {
                {"湖畔公园云导游", "com.telronix.android.modules.guide.GuideMapActivity"},
                {"林风", "com.telronix.android.modules.person.PersonActivity"},
                {"湖上诗人", "com.telronix.android.modules.article.ScenicStoryActivity"},
        };
        for (String[] tap : taps) {
            View item = AppHost.findText(results, tap[0]);
            while (!(item.getParent() instanceof RecyclerView)) {
                item = (View) item.getParent();
            }
            item.performClick();
            assertEquals(tap[0], tap[1], shadowOf(search).getNextStartedActivity().getComponent().getClassName());
            host.run(600);
        }
        View scenic = AppHost.findText(search.findViewById(R.id.rcy_search_scenic), "湖畔公园");
        ((View) scenic.getParent()).performClick();
        assertEquals("com.telronix.android.modules.scenic.ScenicAreaActivity",
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        input.setText("lin");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        host.runUntil(5000, () -> AppHost.findText(search.findViewById(R.id.rcy_search_user), "lin_guide") != null);
        View user = AppHost.findText(search.findViewById(R.id.rcy_search_user), "lin_guide");
        while (!(user.getParent() instanceof RecyclerView)) {
            user = (View) user.getParent();
        }
        user.performClick();
        assertEquals("com.telronix.android.modules.author.AuthorNewActivity",
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
