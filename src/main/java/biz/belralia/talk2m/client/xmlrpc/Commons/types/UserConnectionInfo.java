/*
 * Holds one user's connection record and converts it to and from the plain map form used for
 * XML-RPC values. The Map constructor and toXmlRpcObj are inverse steps: the constructor reads
 * values by key, and toXmlRpcObj writes the same keys back, leaving out any null field. Dates go
 * through XmlRpcDateUtils in both directions, and the four id lists go through ListType's own map
 * conversion. equals, hashCode and toString cover the same nine fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class UserConnectionInfo {

    private Integer id;
    private String  vpnIp;
    private Integer connectionStatus;
    private Date    lastStatusDate;

    /**
     * The id lists start as empty ListType instances, but building from a map that lacks a key
     * leaves that list null, so readers of these getters must allow for null.
     */
    private ListType connectedDeviceIds;
    private ListType clientConnectedDeviceIds;
    
    private ListType allowedLanDeviceIds;
    private ListType allowedServiceIds;
    private Integer  forciblyDisconnectedBy;

    /**
     * Every field gets a non-null default except lastStatusDate, so toXmlRpcObj on a fresh
     * instance emits every key but lastStatusDate.
     */
    public UserConnectionInfo() {
        super();
        this.id                     = 0;
        this.vpnIp                  = "";
        this.connectionStatus       = 0;
        this.lastStatusDate         = null;
        this.connectedDeviceIds     = new ListType();
        this.clientConnectedDeviceIds = new ListType();
        this.allowedLanDeviceIds    = new ListType();
        this.allowedServiceIds      = new ListType();
        this.forciblyDisconnectedBy = 0;
    }

    /**
     * A src that is not a Map, including null, keeps the same defaults as the no-argument
     * constructor.
     */
    public UserConnectionInfo(Object src) {
        super();
        this.id                     = 0;
        this.vpnIp                  = "";
        this.connectionStatus       = 0;
        this.lastStatusDate         = null;
        this.connectedDeviceIds     = new ListType();
        this.clientConnectedDeviceIds = new ListType();
        this.allowedLanDeviceIds    = new ListType();
        this.allowedServiceIds      = new ListType();
        this.forciblyDisconnectedBy = 0;

        if (src instanceof Map) {
            final Map res = (Map) src;

            // Once src is a Map, each read replaces its default, so an absent key leaves the field
            // null rather than 0 or "". A value of another type throws ClassCastException at the
            // cast.
            this.id = (Integer) res.get("id");
            this.vpnIp= (String) res.get("vpnIp");
            this.connectionStatus = (Integer) res.get("connectionStatus");

            // The date arrives as a string for XmlRpcDateUtils.parseDate, and toXmlRpcObj writes
            // it back with encodeDate, so the two must share one format; a non-string value fails
            // the cast.
            final Object obj_lastStatusDate = res.get("lastStatusDate");
            this.lastStatusDate =   obj_lastStatusDate == null ? null : XmlRpcDateUtils.parseDate((String) obj_lastStatusDate);
            
            // Each present list value is handed to the ListType(Object) constructor to unpack; a
            // missing one becomes null, not an empty list.
            final Object obj_connectedDeviceIds = res.get("connectedDeviceIds");
            this.connectedDeviceIds = obj_connectedDeviceIds == null ? null : new ListType(obj_connectedDeviceIds);
            
            final Object obj_clientConnectedDeviceIds = res.get("clientConnectedDeviceIds");
            this.clientConnectedDeviceIds = obj_clientConnectedDeviceIds == null ? null : new ListType(obj_clientConnectedDeviceIds);
            
            final Object obj_AllowedLanDeviceIds = res.get("allowedLanDeviceIds");
            this.allowedLanDeviceIds    = obj_AllowedLanDeviceIds == null ? null : new ListType(obj_AllowedLanDeviceIds);
            
            final Object obj_AllowedServiceIds = res.get("allowedServiceIds");
            this.allowedServiceIds      = obj_AllowedServiceIds == null ? null : new ListType(obj_AllowedServiceIds);
            
            this.forciblyDisconnectedBy = (Integer) res.get("forciblyDisconnectedBy");
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVpnIp() {
        return vpnIp;
    }

    public void setVpnIp(String vpnIp) {
        this.vpnIp = vpnIp;
    }

    public Integer getConnectionStatus() {
        return connectionStatus;
    }

    public void setConnectionStatus(Integer connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public Date getLastStatusDate() {
        return lastStatusDate;
    }

    public void setLastStatusDate(Date lastStatusDate) {
        this.lastStatusDate = lastStatusDate;
    }

    public ListType getConnectedDeviceIds() {
        return connectedDeviceIds;
    }

    public void setConnectedDeviceIds(ListType connectedDeviceIds) {
        this.connectedDeviceIds = connectedDeviceIds;
    }
    
    public ListType getClientConnectedDeviceIds() {
        return clientConnectedDeviceIds;
    }

    public void setClientConnectedDeviceIds(ListType clientConnectedDeviceIds) {
        this.clientConnectedDeviceIds = clientConnectedDeviceIds;
    }

    public ListType getAllowedLanDeviceIds() {
        return allowedLanDeviceIds;
    }

    public void setAllowedLanDeviceIds(ListType allowedLanDeviceIds) {
        this.allowedLanDeviceIds = allowedLanDeviceIds;
    }

    public ListType getAllowedServiceIds() {
        return allowedServiceIds;
    }

    public void setAllowedServiceIds(ListType allowedServiceIds) {
        this.allowedServiceIds = allowedServiceIds;
    }

    public Integer getForciblyDisconnectedBy() {
        return forciblyDisconnectedBy;
    }

    public void setForciblyDisconnectedBy(Integer forciblyDisconnectedBy) {
        this.forciblyDisconnectedBy = forciblyDisconnectedBy;
    }

    public Map toXmlRpcObj() {
        final Map res = new HashMap();

        if (this.id != null) {
            res.put("id", this.id);
        }

        if (this.vpnIp != null) {
            res.put("vpnIp", this.vpnIp);
        }

        if (this.connectionStatus != null) {
            res.put("connectionStatus", this.connectionStatus);
        }

        if (this.lastStatusDate != null) {
            // The Date is written back as the encoded string form that the Map constructor parses.
            res.put("lastStatusDate", XmlRpcDateUtils.encodeDate(this.lastStatusDate));
        }

        if (this.connectedDeviceIds != null) {
            // Nested lists are converted by ListType.toXmlRpcObj, so the map holds their XML-RPC
            // form rather than the ListType objects themselves.
            res.put("connectedDeviceIds", this.connectedDeviceIds.toXmlRpcObj());
        }

        if (this.clientConnectedDeviceIds != null) {
            res.put("clientConnectedDeviceIds", this.clientConnectedDeviceIds.toXmlRpcObj());
        }

        if (this.allowedLanDeviceIds != null) {
            res.put("allowedLanDeviceIds", this.allowedLanDeviceIds.toXmlRpcObj());
        }

        if (this.allowedServiceIds != null) {
            res.put("allowedServiceIds", this.allowedServiceIds.toXmlRpcObj());
        }

        if (this.forciblyDisconnectedBy != null) {
            res.put("forciblyDisconnectedBy", this.forciblyDisconnectedBy);
        }

        return res;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();

        // Each present field is followed by ", ", so the text ends with ", }" whenever any field
        // is set. A default instance prints id=0, vpnIp=, connectionStatus=0, the four lists and
        // forciblyDisconnectedBy=0, then ", }".
        builder.append(this.getClass().getName() + "={");

        if (this.id != null) {
            builder.append("id=" + this.id + ", ");
        }

        if (this.vpnIp!= null) {
            builder.append("vpnIp=" + this.vpnIp + ", ");
        }

        if (this.connectionStatus != null) {
            builder.append("connectionStatus=" + this.connectionStatus + ", ");
        }

        if (this.lastStatusDate!= null) {
            builder.append("lastStatusDate=" + XmlRpcDateUtils.encodeDate(this.lastStatusDate) + ", ");
        }

        if (this.connectedDeviceIds!= null) {
            builder.append("connectedDeviceIds=" + this.connectedDeviceIds.toString() + ", ");
        }

        if (this.clientConnectedDeviceIds!= null) {
            builder.append("clientConnectedDeviceIds=" + this.clientConnectedDeviceIds.toString() + ", ");
        }

        if (this.allowedLanDeviceIds!= null) {
            builder.append("allowedLanDeviceIds=" + this.allowedLanDeviceIds.toString() + ", ");
        }

        if (this.allowedServiceIds!= null) {
            builder.append("allowedServiceIds=" + this.allowedServiceIds.toString() + ", ");
        }

        if (this.forciblyDisconnectedBy != null) {
            builder.append("forciblyDisconnectedBy=" + this.forciblyDisconnectedBy + ", ");
        }

        builder.append("}");

        return builder.toString();
    }

    @Override
    public boolean equals(Object other) {
        // The identity check returns early. The instanceof check also rejects null, since
        // instanceof is false for null.
        if (other == this)
            return true;

        if (!(other instanceof UserConnectionInfo))
            return false;

        final UserConnectionInfo info = (UserConnectionInfo) other;

        // All nine fields take part, and the list fields are compared through ListType's own
        // equals. Two instances built from the same map compare equal only if ListType's
        // comparison treats the two unpacked lists as equal.
        return new EqualsBuilder().
                append(this.id, info.id).
                append(this.vpnIp, info.vpnIp).
                append(this.connectionStatus, info.connectionStatus).
                append(this.lastStatusDate, info.lastStatusDate).
                append(this.connectedDeviceIds, info.connectedDeviceIds).
                append(this.clientConnectedDeviceIds, info.clientConnectedDeviceIds).
                append(this.allowedLanDeviceIds, info.allowedLanDeviceIds).
                append(this.allowedServiceIds, info.allowedServiceIds).
                append(this.forciblyDisconnectedBy, info.forciblyDisconnectedBy).isEquals();
		}

    @Override
    public int hashCode() {
        // Uses the same nine fields as equals, so equal objects hash alike. The fields can change
        // through the setters, so changing one after the object is stored as a HashMap key or
        // HashSet element changes its hash and leaves it under the old bucket.
        return new HashCodeBuilder(19, 31).
                append(this.id).
                append(this.vpnIp).
                append(this.connectionStatus).
                append(this.lastStatusDate).
                append(this.connectedDeviceIds).
                append(this.clientConnectedDeviceIds).      
                append(this.allowedLanDeviceIds).
                append(this.allowedServiceIds).
                append(this.forciblyDisconnectedBy).toHashCode();
    }

}
