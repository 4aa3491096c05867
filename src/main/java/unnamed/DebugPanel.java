/*
 * Builds the debug tools page on the given activity: each of the seven tool objects contributes
 * one model built from that activity, and the chain ends by opening the page.
 */
package unnamed;

import android.app.Activity;

import com.obraren.tool.tooldebug.debug.ChangeServer;
import com.obraren.tool.tooldebug.debug.CreateAdCheckPage;
import com.obraren.tool.tooldebug.debug.CreateJumpAd;
import com.obraren.tool.tooldebug.debug.CreateJumpPage;
import com.obraren.tool.tooldebug.debug.DebugCreateRoute;
import com.obraren.tool.tooldebug.debug.InformationDisplay;
import com.obraren.tool.tooldebug.debug.InformationEdit;
import com.telmeno.core.debugtools.DebugTools;

/** The debug page of the app's tool module: one entry per page of its debug items. */
public final class DebugPanel {
    private DebugPanel() {
    }

    public static void show(Activity activity) {
        // A null activity opens nothing, since every model and the page itself are built from it.
        if (activity == null) {
            return;
        }
        // DebugCreateRoute is constructed anew on each call, while the other six entries are
        // reached through INSTANCE.
        DebugTools.with(activity)
                .addModel(InformationDisplay.INSTANCE.buildDebugModel(activity))
                .addModel(InformationEdit.INSTANCE.buildEditModel(activity))
                .addModel(ChangeServer.INSTANCE.buildDebugModel(activity))
                .addModel(CreateJumpPage.INSTANCE.buildDebugModel(activity))
                .addModel(CreateAdCheckPage.INSTANCE.buildDebugModel(activity))
                .addModel(CreateJumpAd.INSTANCE.buildDebugModel(activity))
                .addModel(new DebugCreateRoute().getDebugModel(activity))
                .openDebugPage();
    }
}
