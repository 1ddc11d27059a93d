package com.telronix.android.modules.person;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * U2: a historical figure's album (scanned person/ links, search).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void albumShowsTheFigureAndItsStoriesAndATapPlaysOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonActivity.class);
        intent.putExtra(PersonActivity.EXTRA_PERSON_ID, "400000000000000000000001");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, intent).setup().get();
        ListView list = (ListView) person.findViewById(R.id.listview);
        View header = list.getAdapter().getView(0, null, list);

        // The seed tells two stories of 林风 (湖上诗人, 宋).
        BackendRule.waitFor(() -> rows(list) == 2 && text(header, R.id.tv_name).equals("林风"));
        assertEquals("湖上诗人", text(header, R.id.tv_nickname));
        assertEquals("宋", text(header, R.id.tv_ancient));
        assertEquals(View.VISIBLE, person.findViewById(R.id.iv_share).getVisibility());

        list.performItemClick(null, 1, 1);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.telronix.android.modules.article.ScenicStoryActivity", player.getComponent().getClassName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
