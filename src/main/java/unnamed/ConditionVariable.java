/*
 * Lets threads wait until another thread sets a shared open flag, with untimed, timed and
 * interrupt-ignoring waits. Every method synchronizes on the instance, so the notifyAll in open
 * wakes all waiters, and each one rechecks the flag in its loop. close clears the flag so later
 * waits block again.
 */
package unnamed;

import com.google.android.exoplayer2.util.Clock;

public class ConditionVariable {
   private final Clock clock;
   private boolean opened;

   public ConditionVariable() {
      this(Clock.DEFAULT);
   }

   public ConditionVariable(Clock clock) {
      this.clock = clock;
   }

   public synchronized void block() throws InterruptedException {
      while(!this.opened){
          this.wait();
      }

   }

   /**
    * A timeout of zero or less returns the current state at once. Otherwise the deadline comes
    * from the supplied clock, and each wakeup re-reads the clock and waits only for the time left.
    * For example, a 100 ms wait woken after 30 ms waits 70 ms more.
    */
   public synchronized boolean blockWithTimeout(long timeoutMs) throws InterruptedException {
      if(timeoutMs <= 0L) {
         return this.opened;
      } else {
         long nowMs = this.clock.elapsedRealtime();
         long endMs = timeoutMs + nowMs;
         // On overflow wait without a timeout.
         if(endMs < nowMs) {
            this.block();
         } else for(; !this.opened && nowMs < endMs; nowMs = this.clock.elapsedRealtime()) {
            this.wait(endMs - nowMs);
         }

         return this.opened;
      }
   }

   /**
    * Keeps waiting through interrupts, then restores the interrupt status so callers can still see
    * it.
    */
   public synchronized void blockUninterruptibly() {
      boolean wasInterrupted = false;

      while(!this.opened) {
         try {
            this.wait();
         } catch (InterruptedException e) {
            wasInterrupted = true;
         }
      }

      if(wasInterrupted) {
         Thread.currentThread().interrupt();
      }

   }

   /**
    * Returns whether the flag was open before the call.
    */
   public synchronized boolean close() {
      boolean wasOpen = this.opened;
      this.opened = false;
      return wasOpen;
   }

   public synchronized boolean isOpen() {
      return this.opened;
   }

   /**
    * Returns false and notifies no one if the flag is already open.
    */
   public synchronized boolean open() {
      if(this.opened) {
         return false;
      } else {
         this.opened = true;
         this.notifyAll();
         return true;
      }
   }
}
