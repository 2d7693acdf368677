/*
 * Holds an id, an ip string and a name, read from an XML-RPC struct by the Map constructor and
 * written back under the same keys by toXmlRpcObj; equals, hashCode and toString all cover the
 * three fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ServerClientInfo {

	/**
	 * These defaults hold only when the object is built without arguments or from a non-Map; the
	 * Map constructor sets each field from its key, null if absent.
	 */
	private Integer id = 0;
	private String ip = "";
	private String name = "";

	public ServerClientInfo() {
	}

	public ServerClientInfo(Object o) {

		if (!(o instanceof Map<?,?>))
			return;

		final Map<?, ?> h = (Map<?, ?>) o;

		id = (Integer) h.get("id");
		ip = (String) h.get("ip");
		name = (String) h.get("name");

	}

	public Integer getId() {

		return id;

	}

	public void setId(Integer i) {

		this.id = i;

	}

	public String getIp() {

		return ip;

	}

	public void setIp(String i) {

		this.ip = i;

	}

	public String getName() {

		return name;

	}

	public void setName(String n) {

		this.name = n;

	}

	public Map<String, Object> toXmlRpcObj() {

		final Map<String, Object> h = new HashMap<String, Object>();

		// Null fields are left out, so the map may have fewer than three keys.
		if (id != null)
			h.put("id", (Integer) id);
		if (ip != null)
			h.put("ip", (String) ip);
		if (name != null)
			h.put("name", (String) name);

		return h;

	}

	@Override
	public String toString() {

		final StringBuilder builder = new StringBuilder();
		// For example, id 2, ip left empty and name a give ...ServerClientInfo={id=2, ip=, name=a,
		// }.
		builder.append(this.getClass().getName() + "={");
		if (id != null)
			builder.append("id=" + id + ", ");
		if (ip != null)
			builder.append("ip=" + ip + ", ");
		if (name != null)
			builder.append("name=" + name + ", ");
		builder.append("}");
		return builder.toString();

	}

	@Override
	public boolean equals(Object o) {

		if (o == this)
			return true;
		if (!(o instanceof ServerClientInfo))
			return false;

		final ServerClientInfo i = (ServerClientInfo) o;

		return new EqualsBuilder()
				.append(id, i.id)
				.append(ip, i.ip)
				.append(name, i.name)
				.isEquals();

	}

	@Override
	public int hashCode() {

		return new HashCodeBuilder(19, 31)
				.append(id)
				.append(ip)
				.append(name)
				.toHashCode();

	}

}
