/*
 * Holds one request entry: a user, request and process dates, a status code and a status text. The
 * Map constructor decodes these from an XML-RPC struct and toXmlRpcObj encodes them back, with
 * dates carried as strings through XmlRpcDateUtils; equals, hashCode and toString all use the same
 * five fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ProRequestInfo {

	/**
	 * These defaults last only with the no-argument constructor or a non-Map argument; otherwise
	 * every field is replaced, and any absent key gives null.
	 */
	private UserInfo user = new UserInfo();
	private Date requestDate = null;
	private Date processDate = null;
	private Integer status = 0;
	private String statusDescription = "";

	public ProRequestInfo() {
	}

	public ProRequestInfo(Object o) {

		if (!(o instanceof Map<?,?>))
			return;

		final Map<?, ?> h = (Map<?, ?>) o;

		Object elem;
		elem = h.get("user");
		// The nested struct goes whole to UserInfo; a missing key gives a null user, not the
		// default instance.
		user = (elem == null ? null : new UserInfo(elem));
		elem = h.get("requestDate");
		// Dates must arrive as strings, or the cast throws ClassCastException, before parseDate
		// turns them into Date values.
		requestDate = (elem == null ? null : XmlRpcDateUtils.parseDate((String) elem));
		elem = h.get("processDate");
		processDate = (elem == null ? null : XmlRpcDateUtils.parseDate((String) elem));
		// Plain casts: an absent key yields null and a value of another type throws
		// ClassCastException.
		status = (Integer) h.get("status");
		statusDescription = (String) h.get("statusDescription");

	}

	public UserInfo getUser() {

		return user;

	}

	public void setUser(UserInfo u) {

		this.user = u;

	}

	public Date getRequestDate() {

		return requestDate;

	}

	public void setRequestDate(Date r) {

		this.requestDate = r;

	}

	public Date getProcessDate() {

		return processDate;

	}

	public void setProcessDate(Date p) {

		this.processDate = p;

	}

	public Integer getStatus() {

		return status;

	}

	public void setStatus(Integer s) {

		this.status = s;

	}

	public String getStatusDescription() {

		return statusDescription;

	}

	public void setStatusDescription(String s) {

		this.statusDescription = s;

	}

	public Map<String, Object> toXmlRpcObj() {

		final Map<String, Object> h = new HashMap<String, Object>();

		// Null fields are left out rather than sent, so decoding this map again with the Map
		// constructor gives them back as null.
		if (user != null)
			h.put("user", user.toXmlRpcObj());
		if (requestDate != null)
			h.put("requestDate", XmlRpcDateUtils.encodeDate((Date) requestDate));
		if (processDate != null)
			h.put("processDate", XmlRpcDateUtils.encodeDate((Date) processDate));
		if (status != null)
			h.put("status", (Integer) status);
		if (statusDescription != null)
			h.put("statusDescription", (String) statusDescription);

		return h;

	}

	@Override
	public String toString() {

		final StringBuilder builder = new StringBuilder();
		// Only non-null fields print, each followed by a comma; for example, status 2 and text
		// done alone give ...ProRequestInfo={status=2, statusDescription=done, }.
		builder.append(this.getClass().getName() + "={");
		if (user != null)
			builder.append("user=" + user.toString() + ", ");
		if (requestDate != null)
			builder.append("requestDate=" + XmlRpcDateUtils.encodeDate((Date) requestDate) + ", ");
		if (processDate != null)
			builder.append("processDate=" + XmlRpcDateUtils.encodeDate((Date) processDate) + ", ");
		if (status != null)
			builder.append("status=" + status + ", ");
		if (statusDescription != null)
			builder.append("statusDescription=" + statusDescription + ", ");
		builder.append("}");
		return builder.toString();

	}

	@Override
	public boolean equals(Object o) {

		if (o == this)
			return true;
		if (!(o instanceof ProRequestInfo))
			return false;

		final ProRequestInfo i = (ProRequestInfo) o;

		return new EqualsBuilder()
				.append(user, i.user)
				.append(requestDate, i.requestDate)
				.append(processDate, i.processDate)
				.append(status, i.status)
				.append(statusDescription, i.statusDescription)
				.isEquals();

	}

	@Override
	public int hashCode() {

		return new HashCodeBuilder(19, 31)
				.append(user)
				.append(requestDate)
				.append(processDate)
				.append(status)
				.append(statusDescription)
				.toHashCode();

	}

}
