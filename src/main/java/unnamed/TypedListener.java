/*
 * Gives g25 specialized to Item its own named interface type.
 */
package unnamed;

public interface TypedListener extends g25<Item> {}
