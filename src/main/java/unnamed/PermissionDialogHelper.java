/*
 * Shows one explanation dialog for denied permissions. Phone-state denial takes precedence over
 * storage denial, and a list with neither shows nothing. The positive button opens this app's
 * system details settings page; the negative button only closes the dialog.
 */
package unnamed;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.cmcm.cmgame.R;

import java.util.List;

public class PermissionDialogHelper {

    public static void showPermissionDialog(final Context context, List<String> deniedPermissions) {
        // An empty list returns at once, with no resource lookup.
        if (deniedPermissions.isEmpty()) {
            return;
        }

        String msg = null;
        if (deniedPermissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            msg = context.getResources().getString(R.string.cmgame_sdk_lacked_imei_permission_tips);
        } else if (deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            msg = context.getResources().getString(R.string.cmgame_sdk_lacked_storage_permission_tips);
        }
        // The dialog is also skipped if the chosen string resource is empty.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(msg);
        dialog.setPositiveButton(R.string.cmgame_sdk_go_to_detail_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The URI names this app's own package so the settings screen opens on its
                // details.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);
            }
        });
        // The empty listener does nothing; the dialog closes on its own when the button is
        // pressed.
        dialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }
}
