package unnamed;

public interface SizerProvider {

  /**
   * Callers may rely on sizes being 0 or greater.
   */
  Sizer getSizer();

  interface Sizer {

    /**
     * Returns the size to represent the given {@code item}.
     *
     * @return an integer representing size of the given item. Returned size must be 0 or greater.
     */
    int size(Object item);
  }
}
