/*
 * Holds one group record exchanged over XML-RPC: an id, a name, a description, a user list, two
 * role lists and a last-modified date. The Object constructor reads a response struct (a Map) into
 * the fields, and toXmlRpcObj turns the fields back into a HashMap for sending. toString, equals
 * and hashCode walk the same seven fields in the same order. The nested lists and the date are
 * converted by their own types and by XmlRpcDateUtils in both directions, so a new field must be
 * handled in all five places.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class GroupInfo {

    private Integer id;

    private String name;

    private ListType userList;

    private String description;

    private RoleOnPoolList rolesOnPoolList;

    private RoleOnGroupList rolesOnGroupList;

    private Date lastModifiedDate;

    /**
     * Sets every field to zero, an empty string or an empty list, except lastModifiedDate, so
     * toXmlRpcObj on a fresh instance emits six keys and leaves out only the date.
     */
    public GroupInfo() {

        id = 0;
        name = "";
        userList = new ListType();
        description = "";
        rolesOnPoolList = new RoleOnPoolList();
        rolesOnGroupList = new RoleOnGroupList();
        lastModifiedDate = null;

    }

    /**
     * Convert from the xml-rpc response element
     *
     * @param obj
     */
    public GroupInfo(Object obj) {

        // Starts from the same defaults as the no-argument constructor, so any non-Map argument,
        // null included, yields an instance equal to new GroupInfo().
        id = 0;
        name = "";
        userList = new ListType();
        description = "";
        rolesOnPoolList = new RoleOnPoolList();
        rolesOnGroupList = new RoleOnGroupList();
        lastModifiedDate = null;

        if (!(obj instanceof Map)) {
            return;
        }
        // Once the input is a Map, every field is overwritten, and a missing key gives null rather
        // than the default: a struct holding only id 7 yields id 7 with the other six fields null,
        // and toXmlRpcObj then returns just {id=7}. A value of the wrong type, such as an id sent
        // as a String, throws ClassCastException at its cast.
        Map map = (Map) obj;

        id = (Integer) map.get("id");
        name = (String) map.get("name");
            userList = map.get("userList") == null ? null : new ListType(map.get("userList"));
        description = (String) map.get("description");
            rolesOnPoolList = map.get("rolesOnPoolList") == null ? null : new RoleOnPoolList(map.get("rolesOnPoolList"));
            rolesOnGroupList = map.get("rolesOnGroupList") == null ? null : new RoleOnGroupList(map.get("rolesOnGroupList"));
            // The date must arrive as a String to pass the cast, and XmlRpcDateUtils.parseDate
            // turns it into a Date.
            lastModifiedDate = map.get("lastModifiedDate") == null ? null : XmlRpcDateUtils.parseDate((String) map.get("lastModifiedDate"));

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
     * @return the userList
     */
    public ListType getUserList() {
        // Returns the stored list itself, so changes made through it alter this object's
        // serialized form, equality and hash.
        return userList;
    }

    /**
     * @param val the userList to set
     */
    public void setUserList(ListType val) {

        userList = val;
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
     * @return the rolesOnPoolList
     */
    public RoleOnPoolList getRolesOnPoolList() {
        return rolesOnPoolList;
    }

    /**
     * @param val the rolesOnPoolList to set
     */
    public void setRolesOnPoolList(RoleOnPoolList val) {

        rolesOnPoolList = val;
    }

    /**
     * @return the rolesOnGroupList
     */
    public RoleOnGroupList getRolesOnGroupList() {
        return rolesOnGroupList;
    }

    /**
     * @param val the rolesOnGroupList to set
     */
    public void setRolesOnGroupList(RoleOnGroupList val) {

        rolesOnGroupList = val;
    }

    /**
     * @return the lastModifiedDate
     */
    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * @param val the lastModifiedDate to set
     */
    public void setLastModifiedDate(Date val) {

        lastModifiedDate = val;
    }

    /**
     * @return this object as a Map xml-rpc element
     */
    public Map toXmlRpcObj() {

        // Null fields are left out rather than sent as empty entries, and the nested lists are
        // converted by their own toXmlRpcObj. The date is converted through
        // XmlRpcDateUtils.encodeDate.
        HashMap rval = new HashMap();

        if (id != null) {
            rval.put("id", id);
        }
        if (name != null) {
            rval.put("name", name);
        }
        if (userList != null) {
            rval.put("userList", userList.toXmlRpcObj());
        }
        if (description != null) {
            rval.put("description", description);
        }
        if (rolesOnPoolList != null) {
            rval.put("rolesOnPoolList", rolesOnPoolList.toXmlRpcObj());
        }
        if (rolesOnGroupList != null) {
            rval.put("rolesOnGroupList", rolesOnGroupList.toXmlRpcObj());
        }
        if (lastModifiedDate != null) {
            rval.put("lastModifiedDate", XmlRpcDateUtils.encodeDate(lastModifiedDate));
        }
        return rval;

    }

    /**
     * String representation of this object
     */
    @Override
    public String toString() {

        // Lists only non-null fields, each followed by a comma and a space, so the text keeps a
        // trailing separator. With id 5, name A and the rest null, it reads the class name
        // followed by ={id=5, name=A, }.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName()).append("={");
        if (id != null) {
            sb.append("id=").append(id).append(", ");
        }
        if (name != null) {
            sb.append("name=").append(name).append(", ");
        }
        if (userList != null) {
            sb.append("userList=").append(userList.toString()).append(", ");
        }
        if (description != null) {
            sb.append("description=").append(description).append(", ");
        }
        if (rolesOnPoolList != null) {
            sb.append("rolesOnPoolList=").append(rolesOnPoolList.toString()).append(", ");
        }
        if (rolesOnGroupList != null) {
            sb.append("rolesOnGroupList=").append(rolesOnGroupList.toString()).append(", ");
        }
        if (lastModifiedDate != null) {
            sb.append("lastModifiedDate=").append(XmlRpcDateUtils.encodeDate(lastModifiedDate)).append(", ");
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

        if (!(obj instanceof GroupInfo)) {
            return false;
        }
        GroupInfo other = (GroupInfo) obj;

        // EqualsBuilder compares field by field with null-safe equals, so two nulls match and
        // nested lists count as equal when their own equals says so.
        return new EqualsBuilder().
                append(id, other.id).
                append(name, other.name).
                append(userList, other.userList).
                append(description, other.description).
                append(rolesOnPoolList, other.rolesOnPoolList).
                append(rolesOnGroupList, other.rolesOnGroupList).
                append(lastModifiedDate, other.lastModifiedDate).
                isEquals();

    }

    /**
     * Get hashcode of this object
     */
    @Override
    public int hashCode() {

        // Hashes the same seven fields as equals, in the same order, so equal objects get equal
        // hashes. The builder starts at 19 and, for each field, multiplies by 31 and adds that
        // field's hash (0 for null), so after id 5 the running total is 19*31+5=594.
        return new HashCodeBuilder(19, 31).
                append(id).
                append(name).
                append(userList).
                append(description).
                append(rolesOnPoolList).
                append(rolesOnGroupList).
                append(lastModifiedDate).
                toHashCode();

    }

}
