/*
 * Keeps statistics events in a Room database and drives their upload, with every database step
 * running in handleMessage on one handler. The public methods only post INSERT, UPLOAD, UPDATE or
 * UPDATE_BY_ID messages, so work is processed one message at a time in posting order. An UPLOAD
 * that finds enough waiting rows runs call() inside a transaction to fetch and mark a batch, then
 * hands the batch to StatCacheImplNet; a later UPDATE_BY_ID marks the returned IDs as sent. When
 * the database is locked, handleMessage reposts a copy of the message after a delay, wrapped in
 * RetryStat.
 */
package com.telmeno.core.statistics.cache.impl;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.cache.StatCacheUtil;
import com.telmeno.core.statistics.cache.StatNetPlugin;
import com.telmeno.core.statistics.cache.repository.Stat;
import com.telmeno.core.statistics.cache.repository.StatDao;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * 这个类用于处理数据的上报逻辑，包括插入、更新、状态更新、查询等操作
 */
public final class StatCacheImplLocal implements Handler.Callback, Callable<List<Stat>> {

    /**
     * Wraps a payload once its message has failed on a locked database; every case in execute
     * unwraps obj before casting it. Within this class only retryExecute creates it, always with
     * number set to 1.
     */
    public static class RetryStat {//用于存储重试的统计信息
        public int number;//表示重试的次数。
        public Object obj;//存储实际的对象数据

        private RetryStat() {}
    }

    //负责把待上报数据交给网络插件上传
    private final StatCacheImplNet mNetwork;
    //上报定时器
    private final ITime mTime;

    /**
     * Set only after the wrap succeeds; a null field or a failed reflection leaves it false, so
     * the attempt repeats on the next message.
     */
    private volatile boolean mReflect = false;//用于标记是否进行过反射操作

    /**
     * Every message this class sends goes to this handler, whose callback is this object.
     */
    private final Handler mHandler;

    /**
     * The what codes handled by execute; any other code falls through the switch with no effect.
     */
    private static final int UPDATE = 101;//重置未成功的记录并删除已成功的记录
    private static final int UPDATE_BY_ID = 102;//根据唯一 ID 更新相关的数据记录
    private static final int UPLOAD = 103;//表示上报数据
    private static final int INSERT = 104;//插入待上报数据


    public StatCacheImplLocal(StatNetPlugin network, ITime time) {
        mNetwork = new StatCacheImplNet(network);
        mTime = time;
        mHandler = StatCacheUtil.createHandler(StringDecoder.decode(""), this);
    }

    /**
     * Uses reflection to replace a private Runnable field of Room's InvalidationTracker with a
     * wrapper that runs the original and logs any Exception instead of letting it escape. It is
     * called on the handler thread before every message, but only does work until it has succeeded
     * once.
     */
    private void catchRunnable() {
        long start = System.currentTimeMillis();

        if (mReflect) {
            long total = System.currentTimeMillis() - start;
            if (total > 1659433025941L) {
                System.out.println(total + "");
            }
            return;
        }

        //反射修改Room框架内部代码
        try {
            //通过反射，获取 InvalidationTracker 对象中的 Runnable 字段，并将其存储到 runnable 变量中。
            InvalidationTracker invalidationTracker = StatDao.getInstanceDatabase().getInvalidationTracker();
            // A missing field throws NoSuchFieldException, which the outer catch logs, leaving
            // mReflect false.
            Field field = invalidationTracker.getClass().getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            final Runnable runnable = (Runnable) field.get(invalidationTracker);

            // There is nothing to wrap yet; mReflect stays false, so a later message tries again.
            if (runnable == null) {
                long total = System.currentTimeMillis() - start;
                if (total > 1659433025941L) {
                    System.out.println(total + "");
                }
                return;
            }

            //给该字段赋予一个新的 Runnable，对原 runnable 进行了包装，添加了异常处理和时间统计
            field.set(invalidationTracker, new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    // The wrapper keeps the original's behaviour but catches Exception; Errors
                    // still propagate.
                    try {
                        runnable.run();
                    } catch (Exception ex) {
                        LogUtils.loge(StringDecoder.decode(""), ex);
                    }
                    long total = System.currentTimeMillis() - start;
                    if (total > 1659433025941L) {
                        System.out.println(total + "");
                    }
                }
            });
            mReflect = true;
        } catch (Exception ex) {
            LogUtils.loge(StringDecoder.decode(""), ex);
        }
        long total = System.currentTimeMillis() - start;
        if (total > 1659433025941L) {
            System.out.println(total + "");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        long start = System.currentTimeMillis();

        // A null message is ignored; like every other path it returns false, which lets the
        // Handler's own handleMessage run as well.
        if (msg == null) {
            long total = System.currentTimeMillis() - start;
            if (total > 1659433025941L) {
                System.out.println(total + "");
            }
            return false;
        }

        // Runs on the handler thread before the first database access of each message.
        catchRunnable();

        try {
            execute(msg);
        } catch (SQLiteDatabaseLockedException ex) {
            // The Looper recycles msg once this callback returns, and a message still in use
            // cannot be sent again, so a copy from Message.obtain is what gets resent.
            retryExecute(Message.obtain(msg), ex);
        }

        long total = System.currentTimeMillis() - start;
        if (total > 1659433025941L) {
            System.out.println(total + "");
        }
        return false;
    }


    /**
     * Runs one command. Each case accepts either its raw payload or a RetryStat wrapping it, so a
     * retried message behaves like its first attempt.
     */
    private void execute(Message msg) {
        long start = System.currentTimeMillis();

        Object obj = msg.obj;
        switch (msg.what) {
            case INSERT: {
                final Stat stat;
                if (obj instanceof RetryStat) {
                    stat = (Stat) ((RetryStat) obj).obj;
                } else {
                    stat = (Stat) obj;
                }

                // A full disk only prints the stack trace; the event is neither stored nor
                // retried.
                try {
                    StatDao.getInstance().insertWaitUpload(stat);
                } catch (SQLiteFullException ex) {
                    ex.printStackTrace();
                }
                StatCacheUtil.developLog(StringDecoder.decode("") + stat);
            }
            break;

            case UPLOAD: {
                StatCacheUtil.developLog(StringDecoder.decode(""));

                // uploadCacheEvent boxed the limit as an Integer, which is unboxed here.
                int limit = obj instanceof RetryStat ? (int) ((RetryStat) obj).obj : (int) obj;

                int count = 0;
                // If the count query fails, count stays 0, so neither the timer nor an upload
                // starts.
                try {
                    count = StatDao.getInstance().getWaitUploadCount();
                } catch (Exception ex) {
                    LogUtils.loge(StringDecoder.decode(""), ex);
                }

                // While rows are waiting, asks StatCacheImpl to arm its timer; this does nothing
                // if a timer is already pending.
                if (mTime != null && count != 0) {
                    mTime.startTime(2);
                }
                // Limits 0 and 1 upload whenever anything is waiting; limit 20 needs at least 20
                // rows, so with 12 waiting, doStatistics sends nothing and the timer sends them
                // later.
                if (count != 0 && count >= limit) {
                    try {
                        // call() runs as one transaction, so the delete, the read and the marking
                        // are committed or rolled back together; the network request is made only
                        // after runInTransaction returns.
                        List<Stat> stat = StatDao.getInstanceDatabase().runInTransaction(this);
                        mNetwork.upload(stat);
                        StatCacheUtil.developLog(StringDecoder.decode("") + stat);
                    } catch (SQLiteFullException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            break;

            case UPDATE_BY_ID: {
                JSONObject params = obj instanceof RetryStat ? (JSONObject) ((RetryStat) obj).obj : (JSONObject) obj;
                List<String> sessionIds = StatCacheUtil.parseStatIds(params);
                if (sessionIds != null && !sessionIds.isEmpty()) {//当解析出的 sessionIds 列表不为空时，进一步操作
                    StatDao.getInstance().uploadSuccess(sessionIds);//将 sessionIds 列表中的数据标记为已上传成功
                    StatCacheUtil.developLog(StringDecoder.decode("") + sessionIds);//表示数据更新操作，其中包含了 sessionIds 列表。
                }
            }
            break;

            case UPDATE: {
                // Two separate DAO calls, not wrapped in a transaction; the first runs before the
                // second.
                StatDao.getInstance().updateUnSuccess();
                StatDao.getInstance().deleteSuccess();

                StatCacheUtil.developLog(StringDecoder.decode(""));
            }
            break;
        }
        long total = System.currentTimeMillis() - start;
        if (total > 1659433025941L) {
            System.out.println(total + "");
        }
    }


    /**
     * msg is the copy made in handleMessage, so replacing its obj leaves the recycled original
     * untouched. A first failure wraps the payload in a RetryStat with number 1 and resends it
     * after 3000 ms. A wrapped message with number 1 is resent after 5000 ms, and any other number
     * rethrows ex out of handleMessage.
     */
    private void retryExecute(Message msg, SQLiteDatabaseLockedException ex) {
        long start = System.currentTimeMillis();
        //数据库被锁时延迟重试一次，再次失败则抛出异常
        Object obj = msg.obj;
        final RetryStat retry;

        if (obj instanceof RetryStat) {
            if (((RetryStat) obj).number == 1) {
                // The failed attempt may have left a transaction open on this thread; ending it
                // without marking success rolls it back, so the resent message starts outside any
                // transaction.
                if (StatDao.getInstanceDatabase().inTransaction()) {
                    StatDao.getInstanceDatabase().endTransaction();
                }
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                mHandler.sendMessageDelayed(msg, 5000L);
            } else {
                long total = System.currentTimeMillis() - start;
                if (total > 1659433025941L) {
                    System.out.println(total + "");
                }
                throw ex;
            }
        } else {
            retry = new RetryStat();
            retry.number = 1;
            retry.obj = obj;
            msg.obj = retry;
            LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
            //通过 Handler 的 sendMessageDelayed 方法向消息队列发送一个延迟消息 msg。
            mHandler.sendMessageDelayed(msg, 3000L);
        }
        long total = System.currentTimeMillis() - start;
        if (total > 1659433025941L) {
            System.out.println(total + "");
        }
    }


    public void save(String data, JSONObject param) {
        long start = System.currentTimeMillis();

        // The Stat is built on the caller's thread; only the insert waits for the handler.
        final Stat stat = StatCacheUtil.createStatEvent(data, param);
        final Message msg = mHandler.obtainMessage(INSERT, stat);
        mHandler.sendMessage(msg);
        long total = System.currentTimeMillis() - start;
        if (total > 1659433025941L) {
            System.out.println(total + "");
        }
    }

    /**
     * Posts UPDATE, which runs updateUnSuccess and then deleteSuccess on the handler.
     */
    public void updateCacheEvent() {
        long start = System.currentTimeMillis();

        final Message msg = mHandler.obtainMessage(UPDATE);
        mHandler.sendMessage(msg);
        long total = System.currentTimeMillis() - start;
        if (total > 1659433025941L) {
            System.out.println(total + "");
        }
    }

    public void uploadCacheEvent(int limit) {
        long start = System.currentTimeMillis();

        // The int is boxed into an Integer because Message.obj takes an Object.
        final Message msg = mHandler.obtainMessage(UPLOAD, limit);
        mHandler.sendMessage(msg);
        long total = System.currentTimeMillis() - start;
        if (total > 1659433025941L) {
            System.out.println(total + "");
        }
    }

    public void uploadCacheEvent() {
        long start = System.currentTimeMillis();
        // Limit 0: the UPLOAD case sends as soon as at least one row is waiting.
        uploadCacheEvent(0);
        long total = System.currentTimeMillis() - start;
        if (total > 1659433025941L) {
            System.out.println(total + "");
        }
    }

    public void updateCacheEvent(JSONObject params) {
        long start = System.currentTimeMillis();
        // The response is parsed on the caller's thread, and UPDATE_BY_ID later extracts the
        // sessionIds with StatCacheUtil.parseStatIds.
        params = NetSeverUtils.parseParamJsonObject(params);
        final Message msg = mHandler.obtainMessage(UPDATE_BY_ID, params);
        mHandler.sendMessage(msg);
        long total = System.currentTimeMillis() - start;
        if (total > 1659433025941L) {
            System.out.println(total + "");
        }
    }

    /**
     * Transaction body for UPLOAD: it deletes rows already marked as sent, reads the waiting rows,
     * passes all their sessionIds to updateIsUpload, and returns the rows. A failed read gives an
     * empty list that is returned unmarked, and upload then returns without making a request.
     */
    @Override
    public List<Stat> call() throws Exception {
        long start = System.currentTimeMillis();
        StatDao.getInstance().deleteSuccess();

        List<Stat> list;
        try {
            list = StatDao.getInstance().getWaitUpload();
        } catch (Exception ex) {
            list = new ArrayList<>();
            LogUtils.loge(StringDecoder.decode(""), ex);
        }

        if (list.isEmpty()) {
            long total = System.currentTimeMillis() - start;
            if (total > 1659433025941L) {
                System.out.println(total + "");
            }
            return list;
        }

        // One entry per row, in list order, with any duplicates kept.
        List<String> sessionIds = new ArrayList<>();
        for (Stat stat : list) {
            sessionIds.add(stat.sessionId);
        }
        StatDao.getInstance().updateIsUpload(sessionIds);
        long total = System.currentTimeMillis() - start;
        if (total > 1659433025941L) {
            System.out.println(total + "");
        }
        return list;
    }


}
