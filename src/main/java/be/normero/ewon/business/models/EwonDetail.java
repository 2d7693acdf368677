/*
 * Container whose type string names which of its payloads a reader should use: a device, a LAN
 * device, a custom field or a KPI list. Static helpers check whether a connection-state string
 * matches a known state.
 */
package be.normero.ewon.business.models;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.LanDeviceInfo;

import java.util.ArrayList;

public class EwonDetail {

    public final static String CONNECTED = "CONNECTED";

    public final static String DISCONNECTED = "DISCONNECTED";

    public final static String CONNECTING = "CONNECTING";

    public final static String DISCONNECTING = "DISCONNECTING";

    public final static String RECONNECTING = "RECONNECTING";

    public final static String ASSIGN_IP = "ASSIGN_IP";
    public final static String RESOLVE = "RESOLVE";
    public final static String TRANSPORT_ERROR = "TRANSPORT_ERROR";
    public final static String WAIT = "WAIT";
    public final static String GET_CONFIG = "GET_CONFIG";

    /**
     * Values meant for type, one per payload field below; the type setter does not check that the
     * value is one of these.
     */
    public final static String DEVICE = "DEVICE";
    public final static String LAN_DEVICE = "LAN_DEVICE";
    public final static String CUSTOM_FIELDS = "CUSTOM_FIELDS";
    public final static String KPIS = "KPIS";

    /**
     * Check if the eWON state is one of the known states
     */
    public static Boolean stateIsValid(String state) {

        // The null check comes first because stateIsConnecting calls equals on state and would
        // throw NullPointerException for null. Matching is exact and case-sensitive, so
        // "connected" returns false, and TRANSPORT_ERROR is accepted by neither branch.
        return (state != null && (state.equals(CONNECTED) || state.equals(DISCONNECTED) || stateIsConnecting(state)));
    }

    /**
     * Check if state is one of the possible intermediary states
     */
    public static Boolean stateIsConnecting(String state) {
        // state must not be null; true only for the seven intermediate states listed here, never
        // for CONNECTED or DISCONNECTED.
        return (state.equals(CONNECTING) ||
                state.equals(DISCONNECTING) ||
                state.equals(ASSIGN_IP) ||
                state.equals(RESOLVE) ||
                state.equals(RECONNECTING) ||
                state.equals(WAIT) ||
                state.equals(GET_CONFIG));
    }

    /**
     * Returns the type of eWON detail object
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the type of eWON detail object
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the eWON detail object
     */
    public EwonDevice getEwonDevice() {
        return ewonDevice;
    }

    /**
     * Sets the eWON detail object
     */
    public void setEwonDevice(EwonDevice ewonEntity) {
        this.ewonDevice = ewonEntity;
    }

    public LanDeviceInfo getLanDevice() {
        return lanDevice;
    }

    public void setLanDevice(LanDeviceInfo lanDeviceInfo) {
        this.lanDevice = lanDeviceInfo;
    }

    /**
     * Returns the eWON CustomField object
     */
    public EwonCustomField getCustomField() {
        return customField;
    }

    /**
     * Sets the eWON CustomField object
     */
    public void setCustomField(EwonCustomField ewonCustomField) {
        this.customField = ewonCustomField;
    }

    public ArrayList<EwonKpi> getArrKpis() {
        return arrKpis;
    }

    public void setArrKpis(ArrayList<EwonKpi> arrKpis) {
        this.arrKpis = arrKpis;
    }

    /**
     * All payload fields start null, and each setter stores the reference it is given.
     */
    private String type;
    private EwonDevice ewonDevice;
    private LanDeviceInfo lanDevice;
    private EwonCustomField customField;
    private ArrayList<EwonKpi> arrKpis;


}
