package com.telronix.android.modules.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldania.common.utils.PreferencesUtils;
import com.telronix.android.R;
import com.telronix.android.constant.Constants;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.modules.dev.DevActivity;
import com.telronix.android.modules.main.BrowserActivity;
import com.telronix.android.modules.main.FeedbackActivity;
import com.telronix.android.modules.service.PlayService;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.FileUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.play.PlayUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D1-D6: the rows of the settings screen (Me row 7) and the developer host screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingRowsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @After
    public void reset() {
        Constants.DEBUG_MODEL = false;
    }

    @Test
    public void earpieceSwitchLetsThePlayerUseTheProximitySensorForTheEarpiece() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5f);
        shadowSensors.addSensor(proximity);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        PlayService player = Robolectric.buildService(PlayService.class).create().get();
        PlayUtils.playStatus = PlayStatus.PLAYING;
        SettingActivity settings = open();
        View earpiece = settings.findViewById(R.id.iv_switch_audio_model);

        earpiece.performClick();   // on (the default) -> off
        earpiece.performClick();   // off -> on: the playing player listens to the sensor
        host.run(100);
        assertTrue(shadowSensors.hasListener(player));
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {0f}).build());
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());   // the ear is near: the earpiece
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {5f}).build());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());

        earpiece.performClick();   // on -> off
        host.run(100);
        assertFalse(shadowSensors.hasListener(player));
        assertSwitch(R.drawable.icon_switch_off, open(), R.id.iv_switch_audio_model);
    }

    @Test
    public void pushSwitchIsKeptOffOnceTurnedOff() throws Exception {
        SettingActivity settings = open();
        assertSwitch(R.drawable.icon_switch_on, settings, R.id.iv_switch_push_message);
        settings.findViewById(R.id.iv_switch_push_message).performClick();
        assertSwitch(R.drawable.icon_switch_off, open(), R.id.iv_switch_push_message);
    }

    @Test
    public void clearCacheEmptiesTheAppFolderOnlyAfterConfirming() throws Exception {
        File offline = new File(FileUtils.getAppFilePath() + "/offline/300000000000000000000001.m4a");
        offline.getParentFile().mkdirs();
        Files.write(offline.toPath(), new byte[300000]);
        SettingActivity settings = open();
        TextView size = (TextView) settings.findViewById(R.id.tv_cache_size);
        assertEquals(String.format("%.2f MB", 0.3f), size.getText().toString());

        settings.findViewById(R.id.tv_clear_cache).performClick();
        AppHost.findExactText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.cancel)).performClick();
        assertTrue(offline.exists());
        settings.findViewById(R.id.tv_clear_cache).performClick();
        AppHost.findExactText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.sure)).performClick();

        assertFalse(offline.exists());
        assertTrue(new File(FileUtils.getAppFilePath() + "/offline").isDirectory());
        assertEquals(settings.getString(R.string.set_clear_success), ShadowToast.getTextOfLatestToast());
        assertEquals(String.format("%.2f MB", 0f), size.getText().toString());
    }

    @Test
    public void rateRowOpensTheAppsMarketPage() throws Exception {
        SettingActivity settings = open();
        settings.findViewById(R.id.tv_score).performClick();
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals("market://details?id=" + settings.getPackageName(), market.getDataString());
    }

    @Test
    public void rateRowWithoutAMarketSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SettingActivity settings = open();
        settings.findViewById(R.id.tv_score).performClick();
        assertEquals(settings.getString(R.string.error_not_find_market), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void licenceOpensTheAgreementAndAboutShowsVersionAndContact() throws Exception {
        SettingActivity settings = open();
        String version = "V" + settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) settings.findViewById(R.id.tv_version_name)).getText().toString());

        settings.findViewById(R.id.tv_license).performClick();
        Intent licence = shadowOf(settings).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), licence.getComponent().getClassName());
        assertEquals("http://www.voiceguide.example/agree", licence.getStringExtra(BrowserActivity.EXTRA_URL));

        settings.findViewById(R.id.tv_about).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals(version, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.tv_contact).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        settings.findViewById(R.id.tv_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void developerRowSetsACustomHostAndLogsOut() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        assertEquals(View.GONE, open().findViewById(R.id.tv_dev_model).getVisibility());
        Constants.DEBUG_MODEL = true;
        SettingActivity settings = open();
        settings.findViewById(R.id.tv_dev_model).performClick();
        DevActivity dev = host.openStarted(settings);

        EditText hostName = (EditText) dev.findViewById(R.id.edit_host);
        hostName.setText("  ");
        dev.findViewById(R.id.btn_change_host).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("输入一个host"));
        assertTrue(LoginManager.isLogin());
        hostName.setText("localhost");
        dev.findViewById(R.id.btn_change_host).performClick();

        assertFalse(LoginManager.isLogin());
        assertEquals("custom", PreferencesUtils.getString(dev, "FISH_SAYING", "HOSTNAME"));
        assertEquals("localhost", PreferencesUtils.getString(dev, "FISH_SAYING", "CUSTOMHOSTNAME"));
        assertTrue(ApiBuilderNew.getApiStartup(), ApiBuilderNew.getApiStartup().contains("//localhost:8001/"));
    }

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static void assertSwitch(int drawable, SettingActivity settings, int id) {
        ImageView view = (ImageView) settings.findViewById(id);
        assertEquals(drawable, shadowOf(view.getBackground()).getCreatedFromResId());
    }
}
