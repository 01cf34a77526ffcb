/*
 * These tests resolve the app's launcher intent, check that it points to Splash, and build that
 * activity with the same intent. They then answer its last permission request by granting or
 * denying every permission, run the main looper, and read the next activity Splash started. Either
 * answer must lead to StartActivity with Splash finishing, and a denial must also show a toast.
 */
package com.privotor.mp3changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.privotor.mp3changer.Startsplash.Splash;
import com.privotor.mp3changer.Startsplash.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The start: the README's start command runs this class. It opens the activity the launcher
 * intent resolves to and answers its permission request as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    /**
     * Looks the activity up the way a launcher would, by ACTION_MAIN, CATEGORY_LAUNCHER and the
     * app's package, instead of naming the class. This means a changed manifest entry fails the
     * name assertion.
     */
    private Activity launch() throws Exception {
        Phone.network(false);
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        assertEquals(Splash.class.getName(), name);
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
    }

    private Intent answer(Activity splash, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash).getNextStartedActivity(); // the permission dialog
        // Gives every requested permission the same answer, one entry for each name in the
        // request.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // When granting, the permissions are also granted on the application, so that later
        // permission checks agree with the results passed in. A denial grants nothing.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf((Application) splash.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Delivers the answer straight to the activity's callback with the request's own code and
        // permission names.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Runs what the callback posted to the main looper. If nothing was started, the next call
        // returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void allowingThePermissionsReachesStartActivity() throws Exception {
        Activity splash = launch();
        Intent next = answer(splash, PackageManager.PERMISSION_GRANTED);
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Builds StartActivity from the intent Splash sent, so that the test also checks the
        // second screen can start.
        Activity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        System.out.println("Started " + splash.getLocalClassName() + ", reached " + start.getLocalClassName());
    }

    @Test
    public void denyingAPermissionSaysSoAndGoesOnToStartActivity() throws Exception {
        Activity splash = launch();
        Intent next = answer(splash, PackageManager.PERMISSION_DENIED);
        // A denial must show this exact toast text and still move on to StartActivity.
        assertEquals("PERMISSIONS Denied", ShadowToast.getTextOfLatestToast());
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
