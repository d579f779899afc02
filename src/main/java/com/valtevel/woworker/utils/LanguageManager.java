/*
 * Holds UI strings per language in static state. On the first getInstance it lists language
 * folders under an asset directory and parses two JSON files per language into two maps. It then
 * picks the active language from a stored preference, or failing that from the device locale.
 * getString looks up a key in the active language's strings, then in its default strings, then
 * returns a fixed fallback. Because the maps and the selection are static, every caller sees the
 * same active language, and reset reloads into the same maps.
 */
package com.valtevel.woworker.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valtevel.woworker.beans.Company;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;

import strings.crypto.runtime.StringDecryptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageManager {

    private Context context;
    /**
     * Assigned in getInstance before the languages are loaded. setLanguage writes through it once
     * default strings exist.
     */
    private static DatabaseHelper preferences;

    private static String language;
    private static JSONObject defaultStrings;
    private static JSONObject languageStrings;

    public static LanguageManager instance;

    /**
     * Folder names found under the languages asset directory. It keeps its previous value when the
     * listing is empty, so with no folders both maps stay empty.
     */
    private static String[] languages;

    private static HashMap<String, JSONObject> defaultStringsByLanguage;
    private static HashMap<String, JSONObject> stringsByLanguage;

    static {
        StringDecryptor.decrypt(-6526279817303713366L);
        StringDecryptor.decrypt(-6526279851663451734L);
        StringDecryptor.decrypt(-6526279907498026582L);
        StringDecryptor.decrypt(-6526279993397372502L);
        languages = new String[0];
        defaultStringsByLanguage = new HashMap<>();
        stringsByLanguage = new HashMap<>();
    }

    /**
     * A language missing from a loaded map sets the matching active object to null, and getString
     * then falls through to the next source. The choice is persisted only when default strings
     * were loaded, so an empty asset set leaves the stored preference untouched.
     */
    public static void setLanguage(String newLanguage) {
        language = newLanguage;

        if (defaultStringsByLanguage != null && defaultStringsByLanguage.keySet().size() > 0) {
            defaultStrings = defaultStringsByLanguage.get(language);
            preferences.putValue(TextBuilder.defaultTextTwo(), newLanguage);
        }

        if (stringsByLanguage != null && stringsByLanguage.keySet().size() > 0) {
            languageStrings = stringsByLanguage.get(language);
        }
    }

    public static String getLanguage(){
        return language;
    }

    /**
     * Lazily builds the singleton. The preference helper is assigned before loadLanguages runs, so
     * the setLanguage calls below can persist the choice. A stored language always wins. Otherwise
     * the device code is used if it has default strings, then a particular alternate code if the
     * device code matches a second one, and finally a fixed code.
     */
    public static LanguageManager getInstance(Context context) {
        if (instance == null) {
            instance = new LanguageManager();
            instance.setContext(context);
            //Check default language in preferences
            preferences = DatabaseHelper.getInstance(context);
            String defaultLanguage = preferences.queryValue(TextBuilder.defaultTextTwo());
            instance.loadLanguages();

            //Determine language string based on device locale
            if (TextUtils.isEmpty(defaultLanguage)) {

                String languageCode = WorkerUtils.getLanguageCode();
                if (defaultStringsByLanguage.containsKey(languageCode)) {
                    setLanguage(languageCode);
                } else if (languageCode.equals(StringDecryptor.decrypt(-6526279310497572438L)) && defaultStringsByLanguage.containsKey(StringDecryptor.decrypt(-6526279323382474326L))) {
                    setLanguage(StringDecryptor.decrypt(-6526279336267376214L));
                } else {
                    setLanguage(StringDecryptor.decrypt(-6526279349152278102L));
                }

            } else {
                setLanguage(defaultLanguage);
            }
        }

        return instance;
    }

    /**
     * If no language was ever chosen, a fixed one is set first. The lookup order is active
     * language strings, then default strings, then a fixed fallback. A key missing from both
     * objects yields that fallback value.
     */
    public static String getString(String key) {
        if (language == null) {
            setLanguage(StringDecryptor.decrypt(-6526279447936525910L));
        }
        String returnString = null;
        if (languageStrings != null) {
            try {
                returnString = languageStrings.getString(key);
            } catch (JSONException e) {
            }
            if (returnString == null && defaultStrings != null) {
                try {
                    returnString = defaultStrings.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (defaultStrings != null) {
            try {
                returnString = defaultStrings.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (returnString == null) {
            returnString = StringDecryptor.decrypt(-6526279460821427798L);
        }

        return returnString;
    }


    /**
     * Repeats the device-locale choice from getInstance, ignoring the stored preference. It
     * returns the resulting language. Through setLanguage this also overwrites the stored
     * preference when default strings are loaded.
     */
    public static String resolveLanguage(){
        String languageCode = WorkerUtils.getLanguageCode();
        if (defaultStringsByLanguage.containsKey(languageCode)) {
            setLanguage(languageCode);
        } else if (languageCode.equals(StringDecryptor.decrypt(-6526279362037179990L)) && defaultStringsByLanguage.containsKey(StringDecryptor.decrypt(-6526279374922081878L))) {
            setLanguage(StringDecryptor.decrypt(-6526279387806983766L));
        } else {
            setLanguage(StringDecryptor.decrypt(-6526279400691885654L));
        }
        return language;
    }

    /**
     * Reads each language's default-strings file completely and parses it. A language whose file
     * is missing or malformed is logged and skipped, so it simply has no entry in the map.
     */
    private void loadDefaultStrings() {
        for (String lang : languages) {
            try {
                InputStream is = context.getAssets().open(StringDecryptor.decrypt(-6526279542425806422L) + File.separator + lang + File.separator + StringDecryptor.decrypt(-6526279576785544790L));

                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                // The bytes are decoded with the platform default charset.
                String json = new String(buffer);
                JSONObject langObj = new JSONObject(json);

                defaultStringsByLanguage.put(lang, langObj);

            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
		}
    }

    /**
     * Works the same way as loadDefaultStrings, but reads a second file per language into
     * stringsByLanguage.
     */
    private void loadLanguageStrings() {
        for (String lang : languages) {
            try {
                InputStream is = context.getAssets().open(StringDecryptor.decrypt(-6526279632620119638L) + File.separator + lang + File.separator + StringDecryptor.decrypt(-6526279666979858006L));

                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                String json = new String(buffer);
                JSONObject langObj = new JSONObject(json);

                stringsByLanguage.put(lang, langObj);

            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Returns true whenever the listing succeeds, even for an empty directory.
     */
    private boolean listLanguages(String rootDirectory) {
        try {
            String[] assets = context.getAssets().list(rootDirectory);
            if (assets.length > 0) {
                languages = assets;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Drops the singleton and builds it again, rereading the preference and the assets. The static
     * maps are not cleared, so entries from earlier loads stay unless a reload overwrites them.
     */
    public static void reset(Context context) {
        instance = null;
        getInstance(context);
    }

    /**
     * Picks a language for a company. A particular code is chosen only when beanLanguage matches a
     * given code, default strings exist for it and the company lists it. Otherwise the company's
     * default language is used, or a fixed code when that default is empty.
     */
    public static String getLanguageFor(String beanLanguage, Company company) {
        String language = company.getDefaultLanguage();
        if (beanLanguage.equals(StringDecryptor.decrypt(-6526279752879203926L)) && defaultStringsByLanguage.containsKey(StringDecryptor.decrypt(-6526279765764105814L)) && company.existInLanguages(StringDecryptor.decrypt(-6526279778649007702L))) {
            language = StringDecryptor.decrypt(-6526279791533909590L);
        }
        else {
            if (TextUtils.isEmpty(language)) {
                language = StringDecryptor.decrypt(-6526279804418811478L);
            }
        }
        return language;
    }

    /**
     * The order is required: the folder list must be filled before either loader iterates it.
     */
    public void loadLanguages() {
        listLanguages(StringDecryptor.decrypt(-6526279413576787542L));
        loadDefaultStrings();
        loadLanguageStrings();
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
