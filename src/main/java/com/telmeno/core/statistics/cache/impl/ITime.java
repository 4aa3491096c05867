package com.telmeno.core.statistics.cache.impl;

/**
 * 上报定时器
 */
public interface ITime {
    /** Starts the timer of the next upload unless it runs; startValue names the caller in the log. */
    void startTime(int startValue);
}
