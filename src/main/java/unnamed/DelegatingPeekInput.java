/*
 * Wraps another ExtractorInput and forwards every call to it unchanged, returning its results and
 * letting its exceptions pass through. Read position, peek position and length all live in the
 * delegate. Reads and peeks through this wrapper therefore move the same positions as direct calls
 * on the delegate, and the delegate's rules for peeking before reading still apply.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import java.io.IOException;

public class DelegatingPeekInput implements ExtractorInput {

    /**
     * Receives every call; it is final, so one wrapper serves one input for its whole lifetime.
     */
    private final ExtractorInput delegate;

    public DelegatingPeekInput(ExtractorInput delegate) {
        this.delegate = delegate;
    }

    /**
     * Only the delegate's peek position moves here; a later read still starts at getPosition.
     */
    @Override
    public boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException {
        return delegate.advancePeekPosition(length, allowEndOfInput);
    }

    @Override
    public long getLength() {
        return delegate.getLength();
    }

    @Override
    public long getPeekPosition() {
        return delegate.getPeekPosition();
    }

    @Override
    public long getPosition() {
        return delegate.getPosition();
    }

    @Override
    public int peek(byte[] target, int offset, int length) throws IOException {
        return delegate.peek(target, offset, length);
    }

    @Override
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        return delegate.peekFully(target, offset, length, allowEndOfInput);
    }

    @Override
    public int read(byte[] target, int offset, int length) throws IOException {
        return delegate.read(target, offset, length);
    }

    @Override
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        return delegate.readFully(target, offset, length, allowEndOfInput);
    }

    /**
     * Moves the delegate's peek position back to its read position, so bytes peeked earlier can be
     * peeked or read again.
     */
    @Override
    public void resetPeekPosition() {
        delegate.resetPeekPosition();
    }

    /**
     * Generic so the delegate can throw the caller's own exception type E without it being
     * wrapped.
     */
    @Override
    public <E extends Throwable> void setRetryPosition(long position, E e) throws E {
        delegate.setRetryPosition(position, e);
    }

    @Override
    public int skip(int length) throws IOException {
        return delegate.skip(length);
    }

    @Override
    public boolean skipFully(int length, boolean allowEndOfInput) throws IOException {
        return delegate.skipFully(length, allowEndOfInput);
    }

    /**
     * The overloads without allowEndOfInput forward to the delegate's matching overloads rather
     * than to the boolean forms, so their end-of-input handling is whatever the delegate does.
     */
    @Override
    public void advancePeekPosition(int length) throws IOException {
        delegate.advancePeekPosition(length);
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) throws IOException {
        delegate.peekFully(target, offset, length);
    }

    @Override
    public void readFully(byte[] target, int offset, int length) throws IOException {
        delegate.readFully(target, offset, length);
    }

    @Override
    public void skipFully(int length) throws IOException {
        delegate.skipFully(length);
    }
}
