/*
 * Read-only view of a period's times, type and status codes, paging, retry and rate settings, and
 * its PageInfo and EventInfo lists; the interface declares only getters.
 */
package unnamed;

import java.util.List;

public interface PeriodStats {

    long getStartTime();

    int getTypeCode();

    int getStatusCode();

    long getEndTime();

    long getCreateTime();

    long getUpdateTime();

    List<PageInfo> getItems();

    long getFirstTime();

    long getLastTime();

    List<PageInfo> getHistory();

    long getSizeBytes();

    long getLimit();

    long getOffset();

    long getRetryCount();

    long getTimeoutMillis();

    List<EventInfo> getEvents();

    long getRate();

    long getWindowMillis();

    int getPriority();

    long getDelayMillis();

    long getQuota();
}
