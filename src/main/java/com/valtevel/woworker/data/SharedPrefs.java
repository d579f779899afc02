/*
 * Static helpers that read and write single values in Android SharedPreferences. Each call opens a
 * preferences file whose name comes from a StringDecryptor constant and uses either the caller's
 * key or a decoded key. Every method checks the Context first: with null, getters return their
 * default and setters do nothing. Most writers use commit, which writes synchronously;
 * putLongValue uses apply, which returns before the write reaches disk.
 */
package com.valtevel.woworker.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import obfuscation.strings.decoder.StringDecryptor;

public class SharedPrefs {
    // The decoded values are not used
    static {
        StringDecryptor.decrypt(-6526645688387790422L);
        StringDecryptor.decrypt(-6526645744222365270L);
        StringDecryptor.decrypt(-6526645795761972822L);
        StringDecryptor.decrypt(-6526645825826743894L);
        StringDecryptor.decrypt(-6526645885956286038L);
        StringDecryptor.decrypt(-6526645958970730070L);
        StringDecryptor.decrypt(-6526645361970275926L);
    }

    /**
     * Returns false for a null context or a missing key. It reads the file named by the same
     * constant that putBooleanValue writes to.
     */
    public static boolean getBooleanValue(Context context, String key) {
        boolean booleanValue = false;

        if (context != null) {
            // Mode 0 equals Context.MODE_PRIVATE, which the other methods name explicitly.
            SharedPreferences preferencias = context.getSharedPreferences(StringDecryptor.decrypt(-6526644949653415510L), 0);
            booleanValue = preferencias.getBoolean(key, booleanValue);
        }

        return booleanValue;
    }

    /**
     * Returns 0 when the context is null or the key is absent.
     */
    public static int getIntValue(Context context, String pref) {
        int intValue = 0;

        if (context != null) {
            SharedPreferences preferencias = context.getSharedPreferences(StringDecryptor.decrypt(-6526645465049491030L), Context.MODE_PRIVATE);
            intValue = preferencias.getInt(pref, intValue);
        }

        return intValue;
    }

    /**
     * Returns 0 when the context is null or the key is absent; the local named intValue holds a
     * long.
     */
    public static long getLongValue(Context context, String key) {
        long intValue = 0;

        if (context != null) {
            SharedPreferences preferencias = context.getSharedPreferences(StringDecryptor.decrypt(-6526645516589098582L), Context.MODE_PRIVATE);
            intValue = preferencias.getLong(key, intValue);
        }

        return intValue;
    }

    /**
     * With a null context the result is one decoded constant; otherwise a missing key yields
     * another.
     */
    public static String getStringValue(Context context, String key) {

        String stringValue = StringDecryptor.decrypt(-6526645357675308630L);

        if (context != null) {
            SharedPreferences preferencias = context.getSharedPreferences(StringDecryptor.decrypt(-6526645301840733782L), Context.MODE_PRIVATE);
            stringValue = preferencias.getString(key, StringDecryptor.decrypt(-6526645353380341334L));
        }

        return stringValue;
    }

    public static void putBooleanValue(Context context, String key, boolean value) {

        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(StringDecryptor.decrypt(-6526644949653415510L), Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            // commit blocks until the write finishes and returns a success flag, which is ignored
            // here.
            editor.commit();
        }
    }

    public static void putIntValue(Context context, String pref, int value) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(StringDecryptor.decrypt(-6526645001193023062L), Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            editor.putInt(pref, value);
            editor.commit();
        }
    }

    public static void putLongValue(Context context, String pref, long value) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(StringDecryptor.decrypt(-6526645052732630614L), Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            editor.putLong(pref, value);
            // apply queues the write in the background and reports no result.
            editor.apply();
        }
    }

    public static void putStringValue(Context context, String pref, String value) {

        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(StringDecryptor.decrypt(-6526644898113807958L), Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            editor.putString(pref, value);
            editor.commit();
        }
    }

    /**
     * The key is a decoded prefix followed by the decimal id, so id 12 gives the prefix then "12".
     * Returns false when the flag is unset or the context is null.
     */
    public static boolean getIndexedBoolean(Context context, int id) {
        boolean value = false;

        if (context != null) {
            SharedPreferences preferencias = context.getSharedPreferences(StringDecryptor.decrypt(-6526644734905050710L), Context.MODE_PRIVATE);
            value = preferencias.getBoolean(StringDecryptor.decrypt(-6526644786444658262L) + id, value);
        }
        return value;
    }

    /**
     * Only ever stores true; these helpers offer no way to reset a flag to false.
     */
    public static void setIndexedFlag(Context context, int id) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(StringDecryptor.decrypt(-6526644816509429334L), Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            editor.putBoolean(StringDecryptor.decrypt(-6526644868049036886L) + id, true);
            editor.commit();
        }
    }

    /**
     * Reads a fixed decoded key. The default for a null context and the default for a missing key
     * come from two separate constants.
     */
    public static String getPrimaryString(Context context) {
        String primaryString = StringDecryptor.decrypt(-6526645684092823126L);
        if (context != null) {
            SharedPreferences preferences =
                    context.getSharedPreferences(StringDecryptor.decrypt(-6526645568128706134L), Context.MODE_PRIVATE);
            primaryString = preferences.getString(StringDecryptor.decrypt(-6526645619668313686L), StringDecryptor.decrypt(-6526645679797855830L));
        }
        return primaryString;
    }

    /**
     * Same pattern as getPrimaryString, with its own file, key and default constants; the local
     * named primaryString holds this value.
     */
    public static String getSecondaryString(Context context) {
        String primaryString = StringDecryptor.decrypt(-6526645297545766486L);
        if (context != null) {
            SharedPreferences preferences =
                    context.getSharedPreferences(StringDecryptor.decrypt(-6526645198761518678L), Context.MODE_PRIVATE);
            primaryString = preferences.getString(StringDecryptor.decrypt(-6526645250301126230L), StringDecryptor.decrypt(-6526645293250799190L));
        }
        return primaryString;
    }

    /**
     * Writes under a decoded key with commit.
     */
    public static void putPrimaryString(Context context, String value) {

        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(StringDecryptor.decrypt(-6526645104272238166L), Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            editor.putString(StringDecryptor.decrypt(-6526645155811845718L), value);
            editor.commit();
        }
    }
}
