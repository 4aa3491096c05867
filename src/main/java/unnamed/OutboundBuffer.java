package unnamed;

import io.netty.util.Recycler;

import java.util.Objects;

/**
 * Queue of pending write requests of a {@link NettyChannel}, kept as a linked list of recycled entries.
 */
public final class OutboundBuffer {

    private static final InternalLogger logger = InternalLoggerFactory.getInstance(OutboundBuffer.class);

    private final NettyChannel ctx;
    private final SizerProvider.Sizer sizeEstimator;
    private final OutboundBuffer2 statsHandler;

    // First entry of the linked list
    private Entry flushedEntry;

    // Last entry of the linked list
    private Entry unflushedEntry;

    // The number of pending entries
    private int flushedCount;

    public OutboundBuffer(NettyChannel ctx) {
        this.ctx = Objects.requireNonNull(ctx, "ctx");
        statsHandler = ctx.getUnsafe().unsafe().outboundBuffer();
        sizeEstimator = ctx.getUnsafe().config().getMessageSizeEstimator().newHandle();
    }

    private void removeEntry(Entry e, boolean releaseMessage) {
        Entry next = Entry.getNext(e);
        final long pendingSize = Entry.getPendingSize(e);
        if (releaseMessage) {
            if (next == null) {
                // That was the last entry
                unflushedEntry = null;
                flushedEntry = null;
                flushedCount = 0;
            } else {
                flushedEntry = next;
                flushedCount --;
            }
        }
        // recycle the entry
        Entry.recycleEntry(e);

        if (statsHandler != null) {
            statsHandler.decrementPendingOutboundBytes(pendingSize);
        }
    }

    private void compact() {

    }

    private static void safeSetFailure(ChannelPromise promise, Throwable cause) {
        if (!(promise instanceof VoidChannelPromise) && !promise.tryFailure(cause)) {
            logger.warn("Failed to mark a promise as failure because it's done already: {}", promise, cause);
        }
    }

    public void addMessage(Object msg, ChannelPromise promise) {
        Objects.requireNonNull(msg, "msg");
        Objects.requireNonNull(promise, "promise");
        final int size = sizeEstimator.size(msg);
        // Create a new Entry using the recyclable Recycler and add it to the end of the linked-list.
        Entry entry = Entry.newEntry(msg, size < 0? 0 : size, promise);
        if (unflushedEntry == null) {
            flushedEntry = entry;
            unflushedEntry = entry;
        } else {
            Entry.setNext(unflushedEntry, entry);
            unflushedEntry = entry;
        }

        flushedCount ++;
        if (statsHandler != null) {
            this.statsHandler.incrementPendingOutboundBytes(Entry.getPendingSize(entry));
        }
    }

    /**
     * Return the current message to write or {@code null} if nothing is pending.
     */
    public Object current() {
        if (flushedEntry == null) {
            return null;
        }

        return Entry.getMessage(flushedEntry);
    }

    /**
     * Return {@code true} if there are no pending messages.
     */
    public boolean isEmpty() {
        return flushedEntry == null;
    }

    /**
     * Removes the current message, releases it and returns its {@link ChannelPromise}, or {@code null} if nothing
     * is pending.
     */
    public ChannelPromise remove() {
        Entry e = flushedEntry;
        if (e == null) {
            return null;
        }

        ChannelPromise promise = Entry.getPromise(e);
        ReferenceReleaser.safeRelease(Entry.getMessage(e));

        removeEntry(e, true);
        return promise;
    }

    /**
     * Removes the current message, releases it and fails its {@link ChannelPromise} with the given cause.
     */
    public void failCurrent(Throwable cause) {
        Objects.requireNonNull(cause, "cause");

        Entry e = flushedEntry;
        if (e == null) {
            return;
        }

        ReferenceReleaser.safeRelease(Entry.getMessage(e));
        final ChannelPromise promise = Entry.getPromise(e);
        // release and fail
        safeSetFailure(promise, cause);
        removeEntry(e, true);
    }

    /**
     * Removes all pending messages, releases them and fails their {@link ChannelPromise}s with the given cause.
     */
    public void failAll(Throwable cause) {
        Objects.requireNonNull(cause, "cause");

        // Release all messages and associated promises.
        Entry entry = flushedEntry;

        unflushedEntry = flushedEntry = null;
        flushedCount = 0;

        while (entry != null) {
            Entry next = Entry.getNext(entry);
            ReferenceReleaser.safeRelease(Entry.getMessage(entry));
            final ChannelPromise promise = Entry.getPromise(entry);
            // recycle the all the entry
            removeEntry(entry, false);
            // release and fail
            safeSetFailure(promise, cause);
            entry = next;
        }

        compact();
    }

    /**
     * Removes the current message and writes it with its {@link ChannelPromise}.
     */
    public ChannelFuture removeAndGet() {
        Entry e = flushedEntry;
        if (e == null) {
            return null;
        }
        Object msg = Entry.getMessage(e);
        ChannelPromise promise = Entry.getPromise(e);
        removeEntry(e, true);

        return ctx.writeWithPromise(msg, promise);
    }

    /**
     * Returns the number of pending messages in this {@link OutboundBuffer}.
     */
    public int size() {
        return flushedCount;
    }

    public ChannelFuture removeAllAsFuture() {
        if (flushedCount == 1) {
            return removeAndGet();
        }
        Entry entry = flushedEntry;
        if (entry == null) {
            return null;
        }
        unflushedEntry = flushedEntry = null;
        flushedCount = 0;
        ChannelPromise p = ctx.newPromise();
        final PromiseAggregator ps = new ChannelPromiseAggregator(p);
        while (entry != null) {
            Entry next = Entry.getNext(entry);
            Object msg = Entry.getMessage(entry);
            ChannelPromise pe = Entry.getPromise(entry);
            removeEntry(entry, false);
            ctx.writeWithPromise(msg, pe);
            ps.add(pe);
            entry = next;
        }
        compact();
        return p;
    }

    public static final class Entry {
        private static final Recycler<Entry> RECYCLER = new Recycler<Entry>() {
            @Override
            public Entry newObject(Recycler.Handle handle) {
                return new Entry(handle);
            }
        };
        private final Recycler.Handle handle;
        private Entry next;
        private Object msg;
        private ChannelPromise promise;
        private long pendingSize;

        public static Entry getNext(Entry entry) {
            return entry.next;
        }

        public static Entry setNext(Entry entry, Entry next) {
            return entry.next = next;
        }

        public static long getPendingSize(Entry entry) {
            return entry.pendingSize;
        }

        public static Object getMessage(Entry entry) {
            return entry.msg;
        }

        public static ChannelPromise getPromise(Entry entry) {
            return entry.promise;
        }

        public static void recycleEntry(Entry entry) {
            entry.recycle();
        }

        public static Entry newEntry(Object msg, int size, ChannelPromise promise) {
            Entry entry = RECYCLER.get();
            entry.pendingSize = size;
            entry.msg = msg;
            entry.promise = promise;
            return entry;
        }

        private Entry(Recycler.Handle handle) {
            this.handle = handle;
        }

        private void recycle() {
            pendingSize = 0;
            next = null;
            msg = null;
            promise = null;
            RECYCLER.recycle(this, handle);
        }
    }
}
