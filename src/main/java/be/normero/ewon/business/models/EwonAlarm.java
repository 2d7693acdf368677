/*
 * Plain holder pairing a device id and a tag id with an alarm string; they start as 0, 0 and null
 * until set.
 */
package be.normero.ewon.business.models;

public class EwonAlarm {
    private int ewonId;
    private long tagId;
    private String alarm;

    public int getEwonId() {
        return ewonId;
    }

    public void setEwonId(int ewonId) {
        this.ewonId = ewonId;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }
}
