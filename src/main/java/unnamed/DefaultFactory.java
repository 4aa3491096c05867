/*
 * BaseAdInfo subclass that only create() can instantiate, through its private constructor.
 */
package unnamed;

public class DefaultFactory extends BaseAdInfo {

    public static DefaultFactory create() {
        return new DefaultFactory();
    }

    private DefaultFactory() {
    }
}
