package unnamed;

/** A primary entry of a MediaTrackInfo, which uses no member of it. */
public class TrackEntry {
}
