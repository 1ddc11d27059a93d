package com.telronix.android.modules.search.subssearch;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.modules.main.SearchActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Q2 the results of one kind, from a section's "more" on the search screen. */
@RunWith(RobolectricTestRunner.class)
public class SubSearchActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Test
    public void moreOpensTheSectionWithItsOwnSearchBox() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = (EditText) search.getActionBar().getCustomView().findViewById(R.id.et_search);
        input.setText("西湖区");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        View more = search.findViewById(R.id.tv_more_scenic);
        host.runUntil(5000, () -> more.isShown());
        more.performClick();

        SubSearchActivity sub = host.openStarted(search);
        EditText subInput = (EditText) sub.getActionBar().getCustomView().findViewById(R.id.et_search);
        assertTrue(subInput.isShown());
        assertEquals("西湖区", subInput.getText().toString());
        ListView list = (ListView) sub.findViewById(R.id.lv_search);
        host.runUntil(5000, () -> list.getAdapter().getCount() > 6);
        assertNotNull(AppHost.findText(list, "钟楼"));

        // Its own box searches the same kind again.
        subInput.setText("雷雨");
        subInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        host.runUntil(5000, () -> AppHost.findText(list, "雷雨塔") != null && AppHost.findText(list, "钟楼") == null);
        assertNull(AppHost.findText(list, "断虹桥"));
    }

    @Test
    public void aKindWithNothingFoundSaysSo() throws Exception {
        // As a section's "more" opens it: the keyword and the section's kind (12, scenic areas).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubSearchActivity.class)
                .putExtra("KEY_WORD", "沙漠").putExtra("TYPE", 12);
        SubSearchActivity sub = Robolectric.buildActivity(SubSearchActivity.class, intent).setup().get();
        TextView empty = (TextView) sub.findViewById(R.id.tv_empty);
        host.runUntil(5000, () -> empty.isShown());
        assertEquals("没有找到相关景区", empty.getText().toString());
        assertEquals(View.GONE, sub.findViewById(R.id.lv_search).getVisibility());

        // A search that finds some leaves the empty panel.
        EditText subInput = (EditText) sub.getActionBar().getCustomView().findViewById(R.id.et_search);
        subInput.setText("西湖区");
        subInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        host.runUntil(5000, () -> sub.findViewById(R.id.lv_search).isShown());
        assertFalse(empty.isShown());
    }
}
