/*
 * Walks the app's screens in the order they open on their own. Each screen is built and shown,
 * drawn from its window's root view into a bitmap, saved and announced. Then two seconds of
 * main-looper time pass, and the next activity it started, if any, becomes the next screen. The
 * walk ends when a screen starts nothing, or after 20 screens.
 */
package com.galtevio.fameapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.galtevio.fameapp.app.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's host on this machine (build/start-app.sh; not one of the tests): starts SplashScreen,
 * follows each screen that opens, prints its name and saves a PNG of it in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        Activity activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
        for (int i = 1; i <= 20; i++) {
            String name = activity.getClass().getSimpleName();
            View root = activity.getWindow().getDecorView();
            // Native graphics mode draws real pixels. The bitmap takes the root view's size, set
            // by the configured 360x640 dp xhdpi screen, and createBitmap throws if either side is
            // 0.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(screens, i + "-" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen " + i + ": " + name + " (" + png + ")");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // getNextStartedActivity removes the intent from the recorded queue as it reads it,
            // and gives null when nothing was started.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                return;
            }
            // The next screen is built from the class named in the started intent, so that intent
            // must name its component; the intent is passed along so its extras reach the new
            // screen.
            activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
        }
    }
}
