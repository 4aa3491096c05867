/*
 * Wraps another InputStream and forwards every call to it. It counts the bytes delivered by the
 * read methods and reports the running total to an optional listener after each read that returns
 * data. The listener is called on the reading thread, inside read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream 代理类, 监听读取进度
 */
public class CountingInputStream extends InputStream {
    /**
     * 代理对象
     */
    private InputStream inputStream;
    /**
     * 当前读取(非跳跃)字节数
     */
    private long bytesRead;
    /**
     * 进度监听器
     */
    private ProgressListener listener;

    public CountingInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public int available() throws IOException {
        return inputStream.available();
    }

    @Override
    public void close() throws IOException {
        inputStream.close();
    }

    @Override
    public void mark(int readlimit) {
        inputStream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return inputStream.markSupported();
    }

    @Override
    public int read() throws IOException {
        int read = inputStream.read();
        // Only a real byte counts; -1 means end of stream, so it adds nothing and reports nothing.
        if (read >= 0) {
            ++bytesRead;
            if (null != listener) {
                listener.onProgress(bytesRead);
            }
        }
        return read;
    }

    @Override
    public synchronized void reset() throws IOException {
        inputStream.reset();
        // The count drops to 0, not to its value at mark: after mark at 10 bytes and reset, the
        // next single-byte read reports 1, not 11.
        bytesRead = 0L;
    }

    @Override
    public long skip(long n) throws IOException {
        // Skipped bytes move the delegate but are never added to the count.
        return inputStream.skip(n);
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read = inputStream.read(buffer, byteOffset, byteCount);
        // Results of 0 and -1 are not counted and fire no callback. For example, reads of 4 and
        // then 3 bytes report 4, then 7.
        if (read > 0) {
            bytesRead += read;
            if (null != listener) {
                listener.onProgress(bytesRead);
            }
        }
        return read;
    }
}
