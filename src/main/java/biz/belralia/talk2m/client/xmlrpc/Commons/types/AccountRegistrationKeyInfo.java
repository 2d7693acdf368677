/*
 * Holds a registration key with the dates it was created and revoked, and converts it to and from
 * an XML-RPC map. The Map constructor reads "key", "createdOn" and "revokedOn", parsing the date
 * strings through XmlRpcDateUtils. toXmlRpcObj writes back only the non-null fields and encodes
 * the dates the same way. equals and hashCode use all three fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class AccountRegistrationKeyInfo
  {
    public AccountRegistrationKeyInfo()
      {
        key = "";
            createdOn = null;
        revokedOn = null;
      }

    /**
     * Input that is not a Map, null included, leaves key empty and both dates null. A Map
     * overwrites key even when "key" is absent, which gives a null key and no "key" entry on
     * export.
     */
    public AccountRegistrationKeyInfo(Object xmlRpcObj)
      {
        key = "";
            createdOn = null;
        revokedOn = null;
        if (xmlRpcObj instanceof Map)
          {
            Map xmlRpcMap = (Map) xmlRpcObj;
            Object tmpKey = xmlRpcMap.get("key");
            key = (String) tmpKey;
            Object tmpCreatedOn = xmlRpcMap.get("createdOn");
            // A missing or null date stays null. A present value must be a String, or the cast
            // throws ClassCastException.
            createdOn = (tmpCreatedOn == null) ? null : XmlRpcDateUtils.parseDate((String) tmpCreatedOn);
            Object tmpRevokedOn = xmlRpcMap.get("revokedOn");
            revokedOn = (tmpRevokedOn == null) ? null : XmlRpcDateUtils.parseDate((String) tmpRevokedOn);
          }
      }

    /////////////////////// Standard getters/setters

    public String getKey()
      {
        return key;
      }

    public void setKey(String val)
      {
        key = val;
      }

    public Date getCreatedOn()
      {
        return createdOn;
      }

    public void setCreatedOn(Date val)
      {
        createdOn = val;
      }

    public Date getRevokedOn()
      {
        return revokedOn;
      }

    public void setRevokedOn(Date val)
      {
        revokedOn = val;
      }

    //////////////// Export

    public Map toXmlRpcObj()
      {
        // Example: key "abc" with only createdOn set exports two entries, key and createdOn as its
        // encoded string. revokedOn is left out rather than sent empty.
        HashMap xmlRpcMap = new HashMap();
        if (key != null)
          {
            xmlRpcMap.put("key", key);
          }
        if (createdOn != null)
          {
            xmlRpcMap.put("createdOn", XmlRpcDateUtils.encodeDate(createdOn));
          }
        if (revokedOn != null)
          {
            xmlRpcMap.put("revokedOn", XmlRpcDateUtils.encodeDate(revokedOn));
          }
        return xmlRpcMap;
      }

    //////////////// Debug

    @Override
    public String toString()
      {
        // Nulls are skipped and a trailing ", " is kept. For example, key "abc" with both dates
        // null prints "...AccountRegistrationKeyInfo={key=abc, }".
        StringBuilder b = new StringBuilder();
        b.append(this.getClass().getName() + "={");
        if (key != null)
            b.append("key=" + key + ", ");
        if (createdOn != null)
            b.append("createdOn=" + XmlRpcDateUtils.encodeDate(createdOn) + ", ");
        if (revokedOn != null)
            b.append("revokedOn=" + XmlRpcDateUtils.encodeDate(revokedOn) + ", ");
        b.append("}");
        return b.toString();
      }

    //////////////// Equality

    @Override
    public boolean equals(Object other)
      {
        if (other == this)
            return true;
        if (!(other instanceof AccountRegistrationKeyInfo))
            return false;
        AccountRegistrationKeyInfo castOther = (AccountRegistrationKeyInfo) other;
        return new EqualsBuilder()
               .append(this.key, castOther.key)
               .append(this.createdOn, castOther.createdOn)
               .append(this.revokedOn, castOther.revokedOn)
               .isEquals();
      }

    /**
     * Hashes the same three fields as equals, using the odd seed 19 and multiplier 31 that
     * HashCodeBuilder requires.
     */
    @Override
    public int hashCode()
      {
        return new HashCodeBuilder(19, 31)
               .append(key)
               .append(createdOn)
               .append(revokedOn)
               .toHashCode();
      }

    //////////////// Private
      // <editor-fold defaultstate="collapsed" desc="Variables">
    private String key;
    private Date createdOn;
    private Date revokedOn;
      // </editor-fold>
  }
