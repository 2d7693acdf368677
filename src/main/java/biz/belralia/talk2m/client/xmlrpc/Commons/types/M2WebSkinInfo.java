package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Bean for one XML-RPC struct with the keys "id", "url" and "lastChangeDate". The Map constructor
 * and toXmlRpcObj use the same key names, so renaming a key on one side breaks the round trip.
 */
public class M2WebSkinInfo {

	private Integer id = 0;
	private String url = "";
	private Date lastChangeDate = null;

	public M2WebSkinInfo() {

		super();
	}

	public M2WebSkinInfo(Object object) {

		super();

		// Any non-Map argument, null included, keeps the defaults: id 0, url "" and no date.
		if (object instanceof Map) {
			Map map = (Map) object;
			// A missing key sets the field to null, not to its default. A value of another type
			// throws ClassCastException.
			this.id = (Integer) map.get("id");
			this.url = (String) map.get("url");

			/**
			 * this.lastChangeDate is of type {@link Date} but is encoded as
			 * string.
			 */
			Object tmpObj = map.get("lastChangeDate");
			// An absent date stays null, so toXmlRpcObj leaves the key out again.
			this.lastChangeDate = tmpObj != null ? XmlRpcDateUtils.parseDate((String) tmpObj) : null;
		}
	}

	public Integer getId() {

		return id;
	}

	public void setId(Integer id) {

		this.id = id;
	}

	public String getUrl() {

		return url;
	}

	public void setUrl(String url) {

		this.url = url;
	}

	public Date getLastChangeDate() {

		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {

		this.lastChangeDate = lastChangeDate;
	}

	/**
	 * Returns the object as Map (data type:
	 * {@link Map}<{@link String},{@link Object}>).
	 *
	 * @return The object as Map
	 */
	public Map toXmlRpcObj() {

		Map map = new HashMap();

		// Null fields are left out of the map rather than sent as null values.
		if (this.id != null) {
			map.put("id", this.id);
		}

		if (this.url != null) {
			map.put("url", this.url);
		}

		/**
		 * this.lastChangeDate is of type {@link Date} but will be encoded as
		 * string.
		 */
		if (this.lastChangeDate != null) {
			map.put("lastChangeDate", XmlRpcDateUtils.encodeDate(this.lastChangeDate));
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

		if (this.id != null) {
			structData.append("id=" + this.id + ", ");
		}

		if (this.url != null) {
			structData.append("url=" + this.url + ", ");
		}

		/**
		 * this.lastChangeDate is of type {@link Date} but will be encoded as
		 * string.
		 */
		if (this.lastChangeDate != null) {
			structData.append("lastChangeDate=" + XmlRpcDateUtils.encodeDate(this.lastChangeDate) + ", ");
		}

		structData.append("}");
		return structData.toString();
	}

	/**
	 * Returns true if and only if the argument is not null and is an Object of
	 * type M2WebSkinInfo that contains the same values as this object.
	 *
	 * @return true if equals, false otherwise
	 */
	@Override
	public boolean equals(Object object) {

		if (object == this) {
			return true;
		}
		if (!(object instanceof M2WebSkinInfo)) {
			return false;
		}

		M2WebSkinInfo lastObj = (M2WebSkinInfo) object;
		// Compares the same three fields that hashCode hashes, so equal objects hash alike.
		return new EqualsBuilder().append(id, lastObj.id).append(url, lastObj.url)
				.append(lastChangeDate, lastObj.lastChangeDate).isEquals();
	}

	/**
	 * Returns the hash code.
	 *
	 * @return The hash code.
	 */
	@Override
	public int hashCode() {

		return new HashCodeBuilder(19, 31).append(id).append(url).append(lastChangeDate).toHashCode();
	}

}
