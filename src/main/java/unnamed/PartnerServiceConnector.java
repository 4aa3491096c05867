/*
 * Service client that talks to a service in another installed package. createServiceIntent first
 * sends a start request to one component of that package, then returns an intent for a second
 * component for the base class to use. readResult reads a value from the returned binder with
 * callBinder and marks the result supported only when the target package is installed.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class PartnerServiceConnector extends BaseServiceClient {
    public PartnerServiceConnector(Context context) {
        super(context);
    }

    private void startPartnerService() {
        try {
            Intent intent = new Intent();
            intent.setClassName(StringTable.get(138), StringTable.get(139));
            intent.setAction(StringTable.get(141));
            intent.putExtra(StringTable.get(142), packageName);
            intent.putExtra(StringTable.get(143), true);

            // Start failures go to ErrorReporter2 and never stop createServiceIntent from building
            // its intent.
            ComponentName componentName = context.startService(intent);
            if (componentName != null) {
                return;
            }
        } catch (Throwable e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    private boolean isPartnerInstalled() {
        boolean result = false;
        try {
            // getPackageInfo throws when the package is absent, which leaves result false.
            context.getPackageManager().getPackageInfo(StringTable.get(138), 0);
            result = true;
        } catch (Exception e) {
            // package not installed
        }
        return result;
    }

    @Override
    public Intent createServiceIntent() {
        startPartnerService();
        Intent intent = new Intent();
        intent.setClassName(StringTable.get(138), StringTable.get(140));
        intent.setAction(StringTable.get(144));
        intent.putExtra(StringTable.get(142), packageName);

        return intent;
    }

    @Override
    public ServiceResult readResult(IBinder iBinder) {
        ServiceResult result = new ServiceResult();
        result.value = callBinder(StringTable.get(69), iBinder,
                StringTable.get(145), 3);
        result.supported = isPartnerInstalled();

        return result;
    }
}
