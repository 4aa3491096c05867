/*
 * Keeps downloaded ad video files and ready-made MediaPlayer instances keyed by URL, through one
 * shared instance. File caching goes to VideoDownloadManager: cacheVideo starts a download into a
 * path derived from the URL, and getCachedVideo and isVideoCached recompute that same path to find
 * it. Player caching is held in memory: prepareMediaPlayer builds a player, starts async
 * preparation, stores it and schedules its release. peekCachedMediaPlayer hands a stored player to
 * the caller before that release fires. Pausing and resuming downloads are passed straight to
 * VideoDownloadManager.
 */
package com.telmeno.core.adcore.ad.adsources.zhike_ad.view.videocache;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import unnamed.DownloadTask;
import unnamed.StringDecoder;

/**
 * 该类负责缓存视频文件
 */
public class VideoCacheManager {

    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static VideoCacheManager sInstance;

    public static final String CACHE_DIR = StringDecoder.decode("");

    /**
     * 5 * 60 * 1000 = 300000 ms, so five minutes. A prepared player that has not been taken by
     * then is released by ClearCacheRunnable.
     */
    public static final int MAX_MEDIA_PLAYER_CACHE_TIME = 5 * 60 * 1000;

    private File mCacheDir;
    /**
     * Players keyed by the exact url string given to prepareMediaPlayer. An entry leaves either by
     * peekCachedMediaPlayer, which hands it out, or by clearMediaPlayerCache, which releases it.
     */
    private Map<String, MediaPlayer> mMediaPlayerMap;

    private VideoCacheManager(Context context) {
        String cacheDir = context.getCacheDir().getAbsolutePath();
        // A subdirectory of the app cache dir, created if missing. The result of mkdirs is not
        // checked.
        mCacheDir = new File(cacheDir, StringDecoder.decode(""));
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        mMediaPlayerMap = new HashMap<>();
    }

    /**
     * The context is only used when the instance is first built; later calls ignore it.
     */
    public static VideoCacheManager getInstance(Context context) {
        long s1=System.currentTimeMillis();
        if (sInstance == null) {
            sInstance = new VideoCacheManager(context);
        }
        VideoCacheManager videoCacheManager=sInstance;
        long a1=System.currentTimeMillis()-s1;
        if(a1>1659433029548l){
            System.out.println(a1+"");
        }
        return videoCacheManager;
    }

    /**
     * 缓存URL视频资源到本地
     * @param url 需要缓存的URL
     */
    public void cacheVideo(String url) {
        long s1=System.currentTimeMillis();
        LogUtils.logi(null,StringDecoder.decode("")+ url);
        // The file name is the MD5 of the url plus a suffix, so one url always maps to the file
        // that getCachedVideo and isVideoCached look up. The listener passed here does nothing, so
        // callers are not told when the download ends.
        VideoDownloadManager.startDownload(url,VideoDownloadManager.getFileNameByUrl(url),new DownloadTask.FinishListener() {

            @Override
            public void over(DownloadTask task) {
                long s1=System.currentTimeMillis();
                long a1=System.currentTimeMillis()-s1;
                if(a1>1659433029548l){
                    System.out.println(a1+"");
                }
            }
        });
        long a1=System.currentTimeMillis()-s1;
        if(a1>1659433029548l){
            System.out.println(a1+"");
        }
    }

    /**
     * 移除指定url对应的MediaPlayer缓存
     * @param url 原始url
     */
    public void clearMediaPlayerCache(String url) {
        long s1=System.currentTimeMillis();
        // The entry is removed before release, so the map never keeps a released player. An
        // unknown url does nothing.
        MediaPlayer player = mMediaPlayerMap.remove(url);
        if (player != null) {
            player.release();
        }
        long a1=System.currentTimeMillis()-s1;
        if(a1>1659433029548l){
            System.out.println(a1+"");
        }
    }

    /**
     * 获取url对应的视频缓存文件路径
     * @param url 原始url
     * @return 返回视频缓存文件路径
     */
    public String getCachedVideo(String url) {
        long s1=System.currentTimeMillis();
        // The path is only computed, not checked, so the file may not exist yet; isVideoCached
        // tells whether it does.
        String videoCachePath=VideoDownloadManager.getStoragePathByUrl(url);
        long a1=System.currentTimeMillis()-s1;
        if(a1>1659433029548l){
            System.out.println(a1+"");
        }
        return videoCachePath;
    }

    /**
     * 检查是否已缓存目标url的MediaPlayer
     * @param url 原始url
     * @return 存在则返回true，否则返回false
     */
    public boolean isMediaPlayerCached(String url) {
        long s1=System.currentTimeMillis();
        boolean z=mMediaPlayerMap.containsKey(url);
        long a1=System.currentTimeMillis()-s1;
        if(a1>1659433029548l){
            System.out.println(a1+"");
        }
        return z;
    }

    /**
     * 检查本地文件缓存是否存在目标视频资源
     * @param url 原始url
     * @return 存在则返回true，否则返回false
     */
    public boolean isVideoCached(String url) {
        long s1=System.currentTimeMillis();
        String videoCacheFilePath = VideoDownloadManager.getStoragePathByUrl(url);
        File videoCacheFile = new File(videoCacheFilePath);
        // A file counts as cached only if it both exists and can be read.
        boolean isCached = videoCacheFile.exists() && videoCacheFile.canRead();
        long a1=System.currentTimeMillis()-s1;
        if(a1>1659433029548l){
            System.out.println(a1+"");
        }
        return isCached;
    }

    /**
     * 暂停缓存中的资源
     */
    public void pauseCacheDownload(){
        long s1=System.currentTimeMillis();
        LogUtils.logw(null, StringDecoder.decode(""));
        VideoDownloadManager.pauseAll();
        long a1=System.currentTimeMillis()-s1;
        if(a1>1659433029548l){
            System.out.println(a1+"");
        }
    }

    /**
     * 从Map中取出提前加载好的MediaPlayer
     * @param url 媒体资源路径
     * @return 返回MediaPlayer
     */
    public MediaPlayer peekCachedMediaPlayer(String url) {
        long s1=System.currentTimeMillis();
        if (mMediaPlayerMap.containsKey(url)) {
            // Removing the entry moves ownership to the caller, who must release the player. The
            // timed ClearCacheRunnable then finds nothing to release, and a second peek for the
            // same url returns null.
            MediaPlayer ret = mMediaPlayerMap.remove(url);
            long a1=System.currentTimeMillis()-s1;
            if(a1>1659433029548l){
                System.out.println(a1+"");
            }
            return ret;
        } else {
            long a1=System.currentTimeMillis()-s1;
            if(a1>1659433029548l){
                System.out.println(a1+"");
            }
            return null;
        }
    }

    /**
     * 提前准备MediaPlayer并缓存
     * @param context 用于设置数据源
     */
    public void prepareMediaPlayer(Context context, String url) {
        long s1=System.currentTimeMillis();
        boolean result = true;
        MediaPlayer player = new MediaPlayerAdWrapper();
        // On API 21 and above the player gets movie-content AudioAttributes. Older versions use
        // the legacy music stream type instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes.Builder attributeBuilder = new AudioAttributes.Builder();
            attributeBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MOVIE);
            AudioAttributes attributes = attributeBuilder.build();
            player.setAudioAttributes(attributes);
        } else {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        // Only an IOException from setDataSource is handled here. When it happens the player is
        // neither prepared nor stored in the map.
        try {
            Uri uri = Uri.parse(url);
            Log.i(null, StringDecoder.decode("") + uri);
            player.setDataSource(context, uri);
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        if (result) {
            // prepareAsync returns at once, so a player taken soon after by peekCachedMediaPlayer
            // may still be preparing.
            player.prepareAsync();
            mMediaPlayerMap.put(url, player);
            // After 300000 ms on the UI thread, whatever player is then mapped to this url is
            // released, unless it has been peeked first.
            ThreadUtils.runInUIThreadDelayed(new ClearCacheRunnable(url), MAX_MEDIA_PLAYER_CACHE_TIME);
        }
        long a1=System.currentTimeMillis()-s1;
        if(a1>1659433029548l){
            System.out.println(a1+"");
        }
    }

    /**
     * 继续从暂停中的位置继续缓存资源
     */
    public void resumeCacheDownload(){
        long s1=System.currentTimeMillis();
        LogUtils.logw(null, StringDecoder.decode(""));
        VideoDownloadManager.resumeAll();
        long a1=System.currentTimeMillis()-s1;
        if(a1>1659433029548l){
            System.out.println(a1+"");
        }
    }

    /**
     * Holds a url key and clears that entry when run. It is an inner class, so it acts on the
     * enclosing instance's map.
     */
    public final class ClearCacheRunnable implements Runnable {
        private final String mCacheKey;

        public ClearCacheRunnable(String key) {
            mCacheKey = key;
            LogUtils.logi(null, StringDecoder.decode(""));
        }

        @Override
        public void run() {
            long s1=System.currentTimeMillis();
            LogUtils.logi(null, StringDecoder.decode(""));
            // This is a no-op if the player was already peeked, because remove then returns null.
            clearMediaPlayerCache(mCacheKey);
            long a1=System.currentTimeMillis()-s1;
            if(a1>1659433029548l){
                System.out.println(a1+"");
            }
        }
    }
}
