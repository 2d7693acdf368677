/*
 * Pairs a role id with another id and converts the pair to and from an XML-RPC struct with keys
 * roleId and id; equals, hashCode and toString all use both fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class RoleAssignement {

	private Integer roleId = 0;
	private Integer id = 0;

	public RoleAssignement() {
	}

	public RoleAssignement(Object o) {

		if (!(o instanceof Map<?,?>))
			return;

		final Map<?, ?> h = (Map<?, ?>) o;

		// A missing key sets the field to null in place of the default 0, and a non-Integer value
		// throws ClassCastException.
		roleId = (Integer) h.get("roleId");
		id = (Integer) h.get("id");

	}

	public Integer getRoleId() {

		return roleId;

	}

	public void setRoleId(Integer r) {

		this.roleId = r;

	}

	public Integer getId() {

		return id;

	}

	public void setId(Integer i) {

		this.id = i;

	}

	public Map<String, Object> toXmlRpcObj() {

		final Map<String, Object> h = new HashMap<String, Object>();

		// Null fields are omitted, so an empty map comes back when both are null.
		if (roleId != null)
			h.put("roleId", (Integer) roleId);
		if (id != null)
			h.put("id", (Integer) id);

		return h;

	}

	@Override
	public String toString() {

		final StringBuilder builder = new StringBuilder();
		// For example, roleId 3 and id 7 give
		// biz.belralia.talk2m.client.xmlrpc.Commons.types.RoleAssignement={roleId=3, id=7, }.
		builder.append(this.getClass().getName() + "={");
		if (roleId != null)
			builder.append("roleId=" + roleId + ", ");
		if (id != null)
			builder.append("id=" + id + ", ");
		builder.append("}");
		return builder.toString();

	}

	@Override
	public boolean equals(Object o) {

		if (o == this)
			return true;
		if (!(o instanceof RoleAssignement))
			return false;

		final RoleAssignement i = (RoleAssignement) o;

		return new EqualsBuilder()
				.append(roleId, i.roleId)
				.append(id, i.id)
				.isEquals();

	}

	@Override
	public int hashCode() {

		return new HashCodeBuilder(19, 31)
				.append(roleId)
				.append(id)
				.toHashCode();

	}

}
