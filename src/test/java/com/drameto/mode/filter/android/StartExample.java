/*
 * Renders the app's launch screen with Robolectric's native graphics and writes it out as a PNG.
 * The launch intent comes from the package manager, ActivityOpenState is built from that intent,
 * and its decor view is drawn onto a bitmap of the same size.
 */
package com.drameto.mode.filter.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.drameto.mode.filter.android.activity.ActivityOpenState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches the manifest's launcher activity as a phone's launcher would and saves
 * what the screen shows to target/screen.png. Left out of the normal test run by its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup takes the activity through create, start, resume and visible, which attaches and
        // lays out the decor view so its width and height are set before the bitmap is made.
        ActivityOpenState activity = Robolectric.buildActivity(ActivityOpenState.class, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect. The target directory must
            // already exist, or the stream cannot open.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
