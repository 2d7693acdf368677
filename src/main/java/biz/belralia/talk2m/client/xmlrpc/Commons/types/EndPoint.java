/*
 * Describes a network end point by host name, IP string, integer protocol code and port. It
 * converts between typed fields and an XML-RPC map with the keys hostname, ip, protocol and port.
 * toXmlRpcObj and toString skip null fields, and equals and hashCode compare all four fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class EndPoint {

	private String hostname = "";
	private String ip = "";
	/**
	 * The protocol is a bare integer with no range check, so any Integer from the map is kept.
	 */
	private Integer protocol = 0;
	private Integer port = 0;

	public EndPoint() {
		super();
	}

	/**
	 * A non-map input keeps hostname and ip empty and protocol and port at 0. From a map, missing
	 * keys set null, and wrongly typed values throw ClassCastException.
	 */
	public EndPoint(Object xmlObj) {
		super();
		if (xmlObj instanceof Map) {
			Map tmpObj = (Map) xmlObj;
			setHostname((String) tmpObj.get("hostname"));
			setIp((String) tmpObj.get("ip"));
			setProtocol((Integer) tmpObj.get("protocol"));
			setPort((Integer) tmpObj.get("port"));
		}
	}

	public String getHostname() {
		return this.hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getIp() {
		return this.ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Integer getProtocol() {
		return this.protocol;
	}

	public void setProtocol(Integer protocol) {
		this.protocol = protocol;
	}

	public Integer getPort() {
		return this.port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public Map toXmlRpcObj() {
		HashMap obj = new HashMap();
		if (this.hostname != null) {
			obj.put("hostname", this.hostname);
		}

		if (this.ip != null) {
			obj.put("ip", this.ip);
		}

		if (this.protocol != null) {
			obj.put("protocol", this.protocol);
		}

		if (this.port != null) {
			obj.put("port", this.port);
		}

		return obj;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getName() + "={");
		if (this.hostname != null) {
			sb.append("hostname=" + this.hostname + ", ");
		}
		if (this.ip != null) {
			sb.append("ip=" + this.ip + ", ");
		}
		if (this.protocol != null) {
			sb.append("protocol=" + this.protocol + ", ");
		}
		if (this.port != null) {
			sb.append("port=" + this.port + ", ");
		}
		sb.append("}");
		return sb.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof EndPoint)) {
			return false;
		}
		EndPoint rhs = (EndPoint) obj;
		// Fields are compared in declaration order. hashCode appends them in the same order with
		// seed 19 and multiplier 31, so the two methods must change together.
		return new EqualsBuilder().append(this.hostname, rhs.hostname).append(this.ip, rhs.ip)
				.append(this.protocol, rhs.protocol).append(this.port, rhs.port).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(19, 31).append(this.hostname).append(this.ip).append(this.protocol).append(this.port)
				.toHashCode();
	}
}
