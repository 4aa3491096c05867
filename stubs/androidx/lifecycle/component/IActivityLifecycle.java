/*
 * Stand-in for the keep-alive proxy SDK's activity-lifecycle interface (androidx.lifecycle.component,
 * not part of AndroidX; no repository serves it): the members the proxy activities of
 * com.privobex.duoduo.wallpaper forward to. No implementation exists here.
 */
package androidx.lifecycle.component;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

public interface IActivityLifecycle {
    void setActivity(Activity activity);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Intent intent);

    void onDestroy();

    void onResume();

    void onPause();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onStop();

    void onRestart();

    boolean onBackPressed();

    void onWindowFocusChanged(boolean hasFocus);

    Resources getResources(Resources resources);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void finish();
}
