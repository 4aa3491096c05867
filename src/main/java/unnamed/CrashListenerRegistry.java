/*
 * Keeps two independent registries of CrashExtraProvider callbacks keyed by CrashType, plus a
 * reporter filter and a map of custom string parameters. Primary and secondary sets are filled and
 * emptied the same way, and registering with ALL fans out to six concrete types. Lists are created
 * on the first add and stay in the map even when emptied, so the getters return null only for
 * types never registered.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.apm.insight.CrashType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashListenerRegistry {
    /**
     * Per-type lists keep insertion order and allow duplicates, because an add never checks for an
     * existing entry.
     */
    private Map<CrashType, List<CrashExtraProvider>> primaryListeners = new HashMap<>();
    private Map<String, String> customParams = new HashMap();
    private CrashReportFilter reporter = null;
    private Map<CrashType, List<CrashExtraProvider>> secondaryListeners = new HashMap();

    /**
     * Reuses the list already stored for the type, or else creates and stores one, before
     * appending.
     */
    private void addPrimary(CrashType crashType, CrashExtraProvider crashExtraProvider) {
        List<CrashExtraProvider> list;
        if (this.primaryListeners.get(crashType) == null) {
            list = new ArrayList<>();
            this.primaryListeners.put(crashType, list);
        } else {
            list = this.primaryListeners.get(crashType);
        }
        list.add(crashExtraProvider);
    }

    private void addSecondary(CrashType crashType, CrashExtraProvider crashExtraProvider) {
        List<CrashExtraProvider> list;
        if (this.secondaryListeners.get(crashType) == null) {
            list = new ArrayList<>();
            this.secondaryListeners.put(crashType, list);
        } else {
            list = this.secondaryListeners.get(crashType);
        }
        list.add(crashExtraProvider);
    }

    private void removePrimary(CrashType crashType, CrashExtraProvider crashExtraProvider) {
        List<CrashExtraProvider> list = this.primaryListeners.get(crashType);
        if (list != null) {
            // ArrayList.remove drops only the first equal entry, so a provider added twice needs
            // two removals; an emptied list stays mapped.
            list.remove(crashExtraProvider);
        }
    }

    private void removeSecondary(CrashType crashType, CrashExtraProvider crashExtraProvider) {
        List<CrashExtraProvider> list = this.secondaryListeners.get(crashType);
        if (list != null) {
            list.remove(crashExtraProvider);
        }
    }

    @Nullable
    public List<CrashExtraProvider> getPrimaryListeners(CrashType crashType) {
        return this.primaryListeners.get(crashType);
    }

    public Map<String, String> getCustomParams() {
        // Returns the stored map itself, so callers can read and change it directly.
        return this.customParams;
    }

    public void addListener(CrashExtraProvider crashExtraProvider, CrashType crashType) {
        // ALL is never stored as a key: the provider goes to LAUNCH, JAVA, CUSTOM_JAVA, NATIVE and
        // ANR here, then crashType becomes DART so the shared add below covers the sixth type.
        if (crashType == CrashType.ALL) {
            crashType = CrashType.LAUNCH;
            addPrimary(crashType, crashExtraProvider);
            addPrimary(CrashType.JAVA, crashExtraProvider);
            addPrimary(CrashType.CUSTOM_JAVA, crashExtraProvider);
            addPrimary(CrashType.NATIVE, crashExtraProvider);
            addPrimary(CrashType.ANR, crashExtraProvider);
            crashType = CrashType.DART;
        }
        addPrimary(crashType, crashExtraProvider);
    }

    public void removeListener(CrashType crashType, CrashExtraProvider crashExtraProvider) {
        // Mirrors the expansion in addListener; removing with ALL after adding with ALL twice
        // still leaves one copy in each of the six lists.
        if (crashType == CrashType.ALL) {
            crashType = CrashType.LAUNCH;
            removePrimary(crashType, crashExtraProvider);
            removePrimary(CrashType.JAVA, crashExtraProvider);
            removePrimary(CrashType.CUSTOM_JAVA, crashExtraProvider);
            removePrimary(CrashType.NATIVE, crashExtraProvider);
            removePrimary(CrashType.ANR, crashExtraProvider);
            crashType = CrashType.DART;
        }
        removePrimary(crashType, crashExtraProvider);
    }

    public void setReporter(CrashReportFilter crashReportFilter) {
        this.reporter = crashReportFilter;
    }

    public void putCustomParams(Map<? extends String, ? extends String> map) {
        // putAll overwrites values for keys already present and keeps all other entries.
        this.customParams.putAll(map);
    }

    @Nullable
    public CrashReportFilter getReporter() {
        return this.reporter;
    }

    @Nullable
    public List<CrashExtraProvider> getSecondaryListeners(CrashType crashType) {
        return this.secondaryListeners.get(crashType);
    }

    public void addSecondaryListener(CrashExtraProvider crashExtraProvider, CrashType crashType) {
        // Uses the same six-type expansion as addListener, but fills the secondary map, which the
        // primary getters never read.
        if (crashType == CrashType.ALL) {
            crashType = CrashType.LAUNCH;
            addSecondary(crashType, crashExtraProvider);
            addSecondary(CrashType.JAVA, crashExtraProvider);
            addSecondary(CrashType.CUSTOM_JAVA, crashExtraProvider);
            addSecondary(CrashType.NATIVE, crashExtraProvider);
            addSecondary(CrashType.ANR, crashExtraProvider);
            crashType = CrashType.DART;
        }
        addSecondary(crashType, crashExtraProvider);
    }

    public void removeSecondaryListener(CrashType crashType, CrashExtraProvider crashExtraProvider) {
        if (crashType == CrashType.ALL) {
            crashType = CrashType.LAUNCH;
            removeSecondary(crashType, crashExtraProvider);
            removeSecondary(CrashType.JAVA, crashExtraProvider);
            removeSecondary(CrashType.CUSTOM_JAVA, crashExtraProvider);
            removeSecondary(CrashType.NATIVE, crashExtraProvider);
            removeSecondary(CrashType.ANR, crashExtraProvider);
            crashType = CrashType.DART;
        }
        removeSecondary(crashType, crashExtraProvider);
    }
}
