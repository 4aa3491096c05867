/*
 * Fluent holder for an enabled flag and a count on top of BaseAdInfo. Instances come only from
 * create(), and each setter returns the same object, so calls can be chained.
 */
package unnamed;

public class AdInfoBuilder extends BaseAdInfo {
    private boolean enabled;
    private int count;

    private AdInfoBuilder() {
    }

    public int getCount() {
        return this.count;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public static AdInfoBuilder create() {
        return new AdInfoBuilder();
    }

    public AdInfoBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AdInfoBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
