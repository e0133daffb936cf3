/*
 * Stores and reads string values in one shared preferences file, through one instance shared by
 * every caller of getInstance. The file name lives in the static NameFileInShared, which the
 * constructor reads and setNameFile replaces.
 */
package pe.ixretia.cogopperuapp.idpproyect.Clases;

import android.content.Context;
import android.content.SharedPreferences;

public class CachePreferences {

    private SharedPreferences sharedPreferences;
    private Context context;
    private static CachePreferences yourPreference;
    public static String NameFileInShared="file_name_in_shared";

    /**
     * Builds the instance on the first call only, but stores the context on every call, so
     * setNameFile uses the latest caller's application context.
     */
    public static CachePreferences getInstance(Context context) {
        if (yourPreference == null) {
            yourPreference = new CachePreferences(context);
        }
        yourPreference.context = context.getApplicationContext();
        return yourPreference;
    }

    /**
     * Relies on the context stored by getInstance and reopens preferences under the new name.
     */
    public void setNameFile(String nameFile){
        NameFileInShared=nameFile;
        sharedPreferences = context.getSharedPreferences(nameFile, Context.MODE_PRIVATE);
    }

    public CachePreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(NameFileInShared, Context.MODE_PRIVATE);
    }

    public void saveData(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is on disk when this returns.
        editor.commit();
    }

    /**
     * Returns "" both for a missing key and when no preferences are open.
     */
    public String getData(String key) {
        String value = "";
        if (sharedPreferences != null) {
            value = sharedPreferences.getString(key, "");
        }
        return value;
    }

}
