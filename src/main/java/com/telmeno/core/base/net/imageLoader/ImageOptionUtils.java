/*
 * Calls Glide.get with the application context so that Glide's singleton is built at SDK start
 * instead of on the first image load.
 */
package com.telmeno.core.base.net.imageLoader;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * SDK 的图片加载（Glide）：初始化时建好 Glide 实例
 */
public class ImageOptionUtils {

    public static void initImageLoaderConfig(Context context) {
        Glide.get(context.getApplicationContext());
    }
}
