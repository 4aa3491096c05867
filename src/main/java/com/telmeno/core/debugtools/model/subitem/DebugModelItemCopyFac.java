/*
 * Wraps an ISettingCopy in a row of its title and value. A tap copies the value to the clipboard
 * with the title as its label and toasts it, and the UpdateListener lets the caller redraw the
 * value later.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/** Copy items: a title and a value; tapping the row copies the value to the clipboard. */
public class DebugModelItemCopyFac {

    public DebugModelItem createItem(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    public static class DebugModelItemCopy extends DebugModelItem {
        private final ISettingCopy setting;
        private UpdateListener updateListener;

        DebugModelItemCopy(ISettingCopy setting) {
            this.setting = setting;
        }

        /** Shows the setting's value again; null until the row is on a page. */
        public UpdateListener getUpdateListener() {
            return updateListener;
        }

        @Override
        public View createView(Context context) {
            TextView valueView = new TextView(context);
            valueView.setText(setting.defaultValue());
            // This is replaced on each createView, so update() refreshes only the most recently
            // built row.
            updateListener = () -> valueView.setText(setting.defaultValue());
            View row = titledRow(context, setting.showTitle(), valueView);
            row.setOnClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // defaultValue() is read at tap time, so the copy holds the latest value even if
                // the row text has not been refreshed.
                clipboard.setPrimaryClip(ClipData.newPlainText(setting.showTitle(), setting.defaultValue()));
                Toast.makeText(context, setting.defaultValue(), Toast.LENGTH_SHORT).show();
            });
            return row;
        }

        public interface ISettingCopy {
            String showTitle();

            String defaultValue();
        }

        /**
         * Call update() after the setting's value changes; it reads defaultValue() into the row
         * again.
         */
        public interface UpdateListener {
            void update();
        }
    }
}
