/*
 * Represents a new contact's title, names, e-mail, phone and fax as plain strings, translated to
 * and from the Map struct exchanged over XML-RPC. The Object constructor copies values out of a
 * received Map, and toXmlRpcObj writes the non-null ones into a fresh HashMap under the same keys.
 * equals, hashCode and toString all walk the same six fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class NewContactParam {

	/**
	 * All six default to empty strings, which are sent as real values, whereas fields set to null
	 * are omitted from the outgoing Map.
	 */
	private String title = "";
	private String firstName = "";
	private String lastName = "";
	private String eMail = "";
	private String phone = "";
	private String fax = "";

	public NewContactParam() {

		super();
	}

	public NewContactParam(Object object) {

		super();

		// A non-Map argument, including null, leaves the empty-string defaults untouched.
		if (object instanceof Map) {
			Map map = (Map) object;
			this.title = (String) map.get("title");
			this.firstName = (String) map.get("firstName");
			this.lastName = (String) map.get("lastName");
			// The key is spelled "eMail" with a capital M, and it must match the key used in
			// toXmlRpcObj for a round trip to keep the value.
			this.eMail = (String) map.get("eMail");
			this.phone = (String) map.get("phone");
			// Every value is cast to String; a non-string value throws ClassCastException, and an
			// absent key sets the field to null.
			this.fax = (String) map.get("fax");
		}
	}

	public String getTitle() {

		return title;
	}

	public void setTitle(String title) {

		this.title = title;
	}

	public String getFirstName() {

		return firstName;
	}

	public void setFirstName(String firstName) {

		this.firstName = firstName;
	}

	public String getLastName() {

		return lastName;
	}

	public void setLastName(String lastName) {

		this.lastName = lastName;
	}

	public String getEMail() {

		return eMail;
	}

	public void setEMail(String eMail) {

		this.eMail = eMail;
	}

	public String getPhone() {

		return phone;
	}

	public void setPhone(String phone) {

		this.phone = phone;
	}

	public String getFax() {

		return fax;
	}

	public void setFax(String fax) {

		this.fax = fax;
	}

	/**
	 * Returns the object as Map (data type:
	 * {@link Map}<{@link String},{@link Object}>).
	 *
	 * @return The object as Map
	 */
	public Map toXmlRpcObj() {

		Map map = new HashMap();

		// Empty strings pass this check and are sent; only null fields are dropped from the
		// struct.
		if (this.title != null) {
			map.put("title", this.title);
		}

		if (this.firstName != null) {
			map.put("firstName", this.firstName);
		}

		if (this.lastName != null) {
			map.put("lastName", this.lastName);
		}

		if (this.eMail != null) {
			map.put("eMail", this.eMail);
		}

		if (this.phone != null) {
			map.put("phone", this.phone);
		}

		if (this.fax != null) {
			map.put("fax", this.fax);
		}

		return map;
	}

	/**
	 * Returns the string representation of the object.
	 *
	 * @return The string representation of the object.
	 */
	@Override
	public String toString() {

		StringBuilder structData = new StringBuilder();
		// With only firstName set to "Ann" and the rest null, this gives ClassName={firstName=Ann,
		// } with a trailing comma.
		structData.append(this.getClass().getName() + "={");

		if (this.title != null) {
			structData.append("title=" + this.title + ", ");
		}

		if (this.firstName != null) {
			structData.append("firstName=" + this.firstName + ", ");
		}

		if (this.lastName != null) {
			structData.append("lastName=" + this.lastName + ", ");
		}

		if (this.eMail != null) {
			structData.append("eMail=" + this.eMail + ", ");
		}

		if (this.phone != null) {
			structData.append("phone=" + this.phone + ", ");
		}

		if (this.fax != null) {
			structData.append("fax=" + this.fax + ", ");
		}

		structData.append("}");
		return structData.toString();
	}

	/**
	 * Returns true if and only if the argument is not null and is an Object of
	 * type NewContactParam that contains the same values as this object.
	 *
	 * @return true if equals, false otherwise
	 */
	@Override
	public boolean equals(Object object) {

		if (object == this) {
			return true;
		}
		// null and objects of any other type are rejected here, so the cast below cannot fail.
		if (!(object instanceof NewContactParam)) {
			return false;
		}

		NewContactParam lastObj = (NewContactParam) object;
		// Comparison is null-aware and case-sensitive for every field, so "ann" and "Ann" count as
		// different.
		return new EqualsBuilder().append(title, lastObj.title).append(firstName, lastObj.firstName)
				.append(lastName, lastObj.lastName).append(eMail, lastObj.eMail).append(phone, lastObj.phone)
				.append(fax, lastObj.fax).isEquals();
	}

	/**
	 * Returns the hash code.
	 *
	 * @return The hash code.
	 */
	@Override
	public int hashCode() {

		// Lists the same fields as equals in the same order, which keeps hash codes consistent
		// with equality.
		return new HashCodeBuilder(19, 31).append(title).append(firstName).append(lastName).append(eMail).append(phone)
				.append(fax).toHashCode();
	}

}
