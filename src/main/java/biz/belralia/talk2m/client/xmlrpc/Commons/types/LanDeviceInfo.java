/*
 * Holds one LAN device record exchanged over XML-RPC: identity and address fields, a port string,
 * a set of m2web-prefixed settings and a custom-permission group list. The Object constructor logs
 * its raw input and then, for a Map, copies each struct value into a field. toXmlRpcObj rebuilds
 * the struct and leaves out null fields, while toString, equals and hashCode run over the same
 * thirteen fields in one fixed order. Only customPermissionGrouplist is a nested type, converted
 * through ListType in both directions; the other fields pass through as Integer, String or
 * Boolean.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class LanDeviceInfo {

    private Integer id;

    private String name;

    private String description;

    private String ip;

    /**
     * Kept as a single String, not a list of numbers, and copied to and from the struct unchanged.
     */
    private String ports;

    private Integer m2webPort;

    private String m2webProtocol;

    private Integer m2webColorDepth;

    private Integer m2webColorDepthLowBandwidth;

    /**
     * This is a boxed Boolean, so it is null when a Map read lacks the key, and unboxing it in a
     * condition then throws NullPointerException.
     */
    private Boolean m2webRdpUseNetworkLevelAuthentication;

    private String m2webHomePage;

    private Boolean hasCustomPermission;

    /**
     * Its key is spelled "CustomPermissionGrouplist", leading capital included.
     */
    private ListType customPermissionGrouplist;

    /**
     * Every field gets a non-null default, false for both flags and an empty ListType for the
     * group list, so toXmlRpcObj on a fresh instance emits all thirteen keys.
     */
    public LanDeviceInfo() {

        id = 0;
        name = "";
        description = "";
        ip = "";
        ports = "";
        m2webPort = 0;
        m2webProtocol = "";
        m2webColorDepth = 0;
        m2webColorDepthLowBandwidth = 0;
        m2webRdpUseNetworkLevelAuthentication = false;
        m2webHomePage = "";
        hasCustomPermission = false;
        customPermissionGrouplist = new ListType();

    }

    /**
     * Convert from the xml-rpc response element
     *
     * @param obj
     */
    public LanDeviceInfo(Object obj) {

        // Applies the same defaults as the no-argument constructor before the type check, so any
        // non-Map input, null included, ends up equal to new LanDeviceInfo().
        id = 0;
        name = "";
        description = "";
        ip = "";
        ports = "";
        m2webPort = 0;
        m2webProtocol = "";
        m2webColorDepth = 0;
        m2webColorDepthLowBandwidth = 0;
        m2webRdpUseNetworkLevelAuthentication = false;
        m2webHomePage = "";
        hasCustomPermission = false;
        customPermissionGrouplist = new ListType();

        // Logs the raw argument at info level through Android's Log under the tag UNDERSIDE. This
        // happens before the type check, so non-Map and null inputs are logged too.
        Log.i("UNDERSIDE", "LanDeviceInfo: "+obj);

        if (!(obj instanceof Map)) {
            return;
        }
        Map map = (Map) obj;

        id = (Integer) map.get("id");
        name = (String) map.get("name");
        description = (String) map.get("description");
        ip = (String) map.get("ip");
        ports = (String) map.get("ports");
        m2webPort = (Integer) map.get("m2webPort");
        m2webProtocol = (String) map.get("m2webProtocol");
        m2webColorDepth = (Integer) map.get("m2webColorDepth");
        m2webColorDepthLowBandwidth = (Integer) map.get("m2webColorDepthLowBandwidth");
        // Both flags are cast to Boolean, so an Integer such as 0 or 1 under these keys fails the
        // cast.
        m2webRdpUseNetworkLevelAuthentication = (Boolean) map.get("m2webRdpUseNetworkLevelAuthentication");
        m2webHomePage = (String) map.get("m2webHomePage");
        hasCustomPermission = (Boolean) map.get("hasCustomPermission");
            // Only this field goes through a nested constructor; the raw struct value is handed to
            // ListType as is.
            customPermissionGrouplist = map.get("CustomPermissionGrouplist") == null ? null : new ListType(map.get("CustomPermissionGrouplist"));

    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param val the id to set
     */
    public void setId(Integer val) {

        id = val;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param val the name to set
     */
    public void setName(String val) {

        name = val;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param val the description to set
     */
    public void setDescription(String val) {

        description = val;
    }

    /**
     * @return the ip
     */
    public String getIp() {
        return ip;
    }

    /**
     * @param val the ip to set
     */
    public void setIp(String val) {

        ip = val;
    }

    /**
     * @return the ports
     */
    public String getPorts() {
        return ports;
    }

    /**
     * @param val the ports to set
     */
    public void setPorts(String val) {

        ports = val;
    }

    /**
     * @return the m2webPort
     */
    public Integer getM2webPort() {
        return m2webPort;
    }

    /**
     * @param val the m2webPort to set
     */
    public void setM2webPort(Integer val) {

        // Stores any Integer, or null, as given, and toXmlRpcObj later sends it unchanged.
        m2webPort = val;
    }

    /**
     * @return the m2webProtocol
     */
    public String getM2webProtocol() {
        return m2webProtocol;
    }

    /**
     * @param val the m2webProtocol to set
     */
    public void setM2webProtocol(String val) {

        m2webProtocol = val;
    }

    /**
     * @return the m2webColorDepth
     */
    public Integer getM2webColorDepth() {
        return m2webColorDepth;
    }

    /**
     * @param val the m2webColorDepth to set
     */
    public void setM2webColorDepth(Integer val) {

        m2webColorDepth = val;
    }

    /**
     * @return the m2webColorDepthLowBandwidth
     */
    public Integer getM2webColorDepthLowBandwidth() {
        return m2webColorDepthLowBandwidth;
    }

    /**
     * @param val the m2webColorDepthLowBandwidth to set
     */
    public void setM2webColorDepthLowBandwidth(Integer val) {

        m2webColorDepthLowBandwidth = val;
    }

    /**
     * @return the m2webRdpUseNetworkLevelAuthentication
     */
    public Boolean getM2webRdpUseNetworkLevelAuthentication() {
        return m2webRdpUseNetworkLevelAuthentication;
    }

    /**
     * @param val the m2webRdpUseNetworkLevelAuthentication to set
     */
    public void setM2webRdpUseNetworkLevelAuthentication(Boolean val) {

        m2webRdpUseNetworkLevelAuthentication = val;
    }

    /**
     * @return the m2webHomePage
     */
    public String getM2webHomePage() {
        return m2webHomePage;
    }

    /**
     * @param val the m2webHomePage to set
     */
    public void setM2webHomePage(String val) {

        m2webHomePage = val;
    }

    /**
     * @return the hasCustomPermission
     */
    public Boolean getHasCustomPermission() {
        return hasCustomPermission;
    }

    /**
     * @param val the hasCustomPermission to set
     */
    public void setHasCustomPermission(Boolean val) {

        hasCustomPermission = val;
    }

    /**
     * @return the customPermissionGrouplist
     */
    public ListType getCustomPermissionGrouplist() {
        // Returns the stored ListType itself, so changes made through it alter this object's
        // serialized map, equality and hash.
        return customPermissionGrouplist;
    }

    /**
     * @param val the customPermissionGrouplist to set
     */
    public void setCustomPermissionGrouplist(ListType val) {

        customPermissionGrouplist = val;
    }

    /**
     * @return this object as a Map xml-rpc element
     */
    public Map toXmlRpcObj() {

        // Adds one entry per non-null field, under the same keys the Map constructor reads. The
        // group list is converted by ListType.toXmlRpcObj and stored under the capitalized key.
        HashMap rval = new HashMap();

        if (id != null) {
            rval.put("id", id);
        }
        if (name != null) {
            rval.put("name", name);
        }
        if (description != null) {
            rval.put("description", description);
        }
        if (ip != null) {
            rval.put("ip", ip);
        }
        if (ports != null) {
            rval.put("ports", ports);
        }
        if (m2webPort != null) {
            rval.put("m2webPort", m2webPort);
        }
        if (m2webProtocol != null) {
            rval.put("m2webProtocol", m2webProtocol);
        }
        if (m2webColorDepth != null) {
            rval.put("m2webColorDepth", m2webColorDepth);
        }
        if (m2webColorDepthLowBandwidth != null) {
            rval.put("m2webColorDepthLowBandwidth", m2webColorDepthLowBandwidth);
        }
        if (m2webRdpUseNetworkLevelAuthentication != null) {
            rval.put("m2webRdpUseNetworkLevelAuthentication", m2webRdpUseNetworkLevelAuthentication);
        }
        if (m2webHomePage != null) {
            rval.put("m2webHomePage", m2webHomePage);
        }
        if (hasCustomPermission != null) {
            rval.put("hasCustomPermission", hasCustomPermission);
        }
        if (customPermissionGrouplist != null) {
            rval.put("CustomPermissionGrouplist", customPermissionGrouplist.toXmlRpcObj());
        }
        return rval;

    }

    /**
     * String representation of this object
     */
    @Override
    public String toString() {

        // Prints only non-null fields, each followed by a comma and a space. The group list is
        // labeled with the capitalized key, not the field name. A device with only id 3 set prints
        // the class name followed by ={id=3, }.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName()).append("={");
        if (id != null) {
            sb.append("id=").append(id).append(", ");
        }
        if (name != null) {
            sb.append("name=").append(name).append(", ");
        }
        if (description != null) {
            sb.append("description=").append(description).append(", ");
        }
        if (ip != null) {
            sb.append("ip=").append(ip).append(", ");
        }
        if (ports != null) {
            sb.append("ports=").append(ports).append(", ");
        }
        if (m2webPort != null) {
            sb.append("m2webPort=").append(m2webPort).append(", ");
        }
        if (m2webProtocol != null) {
            sb.append("m2webProtocol=").append(m2webProtocol).append(", ");
        }
        if (m2webColorDepth != null) {
            sb.append("m2webColorDepth=").append(m2webColorDepth).append(", ");
        }
        if (m2webColorDepthLowBandwidth != null) {
            sb.append("m2webColorDepthLowBandwidth=").append(m2webColorDepthLowBandwidth).append(", ");
        }
        if (m2webRdpUseNetworkLevelAuthentication != null) {
            sb.append("m2webRdpUseNetworkLevelAuthentication=").append(m2webRdpUseNetworkLevelAuthentication).append(", ");
        }
        if (m2webHomePage != null) {
            sb.append("m2webHomePage=").append(m2webHomePage).append(", ");
        }
        if (hasCustomPermission != null) {
            sb.append("hasCustomPermission=").append(hasCustomPermission).append(", ");
        }
        if (customPermissionGrouplist != null) {
            sb.append("CustomPermissionGrouplist=").append(customPermissionGrouplist.toString()).append(", ");
        }
        return sb.append("}").toString();

    }

    /**
     * Compare this object with another object
     *
     * @param obj
     * @return true if objects are equal, false otherwise
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof LanDeviceInfo)) {
            return false;
        }
        LanDeviceInfo other = (LanDeviceInfo) obj;

        // EqualsBuilder compares all thirteen fields with null-safe equals, so a null flag differs
        // from false and a null list differs from an empty ListType.
        return new EqualsBuilder().
                append(id, other.id).
                append(name, other.name).
                append(description, other.description).
                append(ip, other.ip).
                append(ports, other.ports).
                append(m2webPort, other.m2webPort).
                append(m2webProtocol, other.m2webProtocol).
                append(m2webColorDepth, other.m2webColorDepth).
                append(m2webColorDepthLowBandwidth, other.m2webColorDepthLowBandwidth).
                append(m2webRdpUseNetworkLevelAuthentication, other.m2webRdpUseNetworkLevelAuthentication).
                append(m2webHomePage, other.m2webHomePage).
                append(hasCustomPermission, other.hasCustomPermission).
                append(customPermissionGrouplist, other.customPermissionGrouplist).
                isEquals();

    }

    /**
     * Get hashcode of this object
     */
    @Override
    public int hashCode() {

        // Hashes the same thirteen fields as equals, in the same order, so equal instances hash
        // alike. Each step multiplies the running total, starting at 19, by 31 and adds the
        // field's hash, giving for example 19*31+3=592 after id 3.
        return new HashCodeBuilder(19, 31).
                append(id).
                append(name).
                append(description).
                append(ip).
                append(ports).
                append(m2webPort).
                append(m2webProtocol).
                append(m2webColorDepth).
                append(m2webColorDepthLowBandwidth).
                append(m2webRdpUseNetworkLevelAuthentication).
                append(m2webHomePage).
                append(hasCustomPermission).
                append(customPermissionGrouplist).
                toHashCode();

    }

}
