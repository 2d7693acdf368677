/*
 * Pairs a page number with the devices on that page; both fields are package-visible, start at 0
 * and null, and the list is stored as given.
 */
package be.normero.ewon.business.models;

import java.util.List;

public class EwonListByPage {

    int idPage;
    List<EwonDevice> arrDevices;

    public int getIdPage() {
        return idPage;
    }

    public void setIdPage(int idPage) {
        this.idPage = idPage;
    }

    public List<EwonDevice> getArrDevices() {
        return arrDevices;
    }

    public void setArrDevices(List<EwonDevice> arrDevices) {
        this.arrDevices = arrDevices;
    }
}
