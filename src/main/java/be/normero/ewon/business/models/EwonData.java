/*
 * Serializable holder for one device: a reader fills its fields through the setters, and in this
 * class only the id and the tag list have getters. The capabilities are wrapped in
 * SerializableJSONArray so the whole object, JSON included, survives serialization.
 */
package be.normero.ewon.business.models;

import java.io.Serializable;
import java.util.ArrayList;

import be.normero.ewon.helpers.SerializableJSONArray;

/**
 * A device as the live-data socket reports it. Its tags arrive later, through setArrKpis.
 */
public class EwonData implements Serializable {
    private int id;
    private String name;
    private String status;
    private String description;
    /**
     * JSONArray is not Serializable, hence the wrapper that stores it as text.
     */
    private SerializableJSONArray capabilities;
    private String devices;
    private String city;
    private String country;
    /**
     * Latitude and longitude stay 0.0 until set.
     */
    private double latitude;
    private double longitude;
    /**
     * Null until setArrKpis runs; EwonKpi is Serializable, so the list serializes with the device.
     */
    private ArrayList<EwonKpi> arrKpis;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCapabilities(SerializableJSONArray capabilities) {
        this.capabilities = capabilities;
    }

    public void setDevices(String devices) {
        this.devices = devices;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public ArrayList<EwonKpi> getArrKpis() {
        return arrKpis;
    }

    public void setArrKpis(ArrayList<EwonKpi> arrKpis) {
        this.arrKpis = arrKpis;
    }
}
