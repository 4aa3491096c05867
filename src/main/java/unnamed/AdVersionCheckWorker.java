/*
 * Checks, for each CheckAdType constant, whether an ad version can be found by its file name, and
 * reports through the CheckHandler result methods, with the next handler passed to the super
 * constructor. check records a version or a missing entry per type and sets an overall result.
 * hasVersionError stops at the first found version below its type's minimum code, shows a long
 * toast repeatedly and schedules a VersionErrorTask ten seconds later.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.debug.check.CheckAdType;
import com.telmeno.core.debug.check.VersionAccessError;

import java.util.Arrays;
import java.util.List;

public class AdVersionCheckWorker extends CheckHandler {
    private final List<CheckAdType> checkTypes = Arrays.asList(CheckAdType.values());

    public AdVersionCheckWorker(CheckHandler next) {
        super(next);
    }

    @Override
    public void check(Context context) {
        StringBuilder tipsBuilder = new StringBuilder();
        for (CheckAdType value : checkTypes) {
            AdVersionChecker.AdVersion adVersion = findAdVersion(value.getFileName());
            // The tag is both the key for the recorded info and the text put into the tips.
            String adErrorTag = value.getName() + StringDecoder.decode("");
            if (adVersion == null) {
                addMissingInfo(adErrorTag);
                // Each missing type adds an entry ending in a comma, so the builder stays empty
                // only when every type was found.
                tipsBuilder.append(StringDecoder.decode("")).append(adErrorTag).append(',');
                continue;
            }
            addVersionInfo(adErrorTag, adVersion.getVersion());
        }
        if (TextUtils.isEmpty(tipsBuilder)) {
            setResult(StringDecoder.decode(""), 100, StringDecoder.decode(""));
        } else {
            // The builder is non-empty in this branch, so cutting the last character drops only
            // the trailing comma.
            setResult(StringDecoder.decode(""), -1, tipsBuilder.substring(0, tipsBuilder.length() - 1));
        }
    }

    @Override
    public boolean hasVersionError(Context context) {
        for (CheckAdType checkType : checkTypes) {
            AdVersionChecker.AdVersion adVersion = findAdVersion(checkType.getFileName());
            // Types with no version found are skipped here; only check reports them.
            if (adVersion == null) {
                continue;
            }
            if (adVersion.versionCode < checkType.getMinVersionCode()) {
                String tips = StringDecoder.decode("") + checkType.getName() + StringDecoder.decode("") + checkType.getVersion();
                Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
                Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
                Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
                Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
                Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
                Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
                Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
                Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
                Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
                Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
                ThreadUtils.runInUIThreadDelayed(new VersionErrorTask(tips), 10000L);
                return true;
            }
        }
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }

    public static void throwVersionError(String message){
        throw new VersionAccessError(message);
    }
}
