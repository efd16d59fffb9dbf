/*
 * Walks the app's start path outside the normal tests: it starts a StubServer, points the app at
 * it through system properties, builds the splash screen, waits for the screen it starts, builds
 * that one from the started intent, and renders the top screen's decor view to a PNG. The server
 * is stopped in a finally block however the run ends.
 */
package com.milavia.funmatka;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

import stubs.StubServer;

/**
 * The start example (not a test): starts the stand-in server, launches the launcher screen under
 * Robolectric, lets the answers arrive, follows the screen it opens, prints which screen is on top
 * and saves a screenshot as target/start.png. Run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        // All the properties are set before the splash screen is built, so they are in place when
        // it starts.
        System.setProperty("stub_time", "12:00 PM");
        System.setProperty("base_url", server.baseUrl());
        System.setProperty("payment_base_url", server.baseUrl() + "pay/");
        System.setProperty("imb_base_url", server.baseUrl() + "pay/");
        try {
            Activity top = Robolectric.buildActivity(SplashLayout.class).setup().get();
            Intent next = null;
            // Polls at most 100 times with 50 ms sleeps, about 5 seconds, idling the main looper
            // each time so posted answers run, and stops at the first started intent.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(top).getNextStartedActivity();
            }
            if (next != null) {
                // The started intent's component names the next activity's class, and the intent
                // is passed along so that screen receives its extras.
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Screen on top: " + top.getClass().getName());
            View root = top.getWindow().getDecorView();
            // The decor view is measured and laid out at 1080 by 1920 before drawing so it has a
            // size to draw at.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            // The NATIVE graphics mode on the class makes this draw into the bitmap's real pixels.
            root.draw(new Canvas(bitmap));
            File file = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 does not change the image.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            // The server is stopped even when launching or drawing throws.
            server.stop();
        }
    }
}
