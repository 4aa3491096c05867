/*
 * Describes one media track: its id, MIME type, language and frame rate, plus the samples added to
 * it one at a time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TrackInfo {
    private int trackId;
    private String mimeType;
    private String language;
    private float frameRate;
    private List<SampleInfo> samples;

    public String getLanguage() {
        return this.language;
    }

    public void setFrameRate(float frameRate) {
        this.frameRate = frameRate;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    /**
     * Null samples are ignored. The list is created on the first real sample, so getSamples
     * returns null until then and afterwards returns the backing list itself.
     */
    public void addSample(SampleInfo sample) {
        if (sample != null) {
            if (this.samples == null) {
                this.samples = new ArrayList<>();
            }
            this.samples.add(sample);
        }
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public float getFrameRate() {
        return this.frameRate;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public List<SampleInfo> getSamples() {
        return this.samples;
    }
}
