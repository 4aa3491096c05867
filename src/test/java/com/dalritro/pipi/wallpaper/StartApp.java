/*
 * Runs the start flow in one method. start owns the server through try/finally and loops over the
 * looper and started intents; launch builds and sets up each activity by class name; printTexts
 * walks the shown view tree depth first.
 */
package com.dalritro.pipi.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import wallpaperserver.WallpaperServer;

/**
 * The start command (README): Robolectric is the host. Runs the wallpaper server stand-in, creates the
 * activity (LauncherActivity, or -Dstart.activity=...), lets its looper and the network run for
 * -Dstart.seconds (default 8), follows the activities it starts, then prints the activity on top and its
 * visible texts and writes its screen to target/screen.png. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Set before setup runs, so it holds the newest activity even when its creation throws.
     */
    private static Activity current;

    @Test
    public void start() throws Exception {
        // The finally below stops the server on every exit, a thrown exception included.
        WallpaperServer server = WallpaperServer.start(WallpaperServer.DEFAULT_PORT, Paths.get("stubs/wallpaper-server"));
        try {
            String name = System.getProperty("start.activity", "com.dalritro.pipi.wallpaper.launcher.LauncherActivity");
            // The deadline is wall-clock time: with the default 8 it ends 8000 ms from here,
            // however long each idle takes.
            long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 8);
            Activity top = null;
            try {
                top = launch(new Intent().setClassName(ApplicationProvider.getApplicationContext(), name));
                while (System.currentTimeMillis() < end) {
                    // Runs the main looper's pending tasks, including callbacks that other threads
                    // posted to it.
                    shadowOf(Looper.getMainLooper()).idle();
                    // The top activity's started intent is taken first; the application's queue is
                    // read only when the activity has none.
                    Intent next = shadowOf(top).getNextStartedActivity();
                    if (next == null) {
                        next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
                    }
                    // An intent without a component is skipped, since launch needs a class name.
                    if (next != null && next.getComponent() != null) {
                        top = launch(next);
                    }
                    Thread.sleep(50);
                }
            } catch (RuntimeException e) {
                // On a device the app would stop here: say where, then show what was on screen.
                System.out.println("== the app stopped: " + e);
                for (StackTraceElement frame : e.getStackTrace()) {
                    System.out.println("   at " + frame);
                    // Printing stops after the first frame in the app's own package, so the stack
                    // ends where app code was running.
                    if (frame.getClassName().startsWith("com.dalritro")) break;
                }
                // This is the activity whose launch was in progress, which differs from top when
                // its setup threw.
                top = current;
            }
            System.out.println("== on top: " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
            View root = top.getWindow().getDecorView();
            printTexts(root);
            // A view not yet laid out has zero width or height; Math.max keeps the bitmap at least
            // 1 by 1, which createBitmap needs.
            Bitmap screen = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen: target/screen.png");
        } finally {
            server.stop();
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== start " + type.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        current = controller.get();
        return controller.setup().get();
    }

    private static void printTexts(View view) {
        // isShown also checks the ancestors, so a hidden view's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
