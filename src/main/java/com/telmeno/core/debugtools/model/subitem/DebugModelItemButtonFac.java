/*
 * Turns a MISettingButton into an item whose view is a button labelled with the setting's title; a
 * tap calls the setting's onClick with the button's context. MISettingButton2 is a ready-made
 * setting that opens another entry's page.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.telmeno.core.debugtools.DebugToolSecondPageActivity;
import com.telmeno.core.debugtools.model.DebugModel;

/** Button items: a titled button that runs the setting's onClick. */
public class DebugModelItemButtonFac {

    public DebugModelItem createItem(MISettingButton setting) {
        return new DebugModelItemButton(setting);
    }

    public abstract static class MISettingButton {
        private final String title;

        public MISettingButton(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Called on every tap of the button, with the context taken from the button's view.
         */
        public abstract void onClick(Context context);
    }

    /** A button that opens the page of another debug entry. */
    public static class MISettingButton2 extends MISettingButton {
        private final DebugModel debugModel;

        public MISettingButton2(String title, DebugModel debugModel) {
            super(title);
            this.debugModel = debugModel;
        }

        @Override
        public void onClick(Context context) {
            // start registers debugModel with DebugToolManager before opening its page, so this
            // entry does not need to be on the home page.
            DebugToolSecondPageActivity.start(context, debugModel);
        }
    }

    public static class DebugModelItemButton extends DebugModelItem {
        private final MISettingButton setting;

        DebugModelItemButton(MISettingButton setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            Button button = new Button(context);
            button.setText(setting.getTitle());
            // v.getContext() is the context the button was built with.
            button.setOnClickListener(v -> setting.onClick(v.getContext()));
            return button;
        }
    }
}
