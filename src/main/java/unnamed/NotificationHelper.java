/*
 * Posts a notification through DownloadManager2's startForeground, either at once or after the
 * service binds.
 */
package unnamed;

import android.app.Notification;

public class NotificationHelper {
public boolean notifyOrDefer(final int id, final Notification notification){
        if(DownloadManager2.getImpl().isServiceConnected()){
        DownloadManager2.getImpl().startForeground(id,notification);
        return true;
        }
// Deferred path: startForeground is handed to bindService as a Runnable. The false return means it
// has not run yet.
final Runnable action=new Runnable(){
@Override public void run(){
        DownloadManager2.getImpl().startForeground(id,notification);
        }
        };
        DownloadManager2.getImpl().bindService(action);
        return false;
        }
        }
