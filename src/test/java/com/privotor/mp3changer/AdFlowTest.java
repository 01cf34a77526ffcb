/*
 * Runs the real Splash against an HttpServer on loopback, pointing Utils.main_api_adver at it,
 * then checks what Splash stored in PrefManager_data and All_Banner_Data and which screen it
 * started; the other tests press buttons on StartActivity, SkipActivity and DialogActivity and
 * read the started Intent. Static fields these tests set and read, such as Utils.host and
 * All_Banner_Data's lists, live across tests, so each test sets what it needs before building a
 * screen.
 */
package com.privotor.mp3changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.DialogActivity;
import com.example.app_advertise.AddUtils_1.PrefManager_data;
import com.example.app_advertise.Intertial.constant.Utils;
import com.privotor.mp3changer.Activity.MyVideoActivity;
import com.privotor.mp3changer.Activity.SelectVideoActivity;
import com.privotor.mp3changer.Startsplash.SkipActivity;
import com.privotor.mp3changer.Startsplash.Splash;
import com.privotor.mp3changer.Startsplash.StartActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The ad configuration at the splash (served from loopback), the home screen and the exit question.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    /**
     * The Splash of the last splashWith call, kept so a test can check that it starts no second
     * screen.
     */
    private Activity splashed;

    /**
     * Serves body as the ad configuration, opens Splash online with its permissions granted and
     * returns the screen it opens next.
     */
    private Intent splashWith(String body) throws Exception {
        // Port 0 lets the system pick a free port, read back below through getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, not the character count, so a body with
            // non-ASCII text is still sent whole.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Both are set before Splash is built so its request reaches this server.
        Utils.host = "127.0.0.1";
        Utils.main_api_adver = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads";
        Phone.network(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        splashed = Robolectric.buildActivity(Splash.class).setup().get();
        // The server is stopped only after the next screen's Intent is in hand, so Splash's
        // request has been answered by then.
        Intent next = Phone.waitForNext(splashed);
        server.stop(0);
        return next;
    }

    /**
     * Builds one adver_p object with a single type_p ad; the type letter also prefixes the ad's id
     * and priority keys, e.g. slot("B", "2", "Admob") gives "B_id":"2", "B_priority":"1" and
     * ad_key "key2".
     */
    private static String slot(String type, String id, String adName) {
        return "{\"Ad_p_id\":\"" + id + "\",\"adver_priority\":\"1\",\"priority\":\"1\",\"Type\":\"" + type
                + "\",\"Type_priority\":\"1\",\"type_p\":[{\"" + type + "_id\":\"" + id + "\",\"Type_priority\":\"1\","
                + "\"adver_id\":\"" + id + "\",\"view_id\":\"0\",\"" + type + "_priority\":\"1\",\"advertise\":"
                + "{\"adv_name\":\"" + adName + "\",\"adv_type\":\"" + type + "\",\"ad_key\":\"key" + id + "\",\"adv_id\":\"" + id + "\"}}]}";
    }

    @Test
    public void aConfigurationWithAdSlotsIsKeptAndOpensSkip() throws Exception {
        // Only app_Startup_Inter_ads is "true"; the loop adds the other fourteen flags as "false",
        // so the stored value checked below can come only from this key.
        StringBuilder appInfo = new StringBuilder("{\"app_Startup_Inter_ads\":\"true\"");
        for (String key : new String[]{"Fb_Banner", "Fb_Inter", "Fb_Full_Native", "Fb_Half_Native", "Fb_Native_Banner",
                "Admb_Banner", "Admb_Inter", "Admb_Native", "Startup_Banner", "Startup_Native", "Cust_Banner",
                "Cust_Inter", "Cust_Native", "Cust_Native_Banner"}) {
            appInfo.append(",\"app_").append(key).append("_ads\":\"false\"");
        }
        appInfo.append(",\"app_web_inter\":\"0\",\"app_web_native\":\"0\",\"app_web_banner\":\"0\"}");
        String entry = "{\"priority_id\":\"1\",\"app_id\":\"42\",\"adver_priority\":\"1\","
                + "\"app_info\":" + appInfo + ",\"adver_p\":[" + slot("I", "1", "StartApp") + "," + slot("B", "2", "Admob")
                + "," + slot("N", "3", "Admob") + "]}";
        // Two priority entries that differ only in app_id, 41 first and 42 second; the test
        // expects 42 to be the stored one.
        String body = "{\"status\":\"1\",\"priority\":[" + entry.replace("\"42\"", "\"41\"") + "," + entry
                + "],\"exit_ads\":[{\"exit_id\":\"1\",\"view_id\":\"0\",\"enabled\":\"true\"}]}";

        Intent next = splashWith(body);
        // Runs pending main-looper work so a second start, if Splash made one, is recorded before
        // the null check.
        Phone.idle();
        assertNull("the next screen opens once", shadowOf(splashed).getNextStartedActivity());

        Context context = Phone.context();
        assertEquals("true", new PrefManager_data(context).getApp_Startup_Inter_ads());
        // app_id has no getter, so the preferences file is opened directly by PREFS_NAME.
        assertEquals("42", context.getSharedPreferences(PrefManager_data.PREFS_NAME, Context.MODE_PRIVATE).getString("app_id", ""));
        assertEquals(1, All_Banner_Data.list_intertial_ads.size());
        assertEquals("I", All_Banner_Data.list_intertial_ads.get(0).getType());
        assertEquals(2, All_Banner_Data.list_Banner_ads.size());
        assertEquals(SkipActivity.class.getName(), next.getComponent().getClassName());

        // Built from the Intent Splash sent, so the screen gets whatever extras Splash put in it.
        Activity skip = Robolectric.buildActivity(SkipActivity.class, next).setup().get();
        skip.findViewById(R.id.btn_skip).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(skip).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skip.isFinishing());
    }

    @Test
    public void aConfigurationWithoutAdsGoesStraightToStart() throws Exception {
        // A status of "0" and a body that is not JSON must both lead straight to StartActivity;
        // the body is the message, so a failure names its case.
        for (String body : new String[]{"{\"status\":\"0\"}", "<html>not the configuration</html>"}) {
            assertEquals(body, StartActivity.class.getName(), splashWith(body).getComponent().getClassName());
        }
    }

    private static String nextScreen(Activity activity, int view) {
        activity.findViewById(view).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeOpensEachScreen() {
        Activity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Each button is pressed offline and then online, and must open the same screen both
        // times.
        for (boolean online : new boolean[]{false, true}) {
            Phone.network(online);
            assertEquals(MyVideoActivity.class.getName(), nextScreen(home, R.id.imgcreation));
            assertEquals(SelectVideoActivity.class.getName(), nextScreen(home, R.id.imgstart));
        }
        // With activity checks on, an Intent that no activity resolves is not recorded as started,
        // so the first rate click with no store yields null.
        shadowOf(home.getApplication()).checkActivities(true);
        home.findViewById(R.id.imgrateus).performClick();
        assertNull("no app store: nothing opens", shadowOf(home).getNextStartedActivity());
        // A store activity is registered for the exact market URI the rate button uses; after that
        // the same click records an ACTION_VIEW intent.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Details";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.videosongchanger.mp3changer")), store);
        home.findViewById(R.id.imgrateus).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market", rate.getData().getScheme());
    }

    /**
     * Back on home asks first, then answers with the given button, or with Back when it is 0.
     */
    private boolean homeClosesAfter(int answer) {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity home = controller.get();
        home.onBackPressed();
        // Back on home opens the question instead of closing home.
        Intent question = shadowOf(home).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), question.getComponent().getClassName());
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, question).setup().get();
        if (answer == 0) {
            dialog.onBackPressed();
        } else {
            dialog.findViewById(answer).performClick();
        }
        assertTrue(dialog.isFinishing());
        // Pausing and resuming home makes it run onResume after the dialog has set its flag.
        controller.pause().resume();
        return home.isFinishing();
    }

    @Test
    public void exitQuestion() {
        // No keeps home open; Yes and Back both finish it. Each call builds a new home and a new
        // dialog.
        assertFalse(homeClosesAfter(R.id.btn_no));
        assertTrue(homeClosesAfter(R.id.btn_yes));
        assertTrue(homeClosesAfter(0));
    }

    @Test
    public void urlValidator() {
        assertTrue(Utils.urlValidator("http://127.0.0.1/AppLogo/"));
        assertFalse(Utils.urlValidator("not a url"));
        // Null must give false rather than throw.
        assertFalse(Utils.urlValidator(null));
    }
}
