package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Deprecated
public class Stats {

	/** Volume */
	private Integer volume = 0;

	/** Connection */
	private Integer connection = 0;

	/** Time connected */
	private Integer time = 0;

	/**
	 * Creates {@link Stats} object instantiated from the {@link Object} instance passed as parameter. Adequate for
	 * {@link HashMap} objects.
	 * 
	 * @param src
	 *        - If the source object is a {@link Map} containing the entries corresponding to the {@link Stats} object
	 *        attributes names, they are parsed and assigned;<br>
	 *        Else, the created object is returned in the default state (attributes with their default values).
	 */
	public Stats(Object src) {
		// If src is not a Map, all three counters keep their default of 0.
		if (src instanceof Map<?, ?>) {

			Map<?, ?> hash = (Map<?, ?>) src;

			// A missing key sets the counter to null, not 0. Unboxing a getter result into int
			// then throws NullPointerException. A value that is not an Integer throws
			// ClassCastException.
			volume = (Integer) hash.get("volume");
			connection = (Integer) hash.get("connection");
			time = (Integer) hash.get("time");

		}
	}

	/** Default public constructor */
	public Stats() {
	}

	/** Gets {@link #volume} attribute */
	public Integer getVolume() {
		return volume;
	}

	/** Sets {@link #volume} attribute */
	public void setVolume(Integer volume) {
		this.volume = volume;
	}

	/** Gets {@link #connection} attribute */
	public Integer getConnection() {
		return connection;
	}

	/** Sets {@link #connection} attribute */
	public void setConnection(Integer connection) {
		this.connection = connection;
	}

	/** Gets {@link #time} attribute */
	public Integer getTime() {
		return time;
	}

	/** Sets {@link #time} attribute */
	public void setTime(Integer time) {
		this.time = time;
	}

	/** Creates a {@link HashMap} instance with this {@link Stats} attributes */
	public Map<String, Object> toXmlRpcObj() {
		Map<String, Object> obj = new HashMap<String, Object>();

		// Null counters are left out of the map rather than sent as 0.
		if (volume != null) {
			obj.put("volume", volume);
		}
		if (connection != null) {
			obj.put("connection", connection);
		}
		if (time != null) {
			obj.put("time", time);
		}

		return obj;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append(getClass().getName() + "={");

		if (volume != null) {
			sb.append("volume=" + volume + ", ");
		}
		if (connection != null) {
			sb.append("connection=" + connection + ", ");
		}
		if (time != null) {
			sb.append("time=" + time + ", ");
		}

		// Any non-null counter leaves a trailing ", " before the closing brace.
		return sb.append("}").toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof Stats)) {
			return false;
		}
		Stats rhs = (Stats) obj;
		return new EqualsBuilder().append(volume, rhs.volume).append(connection, rhs.connection)
				.append(time, rhs.time).isEquals();
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so equal objects hash alike.
		return new HashCodeBuilder(19, 31).append(volume).append(connection).append(time).toHashCode();
	}
}
