package com.telronix.android.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.telronix.android.enums.PlayStatus;
import com.telronix.android.utils.GsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A voice and a user as the back end sends them: parsed the way the response handlers parse
 * ("result", then GsonHelper), then handed to a screen in an Intent that goes through a Parcel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceParcelTest {

    private static final String USER_JSON = "{\"_id\":\"u7\",\"username\":\"Lin\",\"email\":\"lin@example.com\","
            + "\"avatar\":{\"source\":\"http://img.telronix.example/u7.jpg\"},"
            + "\"cover\":{\"source\":\"http://img.other.example/c.jpg\",\"x160\":\"http://img.other.example/c160.jpg\"},"
            + "\"is_verified\":true,\"verified_description\":\"Museum guide\",\"user_type\":\"V\","
            + "\"money\":1200,\"income\":300,\"cost\":50,\"fanscount\":8,\"articlecount\":3,"
            + "\"certified\":{\"weixin\":{\"open_id\":\"wx-1\"}}}";

    private static final String VOICE_JSON = "{\"code\":0,\"result\":{\"_id\":\"v42\",\"title\":\"The Broken Bridge\","
            + "\"voice_alias\":\"Bridge\",\"description\":\"A story\",\"voice\":\"http://audio.example/v42.mp3\","
            + "\"trial_voice\":\"http://audio.example/v42-trial.mp3\",\"status\":\"1\",\"length\":95,\"size\":2048,"
            + "\"price\":300,\"discount\":150.5,\"bought\":1,\"is_bookmarked\":true,\"comment_total\":4,\"score\":4.5,"
            + "\"user\":" + USER_JSON + ","
            + "\"cover\":{\"source\":\"http://img.telronix.example/v42.jpg\",\"x640\":\"http://img.telronix.example/v42-640.jpg\"},"
            + "\"location\":{\"lat\":30.2587,\"lng\":120.1482},"
            + "\"scenics\":[{\"_id\":\"s1\",\"title\":\"West Lake\",\"has_fishbeacon\":1}]}}";

    @Test
    public void voiceWithUserAndCoverSurvivesParsingAndIntent() {
        Voice parsed = GsonHelper.getResultModel(VOICE_JSON, Voice.class);
        assertNotNull(parsed);
        assertVoice(parsed);

        parsed.download = true;
        parsed.downloadStatus = 1;
        parsed.mplaystatus = PlayStatus.PLAYING;

        Bundle extras = new Bundle();
        extras.putParcelable("EXTRA_VOICE", parsed);
        Voice back = throughParcel(new Intent().putExtras(extras)).getExtras().getParcelable("EXTRA_VOICE");

        assertNotNull(back);
        assertVoice(back);
        assertTrue(back.download);
        assertEquals(1, back.downloadStatus);
        assertEquals(PlayStatus.PLAYING, back.mplaystatus);
    }

    private static Intent throughParcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent read = Intent.CREATOR.createFromParcel(parcel);
            read.setExtrasClassLoader(Voice.class.getClassLoader());
            return read;
        } finally {
            parcel.recycle();
        }
    }

    private static void assertVoice(Voice voice) {
        assertEquals("v42", voice.getId());
        assertEquals("The Broken Bridge", voice.getTitle());
        assertEquals("Bridge", voice.getVoice_alias());
        assertEquals("A story", voice.description);
        assertEquals("http://audio.example/v42.mp3", voice.getVoice());
        assertEquals("http://audio.example/v42-trial.mp3", voice.getTrial_voice());
        assertTrue(voice.isNormal());
        assertEquals(95, voice.length);
        assertEquals(2048, voice.size);
        assertEquals(300, voice.price);
        assertEquals(150.5, voice.getDiscount(), 0);
        assertTrue(voice.isBought());
        assertTrue(voice.isBookmarked());
        assertEquals(4, voice.comment_total);
        assertEquals(4.5f, voice.score, 0);
        assertEquals("http://img.telronix.example/v42-640.jpg", voice.cover.getX640());
        assertEquals("http://img.telronix.example/v42.jpg@80w_80h", voice.cover.getX80());
        assertEquals(30.2587, voice.location.lat, 0);
        assertEquals(120.1482, voice.location.lng, 0);
        assertEquals("West Lake", voice.getPlace());
        assertTrue(voice.inFishbeacon());
        assertFalse(voice.getIsMine());
        assertUser(voice.user);
    }

    private static void assertUser(User user) {
        assertEquals("u7", user.get_id());
        assertEquals("Lin", user.getUsername());
        assertEquals("lin@example.com", user.getEmail());
        assertEquals("http://img.telronix.example/u7.jpg@180w_180h", user.avatar.getX180());
        assertEquals("http://img.other.example/c160.jpg", user.cover.getX160());
        assertEquals("http://img.other.example/c.jpg", user.cover.getX640());
        assertTrue(user.isVerified());
        assertEquals("Museum guide", user.getVerified_description());
        assertEquals("V", user.getUser_type());
        assertEquals(1200, user.money);
        assertEquals(300, user.income);
        assertEquals(50, user.cost);
        assertEquals(8, user.getfanscount());
        assertEquals(3, user.getarticlecount());
        assertEquals("wx-1", user.certified.weixin.getOpen_id());
        assertEquals("", user.certified.qzone.getOpen_id());
    }
}
