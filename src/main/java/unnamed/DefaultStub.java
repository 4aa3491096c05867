/*
 * Concrete BaseStub subclass that adds and overrides nothing, keeping inherited behavior.
 */
package unnamed;

public class DefaultStub extends BaseStub {

}
