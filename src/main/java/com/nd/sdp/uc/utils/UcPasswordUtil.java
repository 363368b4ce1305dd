/*
 * Validates passwords against a required strength level and returns the string resource id of the
 * message to show, with 0 meaning the password passed. The level comes from the login page config
 * property password_level unless the caller passes one. Level 0 needs at least 6 characters and no
 * blacklisted value. Levels 1 and 2 need at least 8 characters and a strength score at least as
 * high as the level, counting one point each for digits, letters and special characters.
 */
package com.nd.sdp.uc.utils;

import android.text.TextUtils;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UcPasswordUtil {

    /**
     * Levels are compared numerically with >= and <, so LOW < MIDDLE < STRONG must hold.
     */
    public static int PASSWORD_LOW = 0;
    public static int PASSWORD_MIDDLE = 1;
    public static int PASSWORD_STRONG = 2;

    /**
     * 暂时只排除6位密码中最简单的。中等和强度密码只检查长度和有效字符
     */
    private final static String[] PASSWORD_BLACK_LIST = new String[]{"123456", "654321", "111111", "aaaaaa"};

    public UcPasswordUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 检查客户端密码强度
     *
     * @param password 需要检查的密码
     * @return 0 弱密码 1中密码 2 强密码
     */
    public static int checkPasswordStrength(String password) {
        int coincidenceCount = 0;
        int passwordStrength = PASSWORD_LOW;
        // Under 8 characters always scores LOW. Example: "abcd1234" has digits and letters, count
        // 2, so MIDDLE; "abcd123!" adds a special character, count 3, so STRONG; "abcdefgh" counts
        // 1 and stays LOW.
        if (!TextUtils.isEmpty(password) && password.length() >= 8) {
            if (hasDigit(password)) {
                coincidenceCount++;
            }
            if (hasLetter(password)) {
                coincidenceCount++;
            }
            if (hasSpecialCharacter(password)) {
                coincidenceCount++;
            }

            if (coincidenceCount == 2) {
                passwordStrength = PASSWORD_MIDDLE;
            } else if (coincidenceCount == 3) {
                passwordStrength = PASSWORD_STRONG;
            }
        }
        return passwordStrength;
    }

    /**
     * 检查密码有效性,并返回对应的提示信息。
     *
     * @param password      需要检查的密码
     * @param passwordLevel 要求密码强度等级
     * @return 若未通过验证，则返回对应的提示信息；否则返回0
     */
    public static int checkPassword(String password, int passwordLevel) {
        if (TextUtils.isEmpty(password)) {
            return R.string.uc_component_input_password;
        }
        if (passwordLevel >= PASSWORD_MIDDLE) { //中级或高级密码，验证长度和字符
            if (password.length() < 8) {
                // The short-length message depends on the level so the user sees the right
                // minimum; any level above MIDDLE gets the strong message.
                return passwordLevel == PASSWORD_MIDDLE ? R.string.uc_component_password_too_short_middle : R.string.uc_component_password_too_short_strong;
            }
            // Example: at level 2, "abcd1234" scores MIDDLE (1), below 2, so it is rejected as too
            // weak.
            if (checkPasswordStrength(password) < passwordLevel) {
                return R.string.uc_component_password_too_low;
            }
        } else { //低级密码，验证长度和黑名单
            if (password.length() < 6) {
                return R.string.uc_component_password_too_short_low;
            }
            if (isPasswordInBlackList(password)) {
                return R.string.uc_component_password_too_simple;
            }
        }

        // 0 is not a valid resource id, so callers can treat it as success.
        return 0;
    }

    /**
     * 默认使用配置中的密码强度等级
     *
     * @param password 需要检查的密码
     * @return 若未通过验证，则返回对应的提示信息；否则返回0
     */
    public static int checkPassword(String password) {
        return checkPassword(password, getPasswordLevel());
    }

    /**
     * 获取密码提示信息
     *
     * @param passwordLevel 密码强度
     * @return 提示信息的ResId
     */
    public static int getPasswordTipResId(int passwordLevel) {
        return passwordLevel >= PASSWORD_MIDDLE ? R.string.uc_component_password_tip_middle : R.string.uc_component_password_tip_low;
    }

    public static int getPasswordTipResId() {
        return getPasswordTipResId(getPasswordLevel());
    }

    /**
     * 判断密码是否为6-32位数字，字母或特殊字符等拼接而成
     *
     * @param pwd 要检查的密码
     * @return 符合返回true，否则false
     */
    public static boolean isPasswordValid(String pwd) {
        // Matches the whole string: 6 to 32 characters drawn from letters, digits and the listed
        // ASCII and full-width punctuation. A null argument makes the matcher throw
        // NullPointerException.
        final String PATTERN_PASSWORD = "^[a-zA-Z0-9\\-\\/\\:\\;\\(\\)\\¥"
                + "\\￥"
                + "\\@\\“\\”\\。\\、\\,\\?\\!\\.\\[\\]\\{\\}\\%\\^\\*\\+\\\\\\~\\#\\$\\&\\=\\_\\—\\|]{6,32}+$";
        return isMatch(pwd, PATTERN_PASSWORD);
    }

    /**
     * 判断是否为黑名单中的密码（简单密码）
     *
     * @param password 要检查的密码
     * @return 是黑名单中的密码，返回true，否则false
     */
    public static boolean isPasswordInBlackList(String password) {
        boolean isInBlackList = false;
        for (String pwd : PASSWORD_BLACK_LIST) {
            // TextUtils.equals accepts null, so a null password is simply reported as not
            // blacklisted.
            if (TextUtils.equals(password, pwd)) {
                isInBlackList = true;
                break;
            }
        }
        return isInBlackList;
    }

    /**
     * 获取配置中的密码强度等级
     */
    public static int getPasswordLevel() {
        // Falls back to LOW when there is no config manager, no login page config, or no
        // password_level property.
        if (AppFactory.instance().getConfigManager() != null) {
            IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
            if (configBean != null) {
                return configBean.getPropertyInt("password_level", PASSWORD_LOW);
            }
        }
        return PASSWORD_LOW;
    }


    /**
     * 判断字符串是否包含数字
     */
    private static boolean hasDigit(String content) {
        final String PATTERN_DIGIT = ".*\\d+.*";   //数字
        return isMatch(content, PATTERN_DIGIT);
    }

    /**
     * 判断字符串是否包含字母
     */
    private static boolean hasLetter(String content) {
        final String PATTERN_LETTER = ".*[a-zA-Z]+.*";  //字母
        return isMatch(content, PATTERN_LETTER);
    }

    /**
     * 判断字符串是是否包含特殊字符
     */
    private static boolean hasSpecialCharacter(String content) {
        final String PATTERN_SPECIAL_CHARACTER = ".*[\\-\\/\\:\\;\\(\\)\\¥"
                + "\\￥"
                + "\\@\\“\\”\\。\\、\\,\\?\\!\\.\\[\\]\\{\\}\\%\\^\\*\\+\\\\\\~\\#\\$\\&\\=\\_\\—\\|]+.*"; //特殊字符
        return isMatch(content, PATTERN_SPECIAL_CHARACTER);
    }

    /**
     * 判断content内容是否满足pattern正则匹配
     *
     * @param content 需要验证内容
     * @param pattern 正则表达式
     */
    private static boolean isMatch(String content, String pattern) {
        final Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(content);
        // matches() requires the whole string to match, which is why the class-check patterns wrap
        // their character class in .* on both sides.
        return m.matches();
    }
}
