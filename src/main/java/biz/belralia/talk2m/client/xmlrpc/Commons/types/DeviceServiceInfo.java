/*
 * Models one service exposed by a device, including its ports, custom-permission groups and m2web
 * display settings, as a bean that converts to and from an XML-RPC map. The map constructor casts
 * each entry to its field's type and passes the nested group list through ListType. toXmlRpcObj
 * writes the same keys back for every non-null field. All twelve mapped fields take part in
 * toString, equals and hashCode, so two instances built from identical maps compare equal.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DeviceServiceInfo {

	/**
	 * Defaults hold only for the no-argument constructor or for non-Map input. The map constructor
	 * replaces each field, using null when its key is missing.
	 */
	private Integer id = 0;
	private String name = "";
	private String description = "";
	private Integer serviceEnumId = 0;
	private String ports = "";
	private Boolean hasCustomPermission = false;
	/**
	 * Its map key is spelled CustomPermissionGrouplist with a capital C, unlike the field. The
	 * constructor, toXmlRpcObj and toString all use that spelling, so a change must be made in all
	 * three places.
	 */
	private ListType customPermissionGrouplist = new ListType();
	private Integer m2webPort = 0;
	private String m2webProtocol = "";
	private Integer m2webColorDepth = 0;
	private Integer m2webColorDepthLowBandwidth = 0;
	private Boolean m2webRdpUseNetworkLevelAuthentication = false;

	public DeviceServiceInfo() {
	}

	/**
	 * A value of the wrong type for any key throws ClassCastException at its cast, and the
	 * constructor then fails. For example, an id sent as a String fails at the first setter.
	 */
	public DeviceServiceInfo(Object xmlRpcObj) {
		if (xmlRpcObj instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<Object, Object> xmlRpcMap = (Map<Object, Object>) xmlRpcObj;
			this.setId((Integer) xmlRpcMap.get("id"));
			this.setName((String) xmlRpcMap.get("name"));
			this.setDescription((String) xmlRpcMap.get("description"));
			this.setServiceEnumId((Integer) xmlRpcMap.get("serviceEnumId"));
			this.setPorts((String) xmlRpcMap.get("ports"));
			// Read as Boolean, so an absent key yields null rather than false, and toXmlRpcObj
			// then omits the key.
			this.setHasCustomPermission((Boolean) xmlRpcMap.get("hasCustomPermission"));
			{
				// A missing group list becomes null rather than an empty ListType, and it is then
				// left out on output.
				Object xmlRpcItem = xmlRpcMap.get("CustomPermissionGrouplist");
				this.setCustomPermissionGrouplist(xmlRpcItem == null ? null : new ListType(xmlRpcItem));
			}
			// The five m2web entries are plain casts like the ones above. No range is checked, so
			// a port of 0 or a negative depth passes through as given.
			this.setM2webPort((Integer) xmlRpcMap.get("m2webPort"));
			this.setM2webProtocol((String) xmlRpcMap.get("m2webProtocol"));
			this.setM2webColorDepth((Integer) xmlRpcMap.get("m2webColorDepth"));
			this.setM2webColorDepthLowBandwidth((Integer) xmlRpcMap.get("m2webColorDepthLowBandwidth"));
			this.setM2webRdpUseNetworkLevelAuthentication((Boolean) xmlRpcMap.get("m2webRdpUseNetworkLevelAuthentication"));
		}
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer value) {
		this.id = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public Integer getServiceEnumId() {
		return serviceEnumId;
	}

	public void setServiceEnumId(Integer value) {
		this.serviceEnumId = value;
	}

	public String getPorts() {
		return ports;
	}

	public void setPorts(String value) {
		this.ports = value;
	}

	public Boolean getHasCustomPermission() {
		return hasCustomPermission;
	}

	public void setHasCustomPermission(Boolean value) {
		this.hasCustomPermission = value;
	}

	public ListType getCustomPermissionGrouplist() {
		return customPermissionGrouplist;
	}

	public void setCustomPermissionGrouplist(ListType value) {
		this.customPermissionGrouplist = value;
	}

	public Integer getM2webPort() {
		return m2webPort;
	}

	public void setM2webPort(Integer value) {
		this.m2webPort = value;
	}

	public String getM2webProtocol() {
		return m2webProtocol;
	}

	public void setM2webProtocol(String value) {
		this.m2webProtocol = value;
	}

	public Integer getM2webColorDepth() {
		return m2webColorDepth;
	}

	public void setM2webColorDepth(Integer value) {
		this.m2webColorDepth = value;
	}

	public Integer getM2webColorDepthLowBandwidth() {
		return m2webColorDepthLowBandwidth;
	}

	public void setM2webColorDepthLowBandwidth(Integer value) {
		this.m2webColorDepthLowBandwidth = value;
	}

	public Boolean getM2webRdpUseNetworkLevelAuthentication() {
		return m2webRdpUseNetworkLevelAuthentication;
	}

	public void setM2webRdpUseNetworkLevelAuthentication(Boolean value) {
		this.m2webRdpUseNetworkLevelAuthentication = value;
	}

	/**
	 * Skips null fields one by one, so a service read from a map holding only id and name yields a
	 * map with just those two keys. The group list is converted by ListType.toXmlRpcObj.
	 */
	public Map toXmlRpcObj() {
		Map xmlRpcObj = new HashMap();
		if (id != null) {
			xmlRpcObj.put("id", id);
		}
		if (name != null) {
			xmlRpcObj.put("name", name);
		}
		if (description != null) {
			xmlRpcObj.put("description", description);
		}
		if (serviceEnumId != null) {
			xmlRpcObj.put("serviceEnumId", serviceEnumId);
		}
		if (ports != null) {
			xmlRpcObj.put("ports", ports);
		}
		if (hasCustomPermission != null) {
			xmlRpcObj.put("hasCustomPermission", hasCustomPermission);
		}
		if (customPermissionGrouplist != null) {
			xmlRpcObj.put("CustomPermissionGrouplist", customPermissionGrouplist.toXmlRpcObj());
		}
		if (m2webPort != null) {
			xmlRpcObj.put("m2webPort", m2webPort);
		}
		if (m2webProtocol != null) {
			xmlRpcObj.put("m2webProtocol", m2webProtocol);
		}
		if (m2webColorDepth != null) {
			xmlRpcObj.put("m2webColorDepth", m2webColorDepth);
		}
		if (m2webColorDepthLowBandwidth != null) {
			xmlRpcObj.put("m2webColorDepthLowBandwidth", m2webColorDepthLowBandwidth);
		}
		if (m2webRdpUseNetworkLevelAuthentication != null) {
			xmlRpcObj.put("m2webRdpUseNetworkLevelAuthentication", m2webRdpUseNetworkLevelAuthentication);
		}
		return xmlRpcObj;
	}

	@Override
	public String toString() {
		// Prints the fields in declaration order under the same labels as their map keys, each
		// followed by ", ", including the last. The group list appears through ListType.toString.
		StringBuilder sb = new StringBuilder();
		sb.append(this.getClass().getName() + "={");
		if (id != null) {
			sb.append("id=" + id + ", ");
		}
		if (name != null) {
			sb.append("name=" + name + ", ");
		}
		if (description != null) {
			sb.append("description=" + description + ", ");
		}
		if (serviceEnumId != null) {
			sb.append("serviceEnumId=" + serviceEnumId + ", ");
		}
		if (ports != null) {
			sb.append("ports=" + ports + ", ");
		}
		if (hasCustomPermission != null) {
			sb.append("hasCustomPermission=" + hasCustomPermission + ", ");
		}
		if (customPermissionGrouplist != null) {
			sb.append("CustomPermissionGrouplist=" + customPermissionGrouplist.toString() + ", ");
		}
		if (m2webPort != null) {
			sb.append("m2webPort=" + m2webPort + ", ");
		}
		if (m2webProtocol != null) {
			sb.append("m2webProtocol=" + m2webProtocol + ", ");
		}
		if (m2webColorDepth != null) {
			sb.append("m2webColorDepth=" + m2webColorDepth + ", ");
		}
		if (m2webColorDepthLowBandwidth != null) {
			sb.append("m2webColorDepthLowBandwidth=" + m2webColorDepthLowBandwidth + ", ");
		}
		if (m2webRdpUseNetworkLevelAuthentication != null) {
			sb.append("m2webRdpUseNetworkLevelAuthentication=" + m2webRdpUseNetworkLevelAuthentication + ", ");
		}
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Compares all twelve fields with EqualsBuilder, where null equals null. The instanceof test
	 * lets subclasses compare equal too.
	 */
	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof DeviceServiceInfo))
			return false;

		DeviceServiceInfo thatObj = (DeviceServiceInfo) other;

		return new EqualsBuilder().append(this.id, thatObj.id).append(this.name, thatObj.name)
				.append(this.description, thatObj.description).append(this.serviceEnumId, thatObj.serviceEnumId)
				.append(this.ports, thatObj.ports).append(this.hasCustomPermission, thatObj.hasCustomPermission)
				.append(this.customPermissionGrouplist, thatObj.customPermissionGrouplist)
				.append(this.m2webPort, thatObj.m2webPort).append(this.m2webProtocol, thatObj.m2webProtocol)
				.append(this.m2webColorDepth, thatObj.m2webColorDepth)
				.append(this.m2webColorDepthLowBandwidth, thatObj.m2webColorDepthLowBandwidth)
				.append(this.m2webRdpUseNetworkLevelAuthentication, thatObj.m2webRdpUseNetworkLevelAuthentication)
				.isEquals();
	}

	/**
	 * Hashes the same twelve fields as equals, in the same order, so equal objects get equal
	 * hashes. A field added to one method must be added to the other.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder(19, 31).append(this.id).append(this.name).append(this.description)
				.append(this.serviceEnumId).append(this.ports).append(this.hasCustomPermission)
				.append(this.customPermissionGrouplist).append(this.m2webPort).append(this.m2webProtocol)
				.append(this.m2webColorDepth).append(this.m2webColorDepthLowBandwidth)
				.append(this.m2webRdpUseNetworkLevelAuthentication).toHashCode();
	}

}
