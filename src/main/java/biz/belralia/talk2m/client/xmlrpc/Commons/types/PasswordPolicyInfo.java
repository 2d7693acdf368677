/*
 * Holds a password policy as nine nullable boxed fields and converts it to and from the untyped
 * map form of an XML-RPC structure. A policy comes in through the Object constructor, which copies
 * each field from a map by key. It goes out through toXmlRpcObj, which writes the same keys back
 * but skips null fields. Setters store values as given, with no range or null checks. equals and
 * hashCode cover the same nine fields, so instances built from equal maps compare equal and hash
 * alike.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class PasswordPolicyInfo {

	/**
	 * The defaults of 0 and false hold only after the no-argument constructor, or after the Object
	 * constructor when its argument is not a Map.
	 */
	private Integer minCharacter = 0;
	private Boolean atLeastOneDigit = false; 
	private Boolean atLeastOneLetter  = false;
	private Boolean atLeastOneSpecialChar  = false;
	private Boolean atLeastOneNonLetter  = false;
	private Integer expiration = 0;
	private Integer passwordHistory = 0;
	private Integer twoStepAuthorizedClientsExpirationDays = 0;
	private Boolean twoStepAuthorizedActivatedByDefault = false;

	public PasswordPolicyInfo() {
	}

	@SuppressWarnings({ "rawtypes" })
	public PasswordPolicyInfo(Object arg) {
		// A non-Map argument is ignored and the defaults are kept; this includes null, since
		// instanceof is false for null.
		if(arg instanceof Map) {
			Map m = (Map)arg; 
			// Every field is overwritten from the map, so a missing key stores null rather than
			// the default. A value of the wrong type, such as a String under "minCharacter",
			// throws ClassCastException here.
			minCharacter = (Integer)m.get("minCharacter");
			atLeastOneDigit  = (Boolean)m.get("atLeastOneDigit");
			atLeastOneLetter = (Boolean)m.get("atLeastOneLetter");
			atLeastOneSpecialChar  = (Boolean)m.get("atLeastOneSpecialChar");
			atLeastOneNonLetter = (Boolean)m.get("atLeastOneNonLetter");
			expiration  = (Integer)m.get("expiration");
			passwordHistory = (Integer)m.get("passwordHistory");
			twoStepAuthorizedClientsExpirationDays = (Integer)m.get("twoStepAuthorizedClientsExpirationDays");
			twoStepAuthorizedActivatedByDefault = (Boolean)m.get("twoStepAuthorizedActivatedByDefault");
		}
	}


	public Integer getMinCharacter() {
		return minCharacter;
	}

	public void setMinCharacter(Integer minCharacter) {
		this.minCharacter = minCharacter;
	}

	public Boolean getAtLeastOneDigit() {
		return atLeastOneDigit;
	}

	public void setAtLeastOneDigit(Boolean atLeastOneDigit) {
		this.atLeastOneDigit = atLeastOneDigit;
	}

	public Boolean getAtLeastOneLetter() {
		return atLeastOneLetter;
	}

	public void setAtLeastOneLetter(Boolean atLeastOneLetter) {
		this.atLeastOneLetter = atLeastOneLetter;
	}

	public Boolean getAtLeastOneSpecialChar() {
		return atLeastOneSpecialChar;
	}

	public void setAtLeastOneSpecialChar(Boolean atLeastOneSpecialChar) {
		this.atLeastOneSpecialChar = atLeastOneSpecialChar;
	}

	public Boolean getAtLeastOneNonLetter() {
		return atLeastOneNonLetter;
	}

	public void setAtLeastOneNonLetter(Boolean atLeastOneNonLetter) {
		this.atLeastOneNonLetter = atLeastOneNonLetter;
	}

	public Integer getExpiration() {
		return expiration;
	}

	public void setExpiration(Integer expiration) {
		this.expiration = expiration;
	}

	public Integer getPasswordHistory() {
		return passwordHistory;
	}

	public void setPasswordHistory(Integer passwordHistory) {
		this.passwordHistory = passwordHistory;
	}

	public Integer getTwoStepAuthorizedClientsExpirationDays() {
		return twoStepAuthorizedClientsExpirationDays;
	}

	public void setTwoStepAuthorizedClientsExpirationDays(Integer twoStepAuthorizedClientsExpirationDays) {
		this.twoStepAuthorizedClientsExpirationDays = twoStepAuthorizedClientsExpirationDays;
	}

	public Boolean getTwoStepAuthorizedActivatedByDefault() {
		return twoStepAuthorizedActivatedByDefault;
	}

	public void setTwoStepAuthorizedActivatedByDefault(Boolean twoStepAuthorizedActivatedByDefault) {
		this.twoStepAuthorizedActivatedByDefault = twoStepAuthorizedActivatedByDefault;
	}

	// Serialize information from attributes
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map toXmlRpcObj() {
		// A key is put only when its field is non-null. A default-built object yields all nine
		// keys, with minCharacter 0 and atLeastOneDigit false, while one read from a map lacking
		// "expiration" yields a map without that key.
		Map m = new HashMap();

		if(minCharacter != null)
			m.put("minCharacter", this.minCharacter);
		if(atLeastOneDigit != null)
			m.put("atLeastOneDigit", this.atLeastOneDigit);
		if(atLeastOneLetter != null)
			m.put("atLeastOneLetter", this.atLeastOneLetter);
		if(atLeastOneSpecialChar != null)
			m.put("atLeastOneSpecialChar", this.atLeastOneSpecialChar);
		if(atLeastOneNonLetter != null)
			m.put("atLeastOneNonLetter", this.atLeastOneNonLetter);
		if(expiration != null)
			m.put("expiration", this.expiration);
		if(passwordHistory != null)
			m.put("passwordHistory", this.passwordHistory);
		if(twoStepAuthorizedClientsExpirationDays != null)
			m.put("twoStepAuthorizedClientsExpirationDays", this.twoStepAuthorizedClientsExpirationDays);
		if(twoStepAuthorizedActivatedByDefault != null)
			m.put("twoStepAuthorizedActivatedByDefault", this.twoStepAuthorizedActivatedByDefault);

		return m;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Lists the non-null fields in declaration order, each followed by ", ". With only
		// minCharacter set to 8 and the rest null, the output is the class name followed by
		// "={minCharacter=8, }".
		sb.append(this.getClass().getName() + "={");
		if(minCharacter != null)
			sb.append("minCharacter=" + this.minCharacter + ", ");
		if(atLeastOneDigit != null)
			sb.append("atLeastOneDigit=" + this.atLeastOneDigit + ", ");
		if(atLeastOneLetter != null)
			sb.append("atLeastOneLetter=" + this.atLeastOneLetter + ", ");
		if(atLeastOneSpecialChar != null)
			sb.append("atLeastOneSpecialChar=" + this.atLeastOneSpecialChar + ", ");
		if(atLeastOneNonLetter != null)
			sb.append("atLeastOneNonLetter=" + this.atLeastOneNonLetter + ", ");
		if(expiration != null)
			sb.append("expiration=" + this.expiration + ", ");
		if(passwordHistory != null)
			sb.append("passwordHistory=" + this.passwordHistory + ", ");
		if(twoStepAuthorizedClientsExpirationDays != null)
			sb.append("twoStepAuthorizedClientsExpirationDays=" + this.twoStepAuthorizedClientsExpirationDays + ", ");
		if(twoStepAuthorizedActivatedByDefault != null)
			sb.append("twoStepAuthorizedActivatedByDefault=" + this.twoStepAuthorizedActivatedByDefault + ", ");
		sb.append("}");
		return sb.toString();
	}

	public boolean equals(Object o) {
		// A same-reference match returns at once; instanceof then rejects null and unrelated types
		// but accepts subclasses.
		if (o == this) 
			return true;
		if (!(o instanceof PasswordPolicyInfo)) {
			return false;
		}
		PasswordPolicyInfo obj = (PasswordPolicyInfo)o;
		// EqualsBuilder compares each pair with equals and treats two nulls as equal, so a null
		// field matches only another null, never the default 0 or false.
		EqualsBuilder eb = new EqualsBuilder()
				.append(minCharacter, obj.minCharacter)
				.append(atLeastOneDigit, obj.atLeastOneDigit)
				.append(atLeastOneLetter, obj.atLeastOneLetter)
				.append(atLeastOneSpecialChar, obj.atLeastOneSpecialChar)
				.append(atLeastOneNonLetter, obj.atLeastOneNonLetter)
				.append(expiration, obj.expiration)
				.append(passwordHistory, obj.passwordHistory)
				.append(twoStepAuthorizedClientsExpirationDays, obj.twoStepAuthorizedClientsExpirationDays)
				.append(twoStepAuthorizedActivatedByDefault, obj.twoStepAuthorizedActivatedByDefault);

		return eb.isEquals();
	}

	public int hashCode() { 
		// Appends the same nine fields in the same order as equals, so equal objects get equal
		// codes; a field added to equals must also be appended here.
		HashCodeBuilder hcb = new HashCodeBuilder(19, 31) // two prime numbers
				.append(minCharacter)
				.append(atLeastOneDigit)
				.append(atLeastOneLetter)
				.append(atLeastOneSpecialChar)
				.append(atLeastOneNonLetter)
				.append(expiration)
				.append(passwordHistory)
				.append(twoStepAuthorizedClientsExpirationDays)
				.append(twoStepAuthorizedActivatedByDefault);

		return hcb.toHashCode();
	}
}
