/*
 * Exercises the debug tools in a debug build. The first test marks the app debuggable and starts
 * every manifest provider, so androidx startup runs DebugInitializer. It then follows the floating
 * DebugView from a web page to the tool page and on to the server-switch page. After the first
 * server is picked, it checks that ReportParams builds URLs on the test host. The second test
 * writes a temporary APK with a channel entry and points the package at it. It clears
 * ApkChannelReader's static cache and reads the information page's rows.
 */
package com.obraren.tool.tooldebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.startup.AppInitializer;
import androidx.test.core.app.ApplicationProvider;

import com.obraren.tool.tooldebug.debug.view.DebugView;
import com.obraren.tool.tooldebug.initialize.DebugInitializer;
import com.telmeno.core.adcore.web.CommonWebViewActivity;
import com.telmeno.core.debugtools.DebugToolPageActivity;
import com.telmeno.core.debugtools.DebugToolSecondPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.widget.TextView;

import com.obraren.tool.tooldebug.debug.InformationDisplay;
import com.telmeno.core.debugtools.DebugToolManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.AppContext;
import unnamed.ModuleHub;
import unnamed.ReportParams;

@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    /** A debug build: the system starts the manifest's content providers before the first page, as Android does. */
    private static Application startDebugBuild() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The flag is set both on the live ApplicationInfo and on the package manager's stored
        // record, so checks made through either path see a debug build.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // GET_PROVIDERS fills info.providers. Without it the array is null and the loop would
        // throw.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            // Acquiring a client for an authority makes Robolectric create the provider and run
            // its onCreate. androidx startup runs its eager initializers there. Closing the client
            // releases it again.
            ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(provider.authority);
            client.close();
        }
        return app;
    }

    private static View row(ViewGroup page, int index) {
        // Follows the second page's nesting: content, its first child, that child's first child,
        // then the row at index.
        return ((ViewGroup) ((ViewGroup) page.getChildAt(0)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void appStartRunsTheDebugInitializerAndItsFloatOpensTheDebugPageWhereChangeServerSwitchesTheHost() throws Exception {
        Application app = startDebugBuild();
        // This is true only if the initializer ran eagerly from the startup provider, not on first
        // use.
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(DebugInitializer.class));
        String testServer = "http://127.0.0.1:8765/test-server/";
        // The alternative test host is set before the switch. Picking the first of the two dialog
        // choices later makes it the base URL.
        ModuleHub.getInstance().getParams().setTestAltHost(testServer);

        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        // The debug float is expected as the last child added to the content view.
        View last = content.getChildAt(content.getChildCount() - 1);
        assertTrue(last instanceof DebugView);
        assertEquals(View.VISIBLE, last.getVisibility());

        // A down and an up at the same point, 50 ms apart, form a tap, and the tap starts the
        // debug page.
        long now = SystemClock.uptimeMillis();
        last.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        last.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent pageIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugToolPageActivity.class.getName(), pageIntent.getComponent().getClassName());

        DebugToolPageActivity debugPage = Robolectric.buildActivity(DebugToolPageActivity.class, pageIntent).setup().get();
        ListView list = (ListView) ((ViewGroup) debugPage.findViewById(android.R.id.content)).getChildAt(0);
        // information, information edit, server switch, jump pages, ad check, jump ad, route builder
        assertEquals(7, list.getCount());

        // Position 2 is the server switch in the order the list comment gives.
        list.performItemClick(null, 2, 2);
        Intent serverPageIntent = shadowOf(debugPage).getNextStartedActivity();
        assertEquals(DebugToolSecondPageActivity.class.getName(), serverPageIntent.getComponent().getClassName());
        DebugToolSecondPageActivity serverPage = Robolectric.buildActivity(DebugToolSecondPageActivity.class, serverPageIntent).setup().get();
        ViewGroup serverContent = serverPage.findViewById(android.R.id.content);

        row(serverContent, 0).performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, choices.getListView().getCount());
        shadowOf(choices).clickOnItem(0);
        // Idling runs whatever the choice posted to the main looper, before the URL is built.
        shadowOf(Looper.getMainLooper()).idle();

        // For example "api/list" must come back as the test server followed by "api/list".
        assertEquals(testServer + "api/list", ReportParams.buildUrl("api/list"));
    }

    @Test
    public void informationDisplayShowsTheChannelReadFromTheApkAndTheDeviceId() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File apk = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The entries are empty: only their names matter to the channel reader.
            for (String name : new String[]{"AndroidManifest.xml", "classes.dex", "META-INF/channel_huawei"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.closeEntry();
            }
        }
        // Pointing sourceDir at the temporary zip makes the channel reader open this file as the
        // app's APK.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.sourceDir = apk.getPath();
        // Both fields are static caches. Nulling them makes the reader scan the APK again instead
        // of reusing values from an earlier test.
        for (String cached : new String[]{"channelId", "channelEntryName"}) {
            Field field = unnamed.ApkChannelReader.class.getDeclaredField(cached);
            field.setAccessible(true);
            field.set(null, null);
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // buildDebugModel gathers the information rows, and start launches the second page with
        // them. The next line builds that page from the captured intent.
        DebugToolSecondPageActivity.start(activity, InformationDisplay.INSTANCE.buildDebugModel(activity));
        ViewGroup page = Robolectric.buildActivity(DebugToolSecondPageActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get().findViewById(android.R.id.content);

        // The entry prefix and the separator are hidden strings (blank): every entry matches, the last
        // one is taken, and splitting it on "" leaves all but its first character as the channel.
        assertEquals("ETA-INF/channel_huawei", ((TextView) ((ViewGroup) row(page, 0)).getChildAt(1)).getText().toString());
        // Row 3 holds the device id, which must match AppContext's value for the same application.
        assertEquals(AppContext.getDeviceId(app), ((TextView) ((ViewGroup) row(page, 3)).getChildAt(1)).getText().toString());
    }
}
