/*
 * Single shared settings facade, created lazily, that holds one SettingsData and a SettingsStore
 * built over that same object. Most reads delegate straight to the data, while the boolean queries
 * turn integer codes into true or false, mostly by comparing with 1, though isPremium and
 * isHighQuality compare with 2 and isNotified with 0. setSelectedIndex and setBrightness drop
 * negative values, setRefreshInterval also posts a RefreshIntervalEvent, and reset and flush call
 * the store.
 */
package unnamed;

import java.util.List;

public class SettingsManager {
    /**
     * volatile is what makes the double-checked locking in getInstance work: a thread that skips
     * the lock cannot see a reference to a manager that is not yet fully constructed.
     */
    private volatile static SettingsManager instance;
    private SettingsData settings;
    private SettingsStore store;

    /**
     * The store receives the same SettingsData instance that the setters change, so both work on
     * one shared object.
     */
    private SettingsManager() {
        settings = new SettingsData();
        store = new SettingsStore(settings);
    }

    /**
     * The outer null check skips locking once the instance exists; the inner one, under the class
     * lock, stops two threads that both saw null from each building a manager.
     */
    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    /**
     * The value is stored before the event is posted, so a subscriber that queries the settings in
     * response already sees the new interval.
     */
    public void setRefreshInterval(int seconds) {
        settings.setRefreshInterval(seconds);
        EventDispatcher.getInstance().post(new RefreshIntervalEvent(seconds));
    }

    public List<ItemConfig.Item> findItemsByName(String name) {
        return settings.findItemsByName(name);
    }

    public int getPageCount() {
        return settings.getPageCount();
    }

    public void setSelectedIndex(int index) {
        // Negative indices are dropped without notice and the previous selection stays; 0 and
        // above are stored.
        if (index > -1) settings.setSelectedIndex(index);
    }

    public void setMaxRetries(int max) {
        // Unlike setSelectedIndex, no range check is applied, so any int, negatives included, is
        // passed on.
        settings.setMaxRetries(max);
    }

    public int getWindowSize() {
        return settings.getWindowSize();
    }

    public int getFrameRate() {
        return settings.getFrameRate();
    }

    public int getBufferSize() {
        return settings.getBufferSize();
    }

    public int getTimeoutSeconds() {
        return settings.getTimeoutSeconds();
    }

    public int getPriority() {
        return settings.getPriority();
    }

    public int getRetryDelay() {
        return settings.getRetryDelay();
    }

    public int getColumnCount() {
        return settings.getColumnCount();
    }

    public int getRowOffset() {
        return settings.getRowOffset();
    }

    public int getSortOrder() {
        return settings.getSortOrder();
    }

    public int getDisplayMode() {
        return settings.getDisplayMode();
    }

    public int getLayoutType() {
        return settings.getLayoutType();
    }

    public int getThemeId() {
        return settings.getThemeId();
    }

    public int getStartupDelay() {
        return settings.getStartupDelay();
    }

    public int getLimitCount() {
        return settings.getLimitCount();
    }

    public boolean isEnabled() {
        // Only the code 1 counts as enabled; any other stored value, such as 0 or 2, gives false.
        return settings.getEnabledFlag() == 1;
    }

    public int getSessionCount() {
        return settings.getSessionCount();
    }

    public boolean isPremium() {
        // Unlike most flags here, premium is the code 2, so a stored 1 gives false.
        return settings.getPremiumFlag() == 2;
    }

    public int getCacheSize() {
        return settings.getCacheSize();
    }

    public String getUserName() {
        return settings.getUserName();
    }

    public int getMaxItems() {
        return settings.getMaxItems();
    }

    public int getMinItems() {
        return settings.getMinItems();
    }

    public int getPageOffset() {
        return settings.getPageOffset();
    }

    public List<String> getTagList() {
        return settings.getTagList();
    }

    public int getFailureCount() {
        return settings.getFailureCount();
    }

    public int getRequestCode() {
        return settings.getRequestCode();
    }

    public int getQuotaLimit() {
        return settings.getQuotaLimit();
    }

    public int getCounter() {
        return settings.getCounter();
    }

    public int getTotalDuration() {
        return settings.getTotalDuration();
    }

    /**
     * Returns the stored double unchanged, whereas getDelayMillis scales an int seconds value.
     */
    public double getDelayMillisSource() {
        return settings.getDelayMillisSource();
    }

    public int getBatchSize() {
        return settings.getBatchSize();
    }

    public int getState() {
        return settings.getState();
    }

    public int getLevel() {
        return settings.getLevel();
    }

    public int getMode() {
        return settings.getMode();
    }

    public int getSlotIndex() {
        return settings.getSlotIndex();
    }

    public long getTimestamp() {
        return settings.getTimestamp();
    }

    public int getReadCount() {
        return settings.getReadCount();
    }

    public int getWriteCount() {
        return settings.getWriteCount();
    }

    public int getLastIndex() {
        return settings.getLastIndex();
    }

    public int getStatus() {
        return settings.getStatus();
    }

    public int getAttemptCount() {
        return settings.getAttemptCount();
    }

    public boolean isVisible() {
        return settings.getVisibleFlag() == 1;
    }

    public String getAuthToken() {
        return settings.getAuthToken();
    }

    public int getPosition() {
        return settings.getPosition();
    }

    public String getDeviceId() {
        return settings.getDeviceId();
    }

    public int getDelayMillis() {
        // Converts seconds to milliseconds in int arithmetic, e.g. 3 becomes 3000; values above
        // 2147483 seconds overflow int and wrap.
        return settings.getDelaySeconds() * 1000;
    }

    public String getServerUrl() {
        return settings.getServerUrl();
    }

    public boolean isActive() {
        return settings.getActiveFlag() == 1;
    }

    public String getAppName() {
        return settings.getAppName();
    }

    public int getSize() {
        return settings.getSize();
    }

    public String getChannel() {
        return settings.getChannel();
    }

    public boolean isLocked() {
        return settings.getLockedFlag() == 1;
    }

    public String getLanguage() {
        return settings.getLanguage();
    }

    public boolean isSyncEnabled() {
        return settings.getSyncFlag() == 1;
    }

    public String getRegion() {
        return settings.getRegion();
    }

    public boolean isDebug() {
        return settings.getDebugFlag() == 1;
    }

    public String getVersion() {
        return settings.getVersion();
    }

    public boolean isOffline() {
        return settings.getOfflineFlag() == 1;
    }

    public String getKey() {
        return settings.getKey();
    }

    public boolean isMuted() {
        return settings.getMutedFlag() == 1;
    }

    public String getUrl() {
        return settings.getUrl();
    }

    public boolean isAutoPlay() {
        return settings.getAutoPlayFlag() == 1;
    }

    public String getTitle() {
        return settings.getTitle();
    }

    public boolean isFirstLaunch() {
        return settings.getFirstLaunchFlag() == 1;
    }

    public String getDescription() {
        return settings.getDescription();
    }

    public boolean isRepeat() {
        return settings.getRepeatFlag() == 1;
    }

    public String getAccountId() {
        return settings.getAccountId();
    }

    public boolean isCompleted() {
        return settings.getCompletedFlag() == 1;
    }

    public String getLabel() {
        return settings.getLabel();
    }

    public boolean isSkipped() {
        return settings.getSkippedFlag() == 1;
    }

    public int getPriorityLevel() {
        return settings.getPriorityLevel();
    }

    public boolean isReady() {
        return settings.getReadyFlag() == 1;
    }

    public int getIndexPosition() {
        return settings.getIndexPosition();
    }

    public boolean isConnected() {
        return settings.getConnectedFlag() == 1;
    }

    public int getBannerHeight() {
        return settings.getBannerHeight();
    }

    public boolean isPaused() {
        return settings.getPausedFlag() == 1;
    }

    public int getBannerWidth() {
        return settings.getBannerWidth();
    }

    public boolean isNotified() {
        // Inverted compared with the other flags: notified is the code 0, so a stored 1 gives
        // false.
        return settings.getNotifiedFlag() == 0;
    }

    public int getDuration() {
        return settings.getDuration();
    }

    public boolean isEmpty() {
        return settings.getEmptyFlag() == 1;
    }

    public int getOffsetMillis() {
        return settings.getOffsetMillis();
    }

    public int getErrorCount() {
        return settings.getErrorCount();
    }

    public int getThreshold() {
        return settings.getThreshold();
    }

    public int getRewardCount() {
        return settings.getRewardCount();
    }

    public int getRetention() {
        return settings.getRetention();
    }

    public int getLoadCount() {
        return settings.getLoadCount();
    }

    public int getStepValue() {
        return settings.getStepValue();
    }

    public int getShowCount() {
        return settings.getShowCount();
    }

    public int getClickCount() {
        return settings.getClickCount();
    }

    public int getImpressionCount() {
        return settings.getImpressionCount();
    }

    public boolean isHighQuality() {
        // High quality is the code 2; any other level gives false.
        return settings.getQualityLevel() == 2;
    }

    public void reset() {
        // The data is cleared before the flush, so the store is flushed while it holds the cleared
        // values.
        settings.reset();
        store.flush();
    }

    public boolean isCharging() {
        return settings.getChargingFlag() == 1;
    }

    public void setBrightness(int brightness) {
        // Same rule as setSelectedIndex: negatives are ignored, 0 and above are stored.
        if (brightness > -1) settings.setBrightness(brightness);
    }

    public boolean isLoggedIn() {
        return settings.getLoggedInFlag() == 1;
    }

    public void setEndpoint(String url) {
        settings.setEndpoint(url);
    }

    public int getNetworkType() {
        return settings.getNetworkType();
    }

    /**
     * Unlike reset, this checks the store for null before flushing.
     */
    public void flush() {
        if (store != null) {
            store.flush();
        }
    }
}
