/*
 * Describes a named place with an id, coordinates, a default VPN server and a list of further
 * servers, and converts it to and from the string-keyed map form used for XML-RPC structs. The map
 * constructor hands the two nested values to VPNServerInfo and VPNServerInfoList. toXmlRpcObj
 * calls their toXmlRpcObj in turn, so the whole tree is read or written in one pass. equals and
 * hashCode cover all six fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Location {
	private Integer id = 0;
	private String name = "";
	private Double latitude = 0.0;
	private Double longitude = 0.0;
	/**
	 * Both nested objects start non-null, so a default Location writes them out, but the map
	 * constructor can replace them with null.
	 */
	private VPNServerInfo defaultVPNServer = new VPNServerInfo();
	private VPNServerInfoList otherServers = new VPNServerInfoList();

	public Location() {
	}

        @SuppressWarnings("unchecked")
	public Location(Object obj) {
		if (obj instanceof Map) {
			Map<String,Object> mapObj = (Map<String,Object>) obj;
			this.id = (Integer) mapObj.get("id");
			this.name = (String) mapObj.get("name");
			// The coordinates must arrive as Double: an Integer value such as 50 instead of 50.0
			// throws ClassCastException here.
			this.latitude = (Double) mapObj.get("latitude");
			this.longitude = (Double) mapObj.get("longitude");
			// A missing server key yields null rather than an empty object, and toXmlRpcObj and
			// toString then skip that field.
			Object selfObj = mapObj.get("defaultVPNServer");
			this.defaultVPNServer = (selfObj == null) ? null : new VPNServerInfo(selfObj);
			selfObj = mapObj.get("otherServers");
			this.otherServers = (selfObj == null) ? null : new VPNServerInfoList(selfObj);
		}
	}
	
	public Integer getId() {
		return this.id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getName() {
		return this.name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Double getLatitude() {
		return this.latitude;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public Double getLongitude() {
		return this.longitude;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public VPNServerInfo getDefaultVPNServer() {
		return this.defaultVPNServer;
	}
	public void setDefaultVPNServer(VPNServerInfo defaultVPNServer) {
		this.defaultVPNServer = defaultVPNServer;
	}
	public VPNServerInfoList getOtherServers() {
		return this.otherServers;
	}
	public void setOtherServers(VPNServerInfoList otherServers) {
		this.otherServers = otherServers;
	}
	
	/**
	 * Null fields are left out, and the nested server objects are written in their own map and
	 * list forms, so the result can be passed back to the map constructor.
	 */
	public Map<String, Object> toXmlRpcObj() {
		Map<String, Object> mapObj = new HashMap<String, Object>();
		if (this.id != null) mapObj.put("id", this.id);
		if (this.name != null) mapObj.put("name", this.name);
		if (this.latitude != null) mapObj.put("latitude", this.latitude);
		if (this.longitude != null) mapObj.put("longitude", this.longitude);
		if (this.defaultVPNServer != null) mapObj.put("defaultVPNServer", this.defaultVPNServer.toXmlRpcObj());
		if (this.otherServers != null) mapObj.put("otherServers", this.otherServers.toXmlRpcObj());
		return mapObj;
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder(this.getClass().getName() + "={");
		if (this.id != null) sb.append("id=" + this.id + ", ");
		if (this.name != null) sb.append("name=" + this.name + ", ");
		if (this.latitude != null) sb.append("latitude=" + this.latitude + ", ");
		if (this.longitude != null) sb.append("longitude=" + this.longitude + ", ");
		if (this.defaultVPNServer != null) sb.append("defaultVPNServer=" + this.defaultVPNServer.toString() + ", ");
		if (this.otherServers != null) sb.append("otherServers=" + this.otherServers.toString() + ", ");
		sb.append("}");
		return sb.toString();
	}
	
	public boolean equals(final Object that) {
		if (that == this) return true;
		if (!(that instanceof Location)) return false;
		final Location casted = (Location) that;
		return new EqualsBuilder()
				.append(this.id, casted.id)
				.append(this.name, casted.name)
				.append(this.latitude, casted.latitude)
				.append(this.longitude, casted.longitude)
				.append(this.defaultVPNServer, casted.defaultVPNServer)
				.append(this.otherServers, casted.otherServers)
				.isEquals();
	}
	
	public int hashCode() {
		return new HashCodeBuilder(19, 31)
				.append(this.id)
				.append(this.name)
				.append(this.latitude)
				.append(this.longitude)
				.append(this.defaultVPNServer)
				.append(this.otherServers)
				.toHashCode();
	}
}
