/*
 * start registers the entry with DebugToolManager and passes only its numeric tag in the Intent.
 * onCreate looks the entry up by that tag and closes at once when it is not found; otherwise it
 * shows the entry's items in a scrolling column, or one button running the entry when there are
 * none.
 */
package com.telmeno.core.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;

/**
 * Page of a single debug entry, found again by its tag in DebugToolManager: its items one under
 * the other, or a button that runs it.
 */
public class DebugToolSecondPageActivity extends Activity {

    private static final String EXTRA_MODEL_TAG = "debug_model_tag";

    public static void start(Context context, DebugModel model) {
        // The entry is stored before launching so that onCreate can find it by the tag sent below.
        DebugToolManager.getInstance(context).putModel(model);
        Intent intent = new Intent(context, DebugToolSecondPageActivity.class);
        intent.putExtra(EXTRA_MODEL_TAG, model.getDebugModelTag());
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DebugModel tags start at 1, so -1, the default when the extra is missing, is not the tag
        // of any DebugModel.
        DebugModel model = DebugToolManager.getInstance(this).getModelByTag(getIntent().getLongExtra(EXTRA_MODEL_TAG, -1));
        if (model == null) {
            finish();
            return;
        }
        if (!model.getItems().isEmpty()) {
            setTitle(model.getTitle());
            LinearLayout list = new LinearLayout(this);
            list.setOrientation(LinearLayout.VERTICAL);
            for (DebugModelItem item : model.getItems()) {
                list.addView(item.createView(this));
            }
            ScrollView scrollView = new ScrollView(this);
            scrollView.addView(list);
            setContentView(scrollView);
            return;
        }
        Button button = new Button(this);
        button.setText(model.getTitle());
        button.setOnClickListener(v -> model.onClick());
        setContentView(button);
    }
}
