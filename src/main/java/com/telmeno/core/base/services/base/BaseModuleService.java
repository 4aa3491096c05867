/*
 * Base for module services: init stores the Application, and both final getters return that same
 * object, one typed as Application and one as Context. Until init runs, both return null.
 */
package com.telmeno.core.base.services.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.CallSuper;

/**
 * 模块服务的基类
 */
public abstract class BaseModuleService implements IModuleService {

    /**
     * Written by init and read by the two getters.
     */
    public Application mApplication;

    @Override
    public final Application getApplication() {
        long startTime = System.currentTimeMillis();
        try {
            return mApplication;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028222L) {
                System.out.println(costTime + "ms)");
            }
        }
    }

    @Override
    public final Context getApplicationContext() {
        long startTime = System.currentTimeMillis();
        try {
            return mApplication;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028222L) {
                System.out.println(costTime + "ms)");
            }
        }
    }

    @CallSuper
    @Override
    public void init(Application application) {
        long startTime = System.currentTimeMillis();
        try {
            this.mApplication = application;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028222L) {
                System.out.println(costTime + "ms)");
            }
        }
    }
}
