/*
 * Holds a latitude and a longitude as Double values, read from an XML-RPC map and written back
 * under the same keys. It is Serializable, and it compares and hashes on both coordinates.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Geolocation implements Serializable {

	private Double latitude = 0.0D;
	private Double longitude = 0.0D;

	public Geolocation() {
		super();
	}

	/**
	 * A non-map input keeps 0.0 for both coordinates. From a map, each value must be a Double, so
	 * an Integer such as 45 throws ClassCastException, and a missing key sets null.
	 */
	public Geolocation(Object xmlObj) {
		super();
		if (xmlObj instanceof Map) {
			Map tmpObj = (Map) xmlObj;
			setLatitude((Double) tmpObj.get("latitude"));
			setLongitude((Double) tmpObj.get("longitude"));
		}
	}

	public Double getLatitude() {
		return this.latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return this.longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Skips null coordinates, so a point read from {latitude=1.5} converts back to {latitude=1.5}
	 * only.
	 */
	public Map toXmlRpcObj() {
		HashMap obj = new HashMap();
		if (this.latitude != null) {
			obj.put("latitude", this.latitude);
		}

		if (this.longitude != null) {
			obj.put("longitude", this.longitude);
		}

		return obj;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getName() + "={");
		// Output such as ...Geolocation={latitude=1.5, longitude=2.0, } keeps a trailing comma and
		// space.
		if (this.latitude != null) {
			sb.append("latitude=" + this.latitude + ", ");
		}
		if (this.longitude != null) {
			sb.append("longitude=" + this.longitude + ", ");
		}
		sb.append("}");
		return sb.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof Geolocation)) {
			return false;
		}
		Geolocation rhs = (Geolocation) obj;
		// EqualsBuilder compares the Double objects with equals, so 0.0 and -0.0 count as unequal
		// here, while NaN equals NaN.
		return new EqualsBuilder().append(this.latitude, rhs.latitude).append(this.longitude, rhs.longitude)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(19, 31).append(this.latitude).append(this.longitude).toHashCode();
	}
}
