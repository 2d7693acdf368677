/*
 * Carries a host's id, hostname, identity and login flags and credentials as a parameter struct,
 * converting between this object and the string-keyed Map used by XML-RPC. A received Map is
 * unpacked by the Object constructor, and toXmlRpcObj packs the non-null fields back into a new
 * HashMap. equals and hashCode use the same six fields in the same order. toString lists non-null
 * fields but masks the password.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class M2uHostParam {

	/**
	 * Field defaults survive only when no Map is supplied; a Map argument replaces them all, with
	 * null wherever a key is missing.
	 */
	private Integer id = 0;
	private String hostname = "";
	private Boolean exposeDeviceIdentity = false;
	private Boolean sendLogin = false;
	private String user = "";
	private String password = "";

	public M2uHostParam() {

		super();
	}

	public M2uHostParam(Object object) {

		super();

		// Anything other than a Map, null included, is ignored without error, keeping id 0, empty
		// strings and false flags.
		if (object instanceof Map) {
			Map map = (Map) object;
			// Casts assume each key carries the matching Java type; a Boolean sent under "id"
			// would throw ClassCastException.
			this.id = (Integer) map.get("id");
			this.hostname = (String) map.get("hostname");
			this.exposeDeviceIdentity = (Boolean) map.get("exposeDeviceIdentity");
			this.sendLogin = (Boolean) map.get("sendLogin");
			this.user = (String) map.get("user");
			this.password = (String) map.get("password");
		}
	}

	public Integer getId() {

		return id;
	}

	public void setId(Integer id) {

		this.id = id;
	}

	public String getHostname() {

		return hostname;
	}

	public void setHostname(String hostname) {

		this.hostname = hostname;
	}

	public Boolean getExposeDeviceIdentity() {

		return exposeDeviceIdentity;
	}

	public void setExposeDeviceIdentity(Boolean exposeDeviceIdentity) {

		this.exposeDeviceIdentity = exposeDeviceIdentity;
	}

	public Boolean getSendLogin() {

		return sendLogin;
	}

	public void setSendLogin(Boolean sendLogin) {

		this.sendLogin = sendLogin;
	}

	public String getUser() {

		return user;
	}

	public void setUser(String user) {

		this.user = user;
	}

	public String getPassword() {

		return password;
	}

	public void setPassword(String password) {

		this.password = password;
	}

	/**
	 * Returns the object as Map (data type:
	 * {@link Map}<{@link String},{@link Object}>).
	 *
	 * @return The object as Map
	 */
	public Map toXmlRpcObj() {

		Map map = new HashMap();

		// A null field produces no key at all, so the receiver sees the entry as absent rather
		// than as an explicit null value.
		if (this.id != null) {
			map.put("id", this.id);
		}

		if (this.hostname != null) {
			map.put("hostname", this.hostname);
		}

		if (this.exposeDeviceIdentity != null) {
			map.put("exposeDeviceIdentity", this.exposeDeviceIdentity);
		}

		if (this.sendLogin != null) {
			map.put("sendLogin", this.sendLogin);
		}

		if (this.user != null) {
			map.put("user", this.user);
		}

		if (this.password != null) {
			map.put("password", this.password);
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
		// For id 3 and hostname "x" with every other field null, the result reads ClassName={id=3,
		// hostname=x, } including the trailing comma.
		structData.append(this.getClass().getName() + "={");

		if (this.id != null) {
			structData.append("id=" + this.id + ", ");
		}

		if (this.hostname != null) {
			structData.append("hostname=" + this.hostname + ", ");
		}

		if (this.exposeDeviceIdentity != null) {
			structData.append("exposeDeviceIdentity=" + this.exposeDeviceIdentity + ", ");
		}

		if (this.sendLogin != null) {
			structData.append("sendLogin=" + this.sendLogin + ", ");
		}

		if (this.user != null) {
			structData.append("user=" + this.user + ", ");
		}

		// Writes a fixed marker instead of the password itself, so only whether one is set is
		// visible.
		if (this.password != null) {
			structData.append("password= OBFUSCATED , ");
		}

		structData.append("}");
		return structData.toString();
	}

	/**
	 * Returns true if and only if the argument is not null and is an Object of
	 * type M2uHostParam that contains the same values as this object.
	 *
	 * @return true if equals, false otherwise
	 */
	@Override
	public boolean equals(Object object) {

		if (object == this) {
			return true;
		}
		// The type check rejects null and also objects of the structurally identical M2uHostInfo,
		// even when every value matches.
		if (!(object instanceof M2uHostParam)) {
			return false;
		}

		M2uHostParam lastObj = (M2uHostParam) object;
		// Password takes part in equality, so two params that differ only by password are not
		// equal.
		return new EqualsBuilder().append(id, lastObj.id).append(hostname, lastObj.hostname)
				.append(exposeDeviceIdentity, lastObj.exposeDeviceIdentity).append(sendLogin, lastObj.sendLogin)
				.append(user, lastObj.user).append(password, lastObj.password).isEquals();
	}

	/**
	 * Returns the hash code.
	 *
	 * @return The hash code.
	 */
	@Override
	public int hashCode() {

		// Keeps the field list and order of equals so that equal objects produce the same hash;
		// both seeds must stay odd for HashCodeBuilder.
		return new HashCodeBuilder(19, 31).append(id).append(hostname).append(exposeDeviceIdentity).append(sendLogin)
				.append(user).append(password).toHashCode();
	}

}
