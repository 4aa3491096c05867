/*
 * Preloads ads into the SDK's caches and then starts the high-eCPM pool loader. preLoadAd fetches
 * a preload config list and keeps at most adLoadQueueSize requests running; each finished request,
 * success or failure, starts the next list entry. Preload and push-cache requests share one
 * lock-guarded set of in-flight cache keys, so each key has at most one request running from
 * either path. Once no preload request is tracked as in flight, AdHighEcpmPoolLoader is started,
 * at most once per instance. loadFillHighEcpm works on its own: it reads an already cached loader
 * and hands its placement, source, eCPM, priority and cache time to a copied worker.
 */
package com.telmeno.core.adcore.ad.loader;

import android.text.TextUtils;

import com.telmeno.core.adcore.ad.controller.PositionConfigController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.data.PreLoadBean;
import com.telmeno.core.adcore.ad.listener.SimpleAdListener;
import com.telmeno.core.adcore.ad.loader.cache.AdCachePool;
import com.telmeno.core.adcore.ad.loader.cache.AdConfigCache;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.core.bean.FillHighEcpmCacheAdLoader;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.StringDecoder;

/**
 * 预加载管理类
 */
public class AdPreLoader {

    private static final String AD_LOG_TAG = StringDecoder.decode("");   


    /**
     * Holder class: the JVM builds AD_PRE_LOADER when this nested class is first used, which
     * happens in getInstance, so the singleton is created lazily and exactly once without explicit
     * locking.
     */
    public static class InnerAdPreLoader {
        private static final AdPreLoader AD_PRE_LOADER = new AdPreLoader();
        private InnerAdPreLoader(){

        }
    }

    //记录正在loading 的adid
    private final Set<String> requestCacheSceneAdId = new HashSet<>();
    /**
     * Config beans whose preload request has started and not yet reported back; the neighbouring
     * set holds in-flight cache keys under the read/write lock. This list is a thread-safe
     * copy-on-write list, so listener callbacks can add and remove entries without that lock.
     * While it is non-empty, the high-eCPM pool is not started.
     */
    private final List<PreLoadBean.AdConfigBean> preLoadRequestCacheSceneAdId = new CopyOnWriteArrayList<>();
	//读写锁配合
    private final ReadWriteLock loadingCacheSceneAdIdRWL = new ReentrantReadWriteLock();

    /**
     * Flipped once by compareAndSet in startLoadHighEcpmAdPoolByCheck, so the high-eCPM pool is
     * started at most once for the lifetime of this singleton.
     */
    private final AtomicBoolean hasStartLoadHighEcpmAdPool = new AtomicBoolean(false);

    /**
     * Keeps preLoadAd() from fetching the preload list twice; it is cleared only when that fetch
     * fails, which allows a later retry.
     */
    private final AtomicBoolean hasPreLoadAd = new AtomicBoolean(false);

    /**
     * Starts at 3 and is replaced by the fetched config's value. It caps how many list entries the
     * preload loop starts directly and is also the size passed to the high-eCPM pool loader.
     */
    private int adLoadQueueSize = 3;
    /**
     * Always returns the one instance held by InnerAdPreLoader; no state is reset on access.
     */
    public static AdPreLoader getInstance(){
        long smckT = System.currentTimeMillis();
        
        AdPreLoader instance;
        try {
             instance = InnerAdPreLoader.AD_PRE_LOADER;
             
        }finally{
            
            long elapsed = (System.currentTimeMillis()-smckT);
            if(elapsed > 1659433029583L){
                System.out.println(elapsed+"");
            }
        }
        
        return instance;
    }

    //预加载单个广告位
    private void preAdItem(final List<PreLoadBean.AdConfigBean> positionList, PreLoadBean.AdConfigBean adConfigBean){
        // Handles the head entry of positionList. Every branch removes the entry from the list,
        // which is what lets callers keep taking get(0) to advance.
        long smckT = System.currentTimeMillis();
        String adPositionID = adConfigBean.adPosId;
        String vAdPosId = adConfigBean.vAdPosId;
        // A non-empty vAdPosId takes precedence as the cache key. For example adPosId "A" with
        // vAdPosId "V" checks and marks "V", while the request itself is still built for "A".
        final String cacheKey = TextUtils.isEmpty(vAdPosId)?adPositionID:vAdPosId;
        // Already cached: nothing is requested. The entry is dropped and the next one is started
        // right away, so cached entries do not use up a queue slot.
        if(AdCachePool.getCachePool().hasNormalCache(cacheKey)){
           
            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("")
                    +adPositionID+StringDecoder.decode("")+vAdPosId);
            // The removal must come before checkPreAdLoadItem, which reads get(0); otherwise it
            // would pick this same entry again.
            positionList.remove(adConfigBean);
            checkPreAdLoadItem(positionList);
            startLoadHighEcpmAdPoolByCheck();
            
            long elapsed = (System.currentTimeMillis()-smckT);
            if(elapsed > 1659433029583L){
                System.out.println(elapsed+"");
            }
            return;
        }
        //如果正在请求缓存
        if(isRequestCacheIng(cacheKey)){
           
            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("")
                    +adPositionID+StringDecoder.decode("")+vAdPosId);
            // A request for this key is already running from the preload or push-cache path, so
            // this entry is skipped and the next one starts. The high-eCPM check is not run here;
            // the running request's own callback runs it when it finishes.
            positionList.remove(adConfigBean);
            checkPreAdLoadItem(positionList);
            
            
        }else{
            // Marks the key before the worker starts, so any later preload or loadPushCache call
            // for the same key takes the already-requesting branch.
            setRequestCacheIng(cacheKey);
            final SceneAdRequest adRequest = new SceneAdRequest(adPositionID);
            // Both callbacks do the same cleanup: clear the in-flight key, drop the bean from the
            // in-flight list, start the next waiting entry, then try to start the high-eCPM pool.
            // This chaining keeps about adLoadQueueSize requests running until the list is used
            // up.
            final AdWorker adWorker = new AdWorker(SceneAdSdk.getApplication(), adRequest, new AdWorkerParams(), new SimpleAdListener(){
				
				 @Override
					 public void onAdFailed(String msg) {
					      long smckT = System.currentTimeMillis();
							super.onAdFailed(msg);
							removeCacheIng(cacheKey);
							preLoadRequestCacheSceneAdId.remove(adConfigBean);
							
							LogUtils.logi(StringDecoder.decode(""),StringDecoder.decode("")+adPositionID+StringDecoder.decode("")+vAdPosId);
							LogUtils.logi(StringDecoder.decode(""),StringDecoder.decode("")+preLoadRequestCacheSceneAdId.size()+
									StringDecoder.decode("")+ preLoadRequestCacheSceneAdId.toString());
							
							//看是否还要预加载下个
							checkPreAdLoadItem(positionList);
							// This start succeeds only if the removal above left the in-flight
							// list empty, which means the last outstanding preload has just
							// finished.
							startLoadHighEcpmAdPoolByCheck();
					 long elapsed = (System.currentTimeMillis()-smckT);
                if(elapsed > 1659433029583L){
                    System.out.println(elapsed+"");}
                      }
          
                    @Override
                    public void onAdLoaded() {
                        long smckT = System.currentTimeMillis();
                        super.onAdLoaded();
                        removeCacheIng(cacheKey);
                         preLoadRequestCacheSceneAdId.remove(adConfigBean);
                        LogUtils.logi(StringDecoder.decode(""),StringDecoder.decode("")+adPositionID+StringDecoder.decode("")+vAdPosId);
                        LogUtils.logi(StringDecoder.decode(""),StringDecoder.decode("")+preLoadRequestCacheSceneAdId.size()+
                                StringDecoder.decode("")+preLoadRequestCacheSceneAdId.toString());
                        //加载下一个广告位
                        checkPreAdLoadItem(positionList);

                        //开始队列加载
                        startLoadHighEcpmAdPoolByCheck();
                        
                        long elapsed = (System.currentTimeMillis()-smckT);
                        if(elapsed > 1659433029583L){
                            System.out.println(elapsed+"");
                        }
                    }
                });
                // An entry with a vAdPosId loads through the vAdPosId fill path; otherwise the
                // worker only pushes into the normal cache.
                if(!TextUtils.isEmpty(vAdPosId)){
                    adWorker.loadFillVADPosIdCache();
                }else {
                    adWorker.loadPushCache();
                }
            positionList.remove(adConfigBean);
            // Tracks the bean as in flight; its callback removes it again, and only an empty list
            // lets the high-eCPM pool start.
            preLoadRequestCacheSceneAdId.add(adConfigBean);
            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("")
                    +adPositionID+StringDecoder.decode("")+vAdPosId);
            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("")+preLoadRequestCacheSceneAdId.size()
                    +StringDecoder.decode("")+preLoadRequestCacheSceneAdId.toString());
        }
        long elapsed = (System.currentTimeMillis()-smckT);
        if(elapsed > 1659433029583L){
            System.out.println(elapsed+"");
        }
    }


    private void checkPreAdLoadItem(final List<PreLoadBean.AdConfigBean> positionList) {
        long smckT = System.currentTimeMillis();
        // Does nothing on an empty list, which ends the chain. Otherwise it hands the head entry
        // to preAdItem, which removes it.
        if (!positionList.isEmpty()) {
            PreLoadBean.AdConfigBean nextAdItem = positionList.get(0);
            preAdItem(positionList, nextAdItem);
        }
        long elapsed = (System.currentTimeMillis()-smckT);
        if(elapsed > 1659433029583L){
            System.out.println(elapsed+"");
        }

    }

    /**
     * Checks the in-flight set under the read lock, so several readers can check at once while add
     * and remove calls wait for each other.
     */
    private boolean isRequestCacheIng(String adPositionID){
        long smckT = System.currentTimeMillis();
        try{
            loadingCacheSceneAdIdRWL.readLock().lock();
            return requestCacheSceneAdId.contains(adPositionID);
        }finally {
            loadingCacheSceneAdIdRWL.readLock().unlock();
            long elapsed = (System.currentTimeMillis()-smckT);
            if(elapsed > 1659433029583L){
                System.out.println(elapsed+"");
            }
        }
    }

    /**
     * Takes the write lock to drop a key once its cache request has finished, so a later preload
     * or push-cache call for that key can run again.
     */
    private void removeCacheIng(String adPositionID){
        long smckT = System.currentTimeMillis();
        loadingCacheSceneAdIdRWL.writeLock().lock();
        try {
            requestCacheSceneAdId.remove(adPositionID);
        }finally {
            loadingCacheSceneAdIdRWL.writeLock().unlock();
            long elapsed = (System.currentTimeMillis()-smckT);
            if(elapsed > 1659433029583L){
                System.out.println(elapsed+"");
            }
        }
    }
    /**
     * Takes the write lock to add the key. Callers check with isRequestCacheIng first and call
     * this only when the key is absent.
     */
    private void setRequestCacheIng(String adPositionID){
        long smckT = System.currentTimeMillis();
        loadingCacheSceneAdIdRWL.writeLock().lock();
        try{
            requestCacheSceneAdId.add(adPositionID);
        }finally {
            loadingCacheSceneAdIdRWL.writeLock().unlock();
            long elapsed = (System.currentTimeMillis()-smckT);
            if(elapsed > 1659433029583L){
                System.out.println(elapsed+"");
            }
        }
    }


    private void startLoadHighEcpmAdPoolByCheck(){
        long smckT = System.currentTimeMillis();
        // Both conditions must hold: no preload is tracked as in flight, and compareAndSet wins
        // the one-time flag. Once the flag is won, later calls never start the pool again, even
        // after new preloads finish.
        if(preLoadRequestCacheSceneAdId.isEmpty() && hasStartLoadHighEcpmAdPool.compareAndSet(false,true)){
            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            AdHighEcpmPoolLoader.getInstance().startLoadHighEcpmAdPool(adLoadQueueSize);
        }
        long elapsed = (System.currentTimeMillis()-smckT);
        if(elapsed > 1659433029583L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * 高ecpm广告填充策略
     */
    public void loadFillHighEcpm(AdWorker adWorker){
        long smckT = System.currentTimeMillis();
        // A null worker is ignored.
        if(adWorker == null){
            long elapsed = (System.currentTimeMillis()-smckT);
            if(elapsed > 1659433029583L){
                System.out.println(elapsed+"");
            }
            return;
        }

        final String adPositionID = adWorker.getPosition();
        //有效的填充
        PositionConfigBean positionConfigBean = AdConfigCache.getAdRule(adPositionID);
        // Filling only happens when the position has a rule and that rule's
        // isCacheNotEmptyAutoBidding flag is set; otherwise the method returns without doing
        // anything.
        if(positionConfigBean !=null && positionConfigBean.isCacheNotEmptyAutoBidding()){

            AdLoader adLoader = null;
            String shareCacheKey = adWorker.getAdCodeSharePoolCacheKey();
            // The shared ad-code pool is checked first under the worker's share key. The normal
            // cache under the worker's normal key is checked only when the shared pool has
            // nothing.
            final AdLoader shareCacheAdLoader = AdCachePool.getAdCodeShareCachePool().getADCodeSharePoolJustReadNoShow(shareCacheKey);
            if(shareCacheAdLoader!=null){

                //公共池有
                LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                adLoader = shareCacheAdLoader;
            }else {
                LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                adLoader = AdCachePool.getCachePool().getNormalCacheJustReadNoShow(adWorker.getNormalCacheKey());

                if(adLoader!=null){
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                }else{
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                }
            }
            // With no cached loader in either pool there is nothing to compare against, so no fill
            // request is made.
            if( adLoader == null){
                long elapsed = (System.currentTimeMillis()-smckT);
                if(elapsed > 1659433029583L){
                    System.out.println(elapsed+"");
                }
                return;
            }
            LogUtils.logi(StringDecoder.decode("")+adPositionID,StringDecoder.decode("")
                    +adLoader.getSource().getSourceType()+StringDecoder.decode("")+adLoader.getPositionId()+StringDecoder.decode("")+adLoader.getEcpm());
            //copy cache adWorker
            AdWorker adWorker1 = AdWorker.newCacheAdWorker(adWorker);
            // Copies the cached loader's placement id, source type, eCPM, priority and cache time
            // into a carrier object. The copied worker from newCacheAdWorker receives it, so the
            // caller's worker is not used for this load.
            FillHighEcpmCacheAdLoader fillHighEcpmCacheAdLoader = new FillHighEcpmCacheAdLoader();
            fillHighEcpmCacheAdLoader.setCachePlacementId(adLoader.getPositionId());
            fillHighEcpmCacheAdLoader.setCacheSourceId(adLoader.getSource().getSourceType());
            fillHighEcpmCacheAdLoader.setCachePlacementEcpm(adLoader.getEcpm());
            fillHighEcpmCacheAdLoader.setCachePlacementPriority(adLoader.getStatisticsAdBean().getPriority());
            fillHighEcpmCacheAdLoader.setCacheTime(adLoader.getCacheTime());

            adWorker1.loadFillHighEcpm(fillHighEcpmCacheAdLoader);

        }
        long elapsed = (System.currentTimeMillis()-smckT);
        if(elapsed > 1659433029583L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Push-cache entry point that always runs the config and parent-process checks by passing
     * pushCheck as true.
     */
    public void loadPushCache(final AbstractAdLoaderStratifyGroup adLoaderStratifyGroup) {
        long smckT = System.currentTimeMillis();
        this.loadPushCache(adLoaderStratifyGroup,true);
        long elapsed = (System.currentTimeMillis()-smckT);
        if(elapsed > 1659433029583L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Public preload trigger. Only the first call, or the first call after a failed fetch,
     * requests the preload list; other calls return at once.
     */
    public void preLoadAd(){
        long smckT = System.currentTimeMillis();
        if(hasPreLoadAd.compareAndSet(false,true)){
            PositionConfigController.getInstance(SceneAdSdk.getApplication()).fetchConfigPreLoadList(new ICommonRequestListener<PreLoadBean>() {
                @Override
                public void onFail(String errorMsg) {
                    long smckT = System.currentTimeMillis();
                    // Resetting the flag lets a later preLoadAd() call fetch the list again.
                    hasPreLoadAd.set(false);
                    
                    long elapsed = (System.currentTimeMillis()-smckT);
                    if(elapsed > 1659433029582L){
                        System.out.println(elapsed+"");
                    }
                }

                @Override
                public void onSuccess(PreLoadBean preLoadBean) {
                    long smckT = System.currentTimeMillis();
                    // Calls the private overload with the fetched bean.
                    preLoadAd(preLoadBean);
                   
                    
                    long elapsed = (System.currentTimeMillis()-smckT);
                    if(elapsed > 1659433029582L){
                        System.out.println(elapsed+"");
                    }
                }
            });
        }
        long elapsed = (System.currentTimeMillis()-smckT);
        if(elapsed > 1659433029583L){
            System.out.println(elapsed+"");
        }
        
    }

    /**
     * 只获取缓存广告到公共缓存池
     *
     * @param pushCheck             是否需要检查给缓存广告位推送广告
     */
    public void loadPushCache(final AbstractAdLoaderStratifyGroup adLoaderStratifyGroup, final boolean pushCheck) {
        long smckT = System.currentTimeMillis();
        // A null group is ignored.
        if(adLoaderStratifyGroup == null){
            long elapsed = (System.currentTimeMillis() - smckT);
            if (elapsed > 1659433029583L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        final String adPositionID = adLoaderStratifyGroup.getAdPositionID();
        final String cacheKey = adLoaderStratifyGroup.cacheKey;
        if (pushCheck) {
            LogUtils.logi(StringDecoder.decode("") + cacheKey, adLoaderStratifyGroup.AD_STRATIFY_TAG + StringDecoder.decode(""));
            PositionConfigBean configBean = AdConfigCache.getAdRule(adPositionID);
            // With no rule for the position the checks are skipped and the request goes ahead.
            // With a rule, both its isCacheEmptyAutoPush flag and allAdLoaderParentHasProcess must
            // pass before anything is requested.
            if (configBean != null) {
                if (!configBean.isCacheEmptyAutoPush()) {
                    LogUtils.logi(StringDecoder.decode("") + cacheKey, adLoaderStratifyGroup.AD_STRATIFY_TAG + StringDecoder.decode(""));
                    long elapsed = (System.currentTimeMillis() - smckT);
                    if (elapsed > 1659433029583L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                LogUtils.logi(StringDecoder.decode("") + cacheKey, adLoaderStratifyGroup.AD_STRATIFY_TAG + StringDecoder.decode(""));
                // Stops here until every parent loader of the group has been processed.
                if (!adLoaderStratifyGroup.allAdLoaderParentHasProcess()) {
                    LogUtils.logi(StringDecoder.decode("") + cacheKey, adLoaderStratifyGroup.AD_STRATIFY_TAG + StringDecoder.decode(""));
                    long elapsed = (System.currentTimeMillis() - smckT);
                    if (elapsed > 1659433029583L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
            } else {
                LogUtils.logi(StringDecoder.decode("") + cacheKey, adLoaderStratifyGroup.AD_STRATIFY_TAG + StringDecoder.decode(""));
            }

        } else {
            // With pushCheck false the rule and parent checks are skipped completely.
            LogUtils.logi(StringDecoder.decode("") + cacheKey, adLoaderStratifyGroup.AD_STRATIFY_TAG + StringDecoder.decode(""));
        }

        // A request for this cache key is already running from the push or preload path, so only a
        // log line is written and no second request is made.
        if(isRequestCacheIng(cacheKey)){
            LogUtils.logi(StringDecoder.decode("") + cacheKey, adLoaderStratifyGroup.AD_STRATIFY_TAG
                    + StringDecoder.decode(""));
        }else{
            setRequestCacheIng(cacheKey);
            LogUtils.logi(StringDecoder.decode("") + cacheKey, adLoaderStratifyGroup.AD_STRATIFY_TAG +StringDecoder.decode(""));

            AdWorker targetAdWorker = adLoaderStratifyGroup.getTargetWorker();
            // The load runs on a copy made from the group's target worker; the copy's listener
            // only clears the in-flight key on success or failure.
            final AdWorker cacheAdWorker = AdWorker.newCacheAdWorker(targetAdWorker);
            cacheAdWorker.setAdListener(new SimpleAdListener() {
                @Override
                public void onAdFailed(String error) {
                    long smckT = System.currentTimeMillis();
                    super.onAdFailed(error);
                    removeCacheIng(cacheKey);
                    
                    long elapsed = (System.currentTimeMillis()-smckT);
                    if(elapsed > 1659433029583L){
                        System.out.println(elapsed+"");
                    }
                }

                @Override
                public void onAdLoaded() {
                    long smckT = System.currentTimeMillis();
                    super.onAdLoaded();
                    removeCacheIng(cacheKey);
                    
                    long elapsed = (System.currentTimeMillis()-smckT);
                    if(elapsed > 1659433029583L){
                        System.out.println(elapsed+"");
                    }
                }
            });
            // The target worker's mode decides the path: the vAdPosId fill cache, or the plain
            // push cache.
            if(targetAdWorker.isVAdPosIdRequestMode()){
                cacheAdWorker.loadFillVADPosIdCache();
            }else {
                cacheAdWorker.loadPushCache();
            }
        }



        long elapsed = (System.currentTimeMillis()-smckT);
        if(elapsed > 1659433029583L){
            System.out.println(elapsed+"");
        }
    }

    private void preLoadAd(PreLoadBean preLoadBean) {
        long smckT = System.currentTimeMillis();
        // Without SDK init the config is dropped. hasPreLoadAd stays set, so preLoadAd() will not
        // fetch the list again.
        if(!SceneAdSdk.hasSdkInit()){
            LogUtils.logw(null, StringDecoder.decode(""));
            long elapsed = (System.currentTimeMillis()-smckT);
            if(elapsed > 1659433029583L){
                System.out.println(elapsed+"");
            }
            return;
        }
        // The fetched queue size replaces the default before it is used both here and in
        // startLoadHighEcpmAdPoolByCheck.
        adLoadQueueSize = preLoadBean.adLoadQueueSize;
        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("")+adLoadQueueSize);
        //等待预加载的广告位id
        final List<PreLoadBean.AdConfigBean> positionList = preLoadBean.positionList;
        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("")+positionList.toString());
        // An empty list means nothing is in flight, so the high-eCPM pool can be started at once.
        if (positionList.isEmpty()) {
            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            //如果为空则直接启动队列加载
            startLoadHighEcpmAdPoolByCheck();
            
            long elapsed = (System.currentTimeMillis()-smckT);
            if(elapsed > 1659433029583L){
                System.out.println(elapsed+"");
            }
            return;
        }

        int currentLoaderSize = adLoadQueueSize;

        // Starts min(list size, queue size) entries. For example 5 entries with a queue size of 3
        // starts 3 now, and the other 2 start from callbacks as earlier requests finish.
        if (positionList.size() < adLoadQueueSize) {
            currentLoaderSize = positionList.size();
        }

        for (int i = 0; i < currentLoaderSize; i++) {
            if (!positionList.isEmpty()) {
                // Always takes the head entry, since preAdItem removes it. Cached or
                // already-requesting entries can chain through several entries within one
                // iteration, which is why the list is checked for emptiness before each get(0).
                PreLoadBean.AdConfigBean item = positionList.get(0);
                preAdItem(positionList, item);
            }else {
                
                long elapsed = (System.currentTimeMillis()-smckT);
                if(elapsed > 1659433029583L){
                    System.out.println(elapsed+"");
                }
                return;
            }

        }
        
        long elapsed = (System.currentTimeMillis()-smckT);
        if(elapsed > 1659433029583L){
            System.out.println(elapsed+"");
        }
    }


}
