/*
 * Checks under Robolectric that the manifest's application is MainApplication and that its static
 * getter and SceneAdSdk both hold that same instance, then inflates the main layout through its
 * view binding with AppTheme.
 */
package com.dalritro.pipi.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.test.core.app.ApplicationProvider;

import com.dalritro.pipi.wallpaper.databinding.ActivityMainBinding;
import com.telmeno.core.adcore.core.SceneAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void theManifestsApplicationStartsAndItsLayoutsInflateThroughTheirBindings() {
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals(MainApplication.class, app.getClass());
        assertSame(app, MainApplication.getContext());
        assertSame(app, SceneAdSdk.getApplication());

        ActivityMainBinding binding = ActivityMainBinding.inflate(
                LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme)));
        // The view pager must sit directly under the root, and the tab layout field must carry its
        // layout id, so each binding field maps onto its layout view.
        assertSame(binding.getRoot(), binding.viewPager.getParent());
        assertEquals(R.id.tabLayout, binding.tabLayout.getId());
    }
}
