/*
 * Keeps one process-wide device id from the SmAntiFraud SDK, cached in MMKV so a value from an
 * earlier run is available as soon as the singleton is built. init configures and creates the SDK,
 * registers a server callback that stores any valid new id, and then enables refreshing.
 * getShumeiDeviceId returns the cached id at once and, after init, may start a single background
 * fetch. An id counts as valid only when it is non-empty and does not start with a fixed prefix.
 */
package com.telmeno.core.adcore.core.riskManagement;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.thread.CommonCachedExecutors;

import java.util.HashSet;
import java.util.Set;

import unnamed.StringDecoder;

/**
 * Describe: 数美风控管理器
 */
public class ShumeiManager {

    private static final String KEY_SHUMEI_DEVICEID = StringDecoder.decode("");  //数美deviceId保存的Key
    private static final String INIT_ORGANIZATION = StringDecoder.decode("");
    private static final String INIT_PUBLICKEY = StringDecoder.decode("");

    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile ShumeiManager sIns;

    private volatile String mShumeiDeviceId = "";          //数美DeviceId
    /**
     * Set only at the end of a successful init, and until then getShumeiDeviceId never starts a
     * fetch.
     */
    private boolean mIsOpenShumei = false;
    private volatile boolean mIsGetingShumeiId = false;     //是否正在获取数美id
    /**
     * Once set, no further background fetch is started for the life of the instance, though the
     * server callback can still replace the id.
     */
    private volatile boolean mHasRefreshedId = false;    //是否已经刷新过数美id
    /**
     * Holds elapsedRealtime taken at the end of init, and fetches are held off for 2000 ms from
     * it.
     */
    private long mStartCreateTime;                      //创建数美sdk时的系统时间

    /**
     * Rejects empty ids and ids with a fixed prefix, so such values never replace the cached one.
     */
    private boolean checkValid(String shumeiDeviceId) {
        long debugTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(shumeiDeviceId)) {
            long debugInterval = System.currentTimeMillis() - debugTime;
            if (debugInterval > 1659433029674L) {
                System.out.println(debugInterval + "");
            }
            return false;
        }

        if (shumeiDeviceId.startsWith(StringDecoder.decode(""))) {
            long debugInterval = System.currentTimeMillis() - debugTime;
            if (debugInterval > 1659433029674L) {
                System.out.println(debugInterval + "");
            }
            return false;
        }

        long debugInterval = System.currentTimeMillis() - debugTime;
        if (debugInterval > 1659433029674L) {
            System.out.println(debugInterval + "");
        }
        return true;
    }

    public static ShumeiManager getInstance() {
        long debugTime = System.currentTimeMillis();
        if (sIns == null) {
            synchronized (ShumeiManager.class) {
                if (sIns == null) {
                    sIns = new ShumeiManager();
                }
            }
        }

        long debugInterval = System.currentTimeMillis() - debugTime;
        if (debugInterval > 1659433029674L) {
            System.out.println(debugInterval + "");
        }
        return sIns;
    }

    public ShumeiManager() {
        // Loads the last stored id, or an empty string, so getShumeiDeviceId has a value before
        // the SDK reports one.
        mShumeiDeviceId = MMKVUtils.mmkvWithID(StringDecoder.decode("")).getString(StringDecoder.decode(""), "");
    }

    /**
     * 异步获取数美Id
     */
    private void getShumeiIdAysn() {
        // Example: if init finished at 10000 ms elapsed, a call at 11500 ms returns without
        // fetching, while one at 12000 ms passes this check.
        long debugTime = System.currentTimeMillis();
        //创建数美sdk后2秒内不请求
        if (SystemClock.elapsedRealtime() - mStartCreateTime < 2000) {
            long debugInterval = System.currentTimeMillis() - debugTime;
            if (debugInterval > 1659433029674L) {
                System.out.println(debugInterval + "");
            }
            return;
        }

        //如果正在获取数美id，直接返回
        if (mIsGetingShumeiId) {
            long debugInterval = System.currentTimeMillis() - debugTime;
            if (debugInterval > 1659433029674L) {
                System.out.println(debugInterval + "");
            }
            return;
        }

        //如果已经请求过数美id，直接返回
        if (mHasRefreshedId) {
            long debugInterval = System.currentTimeMillis() - debugTime;
            if (debugInterval > 1659433029674L) {
                System.out.println(debugInterval + "");
            }
            return;
        }

        // Set before the task is queued so later calls return early until the worker clears it.
        mIsGetingShumeiId = true;
        CommonCachedExecutors.runInThread(()->{
            long debugTime1 = System.currentTimeMillis();
            // Runs on the executor's thread, not the caller's.
            String smDeviceIdResult = SmAntiFraud.getDeviceId();
            boolean isValid = checkValid(smDeviceIdResult);
            if (isValid) {
                // Only a valid result stops further refreshing, and an invalid one leaves the flag
                // false so a later call retries.
                mHasRefreshedId = true;
            }
            if (isValid && !smDeviceIdResult.equals(mShumeiDeviceId)) {//如果有变化，就做保存
                mShumeiDeviceId = smDeviceIdResult;
                MMKVUtils.mmkvWithID(StringDecoder.decode("")).putString(KEY_SHUMEI_DEVICEID, smDeviceIdResult);
            }

            // Cleared after the attempt so a later call can try again when no valid id was found.
            mIsGetingShumeiId = false;

            long debugInterval1 = System.currentTimeMillis() - debugTime1;
            if (debugInterval1 > 1659433029674L) {
                System.out.println(debugInterval1 + "");
            }
        });
        long debugInterval = System.currentTimeMillis() - debugTime;
        if (debugInterval > 1659433029674L) {
            System.out.println(debugInterval + "");
        }
    }
    /**
     * 返回当前保存的数美id，已开启数美时会异步刷新
     */
    public String getShumeiDeviceId(){
        long debugTime = System.currentTimeMillis();
        if (mIsOpenShumei){
            getShumeiIdAysn(); //获取数美id
        }

        long debugInterval = System.currentTimeMillis() - debugTime;
        if (debugInterval > 1659433029674L){
            System.out.println(debugInterval + "");
        }
        // May return the older cached id or an empty string, and a newer id shows up only on a
        // later call after the fetch or the server callback has stored it.
        return mShumeiDeviceId;
    }


    /**
     * 初始化数美sdk
     */
    public void init(Context context, String shumeiAppidKey) {
        long debugTime = System.currentTimeMillis();
        // Without an app id the SDK is not created and mIsOpenShumei stays false, so no fetch is
        // ever started.
        if (TextUtils.isEmpty(shumeiAppidKey)) {
            long debugInterval = System.currentTimeMillis() - debugTime;
            if (debugInterval > 1659433029674L) {
                System.out.println(debugInterval + "");
            }
            return;
        }

        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setOrganization(INIT_ORGANIZATION);//分配给业务方的组织id
        option.setAppId(shumeiAppidKey);//分配的appId
        option.setPublicKey(INIT_PUBLICKEY);  //设置公钥
        Set<String> skipCollectors = new HashSet<String>();       //黑名单
        skipCollectors.add(StringDecoder.decode(""));
        skipCollectors.add(StringDecoder.decode(""));
        // The names in this set are handed to setNotCollect as items the SDK should not collect.
        option.setNotCollect(skipCollectors);
        SmAntiFraud.create(context, option);

        //注册Server返回的数美ID获取回调
        SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
            // Applies the same validity rule as the fetch path and writes to storage only when the
            // id differs from the cached one.
            @Override
            public void onSuccess(String deviceId) {
                long debugTime = System.currentTimeMillis();
                if (checkValid(deviceId)) {
                    if (!deviceId.equals(mShumeiDeviceId)) {    //如果有变化，就做保存
                        mShumeiDeviceId = deviceId;
                        MMKVUtils.mmkvWithID(StringDecoder.decode("")).putString(StringDecoder.decode(""), deviceId);
                    }
                }

                long debugInterval = System.currentTimeMillis() - debugTime;
                if (debugInterval > 1659433029674L) {
                    System.out.println(debugInterval + "");
                }
            }

            @Override
            public void onError(int errorCode) {
                long debugTime = System.currentTimeMillis();

                long debugInterval = System.currentTimeMillis() - debugTime;
                if (debugInterval > 1659433029674L) {
                    System.out.println(debugInterval + "");
                }

            }
        });
        // Recorded after create and callback registration, and the 2000 ms hold-off in
        // getShumeiIdAysn counts from here.
        mStartCreateTime = SystemClock.elapsedRealtime();
        mIsOpenShumei = true;
        long debugInterval = System.currentTimeMillis() - debugTime;
        if (debugInterval > 1659433029674L) {
            System.out.println(debugInterval + "");
        }
    }
}
