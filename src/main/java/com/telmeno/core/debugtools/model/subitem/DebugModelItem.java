package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a debug entry's page: the factories in this package make one from the setting the
 * caller writes.
 */
public abstract class DebugModelItem {

    public abstract View createView(Context context);

    /** A row of a title and, under it, a value. */
    static LinearLayout titledRow(Context context, String title, TextView valueView) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        row.addView(titleView);
        row.addView(valueView);
        return row;
    }
}
