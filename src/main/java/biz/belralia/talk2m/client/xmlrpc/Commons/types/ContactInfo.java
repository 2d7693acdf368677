package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Java representation of ContactInfo type from Commons API
 * 
 * @xmlrpc.type struct
 */
public class ContactInfo {

    /**
     * Internal contact ID as used by the server
     */
    private Integer id = 0;

    /**
     * Contact title
     */
    private String title = "";

    /**
     * Contact first name
     */
    private String firstName = "";

    /**
     * Contact last name
     */
    private String lastName = "";

    /**
     * Contact e-mail address
     */
    private String eMail = "";

    /**
     * Phone number
     */
    private String phone = "";

    /**
     * Fax number
     */
    private String fax = "";

    /**
     * default constructor
     */
    public ContactInfo() {
        // empty
    }

    /**
     * assignment constructor
     */
    @SuppressWarnings("unchecked")
    public ContactInfo(Object xmlRpcObj) {
        // mapped assign
        if (xmlRpcObj instanceof Map) {
            // Non-Map input, null included, keeps the defaults of 0 for id and "" elsewhere.
            Map<?, ?> xmlRpcMap = (Map<?, ?>) xmlRpcObj;

            // The id must arrive as an Integer; a Long or String value throws ClassCastException.
            // A missing key sets id to null rather than 0.
            id = (Integer) xmlRpcMap.get("id");
            // Missing string keys likewise become null, replacing the "" defaults; a non-String
            // value throws ClassCastException.
            title = (String) xmlRpcMap.get("title");
            firstName = (String) xmlRpcMap.get("firstName");
            lastName = (String) xmlRpcMap.get("lastName");
            // The key is "eMail" with a capital M, matching toXmlRpcObj; the accessors are
            // getEMail and setEMail.
            eMail = (String) xmlRpcMap.get("eMail");
            phone = (String) xmlRpcMap.get("phone");
            fax = (String) xmlRpcMap.get("fax");
        }
    }

    /**
     * getter for id
     * 
     * @return Internal contact ID as used by the server
     */
    public Integer getId() {
        return id;
    }

    /**
     * setter for id
     * 
     * @param id
     *            Internal contact ID as used by the server
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * getter for title
     */
    public String getTitle() {
        return title;
    }

    /**
     * setter for title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getter for firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * setter for firstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * getter for lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * setter for lastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * getter for eMail
     * 
     * @return Contact e-mail address
     */
    public String getEMail() {
        return eMail;
    }

    /**
     * setter for eMail
     * 
     * @param eMail
     *            Contact e-mail address
     */
    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    /**
     * getter for phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * setter for phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * getter for fax
     */
    public String getFax() {
        return fax;
    }

    /**
     * setter for fax
     */
    public void setFax(String fax) {
        this.fax = fax;
    }

    /**
     * get <code>Map</code> object
     * 
     */
    public Map<String, Object> toXmlRpcObj() {
        // Null fields are left out of the map, so the receiving side sees the key missing rather
        // than an empty value.
        Map<String, Object> xmlRpcMap = new HashMap<String, Object>();

        // An id of 0 is still sent; only null is skipped.
        if (id != null) {
            xmlRpcMap.put("id", id);
        }
        if (title != null) {
            xmlRpcMap.put("title", title);
        }
        if (firstName != null) {
            xmlRpcMap.put("firstName", firstName);
        }
        if (lastName != null) {
            xmlRpcMap.put("lastName", lastName);
        }
        if (eMail != null) {
            xmlRpcMap.put("eMail", eMail);
        }
        if (phone != null) {
            xmlRpcMap.put("phone", phone);
        }
        if (fax != null) {
            xmlRpcMap.put("fax", fax);
        }

        return xmlRpcMap;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Every set field is followed by ", ", so the text ends in ", }" unless all fields are
        // null.
        sb.append(getClass().getName() + "={");
        if (id != null) {
            sb.append("id=" + id + ", ");
        }
        if (title != null) {
            sb.append("title=" + title + ", ");
        }
        if (firstName != null) {
            sb.append("firstName=" + firstName + ", ");
        }
        if (lastName != null) {
            sb.append("lastName=" + lastName + ", ");
        }
        if (eMail != null) {
            sb.append("eMail=" + eMail + ", ");
        }
        if (phone != null) {
            sb.append("phone=" + phone + ", ");
        }
        if (fax != null) {
            sb.append("fax=" + fax + ", ");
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
        // Rejects null and accepts subclasses of ContactInfo.
        if (!(obj instanceof ContactInfo)) {
            return false;
        }
        ContactInfo o = (ContactInfo) obj;
        // Uses all seven fields, the same set and order as hashCode; keep both in step when a
        // field is added, or equal objects may hash differently.
        return new EqualsBuilder().append(id, o.id).append(title, o.title).append(firstName, o.firstName).append(lastName, o.lastName).append(eMail, o.eMail).append(phone, o.phone)
                .append(fax, o.fax).isEquals();
    }

    /**
     * @see org.apache.commons.lang3.builder.HashCodeBuilder
     */
    @Override
    public int hashCode() {
        // HashCodeBuilder requires odd seeds; these match the other types in this package.
        return new HashCodeBuilder(19, 31).append(id).append(title).append(firstName).append(lastName).append(eMail).append(phone).append(fax).toHashCode();
    }

}
