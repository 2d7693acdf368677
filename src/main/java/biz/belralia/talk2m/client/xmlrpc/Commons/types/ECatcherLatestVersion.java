/*
 * Holds a version string and a url read from an XML-RPC map and writes them back under the keys
 * version and url. toString, equals and hashCode use both fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ECatcherLatestVersion {

	private String version = "";
	private String url = "";

	public ECatcherLatestVersion() {
		super();
	}

	/**
	 * A non-map leaves both fields as empty strings. From a map, a missing key gives null and a
	 * non-String value throws ClassCastException.
	 */
	public ECatcherLatestVersion(Object xmlObj) {
		super();
		if (xmlObj instanceof Map) {
			Map tmpObj = (Map) xmlObj;
			setVersion((String) tmpObj.get("version"));
			setUrl((String) tmpObj.get("url"));
		}
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Only non-null fields are put, so reading {version=v} and converting it back gives
	 * {version=v} with no url key.
	 */
	public Map toXmlRpcObj() {
		HashMap obj = new HashMap();
		if (this.version != null) {
			obj.put("version", this.version);
		}

		if (this.url != null) {
			obj.put("url", this.url);
		}

		return obj;
	}

	@Override
	public String toString() {
		// Output keeps a trailing separator, for example ...ECatcherLatestVersion={version=v,
		// url=u, }.
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getName() + "={");
		if (this.version != null) {
			sb.append("version=" + this.version + ", ");
		}
		if (this.url != null) {
			sb.append("url=" + this.url + ", ");
		}
		sb.append("}");
		return sb.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof ECatcherLatestVersion)) {
			return false;
		}
		ECatcherLatestVersion rhs = (ECatcherLatestVersion) obj;
		// The comparison is null-safe, so two instances with a null url are equal when their
		// versions match.
		return new EqualsBuilder().append(this.version, rhs.version).append(this.url, rhs.url).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(19, 31).append(this.version).append(this.url).toHashCode();
	}
}
