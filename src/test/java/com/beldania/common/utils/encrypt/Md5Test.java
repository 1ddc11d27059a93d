package com.beldania.common.utils.encrypt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5Test {

    @Test
    public void hashesUtf8ToLowerCaseHex() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5.encode(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5.encode("abc"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", Md5.encode("中文"));
        // A voice secret (URL + key) whose digest starts with a zero keeps all 32 digits.
        assertEquals("075ef4484eee1912b24d2a8e0374e5b7",
                Md5.encode("http://cdn.example/voice/8.mp3VOICE_SECRET_KEY_PLACEHOLDER"));
    }
}
