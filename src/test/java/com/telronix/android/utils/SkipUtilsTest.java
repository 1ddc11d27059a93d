package com.telronix.android.utils;

import android.app.Application;
import android.content.Intent;

import com.telronix.android.constant.AppCache;
import com.telronix.android.entity.Startups;
import com.telronix.android.modules.author.AuthorNewActivity;
import com.telronix.android.modules.fslive.fsVideoPlayer.VideoPlayerActivity;
import com.telronix.android.modules.guide.GuideMapActivity;
import com.telronix.android.modules.main.BrowserActivity;
import com.telronix.android.modules.main.MessageActivity;
import com.telronix.android.modules.person.PersonActivity;
import com.telronix.android.modules.scenic.ScenicActivity;
import com.telronix.android.modules.scenic.ScenicAreaActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * S9: the links of scans, notices, messages, cards and the browser open their screens, in the app's
 * scheme or as web links of its web host; a scenic link asks the back end whether it is an area or
 * a spot.
 */
@RunWith(RobolectricTestRunner.class)
public class SkipUtilsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachKindOfLinkOpensItsScreen() throws Exception {
        // A fresh start: the startup isn't loaded yet, so the app's own web host is the fallback one.
        AppCache.setStartups(new Startups());

        Intent area = follow("https://share.example/r/scenic/200000000000000000000001");
        assertEquals(ScenicAreaActivity.class.getName(), area.getComponent().getClassName());
        assertEquals("200000000000000000000001", area.getStringExtra("scenicId"));
        Intent spot = follow("telronix://scenic/200000000000000000000002");
        assertEquals(ScenicActivity.class.getName(), spot.getComponent().getClassName());
        assertEquals(2, spot.getIntExtra("EXTRA_SCENIC_TYPE", 0));

        assertEquals("100000000000000000000001",
                opens(AuthorNewActivity.class, "telronix://user/100000000000000000000001").getStringExtra("EXTRA_USER_ID"));
        assertEquals("400000000000000000000001",
                opens(PersonActivity.class, "telronix://person/400000000000000000000001").getStringExtra("EXTRA_PERSON_ID"));
        assertEquals("500000000000000000000002",
                opens(GuideMapActivity.class, "telronix://storypack2/500000000000000000000002").getStringExtra("EXTRA_GUIDE_LINK_ID"));
        assertEquals("900000000000000000000001",
                opens(VideoPlayerActivity.class, "https://share.example/r/live/900000000000000000000001").getStringExtra("FS_CAMERA_ID"));
        opens(MessageActivity.class, "telronix://msg/1");
        assertEquals("https://elsewhere.example/page?a=1",
                opens(BrowserActivity.class, "https://elsewhere.example/page?a=1").getStringExtra("EXTRA_URL"));
    }

    @Test
    public void aMissingLinkOpensNothing() throws Exception {
        SkipUtils.skipByScheme(app, null);
        host.run(200);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private Intent opens(Class<?> screen, String link) throws Exception {
        Intent intent = follow(link);
        assertEquals(link, screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen that the link opens, once the back end has answered what it needs to know. */
    private Intent follow(String link) throws Exception {
        SkipUtils.skipByScheme(app, link);
        host.runUntil(20000, () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }
}
