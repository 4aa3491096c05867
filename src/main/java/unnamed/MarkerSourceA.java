/*
 * Declares MarkerSourceA, an interface that extends BaseExtension and adds no members.
 */
package unnamed;

public interface MarkerSourceA extends BaseExtension {
}
