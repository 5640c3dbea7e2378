package com.lorrolix.common.utils;

import java.util.StringTokenizer;

/**
 * 字符串解密
 */
public final class StringDecoder {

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
                char c = (char) (Integer.parseInt((String)st.nextElement()) - 27);
                retString.append(c);
            }
            ret = retString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
