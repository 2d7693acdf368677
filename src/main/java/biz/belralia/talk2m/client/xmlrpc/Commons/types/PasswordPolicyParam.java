/*
 * Carries the same nine password policy settings as PasswordPolicyInfo and converts them to and
 * from the untyped map of an XML-RPC structure. Both classes read and write identical keys, so a
 * map from one class's toXmlRpcObj can be passed to the other's constructor. Data flows in through
 * the Object constructor, is changed through plain setters, and flows out through toXmlRpcObj,
 * which omits null fields. An instance never equals a PasswordPolicyInfo with the same values,
 * because equals checks the class with instanceof.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class PasswordPolicyParam {

	/**
	 * These initial values survive only the no-argument constructor, or the Object constructor
	 * when its argument is not a Map.
	 */
	private Integer minCharacter = 0;
	private Boolean atLeastOneDigit = false; 
	private Boolean atLeastOneLetter = false;
	private Boolean atLeastOneSpecialChar = false;
	private Boolean atLeastOneNonLetter = false;
	private Integer expiration = 0;
	private Integer passwordHistory = 0;
	private Integer twoStepAuthorizedClientsExpirationDays = 0;
	private Boolean twoStepAuthorizedActivatedByDefault = false;

	public PasswordPolicyParam() {
	}

	@SuppressWarnings({ "rawtypes" })
	public PasswordPolicyParam(Object arg) {
		// Anything that is not a Map, null included, leaves every field at its default without
		// error.
		if(arg instanceof Map) {
			Map m = (Map)arg; 
			// Each field takes whatever the map holds under its key, so an absent key becomes null
			// and replaces the 0 or false default. A mistyped value, for example a Long under
			// "expiration", throws ClassCastException.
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
		// Null fields are left out instead of being sent as null values. A freshly built object
		// sends all nine keys with 0 or false, but an object read from a map missing
		// "passwordHistory" sends only eight.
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
		// Fields are printed in declaration order with a trailing ", " after each non-null one. If
		// only atLeastOneDigit is true and all others are null, the text is the class name
		// followed by "={atLeastOneDigit=true, }".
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
		// Identity is checked first as a shortcut. The instanceof test then returns false for null
		// and for any type other than this class or a subclass.
		if (o == this) 
			return true;
		if (!(o instanceof PasswordPolicyParam)) {
			return false;
		}
		PasswordPolicyParam obj = (PasswordPolicyParam)o;
		// Fields are compared pairwise with equals, and two nulls count as equal. A null field
		// therefore differs from a field holding the default 0 or false.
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
		// Uses the same nine fields and the same order as equals, which keeps equal objects at
		// equal hash codes; both lists must be changed together.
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
