/*
 * Wraps an optional AdInfo2 object as a BaseAdInfo, readable through one getter.
 */
package unnamed;

public class AdInfoHolder extends BaseAdInfo {

    private AdInfo2 adBean;

    public AdInfoHolder() {
    }

    public AdInfoHolder(AdInfo2 adBean) {
        this.adBean = adBean;
    }

    public AdInfo2 getAdBean() {
        return adBean;
    }
}
