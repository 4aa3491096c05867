/*
 * Runs video downloads into the app cache directory and can pause every running download and later
 * restart it. The path helpers build root, then cache folder, then file path, and name each file
 * from the MD5 of its URL plus a suffix taken from the URL. startDownload creates and configures a
 * task and tracks it in a static list. pauseAll turns the running tasks in that list into
 * PauseTaskRecord entries, and resumeAll feeds those records back through startDownload. The
 * methods that touch the two static lists are synchronized on the class, so pause, resume and
 * start do not interleave.
 */
package com.telmeno.core.adcore.ad.adsources.zhike_ad.view.videocache;

import android.text.TextUtils;

import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadListener;
import unnamed.DownloadTask;
import unnamed.Downloader;
import unnamed.MultiListenerDownloadTask;
import unnamed.StringDecoder;

public class VideoDownloadManager {

    private static final String TAG=StringDecoder.decode("");

    //缓存文件夹名称
    private static final String CACHE_DIRECTORY_NAME = StringDecoder.decode("");
    /**
     * Tasks started since the last pauseAll. Only pauseAll clears it, so finished tasks stay
     * listed until then.
     */
    private static final List<DownloadTask> sDownloadingList = new ArrayList<>();
    //暂停任务记录
    private static final List<PauseTaskRecord > mPauseRecordList=new ArrayList<>();

    /**
     * 获得缓存文件夹路径
     * @return 缓存文件夹路径
     */
    public static String getCacheDirPath(){
        long t1=System.currentTimeMillis();
        // For example, root "/cache" with folder name "v" gives "/cache/v".
        String cacheDir = getCacheRootPath() + File.separator + CACHE_DIRECTORY_NAME;
        long t2=System.currentTimeMillis()-t1;
        if(t2>1659433029549l){
            System.out.println(t2+"");
        }
        return cacheDir;
    }

    /**
     * 获得缓存文件路径
     * @param fileName 文件名
     * @return 缓存文件路径
     */
    public static String getCacheFilePath(String fileName){
        long t1=System.currentTimeMillis();
        String cacheFilePath=getCacheDirPath() + File.separator + fileName;
        long t2=System.currentTimeMillis()-t1;
        if(t2>1659433029549l){
            System.out.println(t2+"");
        }
        return cacheFilePath;
    }

    /**
     * 获得缓存文件夹根路径
     * @return 缓存路径
     */
    public static String getCacheRootPath(){
        long t1=System.currentTimeMillis();
        // Uses the application held by SceneAdSdk, so callers need no Context.
        String cacheRootPath=SceneAdSdk.getApplication().getCacheDir().getAbsolutePath();
        long t2=System.currentTimeMillis()-t1;
        if(t2>1659433029549l){
            System.out.println(t2+"");
        }
        return cacheRootPath;
    }

    /**
     * 通过url获取文件名称
     * @param url 需要缓存的资源url
     * @return 缓存名称
     */
    public static String getFileNameByUrl(String url){
        long t1=System.currentTimeMillis();
        // A null or empty url gives a null file name.
        if (TextUtils.isEmpty(url)){
            long t2=System.currentTimeMillis()-t1;
            if(t2>1659433029549l){
                System.out.println(t2+"");
            }
            return null;
        }

        // The suffix runs from the last occurrence of a decoded marker to the end of the url. The
        // MD5 of the whole url goes in front, so equal urls always give the same name and
        // different urls differ by their hash.
        String suffix=url.substring(url.lastIndexOf(StringDecoder.decode("")));
        String fileNameByUrl=EncodeUtils.getMD5(url)+suffix;
        long t2=System.currentTimeMillis()-t1;
        if(t2>1659433029549l){
            System.out.println(t2+"");
        }
        return fileNameByUrl;
    }

    /**
     * 通过url获取缓存的存放路径
     * @param url 需要缓存的资源url
     * @return 缓存的存放路径
     */
    public static String getStoragePathByUrl(String url){
        long t1=System.currentTimeMillis();
        String storagePathByUrl=getCacheFilePath(getFileNameByUrl(url));
        long t2=System.currentTimeMillis()-t1;
        if(t2>1659433029549l){
            System.out.println(t2+"");
        }
        return storagePathByUrl;
    }


    /**
     * 停止所有下载任务的下载，存入重启请求队列
     */
    public static synchronized void pauseAll(){
        long t1=System.currentTimeMillis();
        // Only running tasks are paused and recorded. Any others stop being tracked once the list
        // is cleared below.
        for (DownloadTask downloadTask:sDownloadingList){
            if (downloadTask.isRunning()){
                downloadTask.pause();
                PauseTaskRecord pauseTaskRecord=new PauseTaskRecord();
                pauseTaskRecord.mUrl=downloadTask.getUrl();
                // Only the file name is stored. startDownload rebuilds the full path through
                // getCacheFilePath, so the resumed download writes to the same file while the
                // cache directory stays the same.
                pauseTaskRecord.mName = new File(downloadTask.getPath()).getName();
                if (downloadTask instanceof MultiListenerDownloadTask){
                    List<DownloadTask.FinishListener> finishListenerList=((MultiListenerDownloadTask)downloadTask).getFinishListeners();
                    if(finishListenerList!=null && finishListenerList.size()>0){
                        // Only the first finish listener is kept, and weakly. If it is collected
                        // before resume, the restarted download runs with no listener.
                        pauseTaskRecord.mFinishListenerWeakReference=new WeakReference<>(finishListenerList.get(0));
                    }
                }
                mPauseRecordList.add(pauseTaskRecord);
            }
        }
        // Clearing the list keeps a second pauseAll from recording the same tasks again. resumeAll
        // adds fresh tasks back through startDownload.
        sDownloadingList.clear();
        long t2=System.currentTimeMillis()-t1;
        if(t2>1659433029549l){
            System.out.println(t2+"");
        }
    }

    /**
     * 将暂停请求队列的所有下载请求发起下载
     */
    public static synchronized void resumeAll(){
        long t1=System.currentTimeMillis();
        for (PauseTaskRecord pauseTaskRecord:mPauseRecordList){
            // Null when no listener was recorded or it has been collected.
            DownloadTask.FinishListener finishListener=pauseTaskRecord.mFinishListenerWeakReference != null ? pauseTaskRecord.mFinishListenerWeakReference.get(): null;
            LogUtils.logi(null,StringDecoder.decode("") + pauseTaskRecord.mUrl+ StringDecoder.decode("")+ pauseTaskRecord.mName);
            // startDownload locks the same class monitor that this thread already holds. Java
            // locks are reentrant, so the nested call does not block.
            startDownload(pauseTaskRecord.mUrl,pauseTaskRecord.mName,finishListener);
        }
        // The records are cleared after the loop, so each one is restarted once.
        mPauseRecordList.clear();
        long t2=System.currentTimeMillis()-t1;
        if(t2>1659433029549l){
            System.out.println(t2+"");
        }
    }

    /**
     * 开始下载
     */
    public static synchronized void startDownload(String url,String fileName,DownloadTask.FinishListener finishListener){
        long t1=System.currentTimeMillis();
        // Each call makes a new task, even for a url that is already downloading; nothing here
        // removes duplicates.
        DownloadTask downloadTask=Downloader.getInstance().createTask(url);
        sDownloadingList.add(downloadTask);
        // The task resumes on its own and retries up to 3 times, 1000 ms apart.
        downloadTask.setPath(getCacheFilePath(fileName))
                .setUrl(url)
                .setAutoResume(true)
                .setRetryCount(3)
                .setRetryInterval(1000)
                .setFinishListener(new DownloadTask.FinishListener() {
                    @Override
                    public void over(DownloadTask task) {
                        long t1=System.currentTimeMillis();
                        if (finishListener!=null){
                            finishListener.over(task);
                        }
                        long t2=System.currentTimeMillis()-t1;
                        if(t2>1659433029549l){
                            System.out.println(t2+"");
                        }
                    }
                })
                .setDownloadListener(
                        new DownloadListener(){
                            @Override
                            public void warn(DownloadTask task) {
                                long t1=System.currentTimeMillis();
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + task.getTag() + StringDecoder.decode(""));
                                long t2=System.currentTimeMillis()-t1;
                                if(t2>1659433029548l){
                                    System.out.println(t2+"");
                                }
                            }

                            @Override
                            public void progress(DownloadTask task, int totalSize, int percent) {
                                long t1=System.currentTimeMillis();
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + task.getTag() + StringDecoder.decode("") + percent+ StringDecoder.decode("") + totalSize);
                                long t2=System.currentTimeMillis()-t1;
                                if(t2>1659433029548l){
                                    System.out.println(t2+"");
                                }
                            }

                            @Override
                            public void error(DownloadTask task, Throwable throwable) {
                                long t1=System.currentTimeMillis();
                                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + task.getTag() + StringDecoder.decode("")+ throwable.getMessage());
                                LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + task.getTag() + StringDecoder.decode(""));
                                // The caller's over() also runs on failure, not only through the
                                // finish listener set above.
                                if (finishListener!=null){
                                    finishListener.over(task);
                                }
                                long t2=System.currentTimeMillis()-t1;
                                if(t2>1659433029548l){
                                    System.out.println(t2+"");
                                }
                            }

                            @Override
                            public void completed(DownloadTask task) {
                                long t1=System.currentTimeMillis();
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + task.getTag() + StringDecoder.decode(""));
                                long t2=System.currentTimeMillis()-t1;
                                if(t2>1659433029548l){
                                    System.out.println(t2+"");
                                }
                            }

                            @Override
                            public void paused(DownloadTask task, int bytesWritten, int totalSize) {
                                long t1=System.currentTimeMillis();
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + task.getTag() + StringDecoder.decode(""));
                                long t2=System.currentTimeMillis()-t1;
                                if(t2>1659433029548l){
                                    System.out.println(t2+"");
                                }
                            }

                            @Override
                            public void retry(DownloadTask task, Throwable throwable, int retryCount, int sleepTime) {
                                long t1=System.currentTimeMillis();
                                LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + task.getTag() + StringDecoder.decode("") + retryCount + StringDecoder.decode("") + Thread.currentThread());
                                long t2=System.currentTimeMillis()-t1;
                                if(t2>1659433029548l){
                                    System.out.println(t2+"");
                                }
                            }
                        }
                );

        // The task starts only after its path, url and listeners are all set.
        downloadTask.start();
        long t2=System.currentTimeMillis()-t1;
        if(t2>1659433029549l){
            System.out.println(t2+"");
        }
    }

    /**
     * A holder for one paused download. Its constructor is private, so only the enclosing class
     * creates it, and pauseAll and resumeAll read its fields directly.
     */
    public final static class PauseTaskRecord {
        private String mUrl;
        private String mName;
        private WeakReference<DownloadTask.FinishListener> mFinishListenerWeakReference;

        private PauseTaskRecord(){}
    }
}
