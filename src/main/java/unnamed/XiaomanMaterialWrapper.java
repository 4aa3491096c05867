/*
 * Adapts a MaterialBean to the XiaomanEntranceMaterial interface. Each getter forwards to the bean
 * getter of the same name and reads it on every call, so later changes to the bean show through.
 * The bean is stored without a null check, so a null argument fails with a NullPointerException at
 * the first getter call, not at construction.
 */
package unnamed;

import com.bx.xmsdk.bean.MaterialBean;
import com.obraren.content.scene.xiaoman.XiaomanEntranceMaterial;

public final class XiaomanMaterialWrapper implements XiaomanEntranceMaterial {

    private final MaterialBean material;

    public XiaomanMaterialWrapper(final MaterialBean materialBean) {
        this.material = materialBean;
    }

    @Override
    public String getButtonTitle() {
        return material.getButtonTitle();
    }

    @Override
    public String getClickUrl() {
        return material.getClickUrl();
    }

    @Override
    public String getMaterialId() {
        return material.getMaterialId();
    }

    @Override
    public String getMaterialPath() {
        return material.getMaterialPath();
    }

    @Override
    public String getPlaceId() {
        return material.getPlaceId();
    }

    @Override
    public String getPlaceMaterialId() {
        return material.getPlaceMaterialId();
    }

    @Override
    public String getShowUrl() {
        return material.getShowUrl();
    }

    @Override
    public String getSubTitle() {
        return material.getSubTitle();
    }

    @Override
    public String getTitle() {
        return material.getTitle();
    }

}
