/*
 * Adds a required, non-null ClassLookupProvider to the values inherited from ValueProvider2.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ConfigSource extends ValueProvider2 {
	@NotNull
	ClassLookupProvider getSource();
}
