package be.normero.ewon.business.models;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceConnectionInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so every field type also has to be serializable for an instance to be written out.
 */
public class EwonDevice implements Serializable {
    private DeviceInfo info;
    private DeviceConnectionInfo status;
    private List<EwonCustomField> customFields;
    private Boolean wakeUpAvailable;
    private EwonData ewonData;
    private ArrayList<EwonKpi> ewonKpis;
    private double geoPositionLatitude;
    private double geoPositionLongitude;

    /**
     * Constructor for the full Ewon Device details
     */
    public EwonDevice(DeviceInfo info, DeviceConnectionInfo status, List<EwonCustomField> customFields) {
        this.info = info;
        this.status = status;
        this.customFields = customFields;

        // No setter exists and this is the only assignment, so isWakeUpAvailable always returns
        // false.
        this.wakeUpAvailable = false;
    }

    /**
     * Returns the eWON device info
     */
    public DeviceInfo getInfo() {
        return info;
    }

    /**
     * Sets the eWON device info
     */
    public void setInfo(DeviceInfo info) {
        this.info = info;
    }

    /**
     * Returns the eWON connection status
     */
    public DeviceConnectionInfo getStatus() {
        return status;
    }

    /**
     * Sets the eWON connection status
     */
    public void setStatus(DeviceConnectionInfo status) {
        this.status = status;
    }

    /**
     * Returns the list of custom fields
     */
    public List<EwonCustomField> getCustomFields() {
        return customFields;
    }

    /**
     * Check if Wake-Up is available
     */
    public Boolean isWakeUpAvailable() {
        return wakeUpAvailable;
    }

    /**
     * Returns the eWON config info
     */
    public EwonData getEwonData() {
        return ewonData;
    }

    /**
     * Sets the eWON config info
     */
    public void setEwonData(EwonData ewonData) {
        this.ewonData = ewonData;
    }

    /**
     * Returns the current KPIs.
     */
    public ArrayList<EwonKpi> getEwonKpis() {
        return this.ewonKpis;
    }

    public void setEwonKpis(ArrayList<EwonKpi> kpis) {
        this.ewonKpis = kpis;
    }

    public double getGeoPositionLatitude() {
        return geoPositionLatitude;
    }

    public void setGeoPositionLatitude(double geoPositionLatitude) {
        this.geoPositionLatitude = geoPositionLatitude;
    }

    public double getGeoPositionLongitude() {
        return geoPositionLongitude;
    }

    public void setGeoPositionLongitude(double geoPositionLongitude) {
        this.geoPositionLongitude = geoPositionLongitude;
    }
}
