/*
 * Holds one history entry carried over XML-RPC: a date, an entity id and type, a message and its
 * parameter list. The Object constructor fills the fields from a response Map, and toXmlRpcObj
 * rebuilds such a Map for sending. toString, equals and hashCode cover the same five fields in the
 * same order. The date passes through XmlRpcDateUtils and the parameters through MessageParamList
 * in both directions.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Deprecated
public class HistoryType {

    private Date date;

    private Integer entityID;

    private Integer entityType;

    private String message;

    private MessageParamList messageParams;

    /**
     * A fresh instance has a null date and non-null defaults elsewhere, so toXmlRpcObj on it emits
     * four keys and no date.
     */
    public HistoryType() {

        date = null;
        entityID = 0;
        entityType = 0;
        message = "";
        messageParams = new MessageParamList();
    }

    /**
     * Convert from the xml-rpc response element
     *
     * @param obj
     */
    public HistoryType(Object obj) {

        // Defaults are set first, so a non-Map argument, null included, returns an instance equal
        // to new HistoryType().
        date = null;
        entityID = 0;
        entityType = 0;
        message = "";
        messageParams = new MessageParamList();
        if (!(obj instanceof Map)) {
            return;
        }
        // From here each field is replaced by the map's value. An absent key leaves the field null
        // rather than at its default, and a value of another type throws ClassCastException at its
        // cast.
        Map map = (Map) obj;

            // The date is expected as a String and is converted by XmlRpcDateUtils.parseDate; a
            // missing date stays null.
            date = map.get("date") == null ? null : XmlRpcDateUtils.parseDate((String) map.get("date"));
        entityID = (Integer) map.get("entityID");
        entityType = (Integer) map.get("entityType");
        message = (String) map.get("message");
            // Absent parameters give null here, whereas a non-Map input keeps the empty
            // MessageParamList.
            messageParams = map.get("messageParams") == null ? null : new MessageParamList(map.get("messageParams"));
    }

    /**
     * @return the date
     */
    public Date getDate() {
        return date;
    }

    /**
     * @param val the date to set
     */
    public void setDate(Date val) {

        date = val;
    }

    /**
     * @return the entityID
     */
    public Integer getEntityID() {
        return entityID;
    }

    /**
     * @param val the entityID to set
     */
    public void setEntityID(Integer val) {

        entityID = val;
    }

    /**
     * @return the entityType
     */
    public Integer getEntityType() {
        return entityType;
    }

    /**
     * @param val the entityType to set
     */
    public void setEntityType(Integer val) {

        entityType = val;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param val the message to set
     */
    public void setMessage(String val) {

        message = val;
    }

    /**
     * @return the messageParams
     */
    public MessageParamList getMessageParams() {
        // Returns the stored list, not a copy, so edits made through it show up in later
        // serialization and comparisons.
        return messageParams;
    }

    /**
     * @param val the messageParams to set
     */
    public void setMessageParams(MessageParamList val) {

        messageParams = val;
    }

    /**
     * @return this object as a Map xml-rpc element
     */
    public Map toXmlRpcObj() {

        // Only non-null fields become entries, so a HistoryType built from a map holding only
        // message hi serializes back to {message=hi}.
        HashMap rval = new HashMap();

        if (date != null) {
            rval.put("date", XmlRpcDateUtils.encodeDate(date));
        }
        if (entityID != null) {
            rval.put("entityID", entityID);
        }
        if (entityType != null) {
            rval.put("entityType", entityType);
        }
        if (message != null) {
            rval.put("message", message);
        }
        if (messageParams != null) {
            rval.put("messageParams", messageParams.toXmlRpcObj());
        }
        return rval;

    }

    /**
     * String representation of this object
     */
    @Override
    public String toString() {

        // Each non-null field prints with a trailing comma and a space, including the last one
        // before the closing brace.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName()).append("={");
        if (date != null) {
            sb.append("date=").append(XmlRpcDateUtils.encodeDate(date)).append(", ");
        }
        if (entityID != null) {
            sb.append("entityID=").append(entityID).append(", ");
        }
        if (entityType != null) {
            sb.append("entityType=").append(entityType).append(", ");
        }
        if (message != null) {
            sb.append("message=").append(message).append(", ");
        }
        if (messageParams != null) {
            sb.append("messageParams=").append(messageParams.toString()).append(", ");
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

        if (!(obj instanceof HistoryType)) {
            return false;
        }
        HistoryType other = (HistoryType) obj;

        // Compares the five fields with null-safe equals; the date is compared as a Date value,
        // not as its encoded text.
        return new EqualsBuilder().
                append(date, other.date).
                append(entityID, other.entityID).
                append(entityType, other.entityType).
                append(message, other.message).
                append(messageParams, other.messageParams).
                isEquals();

    }

    /**
     * Get hashcode of this object
     */
    @Override
    public int hashCode() {

        // Hashes the same fields as equals, in the same order. With all five fields null, the
        // builder only multiplies its start value 19 by 31 five times.
        return new HashCodeBuilder(19, 31).
                append(date).
                append(entityID).
                append(entityType).
                append(message).
                append(messageParams).
                toHashCode();

    }

}
