/*
 * A media chunk that also carries a start and end value for the chunk and the track selection used
 * to load it. setSelectionInfo must run before getTrackIndex or getSelectionInfo, which pass the
 * unset fields through castNonNull.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;

public abstract class TrackedMediaChunk extends MediaChunk {

    /**
     * Stored unchanged, next to the time range passed to the superclass.
     */
    public final long chunkStart;

    public final long chunkEnd;

    private int[] selectedTracks;
    private TrackSelectionInfo selectionInfo;

    public TrackedMediaChunk(ChunkDataSource dataSource, DataSpec dataSpec, MediaFormat trackFormat,
                             int trackSelectionReason, @Nullable Object trackSelectionData, long startTimeUs, long endTimeUs, long chunkStart,
                             long chunkEnd, long chunkIndex) {
        super(dataSource, dataSpec, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs,
                endTimeUs, chunkIndex);
        this.chunkStart = chunkStart;
        this.chunkEnd = chunkEnd;
    }

    public final int getTrackIndex(int indexInTrackGroup) {
        // Maps a position in the track group to a track index; an index outside the cached array
        // throws.
        return Preconditions2.castNonNull(selectedTracks)[indexInTrackGroup];
    }

    public final TrackSelectionInfo getSelectionInfo() {
        return Preconditions2.castNonNull(selectionInfo);
    }

    /**
     * Stores the selection info and caches its track indices.
     *
     * @param trackSelectionInfo The track selection being used.
     */
    public void setSelectionInfo(TrackSelectionInfo trackSelectionInfo) {
        this.selectionInfo = trackSelectionInfo;
        // Reads through the field that was just stored, so the argument must not be null.
        this.selectedTracks = selectionInfo.getTrackIndices();
    }

}
