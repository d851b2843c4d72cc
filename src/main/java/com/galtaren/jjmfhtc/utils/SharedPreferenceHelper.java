/*
 * Reads and writes single values in one private preferences file through one eager singleton; each
 * getter returns null when its key was never saved, and each save writes asynchronously with
 * apply.
 */
package com.galtaren.jjmfhtc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's data and the app settings, kept in the app's SharedPreferences so that
 * they last across starts. The preferences are looked up from App.getContext() on every call.
 */
public class SharedPreferenceHelper {

    private static final String PREF_NAME = "jjmfhtc_pref";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_TOTAL_SURVEYED = "total_surveyed";

    /**
     * Created when the class loads; it holds no state, since every call fetches the preferences
     * again from App's context.
     */
    private static final SharedPreferenceHelper instance = new SharedPreferenceHelper();

    private SharedPreferenceHelper() {
    }

    public static SharedPreferenceHelper getInstance() {
        return instance;
    }

    /**
     * App.getContext() is null until App.onCreate runs, so any call made earlier throws a
     * NullPointerException.
     */
    private SharedPreferences getPreferences() {
        return App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when nobody is signed in.
     */
    public String getUserName() {
        return getPreferences().getString(KEY_USER_NAME, null);
    }

    public void saveUserName(String userName) {
        // apply() updates memory at once and the disk in the background, so a getter called right
        // after already sees the new value.
        getPreferences().edit().putString(KEY_USER_NAME, userName).apply();
    }

    /**
     * Null when nobody is signed in.
     */
    public String getPassword() {
        return getPreferences().getString(KEY_PASSWORD, null);
    }

    public void savePassword(String password) {
        getPreferences().edit().putString(KEY_PASSWORD, password).apply();
    }

    public String getUserToken() {
        return getPreferences().getString(KEY_USER_TOKEN, null);
    }

    public void saveUserToken(String userToken) {
        getPreferences().edit().putString(KEY_USER_TOKEN, userToken).apply();
    }

    public String getPhone() {
        return getPreferences().getString(KEY_PHONE, null);
    }

    public void savePhone(String phone) {
        getPreferences().edit().putString(KEY_PHONE, phone).apply();
    }

    public String getLanguage() {
        return getPreferences().getString(KEY_LANGUAGE, null);
    }

    public void saveLanguage(String language) {
        getPreferences().edit().putString(KEY_LANGUAGE, language).apply();
    }

    /**
     * putLong takes a primitive, so a null totalSurveyed throws a NullPointerException when
     * unboxed.
     */
    public void saveTotalSurveyed(Long totalSurveyed) {
        getPreferences().edit().putLong(KEY_TOTAL_SURVEYED, totalSurveyed).apply();
    }

    /**
     * Removes everything, which signs the user out.
     */
    public void clearAll() {
        // clear() removes every key in this file, language included, so getLanguage returns null
        // afterwards.
        getPreferences().edit().clear().apply();
    }
}
