/*
 * Holds an Integer id and four strings and converts them to and from the Map form used for
 * XML-RPC. The Object constructor reads each field by key from a Map, and toXmlRpcObj writes the
 * non-null fields back under the same keys. equals and hashCode cover the same five fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class VPNServerInfo {
    /**
     * These defaults survive only the no-argument constructor or a non-Map argument. Reading a Map
     * replaces all five fields and leaves null for any missing key.
     */
    private Integer id = 0;
    private String clientAddress = "";
    private String deviceAddress = "";
    private String name = "";
    private String friendlyName = "";

    public VPNServerInfo() {
    }

    /**
     * A value of the wrong type, such as a Long or a String under id, makes its cast throw
     * ClassCastException.
     */
    public VPNServerInfo(Object xmlRpcObj) {
        if ((xmlRpcObj instanceof Map)) {
            Map m = (Map) xmlRpcObj;
            this.id = ((Integer) m.get("id"));
            this.clientAddress = ((String) m.get("clientAddress"));
            this.deviceAddress = ((String) m.get("deviceAddress"));
            this.name = ((String) m.get("name"));
            this.friendlyName = ((String) m.get("friendlyName"));
        }
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getClientAddress() {
        return this.clientAddress;
    }

    public void setClientAddress(String clientAddress) {
        this.clientAddress = clientAddress;
    }

    public String getDeviceAddress() {
        return this.deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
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

    /**
     * Leaves out null fields, so an instance read from a Map without friendlyName produces a map
     * without that key. A default-constructed instance yields all five keys, with id 0 and empty
     * strings.
     */
    public Map toXmlRpcObj() {
        Map xmlRpcObj = new HashMap();
        if (this.id != null) {
            xmlRpcObj.put("id", this.id);
        }
        if (this.clientAddress != null) {
            xmlRpcObj.put("clientAddress", this.clientAddress);
        }
        if (this.deviceAddress != null) {
            xmlRpcObj.put("deviceAddress", this.deviceAddress);
        }
        if (this.name != null) {
            xmlRpcObj.put("name", this.name);
        }
        if (this.friendlyName != null) {
            xmlRpcObj.put("friendlyName", this.friendlyName);
        }
        return xmlRpcObj;
    }

    /**
     * Each present field ends with ", ", so an instance holding only id 7 prints
     * ...VPNServerInfo={id=7, }.
     */
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(getClass().getName() + "={");
        if (this.id != null) {
            result.append("id=" + this.id + ", ");
        }
        if (this.clientAddress != null) {
            result.append("clientAddress=" + this.clientAddress + ", ");
        }
        if (this.deviceAddress != null) {
            result.append("deviceAddress=" + this.deviceAddress + ", ");
        }
        if (this.name != null) {
            result.append("name=" + this.name + ", ");
        }
        if (this.friendlyName != null) {
            result.append("friendlyName=" + this.friendlyName + ", ");
        }
        result.append("}");
        return result.toString();
    }

    /**
     * EqualsBuilder compares the fields null-safely, one by one. Because the check uses
     * instanceof, subclass instances can also match.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VPNServerInfo)) {
            return false;
        }
        VPNServerInfo rhs = (VPNServerInfo) obj;
        return new EqualsBuilder().append(this.id, rhs.id).append(this.clientAddress, rhs.clientAddress).append(this.deviceAddress, rhs.deviceAddress).append(this.name, rhs.name).append(this.friendlyName, rhs.friendlyName).isEquals();
    }

    /**
     * Hashes exactly the fields that equals compares, in the same order, so equal instances share
     * a hash code.
     */
    public int hashCode() {
        return new HashCodeBuilder(19, 31).append(this.id).append(this.clientAddress).append(this.deviceAddress).append(this.name).append(this.friendlyName).toHashCode();
    }
}
