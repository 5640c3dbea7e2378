/*
 * True only for a non-null string that is not empty after trim().
 */
package com.lorrolix.common.utils;

/**
 * 字符串工具
 */
public final class StringUtils {

    public static boolean isNotBlank(String str) {
        return (str != null) && !"".equals(str.trim());
    }

}
