/*
 * Marker interface that adds no members to BaseExtension.
 */
package unnamed;

public interface TaskExecutor extends BaseExtension {
}
