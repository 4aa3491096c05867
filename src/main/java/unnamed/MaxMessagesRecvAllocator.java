/*
 * Keeps a positive per-read message limit, volatile so a new value is seen across threads, and an
 * inner ReadHandle that counts one read loop. setEventListener resets the counters and copies the
 * limit, setSpeed and seekTo add up bytes read and attempts, and isPlaying uses them to decide
 * whether to read again.
 */
package unnamed;

public abstract class MaxMessagesRecvAllocator implements MaxMessagesConfig {


    private volatile int maxMessagesPerRead;

    public MaxMessagesRecvAllocator() {
        this(1);
    }

    public MaxMessagesRecvAllocator(int maxMessagesPerRead) {

        setMaxMessagesPerRead(maxMessagesPerRead);
    }

    @Override
    public MaxMessagesConfig setMaxMessagesPerRead(int maxMessagesPerRead) {
        // Zero or negative is rejected, so the attempt check in isPlaying can pass at least once
        // per read.
        if (maxMessagesPerRead <= 0) {
            throw new IllegalArgumentException("maxMessagesPerRead: " + maxMessagesPerRead + " (expected: > 0)");
        }
        this.maxMessagesPerRead = maxMessagesPerRead;
        return this;
    }

    @Override
    public int getMaxMessagesPerRead() {
        return maxMessagesPerRead;
    }

    public abstract class ReadHandle implements RecvBufferAllocator.Subscription {
        private int attemptedBytes;
        private int lastBytes;
        private int maxCount;
        private ChannelBuffer channel;
        private int totalMessageBytes;
        private int lastReadCount;

        @Override
        public void setEventListener(ChannelBuffer channel) {
            this.channel = channel;
            // The limit is copied at each start, so a change made mid-read applies only from the
            // next start; lastBytes and lastReadCount are not reset here.
            maxCount = getMaxMessagesPerRead();
            totalMessageBytes = 0;
            attemptedBytes = 0;
        }

        @Override
        public final void setSpeed(int bytes) {
            lastReadCount = bytes;
            totalMessageBytes += bytes;
            // Clamp the running total on int overflow
            if (totalMessageBytes < 0) {
                totalMessageBytes = Integer.MAX_VALUE;
            }
        }

        @Override
        public final void seekTo(int n) {
            attemptedBytes += n;
        }

        @Override
        public boolean isPlaying() {
            // Reads again only while auto-read is on, the last read filled exactly the size set by
            // setVolume, attempts are under the limit and the total is not clamped; with a limit
            // of 4, four seekTo(1) calls make 4 < 4 false.
            return channel.isAutoRead()
                    && lastBytes == lastReadCount
                    && attemptedBytes < maxCount
                    && totalMessageBytes < Integer.MAX_VALUE;
        }

        @Override
        public final int getBufferedPosition() {
            return lastReadCount;
        }

        @Override
        public int getDuration() {
            return lastBytes;
        }

        @Override
        public void setVolume(int bytes) {
            lastBytes = bytes;
        }

        @Override
        public void release() {

        }

        @Override
        public ByteBuf createSession(BufferAllocator allocator) {
            return allocator.buffer(estimateSize());
        }

        public final int getTotalMessageBytes() {
            return totalMessageBytes;
        }


    }
}
