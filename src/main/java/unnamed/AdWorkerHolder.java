package unnamed;

import android.app.Activity;

import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;

/** One ad position of a page: its id, what it is for (description), and the AdWorker that loads and shows it. */
public class AdWorkerHolder {
    private final String adId;
    private String description = "";
    private AdWorker adWorker;
    private boolean cacheEnabled = true;
    /** The list position this ad was loaded for, so results can be dropped once the row shows another item. */
    private int playPos;

    public AdWorkerHolder(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public AdWorker getAdWorker() {
        return adWorker;
    }

    public void setAdWorker(AdWorker adWorker) {
        this.adWorker = adWorker;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public int getPlayPos() {
        return playPos;
    }

    public void setPlayPos(int playPos) {
        this.playPos = playPos;
    }

    public void load() {
        if (adWorker != null) {
            adWorker.setCacheEnabled(cacheEnabled);
            adWorker.load();
        }
    }

    public void show(Activity activity) {
        if (adWorker != null) {
            adWorker.show(activity);
        }
    }

    /** Shows into the container that params name. */
    public void show(Activity activity, AdWorkerParams params) {
        if (adWorker != null) {
            adWorker.show(activity, params);
        }
    }
}
