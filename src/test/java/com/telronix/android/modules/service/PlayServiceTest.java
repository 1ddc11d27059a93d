package com.telronix.android.modules.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;

import com.amap.api.location.AMapLocation;
import com.telronix.android.enums.VideoPlayState;
import com.telronix.android.modules.autoplayer.AutoPlayerActivity;
import com.telronix.android.utils.AppStatus;
import com.telronix.android.utils.FileUtils;
import com.telronix.android.utils.LocationCache;
import com.telronix.android.utils.play.VoiceProvider;

import de.greenrobot.event.EventBus;

import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.util.List;
import android.content.Intent;
import android.media.MediaPlayer;

import com.telronix.android.R;
import com.telronix.android.entity.Voice;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.modules.article.ScenicStoryActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.play.PlayUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P2 background playback: what PlayService plays and the states it reports. */
@RunWith(RobolectricTestRunner.class)
public class PlayServiceTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();
    private PlayService service;

    @Before
    public void startThePlayerService() throws Exception {
        AppStatus.isHandset = false;
        // PlayUtils keeps the notification and the audio manager of an earlier test's application.
        for (String field : new String[] {"manager", "remoteView", "bigContentView", "notification", "mAudioMgr"}) {
            ReflectionHelpers.setStaticField(PlayUtils.class, field, null);
        }
        // Every stream is 75 s long and ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(75000, 0));
        // The launcher starts the service (S1) before anything is played.
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, PlayService.class));
        host.startServices();
        service = host.service(PlayService.class);
    }

    private MediaPlayer mediaPlayer() {
        return ReflectionHelpers.getField(service, "mediaPlayer");
    }

    @Test
    public void playStreamsTheStoryWithItsSecretAndPauses() throws Exception {
        ScenicStoryActivity player = host.openPlayer("300000000000000000000004");
        player.findViewById(R.id.scenic_story_play).performClick();
        host.runUntil(5000, () -> mediaPlayer() != null && mediaPlayer().isPlaying());

        String url = PlayUtils.playingVoice.getVoice();
        assertTrue(url.startsWith("https://127.0.0.1:8001/capi/files/"));
        String secret = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((url + "VOICE_SECRET_KEY_PLACEHOLDER").getBytes(StandardCharsets.UTF_8))));
        assertEquals(DataSource.toDataSource(url + "?secret=" + secret),
                shadowOf(mediaPlayer()).getDataSource());
        assertEquals(PlayStatus.PLAYING, PlayUtils.playStatus);
        // Only smart-guide stories get a notification.
        assertTrue(shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());

        host.run(1000);
        assertTrue(PlayUtils.currentPosition > 0);
        player.findViewById(R.id.scenic_story_play).performClick();
        host.run(200);
        assertEquals(PlayStatus.PAUSED, PlayUtils.playStatus);
        assertFalse(mediaPlayer().isPlaying());
    }

    @Test
    public void aSmartGuideStoryGetsAnOngoingNotificationWhoseStopEndsPlayback() throws Exception {
        // The smart guide's loading dialog (S4) fetches the nearest story at the last fix, then its
        // player opens.
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(30.25);
        here.setLongitude(120.15);
        LocationCache.cacheLocation(RuntimeEnvironment.getApplication(), here);
        final boolean[] found = new boolean[1];
        VoiceProvider.getInstance().pullRegionVoices(new VoiceProvider.OnPullRegionVoiceListener() {
            @Override
            public void onSuccess(Voice voice) {
                found[0] = true;
            }

            @Override
            public void onFailed() {
            }
        });
        host.runUntil(5000, () -> found[0]);
        Robolectric.buildActivity(AutoPlayerActivity.class).setup();
        host.runUntil(5000, () -> mediaPlayer() != null && mediaPlayer().isPlaying());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertTrue((shown.get(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(AutoPlayerActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        // The notification's stop button.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.telronix.android.action.NOTIFY_STOP_PLAY"));
        host.run(200);
        assertEquals(PlayStatus.COMPLETED, PlayUtils.playStatus);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals(null, mediaPlayer());
    }

    @Test
    public void aDownloadedStoryPlaysFromItsFile() throws Exception {
        File file = new File(FileUtils.getOfflineFilePath("300000000000000000000002"));
        file.getParentFile().mkdirs();
        file.createNewFile();
        try {
            ScenicStoryActivity player = host.openPlayer("300000000000000000000002");
            player.findViewById(R.id.scenic_story_play).performClick();
            host.runUntil(5000, () -> mediaPlayer() != null && mediaPlayer().isPlaying());
            assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(mediaPlayer()).getDataSource());
        } finally {
            file.delete();
        }
    }

    @Test
    public void otherSoundPausesItAndTheEarpieceTakesOverNearTheEar() throws Exception {
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5f);
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(proximity);
        ScenicStoryActivity player = host.openPlayer("300000000000000000000004");
        player.findViewById(R.id.scenic_story_play).performClick();
        host.runUntil(5000, () -> mediaPlayer() != null && mediaPlayer().isPlaying());
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);

        // Held near the ear: the sound goes to the earpiece, unless a headset is plugged in.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        host.run(100);
        service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {0f}).build());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        host.run(100);
        service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {0f}).build());
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {5f}).build());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());

        // Another app takes the sound, then gives it back.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        host.run(200);
        assertFalse(mediaPlayer().isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        host.run(200);
        assertTrue(mediaPlayer().isPlaying());

        // A live video starts.
        EventBus.getDefault().post(VideoPlayState.newInstance(1, "live"));
        host.run(200);
        assertEquals(PlayStatus.PAUSED, PlayUtils.playStatus);
        assertFalse(mediaPlayer().isPlaying());
    }
}
