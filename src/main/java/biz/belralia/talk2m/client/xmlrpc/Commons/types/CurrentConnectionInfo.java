/*
 * Carries one current connection record, a start date plus device, user and reserved integers, and
 * converts it to and from the map form used over XML-RPC. The Object constructor reads that map
 * and parses the since value from a string into a Date. toXmlRpcObj writes it back with the date
 * re-encoded and null fields omitted. equals and hashCode cover the same four fields, so equal
 * instances hash alike.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * @defStructName CurrentConnectionInfo
 */
public class CurrentConnectionInfo
{
    /** @fieldName since */
    private Date since;

    /** @fieldName deviceId */
    private Integer deviceId;

    /** @fieldName userId */
    private Integer userId;

    /** @fieldName reserved */
    private Integer reserved;

    /**
     * Default constructor
     * 
     * @argName none
     */
    public CurrentConnectionInfo()
    {
        // since is the only field that starts null, so a fresh instance serializes deviceId,
        // userId and reserved as zero but sends no since key.
        since = null;
        deviceId = 0;
        userId = 0;
        reserved = 0;
    }

    /**
     * Constructor that initializes struct's fields with the struct value object passed in argument.
     * 
     * @argName valueObj
     */
    public CurrentConnectionInfo(Object valueObj)
    {
        since = null;
        deviceId = 0;
        userId = 0;
        reserved = 0;

        // A non-Map argument, null included, keeps the defaults set above.
        if(!(valueObj instanceof Map))
        {
            return;
        }

        Map valueMap = (Map)valueObj;

        Object sinceVal = valueMap.get("since");
        // The date travels as a string. A missing key gives null, and a present value that is not
        // a String throws ClassCastException.
        since = (sinceVal!=null?XmlRpcDateUtils.parseDate((String)sinceVal):null);

        // A missing key sets the field to null rather than zero, and a non-Integer value throws
        // ClassCastException.
        deviceId = (Integer)valueMap.get("deviceId");

        userId = (Integer)valueMap.get("userId");

        reserved = (Integer)valueMap.get("reserved");
    }

    /** @defName since */
    public Date getSince()
    {
        return since;
    }

    public void setSince(Date since)
    {
        this.since = since;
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

    /** @defName userId */
    public Integer getUserId()
    {
        return userId;
    }

    public void setUserId(Integer userId)
    {
        this.userId = userId;
    }

    /** @defName reserved */
    public Integer getReserved()
    {
        return reserved;
    }

    public void setReserved(Integer reserved)
    {
        this.reserved = reserved;
    }

    /** @defName toXmlRpcObj */
    public Map toXmlRpcObj()
    {
        // Keys match those the Object constructor reads; null fields are left out rather than sent
        // as null.
        Map valueObj = new HashMap();

        if(since != null)
        {
            valueObj.put("since", XmlRpcDateUtils.encodeDate(since));
        }

        if(deviceId != null)
        {
            valueObj.put("deviceId", deviceId);
        }

        if(userId != null)
        {
            valueObj.put("userId", userId);
        }

        if(reserved != null)
        {
            valueObj.put("reserved", reserved);
        }

        return valueObj;
    }

    /** @defName toString */
    public String toString()
    {
        // With only deviceId 3 set, the result is the runtime class name followed by ={deviceId=3,
        // }. Every entry, the last included, carries a trailing ", ".
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(getClass().getName()+"={");

        if(since != null)
        {
            strBuilder.append("since="+XmlRpcDateUtils.encodeDate(since)+", ");
        }

        if(deviceId != null)
        {
            strBuilder.append("deviceId="+deviceId+", ");
        }

        if(userId != null)
        {
            strBuilder.append("userId="+userId+", ");
        }

        if(reserved != null)
        {
            strBuilder.append("reserved="+reserved+", ");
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
        
        if(!(other instanceof CurrentConnectionInfo))
        {
            return false;
        }
       
        CurrentConnectionInfo that = (CurrentConnectionInfo)other;
        
        // EqualsBuilder counts two null fields as equal; dates compare by millisecond time through
        // Date.equals.
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.append(since, that.since);
        equalsBuilder.append(deviceId, that.deviceId);
        equalsBuilder.append(userId, that.userId);
        equalsBuilder.append(reserved, that.reserved);

        return equalsBuilder.isEquals();
    }

    /** @defName hashCode */
    public int hashCode()
    {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(19, 31);
        hashCodeBuilder.append(since);
        hashCodeBuilder.append(deviceId);
        hashCodeBuilder.append(userId);
        hashCodeBuilder.append(reserved);

        return hashCodeBuilder.toHashCode();
    }
}
