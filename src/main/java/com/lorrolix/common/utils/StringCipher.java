/*
 * Two unrelated codecs. decode turns '%'-separated numbers back into text. encrypt and decrypt
 * scramble text for storage by XORing each char with a repeating key and wrapping the result in
 * Base64.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.utils.Base64Coder;

import java.util.StringTokenizer;

/**
 * 字符串解密；Preferences数据的加密与解密
 */
public final class StringCipher {

    private static final String KEY = "lorrolix";

    /**
     * Input is numbers separated by '%', each 27 above a character code. Any malformed token makes
     * the whole result null.
     */
    public static String decode(String srcString) {
        String ret = null;
        try {
            StringBuffer retString = new StringBuffer();
            StringTokenizer st = new StringTokenizer(srcString, "%");
            while (st.hasMoreElements()) {
                // Example: the token "92" gives char code 65, 'A'. A non-numeric token, or a null
                // input, throws inside the try, and the method returns null.
                char c = (char) (Integer.parseInt((String)st.nextElement()) - 27);
                retString.append(c);
            }
            ret = retString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /** 逐字符与密钥异或后Base64编码，decrypt 还原 */
    public static String encrypt(String plain) {
        return Base64Coder.encodeString(xor(plain));
    }

    public static String decrypt(String encrypted) {
        // Base64 is decoded first, the reverse of encrypt's order.
        return xor(Base64Coder.decodeString(encrypted));
    }

    private static String xor(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key repeats, so char i uses key char i mod 8. Applying xor twice gives back the
            // original text, which is why decrypt reuses it.
            chars[i] ^= KEY.charAt(i % KEY.length());
        }
        return new String(chars);
    }
}
