/*
 * Service client that builds an Intent and component from StringTable entries to reach a remote
 * service. Once connected, it reads four values and a support flag from the returned binder.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class RemoteServiceConnector extends BaseServiceClient {

    public RemoteServiceConnector(Context context) {
        super(context);
    }

    @Override
    public Intent buildServiceIntent() {
        Intent intent = new Intent(StringTable.get(76));
        intent.setComponent(new ComponentName(StringTable.get(77), StringTable.get(78)));
        return intent;
    }

    /**
     * Each call shares StringTable entry 79 and uses its own numeric code, 2 through 5;
     * isSupported uses code 1 and counts any nonzero reply as true.
     */
    @Override
    public ServiceResult parseResult(IBinder iBinder) {
        ServiceResult result=new ServiceResult();
        result.firstValue = callRemote(StringTable.get(71), iBinder,StringTable.get(79), 2);
        result.secondValue = callRemote(StringTable.get(69), iBinder,StringTable.get(79), 3);
        result.thirdValue = callRemote(StringTable.get(70), iBinder,StringTable.get(79), 4);
        result.fourthValue = callRemote(StringTable.get(75), iBinder,StringTable.get(79), 5);
        result.supported = callRemoteForInt("isSupported", iBinder,StringTable.get(79), 1) != 0;
        return result;
    }
}
