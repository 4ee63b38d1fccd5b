/*
 * Static accessors over the default SharedPreferences store from SPUtils, with one fixed key
 * string per stored value. Getters fall back to an empty string or false when a key is absent,
 * except getUserPhone, which relies on the library's own default. resetUserData clears the
 * account-bound values by routing through the setters one by one.
 */
package com.jalroto.yuejiankang.app.session;

import com.blankj.utilcode.util.SPUtils;

/**
 * 用户私有数据 存储类
 * 用SharedPreferences的
 */
public class UserPrefs {
    /**
     * Resolved once when the class loads, so every method reads and writes the same default store.
     */
    private static final SPUtils prefs = SPUtils.getInstance();


    public static String getPushToken() {
        return prefs.getString("pushToken", "");
    }
    public static boolean isReadUserAgreement() {
        return prefs.getBoolean("readUserAgreement", false);
    }
    public static String getSearchNewsHistory() {
        return prefs.getString("searchNewsHistory", "");
    }

    public static String getUserInfo() {
        return prefs.getString("userInfo", "");
    }

    public static String getUserPhone() {
        // No default is passed here, unlike the other string getters, so the result for a missing
        // key is whatever SPUtils returns by default.
        return prefs.getString("userPhone");
    }

    public static String getUserToken() {
        return prefs.getString("userToken", "");
    }

    public static void setAgentId(String agId) {
        prefs.put("agentId", agId);
    }
    public static void setCurBookId(String bookId) {
        prefs.put("curBookId", bookId);
    }
    /**
     * Several keys differ from their method names (setLocationCityCode, setLocationCityName,
     * welComeImgUrl, NeedBusinessHistory, UserSubLevel); anything reading these values must use
     * these exact strings.
     */
    public static void setLocationCityCode(String cityCode) {
        prefs.put("setLocationCityCode", cityCode);
    }

    public static void setLocationCityName(String cityName) {
        prefs.put("setLocationCityName", cityName);
    }

    public static void setPushToken(String pushToken) {
        prefs.put("pushToken", pushToken);
    }

    public static void setReadUserAgreement(boolean readUserAgreement) {
        prefs.put("readUserAgreement", readUserAgreement);
    }

    public static void setSearchLeaseHistory(String val) {
        prefs.put("searchLeaseHistory", val);
    }

    public static void setNeedBusinessHistory(String val) {
        prefs.put("NeedBusinessHistory", val);
    }

    public static void setSearchNewsHistory(String history) {
        prefs.put("searchNewsHistory", history);
    }

    public static void setUserId(String uid) {
        prefs.put("userId", uid);
    }

    public static void setUserImg(String uimg) {
        prefs.put("userImg", uimg);
    }

    public static void setUserInfo(String info) {
        prefs.put("userInfo", info);
    }

    public static void setUserLevel(int level) {
        prefs.put("userLevel", level);
    }

    public static void setUserName(String uname) {
        prefs.put("userName", uname);
    }

    public static void setUserPhone(String phone) {
        prefs.put("userPhone", phone);
    }

    public static void setUserSubLevel(int subLevel) {
        prefs.put("UserSubLevel", subLevel);
    }

    public static void setUserToken(String token) {
        prefs.put("userToken", token);
    }

    public static void setWelcomeImgUrl(String welcomeImgUrl) {
        prefs.put("welComeImgUrl", welcomeImgUrl);
    }

    /**
     * Level goes back to 1 and sub-level to 0 rather than being emptied. pushToken and
     * readUserAgreement are not touched, so the push token and agreement flag survive a reset.
     * Each setter is a separate write, so the store is not cleared as one unit.
     */
    public static void resetUserData() {
        setUserToken("");
        setUserId("");
        setUserPhone("");
        setAgentId("");
        setUserName("");
        setUserImg("");
        setCurBookId("");
        setWelcomeImgUrl("");

        setUserLevel(1);
        setUserSubLevel(0);
        setUserInfo("");

        setSearchNewsHistory("");
        setSearchLeaseHistory("");
        setNeedBusinessHistory("");

        setLocationCityName("");
        setLocationCityCode("");
    }
}
