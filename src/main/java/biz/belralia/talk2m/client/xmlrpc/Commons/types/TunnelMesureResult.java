/*
 * Holds a hasResult flag, an error string and an ApplicationInfoList, and converts them to and
 * from an XML-RPC map. The nested list is built with ApplicationInfoList's own constructor and
 * written out through its toXmlRpcObj. The map therefore carries the list in that class's XML-RPC
 * form.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TunnelMesureResult {

	// fields
	private Boolean hasResult = false;
	private String error = "";
	/**
	 * Starts as an empty list rather than null, so a default instance still sends an applications
	 * entry.
	 */
	private ApplicationInfoList applications = new ApplicationInfoList();

	// constructors
	public TunnelMesureResult() {
		super();
	}

	public TunnelMesureResult(Object xmlRpcObj) {
		super();
		if (xmlRpcObj instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, Object> attr = (Map<String, Object>) xmlRpcObj;
			// The map must hold hasResult as a Boolean; a missing key sets the field to null.
			this.hasResult = (Boolean) attr.get("hasResult");
			this.error = (String) attr.get("error");
			// An absent or null applications value leaves the field null, not an empty list.
			// toXmlRpcObj then omits the key and toString skips it.
			this.applications = (attr.get("applications") == null) ? null : new ApplicationInfoList(attr.get("applications"));
		}
	}

	// setters / getters
	public Boolean getHasResult() {
		return hasResult;
	}

	public void setHasResult(Boolean hasResult) {
		this.hasResult = hasResult;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public ApplicationInfoList getApplications() {
		return applications;
	}

	public void setApplications(ApplicationInfoList applications) {
		this.applications = applications;
	}

	// other methods
	public Map<String, Object> toXmlRpcObj() {
		Map<String, Object> result = new HashMap<String, Object>();
		if (this.hasResult != null) {
			result.put("hasResult", this.hasResult);
		}
		if (this.error != null) {
			result.put("error", this.error);
		}
		if (this.applications != null) {
			result.put("applications", this.applications.toXmlRpcObj());
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append(this.getClass().getName() + "={");
		if (this.hasResult != null) {
			result.append("hasResult=" + this.hasResult + ", ");
		}
		if (this.error != null) {
			result.append("error=" + this.error + ", ");
		}
		if (this.applications != null) {
			result.append("applications=" + this.applications.toString() + ", ");
		}
		return result.append("}").toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TunnelMesureResult)) {
			return false;
		}
		TunnelMesureResult rhs = (TunnelMesureResult) obj;
		// The nested lists are compared with ApplicationInfoList's equals, so the result depends
		// on that class.
		return new EqualsBuilder()
			.append(this.hasResult, rhs.hasResult)
			.append(this.error, rhs.error)
			.append(this.applications, rhs.applications)
			.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(19, 31)
			.append(this.hasResult)
			.append(this.error)
			.append(this.applications)
			.toHashCode();
	}

}
