package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Java representation of ApplicationInfo type from Commons API
 * 
 * @xmlrpc.type struct
 */
public class ApplicationInfo {

    /**
     * Name of the application.
     */
    private String name = "";

    /**
     * Description of the application.
     */
    private String description = "";

    /**
     * Percentage of functionality supported by this application version.
     */
    private Double percentSupported = 0.0;

    /**
     * default constructor
     */
    public ApplicationInfo() {
        // empty
    }

    /**
     * assignment constructor
     */
    @SuppressWarnings("unchecked")
    public ApplicationInfo(Object xmlRpcObj) {
        // mapped assign
        if (xmlRpcObj instanceof Map) {
            // Only a Map input is decoded; any other argument, null included, keeps the defaults
            // of "" and 0.0.
            Map<?, ?> xmlRpcMap = (Map<?, ?>) xmlRpcObj;

            // Each key read overwrites its default, so a missing key leaves the field null rather
            // than "". A value of another type throws ClassCastException.
            name = (String) xmlRpcMap.get("name");
            description = (String) xmlRpcMap.get("description");
            // The cast needs a Double; an integer value in the map fails here.
            percentSupported = (Double) xmlRpcMap.get("percentSupported");
        }
    }

    /**
     * getter for name
     */
    public String getName() {
        return name;
    }

    /**
     * setter for name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * getter for description
     */
    public String getDescription() {
        return description;
    }

    /**
     * setter for description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * getter for percentSupported
     * 
     * @return Percentage of functionality supported by this application version.
     */
    public Double getPercentSupported() {
        return percentSupported;
    }

    /**
     * setter for percentSupported
     * 
     * @param percentSupported
     *            Percentage of functionality supported by this application version.
     */
    public void setPercentSupported(Double percentSupported) {
        this.percentSupported = percentSupported;
    }

    /**
     * get <code>Map</code> object
     * 
     */
    public Map<String, Object> toXmlRpcObj() {
        // Null fields are left out of the map rather than sent as null, so decoding the result
        // gives null back for them.
        Map<String, Object> xmlRpcMap = new HashMap<String, Object>();

        if (name != null) {
            xmlRpcMap.put("name", name);
        }
        if (description != null) {
            xmlRpcMap.put("description", description);
        }
        if (percentSupported != null) {
            xmlRpcMap.put("percentSupported", percentSupported);
        }

        return xmlRpcMap;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The text ends with ", }" when any field is set, e.g. "...ApplicationInfo={name=x, }".
        sb.append(getClass().getName() + "={");
        if (name != null) {
            sb.append("name=" + name + ", ");
        }
        if (description != null) {
            sb.append("description=" + description + ", ");
        }
        if (percentSupported != null) {
            sb.append("percentSupported=" + percentSupported + ", ");
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * @see org.apache.commons.lang3.builder.EqualsBuilder
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // instanceof rejects null and also accepts subclasses.
        if (!(obj instanceof ApplicationInfo)) {
            return false;
        }
        ApplicationInfo o = (ApplicationInfo) obj;
        // Compares the same three fields hashCode uses, so equal objects hash alike; two nulls
        // compare equal.
        return new EqualsBuilder().append(name, o.name).append(description, o.description).append(percentSupported, o.percentSupported).isEquals();
    }

    /**
     * @see org.apache.commons.lang3.builder.HashCodeBuilder
     */
    @Override
    public int hashCode() {
        // HashCodeBuilder requires both seeds to be odd; changing them changes every hash value.
        return new HashCodeBuilder(19, 31).append(name).append(description).append(percentSupported).toHashCode();
    }

}
