/*
 * Checks the launcher flow: the package's launch intent targets the start-up activity, which, once
 * the main looper has run its posted work, starts the preview activity and finishes itself.
 */
package com.norvinix.casiits.castitactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CastiStartUpActivityTest {

    @Test
    public void launcherStartsPreviewAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's MAIN/LAUNCHER entry, so this also checks
        // which activity is the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(CastiStartUpActivity.class.getName(), launch.getComponent().getClassName());

        CastiStartUpActivity activity = Robolectric.buildActivity(CastiStartUpActivity.class, launch).setup().get();
        // Idling runs work posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CastiPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
