/*
 * Keeps the app's settings as typed values in one private SharedPreferences file named
 * "Preferences". Each getter opens that file and returns the stored value for the key, or the
 * given default when the key is absent. Each setter opens it, writes one value through an editor
 * and commits. The overload is picked by the type of the third argument, so an int literal reads
 * or writes an int entry, never a float one.
 */
package asia.remix.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    static final String TAG = "Preferences";

    // Stringの取得
    public static String get(Context context, String key, String defValue) {
        SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // Asking for a key with a different type than it was stored under makes SharedPreferences
        // throw ClassCastException.
        return prefs.getString(key, defValue);
    }
    // Stringの設定
    public static void set(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit() writes synchronously and blocks the calling thread until the file is saved; its
        // boolean result is ignored here.
        editor.commit();
    }

    // Float
    public static float get(Context context, String key, float value) {
        SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        return prefs.getFloat(key, value);
    }
    public static void set(Context context, String key, float value) {
        SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    // Int
    public static int get(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        return prefs.getInt(key, value);
    }
    /**
     * CustomView keeps its colors and speed through these int overloads.
     */
    public static void set(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    // Boolean
    public static boolean get(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, value);
    }
    public static void set(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

}
