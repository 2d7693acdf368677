/*
 * Holds the settings of one LAN device as a mutable bean and converts it to and from the
 * string-keyed map form used for XML-RPC structs. The map constructor reads each key with a cast,
 * and toXmlRpcObj writes the same keys back while skipping null fields. A map that is read in and
 * written out again therefore keeps the keys that had non-null values. The permission group list
 * is nested through ListType in both directions. equals and hashCode cover the same eleven fields,
 * so they stay consistent.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class LanDeviceParam {
	/**
	 * These defaults apply only after the no-argument constructor or a non-Map argument. The map
	 * constructor overwrites every field, storing null where a key is absent.
	 */
	private String name = "";
	private String description = "";
	private String ip = "";
	private String ports = "";
	private Integer m2webPort = 0;
	private String m2webProtocol = "";
	private Integer m2webColorDepth = 0;
	private Integer m2webColorDepthLowBandwidth = 0;
	private Boolean m2webRdpUseNetworkLevelAuthentication = false;
	private Boolean hasCustomPermission = false;
	/**
	 * Starts as an empty list rather than null, so a default instance serialises
	 * CustomPermissionGrouplist as an empty array.
	 */
	private ListType customPermissionGrouplist = new ListType();

	public LanDeviceParam() {
	}

        @SuppressWarnings("unchecked")
	public LanDeviceParam(Object obj) {
		if (obj instanceof Map) {
			// Unchecked cast that assumes string keys. Each value cast below throws
			// ClassCastException if the struct carries another type, for example a String where
			// m2webPort expects an Integer.
			Map<String,Object> mapObj = (Map<String,Object>) obj;
			this.name = (String) mapObj.get("name");
			this.description = (String) mapObj.get("description");
			this.ip = (String) mapObj.get("ip");
			this.ports = (String) mapObj.get("ports");
			this.m2webPort = (Integer) mapObj.get("m2webPort");
			this.m2webProtocol = (String) mapObj.get("m2webProtocol");
			this.m2webColorDepth = (Integer) mapObj.get("m2webColorDepth");
			this.m2webColorDepthLowBandwidth = (Integer) mapObj.get("m2webColorDepthLowBandwidth");
			this.m2webRdpUseNetworkLevelAuthentication = (Boolean) mapObj.get("m2webRdpUseNetworkLevelAuthentication");
			this.hasCustomPermission = (Boolean) mapObj.get("hasCustomPermission");
			// The struct key starts with an upper-case C, unlike the field, and toXmlRpcObj writes
			// the same spelling back.
			Object selfObj = mapObj.get("CustomPermissionGrouplist");
			// An absent key leaves the list null rather than empty. A present value that is not an
			// Object[] yields an empty ListType, and a non-Integer element throws
			// ClassCastException in its constructor.
			this.customPermissionGrouplist = (selfObj == null) ? null : new ListType(selfObj);
		}
	}
	
	public String getName() {
		return this.name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return this.description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getIp() {
		return this.ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getPorts() {
		return this.ports;
	}
	public void setPorts(String ports) {
		this.ports = ports;
	}
	public Integer getM2webPort() {
		return this.m2webPort;
	}
	public void setM2webPort(Integer m2webPort) {
		this.m2webPort = m2webPort;
	}
	public String getM2webProtocol() {
		return this.m2webProtocol;
	}
	public void setM2webProtocol(String m2webProtocol) {
		this.m2webProtocol = m2webProtocol;
	}
	public Integer getM2webColorDepth() {
		return this.m2webColorDepth;
	}
	public void setM2webColorDepth(Integer m2webColorDepth) {
		this.m2webColorDepth = m2webColorDepth;
	}
	public Integer getM2webColorDepthLowBandwidth() {
		return this.m2webColorDepthLowBandwidth;
	}
	public void setM2webColorDepthLowBandwidth(Integer m2webColorDepthLowBandwidth) {
		this.m2webColorDepthLowBandwidth = m2webColorDepthLowBandwidth;
	}
	public Boolean getM2webRdpUseNetworkLevelAuthentication() {
		return this.m2webRdpUseNetworkLevelAuthentication;
	}
	public void setM2webRdpUseNetworkLevelAuthentication(Boolean m2webRdpUseNetworkLevelAuthentication) {
		this.m2webRdpUseNetworkLevelAuthentication = m2webRdpUseNetworkLevelAuthentication;
	}
	public Boolean getHasCustomPermission() {
		return this.hasCustomPermission;
	}
	public void setHasCustomPermission(Boolean hasCustomPermission) {
		this.hasCustomPermission = hasCustomPermission;
	}
	public ListType getCustomPermissionGrouplist() {
		return this.customPermissionGrouplist;
	}
	public void setCustomPermissionGrouplist(ListType customPermissionGrouplist) {
		this.customPermissionGrouplist = customPermissionGrouplist;
	}
	
	/**
	 * Builds a fresh HashMap on each call and leaves null fields out rather than mapping them to
	 * null, so a field read from a missing key disappears again on output. Example: name="pump"
	 * and description=null give a map with a "name" key but no "description" key.
	 */
	public Map<String, Object> toXmlRpcObj() {
		Map<String, Object> mapObj = new HashMap<String, Object>();
		if (this.name != null) mapObj.put("name", this.name);
		if (this.description != null) mapObj.put("description", this.description);
		if (this.ip != null) mapObj.put("ip", this.ip);
		if (this.ports != null) mapObj.put("ports", this.ports);
		if (this.m2webPort != null) mapObj.put("m2webPort", this.m2webPort);
		if (this.m2webProtocol != null) mapObj.put("m2webProtocol", this.m2webProtocol);
		if (this.m2webColorDepth != null) mapObj.put("m2webColorDepth", this.m2webColorDepth);
		if (this.m2webColorDepthLowBandwidth != null) mapObj.put("m2webColorDepthLowBandwidth", this.m2webColorDepthLowBandwidth);
		if (this.m2webRdpUseNetworkLevelAuthentication != null) mapObj.put("m2webRdpUseNetworkLevelAuthentication", this.m2webRdpUseNetworkLevelAuthentication);
		if (this.hasCustomPermission != null) mapObj.put("hasCustomPermission", this.hasCustomPermission);
		// The nested list is turned into an Object[] of its Integers, which is the array form the
		// map constructor reads back.
		if (this.customPermissionGrouplist != null) mapObj.put("CustomPermissionGrouplist", this.customPermissionGrouplist.toXmlRpcObj());
		return mapObj;
	}
	
	/**
	 * Lists non-null fields in declaration order, each followed by ", ", so the text always ends
	 * in ", }". With only name set to "pump" and the rest null, the result is the class name
	 * followed by "={name=pump, }".
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder(this.getClass().getName() + "={");
		if (this.name != null) sb.append("name=" + this.name + ", ");
		if (this.description != null) sb.append("description=" + this.description + ", ");
		if (this.ip != null) sb.append("ip=" + this.ip + ", ");
		if (this.ports != null) sb.append("ports=" + this.ports + ", ");
		if (this.m2webPort != null) sb.append("m2webPort=" + this.m2webPort + ", ");
		if (this.m2webProtocol != null) sb.append("m2webProtocol=" + this.m2webProtocol + ", ");
		if (this.m2webColorDepth != null) sb.append("m2webColorDepth=" + this.m2webColorDepth + ", ");
		if (this.m2webColorDepthLowBandwidth != null) sb.append("m2webColorDepthLowBandwidth=" + this.m2webColorDepthLowBandwidth + ", ");
		if (this.m2webRdpUseNetworkLevelAuthentication != null) sb.append("m2webRdpUseNetworkLevelAuthentication=" + this.m2webRdpUseNetworkLevelAuthentication + ", ");
		if (this.hasCustomPermission != null) sb.append("hasCustomPermission=" + this.hasCustomPermission + ", ");
		if (this.customPermissionGrouplist != null) sb.append("CustomPermissionGrouplist=" + this.customPermissionGrouplist.toString() + ", ");
		sb.append("}");
		return sb.toString();
	}
	
	/**
	 * Compares field by field through EqualsBuilder, which is null-safe and treats two nulls as
	 * equal. The instanceof check also admits subclasses.
	 */
	public boolean equals(final Object that) {
		if (that == this) return true;
		if (!(that instanceof LanDeviceParam)) return false;
		final LanDeviceParam casted = (LanDeviceParam) that;
		return new EqualsBuilder()
				.append(this.name, casted.name)
				.append(this.description, casted.description)
				.append(this.ip, casted.ip)
				.append(this.ports, casted.ports)
				.append(this.m2webPort, casted.m2webPort)
				.append(this.m2webProtocol, casted.m2webProtocol)
				.append(this.m2webColorDepth, casted.m2webColorDepth)
				.append(this.m2webColorDepthLowBandwidth, casted.m2webColorDepthLowBandwidth)
				.append(this.m2webRdpUseNetworkLevelAuthentication, casted.m2webRdpUseNetworkLevelAuthentication)
				.append(this.hasCustomPermission, casted.hasCustomPermission)
				.append(this.customPermissionGrouplist, casted.customPermissionGrouplist)
				.isEquals();
	}
	
	/**
	 * Hashes the same fields in the same order as equals, so equal objects get equal hashes, and
	 * any field added to one method must be added to the other. The seeds 19 and 31 are odd, as
	 * HashCodeBuilder requires.
	 */
	public int hashCode() {
		return new HashCodeBuilder(19, 31)
				.append(this.name)
				.append(this.description)
				.append(this.ip)
				.append(this.ports)
				.append(this.m2webPort)
				.append(this.m2webProtocol)
				.append(this.m2webColorDepth)
				.append(this.m2webColorDepthLowBandwidth)
				.append(this.m2webRdpUseNetworkLevelAuthentication)
				.append(this.hasCustomPermission)
				.append(this.customPermissionGrouplist)
				.toHashCode();
	}
}
