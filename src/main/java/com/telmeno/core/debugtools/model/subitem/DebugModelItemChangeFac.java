/*
 * Wraps an ISettingChange in a row showing its title and current choice. A tap lists the setting's
 * choices in a dialog, passes the picked one to onChangeValue and refreshes the row from the
 * setting.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Change items: a title and the current choice; tapping the row lists the setting's choices and the
 * one picked goes to its onChangeValue.
 */
public class DebugModelItemChangeFac {

    public <T> DebugModelItem createItem(DebugModelItemChange.ISettingChange<T> setting) {
        return new DebugModelItemChange<>(setting);
    }

    public static class DebugModelItemChange<T> extends DebugModelItem {
        private final ISettingChange<T> setting;

        DebugModelItemChange(ISettingChange<T> setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            TextView valueView = new TextView(context);
            // defaultChange() gives the text of the current choice, and it is read again after
            // each pick.
            valueView.setText(setting.defaultChange());
            View row = titledRow(context, setting.showTitle(), valueView);
            row.setOnClickListener(v -> {
                // Choices are fetched anew on each tap, and titles[i] is built from
                // choices.get(i), so the dialog's index picks the matching ExpandItem; tapping the
                // second title passes choices.get(1).
                List<ExpandItem<T>> choices = setting.defaultValue();
                String[] titles = new String[choices.size()];
                for (int i = 0; i < titles.length; i++) {
                    titles[i] = choices.get(i).showTitle();
                }
                new AlertDialog.Builder(context)
                        .setTitle(setting.changePageTitle())
                        .setItems(titles, (dialog, which) -> {
                            setting.onChangeValue(context, choices.get(which));
                            // The setting is read again, so the row shows whatever choice
                            // onChangeValue left as current.
                            valueView.setText(setting.defaultChange());
                        })
                        .show();
            });
            return row;
        }

        public interface ISettingChange<T> {
            String showTitle();

            String changePageTitle();

            String defaultChange();

            List<ExpandItem<T>> defaultValue();

            void onChangeValue(Context context, ExpandItem<T> value);
        }
    }
}
