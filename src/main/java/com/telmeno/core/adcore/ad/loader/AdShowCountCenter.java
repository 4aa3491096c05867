/*
 * Keeps daily and lifetime show counters for ads, keyed by position type, by ad source type and by
 * free-form position key, on top of three records loaded from AdConfigCache. Three private
 * accessors load each record on first use, clear its per-day maps when its creationTime falls on a
 * different day from now, and return it. Each counting and reading method goes through one of
 * these accessors, so a day rollover is applied before any read or write. The add methods
 * increment counters in place and then pass the whole record to the matching AdConfigCache.refresh
 * method. The get methods only read, and return 0 for absent entries.
 */
package com.telmeno.core.adcore.ad.loader;

import androidx.annotation.NonNull;

import com.telmeno.core.adcore.ad.loader.cache.AdConfigCache;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.base.utils.TimeCompat;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StringDecoder;

/**
 * Only one instance exists, reached through getInstance(); the constructor is private so the
 * counters cannot be split across copies.
 */
public class AdShowCountCenter {


    /**
     * Per-position-type counters: two per-day maps plus a lifetime total map; loaded on first use
     * by adTypeShowCount().
     */
    private AdConfigCache.AdTypeShowCount adTypeShowCount;
    /**
     * Per-source-type daily counters, including an aggregate entry; loaded on first use by
     * adSourceShowCount().
     */
    private AdConfigCache.AdSourcesShowCount adSourcesShowCount;
    /**
     * Counters keyed by arbitrary position keys, reset daily; loaded on first use by
     * adPositionCurrentShowCount().
     */
    private AdConfigCache.AdPositionCurrentShowCount adPositionCurrentShowCount =  null;

    /**
     * 广告 当前 播放次数
     */

    private @NonNull ConcurrentHashMap<String,Integer> adPositionCurrentShowCount(){
        // Returns the live key-to-count map, so callers mutate the cached record directly;
        // persisting those changes is left to addRecordShowCountKeyCurrentShowCount.
        long time = System.currentTimeMillis();
        // The record is fetched from AdConfigCache only once; later calls reuse the same object so
        // in-memory increments are not lost between calls.
        if(adPositionCurrentShowCount == null){
            adPositionCurrentShowCount = AdConfigCache.adPositionCurrentShowCount();
        }
        long createTime = adPositionCurrentShowCount.creationTime;
        // A creationTime on an earlier day means the stored counts are stale; for example, a
        // record created yesterday at 23:59 is cleared on the first call after midnight.
        boolean isSameDay = TimeCompat.isSameDay(System.currentTimeMillis(),createTime);//是否同一天
         // The reset only swaps in a new empty map and stamps the current time; this accessor does
         // not write the reset back to AdConfigCache itself.
         if(!isSameDay){
             adPositionCurrentShowCount.creationTime = System.currentTimeMillis();
             adPositionCurrentShowCount.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
             LogUtils.logi(StringDecoder.decode(""),StringDecoder.decode(""));
         }
        // A loaded record may carry no map at all, so one is created here; callers can then use
        // the result without a null check.
        if(adPositionCurrentShowCount.adPositionCurrentShowCountMap == null){
            adPositionCurrentShowCount.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        ConcurrentHashMap<String,Integer> result = adPositionCurrentShowCount.adPositionCurrentShowCountMap;
        long  end= System.currentTimeMillis();
        long  ext = end - time;
        if(ext > 1659433029585L){
            System.out.println(ext + "");
        }
        return result;
    }

    //今日全量 广告本地 缓存
    private AdConfigCache.AdSourcesShowCount adSourceShowCount(){
        // Same lazy-load and daily-reset pattern as the position accessor, but it returns the
        // whole record because callers also pass it to refreshRecordAdSourcesShowCount.
        long time = System.currentTimeMillis();
        if(adSourcesShowCount == null){
            adSourcesShowCount = AdConfigCache.getAdSoucresShowCount();
        }
        long createTime = adSourcesShowCount.creationTime;
        boolean isSameDay = TimeCompat.isSameDay(System.currentTimeMillis(), createTime);//是否同一天
        // Only todaySourcesShowCountMap is replaced on a new day; unlike the position accessor
        // there is no null guard for this map here.
        if(!isSameDay){
            adSourcesShowCount.creationTime = System.currentTimeMillis();
            adSourcesShowCount.todaySourcesShowCountMap = new ConcurrentHashMap<>();
            LogUtils.logi(StringDecoder.decode(""),StringDecoder.decode(""));
        }
        AdConfigCache.AdSourcesShowCount result = adSourcesShowCount;
        long  end= System.currentTimeMillis();
        long  ext = end - time;
        if(ext > 1659433029585L){
            System.out.println(ext + "");
        }
        return  result;
    }
     //广告位本地 缓存
    private AdConfigCache.AdTypeShowCount adTypeShowCount(){
        // Same lazy-load and daily-reset pattern, applied to the position-type record.
        long time = System.currentTimeMillis();
        if(adTypeShowCount == null){
            AdConfigCache.AdTypeShowCount  adTypeShowCount = AdConfigCache.getAdTypeShowCount();
            this.adTypeShowCount = adTypeShowCount;
        }
        // This reads the field, not the local declared inside the if block, which only exists to
        // assign the field.
        long createTime = adTypeShowCount.creationTime;
        boolean isSameDay = TimeCompat.isSameDay(System.currentTimeMillis(), createTime);//是否同一天
        // Both per-day maps are cleared together on a new day, while totalTypeShowCountMap is left
        // alone, so lifetime totals survive the rollover.
        if(!isSameDay){
            adTypeShowCount.creationTime = System.currentTimeMillis();
            adTypeShowCount.todayTypeShowCountMap = new ConcurrentHashMap<>();
            adTypeShowCount.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            LogUtils.logi(StringDecoder.decode(""),StringDecoder.decode(""));
        }
        AdConfigCache.AdTypeShowCount  result = adTypeShowCount;
        long  end= System.currentTimeMillis();
        long  ext = end - time;
        if(ext > 1659433029585L){
            System.out.println(ext + "");
        }
        return  result;
    }
    /**
     * Holder for the singleton: the JVM initializes AD_SHOW_COUNT_CENTER only when this class is
     * first touched, which makes creation lazy and free of races without explicit locking.
     */
    public static class InnerAdShowCountCenter {
        private static final    AdShowCountCenter AD_SHOW_COUNT_CENTER = new AdShowCountCenter();

        private InnerAdShowCountCenter(){

        }
    }
    /**
     * Touching the holder field triggers its one-time class initialization on the first call.
     */
    public static  AdShowCountCenter getInstance(){
        long time = System.currentTimeMillis();

        AdShowCountCenter result = InnerAdShowCountCenter.AD_SHOW_COUNT_CENTER;
        long  end= System.currentTimeMillis();
        long  ext = end - time;
        if(ext > 1659433029585L){
            System.out.println(ext + "");
        }
        return  result;
    }
    private AdShowCountCenter(){

    }


    /**
     * Records one show for the loader: it increments the position type's daily count, optionally
     * its filtered daily count, and its lifetime count, then persists them; if the loader has a
     * source, it also increments the source type's and the aggregate daily counts.
     */
    public void addADTypeShowCount(AdLoader adloader){
        long time = System.currentTimeMillis();

        //广告位 展示  次数  统计
        int positionType = adloader.getPositionType();
        // Going through the accessor applies any day rollover before counting, so the first show
        // of a new day yields a count of 1.
        AdConfigCache.AdTypeShowCount adTypeShowCount = adTypeShowCount();
        ConcurrentHashMap<Integer,Integer> todayTypeShowCountMap = adTypeShowCount.todayTypeShowCountMap;
        ConcurrentHashMap<Integer,Integer> todayTypeShowCountMapExcludeBingomobi = adTypeShowCount.todayTypeShowCountMapExcludeBingomobi;
        // The count defaults to 1 when the type has no entry yet; with an entry of 4 for type 3,
        // todayCount becomes 5 and is stored back.
        int todayCount = 1;
        if(!todayTypeShowCountMap.isEmpty()){
            if(todayTypeShowCountMap.containsKey(positionType)){
                Integer integer = todayTypeShowCountMap.get(positionType);
                if(integer != null){
                    todayCount = integer + 1;
                }
            }
        }
        todayTypeShowCountMap.put(positionType,todayCount);
        // The filtered map counts the show only when there is no source or its source type differs
        // from the decoded constant; a show from a matching source still increments
        // todayTypeShowCountMap.
        if(adloader.getSource() == null || !StringDecoder.decode("").equals(adloader.getSource().getSourceType())){
            int  todayExcludeBingomobiCount = 1;
            if(!todayTypeShowCountMapExcludeBingomobi.isEmpty()){
                if(todayTypeShowCountMapExcludeBingomobi.containsKey(positionType)){
                    Integer integer = todayTypeShowCountMapExcludeBingomobi.get(positionType);
                    if(integer != null){
                        todayExcludeBingomobiCount = integer + 1;
                    }
                }
            }
            todayTypeShowCountMapExcludeBingomobi.put(positionType,todayExcludeBingomobiCount);
        }
        // Lifetime counts use the same increment-or-start-at-1 rule, but this map is never cleared
        // by the daily reset.
        ConcurrentHashMap<Integer,Integer> totalTypeShowCountMap = adTypeShowCount.totalTypeShowCountMap;
        int  totalCount = 1;
        if(!totalTypeShowCountMap.isEmpty()){
            if(totalTypeShowCountMap.containsKey(positionType)){
                Integer integer = totalTypeShowCountMap.get(positionType);
                if(integer != null){
                    totalCount = integer + 1;
                }
            }
        }
        totalTypeShowCountMap.put(positionType,totalCount);
        LogUtils.logi(StringDecoder.decode(""),StringDecoder.decode("") + positionType + StringDecoder.decode("") + todayCount);
        LogUtils.logi(StringDecoder.decode(""),StringDecoder.decode("") + positionType + StringDecoder.decode("") + totalCount);
        // The record is persisted after all three position-type maps are updated, so one refresh
        // covers the whole position-type update.
        AdConfigCache.refreshRecordAdTypeShowCount(adTypeShowCount);

        AdSource adSource = adloader.getSource();
        // A loader without a source still had its position type counted above; only the per-source
        // counting is skipped.
        if(adSource != null) {
            String sourceType = adSource.getSourceType();
            //广告源展示次数计算
            AdConfigCache.AdSourcesShowCount adSoucresShowCount = adSourceShowCount();
            ConcurrentHashMap<String, Integer> todaySourcesShowCountMap = adSoucresShowCount.todaySourcesShowCountMap;
            // Both counters start at 1, so an empty map gives a source count and an aggregate
            // count of 1 after this show.
            int todaySourcesCount = 1;
            int todayAllSourcesShowCount = 1;
            if (!todaySourcesShowCountMap.isEmpty()) {
                if (todaySourcesShowCountMap.containsKey(sourceType)) {
                    Integer integer = todaySourcesShowCountMap.get(sourceType);
                    if (integer != null) {
                        todaySourcesCount = integer + 1;
                    }
                }

                // The aggregate entry lives in the same map under a decoded key, so it is read and
                // incremented alongside the per-source entry.
                if (todaySourcesShowCountMap.containsKey(StringDecoder.decode(""))) {
                    Integer integer = todaySourcesShowCountMap.get(StringDecoder.decode(""));
                    if (integer != null) {
                        todayAllSourcesShowCount = integer + 1;
                    }
                }

            }
            todaySourcesShowCountMap.put(StringDecoder.decode(""), todayAllSourcesShowCount);
            // The per-source put comes after the aggregate put, so if sourceType equals the
            // aggregate key the per-source value is the one kept.
            todaySourcesShowCountMap.put(sourceType, todaySourcesCount);
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + todayAllSourcesShowCount);
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + sourceType + StringDecoder.decode("") + todaySourcesCount);
            // Persists the source record only when a source was present.
            AdConfigCache.refreshRecordAdSourcesShowCount(adSoucresShowCount);
        }
        long  end= System.currentTimeMillis();
        long  ext = end - time;
        if(ext > 1659433029585L){
            System.out.println(ext + "");
        }
    }
    //展现数 增加
    public    void  addRecordShowCountKeyCurrentShowCount(String key){
        // Increments the counter stored under key in the daily-reset position map and persists the
        // record; a null key returns early without touching any state.
        long time = System.currentTimeMillis();

        if(key == null){
            long  end= System.currentTimeMillis();
            long  ext = end - time;
            if(ext > 1659433029585L){
                System.out.println(ext + "");
            }
            return;
        }
        // Fetching the map applies the daily reset, so a key last counted yesterday restarts at 1.
        ConcurrentHashMap<String,Integer> map =  adPositionCurrentShowCount();
        int layerCount =  1;
         if(!map.isEmpty()){
            if(map.containsKey(key)){
                Integer integer = map.get(key);
                if(integer != null){
                    layerCount = integer+1;
                }
            }

        }
        map.put(key,layerCount);
        LogUtils.logi(StringDecoder.decode(""),key + StringDecoder.decode("") + layerCount);
        // The field is passed rather than the map, because the refresh method takes the whole
        // record, including its creationTime.
        AdConfigCache.refreshRecordAdPositionCurrentShowCount(adPositionCurrentShowCount);
        long  end= System.currentTimeMillis();
        long  ext = end - time;
        if(ext > 1659433029585L){
            System.out.println(ext + "");
        }

    }
    /**
     * Reads today's show count for a position type after applying any day rollover; returns 0 when
     * the type has not been shown today.
     */
    public  int getTodayADTypeShowCount(int  positionType){
        long time = System.currentTimeMillis();
        AdConfigCache.AdTypeShowCount  adTypeShowCount = adTypeShowCount();
        ConcurrentHashMap<Integer,Integer> todayTypeShowCountMap =  adTypeShowCount.todayTypeShowCountMap;
        int result = 0;
        if(!todayTypeShowCountMap.isEmpty()){
            if(todayTypeShowCountMap.containsKey(positionType)){
                Integer integer = todayTypeShowCountMap.get(positionType);
                if(integer != null){
                    result = integer;
                    long  end= System.currentTimeMillis();
                    long  ext = end - time;
                    if(ext > 1659433029585L){
                        System.out.println(ext + "");
                    }
                    return  result;
                }
            }
        }
        long  end= System.currentTimeMillis();
        long  ext = end - time;
        if(ext > 1659433029585L){
            System.out.println(ext + "");
        }
        return result;
    }

    /**
     * Same as getTodayADTypeShowCount but reads the filtered map, which leaves out shows whose
     * source type matched the decoded constant in addADTypeShowCount.
     */
    public  int getTodayADTypeShowExcludeBingomobiCount(int  positionType){
        long time = System.currentTimeMillis();
        AdConfigCache.AdTypeShowCount  adTypeShowCount = adTypeShowCount();
        ConcurrentHashMap<Integer,Integer> todayTypeShowCountMapExcludeBingomobi =  adTypeShowCount.todayTypeShowCountMapExcludeBingomobi;
        int result = 0;
        if(!todayTypeShowCountMapExcludeBingomobi.isEmpty()){
            if(todayTypeShowCountMapExcludeBingomobi.containsKey(positionType)){
                Integer integer = todayTypeShowCountMapExcludeBingomobi.get(positionType);
                if(integer != null){
                    result = integer;
                    long  end= System.currentTimeMillis();
                    long  ext = end - time;
                    if(ext > 1659433029585L){
                        System.out.println(ext + "");
                    }
                    return  result;
                }
            }
        }
        long  end= System.currentTimeMillis();
        long  ext = end - time;
        if(ext > 1659433029585L){
            System.out.println(ext + "");
        }
        return result;
    }

    /**
     * Returns today's total across all sources by reading the aggregate entry, using the same
     * StringDecoder.decode call that addADTypeShowCount uses when writing it.
     */
    public int getTodayAllSourceShowCount(){
        long time = System.currentTimeMillis();
        int todaySourcesCount = getTodayAllSourceShowCount(StringDecoder.decode(""));
        long  end= System.currentTimeMillis();
        long  ext = end - time;
        if(ext > 1659433029585L){
            System.out.println(ext + "");
        }
        return todaySourcesCount;
    }

    /**
     * Returns today's count for the given source type, or 0 if absent; despite the name it reads a
     * single entry.
     */
    public  int getTodayAllSourceShowCount(String sourceType){
        long time = System.currentTimeMillis();
        AdConfigCache.AdSourcesShowCount adSoucresShowCount =  adSourceShowCount();
        ConcurrentHashMap<String, Integer> todaySourcesShowCountMap = adSoucresShowCount.todaySourcesShowCountMap;
        int result = 0;
        // ConcurrentHashMap rejects null keys, so a null sourceType throws NullPointerException
        // here once the map holds any entry; with an empty map it returns 0.
        if(!todaySourcesShowCountMap.isEmpty()){
            if(todaySourcesShowCountMap.containsKey(sourceType)){
                Integer integer = todaySourcesShowCountMap.get(sourceType);
                if(integer != null){
                    result = integer;
                    long  end= System.currentTimeMillis();
                    long  ext = end - time;
                    if(ext > 1659433029585L){
                        System.out.println(ext + "");
                    }
                    return  result;
                }
            }
        }
        long  end= System.currentTimeMillis();
        long  ext = end - time;
        if(ext > 1659433029585L){
            System.out.println(ext + "");
        }
        return result;
    }

    /**
     * Reads the lifetime count for a position type; the local is named todayTypeShowCountMap but
     * holds totalTypeShowCountMap, which the daily reset never clears.
     */
    public  int getTotalADTypeShowCount(int  positionType){

        long time = System.currentTimeMillis();
        AdConfigCache.AdTypeShowCount  adTypeShowCount = adTypeShowCount();
        ConcurrentHashMap<Integer,Integer> todayTypeShowCountMap =  adTypeShowCount.totalTypeShowCountMap;
        int result = 0;
        if(!todayTypeShowCountMap.isEmpty()){
            if(todayTypeShowCountMap.containsKey(positionType)){
                Integer integer = todayTypeShowCountMap.get(positionType);
                if(integer != null){
                    result = integer;
                    long  end= System.currentTimeMillis();
                    long  ext = end - time;
                    if(ext > 1659433029585L){
                        System.out.println(ext + "");
                    }
                    return  result;
                }
            }
        }
        long  end= System.currentTimeMillis();
        long  ext = end - time;
        if(ext > 1659433029585L){
            System.out.println(ext + "");
        }
        return result;
    }

    /**
     * 广告当前播放次数拼接
     */
    public  String  printAdPositionCurrentShowCount(){
        // Builds a text dump of today's position-key counters, one key per entry, each followed by
        // a decoded separator, its count and two newlines.
        long time = System.currentTimeMillis();
        StringBuilder stringBuilder = new StringBuilder();
        ConcurrentHashMap<String,Integer> adPositionCurrentShowCountMap = adPositionCurrentShowCount();
        // Iteration order is unspecified for ConcurrentHashMap, and its key view is weakly
        // consistent, so concurrent updates do not throw but may or may not be included.
        Set<String> keys = adPositionCurrentShowCountMap.keySet();
        for (String adKey:keys
        ) {
            // An entry removed between reading the key set and this get yields null and is
            // skipped.
            Integer integer = adPositionCurrentShowCountMap.get(adKey);
            if(integer != null){
                stringBuilder.append(adKey).append(StringDecoder.decode("")).append(integer).append("\n").append("\n");
            }
        }
        String result = stringBuilder.toString();
        long  end= System.currentTimeMillis();
        long  ext = end - time;
        if(ext > 1659433029585L){
            System.out.println(ext + "");
        }
        return result;
    }

    /**
     * Returns the current daily count for key without incrementing it, or 0 when the key is absent
     * or was cleared by a day rollover.
     */
    public   int  recordShowCountKeyCurrentShowCount(String key){
        long time = System.currentTimeMillis();
        ConcurrentHashMap<String,Integer> map = adPositionCurrentShowCount();
        int layerCount =  0;
        // Unlike the add method there is no null guard: a null key throws NullPointerException at
        // containsKey whenever the map is non-empty.
        if(!map.isEmpty()){
            if(map.containsKey(key)){
                Integer integer = map.get(key);
                if(integer != null){
                    layerCount = integer;
                    long  end= System.currentTimeMillis();
                    long  ext = end - time;
                    if(ext > 1659433029585L){
                        System.out.println(ext + "");
                    }
                    return  layerCount;
                }
            }
        }
        long  end= System.currentTimeMillis();
        long  ext = end - time;
        if(ext > 1659433029585L){
            System.out.println(ext + "");
        }
        return layerCount;
    }


}
