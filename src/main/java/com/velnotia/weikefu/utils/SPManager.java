/*
 * Static store over the "user" preferences file. init must run first, because every other method
 * uses the instance it stores.
 */
package com.velnotia.weikefu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in member's values, kept in SharedPreferences.
 */
public class SPManager {
    private static SharedPreferences sp;

    public static void init(Context context) {
        // The application context avoids holding an activity in a static field.
        sp = context.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        // apply writes in the background, but reads right after it already see the new value.
        sp.edit().putString(key, value).apply();
    }

    public static void putMEMID(String memid) {
        put("MEMID", memid);
    }

    public static String getMEMID() {
        // Returns an empty string when no member id was saved.
        return sp.getString("MEMID", "");
    }

    public static void putIDENTIFIER(String identifier) {
        put("IDENTIFIER", identifier);
    }

    public static void putUSERSIG(String usersig) {
        put("USERSIG", usersig);
    }

    public static void putHead(String head) {
        put("HEAD", head);
    }
}
