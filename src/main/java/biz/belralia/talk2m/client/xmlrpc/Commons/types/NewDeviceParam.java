/*
 * Describes a device to be created: text fields for description, name, serial, phone and network
 * settings, a numeric connection type, and two nested collections typed ListType and
 * FieldValueListType. The Object constructor unpacks a received XML-RPC Map, handing each nested
 * value to that collection type's own Object constructor, and toXmlRpcObj reverses this through
 * each collection's toXmlRpcObj. Null fields are skipped both when packing and when printing.
 * equals and hashCode cover all nine fields in the same order, relying on the nested types' own
 * equals and hashCode.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class NewDeviceParam {

	private String description = "";
	private String name = "";
	private String sn = "";
	/**
	 * Integer rather than int, so it can be null, in which case the key is left out of the
	 * outgoing Map.
	 */
	private Integer connectionType = 0;
	private String phoneNumber = "";
	private String lanIp = "";
	private String subnetMask = "";
	/**
	 * The no-argument constructor starts both nested collections as fresh instances, so they are
	 * serialized even when nothing was added; a Map lacking their keys sets them to null instead.
	 */
	private ListType poolIds = new ListType();
	private FieldValueListType customFieldValue = new FieldValueListType();

	public NewDeviceParam() {

		super();
	}

	public NewDeviceParam(Object object) {

		super();

		// A null or non-Map argument keeps all defaults, including the two fresh collection
		// instances.
		if (object instanceof Map) {
			Map map = (Map) object;
			this.description = (String) map.get("description");
			this.name = (String) map.get("name");
			this.sn = (String) map.get("sn");
			// Cast directly to Integer; a numeric value of another type, such as a String, throws
			// ClassCastException.
			this.connectionType = (Integer) map.get("connectionType");
			this.phoneNumber = (String) map.get("phoneNumber");
			this.lanIp = (String) map.get("lanIp");
			this.subnetMask = (String) map.get("subnetMask");

			// One temporary holds each nested raw value in turn; the null check keeps a missing
			// key as a null field instead of passing null to the collection constructor.
			Object tmpObj = map.get("poolIds");
			this.poolIds = tmpObj != null ? new ListType(tmpObj) : null;
			tmpObj = map.get("customFieldValue");
			// Conversion of the raw value is left to FieldValueListType's Object constructor, so
			// what shapes are accepted depends on that class.
			this.customFieldValue = tmpObj != null ? new FieldValueListType(tmpObj) : null;

		}
	}

	public String getDescription() {

		return description;
	}

	public void setDescription(String description) {

		this.description = description;
	}

	public String getName() {

		return name;
	}

	public void setName(String name) {

		this.name = name;
	}

	public String getSn() {

		return sn;
	}

	public void setSn(String sn) {

		this.sn = sn;
	}

	public Integer getConnectionType() {

		return connectionType;
	}

	public void setConnectionType(Integer connectionType) {

		this.connectionType = connectionType;
	}

	public String getPhoneNumber() {

		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {

		this.phoneNumber = phoneNumber;
	}

	public String getLanIp() {

		return lanIp;
	}

	public void setLanIp(String lanIp) {

		this.lanIp = lanIp;
	}

	public String getSubnetMask() {

		return subnetMask;
	}

	public void setSubnetMask(String subnetMask) {

		this.subnetMask = subnetMask;
	}

	public ListType getPoolIds() {

		return poolIds;
	}

	/**
	 * Setting a collection to null drops "poolIds" from both toXmlRpcObj and toString output.
	 */
	public void setPoolIds(ListType poolIds) {

		this.poolIds = poolIds;
	}

	public FieldValueListType getCustomFieldValue() {

		return customFieldValue;
	}

	public void setCustomFieldValue(FieldValueListType customFieldValue) {

		this.customFieldValue = customFieldValue;
	}

	/**
	 * Returns the object as Map (data type:
	 * {@link Map}<{@link String},{@link Object}>).
	 *
	 * @return The object as Map
	 */
	public Map toXmlRpcObj() {

		Map map = new HashMap();

		if (this.description != null) {
			map.put("description", this.description);
		}

		if (this.name != null) {
			map.put("name", this.name);
		}

		if (this.sn != null) {
			map.put("sn", this.sn);
		}

		if (this.connectionType != null) {
			map.put("connectionType", this.connectionType);
		}

		if (this.phoneNumber != null) {
			map.put("phoneNumber", this.phoneNumber);
		}

		if (this.lanIp != null) {
			map.put("lanIp", this.lanIp);
		}

		if (this.subnetMask != null) {
			map.put("subnetMask", this.subnetMask);
		}

		if (this.poolIds != null) {
			// The nested collection contributes its own converted form, not the object itself, so
			// the resulting Map holds only values produced by the collections' toXmlRpcObj
			// methods.
			map.put("poolIds", this.poolIds.toXmlRpcObj());
		}

		if (this.customFieldValue != null) {
			map.put("customFieldValue", this.customFieldValue.toXmlRpcObj());
		}

		return map;
	}

	/**
	 * Returns the string representation of the object.
	 *
	 * @return The string representation of the object.
	 */
	@Override
	public String toString() {

		StringBuilder structData = new StringBuilder();
		structData.append(this.getClass().getName() + "={");

		if (this.description != null) {
			structData.append("description=" + this.description + ", ");
		}

		if (this.name != null) {
			structData.append("name=" + this.name + ", ");
		}

		if (this.sn != null) {
			structData.append("sn=" + this.sn + ", ");
		}

		if (this.connectionType != null) {
			structData.append("connectionType=" + this.connectionType + ", ");
		}

		if (this.phoneNumber != null) {
			structData.append("phoneNumber=" + this.phoneNumber + ", ");
		}

		if (this.lanIp != null) {
			structData.append("lanIp=" + this.lanIp + ", ");
		}

		if (this.subnetMask != null) {
			structData.append("subnetMask=" + this.subnetMask + ", ");
		}

		if (this.poolIds != null) {
			// Nested values are printed through their own toString, so their format comes from
			// ListType and FieldValueListType.
			structData.append("poolIds=" + this.poolIds.toString() + ", ");
		}

		if (this.customFieldValue != null) {
			structData.append("customFieldValue=" + this.customFieldValue.toString() + ", ");
		}

		structData.append("}");
		return structData.toString();
	}

	/**
	 * Returns true if and only if the argument is not null and is an Object of
	 * type NewDeviceParam that contains the same values as this object.
	 *
	 * @return true if equals, false otherwise
	 */
	@Override
	public boolean equals(Object object) {

		if (object == this) {
			return true;
		}
		// Rejects null and any object that is not a NewDeviceParam before the cast.
		if (!(object instanceof NewDeviceParam)) {
			return false;
		}

		NewDeviceParam lastObj = (NewDeviceParam) object;
		// The two collections are compared through their own equals, so whether element order
		// matters depends on those types.
		return new EqualsBuilder().append(description, lastObj.description).append(name, lastObj.name)
				.append(sn, lastObj.sn).append(connectionType, lastObj.connectionType)
				.append(phoneNumber, lastObj.phoneNumber).append(lanIp, lastObj.lanIp).append(subnetMask, lastObj.subnetMask)
				.append(poolIds, lastObj.poolIds).append(customFieldValue, lastObj.customFieldValue).isEquals();
	}

	/**
	 * Returns the hash code.
	 *
	 * @return The hash code.
	 */
	@Override
	public int hashCode() {

		// Appends exactly the nine fields compared in equals, in the same order, so equal objects
		// hash alike; changing one list without the other breaks that.
		return new HashCodeBuilder(19, 31).append(description).append(name).append(sn).append(connectionType)
				.append(phoneNumber).append(lanIp).append(subnetMask).append(poolIds).append(customFieldValue).
				toHashCode();
	}

}
