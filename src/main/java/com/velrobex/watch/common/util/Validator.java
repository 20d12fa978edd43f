package com.velrobex.watch.common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks and masks the account names the login screens take (phone number or e-mail).
 */
public final class Validator {

    private static final Pattern MOBILE = Pattern.compile("^\\+?[0-9]{6,15}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    private Validator() {
    }

    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    public static boolean validateEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean containSpace(String text) {
        return text != null && text.matches(".*\\s.*");
    }

    /**
     * 13812345678 gives 138****5678; numbers of 7 digits or fewer are returned unmasked.
     */
    public static String enCodeMobile(String mobile) {
        if (mobile == null || mobile.length() <= 7) {
            return mobile;
        }
        int end = mobile.length() - 4;
        StringBuilder sb = new StringBuilder(mobile.substring(0, 3));
        for (int i = 3; i < end; i++) {
            sb.append('*');
        }
        return sb.append(mobile.substring(end)).toString();
    }

    /**
     * abcdef@mail.com gives ab****@mail.com; the name keeps at most its first two characters.
     */
    public static String enCodeEmail(String email) {
        if (email == null) {
            return null;
        }
        int at = email.indexOf('@');
        if (at <= 0) {
            return email;
        }
        int keep = Math.min(2, at);
        StringBuilder sb = new StringBuilder(email.substring(0, keep));
        for (int i = keep; i < Math.max(at, keep + 1); i++) {
            sb.append('*');
        }
        return sb.append(email.substring(at)).toString();
    }
}
