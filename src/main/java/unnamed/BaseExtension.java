package unnamed;

/** The common parent of the marker interfaces ExtensionMarker, ExtendedMarker, MarkerSourceA, MarkerSourceB, ReadAllocator and TaskExecutor; they use no member of it. */
public interface BaseExtension {
}
