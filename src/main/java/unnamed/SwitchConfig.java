package unnamed;

/**
 * 单个开关配置
 */
public class SwitchConfig extends BaseAdInfo {

    private boolean enabled;

    public SwitchConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }


}
