package com.beldania.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesRoundTripThroughTheNamedFile() {
        PreferencesUtils.putString(context, "FISH_SAYING", "HOSTNAME", "custom");
        PreferencesUtils.putInt(context, "FISH_SAYING", "EGG_COUNTER", 3);
        PreferencesUtils.putBoolean(context, "FISH_SAYING", "IS_FIRST_START", false);

        assertEquals("custom", PreferencesUtils.getString(context, "FISH_SAYING", "HOSTNAME"));
        assertEquals(3, PreferencesUtils.getInt(context, "FISH_SAYING", "EGG_COUNTER"));
        assertFalse(PreferencesUtils.getBoolean(context, "FISH_SAYING", "IS_FIRST_START", true));
        // Stored in the SharedPreferences file the callers name, where other code reads it too.
        assertEquals("custom", context.getSharedPreferences("FISH_SAYING", Context.MODE_PRIVATE)
                .getString("HOSTNAME", null));
        // Another file holds its own values.
        assertEquals("", PreferencesUtils.getString(context, "OFFLINE_MANAGER", "HOSTNAME"));
    }

    @Test
    public void missingKeysReadAsEmptyZeroOrTheDefault() {
        // Callers call equals/isEmpty on the string straight away.
        assertEquals("", PreferencesUtils.getString(context, "FISH_SAYING", "CUSTOMHOSTNAME"));
        assertEquals(0, PreferencesUtils.getInt(context, "FISH_SAYING", "START_TIMES"));
        assertFalse(PreferencesUtils.getBoolean(context, "FISH_SAYING", "SHAKE_INTRO"));
        assertTrue(PreferencesUtils.getBoolean(context, "FISH_SAYING", "IS_FIRST_SMART", true));
    }
}
