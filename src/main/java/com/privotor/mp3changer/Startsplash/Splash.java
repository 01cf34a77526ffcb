/*
 * Runs the launch screen: it makes sure the storage permissions are granted, checks that a host
 * can be reached, then downloads an ad configuration with Volley and parses it into the static
 * lists of All_Banner_Data, the static ads_data and values kept in PrefManager_data. Control
 * passes from onCreate or the permission callback to RetrieveFeedTask, then to get_ad_data, then
 * to check_for_ad, which starts interstitial loads and schedules either adCheckRunnable or
 * startActivityRunnable. A failure at any step after the permission check posts
 * startActivityRunnable at once or after the splash delay. The state shared between steps is
 * static, so values from an earlier parse in the same process stay visible until a later parse
 * overwrites them.
 */
package com.privotor.mp3changer.Startsplash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.Parcebles_ads.Exit_ads;
import com.example.app_advertise.AddUtils_1.Parcebles_ads.View_t;
import com.example.app_advertise.AddUtils_1.Parcebles_ads.ads_data_parcels;
import com.example.app_advertise.AddUtils_1.Parcebles_ads.adv_data;
import com.example.app_advertise.AddUtils_1.Parcebles_ads.adver_p;
import com.example.app_advertise.AddUtils_1.Parcebles_ads.app_info;
import com.example.app_advertise.AddUtils_1.Parcebles_ads.type_p;
import com.example.app_advertise.AddUtils_1.PrefManager_data;
import com.example.app_advertise.AddUtils_1.advertise_constants;
import com.example.app_advertise.Intertial.constant.Utils;
import com.privotor.mp3changer.R;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Launch activity that ends by opening StartActivity or SkipActivity and finishing itself, so it
 * is not left on the back stack on those paths.
 */
public class Splash extends AppCompatActivity {
    /**
     * Delay in milliseconds, 3000 ms, used before navigating on the offline path, the failed-probe
     * path and after parsing, so the splash layout stays on screen for at least that long there.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    PrefManager_data pre_data;
    ConnectionDetector connectionDetector;
    /**
     * Number of adver_p entries in the last parsed priority entry. It is static, so it keeps its
     * value across activity instances in one process; adCheckRunnable opens SkipActivity when it
     * is non-zero. It stays 0 until a parse reaches an adver_p array.
     */
    public static int advertise_size;
    /**
     * Built while the activity is constructed on the main thread, so it is bound to the main
     * looper and the runnables posted to it run on the UI thread, where starting activities is
     * allowed.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must be created before any network callback, because onResponse and check_for_ad read
        // and write preferences through it.
        pre_data = new PrefManager_data(Splash.this);
        connectionDetector = new ConnectionDetector(Splash.this);
        // If any permission is missing, all of them are requested and nothing else is scheduled
        // here; the flow resumes in onRequestPermissionsResult.
        if (!hasPermissions(Splash.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(Splash.this, PERMISSIONS, PERMISSION_ALL);
        } else {
            if (connectionDetector.isConnectingToInternet()) {
                // Online with permissions granted: probe the host off the main thread before
                // fetching the ad configuration.
                new RetrieveFeedTask().execute();
            } else {
                // Without a connection, adCheckRunnable runs after 3000 ms and checks the
                // connection again. If still offline it opens StartActivity; if the connection has
                // come up, it decides on whatever advertise_size holds, which is 0 unless an
                // earlier parse in this process set it.
                handler.postDelayed(adCheckRunnable, SPLASH_DISPLAY_LENGTH);
            }
        }
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code are ignored there.
     */
    public static final int PERMISSION_ALL = 200;

    /**
     * Keep READ_EXTERNAL_STORAGE first: the permission callback decides on grantResults[0] alone,
     * so reordering this array changes which permission gates the ad step.
     */
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET
    };

    /**
     * Returns false at the first permission that is not granted and true otherwise. A null context
     * or null array skips the loop and returns true, as does an empty array. Example: with READ
     * granted and WRITE denied, the loop passes the first entry, stops at the second and returns
     * false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only PERMISSION_ALL is handled; a result for another request code schedules no
        // navigation, leaving the splash on screen.
        switch (requestCode) {
            case PERMISSION_ALL:
                // Only the first result, for READ_EXTERNAL_STORAGE, decides whether the flow goes
                // on with the ad step. The other results are not looked at.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The connection is checked again here because it may have changed while the
                    // permission dialog was open.
                    if (connectionDetector.isConnectingToInternet()) {
                        new RetrieveFeedTask().execute();
                    } else {
                        // Offline after the grant, StartActivity opens immediately, without the
                        // 3000 ms delay that the offline path in onCreate uses.
                        handler.post(startActivityRunnable);
                    }
                } else {
                    // On denial the user is told so, and StartActivity opens without the ad step.
                    Toast.makeText(this, "PERMISSIONS Denied", Toast.LENGTH_LONG).show();
                    handler.post(startActivityRunnable);
                }
                break;
        }
    }

    /**
     * Opens StartActivity and finishes this activity. The work is posted once more through a
     * Handler made on the thread running run(), which is the main thread for the callers in this
     * class, so the navigation runs on a later pass of the loop rather than inside the caller.
     */
    Runnable startActivityRunnable = new Runnable() {
        @Override
        public void run() {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Intent mainIntent = new Intent(Splash.this, StartActivity.class);
                    startActivity(mainIntent);
                    // Finishing removes the splash from the back stack, so Back from StartActivity
                    // does not return here.
                    finish();
                }
            });
        }
    };

    /**
     * Chooses the next screen after the splash delay. Example: online with advertise_size 3 opens
     * SkipActivity; online with advertise_size 0, or offline, opens StartActivity through
     * startActivityRunnable.
     */
    Runnable adCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // The connection is read at run time, not when the runnable was posted, so a
            // connection that dropped during the 3000 ms delay sends the user to StartActivity.
            if (connectionDetector.isConnectingToInternet()) {
                if (advertise_size == 0) {
                    handler.post(startActivityRunnable);
                } else {
                    Intent mainIntent = new Intent(Splash.this, SkipActivity.class);
                    startActivity(mainIntent);
                    // Finishes directly here; this branch does not go through
                    // startActivityRunnable.
                    finish();
                }
            } else {
                handler.post(startActivityRunnable);
            }
        }
    };

    /**
     * Checks that the host resolves, on a background thread, because Android rejects network calls
     * on the main thread; the result is passed to onPostExecute on the UI thread.
     */
    class RetrieveFeedTask extends AsyncTask<Void, Void, Boolean> {
        private Exception exception;

        @Override
        protected Boolean doInBackground(Void... urls) {
            try {
                // A name that cannot be resolved throws UnknownHostException, which the catch
                // turns into false.
                InetAddress inetAddress = InetAddress.getByName(Utils.host);
                // The probe's result is ignored; only a failed lookup or probe counts as offline.
                inetAddress.isReachable(3000);
                return true;
            } catch (Exception e) {
                // Any exception from the lookup or probe is treated as offline.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean onlineStatus) {
            // The Boolean is never null, since doInBackground returns only true or false, so
            // unboxing it here cannot throw.
            if (onlineStatus) {
                get_ad_data();
            } else {
                // When the probe fails, adCheckRunnable is skipped and StartActivity opens after
                // 3000 ms.
                handler.postDelayed(startActivityRunnable, SPLASH_DISPLAY_LENGTH);
            }
        }
    }

    private static final String TAG = "Splash";
    /**
     * Rebuilt for each priority entry during a parse, so after a parse it holds the last entry's
     * data; being static, it is shared with any code in the process that reads it.
     */
    public static ads_data_parcels ads_data;

    /**
     * Fetches the ad configuration with a GET and parses it on the response callback. Status "1"
     * fills preferences and static lists and then calls check_for_ad; any other status, a parse
     * error or a network error goes straight to StartActivity.
     */
    public void get_ad_data() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Utils.main_api_adver,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The raw response is saved before parsing, so even a body that fails to
                        // parse, or has a status other than "1", ends up in preferences.
                        pre_data.setJsonData(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing status key throws JSONException, which the catch below
                            // turns into an immediate StartActivity.
                            String status = jsonObject.getString("status");
                            if (status.equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("priority");
                                // Each priority entry writes the same preference keys and static
                                // fields, so when there are several entries, the last one's values
                                // are what remain.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object_priority = jsonArray.getJSONObject(i);
                                    String priority_id = object_priority.getString("priority_id");
                                    String app_id = object_priority.getString("app_id");
                                    pre_data.setApp_id(app_id);
                                    String adver_priority = object_priority.getString("adver_priority");
                                    // Every key below is read with getString or getJSONObject, so
                                    // one missing key throws and abandons the whole parse;
                                    // preferences already written by then stay in place.
                                    JSONObject jsonObject_app_info = object_priority.getJSONObject("app_info");
                                    String app_Fb_Banner_ads = jsonObject_app_info.getString("app_Fb_Banner_ads");
                                    String app_Fb_Inter_ads = jsonObject_app_info.getString("app_Fb_Inter_ads");
                                    String app_Fb_Full_Native_ads = jsonObject_app_info.getString("app_Fb_Full_Native_ads");
                                    String app_Fb_Half_Native_ads = jsonObject_app_info.getString("app_Fb_Half_Native_ads");
                                    String app_Fb_Native_Banner_ads = jsonObject_app_info.getString("app_Fb_Native_Banner_ads");
                                    String app_Admb_Banner_ads = jsonObject_app_info.getString("app_Admb_Banner_ads");
                                    String app_Admb_Inter_ads = jsonObject_app_info.getString("app_Admb_Inter_ads");
                                    String app_Admb_Native_ads = jsonObject_app_info.getString("app_Admb_Native_ads");
                                    String app_Startup_Banner_ads = jsonObject_app_info.getString("app_Startup_Banner_ads");
                                    String app_Startup_Native_ads = jsonObject_app_info.getString("app_Startup_Native_ads");
                                    String app_Startup_Inter_ads = jsonObject_app_info.getString("app_Startup_Inter_ads");
                                    String app_Cust_Banner_ads = jsonObject_app_info.getString("app_Cust_Banner_ads");
                                    String app_Cust_Inter_ads = jsonObject_app_info.getString("app_Cust_Inter_ads");
                                    String app_Cust_Native_ads = jsonObject_app_info.getString("app_Cust_Native_ads");
                                    String app_Cust_Native_Banner_ads = jsonObject_app_info.getString("app_Cust_Native_Banner_ads");
                                    String app_web_inter = jsonObject_app_info.getString("app_web_inter");
                                    String app_web_native = jsonObject_app_info.getString("app_web_native");
                                    String app_web_banner = jsonObject_app_info.getString("app_web_banner");
                                    pre_data.setApp_web_banner(app_web_banner);
                                    pre_data.setApp_web_inter(app_web_inter);
                                    pre_data.setApp_web_native(app_web_native);
                                    pre_data.setApp_fb_banner_ads(app_Fb_Banner_ads);
                                    pre_data.setApp_Fb_Inter_ads(app_Fb_Inter_ads);
                                    pre_data.setApp_Fb_Full_Native_ads(app_Fb_Full_Native_ads);
                                    pre_data.setApp_Fb_Half_Native_ads(app_Fb_Half_Native_ads);
                                    pre_data.setApp_Fb_Native_Banner_ads(app_Fb_Native_Banner_ads);
                                    pre_data.setApp_Admb_Banner_ads(app_Admb_Banner_ads);
                                    pre_data.setApp_Admb_Inter_ads(app_Admb_Inter_ads);
                                    pre_data.setApp_Admb_Native_ads(app_Admb_Native_ads);
                                    pre_data.setApp_Startup_Banner_ads(app_Startup_Banner_ads);
                                    pre_data.setApp_Startup_Native_ads(app_Startup_Native_ads);
                                    pre_data.setApp_Startup_Inter_ads(app_Startup_Inter_ads);
                                    pre_data.setApp_Cust_Banner_ads(app_Cust_Banner_ads);
                                    pre_data.setApp_Cust_Inter_ads(app_Cust_Inter_ads);
                                    pre_data.setApp_Cust_Native_ads(app_Cust_Native_ads);
                                    pre_data.setApp_Cust_Native_Banner_ads(app_Cust_Native_Banner_ads);
                                    // Built from the same strings just stored in preferences, so
                                    // the object and the preferences agree for this entry.
                                    app_info app_info = new app_info(app_Fb_Banner_ads, app_Fb_Inter_ads, app_Fb_Full_Native_ads, app_Fb_Half_Native_ads,
                                            app_Fb_Native_Banner_ads, app_Admb_Banner_ads, app_Admb_Inter_ads, app_Admb_Native_ads, app_Startup_Banner_ads,
                                            app_Startup_Native_ads, app_Startup_Inter_ads, app_Cust_Banner_ads,
                                            app_Cust_Inter_ads, app_Cust_Native_ads, app_Cust_Native_Banner_ads);
                                    List<adver_p> adver_ps = new ArrayList<>();
                                    JSONArray jsonArray_adp = object_priority.getJSONArray("adver_p");
                                    // Set before the entries are parsed, so it counts every
                                    // adver_p entry, including one whose parse then throws.
                                    advertise_size = jsonArray_adp.length();
                                    for (int ad_p = 0; ad_p < jsonArray_adp.length(); ad_p++) {
                                        JSONObject obj_addlist = jsonArray_adp.getJSONObject(ad_p);
                                        String adp_id = obj_addlist.getString("Ad_p_id");
                                        String obj_Adp_priority = obj_addlist.getString("adver_priority");
                                        String priority = obj_addlist.getString("priority");
                                        // Type selects which id and priority keys are read below:
                                        // "I" and "B" have their own branches, and every other
                                        // value, "N" included, uses the N_ keys.
                                        String type = obj_addlist.getString("Type");
                                        String type_priority = obj_addlist.getString("Type_priority");
                                        List<type_p> type_ps = new ArrayList<>();
                                        if (type.equals("I")) {
                                            JSONArray jsonArray_type_p = obj_addlist.getJSONArray("type_p");
                                            for (int tp = 0; tp < jsonArray_type_p.length(); tp++) {
                                                JSONObject obj_typep = jsonArray_type_p.getJSONObject(tp);
                                                String I_id = obj_typep.getString("I_id");
                                                String Type_priority = obj_typep.getString("Type_priority");
                                                String adver_id = obj_typep.getString("adver_id");
                                                String view_id = obj_typep.getString("view_id");
                                                String show_app_id = "";
                                                View_t view = null;
                                                // A view_id of "0" or the literal text "null" means
                                                // no view; in that case "apps" and "view_detail" are
                                                // not read and may be absent from the JSON.
                                                if (!view_id.equals("0") && !view_id.equals("null")) {
                                                    show_app_id = obj_typep.getString("apps");
                                                    JSONObject jsonObject_vi = obj_typep.getJSONObject("view_detail");
                                                    String str_view_id = jsonObject_vi.getString("view_id");
                                                    String shown_app_id = jsonObject_vi.getString("shown_app_id");
                                                    String str_view = jsonObject_vi.getString("view");
                                                    String app_id2 = jsonObject_vi.getString("app_id");
                                                    String is_banner = jsonObject_vi.getString("is_banner");
                                                    String is_intertial = jsonObject_vi.getString("is_intertial");
                                                    String is_native_banner = jsonObject_vi.getString("is_native_banner");
                                                    String is_native_intertial = jsonObject_vi.getString("is_native_intertial");
                                                    // The View_t id comes from view_detail's own
                                                    // view_id, not the outer view_id, and shown_app_id
                                                    // goes in the last position.
                                                    view = new View_t(str_view_id, str_view, app_id2, is_banner, is_intertial,
                                                            is_native_banner, is_native_intertial, shown_app_id);
                                                } else {
                                                    // A placeholder with every field "0" is used so that
                                                    // each type_p holds a non-null View_t whether or not
                                                    // a view was given.
                                                    view = new View_t("0", "0", "0",
                                                            "0", "0", "0", "0", "0");
                                                    show_app_id = "0";
                                                }
                                                // I_priority goes into the same constructor position
                                                // that B_priority and N_priority fill in the other
                                                // branches, which is the value the comparator below
                                                // reads through getB_priority.
                                                String I_priority = obj_typep.getString("I_priority");
                                                JSONObject jsonObject_adver = obj_typep.getJSONObject("advertise");
                                                String adv_name = jsonObject_adver.getString("adv_name");
                                                String adv_type = jsonObject_adver.getString("adv_type");
                                                String ad_key = jsonObject_adver.getString("ad_key");
                                                String adv_id = jsonObject_adver.getString("adv_id");
                                                adv_data adv_data = new adv_data(adv_id, adv_name, adv_type, ad_key);
                                                type_ps.add(new type_p(I_id, Type_priority, adver_id, view_id, show_app_id,
                                                        I_priority, adv_data, view));
                                            }
                                        } else if (type.equals("B")) {
                                            // Same shape as the "I" branch, reading B_id and
                                            // B_priority instead.
                                            JSONArray jsonArray_type_p = obj_addlist.getJSONArray("type_p");
                                            for (int tp = 0; tp < jsonArray_type_p.length(); tp++) {
                                                JSONObject obj_typep = jsonArray_type_p.getJSONObject(tp);
                                                String B_id = obj_typep.getString("B_id");
                                                String Type_priority = obj_typep.getString("Type_priority");
                                                String adver_id = obj_typep.getString("adver_id");
                                                String view_id = obj_typep.getString("view_id");
                                                String show_app_id = "";
                                                View_t view = null;
                                                if (!view_id.equals("0") && !view_id.equals("null")) {
                                                    show_app_id = obj_typep.getString("apps");
                                                    JSONObject jsonObject_vi = obj_typep.getJSONObject("view_detail");
                                                    String str_view_id = jsonObject_vi.getString("view_id");
                                                    String shown_app_id = jsonObject_vi.getString("shown_app_id");
                                                    String str_view = jsonObject_vi.getString("view");
                                                    String app_id2 = jsonObject_vi.getString("app_id");
                                                    String is_banner = jsonObject_vi.getString("is_banner");
                                                    String is_intertial = jsonObject_vi.getString("is_intertial");
                                                    String is_native_banner = jsonObject_vi.getString("is_native_banner");
                                                    String is_native_intertial = jsonObject_vi.getString("is_native_intertial");
                                                    view = new View_t(str_view_id, str_view, app_id2, is_banner, is_intertial,
                                                            is_native_banner, is_native_intertial, shown_app_id);
                                                } else {
                                                    view = new View_t("0", "0", "0",
                                                            "0", "0", "0", "0", "0");
                                                    show_app_id = "0";
                                                }
                                                String B_priority = obj_typep.getString("B_priority");
                                                JSONObject jsonObject_adver = obj_typep.getJSONObject("advertise");
                                                String adv_name = jsonObject_adver.getString("adv_name");
                                                String adv_type = jsonObject_adver.getString("adv_type");
                                                String ad_key = jsonObject_adver.getString("ad_key");
                                                String adv_id = jsonObject_adver.getString("adv_id");
                                                adv_data adv_data = new adv_data(adv_id, adv_name, adv_type, ad_key);
                                                type_ps.add(new type_p(B_id, Type_priority, adver_id, view_id, show_app_id,
                                                        B_priority, adv_data, view));
                                            }
                                        } else {
                                            // Reached for "N" and for any Type other than "I" and
                                            // "B"; such entries must carry N_id and N_priority or
                                            // the parse throws.
                                            JSONArray jsonArray_type_p = obj_addlist.getJSONArray("type_p");
                                            for (int tp = 0; tp < jsonArray_type_p.length(); tp++) {
                                                JSONObject obj_typep = jsonArray_type_p.getJSONObject(tp);
                                                String N_id = obj_typep.getString("N_id");
                                                String Type_priority = obj_typep.getString("Type_priority");
                                                String adver_id = obj_typep.getString("adver_id");
                                                String view_id = obj_typep.getString("view_id");
                                                String show_app_id = "";
                                                View_t view = null;
                                                if (!view_id.equals("0") && !view_id.equals("null")) {
                                                    show_app_id = obj_typep.getString("apps");
                                                    JSONObject jsonObject_vi = obj_typep.getJSONObject("view_detail");
                                                    String str_view_id = jsonObject_vi.getString("view_id");
                                                    String shown_app_id = jsonObject_vi.getString("shown_app_id");
                                                    String str_view = jsonObject_vi.getString("view");
                                                    String app_id2 = jsonObject_vi.getString("app_id");
                                                    String is_banner = jsonObject_vi.getString("is_banner");
                                                    String is_intertial = jsonObject_vi.getString("is_intertial");
                                                    String is_native_banner = jsonObject_vi.getString("is_native_banner");
                                                    String is_native_intertial = jsonObject_vi.getString("is_native_intertial");
                                                    view = new View_t(str_view_id, str_view, app_id2, is_banner, is_intertial,
                                                            is_native_banner, is_native_intertial, shown_app_id);
                                                } else {
                                                    view = new View_t("0", "0", "0",
                                                            "0", "0", "0", "0", "0");
                                                    show_app_id = "0";
                                                }
                                                String N_priority = obj_typep.getString("N_priority");
                                                JSONObject jsonObject_adver = obj_typep.getJSONObject("advertise");
                                                String adv_name = jsonObject_adver.getString("adv_name");
                                                String adv_type = jsonObject_adver.getString("adv_type");
                                                String ad_key = jsonObject_adver.getString("ad_key");
                                                String adv_id = jsonObject_adver.getString("adv_id");
                                                adv_data adv_data = new adv_data(adv_id, adv_name, adv_type, ad_key);
                                                type_ps.add(new type_p(N_id, Type_priority, adver_id, view_id, show_app_id,
                                                        N_priority, adv_data, view));
                                            }
                                        }
                                        // Priorities are compared as strings, so the order is
                                        // lexicographic: "1", "2" and "10" sort as "1", "10", "2".
                                        // Collections.sort is stable, so entries with equal
                                        // priority keep their JSON order.
                                        Collections.sort(type_ps, new Comparator<type_p>() {
                                            @Override
                                            public int compare(type_p o1, type_p o2) {
                                                return o1.getB_priority().compareTo(o2.getB_priority());
                                            }
                                        });
                                        // The adver_p keeps the sorted list, and check_for_ad
                                        // walks it in that order.
                                        adver_p obj_adp = new adver_p(adp_id, obj_Adp_priority, priority, type, type_priority, type_ps);
                                        adver_ps.add(obj_adp);
                                    }
                                    // exit_ads is read from the top-level object, not the priority
                                    // entry, so each entry parses the same array again; if the key
                                    // is missing, the whole parse falls to the catch.
                                    JSONArray jsonArray_exit = jsonObject.getJSONArray("exit_ads");
                                    List<Exit_ads> list_exits = new ArrayList<>();
                                    for (int a_ex = 0; a_ex < jsonArray_exit.length(); a_ex++) {
                                        JSONObject object_exit = jsonArray_exit.getJSONObject(a_ex);
                                        String exit_id = object_exit.getString("exit_id");
                                        String view_id = object_exit.getString("view_id");
                                        String enables = object_exit.getString("enabled");
                                        list_exits.add(new Exit_ads(exit_id, view_id, enables));
                                    }
                                    All_Banner_Data.exit_add_list = list_exits;
                                    // Holds this entry's sorted adver_p list, the exit ads and
                                    // app_info in one object.
                                    ads_data = new ads_data_parcels(priority_id, app_id, adver_priority, adver_ps, list_exits, app_info);
                                    // Fresh lists replace the old ones for each entry, so after
                                    // the loop they hold only the last entry's groups.
                                    All_Banner_Data.list_Banner_ads = new ArrayList<>();
                                    All_Banner_Data.list_intertial_ads = new ArrayList<>();
                                    All_Banner_Data.list_native_ads = new ArrayList<>();
                                    // Groups by Type: "I" goes to the interstitial list, both "B"
                                    // and "N" go to the banner list, and any other value goes to
                                    // the native list. Example: Types I, B, N give sizes 1, 2 and
                                    // 0.
                                    for (int t = 0; t < ads_data.getAdver_pList().size(); t++) {
                                        if (ads_data.getAdver_pList().get(t).getType().equals("I")) {
                                            All_Banner_Data.list_intertial_ads.add(ads_data.getAdver_pList().get(t));
                                        } else if (ads_data.getAdver_pList().get(t).getType().equals("B")) {
                                            All_Banner_Data.list_Banner_ads.add(ads_data.getAdver_pList().get(t));
                                        } else if (ads_data.getAdver_pList().get(t).getType().equals("N")) {
                                            All_Banner_Data.list_Banner_ads.add(ads_data.getAdver_pList().get(t));
                                        } else {
                                            All_Banner_Data.list_native_ads.add(ads_data.getAdver_pList().get(t));
                                        }
                                    }
                                    // Stores the count of interstitial groups for this entry, not
                                    // the number of type_p items within them.
                                    pre_data.setInter_size(All_Banner_Data.list_intertial_ads.size());
                                }
                                // Runs once after the per-entry loop, so one navigation is
                                // scheduled and the interstitials are loaded once, for the last
                                // entry's ads.
                                check_for_ad();
                            } else {
                                // A status other than "1" opens StartActivity at once, with no
                                // splash delay.
                                new Handler().post(startActivityRunnable);
                            }
                        } catch (Exception e) {
                            // A parse failure opens StartActivity at once; check_for_ad is not
                            // reached, so no interstitial loads start.
                            new Handler().post(startActivityRunnable);
                            return;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called once Volley gives up after its retry, or on an error response;
                // StartActivity opens at once.
                new Handler().post(startActivityRunnable);
            }
        });
        // Timeout of 60000 ms, one retry and a backoff multiplier of 1. Volley adds timeout times
        // the multiplier before retrying, so the retry waits up to 120000 ms, and an unanswered
        // request can keep the splash on screen for about three minutes before onErrorResponse.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                1f));
        // A new queue is created on each call; Volley runs the request on its worker threads and
        // delivers both listeners on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(Splash.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Starts interstitial loads for the parsed ad entries, then schedules the next screen from the
     * four interstitial flags stored in preferences. It reads All_Banner_Data.list_intertial_ads,
     * so it relies on get_ad_data having just filled that list.
     */
    public void check_for_ad() {
        if (All_Banner_Data.list_intertial_ads.size() != 0) {
            List<Boolean> fb_inters = new ArrayList<>();
            List<Boolean> ads_admob_inters = new ArrayList<>();
            List<Boolean> ads_startup_inters = new ArrayList<>();
            // Every matching type_p starts its own load, in sorted order within each group.
            // Example: two entries named like Fb_Inter cause two loadFbInterstitialAd calls, each
            // with its own ad key.
            for (int i_inter = 0; i_inter < All_Banner_Data.list_intertial_ads.size(); i_inter++) {
                for (int t_inters = 0; t_inters < All_Banner_Data.list_intertial_ads.get(i_inter).getType_pList().size(); t_inters++) {
                    // Names are compared ignoring case against the advertise_constants values; an
                    // entry matching none of the three is skipped.
                    if (All_Banner_Data.list_intertial_ads.get(i_inter).getType_pList().get(t_inters).getAdvertise_ob().getAdv_name().equalsIgnoreCase(advertise_constants.Fb_Inter)) {
                        fb_inters.add(true);
                        adv_data myAdv = All_Banner_Data.list_intertial_ads.get(i_inter).getType_pList().get(t_inters).getAdvertise_ob();
                        if (fb_inters.contains(true)) {
                            Intertial_44.loadFbInterstitialAd(Splash.this, myAdv.getAd_key());
                        }
                    } else if (All_Banner_Data.list_intertial_ads.get(i_inter).getType_pList().get(t_inters).getAdvertise_ob().getAdv_name().equalsIgnoreCase(advertise_constants.Admb_Inter)) {
                        ads_admob_inters.add(true);
                        adv_data myAdv = All_Banner_Data.list_intertial_ads.get(i_inter).getType_pList().get(t_inters).getAdvertise_ob();
                        if (ads_admob_inters.contains(true)) {
                            Intertial_44.displayAdmobInter(Splash.this, myAdv.getAd_key());
                        }
                    } else if (All_Banner_Data.list_intertial_ads.get(i_inter).getType_pList().get(t_inters).getAdvertise_ob().getAdv_name().equalsIgnoreCase(advertise_constants.Startup_Inter)) {
                        ads_startup_inters.add(true);
                        adv_data myAdv = All_Banner_Data.list_intertial_ads.get(i_inter).getType_pList().get(t_inters).getAdvertise_ob();
                        if (ads_startup_inters.contains(true)) {
                            Intertial_44.StartAppLoadAds(Splash.this, myAdv.getAd_key());
                        }
                    }
                }
            }
        }
        // If the Startup interstitial flag is null, neither runnable is posted from here, and the
        // splash stays on screen.
        if (pre_data.getApp_Startup_Inter_ads() != null) {
            // A flag counts as off only when it equals "false", ignoring case; any other value
            // counts as on. Example: Fb "true" with the other three "false" takes the else branch.
            if (pre_data.getApp_Startup_Inter_ads().equalsIgnoreCase("false") && pre_data.getApp_Admb_Inter_ads().equalsIgnoreCase("false")
                    && pre_data.getApp_Cust_Inter_ads().equalsIgnoreCase("false") && pre_data.getApp_Fb_Inter_ads().equalsIgnoreCase("false")) {
                // With all four interstitial flags off, StartActivity opens after 3000 ms and
                // advertise_size is not consulted.
                new Handler().postDelayed(startActivityRunnable, SPLASH_DISPLAY_LENGTH);
            } else {
                // With at least one interstitial flag on, adCheckRunnable runs after 3000 ms and
                // opens SkipActivity when advertise_size is non-zero and the device is online.
                new Handler().postDelayed(adCheckRunnable, SPLASH_DISPLAY_LENGTH);
            }
        }
    }
}
