/*
 * Mutable holder of phone and reader details, filled one field at a time; each setter overwrites
 * one private field, and any field not set keeps its default.
 */
package unnamed;

/**
 * Phone and reader details gathered by DeviceInfo.
 */
public class PhoneInfo {
    /**
     * Eleven string fields in one declaration; each starts null until its setter is called.
     */
    private String brand, model, appId, jniVersion, appKey, time, posId, sn, terminalId, serialNo, extra;
    /**
     * Stays false until setReady is called.
     */
    private boolean ready;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setJniVersion(String jniVersion) {
        this.jniVersion = jniVersion;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
