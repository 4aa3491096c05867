package com.telmeno.core.statistics.cache.repository;

import java.util.List;

/**
 * 缓存埋点的数据库操作（实现：IStatDao_Impl）
 */
public interface IStatDao {
    void insertWaitUpload(Stat oneStat);

    void insertWaitUpload(List<Stat> oneStat);

    /** The events not taken into an upload yet. */
    List<Stat> getWaitUpload();

    int getWaitUploadCount();

    /** Marks the events of these session ids as taken into an upload. */
    void updateIsUpload(List<String> content);

    /** Marks the events of these session ids as stored by the server. */
    void uploadSuccess(List<String> content);

    /** Puts the events taken into an upload that did not succeed back to waiting. */
    void updateUnSuccess();

    void deleteSuccess();
}
