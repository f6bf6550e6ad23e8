/*
 * Starts the given activity class through an explicit intent built from context.
 */
package net.blue.dev.android.utils;

import android.content.Context;
import android.content.Intent;

public class PageJump {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
