/*
 * Holds one payment package record of id, article code, price, description and a URL, and converts
 * it to and from the untyped map of an XML-RPC structure. The Object constructor reads each field
 * from a map by key, toXmlRpcObj writes non-null fields back under the same keys, and equals and
 * hashCode compare all five fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class PaymentPackageInfo {

	// ID of payment package
	private Integer id = 0;
	
	// Article code
	private String articleCode = "";
	
	// Price
	private Integer price = 0;
	
	// Description
	private String description = "";
	
	// Paypal URL
	private String paypalUrl = "";

	public PaymentPackageInfo() {
	}

	@SuppressWarnings({ "rawtypes" })
	public PaymentPackageInfo(Object arg) {
		// A non-Map argument, null included, keeps the defaults of 0 and empty strings.
		if(arg instanceof Map) {
			Map m = (Map)arg; 
			// An absent key stores null over the default, and a value of another type, such as a
			// Double under "price", throws ClassCastException.
			this.id = (Integer)m.get("id");
			this.articleCode = (String)m.get("articleCode");
			this.price = (Integer)m.get("price");
			this.description = (String)m.get("description");
			this.paypalUrl = (String)m.get("paypalUrl");
		}
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getArticleCode() {
		return articleCode;
	}

	public void setArticleCode(String articleCode) {
		this.articleCode = articleCode;
	}
	
	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPaypalUrl() {
		return paypalUrl;
	}

	public void setPaypalUrl(String paypalUrl) {
		this.paypalUrl = paypalUrl;
	}

	// Serialize information from attributes
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map toXmlRpcObj() {
		// Null fields are skipped, so a default-built object yields id 0, price 0 and three empty
		// strings, while a field read as null yields no key at all.
		Map m = new HashMap();

		if(id != null)
			m.put("id", this.id);
		if(articleCode != null)
			m.put("articleCode", this.articleCode);
		if(price != null)
			m.put("price", this.price);
		if(description != null)
			m.put("description", this.description);
		if(paypalUrl != null)
			m.put("paypalUrl", this.paypalUrl);

		return m;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.getClass().getName() + "={");
		// Prints the non-null fields in order, each followed by ", ", giving the class name
		// followed by "={id=3, }" when only id is set to 3.
		if(id != null)
			sb.append("id=" + this.id + ", ");
		if(articleCode != null)
			sb.append("articleCode=" + this.articleCode + ", ");
		if(price != null)
			sb.append("price=" + this.price + ", ");
		if(description != null)
			sb.append("description=" + this.description + ", ");
		if(paypalUrl != null)
			sb.append("paypalUrl=" + this.paypalUrl + ", ");
		sb.append("}");
		return sb.toString();
	}

	public boolean equals(Object o) {
		if (o == this) 
			return true;
		if (!(o instanceof PaymentPackageInfo)) {
			return false;
		}
		PaymentPackageInfo obj = (PaymentPackageInfo)o;
		// Compares the five fields with null-safe equals, so null matches only null and not 0 or
		// the empty string.
		EqualsBuilder eb = new EqualsBuilder()
				.append(id, obj.id)
				.append(articleCode, obj.articleCode)
				.append(price, obj.price)
				.append(description, obj.description)
				.append(paypalUrl, obj.paypalUrl);

		return eb.isEquals();
	}

	public int hashCode() { 
		// Hashes the same five fields as equals, so both must be changed together.
		HashCodeBuilder hcb = new HashCodeBuilder(19, 31) // two prime numbers
				.append(id)
				.append(articleCode)
				.append(price)
				.append(description)
				.append(paypalUrl);

		return hcb.toHashCode();
	}

}
