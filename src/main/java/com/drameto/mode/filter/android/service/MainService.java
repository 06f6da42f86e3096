/*
 * Draws a full-width translucent overlay window, colored from Preferences, for as long as the
 * service runs. onCreate builds the window parameters once and adds an ImageView whose background
 * and drawable take the background and filter colors. Each onStartCommand recolors that same view,
 * and onDestroy removes it. The window height covers the display plus system bar heights, which
 * are read from platform dimension resources and cached on first use. The static serviceStopped
 * flag lets other code see whether the service is running.
 */
package com.drameto.mode.filter.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drameto.mode.filter.android.support.Preferences;

public class MainService extends Service {

    /**
     * -1 means the height has not been looked up yet; the getters replace it with a pixel value on
     * their first call.
     */
    private int statusBarHeight = -1;
    private int navigationBarHeight = -1;
    /**
     * Fallback heights in dp, used only when the platform has no status_bar_height or
     * navigation_bar_height resource.
     */
    private float statusBarHeightDp = 25.0f;
    private float navigationBarHeightDp = 48.0f;

    /**
     * Starts at 1, becomes 0 on each onStartCommand and goes back to 1 in onDestroy.
     */
    public static int serviceStopped = 1;

    private WindowManager.LayoutParams windowParams;
    private RelativeLayout.LayoutParams layoutParams;
    private Preferences prefs;
    private ImageView overlay;

    private int dpToPx(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }

    /**
     * Portrait adds twice each bar height to the reported display height, while landscape adds one
     * status bar. Example: in portrait, a 1920 px display with a 63 px status bar and a 126 px
     * navigation bar gives 1920 + 126 + 252 = 2298.
     */
    private int computeOverlayHeight(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        Configuration configuration = getResources().getConfiguration();
        int orientation = configuration.orientation;
        int height = 0;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            height = metrics.heightPixels + getStatusBarHeight() * 2 + getNavigationBarHeight() * 2;
        } else {
            height = metrics.heightPixels + getStatusBarHeight();
        }
        return height;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        showOverlay();
    }

    private void showOverlay() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // prefs is null only on the first call, so the window parameters are built once. The y
        // offset of minus the status bar height starts the window above the top edge of the
        // screen.
        if (prefs == null) {
            // Overlay
            layoutParams = new RelativeLayout.LayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 256));
            prefs = new Preferences(this);
            windowParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    computeOverlayHeight(windowManager),
                    0, -getStatusBarHeight(),
                    WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                            | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    PixelFormat.TRANSLUCENT
            );
        }

        // Create new view
        overlay = new ImageView(this);
        updateOverlayColor();

        // Add new view
        windowManager.addView(overlay, windowParams);
    }


    private void updateOverlayColor() {
        overlay.setBackgroundColor(prefs.getBackgroundColor());
        overlay.setImageDrawable(new ColorDrawable(prefs.getFilterColor()));
    }
    private int getStatusBarHeight() {
        if (statusBarHeight == -1) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            return statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : dpToPx(statusBarHeightDp);
        }
        return statusBarHeight;
    }

    private int getNavigationBarHeight() {
        if (navigationBarHeight == -1) {
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return navigationBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : dpToPx(navigationBarHeightDp);
        }
        return navigationBarHeight;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        serviceStopped = 1;
        if (overlay != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(overlay);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        serviceStopped = 0;
        // Relies on onCreate having already created overlay, since the service lifecycle runs
        // onCreate before any onStartCommand. This lets a repeated start pick up changed colors
        // without adding a new view.
        updateOverlayColor();

        return super.onStartCommand(intent, flags, startId);
    }
}
