package unnamed;

/** The parent of RewardAdCallback, which uses no member of it. */
public interface AdEventSink {
}
