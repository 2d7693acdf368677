package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Value object for one XML-RPC struct. Only the default constructor keeps the non-null field
 * defaults. After building from a map, any field may be null.
 */
public class ServiceEnum {

	private Integer id = 0;
	private String name = "";
	private String ports = "";
	private String description = "";
	private Boolean isStandard = false;

	/** Default public constructor */
	public ServiceEnum() {
	}

	/**
	 * Creates a {@link ServiceEnum} object from the {@link Object} instance passed as parameter. Adequate for
	 * {@link HashMap} objects.
	 * 
	 * @param src
	 *        - If the source object is a {@link Map} containing the entries corresponding to the
	 *        {@link ServiceEnum} objects attributes names, they are parsed and assigned.<br>
	 *        Else, the created object is returned in the default state (attributes with their default values).
	 */
	public ServiceEnum(Object src) {

		if (src instanceof Map<?, ?>) {

			Map<?, ?> hash = (Map<?, ?>) src;

			// Each value is cast as it is. A missing key sets the field to null, not to its
			// default. A value of another type throws ClassCastException.
			id = (Integer) hash.get("id");
			name = (String) hash.get("name");
			ports = (String) hash.get("ports");
			description = (String) hash.get("description");
			isStandard = (Boolean) hash.get("isStandard");
		}
	}

	/** Gets {@link #id} attribute */
	public Integer getId() {
		return id;
	}

	/** Sets {@link #id} attribute */
	public void setId(Integer id) {
		this.id = id;
	}

	/** Gets {@link #name} attribute */
	public String getName() {
		return name;
	}

	/** Sets {@link #name} attribute */
	public void setName(String name) {
		this.name = name;
	}

	/** Gets {@link #ports} attribute */
	public String getPorts() {
		return ports;
	}

	/** Sets {@link #ports} attribute */
	public void setPorts(String ports) {
		this.ports = ports;
	}

	/** Gets {@link #description} attribute */
	public String getDescription() {
		return description;
	}

	/** Sets {@link #description} attribute */
	public void setDescription(String description) {
		this.description = description;
	}

	/** Gets {@link #isStandard} attribute */
	public Boolean getIsStandard() {
		return isStandard;
	}

	/** Sets {@link #isStandard} attribute */
	public void setIsStandard(Boolean isStandard) {
		this.isStandard = isStandard;
	}

	/** Creates a {@link Map} instance with this {@link ServiceEnum} attributes */
	public Map<String, Object> toXmlRpcObj() {

		// Null fields are left out, so reading this map back through the Map constructor gives
		// null for them again.
		Map<String, Object> obj = new HashMap<String, Object>();

		if (id != null) {
			obj.put("id", id);
		}
		if (name != null) {
			obj.put("name", name);
		}
		if (ports != null) {
			obj.put("ports", ports);
		}
		if (description != null) {
			obj.put("description", description);
		}
		if (isStandard != null) {
			obj.put("isStandard", isStandard);
		}

		return obj;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append(getClass().getName() + "={");

		if (id != null) {
			sb.append("id=" + id + ", ");
		}
		if (name != null) {
			sb.append("name=" + name + ", ");
		}
		if (ports != null) {
			sb.append("ports=" + ports + ", ");
		}
		if (description != null) {
			sb.append("description=" + description + ", ");
		}
		if (isStandard != null) {
			sb.append("isStandard=" + isStandard + ", ");
		}

		// Any non-null field leaves a trailing ", " before the closing brace, e.g. "...={id=3, }".
		return sb.append("}").toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof ServiceEnum)) {
			return false;
		}
		ServiceEnum rhs = (ServiceEnum) obj;
		// equals and hashCode use the same five fields. Add or remove fields in both together.
		return new EqualsBuilder().append(id, rhs.id).append(name, rhs.name).append(ports, rhs.ports)
				.append(description, rhs.description).append(isStandard, rhs.isStandard).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(19, 31).append(id).append(name).append(ports).append(description)
				.append(isStandard).toHashCode();
	}
}
