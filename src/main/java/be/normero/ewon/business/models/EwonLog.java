package be.normero.ewon.business.models;

import java.util.ArrayList;

/**
 * One entry of a device's VPN log: its date line, its title line and any further info lines.
 */
public class EwonLog {
    private String date;
    private String title;
    private ArrayList<String> arrInfo;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getArrInfo() {
        return arrInfo;
    }

    public void setArrInfo(ArrayList<String> arrInfo) {
        this.arrInfo = arrInfo;
    }
}
