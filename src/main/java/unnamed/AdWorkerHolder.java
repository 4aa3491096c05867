package unnamed;

import android.app.Activity;

import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;

/** One ad position of a page: its id, what it is for (description), and the AdWorker that loads and shows it. */
public class AdWorkerHolder {
    private final String adId;
    private String description = "";
    private AdWorker adWorker;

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

    public void load() {
        if (adWorker != null) {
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
