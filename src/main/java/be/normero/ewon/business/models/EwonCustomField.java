package be.normero.ewon.business.models;

import java.io.Serializable;

/**
 * One custom field of a device: the account's field name and the device's value for it.
 */
public class EwonCustomField implements Serializable {
    private final String title;
    private final String value;

    public EwonCustomField(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
