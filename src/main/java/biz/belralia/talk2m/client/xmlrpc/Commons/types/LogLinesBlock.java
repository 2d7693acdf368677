/*
 * Carries one block of log lines with its start and end index, a flag for further data, a message
 * and a code, and converts it to and from the string-keyed map form used for XML-RPC structs. The
 * lines are nested through StringList in both directions, and null fields are omitted on output.
 * equals and hashCode cover all six fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class LogLinesBlock {
	/**
	 * The indexes are kept as strings, not numbers, and pass through unchanged in both directions.
	 */
	private String startIndex = "";
	private String endIndex = "";
	private StringList lines = new StringList();
	private Boolean moreData = false;
	private String message = "";
	private Integer code = 0;

	public LogLinesBlock() {
	}

        @SuppressWarnings("unchecked")
	public LogLinesBlock(Object obj) {
		if (obj instanceof Map) {
			Map<String,Object> mapObj = (Map<String,Object>) obj;
			this.startIndex = (String) mapObj.get("startIndex");
			this.endIndex = (String) mapObj.get("endIndex");
			Object selfObj = mapObj.get("lines");
			// A missing lines key leaves lines null rather than an empty StringList, so the output
			// then has no lines key at all.
			this.lines = (selfObj == null) ? null : new StringList(selfObj);
			this.moreData = (Boolean) mapObj.get("moreData");
			this.message = (String) mapObj.get("message");
			this.code = (Integer) mapObj.get("code");
		}
	}
	
	public String getStartIndex() {
		return this.startIndex;
	}
	public void setStartIndex(String startIndex) {
		this.startIndex = startIndex;
	}
	public String getEndIndex() {
		return this.endIndex;
	}
	public void setEndIndex(String endIndex) {
		this.endIndex = endIndex;
	}
	public StringList getLines() {
		return this.lines;
	}
	public void setLines(StringList lines) {
		this.lines = lines;
	}
	public Boolean getMoreData() {
		return this.moreData;
	}
	public void setMoreData(Boolean moreData) {
		this.moreData = moreData;
	}
	public String getMessage() {
		return this.message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public Integer getCode() {
		return this.code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	
	/**
	 * Each call builds a new map, and lines is written in StringList's own XML-RPC form so the map
	 * constructor can read it back.
	 */
	public Map<String, Object> toXmlRpcObj() {
		Map<String, Object> mapObj = new HashMap<String, Object>();
		if (this.startIndex != null) mapObj.put("startIndex", this.startIndex);
		if (this.endIndex != null) mapObj.put("endIndex", this.endIndex);
		if (this.lines != null) mapObj.put("lines", this.lines.toXmlRpcObj());
		if (this.moreData != null) mapObj.put("moreData", this.moreData);
		if (this.message != null) mapObj.put("message", this.message);
		if (this.code != null) mapObj.put("code", this.code);
		return mapObj;
	}
	
	/**
	 * Non-null fields appear in declaration order, each followed by ", ". With only code set to 0
	 * and the rest null, the text ends in "={code=0, }".
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder(this.getClass().getName() + "={");
		if (this.startIndex != null) sb.append("startIndex=" + this.startIndex + ", ");
		if (this.endIndex != null) sb.append("endIndex=" + this.endIndex + ", ");
		if (this.lines != null) sb.append("lines=" + this.lines.toString() + ", ");
		if (this.moreData != null) sb.append("moreData=" + this.moreData + ", ");
		if (this.message != null) sb.append("message=" + this.message + ", ");
		if (this.code != null) sb.append("code=" + this.code + ", ");
		sb.append("}");
		return sb.toString();
	}
	
	public boolean equals(final Object that) {
		if (that == this) return true;
		if (!(that instanceof LogLinesBlock)) return false;
		final LogLinesBlock casted = (LogLinesBlock) that;
		return new EqualsBuilder()
				.append(this.startIndex, casted.startIndex)
				.append(this.endIndex, casted.endIndex)
				.append(this.lines, casted.lines)
				.append(this.moreData, casted.moreData)
				.append(this.message, casted.message)
				.append(this.code, casted.code)
				.isEquals();
	}
	
	public int hashCode() {
		return new HashCodeBuilder(19, 31)
				.append(this.startIndex)
				.append(this.endIndex)
				.append(this.lines)
				.append(this.moreData)
				.append(this.message)
				.append(this.code)
				.toHashCode();
	}
}
