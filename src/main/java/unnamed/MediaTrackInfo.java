/*
 * Immutable value holder for a track's type code, its ordinal and four entry lists: one of
 * TrackEntry and three of TrackSubEntry.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class MediaTrackInfo {

  public static final int UNSET = -1;

  public final int typeCode;

  public final int ordinal;

  public final List<TrackEntry> primaryEntries;
  public final List<TrackSubEntry> secondaryEntries;
  public final List<TrackSubEntry> tertiaryEntries;
  public final List<TrackSubEntry> quaternaryEntries;

  /** The given lists are stored as unmodifiable views. */
  public MediaTrackInfo(
      int typeCode,
      int ordinal,
      List<TrackEntry> primaryEntries,
      List<TrackSubEntry> secondaryEntries,
      List<TrackSubEntry> tertiaryEntries,
      List<TrackSubEntry> quaternaryEntries) {
    this.typeCode = typeCode;
    this.ordinal = ordinal;
    // Each list is wrapped, not copied, so later changes to the caller's list still show through;
    // a null list throws NullPointerException here.
    this.primaryEntries = Collections.unmodifiableList(primaryEntries);
    this.secondaryEntries = Collections.unmodifiableList(secondaryEntries);
    this.tertiaryEntries = Collections.unmodifiableList(tertiaryEntries);
    this.quaternaryEntries = Collections.unmodifiableList(quaternaryEntries);
  }
}
