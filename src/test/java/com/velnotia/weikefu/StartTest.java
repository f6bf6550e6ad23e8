/*
 * Checks that the package's launch intent opens StarLoginActivity and that this screen shows its
 * three choices, the views tv_phone_login, tv_wx_login and tv_one.
 */
package com.velnotia.weikefu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensStarLoginWithItsChoices() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.velnotia.weikefu");
        assertEquals(StarLoginActivity.class.getName(), launch.getComponent().getClassName());
        // Built from the launch intent itself, so the activity gets exactly what a launch
        // delivers.
        Activity activity = Robolectric.buildActivity(StarLoginActivity.class, launch).setup().get();
        for (int id : new int[]{R.id.tv_phone_login, R.id.tv_wx_login, R.id.tv_one}) {
            assertTrue(activity.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }
}
