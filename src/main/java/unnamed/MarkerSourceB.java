/*
 * Declares MarkerSourceB, an interface that extends BaseExtension and adds no members.
 */
package unnamed;

public interface MarkerSourceB extends BaseExtension {
}
