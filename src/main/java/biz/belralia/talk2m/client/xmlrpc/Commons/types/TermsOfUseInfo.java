/*
 * Holds one terms-of-use record and converts it to and from the map form used in XML-RPC calls.
 * The Map constructor reads every field by key and parses the two date strings through
 * XmlRpcDateUtils. toXmlRpcObj writes the fields back under the same keys, encoding dates the same
 * way. equals, hashCode and toString all cover the same seven fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TermsOfUseInfo {

	// fields
	private Integer id = 0;
	private String contractType = "";
	/**
	 * Both dates start as null, unlike the other fields, so a default instance sends no startdate
	 * or enddate key.
	 */
	private Date startdate = null;
	private Date enddate = null;
	private String version = "";
	private String description = "";
	private String document = "";

	// constructors
	public TermsOfUseInfo() {
		super();
	}

	/**
	 * Any argument other than a Map, null included, keeps the defaults. A Map overwrites all seven
	 * fields, so a missing key gives null rather than the default; a map holding only id=5 leaves
	 * contractType null, not "".
	 */
	public TermsOfUseInfo(Object xmlRpcObj) {
		super();
		if (xmlRpcObj instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, Object> attr = (Map<String, Object>) xmlRpcObj;
			// Each cast throws ClassCastException if the map holds another type under that key,
			// for example a String under "id".
			this.id = (Integer) attr.get("id");
			this.contractType = (String) attr.get("contractType");
			// A date is parsed only when its key maps to a non-null value, and that value must
			// then be a String.
			this.startdate = (attr.get("startdate") == null) ? null : XmlRpcDateUtils.parseDate((String) attr.get("startdate"));
			this.enddate = (attr.get("enddate") == null) ? null : XmlRpcDateUtils.parseDate((String) attr.get("enddate"));
			this.version = (String) attr.get("version");
			this.description = (String) attr.get("description");
			this.document = (String) attr.get("document");
		}
	}

	// setters / getters
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getContractType() {
		return contractType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	public Date getStartdate() {
		return startdate;
	}

	public void setStartdate(Date startdate) {
		this.startdate = startdate;
	}

	public Date getEnddate() {
		return enddate;
	}

	public void setEnddate(Date enddate) {
		this.enddate = enddate;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDocument() {
		return document;
	}

	public void setDocument(String document) {
		this.document = document;
	}

	// other methods
	public Map<String, Object> toXmlRpcObj() {
		// Each call builds a new map, and keys whose field is null are left out. Feeding the
		// result back to the Map constructor therefore restores those fields as null.
		Map<String, Object> result = new HashMap<String, Object>();
		if (this.id != null) {
			result.put("id", this.id);
		}
		if (this.contractType != null) {
			result.put("contractType", this.contractType);
		}
		if (this.startdate != null) {
			result.put("startdate", XmlRpcDateUtils.encodeDate(this.startdate));
		}
		if (this.enddate != null) {
			result.put("enddate", XmlRpcDateUtils.encodeDate(this.enddate));
		}
		if (this.version != null) {
			result.put("version", this.version);
		}
		if (this.description != null) {
			result.put("description", this.description);
		}
		if (this.document != null) {
			result.put("document", this.document);
		}
		return result;
	}

	@Override
	public String toString() {
		// Null fields are skipped and each printed field is followed by ", ". A default instance
		// therefore prints the class name followed by ={id=0, contractType=, version=,
		// description=, document=, }.
		StringBuilder result = new StringBuilder();
		result.append(this.getClass().getName() + "={");
		if (this.id != null) {
			result.append("id=" + this.id + ", ");
		}
		if (this.contractType != null) {
			result.append("contractType=" + this.contractType + ", ");
		}
		if (this.startdate != null) {
			result.append("startdate=" + XmlRpcDateUtils.encodeDate(this.startdate) + ", ");
		}
		if (this.enddate != null) {
			result.append("enddate=" + XmlRpcDateUtils.encodeDate(this.enddate) + ", ");
		}
		if (this.version != null) {
			result.append("version=" + this.version + ", ");
		}
		if (this.description != null) {
			result.append("description=" + this.description + ", ");
		}
		if (this.document != null) {
			result.append("document=" + this.document + ", ");
		}
		return result.append("}").toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TermsOfUseInfo)) {
			return false;
		}
		TermsOfUseInfo rhs = (TermsOfUseInfo) obj;
		// EqualsBuilder counts two nulls as equal and compares the dates with Date.equals, so the
		// same instant in two Date objects matches.
		return new EqualsBuilder()
			.append(this.id, rhs.id)
			.append(this.contractType, rhs.contractType)
			.append(this.startdate, rhs.startdate)
			.append(this.enddate, rhs.enddate)
			.append(this.version, rhs.version)
			.append(this.description, rhs.description)
			.append(this.document, rhs.document)
			.isEquals();
	}

	@Override
	public int hashCode() {
		// Uses the same fields in the same order as equals, so equal objects get equal hash codes;
		// 19 and 31 are the HashCodeBuilder seed and multiplier.
		return new HashCodeBuilder(19, 31)
			.append(this.id)
			.append(this.contractType)
			.append(this.startdate)
			.append(this.enddate)
			.append(this.version)
			.append(this.description)
			.append(this.document)
			.toHashCode();
	}

}
