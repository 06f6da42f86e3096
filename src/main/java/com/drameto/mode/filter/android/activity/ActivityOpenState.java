/*
 * Gate screen that makes sure the app may draw over other apps before it starts MainService and
 * opens MainActivity. If the service is already running, onCreate skips the check and launches
 * straight away. Otherwise the start button picks a check by Build.MANUFACTURER: two named
 * manufacturers go through the reflected app-op check and a settings screen with request code 11,
 * and all others use Settings.canDrawOverlays and the overlay permission screen with request code
 * 10. onActivityResult checks the permission again for that request code and then either launches
 * or shows a "not granted" toast.
 */
package com.drameto.mode.filter.android.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.drameto.mode.filter.android.R;
import com.drameto.mode.filter.android.support.ServiceUtils;
import com.drameto.mode.filter.android.service.MainService;

public class ActivityOpenState extends Activity {
    private Button startButton;

    @TargetApi(19)
    public static boolean isFloatWindowAllowed(Context context) {
        if(Build.VERSION.SDK_INT >= 19) {
            // op 24 is the system alert window operation
            return checkOp(context, 24);
        }
        return (context.getApplicationInfo().flags & 134217728) == 134217728;
    }

    @TargetApi(19)
    public static boolean checkOp(Context context, int op) {
        // Calls the hidden AppOpsManager.checkOp(int, int, String) through reflection, passing the
        // calling uid and this package. A result of 0 (AppOpsManager.MODE_ALLOWED) means allowed.
        // Any reflection failure is printed and counts as not allowed, and so does an API level
        // below 19.
        if(Build.VERSION.SDK_INT >= 19) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
            try {
                Class.forName(appOpsManager.getClass().getName());
                return ((Integer) appOpsManager.getClass().getDeclaredMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class}).invoke(appOpsManager, new Object[]{Integer.valueOf(op), Integer.valueOf(Binder.getCallingUid()), context.getPackageName()})).intValue() == 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @TargetApi(23)
    private boolean canDrawOverlays() {
        // Below API 23 the overlay permission is granted at install time, so there is nothing to
        // ask for and the method returns true.
        if(Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(this);
        }
        return true;
    }

    private void startMainService() {
        startService(new Intent(this, MainService.class));
    }

    /**
     * The service is started before the activity, and finish() takes this gate screen off the back
     * stack so Back does not return to it.
     */
    private void launchMain() {
        startMainService();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void checkPermissionAndLaunch() {
        if(ActivityOpenState.isFloatWindowAllowed(this)) {
            launchMain();
        } else {
            openPermissionSettings();
        }
    }

    public void openPermissionSettings() {
        // Tries the vendor permission editor first and falls back to the app details screen when
        // that component is missing (ActivityNotFoundException). Both use request code 11, so
        // onActivityResult checks the result with isFloatWindowAllowed.
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", getPackageName());
            startActivityForResult(intent, 11);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, 11);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored because the settings screens do not report a grant, so the
        // permission is queried again instead. Below API 23 a result for code 10 does nothing.
        if(requestCode == 10) {
            if(Build.VERSION.SDK_INT >= 23) {
                if(Settings.canDrawOverlays(this)) {
                    launchMain();
                } else {
                    Toast.makeText(this, "not granted", Toast.LENGTH_SHORT).show();
                }
            }
        } else if(requestCode == 11) {
            if(ActivityOpenState.isFloatWindowAllowed(this)) {
                launchMain();
            } else {
                Toast.makeText(this, "not granted", Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activityopenstate);
        this.startButton = findViewById(R.id.btn_start);
        // A running service means the permission was already granted, so the check is skipped. The
        // click listener below is still attached, although finish() has been called.
        if(ServiceUtils.isServiceRunning(this, "com.drameto.mode.filter.android.service.MainService")) {
            launchMain();
        }
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These two manufacturers are checked through the app-op path rather than through
                // canDrawOverlays.
                if("Xiaomi".equals(Build.MANUFACTURER)) {
                    ActivityOpenState.this.checkPermissionAndLaunch();
                } else if("Meizu".equals(Build.MANUFACTURER)) {
                    ActivityOpenState.this.checkPermissionAndLaunch();
                } else if(ActivityOpenState.this.canDrawOverlays()) {
                    ActivityOpenState.this.launchMain();
                } else {
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + ActivityOpenState.this.getPackageName()));
                    ActivityOpenState.this.startActivityForResult(intent, 10);
                }
            }
        });
    }

    public void onPause() {
        super.onPause();
        // Ends the analytics page timing for "loading" that onResume starts.
        MobclickAgent.onPageEnd("loading");
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("loading");
        MobclickAgent.onResume(this);
    }
}
