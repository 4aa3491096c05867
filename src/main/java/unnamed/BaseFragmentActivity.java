/*
 * Base activity that hosts one fragment. onCreate asks the subclass for it through createFragment,
 * keeps it in the public fragment field, and places it in the fragment_container view of the
 * layout resource that a() returns.
 */
package unnamed;

import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.act.BaseActivity;

public abstract class BaseFragmentActivity extends BaseActivity {

    public abstract Fragment createFragment();

    public Fragment fragment;

    @Override
    public Object a() {
        return R.layout.ttdp_act_fragment_container;
    }

    @Override
    public void a(@Nullable Window window) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = createFragment();
        // commitAllowingStateLoss lets the transaction go through after state has been saved, but
        // that fragment change may then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

}
