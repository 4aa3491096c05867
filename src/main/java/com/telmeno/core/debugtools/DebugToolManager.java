/*
 * Keeps one process-wide registry of debug models and opens the debug screens from it. getInstance
 * lazily builds the singleton and keeps only the application context. The list filled by addModel
 * drives openDebugPage, while putModel and getModelByTag use a separate tag map, so a model must
 * be passed to both calls to appear in both.
 */
package com.telmeno.core.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telmeno.core.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebugToolManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile DebugToolManager instance;

    private List<DebugModel> models;
    private HashMap<Long, DebugModel> modelsByTag;
    private Context context;

    /**
     * The context argument is used only on the first call; later calls return the existing
     * instance whatever context they pass.
     */
    public static DebugToolManager getInstance(Context context){
        if(instance == null){
            synchronized (DebugToolManager.class){
                if(instance == null){
                    instance = new DebugToolManager(context);
                }
            }
        }
        return instance;
    }

    private DebugToolManager(Context context){
        this.context = context.getApplicationContext();
        models = new ArrayList<>();
        modelsByTag = new HashMap<>();
    }

    public void putModel(DebugModel model){
        modelsByTag.put(model.getDebugModelTag(), model);
    }

    public DebugToolManager addModel(DebugModel model){
        models.add(model);
        return this;
    }

    public DebugToolManager clearModels(){
        models.clear();
        return this;
    }

    public DebugModel getModelByTag(long tag){
        if(modelsByTag.containsKey(tag)){
            return modelsByTag.get(tag);
        }
        return null;
    }

    /**
     * Returns the live list, so changes made by a caller change what openDebugPage sees.
     */
    public List<DebugModel> getModels() {
        return models;
    }

    public void openDebugPage(){
        List<DebugModel> models = DebugToolManager.getInstance(context).getModels();
        // Exactly one model skips the list page and opens its detail page directly; zero or
        // several models show the list page.
        if(models.size() == 1){
            DebugToolSecondPageActivity.start(context, models.get(0));
        }else{
            Intent intent = new Intent(context, DebugToolPageActivity.class);
            // The stored context comes from getApplicationContext, so it is normally not an
            // Activity and the intent gets NEW_TASK, which starting an activity from a
            // non-Activity context requires.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
