package unnamed;

/** A sample that TrackInfo lists; TrackInfo uses no member of it. */
public class SampleInfo {
}
