/*
 * Keeps per-day counters of ad loads and of arbitrary string keys, persisted through StatsStore.
 * Three cached records (key, source and position stats) are loaded lazily by the private getters.
 * Those getters also clear the counts when DateUtils.isSameDay says the stored timestamp is from
 * another day. recordLoad and recordKey increment counts in these records and write them back
 * through StatsStore, while the get methods only read and return 0 for absent keys. A single
 * instance is shared through InstanceHolder, so every caller sees the same cached records.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CrashStatsTracker {

    /**
     * Cached stats records; each stays null until its getter first loads it from StatsStore, after
     * which the same object is reused and changed in place.
     */
    private StatsStore.KeyStats keyStats = null;
    private StatsStore.SourceStats sourceStats;
    private StatsStore.PositionStats positionStats;

    /**
     * Private so the only instance is the one InstanceHolder creates.
     */
    private CrashStatsTracker() {
    }

    /**
     * Returns the live key-count map and never returns null. It loads the record on first call,
     * replaces the map on a day change, and also replaces a null map left by the store. A reset
     * here is only written back when recordKey next saves.
     */
    @NonNull
    private ConcurrentHashMap<String, Integer> getKeyCounts() {
        if (keyStats == null) {
            keyStats = StatsStore.loadKeyStats();
        }
        
        long currentTime = System.currentTimeMillis();
        long lastResetTime = keyStats.timestamp;
        
        if (!DateUtils.isSameDay(currentTime, lastResetTime)) {
            keyStats.timestamp = currentTime;
            keyStats.counts = new ConcurrentHashMap<>();
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        
        if (keyStats.counts == null) {
            keyStats.counts = new ConcurrentHashMap<>();
        }
        
        return keyStats.counts;
    }

    /**
     * Unlike getKeyCounts, this does not replace a null counts map from the store; a day change
     * swaps in an empty map but does not persist it.
     */
    private StatsStore.SourceStats getSourceStats() {
        if (sourceStats == null) {
            sourceStats = StatsStore.loadSourceStats();
        }
        
        long currentTime = System.currentTimeMillis();
        long lastResetTime = sourceStats.timestamp;
        
        if (!DateUtils.isSameDay(currentTime, lastResetTime)) {
            sourceStats.timestamp = currentTime;
            sourceStats.counts = new ConcurrentHashMap<>();
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        
        return sourceStats;
    }

    private StatsStore.PositionStats getPositionStats() {
        if (positionStats == null) {
            positionStats = StatsStore.loadPositionStats();
        }
        
        long currentTime = System.currentTimeMillis();
        long lastResetTime = positionStats.timestamp;
        
        // All three position maps are reset together, so after a day change every position query
        // reads 0.
        if (!DateUtils.isSameDay(currentTime, lastResetTime)) {
            positionStats.timestamp = currentTime;
            positionStats.positionCounts = new ConcurrentHashMap<>();
            positionStats.positionSourceCounts = new ConcurrentHashMap<>();
            positionStats.positionFillCounts = new ConcurrentHashMap<>();
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        
        return positionStats;
    }

    public static CrashStatsTracker getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Increments the position, position-source and fill counters for the loader's position type
     * and saves the position stats. Then, if the loader has a source, it increments the
     * source-type and total counters and saves the source stats. Example: after the first two
     * loads at position 3 in a day, positionCounts[3] and positionFillCounts[3] are both 2.
     */
    public void recordLoad(AdLoader loader) {
        int positionType = loader.getPositionType();
        StatsStore.PositionStats stats = getPositionStats();
        ConcurrentHashMap<Integer, Integer> positionCounts = stats.positionCounts;
        ConcurrentHashMap<Integer, Integer> positionSourceCounts = stats.positionSourceCounts;
        
        int positionCount;
        // An absent or null entry starts at 1; an existing entry is increased by one.
        if (positionCounts.isEmpty() || !positionCounts.containsKey(positionType)) {
            positionCount = 1;
        } else {
            Integer count = positionCounts.get(positionType);
            positionCount = count != null ? count + 1 : 1;
        }
        positionCounts.put(positionType, positionCount);
        
        // A null source gives a null sourceType, which String.equals never matches, so such loads
        // are counted in positionSourceCounts too.
        String sourceType = loader.getSource() != null ? loader.getSource().getSourceType() : null;
        // Loads whose source type equals this decoded constant are left out of
        // positionSourceCounts.
        if (!StringDecoder.decode("").equals(sourceType)) {
            int positionSourceCount;
            if (positionSourceCounts.isEmpty() || !positionSourceCounts.containsKey(positionType)) {
                positionSourceCount = 1;
            } else {
                Integer count = positionSourceCounts.get(positionType);
                positionSourceCount = count != null ? count + 1 : 1;
            }
            positionSourceCounts.put(positionType, positionSourceCount);
        }
        
        // Incremented on every call, with the same start-at-1 rule as positionCounts.
        ConcurrentHashMap<Integer, Integer> positionFillCounts = stats.positionFillCounts;
        int fillCount;
        if (positionFillCounts.isEmpty() || !positionFillCounts.containsKey(positionType)) {
            fillCount = 1;
        } else {
            Integer count = positionFillCounts.get(positionType);
            fillCount = count != null ? count + 1 : 1;
        }
        positionFillCounts.put(positionType, fillCount);
        
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode("") + positionCount);
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode("") + fillCount);
        
        StatsStore.savePositionStats(stats);
        
        AdSource source = loader.getSource();
        if (source != null) {
            String type = source.getSourceType();
            StatsStore.SourceStats st = getSourceStats();
            ConcurrentHashMap<String, Integer> sourceCounts = st.counts;
            
            // Both counters default to 1 when the map is empty or the key is missing.
            int totalCount = 1;
            int typeCount = 1;
            
            if (!sourceCounts.isEmpty()) {
                if (sourceCounts.containsKey(type)) {
                    Integer count = sourceCounts.get(type);
                    typeCount = count != null ? count + 1 : 1;
                }
                
                // This decoded constant key holds the total across all source types and is the
                // entry getTotalSourceCount reads.
                if (sourceCounts.containsKey(StringDecoder.decode(""))) {
                    Integer count = sourceCounts.get(StringDecoder.decode(""));
                    totalCount = count != null ? count + 1 : 1;
                }
            }
            
            // The total is written before the type entry, so if type equals the total key, the
            // type's count is the value that remains.
            sourceCounts.put(StringDecoder.decode(""), totalCount);
            sourceCounts.put(type, typeCount);
            
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + totalCount);
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode("") + typeCount);
            
            StatsStore.saveSourceStats(st);
        }
    }

    /**
     * Ignores null keys; otherwise adds one to the key's count for today and saves the whole key
     * record.
     */
    public void recordKey(String key) {
        if (key == null) {
            return;
        }
        
        ConcurrentHashMap<String, Integer> counts = getKeyCounts();
        int count = 1;
        
        if (!counts.isEmpty() && counts.containsKey(key)) {
            Integer currentCount = counts.get(key);
            count = currentCount != null ? currentCount + 1 : 1;
        }
        
        counts.put(key, count);
        LogUtils.logi(StringDecoder.decode(""), key + StringDecoder.decode("") + count);
        
        // keyStats is non-null here because getKeyCounts has just loaded it.
        StatsStore.saveKeyStats(keyStats);
    }

    /**
     * Read-only: returns today's load count for the position, or 0 if none was recorded. A day
     * change may reset the cached maps here without saving them.
     */
    public int getPositionCount(int positionType) {
        StatsStore.PositionStats stats = getPositionStats();
        ConcurrentHashMap<Integer, Integer> counts = stats.positionCounts;
        
        if (counts.isEmpty() || !counts.containsKey(positionType)) {
            return 0;
        }
        
        Integer count = counts.get(positionType);
        return count != null ? count : 0;
    }

    public int getPositionSourceCount(int positionType) {
        StatsStore.PositionStats stats = getPositionStats();
        ConcurrentHashMap<Integer, Integer> sourceCounts = stats.positionSourceCounts;
        
        if (sourceCounts.isEmpty() || !sourceCounts.containsKey(positionType)) {
            return 0;
        }
        
        Integer count = sourceCounts.get(positionType);
        return count != null ? count : 0;
    }

    /**
     * Reads the total entry that recordLoad keeps under the decoded constant key.
     */
    public int getTotalSourceCount() {
        return getSourceCount(StringDecoder.decode(""));
    }

    public int getSourceCount(String sourceType) {
        StatsStore.SourceStats stats = getSourceStats();
        ConcurrentHashMap<String, Integer> counts = stats.counts;
        
        if (counts.isEmpty() || !counts.containsKey(sourceType)) {
            return 0;
        }
        
        Integer count = counts.get(sourceType);
        return count != null ? count : 0;
    }

    public int getPositionFillCount(int positionType) {
        StatsStore.PositionStats stats = getPositionStats();
        ConcurrentHashMap<Integer, Integer> fillCounts = stats.positionFillCounts;
        
        if (fillCounts.isEmpty() || !fillCounts.containsKey(positionType)) {
            return 0;
        }
        
        Integer count = fillCounts.get(positionType);
        return count != null ? count : 0;
    }

    /**
     * Formats each key count as the key, a decoded separator and the count, followed by two
     * newlines. Entries whose value is null at read time are skipped, and the order follows the
     * map's iteration.
     */
    public String dumpCounts() {
        StringBuilder builder = new StringBuilder();
        ConcurrentHashMap<String, Integer> map = getKeyCounts();
        Set<String> keys = map.keySet();
        
        for (String key : keys) {
            Integer count = map.get(key);
            if (count != null) {
                builder.append(key)
                        .append(StringDecoder.decode(""))
                        .append(count)
                        .append("\n");
                builder.append("\n");
            }
        }
        
        return builder.toString();
    }

    /**
     * Returns today's count for the key, or 0 when it is absent.
     */
    public int getKeyCount(String key) {
        ConcurrentHashMap<String, Integer> map = getKeyCounts();
        
        if (map.isEmpty() || !map.containsKey(key)) {
            return 0;
        }
        
        Integer count = map.get(key);
        return count != null ? count : 0;
    }

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first initialized, which the JVM
     * does only once.
     */
    public static class InstanceHolder {
        private static final CrashStatsTracker INSTANCE = new CrashStatsTracker();

        private InstanceHolder() {}

        public static CrashStatsTracker get() {
            return INSTANCE;
        }
    }
}
