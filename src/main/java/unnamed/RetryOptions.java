/*
 * Holds retry settings for a target ad info object in fluent form: each setter stores its value
 * and returns this, and each getter reads it back. Nothing here acts on the values, and unset
 * fields keep their defaults of zero or false.
 */
package unnamed;

public class RetryOptions extends BaseAdInfo {

    /**
     * Fixed at construction; the constructor does not check it for null.
     */
    private final AdInfo2 target;
    private int maxRetries;
    private boolean retryOnFailure;
    private long timeoutMillis;

    public RetryOptions(AdInfo2 target) {
        this.target = target;
    }

    public RetryOptions setMaxRetries(int retries) {
        this.maxRetries = retries;
        return this;
    }

    public RetryOptions setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public RetryOptions setRetryOnFailure(boolean retryOnFailure) {
        this.retryOnFailure = retryOnFailure;
        return this;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public boolean isRetryOnFailure() {
        return retryOnFailure;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public AdInfo2 getTarget() {
        return target;
    }
}
