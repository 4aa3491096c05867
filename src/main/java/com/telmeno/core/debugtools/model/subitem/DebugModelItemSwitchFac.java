/*
 * Shows an ISettingSwitch as one check box labelled with its title, starting from defaultValue()
 * and enabled only when canClick() is true; each toggle calls onChangeValue.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

/** Switch items: a titled check box whose changes go to the setting's onChangeValue. */
public class DebugModelItemSwitchFac {

    public DebugModelItem createItem(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {
        private final ISettingSwitch setting;

        DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(setting.showTitle());
            // The initial state is set before the listener is attached, so setting it does not
            // report a change to onChangeValue.
            checkBox.setChecked(setting.defaultValue());
            checkBox.setEnabled(setting.canClick());
            // buttonView's context is the one the check box was built with.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> setting.onChangeValue(buttonView.getContext(), isChecked));
            return checkBox;
        }

        public interface ISettingSwitch {
            String showTitle();

            boolean defaultValue();

            boolean canClick();

            void onChangeValue(Context context, boolean value);
        }
    }
}
