package com.privobex.duoduo.wallpaper.applaudracket;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.component.IActivityLifecycle;

import org.app.about.ClassNameRegistry;

import unnamed.StringDecoder;

/**
 * 将生命周期回调转发给代理对象；没有代理时在 onCreate 中结束
 */
public class VentpanicActivity extends FragmentActivity {
    private final IActivityLifecycle proxy = ClassNameRegistry.getProxy(StringDecoder.decode(""));

    public VentpanicActivity() {
        if (proxy == null) return;
        proxy.setActivity(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (proxy == null) {
            finish();
            return;
        }
        proxy.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (proxy == null) return;
        proxy.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (proxy == null) return;
        proxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (proxy == null) return;
        proxy.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (proxy == null) return;
        proxy.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (proxy == null) return;
        proxy.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (proxy == null) return;
        proxy.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (proxy == null) return;
        proxy.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (proxy == null) return;
        proxy.onSaveInstanceState(outState);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (proxy == null) return;
        proxy.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (proxy == null) return;
        proxy.onDetachedFromWindow();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (proxy == null) return;
        proxy.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (proxy == null) return;
        proxy.onRestart();
    }

    @Override
    public void onBackPressed() {
        if (proxy == null) return;
        if (proxy.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (proxy == null) return;
        proxy.onWindowFocusChanged(hasFocus);
    }

    @Override
    public Resources getResources() {
        if (proxy == null) return super.getResources();
        return proxy.getResources(super.getResources());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (proxy == null) return;
        proxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        if (proxy == null) return;
        proxy.finish();
    }
}
