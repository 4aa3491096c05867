/*
 * AdSource that marks itself initialised as soon as it is constructed, through initSucceed, so its
 * init has nothing left to do and ignores its arguments. It reports no position as a video ad
 * while allowing every position to be cached, and its type is a fixed string from StringDecoder.
 */
package com.telmeno.core.adcore.ad.source;

import android.content.Context;

import com.telmeno.core.adcore.core.SceneAdParams;

import unnamed.StringDecoder;

public class HdAdSource extends AdSource {
    public HdAdSource() {
        // Runs the base class's initSucceed during construction, so whatever state it sets exists
        // before init is ever called.
        this.initSucceed();
    }

    @Override
    public String getSourceType() {
        long startTime = System.currentTimeMillis();
        String sourceType = StringDecoder.decode("");
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1659433029598L) {
            System.out.println(endTime - startTime + "");
        }
        return sourceType;
    }

    @Override
    public void init(Context aCtx, SceneAdParams params) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1659433029598L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public boolean isVideoAd(int adPos) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1659433029598L) {
            System.out.println(endTime - startTime + "");
        }
        return false;
    }

    @Override
    public boolean canCache(int adPos) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1659433029598L) {
            System.out.println(endTime - startTime + "");
        }
        return true;
    }
}
