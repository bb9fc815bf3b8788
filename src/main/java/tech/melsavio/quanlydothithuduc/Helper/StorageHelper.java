package tech.melsavio.quanlydothithuduc.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import tech.melsavio.quanlydothithuduc.Application.MyApplication;
import tech.melsavio.quanlydothithuduc.Model.User;

/**
 * Keeps the signed-in user in shared preferences, so it survives restarts.
 */
public class StorageHelper {
    private static final String KEY_USER = "user_info";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("storage", Context.MODE_PRIVATE);
    }

    public static void saveUserInfo(User user) {
        preferences.edit().putString(KEY_USER, MyApplication.gson.toJson(user)).apply();
    }

    /**
     * The stored user, or null when nobody has signed in.
     */
    public static User fetchUserInfo() {
        String json = preferences.getString(KEY_USER, null);
        return json == null ? null : MyApplication.gson.fromJson(json, User.class);
    }
}
