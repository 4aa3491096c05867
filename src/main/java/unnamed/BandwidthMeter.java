/*
 * Declares a bandwidth meter that reports bitrate and time-to-first-byte estimates, exposes an
 * optional transfer listener, and notifies registered listeners of bandwidth samples. The nested
 * EventDispatcher keeps listener registrations, each paired with the Handler that must run its
 * callback. Dispatching posts one task per live registration to its handler, so listeners run on
 * their own threads rather than the caller's. Removing a listener flags its registration as
 * released, so tasks already posted for it do nothing when they run.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import android.os.Handler;

import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

public interface BandwidthMeter {
    @Nullable
    TransferListener getTransferListener();

    void addEventListener(Handler handler, BandwidthMeter.BandwidthListener listener);

    void removeEventListener(BandwidthMeter.BandwidthListener listener);

    long getBitrateEstimate();

    long getTimeToFirstByteEstimate();

    public interface BandwidthListener {
        void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);

        final class EventDispatcher {
            /**
             * A copy-on-write list lets removeListener delete entries inside its own for-each
             * loop, and lets dispatch iterate while other calls add or remove registrations.
             */
            private final CopyOnWriteArrayList<BandwidthMeter.BandwidthListener.EventDispatcher.HandlerRegistration> listeners;

            public EventDispatcher() {
                this.listeners = new CopyOnWriteArrayList<>();
            }

            public void addListener(Handler handler, BandwidthMeter.BandwidthListener eventListener) {
                Assertions.checkNotNull(handler);
                Assertions.checkNotNull(eventListener);
                // Dropping any earlier registration first means a listener re-added with a new
                // handler ends up with exactly one registration, on the new handler.
                this.removeListener(eventListener);
                this.listeners.add(new BandwidthMeter.BandwidthListener.EventDispatcher.HandlerRegistration(handler, eventListener));
            }

            public void removeListener(BandwidthMeter.BandwidthListener eventListener) {
                for (BandwidthMeter.BandwidthListener.EventDispatcher.HandlerRegistration registration : this.listeners) {
                    // Matching is by identity, so an equal but distinct listener object is not
                    // removed.
                    if (registration.listener == eventListener) {
                        registration.release();
                        this.listeners.remove(registration);
                    }
                }
            }

            /**
             * Each registration not yet released gets one task posted to its handler with the same
             * three values.
             */
            public void dispatchBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
                for (HandlerRegistration registration : this.listeners) {
                    if (!registration.released) {
                        registration.handler.post(() -> {
                            // Checked again inside the task because the listener may be removed
                            // after the post but before the handler runs it; without this it would
                            // still be called.
                            if (!registration.released) {
                                registration.listener.onBandwidthSample(elapsedMs, bytesTransferred, bitrateEstimate);
                            }
                        });
                    }
                }

            }

            public static final class HandlerRegistration {
                private final Handler handler;
                private final BandwidthMeter.BandwidthListener listener;
                /**
                 * Set once by release and never cleared, so a released registration stays silent
                 * for good.
                 */
                private boolean released;

                public HandlerRegistration(Handler handler, BandwidthMeter.BandwidthListener listener) {
                    this.handler = handler;
                    this.listener = listener;
                }

                public void release() {
                    this.released = true;
                }
            }
        }
    }
}
