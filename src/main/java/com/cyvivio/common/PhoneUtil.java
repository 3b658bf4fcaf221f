package com.cyvivio.common;

import android.text.TextUtils;

/**
 * Phone number display and password format checks.
 */
public final class PhoneUtil {

    private PhoneUtil() {
    }

    /**
     * Hides the middle of a phone number: 13812345678 → 138****5678. Numbers shorter than 7
     * characters are returned unchanged; null gives "".
     */
    public static String maskPhoneNumber(String phone) {
        // Null and "" both give "".
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        // Exactly 7 characters gets no star: 1234567 stays 1234567.
        if (phone.length() < 7) {
            return phone;
        }
        int end = phone.length() - 4;
        StringBuilder sb = new StringBuilder(phone.substring(0, 3));
        // Length − 7 stars: 11 digits get 4.
        for (int i = 3; i < end; i++) {
            sb.append('*');
        }
        sb.append(phone.substring(end));
        return sb.toString();
    }

    /**
     * A password of 8 to 20 characters holding both letters and digits, and nothing else.
     */
    public static boolean isValidPassword(String password) {
        // Length counts UTF-16 chars.
        if (password == null || password.length() < 8 || password.length() > 20) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // ASCII letters and digits only; any other character, full-width digits included,
            // fails.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            } else if (c >= '0' && c <= '9') {
                hasDigit = true;
            } else {
                return false;
            }
        }
        return hasLetter && hasDigit;
    }
}
