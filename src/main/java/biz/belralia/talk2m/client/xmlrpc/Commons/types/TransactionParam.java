/*
 * Carries a description and an amount, and reads and writes them in an XML-RPC map under the keys
 * "description" and "amount". equals, hashCode and toString cover both fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TransactionParam {

	// fields
	private String description = "";
	private Double amount = 0.0;

	// constructors
	public TransactionParam() {
		super();
	}

	/**
	 * Input that is not a Map keeps the defaults "" and 0.0. A Map sets both fields, to null for a
	 * missing key, and must hold the amount as a Double.
	 */
	public TransactionParam(Object xmlRpcObj) {
		super();
		if (xmlRpcObj instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, Object> attr = (Map<String, Object>) xmlRpcObj;
			this.description = (String) attr.get("description");
			this.amount = (Double) attr.get("amount");
		}
	}

	// setters / getters
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	// other methods
	public Map<String, Object> toXmlRpcObj() {
		// Null fields are left out, so an instance with both fields null yields an empty map.
		Map<String, Object> result = new HashMap<String, Object>();
		if (this.description != null) {
			result.put("description", this.description);
		}
		if (this.amount != null) {
			result.put("amount", this.amount);
		}
		return result;
	}

	@Override
	public String toString() {
		// With description "fee" and amount 2.5, this prints the class name followed by
		// ={description=fee, amount=2.5, }.
		StringBuilder result = new StringBuilder();
		result.append(this.getClass().getName() + "={");
		if (this.description != null) {
			result.append("description=" + this.description + ", ");
		}
		if (this.amount != null) {
			result.append("amount=" + this.amount + ", ");
		}
		return result.append("}").toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransactionParam)) {
			return false;
		}
		TransactionParam rhs = (TransactionParam) obj;
		return new EqualsBuilder()
			.append(this.description, rhs.description)
			.append(this.amount, rhs.amount)
			.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(19, 31)
			.append(this.description)
			.append(this.amount)
			.toHashCode();
	}

}
