/*
 * Represents one authorized client entry, with its creation date, user id and client type, and
 * maps it to and from an XML-RPC map under matching keys. The date passes as a string through
 * XmlRpcDateUtils; the other two values pass as they are. equals and hashCode cover the three
 * fields in the same order.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TwoStepAuthenticationAuthorizedClient {

	// fields
	private Date creationDate = null;
	private Integer userId = 0;
	private String clientType = "";

	// constructors
	public TwoStepAuthenticationAuthorizedClient() {
		super();
	}

	/**
	 * Input that is not a Map keeps the defaults: a null date, userId 0 and an empty clientType. A
	 * Map replaces all three, leaving null for any missing key.
	 */
	public TwoStepAuthenticationAuthorizedClient(Object xmlRpcObj) {
		super();
		if (xmlRpcObj instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, Object> attr = (Map<String, Object>) xmlRpcObj;
			// The creationDate value is cast before parsing, so when present it must be a String.
			this.creationDate = (attr.get("creationDate") == null) ? null : XmlRpcDateUtils.parseDate((String) attr.get("creationDate"));
			this.userId = (Integer) attr.get("userId");
			this.clientType = (String) attr.get("clientType");
		}
	}

	// setters / getters
	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	// other methods
	public Map<String, Object> toXmlRpcObj() {
		// Only non-null fields become keys. A default instance yields a map holding just userId=0
		// and clientType set to the empty string.
		Map<String, Object> result = new HashMap<String, Object>();
		if (this.creationDate != null) {
			result.put("creationDate", XmlRpcDateUtils.encodeDate(this.creationDate));
		}
		if (this.userId != null) {
			result.put("userId", this.userId);
		}
		if (this.clientType != null) {
			result.put("clientType", this.clientType);
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		// The date is printed in its encoded form, not through Date.toString, so the text matches
		// the value sent over XML-RPC.
		result.append(this.getClass().getName() + "={");
		if (this.creationDate != null) {
			result.append("creationDate=" + XmlRpcDateUtils.encodeDate(this.creationDate) + ", ");
		}
		if (this.userId != null) {
			result.append("userId=" + this.userId + ", ");
		}
		if (this.clientType != null) {
			result.append("clientType=" + this.clientType + ", ");
		}
		return result.append("}").toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TwoStepAuthenticationAuthorizedClient)) {
			return false;
		}
		TwoStepAuthenticationAuthorizedClient rhs = (TwoStepAuthenticationAuthorizedClient) obj;
		return new EqualsBuilder()
			.append(this.creationDate, rhs.creationDate)
			.append(this.userId, rhs.userId)
			.append(this.clientType, rhs.clientType)
			.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(19, 31)
			.append(this.creationDate)
			.append(this.userId)
			.append(this.clientType)
			.toHashCode();
	}

}
