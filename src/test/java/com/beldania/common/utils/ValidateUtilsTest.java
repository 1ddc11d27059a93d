package com.beldania.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules that sign-up (RegActivity), e-mail change, password reset and change, the coupon
 * scan and the player's URL signing rest on.
 */
public class ValidateUtilsTest {

    @Test
    public void emailNeedsNameAtDomainWithSuffix() {
        assertTrue(ValidateUtils.isEmail("li.ming+tour@mail.example.cn"));
        assertTrue(ValidateUtils.isEmail("a_b@x.io"));
        assertFalse(ValidateUtils.isEmail("li.ming.example.cn"));
        assertFalse(ValidateUtils.isEmail("li@ming"));
        assertFalse(ValidateUtils.isEmail("li ming@mail.cn"));
        assertFalse(ValidateUtils.isEmail("@mail.cn"));
        assertFalse(ValidateUtils.isEmail(""));
        assertFalse(ValidateUtils.isEmail(null));
    }

    @Test
    public void passwordWithChineseCharactersIsCaught() {
        assertTrue(ValidateUtils.containChinese("abc密码123"));
        assertTrue(ValidateUtils.containChinese("中"));
        assertFalse(ValidateUtils.containChinese("abc123!@#$%^&*()_+"));
        assertFalse(ValidateUtils.containChinese(""));
    }

    @Test
    public void couponCodeIsLettersAndDigitsOnly() {
        assertTrue(ValidateUtils.isNumAndAlphabet("0123456789abcdefABCDEF0123456789"));
        assertFalse(ValidateUtils.isNumAndAlphabet("0123456789abcdef-BCDEF0123456789"));
        assertFalse(ValidateUtils.isNumAndAlphabet("http://x.cn/a"));
        assertFalse(ValidateUtils.isNumAndAlphabet(""));
    }

    @Test
    public void webAddressIsUrlButLocalFileIsNot() {
        assertTrue(ValidateUtils.isUrl("http://cdn.example:8001/voice/1.mp3?x=1"));
        assertTrue(ValidateUtils.isUrl("HTTPS://cdn.example.com/a.mp3"));
        assertFalse(ValidateUtils.isUrl("/storage/emulated/0/fish/voice/1.mp3"));
        assertFalse(ValidateUtils.isUrl("file:///sdcard/1.mp3"));
        assertFalse(ValidateUtils.isUrl(null));
    }
}
