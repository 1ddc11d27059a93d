package com.telronix.android.modules.alipay;

import com.beldania.common.utils.encrypt.Md5;

/**
 * Signing helper of the Alipay order string (see AlipayUtils, sign_type MD5).
 */
public class Rsa {

    /**
     * MD5 of the UTF-8 bytes of content, as 32 lower-case hex digits.
     */
    public static String getMD5(String content) {
        return Md5.encode(content);
    }
}
