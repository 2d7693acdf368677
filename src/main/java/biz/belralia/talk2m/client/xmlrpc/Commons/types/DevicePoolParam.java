/*
 * Carries the name, description and offline-notification settings of a device pool, with no id or
 * date, as a parameter form that converts to and from an XML-RPC map. The map constructor and
 * toXmlRpcObj use the same three keys, and both hand the nested definition to
 * OfflineNotificationDefinitionParam.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DevicePoolParam {

	private String name = "";
	private String description = "";
	private OfflineNotificationDefinitionParam offlineNotificationDefinition = new OfflineNotificationDefinitionParam();

	public DevicePoolParam() {
	}

	/**
	 * Non-Map input keeps the defaults. With a Map, an absent key sets its field to null, and a
	 * value of the wrong type throws ClassCastException at its cast.
	 */
	public DevicePoolParam(Object xmlRpcObj) {
		if (xmlRpcObj instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<Object, Object> xmlRpcMap = (Map<Object, Object>) xmlRpcObj;
			this.setName((String) xmlRpcMap.get("name"));
			this.setDescription((String) xmlRpcMap.get("description"));
			{
				Object xmlRpcItem = xmlRpcMap.get("offlineNotificationDefinition");
				this.setOfflineNotificationDefinition(xmlRpcItem == null ? null : new OfflineNotificationDefinitionParam(xmlRpcItem));
			}
		}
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

	public OfflineNotificationDefinitionParam getOfflineNotificationDefinition() {
		return offlineNotificationDefinition;
	}

	public void setOfflineNotificationDefinition(OfflineNotificationDefinitionParam value) {
		this.offlineNotificationDefinition = value;
	}

	/**
	 * Null fields are left out, so a param whose description was absent from its source map
	 * produces a map with no description key.
	 */
	public Map toXmlRpcObj() {
		Map xmlRpcObj = new HashMap();
		if (name != null) {
			xmlRpcObj.put("name", name);
		}
		if (description != null) {
			xmlRpcObj.put("description", description);
		}
		if (offlineNotificationDefinition != null) {
			xmlRpcObj.put("offlineNotificationDefinition", offlineNotificationDefinition.toXmlRpcObj());
		}
		return xmlRpcObj;
	}

	@Override
	public String toString() {
		// Each present field is followed by ", ", which leaves a trailing separator before the
		// closing brace.
		StringBuilder sb = new StringBuilder();
		sb.append(this.getClass().getName() + "={");
		if (name != null) {
			sb.append("name=" + name + ", ");
		}
		if (description != null) {
			sb.append("description=" + description + ", ");
		}
		if (offlineNotificationDefinition != null) {
			sb.append("offlineNotificationDefinition=" + offlineNotificationDefinition.toString() + ", ");
		}
		sb.append("}");
		return sb.toString();
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof DevicePoolParam))
			return false;

		DevicePoolParam thatObj = (DevicePoolParam) other;

		// All three fields take part in both equals and hashCode, and nulls compare as equal.
		return new EqualsBuilder().append(this.name, thatObj.name).append(this.description, thatObj.description)
				.append(this.offlineNotificationDefinition, thatObj.offlineNotificationDefinition).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(19, 31).append(this.name).append(this.description).append(this.offlineNotificationDefinition).toHashCode();
	}

}
