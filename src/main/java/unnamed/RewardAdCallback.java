/*
 * Makes reward-ad callbacks a kind of AdEventSink without adding any methods.
 */
package unnamed;

public interface RewardAdCallback extends AdEventSink {
}
