/*
 * Exercises OperationService.onHandleIntent under Robolectric by handing it intents and reading
 * c_2.lastRun back afterwards. Every test starts and ends with lastRun cleared and
 * k.setLimitAdTracking(false), so one test's state cannot reach the next. Within a test, the
 * appnext_base_prefs shared preferences carry the interval timestamps from one call to the next.
 */
package com.appnext.base.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appnext.base.b.k;
import com.appnext.base.operations.c_2;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OperationServiceTest {
    /**
     * JUnit makes a new test object for each test method, so each test gets its own created
     * service.
     */
    private final OperationService service = Robolectric.buildService(OperationService.class).create().get();

    /**
     * Runs both before and after each test, so even a failing test leaves clean values behind.
     */
    @Before
    @After
    public void resetSdk() {
        c_2.lastRun = null;
        k.setLimitAdTracking(false);
    }

    /** Hands the service a config intent and returns the operation that ran (null: none). */
    private String run(String config, String action) {
        // Cleared on every call, so a null result means this call ran nothing, not that an earlier
        // call did.
        c_2.lastRun = null;
        Intent intent = new Intent().putExtra("config_data_obj", config);
        if (action != null) intent.putExtra("action", action);
        service.onHandleIntent(intent);
        return c_2.lastRun;
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the tests read loc_lastupdate and lat from this file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("appnext_base_prefs", 0);
    }

    @Test
    public void relaysDetectedActivitiesAsLocalBroadcast() {
        List<DetectedActivity> activities = Arrays.asList(
                new DetectedActivity(DetectedActivity.WALKING, 70), new DetectedActivity(DetectedActivity.STILL, 30));
        Intent intent = new Intent().putExtra("com.appnext.sdk.DETECTED_ACTIVITIES", "com.appnext.sdk.DETECTED_ACTIVITIES");
        // The result is stored under the extra that ActivityRecognitionResult reads, so the
        // service can recover the 70/30 walking and still list.
        SafeParcelableSerializer.serializeToIntentExtra(new ActivityRecognitionResult(activities, 1000L, 500L),
                intent, "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT");
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                received.add(i);
            }
        }, new IntentFilter("com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION"));
        service.onHandleIntent(intent);
        // LocalBroadcastManager delivers through a main-thread handler, so the looper must run
        // before the receiver sees anything.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        // The list must arrive as a serializable extra, equal to the original element by element.
        assertEquals(activities, received.get(0).getSerializableExtra("com.appnext.sdk.ACTIVITIES_EXTRA"));
        // Relaying the activities must not also run an operation.
        assertNull(c_2.lastRun);
    }

    @Test
    public void intervalConfigRunsOncePerFourSecondsOthersEveryTime() {
        String interval = "{\"key\":\"loc\",\"type\":\"interval\",\"mode\":\"interval\"}";
        // The first interval run, with no stored timestamp, runs at once.
        assertEquals("loc", run(interval, null));
        long ranAt = prefs().getLong("loc_lastupdate", 0); // written by the runner with the real clock
        prefs().edit().putLong("loc_lastupdate", ranAt - 1000).commit(); // as if that run was 1 s ago
        // With a gap of about 1 s, under four seconds, the interval operation must be skipped.
        assertNull(run(interval, null));
        // The clock moves on before the call, so the gap is at least 4000 ms, and the operation
        // must run again.
        prefs().edit().putLong("loc_lastupdate", System.currentTimeMillis() - 4000).commit();
        assertEquals("loc", run(interval, null));

        String monitoring = "{\"key\":\"mon\",\"type\":\"monitoring\",\"mode\":\"interval\"}";
        // The monitoring type has no spacing, so two back-to-back calls both run.
        assertEquals("mon", run(monitoring, null));
        assertEquals("mon", run(monitoring, null));

        // With an action extra, the action name runs instead of the config key: cfg gives battery.
        assertEquals("battery", run("{\"key\":\"cfg\",\"type\":\"once\"}", "battery"));
    }

    @Test
    public void limitAdTrackingOrNullIntentRunsNothing() {
        // With limit-ad-tracking on, nothing runs and the lat preference is stored as true.
        k.setLimitAdTracking(true);
        assertNull(run("{\"key\":\"mon\",\"type\":\"monitoring\"}", null));
        assertTrue(prefs().getBoolean("lat", false));

        k.setLimitAdTracking(false);
        // A null intent must not throw and must run nothing.
        service.onHandleIntent(null);
        assertNull(c_2.lastRun);
    }
}
