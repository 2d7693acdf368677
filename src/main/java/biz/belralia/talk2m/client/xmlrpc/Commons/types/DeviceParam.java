/*
 * Holds a device's editable settings, all fields that also appear on DeviceInfo, and maps them to
 * and from an XML-RPC struct keyed by field name. The Map constructor reads each of the nine keys
 * and hands customFieldValue to FieldValueListType. toXmlRpcObj writes back only non-null fields,
 * so keys outside the nine are dropped, and a struct carrying only some of them comes back with
 * only those. toString, equals and hashCode follow the same field list.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 *  Java bean storing all the configuration parameters available for a given Talk2M device.
 * Along with the getters and setters, bidirectional serialization methods to/from Map
 * XML/RPC objects are provided in this class.
 */
public class DeviceParam {

    /**
     * Declared defaults apply only to the no-argument constructor or to non-Map input. Such an
     * instance serializes all nine keys with empty strings, zeros and an empty custom field list.
     */
    private String name = "";
    private String description = "";
    private Integer connectionType = 0;
    private String phoneNumber = "";
    private String lanIp = "";
    private String subnetMask = "";
    private Integer traceEnabled = 0;
    private FieldValueListType customFieldValue = new FieldValueListType();
    private Integer filteringLevel = 0;

    public DeviceParam() {
        super();
    }

    public DeviceParam(Object obj) {
        super();
        // Non-Map input, null included, keeps the defaults above.
        if (!(obj instanceof Map<?, ?>))
            return;
        // Missing keys overwrite the defaults with null, and a value of the wrong type throws
        // ClassCastException at the matching cast.
        Map<?, ?> sub = (Map<?, ?>) obj;
        name = (String) sub.get("name");
        description = (String) sub.get("description");
        connectionType = (Integer) sub.get("connectionType");
        phoneNumber = (String) sub.get("phoneNumber");
        lanIp = (String) sub.get("lanIp");
        subnetMask = (String) sub.get("subnetMask");
        traceEnabled = (Integer) sub.get("traceEnabled");
        // Wrapped only when present, so an absent key leaves customFieldValue null, and
        // toXmlRpcObj later leaves it out.
        Object subObj = sub.get("customFieldValue");
        customFieldValue = subObj == null ? null : new FieldValueListType(subObj);
        filteringLevel = (Integer) sub.get("filteringLevel");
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
     * Deprecated, yet still read, written, printed and compared like every other field.
     */
    @Deprecated
    public Integer getTraceEnabled() {
        return traceEnabled;
    }

    @Deprecated
    public void setTraceEnabled(Integer traceEnabled) {
        this.traceEnabled = traceEnabled;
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

    /**
     * Each null field is skipped. For example, a fresh instance after setDescription(null)
     * serializes eight keys, with description simply missing.
     */
    public Map toXmlRpcObj() {
        Map result = new HashMap();
        if (name != null)
            result.put("name", name);
        if (description != null)
            result.put("description", description);
        if (connectionType != null)
            result.put("connectionType", connectionType);
        if (phoneNumber != null)
            result.put("phoneNumber", phoneNumber);
        if (lanIp != null)
            result.put("lanIp", lanIp);
        if (subnetMask != null)
            result.put("subnetMask", subnetMask);
        if (traceEnabled != null)
            result.put("traceEnabled", traceEnabled);
        // The custom field list is converted through its own toXmlRpcObj rather than stored as is.
        if (customFieldValue != null)
            result.put("customFieldValue", customFieldValue.toXmlRpcObj());
        if (filteringLevel != null)
            result.put("filteringLevel", filteringLevel);
        return result;
    }

    /**
     * Build a print friendly description of this object.
     */
    @Override
    public String toString() {
        // Every present field ends with a comma and space, so the text closes with ", }"; null
        // fields are omitted.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName() + "={");
        if (name != null)
            sb.append("name=" + name + ", ");
        if (description != null)
            sb.append("description=" + description + ", ");
        if (connectionType != null)
            sb.append("connectionType=" + connectionType + ", ");
        if (phoneNumber != null)
            sb.append("phoneNumber=" + phoneNumber + ", ");
        if (lanIp != null)
            sb.append("lanIp=" + lanIp + ", ");
        if (subnetMask != null)
            sb.append("subnetMask=" + subnetMask + ", ");
        if (traceEnabled != null)
            sb.append("traceEnabled=" + traceEnabled + ", ");
        if (customFieldValue != null)
            sb.append("customFieldValue=" + customFieldValue.toString() + ", ");
        if (filteringLevel != null)
            sb.append("filteringLevel=" + filteringLevel + ", ");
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
            // The same reference skips the field comparison.
            return true;
        }
        // check type and cast value
        if (!(o instanceof DeviceParam))
            return false;
        // Compares all nine fields with EqualsBuilder, counting two nulls as equal;
        // customFieldValue matches only as far as FieldValueListType's own equals allows.
        DeviceParam other = (DeviceParam) o;
        // compare each field
        return new EqualsBuilder().append(name, other.name).append(description, other.description)
                .append(connectionType, other.connectionType).append(phoneNumber, other.phoneNumber)
                .append(lanIp, other.lanIp).append(subnetMask, other.subnetMask)
                .append(traceEnabled, other.traceEnabled).append(customFieldValue, other.customFieldValue)
                .append(filteringLevel, other.filteringLevel).isEquals();
    }

    /**
     * Return a hash code built on the basis of all the information stored in
     * this object.
     *
     * @return Hash code
     */
    @Override
    public int hashCode() {
        // Uses the same fields as equals so that equal params hash alike; HashCodeBuilder requires
        // both seeds to be odd.
        return new HashCodeBuilder(19, 31).append(name).append(description).append(connectionType)
                .append(phoneNumber).append(lanIp).append(subnetMask).append(traceEnabled)
                .append(customFieldValue).append(filteringLevel).toHashCode();
    }
}
