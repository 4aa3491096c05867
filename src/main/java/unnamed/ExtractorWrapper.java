/*
 * Adapts an Extractor to the TrackExtractor interface. FACTORY picks the extractor from the
 * container MIME type and wraps it. On first init the wrapper hands itself to the extractor, then
 * creates one DelegatingTrackOutput per track id as tracks are requested. Each
 * DelegatingTrackOutput forwards to an output from the current provider and can be rebound on a
 * later init. endTracks collects the outputs' formats into trackFormats, and no new track ids are
 * accepted after that.
 */
package unnamed;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;

import java.io.IOException;

/**
 * A {@link TrackExtractor} implementation that wraps (i.e. delegates to) an {@link Extractor},
 * enabling it to provide tracks on demand.
 */
public final class ExtractorWrapper implements ExtractorOutput, TrackExtractor {

    /** A factory for creating {@link ExtractorWrapper} instances. */
    public static final TrackExtractor.Factory FACTORY = (
            trackType,
            format,
            isLive,
            captionCallback,
            timestampAdjuster,
            cryptoInfo) -> {
        // The container MIME type picks the extractor: raw CC for "application/x-rawcc", Matroska,
        // or otherwise fragmented MP4. Any other text type yields null, so callers must handle a
        // null wrapper.
        String containerMimeType = format.containerMimeType;
        Extractor extractor;
        if (MimeTypeUtils.isText(containerMimeType)) {
            if ("application/x-rawcc".equals(containerMimeType)) {
                extractor = new RawCcExtractor(format);
            } else {
                // Unsupported text track.
                return null;
            }
        } else if (MimeTypeUtils.isMatroska(containerMimeType)) {
            extractor = new MatroskaExtractor(1);
        } else {
            int flags = 0;
            if (isLive) {
                // Only live formats set bit 4 in the flags passed to the fragmented MP4 extractor.
                flags |= 4;
            }
            extractor = new FragmentedMp4Extractor(
                    flags, null, null, captionCallback, timestampAdjuster);
        }
        return new ExtractorWrapper(extractor, trackType, format);
    };

    private final Extractor extractor;
    private final int primaryTrackType;
    private final MediaFormat formatOverride;
    /**
     * Holds one output per track id, kept across re-inits so they can be rebound.
     */
    private final SparseArray<DelegatingTrackOutput> trackOutputs;
    @Nullable
    private Provider trackOutputListener;
    private boolean initialized;
    private long startTimeUs;

    private SeekMap seekMap;
    private MediaFormat[] trackFormats;

    /**
     * The holder is static, so every instance's sniff calls share it.
     */
    private static final PositionHolder scratchBuffer = new PositionHolder();
    /**
     * @param extractor The {@link Extractor} to wrap.
     * @param primaryTrackType The primary track type of the wrapped extractor.
     * @param formatOverride A {@link MediaFormat} with which to override any parsed from the media.
     */
    public ExtractorWrapper(Extractor extractor,
                            int primaryTrackType, MediaFormat formatOverride) {
        this.extractor = extractor;
        this.primaryTrackType = primaryTrackType;
        this.formatOverride = formatOverride;
        trackOutputs = new SparseArray<>();
    }

    // TrackExtractor implementation.

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // A result of 1 fails the state check, and only 0 counts as a match.
        int result = extractor.d(input, scratchBuffer);
        Preconditions2.checkState(result != 1);
        return result == 0;
    }

    @Override
    public void init(@Nullable Provider trackOutputProvider,
                     long startPositionUs, long endPositionUs) {
        this.trackOutputListener = trackOutputProvider;
        // endPositionUs is stored as startTimeUs and handed to every output; samples at or after
        // it are discarded.
        this.startTimeUs = endPositionUs;
        // The first init passes this wrapper to the extractor and seeks only when startPositionUs
        // is not -9223372036854775807. Later inits always seek, to 0 for that value, and rebind
        // the existing outputs to the new provider.
        if (!initialized) {
            extractor.b(this);
            if (startPositionUs != -9223372036854775807L) {
                extractor.seek(0, startPositionUs);
            }
            initialized = true;
        } else {
            extractor.seek(0, startPositionUs == -9223372036854775807L ? 0 : startPositionUs);
            for (int i = 0; i < trackOutputs.size(); i++) {
                trackOutputs.valueAt(i).bind(trackOutputProvider, endPositionUs);
            }
        }
    }

    @Override
    public @Nullable SeekableSeekMap getSeekMap() {
        // Only a SeekableSeekMap is exposed; any other seek map gives null.
        return seekMap instanceof SeekableSeekMap ? (SeekableSeekMap) seekMap : null;
    }

    @Nullable
    @Override
    public MediaFormat[] getTrackFormats() {
        return trackFormats;
    }

    @Override
    public void release() {
        extractor.release();
    }

    // ExtractorOutput implementation.

    @Override
    public void endTracks() {
        // Each output must hold a format by this point, and each format is passed through
        // Preconditions2.checkNotNull.
        MediaFormat[] mediaFormats = new MediaFormat[trackOutputs.size()];
        for (int i = 0; i < trackOutputs.size(); i++) {
            mediaFormats[i] = Preconditions2.checkNotNull(trackOutputs.valueAt(i).outputFormat);
        }
        trackFormats = mediaFormats;
    }

    @Override
    public TrackOutput track(int id, int trackType) {
        // A repeated id returns the existing output; a new id is accepted only while trackFormats
        // is still null, that is, before endTracks.
        DelegatingTrackOutput trackOutput = trackOutputs.get(id);
        if (trackOutput == null) {
            Preconditions2.checkState(trackFormats == null);
            trackOutput = new DelegatingTrackOutput(id, trackType,
                    trackType == primaryTrackType ? formatOverride : null);
            // New outputs are bound at once, so data goes to the current provider, or to the
            // discard sink when none was given.
            trackOutput.bind(trackOutputListener, startTimeUs);
            trackOutputs.put(id, trackOutput);
        }
        return trackOutput;
    }

    @Override
    public void setSeekMap(SeekMap seekMap) {
        this.seekMap = seekMap;
    }

    public static final class DelegatingTrackOutput implements TrackOutput {

        private final int trackId;
        private final int trackType;
        private final @Nullable MediaFormat overrideFormat;
        /**
         * This sink is used when no provider is bound, or once samples reach startTimeUs.
         */
        private final DiscardOutput discardOutput;

        /**
         * The last format seen, merged with overrideFormat; endTracks reads it and bind replays
         * it.
         */
        @Nullable public MediaFormat outputFormat;

        private TrackOutput delegate;
        private long startTimeUs;

        public DelegatingTrackOutput(int trackId, int trackType, @Nullable MediaFormat overrideFormat) {
            this.trackId = trackId;
            this.trackType = trackType;
            this.overrideFormat = overrideFormat;
            discardOutput = new DiscardOutput();
        }

        @Override
        public int a(DataReader input, int length, boolean allowEndOfInput, int axisFrom) throws IOException {
            return ArrayUtils2.requireNonNull(delegate).b(input, length, allowEndOfInput);
        }

        @Override
        public void d(MediaFormat format) {
            // When an override exists, the incoming format is merged with it before being stored
            // and forwarded.
            outputFormat = overrideFormat != null ? format.mergeWith(overrideFormat) : format;
            ArrayUtils2.requireNonNull(delegate).d(outputFormat);
        }

        @Override
        public void e(long timeUs, int flags, int size, int offset, @Nullable TrackOutput.a_2 cryptoData) {
            // Once a sample time reaches startTimeUs, delegate stays the discard sink for this and
            // every later call until bind runs again; a startTimeUs of -9223372036854775807 turns
            // this cut-off off.
            if (startTimeUs != -9223372036854775807L && timeUs >= startTimeUs) {
                delegate = discardOutput;
            }
            ArrayUtils2.requireNonNull(delegate).e(timeUs, flags, size, offset, cryptoData);
        }

        @Override
        public void f(ParsableByteArray input, int length, int axisFrom) {
            ArrayUtils2.requireNonNull(delegate).c(input, length);
        }

        public void bind(@Nullable Provider trackOutputProvider, long endPositionUs) {
            // A null provider routes everything to the discard sink and keeps the previous
            // startTimeUs.
            if (trackOutputProvider == null) {
                delegate = discardOutput;
                return;
            }
            startTimeUs = endPositionUs;
            delegate = trackOutputProvider.track(trackId, trackType);
            // Replays a known format so that a newly bound output receives it before any data.
            if (outputFormat != null) {
                delegate.d(outputFormat);
            }
        }
    }
}
