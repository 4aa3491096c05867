/*
 * Holds a motion photo's presentation time and its list of stored items. extractMetadata turns the
 * item sizes into byte ranges for the still image and the video inside a file of given length, and
 * returns ExoPlayer's MotionPhotoMetadata, or null when it cannot find both ranges.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.mp4.MotionPhotoMetadata;

import java.util.List;

public final class MotionPhotoSamples {

  public static final class TrackSample {
    public final String mimeType;
    public final String label;
    public final long sizeBytes;
    public final long startTimeUs;

    public TrackSample(String mimeType, String label, long sizeBytes, long startTimeUs) {
      this.mimeType = mimeType;
      this.label = label;
      this.sizeBytes = sizeBytes;
      this.startTimeUs = startTimeUs;
    }
  }

  public final long presentationTimeUs;
  public final List<TrackSample> samples;

  public MotionPhotoSamples(long presentationTimeUs, List<TrackSample> samples) {
    this.presentationTimeUs = presentationTimeUs;
    this.samples = samples;
  }

  @Nullable
  public MotionPhotoMetadata extractMetadata(long fileLength) {
    // With fewer than two items there cannot be both a photo and a video.
    if (this.samples.size() < 2) {
      return null;
    }
    long photoStartPosition = -1;
    long photoSize = -1;
    long videoStartPosition = -1;
    long videoSize = -1;
    boolean foundVideo = false;
    long itemStartPosition = fileLength;
    // Samples are laid out back to back, so walk them from the end of the file.
    for (int index = this.samples.size() - 1; index >= 0; index--) {
      TrackSample trackSample = this.samples.get(index);
      foundVideo |= "video/mp4".equals(trackSample.mimeType);
      long itemEndPosition;
      if (index == 0) {
        itemEndPosition = itemStartPosition - trackSample.startTimeUs;
        itemStartPosition = 0;
      } else {
        long previousStartPosition = itemStartPosition - trackSample.sizeBytes;
        itemEndPosition = itemStartPosition;
        itemStartPosition = previousStartPosition;
      }
      // Scanning backwards, the video range is the first non-empty span at or before a video item.
      // The flag then clears, so each video item found sets the range at most once.
      if (foundVideo && itemStartPosition != itemEndPosition) {
        videoSize = itemEndPosition - itemStartPosition;
        videoStartPosition = itemStartPosition;
        foundVideo = false;
      }
      // Example: file length 1000, items [photo with startTimeUs 0, video of 300 bytes]. Index 1
      // gives end 1000 and start 700, so the video starts at 700 with size 300. Index 0 gives end
      // 700 minus 0 and start 0, so the photo starts at 0 with size 700.
      if (index == 0) {
        photoStartPosition = itemStartPosition;
        photoSize = itemEndPosition;
      }
    }
    // All four values must be set, so a list with no video item returns null.
    if (videoStartPosition != -1 && videoSize != -1 && photoStartPosition != -1 && photoSize != -1) {
      return new MotionPhotoMetadata(photoStartPosition, photoSize, this.presentationTimeUs,
          videoStartPosition, videoSize);
    }
    return null;
  }
}
