/*
 * Marker interface adding no members beyond those of BaseExtension.
 */
package unnamed;

public interface ExtendedMarker extends BaseExtension {}
