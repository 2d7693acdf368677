package be.normero.ewon.business.models;

import java.io.Serializable;

/**
 * One tag of a device's live data, as SocketDataManager reads it: the value is already formatted
 * for display, and the alarm holds an AlarmEnum name once the tag raised one.
 */
public class EwonKpi implements Serializable {
    private long id;
    private int ewonId;
    private String name;
    private String description;
    private String quality;
    private String value;
    private String alarm;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setEwonId(int ewonId) {
        this.ewonId = ewonId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }
}
