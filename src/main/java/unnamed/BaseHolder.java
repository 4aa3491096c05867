package unnamed;

/** The base of BaseItemHolder, which uses no member of it. */
public class BaseHolder {
}
