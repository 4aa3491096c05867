/*
 * Configures ServiceIdProvider for one remote service: the superclass gets the target package,
 * createIntent names the exact service component, and the adapter wraps the bound IBinder into an
 * interface object that fetchId then queries, passing RemoteException up.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.bytedance.bdtracker.v3;

public final class DeviceIdServiceConnector extends ServiceIdProvider<v3> {

    public DeviceIdServiceConnector() {
        super("com.samsung.android.deviceidservice");
    }

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService");
        return intent;
    }

    @Override
    public ServiceBinder.Adapter<v3, String> createAdapter() {
        // Raw Adapter type, so both methods work on Object and fetchId casts whatever asInterface
        // returned.
        return new ServiceBinder.Adapter() {
            @Override
            public Object asInterface(IBinder service) {
                return v3.a_2.a(service);
            }

            @Override
            public Object fetchId(Object serviceInterface) throws RemoteException {
                return ((v3.a_2.a_3) serviceInterface).a();
            }
        };
    }

}
