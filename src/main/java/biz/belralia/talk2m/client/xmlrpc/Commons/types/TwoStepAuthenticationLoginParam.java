/*
 * Carries the client's choices for a two-step login over XML-RPC: whether to send the code to the
 * primary phone, whether to remember the computer, a client identification string, new primary and
 * backup mobile numbers with their verification codes, and an authorization flag. Like the other
 * types in this package, it is built either empty with defaults or from a Map whose keys match the
 * field names. toXmlRpcObj turns it back into such a map with only the non-null fields. equals,
 * hashCode and toString cover the same eight fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TwoStepAuthenticationLoginParam {
        
    /**
     * All eight fields are wrapper types, so null is a legal value meaning "leave this key out"
     * when the object is converted to a map.
     */
    private Boolean sendSmsToPrimaryPhone;
    private Boolean rememberThisComputer;
    private String clientIdentification;
    private String newMobile;
    private String newMobileVerificationCode;
    private String newMobileBackup;
    private String newMobileBackupVerificationCode;
    private Boolean isTwoStepAutorized;

	public TwoStepAuthenticationLoginParam() {
		this.sendSmsToPrimaryPhone = false;
		this.rememberThisComputer = false;
		this.clientIdentification = "";
		this.newMobile = "";
		this.newMobileVerificationCode = "";
		this.newMobileBackup = "";
		this.newMobileBackupVerificationCode = "";
		this.isTwoStepAutorized = false;
	}

	/**
	 * The unchecked cast of the raw Map is why this warning is suppressed; mistyped values surface
	 * only as ClassCastException at the individual casts.
	 */
	@SuppressWarnings("unchecked")
    public TwoStepAuthenticationLoginParam(Object xrpcObj) {
	    // Defaults match the no-arg constructor, so a null or non-Map argument gives an object
	    // equal to new TwoStepAuthenticationLoginParam().
	    this.sendSmsToPrimaryPhone = false;
        this.rememberThisComputer = false;
        this.clientIdentification = "";
        this.newMobile = "";
        this.newMobileVerificationCode = "";
        this.newMobileBackup = "";
        this.newMobileBackupVerificationCode = "";
        this.isTwoStepAutorized = false;
       
        // When a Map is given, each field takes the map's value even if that is null; a key absent
        // from the map clears its default.
        if( xrpcObj instanceof Map ) {
            Map<String,Object> map = (Map<String,Object>)xrpcObj;

            this.sendSmsToPrimaryPhone   = (Boolean)map.get("sendSmsToPrimaryPhone");
            this.rememberThisComputer    = (Boolean)map.get("rememberThisComputer");
            this.clientIdentification    = (String)map.get("clientIdentification");
            this.newMobile               = (String)map.get("newMobile");
            this.newMobileVerificationCode    = (String)map.get("newMobileVerificationCode");
            this.newMobileBackup              = (String)map.get("newMobileBackup");
            this.newMobileBackupVerificationCode = (String)map.get("newMobileBackupVerificationCode");
            // The key is spelled "isTwoStepAutorized" here and in toXmlRpcObj; both spellings must
            // stay identical or the value is lost on a round trip.
            this.isTwoStepAutorized           = (Boolean)map.get("isTwoStepAutorized");
        }       
    }

   /**
	 * whether the access code is sent to the primary phone number
	 * 
	 * @return sendSmsToPrimaryPhone
	 */

	public Boolean getSendSmsToPrimaryPhone() {

		return sendSmsToPrimaryPhone;
	}

	/**
	 * set sendSmsToPrimaryPhone
	 */

	public void setSendSmsToPrimaryPhone(Boolean sendSmsToPrimaryPhone) {

		this.sendSmsToPrimaryPhone = sendSmsToPrimaryPhone;
	}

	/**
	 * whether this computer is to be remembered
	 * 
	 * @return rememberThisComputer
	 */

	public Boolean getRememberThisComputer() {

		return rememberThisComputer;
	}

	/**
	 * set rememberThisComputer
	 */

	public void setRememberThisComputer(Boolean rememberThisComputer) {

		this.rememberThisComputer = rememberThisComputer;
	}

	/**
	 * String that identifies client machine
	 * @return clientIdentification
	 */
	public String getClientIdentification() {
		return clientIdentification;
	}

	/**
	 * set clientIdentification
	 * @param clientIdentification
	 */
	public void setClientIdentification(String clientIdentification) {
		this.clientIdentification = clientIdentification;
	}

	/**
	 * get newMobile
	 * @return newMobile
	 */
	public String getNewMobile() {
		return newMobile;
	}

	/**
	 * set newMobile
	 * @param newMobile
	 */
	public void setNewMobile(String newMobile) {
		this.newMobile = newMobile;
	}

	/**
	 * get newMobileVerificationCode
	 * @return newMobileVerificationCode
	 */
	public String getNewMobileVerificationCode() {

		return newMobileVerificationCode;
	}

	/**
	 * set newMobileVerificationCode
	 * @param newMobileVerificationCode
	 */
	public void setNewMobileVerificationCode(String newMobileVerificationCode) {
		this.newMobileVerificationCode = newMobileVerificationCode;
	}

	/**
	 * get newMobileBackup
	 * @return newMobileBackup
	 */
	public String getNewMobileBackup() {
		return newMobileBackup;
	}

	/**
	 * set newMobileBackup
	 * @param newMobileBackup
	 */
	public void setNewMobileBackup(String newMobileBackup) {
		this.newMobileBackup = newMobileBackup;
	}

	/**
	 * get newMobileBackupVerificationCode
	 * @return newMobileBackupVerificationCode
	 */
	public String getNewMobileBackupVerificationCode() {
	    
		return newMobileBackupVerificationCode;
	}

	/**
	 * set newMobileBackupVerificationCode
	 * @param newMobileBackupVerificationCode
	 */
	public void setNewMobileBackupVerificationCode(String newMobileBackupVerificationCode) {
		this.newMobileBackupVerificationCode = newMobileBackupVerificationCode;
	}

	/**
	 * May return null when built from a map without this key; callers unboxing to boolean would
	 * get NullPointerException.
	 */
	public Boolean getIsTwoStepAutorized() {

		return isTwoStepAutorized;
	}

	/**
	 * set isTwoStepAutorized
	 * @param isTwoStepAutorized
	 */
	public void setIsTwoStepAutorized(Boolean isTwoStepAutorized) {
		this.isTwoStepAutorized = isTwoStepAutorized;
	}

	/**
	 * Builds a fresh map on each call; starting from the no-arg constructor it holds all eight
	 * keys, and each setter called with null drops one, so setNewMobile(null) leaves seven
	 * entries.
	 */
	public Map toXmlRpcObj() {
        HashMap<String,Object> map = new HashMap<String,Object>();
        
        if( this.sendSmsToPrimaryPhone != null)   map.put("sendSmsToPrimaryPhone", this.sendSmsToPrimaryPhone);
        if( this.rememberThisComputer != null)    map.put("rememberThisComputer", this.rememberThisComputer);
        if( this.clientIdentification != null)    map.put("clientIdentification", this.clientIdentification);
        if( this.newMobile != null)               map.put("newMobile", this.newMobile);
        if( this.newMobileVerificationCode != null)    map.put("newMobileVerificationCode", this.newMobileVerificationCode);
        if( this.newMobileBackup != null)              map.put("newMobileBackup", this.newMobileBackup);
        if( this.newMobileBackupVerificationCode != null) map.put("newMobileBackupVerificationCode", this.newMobileBackupVerificationCode);
        if( this.isTwoStepAutorized != null)           map.put("isTwoStepAutorized", this.isTwoStepAutorized);
                
        return map;
    }
    /**
     * Lists only non-null fields, each followed by ", ", including the verification codes as
     * stored; with only rememberThisComputer true the output ends "={rememberThisComputer=true,
     * }".
     */
    @Override
    public String toString() 
    {
        StringBuilder sb = new StringBuilder();
        sb.append( getClass().getName() + "={");
        if( sendSmsToPrimaryPhone != null)   sb.append("sendSmsToPrimaryPhone=" + sendSmsToPrimaryPhone + ", ");
        if( rememberThisComputer != null)    sb.append("rememberThisComputer=" + rememberThisComputer + ", ");
        if( clientIdentification != null)    sb.append("clientIdentification=" + clientIdentification + ", ");
        if( newMobile != null)               sb.append("newMobile=" + newMobile + ", ");
        if( newMobileVerificationCode != null) sb.append("newMobileVerificationCode=" + newMobileVerificationCode + ", ");
        if( newMobileBackup != null)               sb.append("newMobileBackup=" + newMobileBackup + ", ");
        if( newMobileBackupVerificationCode != null) sb.append("newMobileBackupVerificationCode=" + newMobileBackupVerificationCode + ", ");
        if( isTwoStepAutorized != null)             sb.append("isTwoStepAutorized=" + isTwoStepAutorized + ", ");
        sb.append("}");
        return sb.toString();
        
    }

    /**
     * Equality is field-by-field through EqualsBuilder, with null equal to null; the instanceof
     * test also accepts subclasses.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TwoStepAuthenticationLoginParam  )) {
            return false;
        }
        TwoStepAuthenticationLoginParam o = (TwoStepAuthenticationLoginParam)other;
        
        return new EqualsBuilder()
        .append(sendSmsToPrimaryPhone, o.sendSmsToPrimaryPhone)
        .append(rememberThisComputer, o.rememberThisComputer)
        .append(clientIdentification, o.clientIdentification)
        .append(newMobile, o.newMobile)
        .append(newMobileVerificationCode, o.newMobileVerificationCode)
        .append(newMobileBackup, o.newMobileBackup)
        .append(newMobileBackupVerificationCode, o.newMobileBackupVerificationCode)
        .append(isTwoStepAutorized, o.isTwoStepAutorized)
        .isEquals();
    }

    /**
     * Uses the same 19 and 31 seeds and field order as equals; reordering the appends changes the
     * hash values but keeps equal objects hashing alike.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(19, 31). 
                append(sendSmsToPrimaryPhone).
                append(rememberThisComputer).
                append(clientIdentification).
                append(newMobile).
                append(newMobileVerificationCode).
                append(newMobileBackup).
                append(newMobileBackupVerificationCode).
                append(isTwoStepAutorized).
                toHashCode();
    }
}
