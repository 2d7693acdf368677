/*
 * Represents one device's connection state: its id, VPN address, status code, the ids of users
 * connected to it, two timestamps and a live-data hostname. It converts this state to and from the
 * map form used over XML-RPC. The Object constructor hands the raw user-id value to the ListType
 * constructor and parses both dates from strings. toXmlRpcObj reverses this, asking ListType for
 * its own XML-RPC form and encoding the dates. Null fields are left out of the map and of
 * toString, while equals and hashCode compare all seven fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DeviceConnectionInfo implements Serializable
{
    /** @fieldName deviceId */
    private Integer deviceId;

    /** @fieldName vpnIp */
    private String vpnIp;

    /** @fieldName connectionStatus */
    private Integer connectionStatus;

    /** @fieldName connectedUserIds */
    private ListType connectedUserIds;

    /** @fieldName lastStatusDate */
    private Date lastStatusDate;

    /** @fieldName offlineNotificationStartDate */
    private Date offlineNotificationStartDate;

    /** @fieldName liveDataHostname */
    private String liveDataHostname;

    /**
     * Default constructor
     * 
     * @argName none
     */
    public DeviceConnectionInfo()
    {
        // connectedUserIds starts as an empty ListType rather than null, so a fresh instance sends
        // that key. The two dates are the only fields left null.
        this.deviceId = 0;
        this.vpnIp = "";
        this.connectionStatus = 0;
        this.connectedUserIds = new ListType();
        this.lastStatusDate = null;
        this.offlineNotificationStartDate = null;
        this.liveDataHostname = "";
    }

    /**
     * Constructor that initializes struct's fields with the struct value object passed in argument.
     * 
     * @argName valueObj
     */
    public DeviceConnectionInfo(Object valueObj)
    {
        // Same defaults as the no-argument constructor. They survive only for a non-Map argument,
        // since a Map overwrites every field below.
        this.deviceId = 0;
        this.vpnIp = "";
        this.connectionStatus = 0;
        this.connectedUserIds = new ListType();
        this.lastStatusDate = null;
        this.offlineNotificationStartDate = null;
        this.liveDataHostname = "";

        // Null or any non-Map input returns here with the defaults above.
        if(!(valueObj instanceof Map))
        {
            return;
        }

        Map valueMap = (Map)valueObj;

        // A missing key sets these plain fields to null, replacing the defaults, and a value of
        // another type throws ClassCastException.
        this.deviceId = (Integer)valueMap.get("deviceId");

        this.vpnIp = (String)valueMap.get("vpnIp");

        this.connectionStatus = (Integer)valueMap.get("connectionStatus");

        // A missing key sets the field to null, not to the empty ListType made above, so
        // toXmlRpcObj then omits the key. A present value is passed unchanged to the ListType
        // constructor.
        Object connectedUserIdsVal = valueMap.get("connectedUserIds");
        this.connectedUserIds =
                (connectedUserIdsVal==null?null:new ListType(connectedUserIdsVal));

        // Both dates arrive as strings for XmlRpcDateUtils.parseDate. The two ternaries test null
        // in opposite order but both give null for a missing key.
        Object lastStatusDateVal = valueMap.get("lastStatusDate");
        this.lastStatusDate = (lastStatusDateVal==null?null:XmlRpcDateUtils.parseDate((String)lastStatusDateVal));

        Object offlineNotificationStartDateVal = valueMap.get("offlineNotificationStartDate");
        this.offlineNotificationStartDate =
                (offlineNotificationStartDateVal!=null?XmlRpcDateUtils.parseDate((String)offlineNotificationStartDateVal):null);

        this.liveDataHostname = (String)valueMap.get("liveDataHostname");
    }

    /** @defName deviceId */
    public Integer getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(Integer deviceId)
    {
        this.deviceId = deviceId;
    }

    /** @defName vpnIp */
    public String getVpnIp()
    {
        return vpnIp;
    }

    public void setVpnIp(String vpnIp)
    {
        this.vpnIp = vpnIp;
    }

    /** @defName connectionStatus */
    public Integer getConnectionStatus()
    {
        return connectionStatus;
    }

    public void setConnectionStatus(Integer connectionStatus)
    {
        this.connectionStatus = connectionStatus;
    }

    /** @defName connectedUserIds */
    public ListType getConnectedUserIds()
    {
        // Returns the stored ListType itself, so changes made through it show up in this object's
        // map, string, equality and hash.
        return connectedUserIds;
    }

    public void setConnectedUserIds(ListType connectedUserIds)
    {
        this.connectedUserIds = connectedUserIds;
    }

    /** @defName lastStatusDate */
    public Date getLastStatusDate()
    {
        return lastStatusDate;
    }

    public void setLastStatusDate(Date lastStatusDate)
    {
        this.lastStatusDate = lastStatusDate;
    }

    /** @defName offlineNotificationStartDate */
    public Date getOfflineNotificationStartDate()
    {
        return offlineNotificationStartDate;
    }

    public void setOfflineNotificationStartDate(Date offlineNotificationStartDate)
    {
        this.offlineNotificationStartDate = offlineNotificationStartDate;
    }

    /** @defName liveDataHostname */
    public String getLiveDataHostname()
    {
        return liveDataHostname;
    }

    public void setLiveDataHostname(String liveDataHostname)
    {
        this.liveDataHostname = liveDataHostname;
    }

    /** @defName toXmlRpcObj */
    @SuppressWarnings("rawtypes")
    public Map toXmlRpcObj()
    {
        // Mirrors the keys the Object constructor reads. The user-id list is nested as whatever
        // ListType.toXmlRpcObj returns, and the dates as encoded strings.
        Map valueObj = new HashMap();

        if(this.deviceId != null)
        {
            valueObj.put("deviceId", this.deviceId);
        }

        if(this.vpnIp != null)
        {
            valueObj.put("vpnIp", this.vpnIp);
        }

        if(this.connectionStatus != null)
        {
            valueObj.put("connectionStatus", this.connectionStatus);
        }

        // A null list, as left by a map without that key, is skipped instead of dereferenced.
        if(this.connectedUserIds != null)
        {
            valueObj.put("connectedUserIds", this.connectedUserIds.toXmlRpcObj());
        }

        if(this.lastStatusDate != null)
        {
            valueObj.put("lastStatusDate", XmlRpcDateUtils.encodeDate(this.lastStatusDate));
        }

        if(this.offlineNotificationStartDate != null)
        {
            valueObj.put("offlineNotificationStartDate", XmlRpcDateUtils.encodeDate(this.offlineNotificationStartDate));
        }

        if(this.liveDataHostname != null)
        {
            valueObj.put("liveDataHostname", this.liveDataHostname);
        }

        return valueObj;
    }

    /** @defName toString */
    public String toString()
    {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(getClass().getName()+"={");

        if(this.deviceId != null)
        {
            strBuilder.append("deviceId="+this.deviceId+", ");
        }

        if(this.vpnIp != null)
        {
            strBuilder.append("vpnIp="+this.vpnIp+", ");
        }

        if(this.connectionStatus != null)
        {
            strBuilder.append("connectionStatus="+this.connectionStatus+", ");
        }

        if(this.connectedUserIds != null)
        {
            // The list prints through ListType's own toString.
            strBuilder.append("connectedUserIds="+this.connectedUserIds.toString()+", ");
        }

        if(this.lastStatusDate != null)
        {
            strBuilder.append("lastStatusDate="+XmlRpcDateUtils.encodeDate(this.lastStatusDate)+", ");
        }

        if(this.offlineNotificationStartDate != null)
        {
            strBuilder.append("offlineNotificationStartDate="+XmlRpcDateUtils.encodeDate(this.offlineNotificationStartDate)+", ");
        }

        if(this.liveDataHostname != null)
        {
            strBuilder.append("liveDataHostname="+this.liveDataHostname+", ");
        }

        strBuilder.append("}");

        return strBuilder.toString();
    }

    /** @defName equals */
    public boolean equals(Object other)
    {
        if(other == this)
        {
           return true;
        }
        
        if(!(other instanceof DeviceConnectionInfo))
        {
            return false;
        }
       
        DeviceConnectionInfo that = (DeviceConnectionInfo)other;
        
        // EqualsBuilder counts two nulls as equal and otherwise calls equals on each value. The
        // user-id lists therefore match by ListType's equals, and the dates by millisecond time.
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.append(this.deviceId, that.deviceId);
        equalsBuilder.append(this.vpnIp, that.vpnIp);
        equalsBuilder.append(this.connectionStatus, that.connectionStatus);
        equalsBuilder.append(this.connectedUserIds, that.connectedUserIds);
        equalsBuilder.append(this.lastStatusDate, that.lastStatusDate);
        equalsBuilder.append(this.offlineNotificationStartDate, that.offlineNotificationStartDate);
        equalsBuilder.append(this.liveDataHostname, that.liveDataHostname);

        return equalsBuilder.isEquals();
    }

    /** @defName hashCode */
    public int hashCode()
    {
        // Hashes the same seven fields that equals compares, so equal instances get equal hashes.
        // The seed 19 and multiplier 31 are the odd, non-zero pair that HashCodeBuilder requires.
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(19, 31);
        hashCodeBuilder.append(this.deviceId);
        hashCodeBuilder.append(this.vpnIp);
        hashCodeBuilder.append(this.connectionStatus);
        hashCodeBuilder.append(this.connectedUserIds);
        hashCodeBuilder.append(this.lastStatusDate);
        hashCodeBuilder.append(this.offlineNotificationStartDate);
        hashCodeBuilder.append(this.liveDataHostname);

        return hashCodeBuilder.toHashCode();
    }
}
