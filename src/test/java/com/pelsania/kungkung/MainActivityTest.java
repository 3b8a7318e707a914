/*
 * Checks that the launcher intent resolves to MainActivity and that the intro dialog appears on
 * the first start only.
 */
package com.pelsania.kungkung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void launcherStartsMainActivityAndShowsIntroOnlyOnFirstStart() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelsania.kungkung");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, launch).setup();
        AlertDialog intro = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(intro);
        assertTrue(intro.isShowing());

        // Clears the recorded dialog so the second check cannot see the one from the first start.
        ShadowAlertDialog.reset();
        // Both starts share the same application and its preferences within this test, which is
        // what lets the second start behave differently.
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
