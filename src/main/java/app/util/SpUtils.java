/*
 * Wraps one SharedPreferences file for reading and writing ints and strings, applying each change
 * at once. The preferences, editor and file name are static, so creating an instance for another
 * file rebinds every existing SpUtils object to that file. getInstance and getDefault replace the
 * shared instance whenever the requested name differs from the current one.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.SharedPreferencesCompat;
import com.blankj.utilcode.util.Utils;

import java.util.HashSet;
import java.util.Map;

/**
 * SharedPreferences存储工具类
 *
 */

public class SpUtils {


    public static SpUtils instance;
    public static android.content.SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static SharedPreferencesCompat.EditorCompat editorCommitter;

    public static String spName;

    static {
        editorCommitter = SharedPreferencesCompat.EditorCompat.getInstance();
        new HashSet<>(0);
        spName = "utils_sp";
    }

    @SuppressLint("CommitPrefEdits")
    public SpUtils(String spName) {

        // Overwrites the static preferences and editor, so an object obtained earlier for another
        // name now reads and writes this file too.
        preferences = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
        editor = preferences.edit();
        SpUtils.spName = spName;
    }

    public static SpUtils getInstance(String spName) {

        if (instance == null) {
            instance = new SpUtils(spName);
        } else if (!spName.equals(SpUtils.spName)) {
            instance = new SpUtils(spName);
        }

        return instance;
    }

    public static SpUtils getDefault() {
        if (instance == null || !spName.equals("utils_sp")) {
            instance = new SpUtils("utils_sp");
        }

        return instance;

    }

    public int getInt(String key, int value) {
        return preferences.getInt(key, value);
    }

    public SpUtils putInt(String key, int value) {

        editor.putInt(key, value);
        // The one shared editor is applied after every put or remove instead of batching several
        // changes.
        editorCommitter.apply(editor);

        return this;
    }


    public String getString(String key, String value) {
        return preferences.getString(key, value);
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public SpUtils putString(String key, String value) {

        editor.putString(key, value);
        editorCommitter.apply(editor);

        return instance;
    }

    public SpUtils remove(String key) {
        editor.remove(key);
        editorCommitter.apply(editor);

        return instance;
    }
}
