/*
 * Handles each intent this IntentService receives and sends it down one of two paths in
 * onHandleIntent. Intents that pass isDetectedActivitiesIntent have their
 * ActivityRecognitionResult rebroadcast locally as a list of DetectedActivity objects. All other
 * intents go to handleConfigIntent. It initialises helpers with the application context and turns
 * the "config_data_obj" extra into a configuration object. It then throttles non-monitoring
 * interval operations against a stored timestamp for each key, and dispatches the operation
 * together with the intent's extras.
 */
package com.appnext.base.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.appnext.base.a.b.c_2;
import com.appnext.base.b.d_2;
import com.appnext.base.b.e_2;
import com.appnext.base.b.i_2;
import com.appnext.base.b.k;
import com.appnext.core.g_2;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

public class OperationService extends IntentService {

    public static final String TAG = OperationService.class.getSimpleName();

    /**
     * The name given to IntentService becomes the name of its worker thread.
     */
    public OperationService() {
        super(OperationService.class.getName());
    }

    /**
     * Checks whether specific intent is an intent of activity detection.
     *
     * @param intent The intent to check
     * @return Whether the intent is of detected activities or not.
     */
    public static boolean isDetectedActivitiesIntent(Intent intent) {
        if (intent == null) return false;
        Bundle extras = intent.getExtras();
        if (extras == null) return false;
        // The extra under this key must hold the key string itself; a missing extra yields null
        // and so false.
        String action = extras.getString("com.appnext.sdk.DETECTED_ACTIVITIES");
        return action != null && action.equals("com.appnext.sdk.DETECTED_ACTIVITIES");
    }

    private void handleConfigIntent(Intent intent) {
        String action = null;
        String v = "";
        Bundle ex = null;
        try {
            i_2.cG().init(this.getApplicationContext());
            d_2.init(this.getApplicationContext());
            com.appnext.base.a.a.a_2.g(this.getApplicationContext());
            if (k.p(this.getApplicationContext())) { // store the "lat" flag and skip the operation
                i_2.cG().putBoolean("lat", true);
                return;
            }
            c_2 configObject = null;
            if (intent != null) {
                v = intent.getStringExtra("config_data_obj");
                action = intent.getStringExtra("action");
                ex = intent.getExtras();
                e_2.cz();
                configObject = e_2.av(v);
            }
            // Returns without acting when the intent was null or e_2.av produced no object from
            // the extra.
            if (configObject == null) {
                return;
            }
            // interval operations that are not monitoring run at most once every 4 seconds
            if (configObject.bf() != null && !configObject.bf().equalsIgnoreCase("monitoring") && "interval".equalsIgnoreCase(configObject.bh())) {
                // Compares now with the value stored under "<key>_lastupdate", which is 0 when
                // absent, so that case passes. For example, stored 10,000 ms and now 12,500 ms
                // gives 2,500 − 4,000 < 0, so the call is skipped. This method only reads that
                // timestamp and never writes it.
                if (((System.currentTimeMillis() - i_2.cG().getLong(configObject.getKey() + "_lastupdate", 0)) - 4 * 1000) < 0) {
                    return;
                }
            }
            // An "action" extra, when present, names the operation in place of the configuration's
            // key.
            com.appnext.base.operations.c_2.bG().a(action == null ? configObject.getKey() : action, configObject, ex);
        } catch (Throwable e) {
            // Catching Throwable keeps any failure, including one from the init calls, from
            // escaping onHandleIntent; it is handed to g_2.c instead.
            g_2.c(e);
        }
    }

    private void broadcastActivities(Intent intent) {
        ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
        if (result != null) {
            ArrayList<DetectedActivity> detectedActivities = (ArrayList) result.getProbableActivities();
            if (detectedActivities != null) {
                Intent localIntent = new Intent("com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION");
                localIntent.putExtra("com.appnext.sdk.ACTIVITIES_EXTRA", detectedActivities);
                // LocalBroadcastManager delivers only to receivers registered in this process for
                // "com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION".
                LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
            }
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent fails this check, so handleConfigIntent gets it and returns at the
        // configObject test.
        if (isDetectedActivitiesIntent(intent)) {
            broadcastActivities(intent);
        }
        else {
            handleConfigIntent(intent);
        }
    }
}
