package unnamed;

/** The base of DefaultStub, which uses no member of it. */
public class BaseStub {
}
