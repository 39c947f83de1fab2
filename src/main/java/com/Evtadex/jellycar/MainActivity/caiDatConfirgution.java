/*
 * Applies the saved language (LanguageReturn) as the locale of the context it was given: it sets
 * the default locale and updates that context's resources configuration.
 */
package com.Evtadex.jellycar.MainActivity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class caiDatConfirgution {
    private Context context;
    public caiDatConfirgution(Context context){
        this.context=context;
    }

    public void okSetting(){
        Locale locale = new Locale(new LanguageReturn(context).getLanguage());
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
