/*
 * Marker interface that adds nothing to what BaseExtension declares.
 */
package unnamed;

public interface ReadAllocator extends BaseExtension {
}
