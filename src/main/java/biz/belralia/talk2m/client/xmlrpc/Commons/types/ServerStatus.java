/*
 * Holds a server status record: an Integer id plus seven strings for client, device and management
 * addresses, name, version, upSince text and location. The Map constructor fills them from an
 * XML-RPC struct, and toXmlRpcObj builds the same struct back, omitting null fields. equals,
 * hashCode and toString each cover all eight fields in the same order.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ServerStatus {

	/**
	 * Defaults 0 and the empty string remain only with the no-argument constructor or a non-Map
	 * argument.
	 */
	private Integer id = 0;
	private String clientAddress = "";
	private String deviceAddress = "";
	private String managementAddress = "";
	private String name = "";
	private String version = "";
	private String upSince = "";
	private String location = "";

	public ServerStatus() {
	}

	public ServerStatus(Object o) {

		if (!(o instanceof Map<?,?>))
			return;

		final Map<?, ?> h = (Map<?, ?>) o;

		// Every field is taken by a plain cast, so an absent key sets it to null, and a wrong
		// type, such as an Integer version, throws ClassCastException.
		id = (Integer) h.get("id");
		clientAddress = (String) h.get("clientAddress");
		deviceAddress = (String) h.get("deviceAddress");
		managementAddress = (String) h.get("managementAddress");
		name = (String) h.get("name");
		version = (String) h.get("version");
		// upSince stays the raw string from the struct; it is not parsed into a Date as the dates
		// in ProRequestInfo are.
		upSince = (String) h.get("upSince");
		location = (String) h.get("location");

	}

	public Integer getId() {

		return id;

	}

	public void setId(Integer i) {

		this.id = i;

	}

	public String getClientAddress() {

		return clientAddress;

	}

	public void setClientAddress(String c) {

		this.clientAddress = c;

	}

	public String getDeviceAddress() {

		return deviceAddress;

	}

	public void setDeviceAddress(String d) {

		this.deviceAddress = d;

	}

	public String getManagementAddress() {

		return managementAddress;

	}

	public void setManagementAddress(String m) {

		this.managementAddress = m;

	}

	public String getName() {

		return name;

	}

	public void setName(String n) {

		this.name = n;

	}

	public String getVersion() {

		return version;

	}

	public void setVersion(String v) {

		this.version = v;

	}

	public String getUpSince() {

		return upSince;

	}

	public void setUpSince(String u) {

		this.upSince = u;

	}

	public String getLocation() {

		return location;

	}

	public void setLocation(String l) {

		this.location = l;

	}

	public Map<String, Object> toXmlRpcObj() {

		final Map<String, Object> h = new HashMap<String, Object>();

		// Only non-null fields get a key, so a status decoded from a struct without location is
		// encoded without location as well.
		if (id != null)
			h.put("id", (Integer) id);
		if (clientAddress != null)
			h.put("clientAddress", (String) clientAddress);
		if (deviceAddress != null)
			h.put("deviceAddress", (String) deviceAddress);
		if (managementAddress != null)
			h.put("managementAddress", (String) managementAddress);
		if (name != null)
			h.put("name", (String) name);
		if (version != null)
			h.put("version", (String) version);
		if (upSince != null)
			h.put("upSince", (String) upSince);
		if (location != null)
			h.put("location", (String) location);

		return h;

	}

	@Override
	public String toString() {

		final StringBuilder builder = new StringBuilder();
		// Fields appear in declaration order, each followed by a comma and space; for example, id
		// 1 and name s1 with the rest null give ...ServerStatus={id=1, name=s1, }.
		builder.append(this.getClass().getName() + "={");
		if (id != null)
			builder.append("id=" + id + ", ");
		if (clientAddress != null)
			builder.append("clientAddress=" + clientAddress + ", ");
		if (deviceAddress != null)
			builder.append("deviceAddress=" + deviceAddress + ", ");
		if (managementAddress != null)
			builder.append("managementAddress=" + managementAddress + ", ");
		if (name != null)
			builder.append("name=" + name + ", ");
		if (version != null)
			builder.append("version=" + version + ", ");
		if (upSince != null)
			builder.append("upSince=" + upSince + ", ");
		if (location != null)
			builder.append("location=" + location + ", ");
		builder.append("}");
		return builder.toString();

	}

	@Override
	public boolean equals(Object o) {

		if (o == this)
			return true;
		if (!(o instanceof ServerStatus))
			return false;

		final ServerStatus i = (ServerStatus) o;

		// Compares all eight fields with null-safe equality, so two null names count as equal.
		return new EqualsBuilder()
				.append(id, i.id)
				.append(clientAddress, i.clientAddress)
				.append(deviceAddress, i.deviceAddress)
				.append(managementAddress, i.managementAddress)
				.append(name, i.name)
				.append(version, i.version)
				.append(upSince, i.upSince)
				.append(location, i.location)
				.isEquals();

	}

	@Override
	public int hashCode() {

		// Uses the same eight fields as equals, so equal objects get equal hashes; a change to the
		// fields in either method needs the same change in the other.
		return new HashCodeBuilder(19, 31)
				.append(id)
				.append(clientAddress)
				.append(deviceAddress)
				.append(managementAddress)
				.append(name)
				.append(version)
				.append(upSince)
				.append(location)
				.toHashCode();

	}

}
