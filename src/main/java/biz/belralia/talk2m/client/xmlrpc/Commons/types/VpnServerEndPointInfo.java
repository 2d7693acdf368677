/*
 * Holds an Integer id, two strings and a nested EndPointsList, and converts them to and from the
 * Map form used for XML-RPC. The nested list sits under the key "EndPoints", with a capital E,
 * unlike the other keys. Reading and writing use the same spelling, so a round trip keeps it.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class VpnServerEndPointInfo {
    private Integer id = 0;
    private String name = "";
    private String friendlyName = "";
    /**
     * The default is an empty EndPointsList; a Map without an EndPoints key sets this field to
     * null instead.
     */
    private EndPointsList endPoints = new EndPointsList();

    public VpnServerEndPointInfo() {
    }

    /**
     * A non-Map argument is ignored and the defaults stay. A value of the wrong type makes its
     * cast throw ClassCastException.
     */
    public VpnServerEndPointInfo(Object xmlRpcObj) {
        if ((xmlRpcObj instanceof Map)) {
            Map m = (Map) xmlRpcObj;
            this.id = ((Integer) m.get("id"));
            this.name = ((String) m.get("name"));
            this.friendlyName = ((String) m.get("friendlyName"));
            Object obj = m.get("EndPoints");
            // The raw value is passed unchanged to the EndPointsList constructor.
            this.endPoints = (obj == null ? null : new EndPointsList(obj));
        }
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFriendlyName() {
        return this.friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public EndPointsList getEndPoints() {
        return this.endPoints;
    }

    public void setEndPoints(EndPointsList endPoints) {
        this.endPoints = endPoints;
    }

    public Map toXmlRpcObj() {
        Map xmlRpcObj = new HashMap();
        if (this.id != null) {
            xmlRpcObj.put("id", this.id);
        }
        if (this.name != null) {
            xmlRpcObj.put("name", this.name);
        }
        if (this.friendlyName != null) {
            xmlRpcObj.put("friendlyName", this.friendlyName);
        }
        if (this.endPoints != null) {
            // Writes the nested list's own XML-RPC form, not the list object.
            xmlRpcObj.put("EndPoints", this.endPoints.toXmlRpcObj());
        }
        return xmlRpcObj;
    }

    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(getClass().getName() + "={");
        if (this.id != null) {
            result.append("id=" + this.id + ", ");
        }
        if (this.name != null) {
            result.append("name=" + this.name + ", ");
        }
        if (this.friendlyName != null) {
            result.append("friendlyName=" + this.friendlyName + ", ");
        }
        if (this.endPoints != null) {
            // Labelled with the XML-RPC key spelling, EndPoints, rather than the field name.
            result.append("EndPoints=" + this.endPoints.toString() + ", ");
        }
        result.append("}");
        return result.toString();
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VpnServerEndPointInfo)) {
            return false;
        }
        VpnServerEndPointInfo rhs = (VpnServerEndPointInfo) obj;
        // endPoints is compared through its own equals, and hashCode below hashes the same four
        // fields in the same order.
        return new EqualsBuilder().append(this.id, rhs.id).append(this.name, rhs.name).append(this.friendlyName, rhs.friendlyName).append(this.endPoints, rhs.endPoints).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder(19, 31)
                .append(this.id).append(this.name).append(this.friendlyName).append(this.endPoints)
                .toHashCode();
    }
}
