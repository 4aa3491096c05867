/*
 * Sets both hosts on the ModuleHub params, then checks that appendHost joins a path to the primary
 * host and appendFallbackHost joins it to the alternate one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fallback url goes to the other host than the primary one. */
@RunWith(RobolectricTestRunner.class)
public class ReportParamsTest {
    @Test
    public void theFallbackUrlGoesToTheAlternateHost() {
        ModuleHub.Params params = ModuleHub.getInstance().getParams();
        // The hosts end with a slash and the path has none, so each expected url is a plain join.
        params.setHost("http://primary/");
        params.setAltHost("http://fallback/");
        assertEquals("http://primary/api/list", ReportParams.appendHost("api/list"));
        assertEquals("http://fallback/api/list", ReportParams.appendFallbackHost("api/list"));
    }
}
