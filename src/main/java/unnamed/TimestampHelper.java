package unnamed;

/** Default values for {@link BandwidthMeter}. */
public final class TimestampHelper {

    /**
     * @return The unset time value.
     */
    public static long getUnsetTimeUs(BandwidthMeter bandwidthMeter) {
        return -9223372036854775807L;
    }
}
