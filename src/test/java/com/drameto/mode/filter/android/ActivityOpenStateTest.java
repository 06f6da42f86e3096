/*
 * Robolectric tests for ActivityOpenState's start button. With the overlay right already granted,
 * it opens MainActivity, starts MainService and finishes. Without the right, it asks for it
 * through a request for a result and goes on only once the right is reported granted. Setting a
 * vendor manufacturer sends the request down the app-ops path instead, and the app-ops answer
 * comes from a dynamic proxy.
 */
package com.drameto.mode.filter.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.drameto.mode.filter.android.activity.ActivityOpenState;
import com.drameto.mode.filter.android.activity.MainActivity;
import com.drameto.mode.filter.android.service.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

/** The entry screen: the right to draw over other apps, then the filter and its settings. */
@RunWith(RobolectricTestRunner.class)
public class ActivityOpenStateTest {
    private ActivityOpenState open() {
        return Robolectric.buildActivity(ActivityOpenState.class).setup().get();
    }

    /**
     * Each assertion takes the next started activity or service from the shadow's queue. Call it
     * once per expected go-on, and only after the start has happened.
     */
    private void assertWentOn(ActivityOpenState activity) {
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * The proxy reads this at call time, so a test can change it between two results. MODE_IGNORED
     * makes the check report that the right is missing.
     */
    private int overlayOpMode = AppOpsManager.MODE_IGNORED;

    /**
     * Robolectric shadows no app-ops call of the form that checkOp reflects on, so the app-ops
     * service behind it answers with overlayOpMode.
     */
    private void answerAppOps(Context context) throws Exception {
        Class<?> service = Class.forName("com.android.internal.app.IAppOpsService");
        // Methods whose names begin with checkOperation return overlayOpMode, and every other call
        // returns null.
        Object answer = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> method.getName().startsWith("checkOperation") ? overlayOpMode : null);
        // Replaces the private mService field of the activity's AppOpsManager. It must run after
        // the activity exists and before the start button is clicked.
        ReflectionHelpers.setField(context.getSystemService(Context.APP_OPS_SERVICE), "mService", answer);
    }

    @Test
    public void startWithTheRightGoesOn() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityOpenState activity = open();
        activity.findViewById(R.id.btn_start).performClick();
        assertWentOn(activity);
    }

    @Test
    public void startWithoutTheRightAsksAndGoesOnOnlyWhenGranted() {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityOpenState activity = open();
        activity.findViewById(R.id.btn_start).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 10 marks the standard overlay-settings request, while the vendor path below
        // uses 11.
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", request.intent.getAction());
        assertEquals(10, request.requestCode);

        // A cancelled result with the right still missing shows the toast and leaves the activity
        // open.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("not granted", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertWentOn(activity);
    }

    @Test
    public void vendorDevicesUseAppOpsAndThePermissionEditor() throws Exception {
        // A vendor manufacturer sends the start button to the app-ops check and a vendor
        // permission screen instead of the standard overlay settings.
        ShadowBuild.setManufacturer("Xiaomi");
        ActivityOpenState activity = open();
        answerAppOps(activity);
        activity.findViewById(R.id.btn_start).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("miui.intent.action.APP_PERM_EDITOR", request.intent.getAction());
        assertEquals(11, request.requestCode);

        // An OK result alone is not enough: with overlayOpMode still MODE_IGNORED, the app-ops
        // check fails and the toast appears.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("not granted", ShadowToast.getTextOfLatestToast());

        // The proxy now answers MODE_ALLOWED, so the same OK result passes the check.
        overlayOpMode = AppOpsManager.MODE_ALLOWED;
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertWentOn(activity);
    }

    @Test
    public void missingEditorFallsBackToAppDetails() throws Exception {
        ShadowBuild.setManufacturer("Meizu");
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo details = new ResolveInfo();
        details.activityInfo = new ActivityInfo();
        details.activityInfo.packageName = "com.android.settings";
        details.activityInfo.name = "AppDetails";
        // Only the app-details screen resolves for this package, so the vendor editor intent finds
        // no activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", app.getPackageName(), null)), details);
        // Makes Robolectric refuse to start an activity that no ResolveInfo matches, which is what
        // sends the request to the app-details fallback.
        shadowOf(app).checkActivities(true);
        ActivityOpenState activity = open();
        answerAppOps(activity);
        activity.findViewById(R.id.btn_start).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", request.intent.getAction());
        assertEquals(11, request.requestCode);
    }

    @Test
    public void runningFilterGoesStraightOn() {
        // With MainService reported running, setup alone goes on without any click.
        MainActivityTest.markServiceRunning(RuntimeEnvironment.getApplication());
        assertWentOn(open());
    }
}
