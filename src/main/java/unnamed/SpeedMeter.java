/*
 * Tracks a transfer rate from cumulative values. start and finish give an average over the whole
 * span, while update gives a sampled rate for each interval. Both write the one speed field that
 * getSpeed returns, in value units per millisecond of uptime.
 */
package unnamed;

import android.os.SystemClock;

public class SpeedMeter implements SpeedContract.SpeedReader, SpeedContract.SpeedListener {
    private long lastUpdateTime;
    private long lastSampleValue;
    private long startValue;
    private long startUptime;
    private int speed;
    private long lastEventTime;

    private int intervalMillis = 1000;

    @Override
    public int getSpeed() {
        return speed;
    }

    @Override
    public void setInterval(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void start(long value) {
        startUptime = SystemClock.uptimeMillis();
        startValue = value;
    }

    @Override
    public void finish(long value) {
        // finish before any start has run does nothing.
        if (startUptime <= 0) return;
        long len = value - startValue;
        lastUpdateTime = 0;
        long speedInterval = SystemClock.uptimeMillis() - startUptime;
        if (speedInterval <= 0) {
            // If no time has passed, the raw length is used as the speed.
            speed = (int) len;
        } else {
            // 5000 units over 2000 ms gives a speed of 2; integer division drops any fraction.
            speed = (int) (len / speedInterval);
        }
    }

    @Override
    public void reset() {
        speed = 0;
        lastUpdateTime = 0;
    }

    // Recomputes the speed at most once per interval, unless no speed is known yet.
    @Override
    public void update(long value) {
        // A zero or negative interval turns sampling off.
        if (intervalMillis <= 0) return;

        boolean updateSample = true;

        // The first update after reset or finish only records a sample, because lastUpdateTime is
        // 0.
        if (lastUpdateTime != 0) {
            long diff = SystemClock.uptimeMillis() - lastUpdateTime;
            if (diff < intervalMillis
                    && !(speed == 0 && diff > 0)) {
                updateSample = false;
            } else {
                // Values 1000 then 5000 taken 1000 ms apart give 4; negative results are clamped
                // to 0.
                speed = (int) ((value - lastSampleValue) / diff);
                speed = Math.max(0, speed);
            }
        }

        if (updateSample) {
            lastSampleValue = value;
            lastUpdateTime = SystemClock.uptimeMillis();
        }
    }
}
