/*
 * Defines a factory for player-like delegates and the delegate contract: volume, speed, seeking,
 * position, duration and buffered-position queries, playing state, an event listener, session
 * creation from a BufferAllocator, and release. DelegatingWrapper implements that contract by
 * forwarding every call unchanged to one wrapped delegate. A subclass can override only the calls
 * it wants to alter and inherit plain forwarding for the rest.
 */
package unnamed;

public interface DelegateProvider {

    Delegate createDelegate();

    public interface Delegate {

        void setVolume(final int volume);

        void release();

        void seekTo(final int position);

        void setEventListener(final fr4 eventListener);

        boolean isPlaying();

        bp4 createSession(final BufferAllocator bufferAllocator);

        void setSpeed(final int speed);

        int getPosition();

        int getDuration();

        int getBufferedPosition();
    }

    public static class DelegatingWrapper implements Delegate {
        private final Delegate delegate;

        public DelegatingWrapper(final Delegate delegate) {
            // The delegate is checked once here, so none of the forwarding methods needs its own
            // null check.
            this.delegate = ObjectChecks.checkNotNull(delegate, "delegate");
        }

        /**
         * Final, so subclasses can reach the wrapped instance but cannot change what this getter
         * returns.
         */
        public final Delegate getDelegate() {
            return delegate;
        }

        @Override
        public void setVolume(final int volume) {
            delegate.setVolume(volume);
        }

        @Override
        public void release() {
            delegate.release();
        }

        @Override
        public void seekTo(final int position) {
            delegate.seekTo(position);
        }

        @Override
        public void setEventListener(final fr4 eventListener) {
            delegate.setEventListener(eventListener);
        }

        @Override
        public boolean isPlaying() {
            return delegate.isPlaying();
        }

        @Override
        public bp4 createSession(final BufferAllocator bufferAllocator) {
            return delegate.createSession(bufferAllocator);
        }

        @Override
        public void setSpeed(final int speed) {
            delegate.setSpeed(speed);
        }

        @Override
        public int getPosition() {
            return delegate.getPosition();
        }

        @Override
        public int getDuration() {
            return delegate.getDuration();
        }

        @Override
        public int getBufferedPosition() {
            return delegate.getBufferedPosition();
        }
    }
}
