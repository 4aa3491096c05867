/*
 * Runs one task repeatedly on a Handler, chaining delayed ACTION_EXECUTE messages to itself. Until
 * a persisted flag records that the first run has happened, a resume schedules the run after
 * firstTimeDelay; after that, it schedules it after duration. Each execution re-posts itself, so
 * the chain continues until pause removes the pending message. scheduleTask must be called before
 * any execution, because it supplies the task and both delays.
 */
package com.telmeno.core.activityUsageTimeUpload;

import android.os.Handler;
import android.os.Message;

import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

import unnamed.StringDecoder;

public class TimerManager {

    /**
     * A DurationHandler built with Handler's no-argument constructor, so it is bound to the Looper
     * of the thread that constructs TimerManager.
     */
    private Handler handler;
    private static final int ACTION_RESET = 0;
    private static final int ACTION_START_FIRST_TIME = 1;

    private static final int ACTION_START_DURATION = 2;

    private static final int ACTION_EXECUTE = 3;

    /**
     * Persisted across launches; once true, every resume uses duration instead of firstTimeDelay.
     */
    private boolean hasUploadFirstTime;

    private long firstTimeDelay;

    private long duration;

    /**
     * Starts true so that the first resume, reached through scheduleTask, posts a start message.
     */
    private boolean isPaused;

    private SharePrefenceUtils spUtil ;

    private Runnable scheduleTask;

    public TimerManager() {
        handler = new DurationHandler();
        spUtil = new SharePrefenceUtils(SceneAdSdk.getApplication(),StringDecoder.decode(""));
        hasUploadFirstTime = spUtil.getBoolean(StringDecoder.decode(""),false);
        isPaused = true;
    }

    /**
     * Runs the task at once on the caller's thread, after removing any pending run so the periodic
     * chain cannot fire a second upload.
     */
    public void executeTaskNow(){
        long mFoo_Core = System.currentTimeMillis();
        pause();
        scheduleTask.run();
        // A forced run also counts as the first upload, so the next resume waits the full
        // duration.
        if (!hasUploadFirstTime){
            setFirstTimeUploadDone();
        }
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029533L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                }

    /**
     * Removes only pending ACTION_EXECUTE messages, which ends the self-re-posting chain.
     */
    public void pause() {
        long mFoo_Core = System.currentTimeMillis();
        handler.removeMessages(ACTION_EXECUTE);
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
        isPaused = true;
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029533L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                }

    public void resume() {
        long mFoo_Core = System.currentTimeMillis();
        // Posting only when paused keeps repeated resumes from starting a second chain; for
        // example, two calls in a row post one start message.
        if (isPaused) {
            if (!hasUploadFirstTime) {
                handler.sendEmptyMessage(ACTION_START_FIRST_TIME);
            } else {
                handler.sendEmptyMessage(ACTION_START_DURATION);
            }
        }
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
        isPaused = false;
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029533L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                }

    /**
     * Stores the task and both delays, then starts the chain.
     */
    public void scheduleTask(Runnable task, long delay, long duration) {
        long mFoo_Core = System.currentTimeMillis();
        this.scheduleTask = task;
        this.firstTimeDelay = delay;
        this.duration = duration;
        resume();
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029533L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                }

    private void setFirstTimeUploadDone() {
        long mFoo_Core = System.currentTimeMillis();
        hasUploadFirstTime = true;
        spUtil.putBoolean(StringDecoder.decode(""), true);
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
        long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                                    if (mGoe_Core > 1659433029533L) {
                                        System.out.println(mGoe_Core + "");
                                    }
                                }

    public class DurationHandler extends Handler {

        private DurationHandler() {}

        @Override
        public void handleMessage(Message msg) {
            long mFoo_Core = System.currentTimeMillis();
            switch (msg.what) {
                case ACTION_RESET:
                    //清楚上一个Execute 事件，后续需要重置
                    removeMessages(ACTION_EXECUTE);
                    sendEmptyMessageDelayed(ACTION_EXECUTE, duration);
                    break;
                case ACTION_START_FIRST_TIME:
                    //第一次启动 延迟 firstTimeDelay 后执行
                    Message msg_1 = Message.obtain();
                    msg_1.what = ACTION_EXECUTE;
                    // The delay is copied into arg1 as a marker, so the execute case can tell this
                    // first run from the empty messages of the periodic chain, whose arg1 is 0.
                    msg_1.arg1 = (int)firstTimeDelay;
                    //发执行命令
                    sendMessageDelayed(msg_1, firstTimeDelay);
                    break;
                case ACTION_START_DURATION:
                    sendEmptyMessageDelayed(ACTION_EXECUTE, duration);
                    break;
                // With firstTimeDelay 60000 and duration 180000, runs happen at 1, 4, 7 minutes
                // and so on after the start.
                case ACTION_EXECUTE:
                    scheduleTask.run();
                    if (msg.arg1 == firstTimeDelay){
                       setFirstTimeUploadDone();
                    }
                    // Each run schedules the next one, so the chain continues without further
                    // calls until pause or executeTaskNow removes it.
                    sendEmptyMessageDelayed(ACTION_EXECUTE, duration);
                    break;
            }
            long mGoe_Core = (System.currentTimeMillis() - mFoo_Core);
                            if (mGoe_Core > 1659433029533L) {
                                System.out.println(mGoe_Core + "");
                            }
                        }
    }

}
