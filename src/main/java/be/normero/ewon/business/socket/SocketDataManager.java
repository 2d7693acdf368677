/*
 * Parses JSON replies from the STOMP socket and keeps the parsed device list, tag values and
 * raised alarms in memory between messages. parseResultJson routes a reply by the href of its
 * first link. A device list replaces arrEwons and goes to the handler. A tag list becomes KPIs,
 * each registered through SocketManager for live values and attached to the device with a matching
 * id, so the device list must be parsed first. Live values come in through getValuesKPIS, which
 * updates the stored KPI, records at most one alarm per tag and notifies the handler. JSON errors
 * are logged and swallowed, so callers never see them.
 */
package be.normero.ewon.business.socket;

import android.util.Log;

import be.normero.ewon.business.models.AlarmEnum;
import be.normero.ewon.business.models.EwonAlarm;
import be.normero.ewon.business.models.EwonData;
import be.normero.ewon.business.models.EwonKpi;
import be.normero.ewon.helpers.SerializableJSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SocketDataManager {

    /**
     * Receives every result; setHandler can replace it while the connection stays open.
     */
    private SocketManager.SocketManagerHandler handler;
    private ArrayList<EwonData> arrEwons;
    /**
     * Tags that have already produced an EwonAlarm. Entries are only added, so each tag creates at
     * most one alarm entry for the life of this object.
     */
    private ArrayList<Long> arrTagAlreadyWarned;
    /**
     * One entry per warned tag; later level changes update that entry in place instead of adding
     * another.
     */
    private ArrayList<EwonAlarm> alarmList;
    /**
     * Used to subscribe to the live value topic of each tag parsed in saveTags.
     */
    private SocketManager socket;


    /**
     * SocketManager builds a new instance on every connectSocket call, so all stored devices, KPIs
     * and alarms start empty again after a reconnect.
     */
    SocketDataManager(SocketManager socket, SocketManager.SocketManagerHandler handler) {
        this.handler = handler;
        this.socket = socket;
        arrEwons = new ArrayList<>();
        arrTagAlreadyWarned = new ArrayList<>();
        alarmList = new ArrayList<>();
    }

    /**
     * Only the first link is examined. An href equal to "/GET/ewons" is a device list, and any
     * other href containing "/tags" is a tag list. Other replies are ignored. An empty links array
     * makes get(0) throw, which is logged here.
     */
    void parseResultJson(final String response) {
        try {
            final JSONObject jsonObject = new JSONObject(response);

            // here we check whether the response has links
            if (!jsonObject.has("links")) {
                return;
            }
            JSONArray linksArray = (JSONArray) jsonObject.get("links");
            final JSONObject linkObject = (JSONObject) linksArray.get(0);
            if (linkObject.get("href").toString().equals("/GET/ewons")) {
                // The whole list is replaced, so KPI lists attached to the previous device objects
                // are dropped.
                arrEwons = getArrayEwonsFromJson(jsonObject);
                handler.onSuccessEwon(arrEwons);
            } else if (linkObject.get("href").toString().contains("/tags")) {
                saveTags(jsonObject);
            }
        } catch (JSONException  e) {
            Log.i("UNDERSIDE", "JSONException -> " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * A missing id, name or status, or a bad cast, aborts the loop. The exception is caught
     * outside it, so the returned list holds only the ewons parsed before the failing one.
     */
    private ArrayList<EwonData> getArrayEwonsFromJson(final JSONObject jsonObject) {
        // Devices are appended in reply order, so the list order follows the server.
        final ArrayList<EwonData> arrEwon = new ArrayList<>();
        try {
            final JSONArray arrEwonObject = (JSONArray)jsonObject.get("ewons");

            for(int i = 0; i < arrEwonObject.length(); ++i) {
                final EwonData data = new EwonData();
                final JSONObject objEwonJson = (JSONObject) arrEwonObject.get(i);
                data.setId(objEwonJson.getInt("id"));
                data.setName(objEwonJson.getString("name"));
                data.setStatus(objEwonJson.getString("status"));
                // optString gives an empty string when the description is absent, so it never
                // aborts parsing.
                data.setDescription(objEwonJson.optString("description"));

                if (objEwonJson.has("capabilities")) {
                    // A JSON null is stored as JSONObject.NULL, whose string form is "null". The
                    // string comparison skips such values before the JSONArray cast, which would
                    // otherwise fail.
                    if (!("" + objEwonJson.get("capabilities")).equals("null")) {
                        data.setCapabilities(new SerializableJSONArray((JSONArray) objEwonJson.get("capabilities")));
                    }
                }

                if (objEwonJson.has("customAttributes")) {
                    if (!("" + objEwonJson.get("customAttributes")).equals("null")) {
                        // Read by position: 0 is devices, 1 is city, 2 is country. A missing entry
                        // reads as empty.
                        final JSONArray customsJson = (JSONArray) objEwonJson.get("customAttributes");

                        // opt returns null past the end of the array, and "" + null is "null", so
                        // it becomes "". For example, a two-element array sets devices and city
                        // from its entries and sets country to "".
                        final String devices = ("" + customsJson.opt(0)).equals("null") ? "" : "" + customsJson.opt(0);
                        data.setDevices(devices);

                        final String city = ("" + customsJson.opt(1)).equals("null") ? "" : "" + customsJson.opt(1);
                        data.setCity(city);

                        final String country = ("" + customsJson.opt(2)).equals("null") ? "" : "" + customsJson.opt(2);
                        data.setCountry(country);
                    }
                }

                if (objEwonJson.has("geolocation")) {
                    if (!("" + objEwonJson.get("geolocation")).equals("null")) {
                        final JSONObject geolocationJson = objEwonJson.getJSONObject("geolocation");

                        // getDouble throws when latitude or longitude is missing or not numeric.
                        // That ends the whole loop in the same way as a missing id.
                        final double latitude = geolocationJson.getDouble("latitude");
                        data.setLatitude(latitude);

                        final double longitude = geolocationJson.getDouble("longitude");
                        data.setLongitude(longitude);
                    }
                }
                arrEwon.add(data);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return arrEwon;
    }

    /**
     * Every tag needs name, ewonId, id, description, a value object with quality, and dataType.
     * The first tag missing any of these stops parsing, but the tags already parsed are still
     * sorted and attached.
     */
    private void saveTags(final JSONObject jsonObject) {
        final ArrayList<EwonKpi> arrKpis = new ArrayList<>();
        // Holds the ewonId of the last parsed tag, so the list is attached on the assumption that
        // all tags in one reply belong to one device. If nothing parses, it stays 0 and can match
        // only a device whose id is 0.
        int nEwonID = 0;

        try {
            final JSONArray arrKPI = (JSONArray) jsonObject.get("tags");
            for(int i = 0; i < arrKPI.length(); ++i) {
                final EwonKpi kpis = new EwonKpi();
                JSONObject objTags = (JSONObject) arrKPI.get(i);
                kpis.setName(objTags.getString("name"));
                nEwonID = objTags.getInt("ewonId");
                kpis.setId(objTags.getLong("id"));
                kpis.setEwonId(nEwonID);

                kpis.setDescription(objTags.getString("description"));
                final JSONObject valueKpiObj = (JSONObject) objTags.get("value");
                kpis.setQuality(valueKpiObj.getString("quality"));

                // Set value for EwonKpi
                final String dataType = objTags.getString("dataType");
                setValueKpis(kpis, dataType, valueKpiObj);
                // The subscription starts before the list is attached to its device. A value that
                // arrives earlier finds no KPI list, and getValuesKPIS returns without acting.
                socket.registerToTopicValues(nEwonID, kpis.getId());
                arrKpis.add(kpis);
            }
        } catch (JSONException e) {
            Log.i("UNDERSIDE", "parse - TAGS - JSONException: " + e);
            e.printStackTrace();
        }

        // String.compareTo sorts by name and is case-sensitive, so "Zeta" comes before "alpha".
        Collections.sort(arrKpis, (o1, o2) -> o1.getName().compareTo(o2.getName()));

        for (int i=0; i<arrEwons.size(); i++) {
            if (arrEwons.get(i).getId() == nEwonID) {
                // Every device with this id receives the same list instance, replacing any list it
                // held before.
                arrEwons.get(i).setArrKpis(arrKpis);
            }
        }
    }

    // This is parsing for kpis tags
    void getValuesKPIS(final String response, final int ewonID, final long tagID) {

        final JSONObject jsonTag;
        try {
            final JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.has("tags")) {
                return;
            }

            final JSONArray jsonArrayTag = (JSONArray) jsonObject.get("tags");

            // An empty tags array throws here, and the exception is logged at the bottom of this
            // method.
            jsonTag = jsonArrayTag.getJSONObject(0);
            boolean bNeedToReloadEwon = false;

            for(int i=0; i<arrEwons.size(); i++) {
                final EwonData ewonData = arrEwons.get(i);
                if (ewonData.getId() == ewonID) {
                    if (arrEwons.get(i).getArrKpis() == null) {
                        return;
                    }

                    for (int j = 0; j < arrEwons.get(i).getArrKpis().size(); j++) {
                        final EwonKpi ewonKpi = ewonData.getArrKpis().get(j);
                        if (ewonKpi.getId() == tagID) {
                            // A tag whose kpi flag is missing or false is dropped from the
                            // device's list rather than updated.
                            if (jsonTag.has("kpi") && jsonTag.getBoolean("kpi")) {
                                if (jsonTag.has("value")) {
                                    final JSONObject objValue = (JSONObject) jsonTag.get("value");

                                    // Set value for EwonKpi
                                    // The tag list reply names this key "dataType"; either form is read.
                                    final String dataType = jsonTag.has("datatype") ? jsonTag.getString("datatype") : jsonTag.getString("dataType");
                                    setValueKpis(ewonKpi, dataType, objValue);
                                    bNeedToReloadEwon = true;
                                }

                                if (jsonTag.has("alarm")) {
                                    final JSONObject alarmValue = (JSONObject) jsonTag.get("alarm");
                                    ewonKpi.setAlarm((String) alarmValue.get("value"));
                                    //Send notification
                                    if (!arrTagAlreadyWarned.contains(tagID) && (AlarmEnum.alarmLevel.equalsName((String)alarmValue.get("value")) || AlarmEnum.alarmVeryHigh.equalsName((String)alarmValue.get("value")) ||
                                            AlarmEnum.alarmVeryLow.equalsName((String)alarmValue.get("value")) || AlarmEnum.alarmLow.equalsName((String)alarmValue.get("value")) ||
                                            AlarmEnum.alarmHigh.equalsName((String)alarmValue.get("value")))) {
                                        arrTagAlreadyWarned.add(tagID);

                                        final EwonAlarm ewonAlarm = new EwonAlarm();
                                        ewonAlarm.setEwonId(ewonID);
                                        ewonAlarm.setTagId(tagID);
                                        ewonAlarm.setAlarm((String) alarmValue.get("value"));

                                        alarmList.add(ewonAlarm);

                                        handler.onSuccessAlarm();
                                    } else {
                                        for(EwonAlarm ewonAlarm : alarmList) {
                                            if (ewonID == ewonAlarm.getEwonId() && tagID == ewonAlarm.getTagId()) {
                                                if (!ewonAlarm.getAlarm().equals(alarmValue.get("value"))) {
                                                    ewonAlarm.setAlarm((String) alarmValue.get("value"));

                                                    handler.onSuccessAlarm();
                                                }
                                            }
                                        }
                                    }

                                    // Set even when no alarm callback fires, so the KPI's new
                                    // alarm text still reaches onSuccessKpis.
                                    bNeedToReloadEwon = true;
                                }
                            } else {
                                ewonData.getArrKpis().remove(j);
                            }
                        }
                    }
                }
            }

            if (bNeedToReloadEwon) {
                handler.onSuccessKpis(arrEwons, ewonID);
            }
        } catch (JSONException e) {
            Log.i("UNDERSIDE", "getValuesKPIS:Error parsing " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Converts the raw value to the display string by type. For Float, the French locale and two
     * decimals turn 3.14159 into "3,14". For Bool, "true" becomes "1" and anything else "0". Int
     * is printed as a whole number. Other types keep the string, except a JSON null, which becomes
     * "". On a JSONException the KPI keeps its previous value.
     */
    private void setValueKpis(final EwonKpi obj, final String datatype, final JSONObject object) {
        try {
            switch (datatype) {
                case "Float":
                    obj.setValue(String.format(Locale.FRENCH, "%.2f", object.getDouble("value")));
                    break;
                case "Bool":
                    String value = object.getString("value");
                    value = value.equals("true") ? "1" : "0";
                    obj.setValue(value);
                    break;
                case "Int":
                    obj.setValue(String.valueOf(object.getInt("value")));
                    break;
                default:
                    final String valueKpi = object.getString("value");
                    if (valueKpi == null || valueKpi.equals("null")) {
                        obj.setValue("");
                    } else {
                        obj.setValue(object.getString("value"));
                    }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller are visible here.
     */
    ArrayList<EwonData> getArrEwons() {
        if (arrEwons == null) {
            return new ArrayList<>();
        }
        return arrEwons;
    }

    /**
     * Redirects later callbacks without touching any parsed state.
     */
    public void setHandler(SocketManager.SocketManagerHandler handler) {
        this.handler = handler;
    }
}
