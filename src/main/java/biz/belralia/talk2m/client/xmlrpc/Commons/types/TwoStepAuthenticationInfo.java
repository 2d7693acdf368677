/*
 * Holds the two-step authentication state exchanged as an XML-RPC struct: phone-number tails,
 * flags for which codes were wrong, a remaining attempt count and whether a backup phone is
 * required. The Object constructor reads a Map keyed by the field names, and toXmlRpcObj writes
 * one back under the same keys, skipping nulls. A map produced by toXmlRpcObj therefore rebuilds
 * an equal object through that constructor. equals, hashCode and toString all walk the same nine
 * fields, so adding a field means updating both constructors, the map conversion and all three of
 * those methods.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * data type describe two-step authentication
 * 
 */
public class TwoStepAuthenticationInfo {

    /**
     * Every field is a wrapper type and can hold null; a null field is left out of toXmlRpcObj and
     * toString, and two nulls compare equal in equals.
     */
    private String primaryPhoneNumberTail;
    private String backupPhoneNumberTail;
    private Boolean isPrimaryPhoneNumberUsed;
    private Boolean isAuthorizedClientsAllowed;
    private Boolean isWrongTwoStepAuthenticationCode;
    private Boolean isWrongMobileVerificationCode;
    private Boolean isWrongMobileBackupVerificationCode;
    private Integer remainingAttemptCount;
    private Boolean isBackupPhoneRequired;
    
    /**
     * Gives every field a non-null default (empty strings, false, zero), so a fresh instance emits
     * all nine keys from toXmlRpcObj.
     */
    public TwoStepAuthenticationInfo() {
        this.primaryPhoneNumberTail = "";
        this.backupPhoneNumberTail = "";
        this.isPrimaryPhoneNumberUsed = false;
        this.isAuthorizedClientsAllowed = false;
        this.isWrongTwoStepAuthenticationCode = false;
        this.isWrongMobileVerificationCode = false;
        this.isWrongMobileBackupVerificationCode = false;
        this.remainingAttemptCount = 0;
        this.isBackupPhoneRequired = false;
                
    }

    /**
     * The unchecked warning comes from casting the raw Map to Map<String,Object>; the runtime
     * cannot verify the key and value types, so a wrong value type only fails at the field casts
     * below.
     */
    @SuppressWarnings("unchecked")
    public TwoStepAuthenticationInfo(Object xrpcObj) {
        // Defaults are set first so that a null or non-Map argument still yields the same fully
        // populated object as the no-arg constructor.
        this.primaryPhoneNumberTail = "";
        this.backupPhoneNumberTail = "";
        this.isPrimaryPhoneNumberUsed = false;
        this.isAuthorizedClientsAllowed = false;
        this.isWrongTwoStepAuthenticationCode = false;
        this.isWrongMobileVerificationCode = false;
        this.isWrongMobileBackupVerificationCode = false;
        this.remainingAttemptCount = 0;
        this.isBackupPhoneRequired = false;
        
        // In the Map branch every field is overwritten: a missing key sets the field to null
        // rather than keeping its default, and a value of another type (for example a String under
        // "remainingAttemptCount") throws ClassCastException.
        if( xrpcObj instanceof Map ) {
            Map<String,Object> map = (Map<String,Object>)xrpcObj;            
            
            this.primaryPhoneNumberTail      = (String)map.get("primaryPhoneNumberTail");
            this.backupPhoneNumberTail       = (String)map.get("backupPhoneNumberTail");
            this.isPrimaryPhoneNumberUsed    = (Boolean)map.get("isPrimaryPhoneNumberUsed");
            this.isAuthorizedClientsAllowed  = (Boolean)map.get("isAuthorizedClientsAllowed");
            this.isWrongTwoStepAuthenticationCode = (Boolean)map.get("isWrongTwoStepAuthenticationCode");
            this.isWrongMobileVerificationCode = (Boolean)map.get("isWrongMobileVerificationCode");
            this.isWrongMobileBackupVerificationCode = (Boolean)map.get("isWrongMobileBackupVerificationCode");
            this.remainingAttemptCount       = (Integer)map.get("remainingAttemptCount");
            this.isBackupPhoneRequired       = (Boolean)map.get("isBackupPhoneRequired");
            
        }       
    }

    
    public String getPrimaryPhoneNumberTail() {
        return primaryPhoneNumberTail;
    }

    public void setPrimaryPhoneNumberTail(String primaryPhoneNumberTail) {
        this.primaryPhoneNumberTail = primaryPhoneNumberTail;
    }

    public String getBackupPhoneNumberTail() {
        return backupPhoneNumberTail;
    }

    public void setBackupPhoneNumberTail(String backupPhoneNumberTail) {
        this.backupPhoneNumberTail = backupPhoneNumberTail;
    }

    /**
     * Returns the stored wrapper; after the Map constructor it may be null, and unboxing it into a
     * boolean would then throw NullPointerException.
     */
    public Boolean getIsPrimaryPhoneNumberUsed() {
        return isPrimaryPhoneNumberUsed;
    }

    public void setIsPrimaryPhoneNumberUsed(Boolean isPrimaryPhoneNumberUsed) {
        this.isPrimaryPhoneNumberUsed = isPrimaryPhoneNumberUsed;
    }

    public Boolean getIsAuthorizedClientsAllowed() {
        return isAuthorizedClientsAllowed;
    }

    public void setIsAuthorizedClientsAllowed(Boolean isAuthorizedClientsAllowed) {
        this.isAuthorizedClientsAllowed = isAuthorizedClientsAllowed;
    }

    public Boolean getIsWrongTwoStepAuthenticationCode() {
        return isWrongTwoStepAuthenticationCode;
    }

    public void setIsWrongTwoStepAuthenticationCode(Boolean isWrongTwoStepAuthenticationCode) {
        this.isWrongTwoStepAuthenticationCode = isWrongTwoStepAuthenticationCode;
    }

    public Boolean getIsWrongMobileVerificationCode() {
        return isWrongMobileVerificationCode;
    }

    public void setIsWrongMobileVerificationCode(Boolean isWrongMobileVerificationCode) {
        this.isWrongMobileVerificationCode = isWrongMobileVerificationCode;
    }

    public Boolean getIsWrongMobileBackupVerificationCode() {
        return isWrongMobileBackupVerificationCode;
    }

    public void setIsWrongMobileBackupVerificationCode(Boolean isWrongMobileBackupVerificationCode) {
        this.isWrongMobileBackupVerificationCode = isWrongMobileBackupVerificationCode;
    }

    /**
     * May be null when the source map lacked "remainingAttemptCount"; unboxing to int would then
     * throw NullPointerException.
     */
    public Integer getRemainingAttemptCount() {
        return remainingAttemptCount;
    }

    public void setRemainingAttemptCount(Integer remainingAttemptCount) {
        this.remainingAttemptCount = remainingAttemptCount;
    }

    public Boolean getIsBackupPhoneRequired() {
        return isBackupPhoneRequired;
    }

    public void setIsBackupPhoneRequired(Boolean isBackupPhoneRequired) {
        this.isBackupPhoneRequired = isBackupPhoneRequired;
    }

    /**
     * Builds a new HashMap on each call, using exactly the keys the Map constructor reads; only
     * non-null fields are put, so an instance with one field set to null yields eight entries.
     */
    public Map toXmlRpcObj() {
        HashMap<String,Object> map = new HashMap<String,Object>();
                
        if( this.primaryPhoneNumberTail != null)     map.put("primaryPhoneNumberTail", this.primaryPhoneNumberTail);
        if( this.backupPhoneNumberTail != null)      map.put("backupPhoneNumberTail", this.backupPhoneNumberTail);
        if( this.isPrimaryPhoneNumberUsed != null)   map.put("isPrimaryPhoneNumberUsed", this.isPrimaryPhoneNumberUsed);
        if( this.isAuthorizedClientsAllowed != null)   map.put("isAuthorizedClientsAllowed", this.isAuthorizedClientsAllowed);
        if( this.isWrongTwoStepAuthenticationCode != null)   map.put("isWrongTwoStepAuthenticationCode", this.isWrongTwoStepAuthenticationCode);
        if( this.isWrongMobileVerificationCode != null)   map.put("isWrongMobileVerificationCode", this.isWrongMobileVerificationCode);
        if( this.isWrongMobileBackupVerificationCode != null)   map.put("isWrongMobileBackupVerificationCode", this.isWrongMobileBackupVerificationCode);
        if( this.remainingAttemptCount != null)      map.put("remainingAttemptCount", this.remainingAttemptCount);
        if( this.isBackupPhoneRequired != null)      map.put("isBackupPhoneRequired", this.isBackupPhoneRequired);
                
        return map;
    }

    /**
     * Appends each non-null field followed by ", ", so the trailing separator stays before the
     * brace; with only remainingAttemptCount set to 3 and the rest null, the result is the class
     * name followed by "={remainingAttemptCount=3, }". getClass() makes a subclass print its own
     * name.
     */
    @Override
    public String toString() 
    {
        StringBuilder sb = new StringBuilder();
        sb.append( getClass().getName() + "={");
        if( primaryPhoneNumberTail != null)       sb.append("primaryPhoneNumberTail=" + primaryPhoneNumberTail + ", ");
        if( backupPhoneNumberTail != null)        sb.append("backupPhoneNumberTail=" + backupPhoneNumberTail + ", ");
        if( isPrimaryPhoneNumberUsed != null)     sb.append("isPrimaryPhoneNumberUsed=" + isPrimaryPhoneNumberUsed + ", ");
        if( isAuthorizedClientsAllowed != null)     sb.append("isAuthorizedClientsAllowed=" + isAuthorizedClientsAllowed + ", ");
        if( isWrongTwoStepAuthenticationCode != null)     sb.append("isWrongTwoStepAuthenticationCode=" + isWrongTwoStepAuthenticationCode + ", ");
        if( isWrongMobileVerificationCode != null)     sb.append("isWrongMobileVerificationCode=" + isWrongMobileVerificationCode + ", ");
        if( isWrongMobileBackupVerificationCode != null)     sb.append("isWrongMobileBackupVerificationCode=" + isWrongMobileBackupVerificationCode + ", ");
        if( remainingAttemptCount != null)        sb.append("remainingAttemptCount=" + remainingAttemptCount + ", ");
        if( isBackupPhoneRequired != null)        sb.append("isBackupPhoneRequired=" + isBackupPhoneRequired + ", ");
        sb.append("}");
        return sb.toString();        
    }

    
    /**
     * The instanceof test lets subclass instances pass; EqualsBuilder then compares each field
     * pair with equals, treating two nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TwoStepAuthenticationInfo  )) {
            return false;
        }
        TwoStepAuthenticationInfo  o = (TwoStepAuthenticationInfo)other;
        
        return new EqualsBuilder()
        .append(primaryPhoneNumberTail, o.primaryPhoneNumberTail)
        .append(backupPhoneNumberTail, o.backupPhoneNumberTail)
        .append(isPrimaryPhoneNumberUsed, o.isPrimaryPhoneNumberUsed)
        .append(isAuthorizedClientsAllowed, o.isAuthorizedClientsAllowed)
        .append(isWrongTwoStepAuthenticationCode, o.isWrongTwoStepAuthenticationCode)
        .append(isWrongMobileVerificationCode, o.isWrongMobileVerificationCode)
        .append(isWrongMobileBackupVerificationCode, o.isWrongMobileBackupVerificationCode)
        .append(remainingAttemptCount, o.remainingAttemptCount)
        .append(isBackupPhoneRequired, o.isBackupPhoneRequired)
        .isEquals();
    }
    
    /**
     * HashCodeBuilder starts at 19 and, for each field, multiplies by 31 and adds that field's
     * hashCode, while a null only multiplies; with all nine fields null the result is 19 times 31
     * to the ninth power in int arithmetic. The fields match those in equals, so equal objects
     * hash alike.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(19, 31). 
                append(primaryPhoneNumberTail).
                append(backupPhoneNumberTail).
                append(isPrimaryPhoneNumberUsed).
                append(isAuthorizedClientsAllowed).
                append(isWrongTwoStepAuthenticationCode).
                append(isWrongMobileVerificationCode).
                append(isWrongMobileBackupVerificationCode).
                append(remainingAttemptCount).
                append(isBackupPhoneRequired).
                toHashCode();
    }
    
}
