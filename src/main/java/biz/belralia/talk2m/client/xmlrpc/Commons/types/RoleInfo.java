/*
 * Describes a role through an id, a name, an appliedAccountWide Integer, a description and its
 * permission codes. The Map constructor reads an XML-RPC struct and turns its permissionList array
 * into a PermissionList. toXmlRpcObj writes the struct back with that list as an Object array.
 * equals and hashCode compare all five fields, the list element by element.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class RoleInfo {

	private Integer id = 0;
	private String name = "";
	private Integer appliedAccountWide = 0;
	private String description = "";
	/**
	 * Starts as an empty list, but the Map constructor replaces it with null when the struct has
	 * no permissionList key.
	 */
	private PermissionList permissionList = new PermissionList();

	public RoleInfo() {
	}

	public RoleInfo(Object o) {

		if (!(o instanceof Map<?,?>))
			return;

		final Map<?, ?> h = (Map<?, ?>) o;

		// Each key is cast directly: a missing key gives null in place of the default, and a value
		// of the wrong type throws ClassCastException.
		id = (Integer) h.get("id");
		name = (String) h.get("name");
		appliedAccountWide = (Integer) h.get("appliedAccountWide");
		description = (String) h.get("description");
		final Object elem = h.get("permissionList");
		permissionList = (elem == null ? null : new PermissionList(elem));

	}

	public Integer getId() {

		return id;

	}

	public void setId(Integer i) {

		this.id = i;

	}

	public String getName() {

		return name;

	}

	public void setName(String n) {

		this.name = n;

	}

	public Integer getAppliedAccountWide() {

		return appliedAccountWide;

	}

	public void setAppliedAccountWide(Integer a) {

		this.appliedAccountWide = a;

	}

	public String getDescription() {

		return description;

	}

	public void setDescription(String d) {

		this.description = d;

	}

	public PermissionList getPermissionList() {

		return permissionList;

	}

	public void setPermissionList(PermissionList p) {

		this.permissionList = p;

	}

	public Map<String, Object> toXmlRpcObj() {

		final Map<String, Object> h = new HashMap<String, Object>();

		if (id != null)
			h.put("id", (Integer) id);
		if (name != null)
			h.put("name", (String) name);
		if (appliedAccountWide != null)
			h.put("appliedAccountWide", (Integer) appliedAccountWide);
		if (description != null)
			h.put("description", (String) description);
		// Null fields are skipped, so a role decoded from a struct without permissionList is
		// encoded without that key too.
		if (permissionList != null)
			h.put("permissionList", (Object[]) permissionList.toXmlRpcObj());

		return h;

	}

	@Override
	public String toString() {

		final StringBuilder builder = new StringBuilder();
		// Example output: ...RoleInfo={id=5, name=admin, appliedAccountWide=1, description=x,
		// permissionList=[1, 8], }.
		builder.append(this.getClass().getName() + "={");
		if (id != null)
			builder.append("id=" + id + ", ");
		if (name != null)
			builder.append("name=" + name + ", ");
		if (appliedAccountWide != null)
			builder.append("appliedAccountWide=" + appliedAccountWide + ", ");
		if (description != null)
			builder.append("description=" + description + ", ");
		if (permissionList != null)
			builder.append("permissionList=" + permissionList.toString() + ", ");
		builder.append("}");
		return builder.toString();

	}

	@Override
	public boolean equals(Object o) {

		if (o == this)
			return true;
		if (!(o instanceof RoleInfo))
			return false;

		final RoleInfo i = (RoleInfo) o;

		return new EqualsBuilder()
				.append(id, i.id)
				.append(name, i.name)
				.append(appliedAccountWide, i.appliedAccountWide)
				.append(description, i.description)
				.append(permissionList, i.permissionList)
				.isEquals();

	}

	@Override
	public int hashCode() {

		// Seeds 19 and 31 are the odd pair HashCodeBuilder requires; the fields match those in
		// equals, so equal roles hash alike.
		return new HashCodeBuilder(19, 31)
				.append(id)
				.append(name)
				.append(appliedAccountWide)
				.append(description)
				.append(permissionList)
				.toHashCode();

	}

}
