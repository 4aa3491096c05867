/*
 * Binds to a service through the intent built here, then on connection runs two binder
 * transactions under one interface key. The first fills the result's device ID and the second is a
 * plain call. The result counts as a success only when that ID is non-empty.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

public class DeviceIdServiceClient extends BaseServiceClient {
    public DeviceIdServiceClient(Context context) {
        super(context);
    }

    @Override
    public Intent createServiceIntent() {
        Intent intent = new Intent(StringTable.get(80));
        intent.setPackage(StringTable.get(81));
        return intent;
    }

    @Override
    public ServiceResult onBinderConnected(IBinder service) {
        String key = StringTable.get(82);
        ServiceResult result = new ServiceResult();
        result.deviceId = transactForString(StringTable.get(69), service, key, 1);
        transactCall(StringTable.get(83), service, key, 2);
        result.success = !TextUtils.isEmpty(result.deviceId);
        return result;
    }

    /**
     * Synchronized on this client, so only one thread at a time runs the inherited query.
     */
    @Override
    public synchronized String getDeviceId() {
        return queryDeviceId();
    }
}
