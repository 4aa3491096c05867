/*
 * Static helper that takes a load-error policy and a delay; its body uses neither.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class RetryPolicyUtil {

  public static void applyRetryDelay(
      LoadErrorHandlingPolicy loadErrorHandlingPolicy,
      long retryDelayMillis){
    // No-op.
  }
}
