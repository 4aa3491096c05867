/*
 * Turns display on and off changes and keyguard unlocks into local broadcasts. On API 20 or later,
 * init stores the application, gets the keyguard and display managers and registers a display
 * listener on the main looper. A screen-off event pauses, which broadcasts and stops the unlock
 * poll. A later screen-on event broadcasts and starts keyguardChecker, which sends another
 * broadcast once the device is unlocked. All state is static and shared across the process.
 */
package unnamed;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telmeno.core.base.utils.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 识别锁屏和开屏行为，并发出对应广播
 */
public class ScreenStateMonitor {

    public static Application application;
    private static boolean paused;
    private static KeyguardManager keyguardManager;
    /**
     * Created without a looper argument, so it runs on the looper of the thread that first loads
     * this class.
     */
    private static Handler handler = new Handler();
    private static DisplayManager.DisplayListener displayListener;
    /**
     * Reposts itself every 500 ms while the keyguard is locked. Once the device is unlocked it
     * logs, cancels any queued copy of itself and broadcasts.
     */
    public static Runnable keyguardChecker = new Runnable() {
        @Override
        public void run() {
            if (getKeyguardManager().isKeyguardLocked()) {
                getHandler().postDelayed(this, 500);
            } else {
                logInfo(StringDecoder.decode(""));
                getHandler().removeCallbacks(keyguardChecker);
                broadcastAction(StringDecoder.decode(""));
            }
        }
    };
    private static Display display;

    public static Display getDisplay() {
        return display;
    }

    public static void resume() {
        doResume();
    }

    public static void pause() {
        doPause();
    }

    public static KeyguardManager getKeyguardManager() {
        return keyguardManager;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void logInfo(String message) {
        logMessage(message);
    }

    public static void broadcastAction(String action) {
        sendLocalBroadcast(action);
    }

    private static String formatNow() {
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        return sdf.format(now);
    }

    private static void createDisplayListener(){
        displayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
            }

            @Override
            public void onDisplayRemoved(int displayId) {
            }

            @Override
            public void onDisplayChanged(int displayId) {
                // Every change event reads the default display saved by init, whatever displayId
                // is given. States other than on and off change nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    if (getDisplay().getState() == Display.STATE_ON) {
                        resume();
                    } else if (getDisplay().getState() == Display.STATE_OFF) {
                        pause();
                    }
                }
            }
        };
    }

    private static void logMessage(String message) {
        LogUtils.logi(StringDecoder.decode(""), message);
    }

    /**
     * The paused flag makes repeated off events produce only one broadcast. Removing
     * keyguardChecker stops any poll left running by an earlier resume.
     */
    private static void doPause() {
        if (paused) {
            return;
        }
        paused = true;
        logMessage(StringDecoder.decode(""));
        sendLocalBroadcast(StringDecoder.decode(""));
        handler.removeCallbacks(keyguardChecker);
    }

    /**
     * Acts only after a pause, so the first screen-on event after init does nothing.
     */
    private static void doResume() {
        if (!paused) {
            return;
        }
        logMessage(StringDecoder.decode(""));
        handler.postDelayed(keyguardChecker, 500);
        sendLocalBroadcast(StringDecoder.decode(""));
        paused = false;
    }

    private static void sendLocalBroadcast(String action) {
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent(action));
    }

    /**
     * On a repeat call the existing listener is unregistered and the same object registered again,
     * so it is never registered twice.
     */
    public static void init(Application app) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            return;
        }
        application = app;
        keyguardManager = (KeyguardManager) application.getSystemService(StringDecoder.decode(""));
        DisplayManager dm = (DisplayManager) application.getSystemService(StringDecoder.decode(""));
        display = dm.getDisplay(Display.DEFAULT_DISPLAY);
        Handler eventHandler = new Handler(Looper.getMainLooper());
        if(displayListener != null){
            dm.unregisterDisplayListener(displayListener);
        } else {
            createDisplayListener();
        }
        dm.registerDisplayListener(displayListener, eventHandler);
    }
}
