/*
 * Pairs a contact id with a name and converts them between typed fields and an XML-RPC map keyed
 * contactId and name. equals and hashCode use both fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DistribNameId {

	private Integer contactId = 0;
	private String name = "";

	public DistribNameId() {
		super();
	}

	/**
	 * A non-map input keeps the defaults 0 and empty string. From a map, a missing key sets that
	 * field to null, and a non-Integer contactId throws ClassCastException.
	 */
	public DistribNameId(Object xmlObj) {
		super();
		if (xmlObj instanceof Map) {
			Map tmpObj = (Map) xmlObj;
			setContactId((Integer) tmpObj.get("contactId"));
			setName((String) tmpObj.get("name"));
		}
	}

	public Integer getContactId() {
		return this.contactId;
	}

	public void setContactId(Integer contactId) {
		this.contactId = contactId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Omits any null field, so an object read from {name=x} yields a map with only name.
	 */
	public Map toXmlRpcObj() {
		HashMap obj = new HashMap();
		if (this.contactId != null) {
			obj.put("contactId", this.contactId);
		}

		if (this.name != null) {
			obj.put("name", this.name);
		}

		return obj;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Prints the present fields with a trailing comma and space, for example
		// ...DistribNameId={contactId=3, name=x, }.
		sb.append(getClass().getName() + "={");
		if (this.contactId != null) {
			sb.append("contactId=" + this.contactId + ", ");
		}
		if (this.name != null) {
			sb.append("name=" + this.name + ", ");
		}
		sb.append("}");
		return sb.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof DistribNameId)) {
			return false;
		}
		DistribNameId rhs = (DistribNameId) obj;
		// The comparison is null-safe, so two instances whose contactId is null are equal when
		// their names match.
		return new EqualsBuilder().append(this.contactId, rhs.contactId).append(this.name, rhs.name).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(19, 31).append(this.contactId).append(this.name).toHashCode();
	}
}
