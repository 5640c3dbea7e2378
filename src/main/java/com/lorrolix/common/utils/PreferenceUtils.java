/*
 * Reads and writes typed values in a libGDX Preferences store in one of two forms chosen by
 * GameConfig.encryptPreferences. With the flag set, each value is converted to text, passed
 * through StringCipher.encrypt and stored as a string, and each getter decrypts and parses that
 * string; otherwise the store's own typed put and get methods are used. Values must be read with
 * the flag in the state they were written in, since each getter reads only the form matching the
 * current flag.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Preferences;
import com.lorrolix.common.GameConfig;

public final class PreferenceUtils {

    public static Long getLong(Preferences pref, String key) {
        Long ret = 0l;
        if (GameConfig.encryptPreferences) {
            String temp = pref.getString(key);
            if (temp != null && !"".equals(temp)) {
                // A missing or empty entry leaves 0; decrypted text that is not a decimal long
                // makes parseLong throw NumberFormatException.
                ret = Long.parseLong(StringCipher.decrypt(temp));
            }
        } else {
            ret = pref.getLong(key, 0l);
        }
        return ret;
    }

    public static int getInt(Preferences pref, String key) {
        int ret = 0;
        if (GameConfig.encryptPreferences) {
            String temp = pref.getString(key);
            if (temp != null && !"".equals(temp)) {
                ret = Integer.parseInt(StringCipher.decrypt(temp));
            }
        } else {
            ret = pref.getInteger(key, 0);
        }
        return ret;
    }


    public static String getString(Preferences pref, String key) {
        String ret = null;
        if (GameConfig.encryptPreferences) {
            String temp = pref.getString(key);
            if (temp != null && !"".equals(temp)) {
                ret = StringCipher.decrypt(temp);
            }
        } else {
            ret = pref.getString(key, null);
        }
        return ret;
    }

    public static boolean getBoolean(Preferences pref, String key, boolean def) {
        boolean ret = def;
        if (GameConfig.encryptPreferences) {
            String temp = pref.getString(key);
            if (temp != null && !"".equals(temp)) {
                // Boolean.valueOf gives true only for "true" in any letter case, so any other
                // decrypted text reads as false, not as def.
                ret = Boolean.valueOf(StringCipher.decrypt(temp));
            }
        } else {
            ret = pref.getBoolean(key, def);
        }
        return ret;
    }


    /**
     * With flush false the value stays unsaved until some later flush on this store.
     */
    public static void setInt(Preferences pref, String key, int value, boolean flush) {
        if (GameConfig.encryptPreferences) {
            pref.putString(key, StringCipher.encrypt(value + ""));
        } else {
            pref.putInteger(key, value);
        }
        if (flush) {
            pref.flush();
        }
    }

    public static void setLong(Preferences pref, String key, long value) {
        if (GameConfig.encryptPreferences) {
            pref.putString(key, StringCipher.encrypt(value + ""));
        } else {
            pref.putLong(key, value);
        }
        // Long writes are flushed every time, with no flag to defer it.
        pref.flush();
    }


    public static void setString(Preferences pref, String key, String value, boolean flush) {
        if (GameConfig.encryptPreferences) {
            // value + "" turns a null value into the text "null", so an encrypted null reads back
            // as "null", not null.
            pref.putString(key, StringCipher.encrypt(value + ""));
        } else {
            pref.putString(key, value);
        }
        if (flush) {
            pref.flush();
        }
    }

    public static void setBoolean(Preferences pref, String key, boolean value, boolean flush) {
        if (GameConfig.encryptPreferences) {
            pref.putString(key, StringCipher.encrypt(value + ""));
        } else {
            pref.putBoolean(key, value);
        }
        if (flush) {
            pref.flush();
        }
    }
}
