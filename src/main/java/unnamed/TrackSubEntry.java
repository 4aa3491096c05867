package unnamed;

/** A secondary, tertiary or quaternary entry of a MediaTrackInfo, which uses no member of it. */
public class TrackSubEntry {
}
