package com.jd.honeybee.util;

public class StringUtils {

    /** Keeps the first character of a name: 张三丰 → 张**. */
    public static String toNameStar(String name) {
        // null becomes "", and a one-character name is returned unchanged.
        if (name == null || name.length() < 2) return name == null ? "" : name;
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) sb.append('*');
        return sb.toString();
    }

    /** Hides the middle of a phone number: 13812345678 → 138****5678. */
    public static String toPhoneStar(String phone) {
        // Text shorter than 7 is returned as is. From 7 up, the first 3 and last 4 characters
        // never overlap.
        if (phone == null || phone.length() < 7) return phone == null ? "" : phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
