/*
 * Holds one device pool as a bean that converts to and from the map form used in XML-RPC calls.
 * The Object constructor reads a map keyed by field name, and toXmlRpcObj writes the same keys
 * back, so a value read from a response can be sent again. Nested values go through ListType,
 * OfflineNotificationDefinitionInfo and XmlRpcDateUtils in both directions.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import be.normero.ewon.business.models.EwonData;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DevicePoolInfo {

	/**
	 * Set only through its setter. It is never read from or written to the XML-RPC map and is
	 * ignored by toString, equals and hashCode, so two pools that differ only here compare equal.
	 */
	private EwonData ewonData;
	private Integer id = 0;
	private String name = "";
	private String description = "";
	private ListType deviceList = new ListType();
	/**
	 * Unlike the other fields it starts null, so a fresh pool has no lastModifiedDate entry in
	 * toXmlRpcObj or toString.
	 */
	private Date lastModifiedDate = null;
	private OfflineNotificationDefinitionInfo offlineNotificationDefinition = new OfflineNotificationDefinitionInfo();

	public DevicePoolInfo() {
	}

	/**
	 * Any value that is not a Map keeps every default. With a Map, each absent key sets its field
	 * to null, and a value of the wrong type makes its cast throw ClassCastException.
	 */
	public DevicePoolInfo(Object xmlRpcObj) {
		if (xmlRpcObj instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<Object, Object> xmlRpcMap = (Map<Object, Object>) xmlRpcObj;
			this.setId((Integer) xmlRpcMap.get("id"));
			this.setName((String) xmlRpcMap.get("name"));
			this.setDescription((String) xmlRpcMap.get("description"));
			{
				Object xmlRpcItem = xmlRpcMap.get("deviceList");
				this.setDeviceList(xmlRpcItem == null ? null : new ListType(xmlRpcItem));
			}
			{
				Object xmlRpcItem = xmlRpcMap.get("lastModifiedDate");
				// The date must arrive as a String for XmlRpcDateUtils to parse; any other type
				// fails the cast.
				this.setLastModifiedDate(xmlRpcItem == null ? null : XmlRpcDateUtils.parseDate((String) xmlRpcItem));
			}
			{
				Object xmlRpcItem = xmlRpcMap.get("offlineNotificationDefinition");
				this.setOfflineNotificationDefinition(xmlRpcItem == null ? null : new OfflineNotificationDefinitionInfo(xmlRpcItem));
			}
		}
	}

	public EwonData getEwonData() {
		return ewonData;
	}

	public void setEwonData(EwonData ewonData) {
		this.ewonData = ewonData;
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

	public ListType getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(ListType value) {
		this.deviceList = value;
	}

	public Date getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(Date value) {
		this.lastModifiedDate = value;
	}

	public OfflineNotificationDefinitionInfo getOfflineNotificationDefinition() {
		return offlineNotificationDefinition;
	}

	public void setOfflineNotificationDefinition(OfflineNotificationDefinitionInfo value) {
		this.offlineNotificationDefinition = value;
	}

	/**
	 * Emits only non-null fields, so a key absent on input is also absent on output. A fresh pool
	 * yields id, name, description, deviceList and offlineNotificationDefinition, but no
	 * lastModifiedDate.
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
		if (deviceList != null) {
			xmlRpcObj.put("deviceList", deviceList.toXmlRpcObj());
		}
		if (lastModifiedDate != null) {
			xmlRpcObj.put("lastModifiedDate", XmlRpcDateUtils.encodeDate(lastModifiedDate));
		}
		if (offlineNotificationDefinition != null) {
			xmlRpcObj.put("offlineNotificationDefinition", offlineNotificationDefinition.toXmlRpcObj());
		}
		return xmlRpcObj;
	}

	@Override
	public String toString() {
		// Null fields are skipped and each printed field ends in ", ", so a pool with only id 5
		// set prints the class name followed by ={id=5, }.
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
		if (deviceList != null) {
			sb.append("deviceList=" + deviceList.toString() + ", ");
		}
		if (lastModifiedDate != null) {
			sb.append("lastModifiedDate=" + XmlRpcDateUtils.encodeDate(lastModifiedDate) + ", ");
		}
		if (offlineNotificationDefinition != null) {
			sb.append("offlineNotificationDefinition=" + offlineNotificationDefinition.toString() + ", ");
		}
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Compares the six mapped fields with EqualsBuilder, where null equals null. The instanceof
	 * test also accepts subclasses.
	 */
	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof DevicePoolInfo))
			return false;

		DevicePoolInfo thatObj = (DevicePoolInfo) other;

		return new EqualsBuilder().append(this.id, thatObj.id).append(this.name, thatObj.name)
				.append(this.description, thatObj.description).append(this.deviceList, thatObj.deviceList)
				.append(this.lastModifiedDate, thatObj.lastModifiedDate)
				.append(this.offlineNotificationDefinition, thatObj.offlineNotificationDefinition).isEquals();
	}

	/**
	 * Hashes the same fields as equals so that equal pools hash alike. HashCodeBuilder needs both
	 * seeds to be odd, which 19 and 31 are.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder(19, 31).append(this.id).append(this.name).append(this.description)
				.append(this.deviceList).append(this.lastModifiedDate).append(this.offlineNotificationDefinition)
				.toHashCode();
	}

}
