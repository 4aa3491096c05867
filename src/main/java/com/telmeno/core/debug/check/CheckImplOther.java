/*
 * A child check that records nothing: its check is empty and its tag is null.
 */
package com.telmeno.core.debug.check;

import android.content.Context;

public final class CheckImplOther extends BaseCheck {
    public CheckImplOther(BaseCheck baseCheck) {
        super(baseCheck);
    }

    @Override
    public void check(Context context) {
    }


    @Override
    public String defaultTag() {
        return null;
    }
}
