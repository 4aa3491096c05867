/*
 * Stand-in for ZXingLite's scanner page (com.king.zxing.CaptureActivity): the served artifact
 * (com.github.jenly1314:zxing-lite) needs CameraX artifacts that do not resolve here, and there is no
 * camera. The page finishes at once without a result (RESULT_CANCELED), as a cancelled scan does.
 */
package com.king.zxing;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
