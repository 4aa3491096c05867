package unnamed;

/** The callback type ResultCallback implements; ResultCallback uses no member of it. */
public interface Callback2 {
}
