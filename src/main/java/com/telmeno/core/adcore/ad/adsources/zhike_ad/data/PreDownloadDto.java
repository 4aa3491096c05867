package com.telmeno.core.adcore.ad.adsources.zhike_ad.data;

/**
 * An app the server asks to download ahead of its ad: the package and url, and the ad's id, resource
 * and type the pre-download is reported under.
 */
public class PreDownloadDto {
    private long id;
    private String resourceId;
    private int typeId;
    private String mPackageName;
    private String mUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getMPackageName() {
        return mPackageName;
    }

    public void setMPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public String getMUrl() {
        return mUrl;
    }

    public void setMUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
