/*
 * Fans ad-show events out to two limiters, interval first and daily count second, and asks them in
 * that order whether a show is blocked. A single lazily created instance is shared through
 * getInstance, and new limits are routed to each limiter by its type.
 */
package unnamed;

import com.telmeno.core.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile EventDispatcher instance;
    private ArrayList<AdShowLimiter> listeners = new ArrayList<>();

    /**
     * Public, so an instance made directly gets its own limiters, separate from the shared one.
     */
    public EventDispatcher() {
        listeners.add(new IntervalLimiter());
        listeners.add(new DailyCountLimiter());
    }

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    public void recordEvent(String name, String vad, String slot, int workId, String eventJsonString) {
        for (AdShowLimiter listener : listeners) {
            listener.record(name,vad,slot,workId,eventJsonString);
        }
    }
    /**
     * Returns the first positive result in list order, so an interval block hides any daily-count
     * result; 0 means no limiter reported a block.
     */
    public int queryFirst(String id, String style, String slot,boolean onlyLimit,boolean cacheEnabled) {
        for (AdShowLimiter listener : listeners) {
            int count = listener.check(id,style,slot,onlyLimit,cacheEnabled);
            if (count>0) {
                return count;
            }
        }
        return 0;
    }
    public void logInfo(String id, String style){
        LogUtils.logi(StringDecoder.decode("")+id, style);
    }
    // Hands the new limits to the limiter that handles them.
    public void updateLimits(int showTime, int firstShowTime, int adShowNumInDay, List<String> enableCodeIdList) {
        for (AdShowLimiter listener : listeners) {
            if (listener instanceof IntervalLimiter) {
                IntervalLimiter limitChecker = (IntervalLimiter) listener;
                limitChecker.updateInterval(showTime,firstShowTime);
            } else if (listener instanceof DailyCountLimiter) {
                DailyCountLimiter rateChecker = (DailyCountLimiter) listener;
                rateChecker.updateDailyLimit(adShowNumInDay,enableCodeIdList);
            }
        }
    }
    public void recordSimple(String vad, String slot,String wordId) {
        for (AdShowLimiter listener : listeners) {
            listener.recordSimple(vad,slot,wordId);
        }
    }
}
