/*
 * Stand-in for the third-party lock-screen SDK's page (com.universal.zodiac.ui.activity), which no
 * registry serves: a plain empty page, declared in the manifest to show over the lock screen.
 */
package com.universal.zodiac.ui.activity;

import android.app.Activity;

public class LSActivity extends Activity {
}
