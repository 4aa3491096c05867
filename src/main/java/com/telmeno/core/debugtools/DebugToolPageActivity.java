/*
 * Reads DebugToolManager's entries once and lists them by title in a plain ListView. Tapping a row
 * either runs that entry directly or, when it has items, opens DebugToolSecondPageActivity for it.
 */
package com.telmeno.core.debugtools;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telmeno.core.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug page: one row per entry of DebugToolManager; tapping a row runs the entry, or opens the
 * page of its items.
 */
public class DebugToolPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles are added in the same order as this list, so a tapped row's position indexes
        // straight into models.
        final List<DebugModel> models = DebugToolManager.getInstance(this).getModels();
        List<String> titles = new ArrayList<>();
        for (DebugModel model : models) {
            titles.add(model.getTitle());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            DebugModel model = models.get(position);
            // An entry with no items runs its onClick, and an entry without an action does
            // nothing.
            if (model.getItems().isEmpty()) {
                model.onClick();
            } else {
                DebugToolSecondPageActivity.start(this, model);
            }
        });
        setContentView(listView);
    }
}
