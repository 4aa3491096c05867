/*
 * Tracks, for a future, a set of exceptions built once on demand and a count of outstanding items
 * that is counted down atomically. The first time getOrCreateSeenExceptions finds no set,
 * subclasses fill a new one through populateSeenExceptions, and clearSeenExceptions drops it
 * again. Both fields are changed through one static AtomicHelper chosen at class load: field
 * updaters when they can be created, otherwise a helper that locks on the future itself.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.j2objc.annotations.ReflectionSupport;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

/**
 * Future state that keeps a lazily created set of seen exceptions and an atomically decremented
 * remaining count.
 */
@ElementTypesAreNonnullByDefault
@GwtCompatible(emulated = true)
@ReflectionSupport(value = ReflectionSupport.Level.FULL)
public abstract class ExceptionTrackingFuture<OutputT> extends AbstractFuture.i<OutputT> {
  private static final Logger logger = Logger.getLogger(ExceptionTrackingFuture.class.getName());

  // Field names "k" and "l" are looked up by the field updaters below.
  @CheckForNull private volatile Set<Throwable> k = null;

  /**
   * Remaining count, set by the constructor and lowered only through the helper so that concurrent
   * decrements are not lost.
   */
  private volatile int l;

  public ExceptionTrackingFuture(int remaining) {
    this.l = remaining;
  }

  public final void clearSeenExceptions() {
    this.k = null;
  }

  /**
   * Returns the count after the decrement, so a future built with 3 returns 2, 1 and then 0; the
   * caller that gets 0 made the last expected decrement.
   */
  public final int decrementRemainingCount() {
    return ATOMIC_HELPER.decrementAndGetRemaining(this);
  }

  public final Set<Throwable> getOrCreateSeenExceptions() {
    Set<Throwable> seenExceptionsLocal = k;
    // Another thread may build and populate its own set at the same time, and only the
    // compare-and-set from null installs one of them.
    if (seenExceptionsLocal == null) {
      seenExceptionsLocal = Sets.p();
      populateSeenExceptions(seenExceptionsLocal);
      ATOMIC_HELPER.compareAndSetSeenExceptions(this, null, seenExceptionsLocal);
      // The field is re-read instead of keeping the local set, so a thread that lost the race
      // returns the winner's set and callers share one instance.
      seenExceptionsLocal = Objects.requireNonNull(this.k);
    }
    return seenExceptionsLocal;
  }

  /**
   * Populates a newly-created set of seen exceptions. Called when the set does not exist yet.
   */
  public abstract void populateSeenExceptions(Set<Throwable> exceptions);

  /**
   * Hides how the two fields are updated atomically, and the private constructor keeps subclasses
   * to the nested classes.
   */
  public abstract static class AtomicHelper {
    private AtomicHelper() {}

    /** Atomic compare-and-set of the seen exception set. */
    public abstract void compareAndSetSeenExceptions(
        ExceptionTrackingFuture<?> future,
        @CheckForNull Set<Throwable> expected,
        Set<Throwable> newSet);

    /** Atomic decrement and get of the remaining count. */
    public abstract int decrementAndGetRemaining(ExceptionTrackingFuture<?> future);
  }

  private static final AtomicHelper ATOMIC_HELPER;

  static {
    // Field updaters are built by reflection on the field names; if that throws, the synchronized
    // fallback is used and the failure is logged once the helper is assigned.
    Throwable thrownReflectionFailure = null;
    AtomicHelper helper;
    try {
      helper =
              new ReflectiveAtomicHelper(
                      AtomicReferenceFieldUpdater.newUpdater(ExceptionTrackingFuture.class, Set.class, "k"),
                      AtomicIntegerFieldUpdater.newUpdater(ExceptionTrackingFuture.class, "l"));
    } catch (Throwable reflectionFailure) {

      helper = new SynchronizedAtomicHelper();
      thrownReflectionFailure = reflectionFailure;
    }
    ATOMIC_HELPER = helper;
    if (thrownReflectionFailure != null) {
      logger.log(Level.SEVERE, "SafeAtomicHelper is broken!", thrownReflectionFailure);
    }
  }

  public static final class ReflectiveAtomicHelper extends AtomicHelper {
    public final AtomicReferenceFieldUpdater<ExceptionTrackingFuture<?>, Set<Throwable>>
            seenExceptionsUpdater;
    public final AtomicIntegerFieldUpdater<ExceptionTrackingFuture<?>> remainingUpdater;

    public ReflectiveAtomicHelper(AtomicReferenceFieldUpdater seenExceptionsUpdater, AtomicIntegerFieldUpdater remainingUpdater) {
      this.seenExceptionsUpdater = seenExceptionsUpdater;
      this.remainingUpdater = remainingUpdater;
    }

    @Override
    public void compareAndSetSeenExceptions(
        ExceptionTrackingFuture<?> future,
        @CheckForNull Set<Throwable> expected,
        Set<Throwable> newSet) {
      // The boolean result is ignored, because callers re-read the field to learn which set was
      // installed.
      seenExceptionsUpdater.compareAndSet(future, expected, newSet);
    }

    @Override
    public int decrementAndGetRemaining(ExceptionTrackingFuture<?> future) {
      return remainingUpdater.decrementAndGet(future);
    }
  }

  // Fallback used when the field updaters cannot be created.
  public static final class SynchronizedAtomicHelper extends AtomicHelper {
    private SynchronizedAtomicHelper() {}

    @Override
    public void compareAndSetSeenExceptions(
        ExceptionTrackingFuture<?> future,
        @CheckForNull Set<Throwable> expected,
        Set<Throwable> newSet) {
      // Locking on the future makes the check and the write a single step with respect to other
      // calls of this helper on the same future.
      synchronized (future) {
        if (future.k == expected) {
          future.k = newSet;
        }
      }
    }

    @Override
    public int decrementAndGetRemaining(ExceptionTrackingFuture<?> future) {
      synchronized (future) {
        // Pre-decrement returns the new value, matching decrementAndGet in the reflective helper.
        return --future.l;
      }
    }
  }
}
