/*
 * Robolectric test of MainService's overlay. It seeds Preferences, runs the service's create and
 * start commands, and reads the overlay view back from the shadow WindowManager. It then checks
 * the window type and both colours, that a repeat start picks up changed settings, and that
 * destroy removes the view and resets MainService.serviceStopped.
 */
package com.drameto.mode.filter.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drameto.mode.filter.android.service.MainService;
import com.drameto.mode.filter.android.support.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The overlay that MainService lays over the screen. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    @Test
    public void overlayTakesTheStoredColoursAndGoesOnDestroy() {
        ServiceController<MainService> controller = Robolectric.buildService(MainService.class);
        // Preferences is built from the unstarted service's context and written before create, so
        // the very first start already reads these values.
        Preferences settings = new Preferences(controller.get());
        settings.setBlack(100);
        settings.setAlpha(160);
        settings.setRed(255);
        settings.setGreen(72);
        settings.setBlue(0);
        controller.create().startCommand(0, 1);

        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) controller.get().getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());
        ImageView overlay = (ImageView) windows.getViews().get(0);
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);
        // The background comes from getBackgroundColor and the drawable from getFilterColor, so
        // black 100 and alpha 160 each end up in the alpha byte.
        assertEquals(Color.argb(100, 0, 0, 0), ((ColorDrawable) overlay.getBackground()).getColor());
        assertEquals(Color.argb(160, 255, 72, 0), ((ColorDrawable) overlay.getDrawable()).getColor());
        // serviceStopped reads 0 while the service runs and 1 after it is destroyed.
        assertEquals(0, MainService.serviceStopped);

        settings.setBlue(50);
        // A second start command reads Preferences again and recolours the ImageView that the
        // first start added.
        controller.startCommand(0, 2);
        assertEquals(Color.argb(160, 255, 72, 50), ((ColorDrawable) overlay.getDrawable()).getColor());

        controller.destroy();
        // Destroy removes the overlay from the window manager, leaving no views.
        assertTrue(windows.getViews().isEmpty());
        assertEquals(1, MainService.serviceStopped);
    }
}
