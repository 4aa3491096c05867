/*
 * Mutable bean for device identifiers: oaid, vaid, udid, cdid and device id, each null until set.
 * vaid and udid have setters only, so values written there cannot be read back through this class.
 */
package com.telmeno.core.adcore.core;

/**
 * 设备标识：oaid、vaid、udid、数盟 cdid、设备 id
 */
public class MdidInfo {
    private String oaid;
    private String vaid;
    private String udid;
    private String cdid;
    private String deviceid;

    public String getCdid() {
        return cdid;
    }

    public void setCdid(String cdid) {
        this.cdid = cdid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }
}
