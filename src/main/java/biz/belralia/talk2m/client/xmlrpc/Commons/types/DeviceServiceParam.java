/*
 * Holds the settings of one device service as typed fields and converts them to and from the
 * loosely typed map form used by XML-RPC. The Object constructor reads each key of a map into its
 * setter. toXmlRpcObj writes the non-null fields back under the same keys, and the custom
 * permission group list goes through ListType's own conversion. toString, equals and hashCode each
 * cover all eleven fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DeviceServiceParam {

	/**
	 * The defaults of empty string, zero, false and an empty ListType hold only for instances made
	 * with the no-argument constructor or from a non-map. The map constructor replaces every one
	 * of them, with null wherever a key is missing.
	 */
	private String description = "";
	private Integer serviceEnumId = 0;
	private String ports = "";
	private Boolean hasCustomPermission = false;
	private ListType customPermissionGrouplist = new ListType();
	private Integer m2webPort = 0;
	private String m2webProtocol = "";
	private Integer device = 0;
	private Integer m2webColorDepth = 0;
	private Integer m2webColorDepthLowBandwidth = 0;
	private Boolean m2webRdpUseNetworkLevelAuthentication = false;

	public DeviceServiceParam() {
		super();
	}

	/**
	 * Anything that is not a Map, including null, leaves every field at its default. For a map,
	 * each value is cast to the field's type, so a value of another type throws
	 * ClassCastException, for example a Long under serviceEnumId. A missing key sets the field to
	 * null.
	 */
	public DeviceServiceParam(Object xmlObj) {
		super();
		if (xmlObj instanceof Map) {
			Map tmpObj = (Map) xmlObj;
			setDescription((String) tmpObj.get("description"));
			setServiceEnumId((Integer) tmpObj.get("serviceEnumId"));
			setPorts((String) tmpObj.get("ports"));
			setHasCustomPermission((Boolean) tmpObj.get("hasCustomPermission"));
			// The wire key starts with a capital C, unlike the field. A missing key gives a null
			// list rather than an empty one, so toXmlRpcObj later leaves the key out.
			setCustomPermissionGrouplist(tmpObj.get("CustomPermissionGrouplist") == null ? null
					: new ListType(tmpObj.get("CustomPermissionGrouplist")));
			setM2webPort((Integer) tmpObj.get("m2webPort"));
			setM2webProtocol((String) tmpObj.get("m2webProtocol"));
			// Read from the capitalised key Device, which toXmlRpcObj and toString also use.
			setDevice((Integer) tmpObj.get("Device"));
			setM2webColorDepth((Integer) tmpObj.get("m2webColorDepth"));
			setM2webColorDepthLowBandwidth((Integer) tmpObj.get("m2webColorDepthLowBandwidth"));
			setM2webRdpUseNetworkLevelAuthentication((Boolean) tmpObj.get("m2webRdpUseNetworkLevelAuthentication"));
		}
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getServiceEnumId() {
		return this.serviceEnumId;
	}

	public void setServiceEnumId(Integer serviceEnumId) {
		this.serviceEnumId = serviceEnumId;
	}

	public String getPorts() {
		return this.ports;
	}

	public void setPorts(String ports) {
		this.ports = ports;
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

	public Integer getDevice() {
		return this.device;
	}

	public void setDevice(Integer device) {
		this.device = device;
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

	/**
	 * Builds a fresh HashMap holding only the non-null fields, so a field nulled by a missing key
	 * in the source map stays absent when the object is sent back. For example, an instance read
	 * from {description=a, Device=7} yields exactly those two entries.
	 */
	public Map toXmlRpcObj() {
		HashMap obj = new HashMap();
		if (this.description != null) {
			obj.put("description", this.description);
		}

		if (this.serviceEnumId != null) {
			obj.put("serviceEnumId", this.serviceEnumId);
		}

		if (this.ports != null) {
			obj.put("ports", this.ports);
		}

		if (this.hasCustomPermission != null) {
			obj.put("hasCustomPermission", this.hasCustomPermission);
		}

		// The nested list is stored in its own XML-RPC form, not as the ListType object.
		if (this.customPermissionGrouplist != null) {
			obj.put("CustomPermissionGrouplist", this.customPermissionGrouplist.toXmlRpcObj());
		}

		if (this.m2webPort != null) {
			obj.put("m2webPort", this.m2webPort);
		}

		if (this.m2webProtocol != null) {
			obj.put("m2webProtocol", this.m2webProtocol);
		}

		if (this.device != null) {
			obj.put("Device", this.device);
		}

		if (this.m2webColorDepth != null) {
			obj.put("m2webColorDepth", this.m2webColorDepth);
		}

		if (this.m2webColorDepthLowBandwidth != null) {
			obj.put("m2webColorDepthLowBandwidth", this.m2webColorDepthLowBandwidth);
		}

		if (this.m2webRdpUseNetworkLevelAuthentication != null) {
			obj.put("m2webRdpUseNetworkLevelAuthentication", this.m2webRdpUseNetworkLevelAuthentication);
		}

		return obj;
	}

	@Override
	public String toString() {
		// Each present field is appended as name=value followed by a comma and a space, so the
		// output keeps a trailing separator. If only ports is set, the result is
		// biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceServiceParam={ports=80, }. Null
		// fields are left out rather than printed as null.
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getName() + "={");
		if (this.description != null) {
			sb.append("description=" + this.description + ", ");
		}
		if (this.serviceEnumId != null) {
			sb.append("serviceEnumId=" + this.serviceEnumId + ", ");
		}
		if (this.ports != null) {
			sb.append("ports=" + this.ports + ", ");
		}
		if (this.hasCustomPermission != null) {
			sb.append("hasCustomPermission=" + this.hasCustomPermission + ", ");
		}
		if (this.customPermissionGrouplist != null) {
			sb.append("CustomPermissionGrouplist=" + this.customPermissionGrouplist.toString() + ", ");
		}
		if (this.m2webPort != null) {
			sb.append("m2webPort=" + this.m2webPort + ", ");
		}
		if (this.m2webProtocol != null) {
			sb.append("m2webProtocol=" + this.m2webProtocol + ", ");
		}
		if (this.device != null) {
			sb.append("Device=" + this.device + ", ");
		}
		if (this.m2webColorDepth != null) {
			sb.append("m2webColorDepth=" + this.m2webColorDepth + ", ");
		}
		if (this.m2webColorDepthLowBandwidth != null) {
			sb.append("m2webColorDepthLowBandwidth=" + this.m2webColorDepthLowBandwidth + ", ");
		}
		if (this.m2webRdpUseNetworkLevelAuthentication != null) {
			sb.append("m2webRdpUseNetworkLevelAuthentication=" + this.m2webRdpUseNetworkLevelAuthentication + ", ");
		}
		sb.append("}");
		return sb.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		// instanceof rejects null and accepts subclasses. The fields are then compared one by one,
		// and EqualsBuilder treats two nulls as equal.
		if (!(obj instanceof DeviceServiceParam)) {
			return false;
		}
		DeviceServiceParam rhs = (DeviceServiceParam) obj;
		return new EqualsBuilder().append(this.description, rhs.description).append(this.serviceEnumId, rhs.serviceEnumId)
				.append(this.ports, rhs.ports).append(this.hasCustomPermission, rhs.hasCustomPermission)
				.append(this.customPermissionGrouplist, rhs.customPermissionGrouplist)
				.append(this.m2webPort, rhs.m2webPort).append(this.m2webProtocol, rhs.m2webProtocol)
				.append(this.device, rhs.device).append(this.m2webColorDepth, rhs.m2webColorDepth)
				.append(this.m2webColorDepthLowBandwidth, rhs.m2webColorDepthLowBandwidth)
				.append(this.m2webRdpUseNetworkLevelAuthentication, rhs.m2webRdpUseNetworkLevelAuthentication)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes the same eleven fields as equals, in the same order, with seed 19 and multiplier
		// 31, so equal objects give equal hashes. Adding or removing a field in one method means
		// changing the other as well.
		return new HashCodeBuilder(19, 31).append(this.description).append(this.serviceEnumId).append(this.ports)
				.append(this.hasCustomPermission).append(this.customPermissionGrouplist).append(this.m2webPort)
				.append(this.m2webProtocol).append(this.device).append(this.m2webColorDepth)
				.append(this.m2webColorDepthLowBandwidth).append(this.m2webRdpUseNetworkLevelAuthentication)
				.toHashCode();
	}
}
