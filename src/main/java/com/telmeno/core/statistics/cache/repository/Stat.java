package com.telmeno.core.statistics.cache.repository;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 一条缓存的埋点
 */
@Entity
public class Stat {
    @PrimaryKey(autoGenerate = true)
    public int id;
    /** The event's own id; the server answers with the ids it stored. */
    public String sessionId;
    public String eventName;
    /** The event's parameters as JSON text. */
    public String content;
    /** When the event was cached. */
    public long statCacheTime;
    /** Taken into an upload. */
    public boolean uploadEnable;
    /** The server stored it. */
    public boolean uploadSuccess;

    @Override
    public String toString() {
        return "Stat{id=" + id + ", sessionId=" + sessionId + ", eventName=" + eventName
                + ", statCacheTime=" + statCacheTime + ", uploadEnable=" + uploadEnable
                + ", uploadSuccess=" + uploadSuccess + "}";
    }
}
