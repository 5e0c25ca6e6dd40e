/*
 * Stores the chosen language code and a JSON-serialised language list in one application
 * preferences file. The constructor fills the static preferences, editor and instance fields, so
 * getInstance returns null until one object has been created. Every later object replaces these
 * shared fields.
 */
package utility.tech.translateit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import utility.tech.translateit.MyApplication;
import utility.tech.translateit.models.LanguageModel;

public class SessionManager {
    private static final String TAG = SessionManager.class.getSimpleName();

    /**
     * One editor is shared by both save methods, and each save applies asynchronously.
     */
    private static SharedPreferences.Editor editor;

    private static SharedPreferences pref;

    private Context context;

    private static final int PRIVATE_MODE = 0;

    private static SessionManager instance;

    public SessionManager() {
        context = MyApplication.getInstance();
        instance = this;
        pref = context.getSharedPreferences("ApplicationPreference", PRIVATE_MODE);
        editor = pref.edit();
    }

    public static SessionManager getInstance() {
        return instance;
    }

    public void saveLangCode(String langCode) {
        editor.putString("langCode", langCode);
        editor.apply();
    }

    public String getLangCode() {
        // Null when no code has been saved.
        return pref.getString("langCode", null);
    }

    public void saveLanguages(List<LanguageModel> languages) {
        Gson gson = new Gson();
        String json = gson.toJson(languages);
        editor.putString("languageList", json);
        editor.apply();
    }

    public List<LanguageModel> getLanguages() {
        Gson gson = new Gson();
        // Without a saved list, the empty default string is what Gson parses.
        String json = pref.getString("languageList", "");
        Log.d(TAG, "getUser: " + json);
        // The TypeToken subclass keeps the generic element type, so Gson builds LanguageModel
        // objects rather than generic maps.
        Type listType = new TypeToken<List<LanguageModel>>() {
        }.getType();
        return gson.fromJson(json, listType);
    }

}
