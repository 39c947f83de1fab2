/*
 * Collects string constants used as extra keys, database names and table names, so the code that
 * sends a value and the code that reads it use one spelling. A value must stay exactly the same as
 * any stored data or extras already written under it.
 */
package com.Evtadex.jellycar.MainActivity;

public class KEY_STRING {

    public static final String BOOLEAN_SEND="BOLENSENDss";

    public static final String DATABASE_NAME5 = "nw";
    public static final String DATABASE_NAME6 = "dat6";


    public static final String ID_SEND = "id_send";
    public static final String LEVEL_SEND = "levellll_send";
    public static final String NAME_SEND = "name_send";
    public static final String LOG_TAG = "HEHE";
    public static final String EXERCISE_SEND="EXERCISE_SENDss";
    public static final String TOTALTIME="TOTALTIMEssss";
    public static final String TABLE_NUMBER_DAY = "workout30";
    public static final String TABLE_DAY_DONE = "day30";
    public static final String SOUNDON="isSoundOnS";
    public static final String SCREENON="isScreenS";
    public static final String STT="stttttt";

}
