package unnamed;

/** The base of AdInfoBuilder, DefaultFactory and SwitchConfig, the value EventHandler handles; they use no member of it. */
public class BaseAdInfo {
}
