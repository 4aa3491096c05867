/*
 * A dialog that keeps the activity it was created with and skips showing itself once that activity
 * is finishing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

public class ActivityDialog extends Dialog{

    public Activity activity;
    public ActivityDialog(Activity context, int theme) {
        super(context,theme);
        this.activity = context;
    }

    public boolean isActivityAlive(){
        return !activity.isFinishing();
    }

    @Override
    public void show() {
        if (!isActivityAlive()){
            return;
        }
        super.show();
    }
}
