/*
 * Lazily opens one Room StatDatabase and hands out its IStatDao through getInstance. The database
 * name is a decoded prefix plus the current process name, or the package name if that is
 * unavailable, after two decoded regex replacements. The single instance is created on first use
 * with double-checked locking on a volatile field.
 */
package com.telmeno.core.statistics.cache.repository;

import android.content.Context;

import androidx.room.Room;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.device.AppUtils;

import unnamed.StringDecoder;

public class StatDao {
    /**
     * Volatile, so a thread that sees a non-null instance also sees its mDatabase fully built.
     */
    private volatile static StatDao sInstance;
    private final StatDatabase mDatabase;

    private StatDao(){
        Context context = ModuleService.getService(IModuleSceneAdService.class).getApplicationContext();
        String processName = AppUtils.getCurProcessName(context);
        // Falls back to the package name so the database name is never built from null.
        if(processName == null) {
            processName = context.getPackageName();

        }
        // replaceAll treats its first argument as a regular expression, not literal text.
        processName = processName.replaceAll(StringDecoder.decode(""),StringDecoder.decode(""));
        processName = processName.replaceAll(StringDecoder.decode(""),StringDecoder.decode(""));
        String namePrefix = StringDecoder.decode("");
        mDatabase = Room.databaseBuilder(context, StatDatabase.class, namePrefix + processName).build();
    }

    /**
     * Each call returns the DAO of the one shared database; the first call also builds that
     * database.
     */
    public static IStatDao getInstance(){
        long getInstance$startTime = System.currentTimeMillis();
        try {
            return getInstanceDatabase().statDao();
        } finally {
            long getInstance$endTime = System.currentTimeMillis();
            if (getInstance$endTime-getInstance$startTime>1659433025946L) {
                System.out.println(getInstance$endTime-getInstance$startTime+"");
            }
        }
    }

    public static StatDatabase getInstanceDatabase(){
        long getInstanceDatabase$startTime = System.currentTimeMillis();
        try {
            if (sInstance == null){
                synchronized (StatDao.class){
                    if (sInstance == null){
                        sInstance = new StatDao();
                    }
                }
            }
            return sInstance.mDatabase;
        } finally {
            long getInstanceDatabase$endTime = System.currentTimeMillis();
            if (getInstanceDatabase$endTime-getInstanceDatabase$startTime>1659433025946L) {
                System.out.println(getInstanceDatabase$endTime-getInstanceDatabase$startTime+"");
            }
        }
    }
}
