/*
 * Holds a name paired with a ports string and converts it to and from the string-keyed map form
 * used for XML-RPC structs. Null fields are omitted on output, and both fields take part in
 * equality and hashing.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class LanDevicePortsEnum {
	private String name = "";
	private String ports = "";

	public LanDevicePortsEnum() {
	}

        @SuppressWarnings("unchecked")
	public LanDevicePortsEnum(Object obj) {
		if (obj instanceof Map) {
			Map<String,Object> mapObj = (Map<String,Object>) obj;
			this.name = (String) mapObj.get("name");
			this.ports = (String) mapObj.get("ports");
		}
	}
	
	public String getName() {
		return this.name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPorts() {
		return this.ports;
	}
	public void setPorts(String ports) {
		this.ports = ports;
	}
	
	/**
	 * Only non-null fields become keys, so an instance read from a map without ports writes back a
	 * map holding just name.
	 */
	public Map<String, Object> toXmlRpcObj() {
		Map<String, Object> mapObj = new HashMap<String, Object>();
		if (this.name != null) mapObj.put("name", this.name);
		if (this.ports != null) mapObj.put("ports", this.ports);
		return mapObj;
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder(this.getClass().getName() + "={");
		if (this.name != null) sb.append("name=" + this.name + ", ");
		if (this.ports != null) sb.append("ports=" + this.ports + ", ");
		sb.append("}");
		return sb.toString();
	}
	
	public boolean equals(final Object that) {
		if (that == this) return true;
		if (!(that instanceof LanDevicePortsEnum)) return false;
		final LanDevicePortsEnum casted = (LanDevicePortsEnum) that;
		return new EqualsBuilder()
				.append(this.name, casted.name)
				.append(this.ports, casted.ports)
				.isEquals();
	}
	
	public int hashCode() {
		return new HashCodeBuilder(19, 31)
				.append(this.name)
				.append(this.ports)
				.toHashCode();
	}
}
