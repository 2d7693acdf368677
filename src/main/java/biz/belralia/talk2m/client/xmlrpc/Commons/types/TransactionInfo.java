/*
 * Holds one transaction record, with its account id, amount, date, invoice id, status and two
 * document flags, and converts it to and from an XML-RPC map keyed by the field names. The Map
 * constructor casts each value to its field type and parses the date string through
 * XmlRpcDateUtils. toXmlRpcObj reverses this, encoding the date and leaving out null fields.
 * equals and hashCode both run over all nine fields in the same order, which keeps them
 * consistent.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TransactionInfo {

	// fields
	private Integer id = 0;
	private Integer accountId = 0;
	private String description = "";
	private Double amount = 0.0;
	/**
	 * The date is the only field whose default is null, so a default instance is sent without a
	 * date key.
	 */
	private Date date = null;
	private String invoiceId = "";
	private Integer status = 0;
	private Integer hasDoc = 0;
	private Integer hasXmlDoc = 0;

	// constructors
	public TransactionInfo() {
		super();
	}

	/**
	 * Input that is not a Map, null included, keeps the defaults. A Map replaces all nine fields,
	 * so any key it lacks leaves that field null, not 0 or "".
	 */
	public TransactionInfo(Object xmlRpcObj) {
		super();
		if (xmlRpcObj instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, Object> attr = (Map<String, Object>) xmlRpcObj;
			this.id = (Integer) attr.get("id");
			this.accountId = (Integer) attr.get("accountId");
			this.description = (String) attr.get("description");
			// amount must arrive as a Double; an Integer value such as 5 fails this cast with
			// ClassCastException.
			this.amount = (Double) attr.get("amount");
			// The date is parsed only when present and non-null, and the map must hold it as a
			// String.
			this.date = (attr.get("date") == null) ? null : XmlRpcDateUtils.parseDate((String) attr.get("date"));
			this.invoiceId = (String) attr.get("invoiceId");
			this.status = (Integer) attr.get("status");
			this.hasDoc = (Integer) attr.get("hasDoc");
			this.hasXmlDoc = (Integer) attr.get("hasXmlDoc");
		}
	}

	// setters / getters
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getAccountId() {
		return accountId;
	}

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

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

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getHasDoc() {
		return hasDoc;
	}

	public void setHasDoc(Integer hasDoc) {
		this.hasDoc = hasDoc;
	}

	public Integer getHasXmlDoc() {
		return hasXmlDoc;
	}

	public void setHasXmlDoc(Integer hasXmlDoc) {
		this.hasXmlDoc = hasXmlDoc;
	}

	// other methods
	public Map<String, Object> toXmlRpcObj() {
		// Only non-null fields become keys, so a map-built instance that lacked, say, invoiceId
		// sends no invoiceId key at all.
		Map<String, Object> result = new HashMap<String, Object>();
		if (this.id != null) {
			result.put("id", this.id);
		}
		if (this.accountId != null) {
			result.put("accountId", this.accountId);
		}
		if (this.description != null) {
			result.put("description", this.description);
		}
		if (this.amount != null) {
			result.put("amount", this.amount);
		}
		if (this.date != null) {
			result.put("date", XmlRpcDateUtils.encodeDate(this.date));
		}
		if (this.invoiceId != null) {
			result.put("invoiceId", this.invoiceId);
		}
		if (this.status != null) {
			result.put("status", this.status);
		}
		if (this.hasDoc != null) {
			result.put("hasDoc", this.hasDoc);
		}
		if (this.hasXmlDoc != null) {
			result.put("hasXmlDoc", this.hasXmlDoc);
		}
		return result;
	}

	@Override
	public String toString() {
		// Every printed field ends with ", ". A default instance gives the class name followed by
		// ={id=0, accountId=0, description=, amount=0.0, invoiceId=, status=0, hasDoc=0,
		// hasXmlDoc=0, }.
		StringBuilder result = new StringBuilder();
		result.append(this.getClass().getName() + "={");
		if (this.id != null) {
			result.append("id=" + this.id + ", ");
		}
		if (this.accountId != null) {
			result.append("accountId=" + this.accountId + ", ");
		}
		if (this.description != null) {
			result.append("description=" + this.description + ", ");
		}
		if (this.amount != null) {
			result.append("amount=" + this.amount + ", ");
		}
		if (this.date != null) {
			result.append("date=" + XmlRpcDateUtils.encodeDate(this.date) + ", ");
		}
		if (this.invoiceId != null) {
			result.append("invoiceId=" + this.invoiceId + ", ");
		}
		if (this.status != null) {
			result.append("status=" + this.status + ", ");
		}
		if (this.hasDoc != null) {
			result.append("hasDoc=" + this.hasDoc + ", ");
		}
		if (this.hasXmlDoc != null) {
			result.append("hasXmlDoc=" + this.hasXmlDoc + ", ");
		}
		return result.append("}").toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof TransactionInfo)) {
			return false;
		}
		TransactionInfo rhs = (TransactionInfo) obj;
		// Each amount is compared through Double.equals, so 0.0 and -0.0 count as different, while
		// two NaN values count as equal.
		return new EqualsBuilder()
			.append(this.id, rhs.id)
			.append(this.accountId, rhs.accountId)
			.append(this.description, rhs.description)
			.append(this.amount, rhs.amount)
			.append(this.date, rhs.date)
			.append(this.invoiceId, rhs.invoiceId)
			.append(this.status, rhs.status)
			.append(this.hasDoc, rhs.hasDoc)
			.append(this.hasXmlDoc, rhs.hasXmlDoc)
			.isEquals();
	}

	@Override
	public int hashCode() {
		// Covers the same nine fields in the same order as equals, so equal objects hash alike.
		return new HashCodeBuilder(19, 31)
			.append(this.id)
			.append(this.accountId)
			.append(this.description)
			.append(this.amount)
			.append(this.date)
			.append(this.invoiceId)
			.append(this.status)
			.append(this.hasDoc)
			.append(this.hasXmlDoc)
			.toHashCode();
	}

}
