package unnamed;

/**
 * Provides a mechanism for looking up Classes by name.
 */
public interface ClassResolver
{
    /**
     * Loads the given class by name and returns its Class instance.
     *
     * @param name Name of the class.
     *
     * @return The loaded Class instance.
     * @throws ClassNotFoundException
     *          If the class could not be loaded.
     */
    Class<?> loadClass(String name) throws ClassNotFoundException;
}
