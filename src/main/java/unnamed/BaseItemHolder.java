/*
 * Declares BaseItemHolder as a subclass of BaseHolder that adds no members of its own.
 */
package unnamed;

public class BaseItemHolder extends BaseHolder {}
