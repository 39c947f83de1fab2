/*
 * Reads the saved language code from the same preferences file and key that MainActivity uses,
 * returning "en" when nothing has been saved.
 */
package com.Evtadex.jellycar.MainActivity;

import android.content.Context;
import android.content.SharedPreferences;

public class LanguageReturn {
    private Context context;
    public LanguageReturn(Context context){
        this.context=context;
    }

    public String getLanguage() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MainActivity.SHAREPRE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(MainActivity.NAME_SAVE, "en");
    }
}
