package com.tencent.air.extensions.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * True when str is not null and holds a character other than white space.
     */
    public static boolean hasText(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
