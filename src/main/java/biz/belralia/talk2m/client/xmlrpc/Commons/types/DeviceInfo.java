/*
 * Models one device record as a mutable bean and converts it to and from an XML-RPC struct, a Map
 * keyed by the field names. The Map constructor reads every key and hands nested values to
 * ListType, FieldValueListType, Geolocation and XmlRpcDateUtils. toXmlRpcObj reverses that,
 * calling each nested object's own toXmlRpcObj and encoding the date. Null fields are one shared
 * rule across all conversions: they are left out of the map and out of toString, and equals counts
 * two nulls as equal. equals and hashCode cover the same field set, so instances can serve as keys
 * in hash-based collections.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Java bean storing all the information available for a given Talk2M device. Along with
 * the getters and setters, bidirectional serialization methods to/from Map
 * XML/RPC objects are provided in this class.
 *
 */
public class DeviceInfo implements Serializable {

    /**
     * The declared defaults (zeros, empty strings and empty nested containers) apply only to the
     * no-argument constructor or to non-Map input, so toXmlRpcObj on such an instance emits almost
     * every key.
     */
    private Integer id = 0;
    private String name = "";
    private Integer accountId = 0;
    private String sn = "";
    private Integer connectionType = 0;
    private String phoneNumber = "";
    private String activationKey = "";
    private String lanIp = "";
    private String subnetMask = "";
    private String uniqueId = "";
    private String description = "";
    private Integer traceEnabled = 0;
    private ListType poolIds = new ListType();
    private FieldValueListType customFieldValue = new FieldValueListType();
    private Integer filteringLevel = 0;
    private ListType deviceServiceIds = new ListType();
    private ListType lanDeviceIds = new ListType();
    private Geolocation location = new Geolocation();
    /**
     * The only field that starts null, so a fresh instance leaves localizationDate out of its
     * XML-RPC map and its toString text.
     */
    private Date localizationDate = null;
    private Geolocation locationUserDefined = new Geolocation();
    /**
     * A wrapper Boolean rather than a primitive, so it can hold null after reading a struct that
     * lacks the key.
     */
    private Boolean geolocationAllowed = false;

    /**
     * Leaves every field at its declared default.
     */
    public DeviceInfo() {
        super();
    }

    /**
     * Builds from a decoded XML-RPC struct; a non-Map argument, null included, keeps the declared
     * defaults.
     */
    public DeviceInfo(Object obj) {
        super();
        if (!(obj instanceof Map<?, ?>))
            return;
        // From here every field is overwritten: a key absent from the map yields null rather than
        // the default, and a value of the wrong type, such as a String under id, throws
        // ClassCastException at its cast.
        Map<?, ?> sub = (Map<?, ?>) obj;
        id = (Integer) sub.get("id");
        name = (String) sub.get("name");
        accountId = (Integer) sub.get("accountId");
        sn = (String) sub.get("sn");
        connectionType = (Integer) sub.get("connectionType");
        phoneNumber = (String) sub.get("phoneNumber");
        activationKey = (String) sub.get("activationKey");
        lanIp = (String) sub.get("lanIp");
        subnetMask = (String) sub.get("subnetMask");
        uniqueId = (String) sub.get("uniqueId");
        description = (String) sub.get("description");
        traceEnabled = (Integer) sub.get("traceEnabled");
        // Nested values are wrapped only when present, so a missing poolIds key leaves the field
        // null instead of an empty ListType; the same pattern repeats for each nested field below.
        Object subObj = sub.get("poolIds");
        poolIds = subObj == null ? null : new ListType(subObj);
        subObj = sub.get("customFieldValue");
        customFieldValue = subObj == null ? null : new FieldValueListType(subObj);
        filteringLevel = (Integer) sub.get("filteringLevel");
        subObj = sub.get("deviceServiceIds");
        deviceServiceIds = subObj == null ? null : new ListType(subObj);
        subObj = sub.get("lanDeviceIds");
        lanDeviceIds = subObj == null ? null : new ListType(subObj);
        subObj = sub.get("location");
        location = subObj == null ? null : new Geolocation(subObj);
        // The date arrives as a String and is decoded by XmlRpcDateUtils.parseDate; a value of any
        // other type throws ClassCastException at this cast.
        subObj = sub.get("localizationDate");
        localizationDate = subObj == null ? null : XmlRpcDateUtils.parseDate((String) subObj);
        subObj = sub.get("locationUserDefined");
        locationUserDefined = subObj == null ? null : new Geolocation(subObj);
        // A missing key gives null here, not false.
        geolocationAllowed = (Boolean) sub.get("geolocationAllowed");
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Integer getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(Integer connectionType) {
        this.connectionType = connectionType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getActivationKey() {
        return activationKey;
    }

    public void setActivationKey(String activationKey) {
        this.activationKey = activationKey;
    }

    public String getLanIp() {
        return lanIp;
    }

    public void setLanIp(String lanIp) {
        this.lanIp = lanIp;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    /**
     * Although deprecated, uniqueId is still read by the Map constructor and used by toXmlRpcObj,
     * toString, equals and hashCode; the same holds for traceEnabled.
     */
    @Deprecated
    public String getUniqueId() {
        return uniqueId;
    }

    @Deprecated
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Deprecated
    public Integer getTraceEnabled() {
        return traceEnabled;
    }

    @Deprecated
    public void setTraceEnabled(Integer traceEnabled) {
        this.traceEnabled = traceEnabled;
    }

    /**
     * Returns the stored reference with no copy made here, and the setter keeps the caller's
     * instance in the same way, so the same object can be shared between callers.
     */
    public ListType getPoolIds() {
        return poolIds;
    }

    public void setPoolIds(ListType poolIds) {
        this.poolIds = poolIds;
    }

    public FieldValueListType getCustomFieldValue() {
        return customFieldValue;
    }

    public void setCustomFieldValue(FieldValueListType customFieldValue) {
        this.customFieldValue = customFieldValue;
    }

    public Integer getFilteringLevel() {
        return filteringLevel;
    }

    public void setFilteringLevel(Integer filteringLevel) {
        this.filteringLevel = filteringLevel;
    }

    public ListType getDeviceServiceIds() {
        return deviceServiceIds;
    }

    public void setDeviceServiceIds(ListType deviceServiceIds) {
        this.deviceServiceIds = deviceServiceIds;
    }

    public ListType getLanDeviceIds() {
        return lanDeviceIds;
    }

    public void setLanDeviceIds(ListType lanDeviceIds) {
        this.lanDeviceIds = lanDeviceIds;
    }

    public Geolocation getLocation() {
        return location;
    }

    public void setLocation(Geolocation location) {
        this.location = location;
    }

    public Date getLocalizationDate() {
        return localizationDate;
    }

    public void setLocalizationDate(Date localizationDate) {
        this.localizationDate = localizationDate;
    }

    public Geolocation getLocationUserDefined() {
        return locationUserDefined;
    }

    public void setLocationUserDefined(Geolocation locationUserDefined) {
        this.locationUserDefined = locationUserDefined;
    }

    public Boolean getGeolocationAllowed() {
        return geolocationAllowed;
    }

    public void setGeolocationAllowed(Boolean geolocationAllowed) {
        this.geolocationAllowed = geolocationAllowed;
    }

    /**
     * Emits only non-null fields, so this method and the Map constructor round-trip. For example,
     * reading the struct {id=5} sets every other field to null, and writing it back gives {id=5}
     * again. Nested values go through their own toXmlRpcObj, and the date is written with
     * XmlRpcDateUtils.encodeDate, while reading uses parseDate.
     */
    public Map toXmlRpcObj() {
        // A raw HashMap, so the key order of the result is unspecified.
        Map result = new HashMap();
        if (id != null)
            result.put("id", id);
        if (name != null)
            result.put("name", name);
        if (accountId != null)
            result.put("accountId", accountId);
        if (sn != null)
            result.put("sn", sn);
        if (connectionType != null)
            result.put("connectionType", connectionType);
        if (phoneNumber != null)
            result.put("phoneNumber", phoneNumber);
        if (activationKey != null)
            result.put("activationKey", activationKey);
        if (lanIp != null)
            result.put("lanIp", lanIp);
        if (subnetMask != null)
            result.put("subnetMask", subnetMask);
        if (uniqueId != null)
            result.put("uniqueId", uniqueId);
        if (description != null)
            result.put("description", description);
        if (traceEnabled != null)
            result.put("traceEnabled", traceEnabled);
        if (poolIds != null)
            result.put("poolIds", poolIds.toXmlRpcObj());
        if (customFieldValue != null)
            result.put("customFieldValue", customFieldValue.toXmlRpcObj());
        if (filteringLevel != null)
            result.put("filteringLevel", filteringLevel);
        if (deviceServiceIds != null)
            result.put("deviceServiceIds", deviceServiceIds.toXmlRpcObj());
        if (lanDeviceIds != null)
            result.put("lanDeviceIds", lanDeviceIds.toXmlRpcObj());
        if (location != null)
            result.put("location", location.toXmlRpcObj());
        // The date is the only value turned into text here; the other scalar fields are put in as
        // they are.
        if (localizationDate != null)
            result.put("localizationDate", XmlRpcDateUtils.encodeDate(localizationDate));
        if (locationUserDefined != null)
            result.put("locationUserDefined", locationUserDefined.toXmlRpcObj());
        if (geolocationAllowed != null)
            result.put("geolocationAllowed", geolocationAllowed);
        // A new map is built on each call, so changing its entries does not change this object's
        // fields.
        return result;
    }

    /**
     * Build a print friendly description of this object.
     */
    @Override
    public String toString() {
        // Uses the same null-skipping rule as toXmlRpcObj. Every present field is followed by a
        // comma and space, including the last one, so the text ends in ", }", and an instance with
        // every field null prints just the class name followed by ={}.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName() + "={");
        if (id != null)
            sb.append("id=" + id + ", ");
        if (name != null)
            sb.append("name=" + name + ", ");
        if (accountId != null)
            sb.append("accountId=" + accountId + ", ");
        if (sn != null)
            sb.append("sn=" + sn + ", ");
        if (connectionType != null)
            sb.append("connectionType=" + connectionType + ", ");
        if (phoneNumber != null)
            sb.append("phoneNumber=" + phoneNumber + ", ");
        if (activationKey != null)
            sb.append("activationKey=" + activationKey + ", ");
        if (lanIp != null)
            sb.append("lanIp=" + lanIp + ", ");
        if (subnetMask != null)
            sb.append("subnetMask=" + subnetMask + ", ");
        if (uniqueId != null)
            sb.append("uniqueId=" + uniqueId + ", ");
        if (description != null)
            sb.append("description=" + description + ", ");
        if (traceEnabled != null)
            sb.append("traceEnabled=" + traceEnabled + ", ");
        if (poolIds != null)
            sb.append("poolIds=" + poolIds.toString() + ", ");
        if (customFieldValue != null)
            sb.append("customFieldValue=" + customFieldValue.toString() + ", ");
        if (filteringLevel != null)
            sb.append("filteringLevel=" + filteringLevel + ", ");
        if (deviceServiceIds != null)
            sb.append("deviceServiceIds=" + deviceServiceIds.toString() + ", ");
        if (lanDeviceIds != null)
            sb.append("lanDeviceIds=" + lanDeviceIds.toString() + ", ");
        if (location != null)
            sb.append("location=" + location.toString() + ", ");
        // The date is printed in the same encoded form that toXmlRpcObj sends, not as
        // Date.toString.
        if (localizationDate != null)
            sb.append("localizationDate=" + XmlRpcDateUtils.encodeDate(localizationDate) + ", ");
        if (locationUserDefined != null)
            sb.append("locationUserDefined=" + locationUserDefined.toString() + ", ");
        if (geolocationAllowed != null)
            sb.append("geolocationAllowed=" + geolocationAllowed + ", ");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Compare this object with another one and returns true if they store the
     * same information.
     *
     * @param o Analyzed object
     * @return true if o equals this
     */
    @Override
    public boolean equals(Object o) {
        // check for reference equality
        if (o == this) {
            // The same reference skips the field-by-field walk.
            return true;
        }
        // check type and cast value
        if (!(o instanceof DeviceInfo))
            return false;
        // Each field is compared through its own equals, so nested lists and locations match only
        // as far as their classes' equals allows. Because null equals null here, two instances
        // read from the same partial struct compare equal.
        DeviceInfo other = (DeviceInfo) o;
        // compare each field
        return new EqualsBuilder().append(id, other.id).append(name, other.name)
                .append(accountId, other.accountId).append(sn, other.sn)
                .append(connectionType, other.connectionType).append(phoneNumber, other.phoneNumber)
                .append(activationKey, other.activationKey).append(lanIp, other.lanIp)
                .append(subnetMask, other.subnetMask).append(uniqueId, other.uniqueId)
                .append(description, other.description).append(traceEnabled, other.traceEnabled)
                .append(poolIds, other.poolIds).append(customFieldValue, other.customFieldValue)
                .append(filteringLevel, other.filteringLevel).append(deviceServiceIds, other.deviceServiceIds)
                .append(lanDeviceIds, other.lanDeviceIds).append(location, other.location)
                .append(localizationDate, other.localizationDate).append(locationUserDefined, other.locationUserDefined)
                .append(geolocationAllowed, other.geolocationAllowed).isEquals();
    }

    /**
     * Return a hash code built on the basis of all the information stored in
     * this object.
     *
     * @return Hash code
     */
    @Override
    public int hashCode() {
        // Appends the same 21 fields as equals, so equal objects get equal hashes. HashCodeBuilder
        // requires both seeds to be odd; changing them alters every hash value but not
        // correctness.
        return new HashCodeBuilder(19, 31).append(id).append(name).append(accountId).append(sn)
                .append(connectionType).append(phoneNumber).append(activationKey).append(lanIp).append(subnetMask)
                .append(uniqueId).append(description).append(traceEnabled).append(poolIds).append(customFieldValue)
                .append(filteringLevel).append(deviceServiceIds).append(lanDeviceIds).append(location)
                .append(localizationDate).append(locationUserDefined).append(geolocationAllowed).toHashCode();
    }
}
