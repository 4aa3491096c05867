/*
 * Wraps an ISettingEdit in a row of its title and current value. A tap opens a dialog with an
 * EditText prefilled with that value, and text confirmed with the right-hand button goes to
 * onChangeValue, which decides whether the row takes it. The accepted value is kept in the item,
 * so it outlives the page's views. JumpTestISettingEdit takes the four texts as constructor
 * arguments.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Edit items: a title and a value; tapping the row opens a dialog to type a new value, which the
 * setting's onChangeValue takes or refuses (false keeps the old value on the row).
 */
public class DebugModelItemEditFac {

    public DebugModelItem createItem(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    /**
     * Same as createItem, but static and typed to JumpTestISettingEdit, so no factory instance is
     * needed.
     */
    public static DebugModelItem createJumpTestItem(DebugModelItemEdit.JumpTestISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem {
        private final ISettingEdit setting;
        /**
         * Holds the last accepted value; it is null until the first createView, which seeds it
         * from defaultValue().
         */
        private String value;

        DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            // The value is seeded only once, so a page rebuilt from the same item shows the last
            // accepted value rather than defaultValue() again.
            if (value == null) {
                value = setting.defaultValue();
            }
            TextView valueView = new TextView(context);
            valueView.setText(value);
            View row = titledRow(context, setting.showTitle(), valueView);
            row.setOnClickListener(v -> {
                EditText editText = new EditText(context);
                editText.setText(value);
                new AlertDialog.Builder(context)
                        .setTitle(setting.editDialogTitleShow())
                        .setView(editText)
                        .setPositiveButton(setting.rightButtonShow(), (dialog, which) -> {
                            // The text is passed untrimmed, so an empty string can reach
                            // onChangeValue.
                            String newValue = editText.getText().toString();
                            // Returning false leaves both the stored value and the row unchanged,
                            // so the next dialog starts from the old value.
                            if (setting.onChangeValue(context, newValue)) {
                                value = newValue;
                                valueView.setText(value);
                            }
                        })
                        .show();
            });
            return row;
        }

        public interface ISettingEdit {
            String showTitle();

            String defaultValue();

            String editDialogTitleShow();

            String rightButtonShow();

            boolean onChangeValue(Context context, String value);
        }

        /** An edit setting whose texts are given when it is made. */
        public abstract static class JumpTestISettingEdit implements ISettingEdit {
            private final String defaultValue;
            private final String showTitle;
            private final String editDialogTitleShow;
            private final String rightButtonShow;

            /**
             * Subclasses only need to supply onChangeValue; the four texts are fixed here and
             * returned unchanged by the getters.
             */
            public JumpTestISettingEdit(String defaultValue, String showTitle, String editDialogTitleShow, String rightButtonShow) {
                this.defaultValue = defaultValue;
                this.showTitle = showTitle;
                this.editDialogTitleShow = editDialogTitleShow;
                this.rightButtonShow = rightButtonShow;
            }

            @Override
            public String showTitle() {
                return showTitle;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }

            @Override
            public String editDialogTitleShow() {
                return editDialogTitleShow;
            }

            @Override
            public String rightButtonShow() {
                return rightButtonShow;
            }
        }
    }
}
