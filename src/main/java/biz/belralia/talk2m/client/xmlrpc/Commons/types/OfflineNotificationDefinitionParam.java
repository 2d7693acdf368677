/*
 * Carries a timeout, an enabled flag and three recipient collections, with the same layout as
 * OfflineNotificationDefinitionInfo but without an id, and converts them to and from an XML-RPC
 * struct. The Map constructor reads the five keys, wrapping the user and user group recipients in
 * ListType and the email recipients in EmailRecipientList. toXmlRpcObj writes them back,
 * converting the nested collections through their own toXmlRpcObj and skipping null fields.
 * toString, equals and hashCode each cover the same five fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class OfflineNotificationDefinitionParam {
    // members
    private Integer timeout = 0;
    /**
     * With timeout at 0 and enabled at false, a bean from the no-argument constructor sends both
     * keys; set a field to null to leave it out of the struct.
     */
    private Boolean enabled = false;
    /**
     * The recipient collections start empty rather than null, so each one is sent, even when
     * empty, unless it is set to null.
     */
    private ListType userRecipients = new ListType();
    private ListType userGroupRecipients = new ListType();
    private EmailRecipientList emailRecipients = new EmailRecipientList();

    // constructor
    public OfflineNotificationDefinitionParam() {
    }

    /**
     * A Map argument overwrites all five fields, turning a missing key into null and a wrongly
     * typed value into ClassCastException; anything else, including null, keeps the defaults.
     */
    @SuppressWarnings({"rawtypes","unchecked"})
    public OfflineNotificationDefinitionParam( Object obj ) {

        if( obj instanceof Map ) {
            Map<String, Object> map = (Map<String, Object>)obj;
            timeout = (Integer)map.get( "timeout" );
            enabled = (Boolean)map.get( "enabled" );
            // A missing recipient entry stays null instead of becoming an empty collection, so
            // toXmlRpcObj later omits that key.
            userRecipients = (map.get( "userRecipients" ) == null ? null : new ListType(map.get( "userRecipients" )));
            userGroupRecipients = (map.get( "userGroupRecipients" ) == null ? null : new ListType(map.get( "userGroupRecipients" )));
            emailRecipients = (map.get( "emailRecipients" ) == null ? null : new EmailRecipientList(map.get( "emailRecipients" )));
        }
    }

    // getters/setters
    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout( Integer timeout ) {
        this.timeout = timeout;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled( Boolean enabled ) {
        this.enabled = enabled;
    }

    public ListType getUserRecipients() {
        return userRecipients;
    }

    public void setUserRecipients( ListType userRecipients ) {
        this.userRecipients = userRecipients;
    }

    public ListType getUserGroupRecipients() {
        return userGroupRecipients;
    }

    public void setUserGroupRecipients( ListType userGroupRecipients ) {
        this.userGroupRecipients = userGroupRecipients;
    }

    public EmailRecipientList getEmailRecipients() {
        return emailRecipients;
    }

    public void setEmailRecipients( EmailRecipientList emailRecipients ) {
        this.emailRecipients = emailRecipients;
    }

    // conversion
    public Map<?, ?> toXmlRpcObj() {
        // For timeout 30, a null enabled and three empty recipient collections, the map holds
        // timeout 30 and the three converted collections, with no enabled key.
        Map<String, Object> result = new HashMap<String, Object>();

        if( timeout != null) {
            result.put( "timeout", timeout );
        }
        if( enabled != null) {
            result.put( "enabled", enabled );
        }
        if( userRecipients != null) {
            result.put( "userRecipients", userRecipients.toXmlRpcObj() );
        }
        if( userGroupRecipients != null) {
            result.put( "userGroupRecipients", userGroupRecipients.toXmlRpcObj() );
        }
        if( emailRecipients != null) {
            result.put( "emailRecipients", emailRecipients.toXmlRpcObj() );
        }
        return result;
    }

    // debug
    public String toString() {
        // Each present field adds a trailing comma and space, so the output ends with ", }"
        // whenever any field is set.
        StringBuilder toStringBuffer = new StringBuilder();
        toStringBuffer.append( getClass().getName() + "={" );
        if( timeout != null) {
            toStringBuffer.append( "timeout=" + timeout + ", " );
        }
        if( enabled != null) {
            toStringBuffer.append( "enabled=" + enabled + ", " );
        }
        if( userRecipients != null) {
            toStringBuffer.append( "userRecipients=" + userRecipients.toString() + ", " );
        }
        if( userGroupRecipients != null) {
            toStringBuffer.append( "userGroupRecipients=" + userGroupRecipients.toString() + ", " );
        }
        if( emailRecipients != null) {
            toStringBuffer.append( "emailRecipients=" + emailRecipients.toString() + ", " );
        }
        toStringBuffer.append( "}" );
        return toStringBuffer.toString();
    }

    // equals
    public boolean equals( Object obj ) {

        if( obj == this ) {
            return true;
        }
        if( !(obj instanceof OfflineNotificationDefinitionParam) ) {
            return false;
        }
        OfflineNotificationDefinitionParam other = (OfflineNotificationDefinitionParam)obj;

        // Each pair is compared with equals, and two nulls count as equal, so a bean with every
        // field null equals another such bean.
        return new EqualsBuilder()
            .append( timeout, other.timeout )
            .append( enabled, other.enabled )
            .append( userRecipients, other.userRecipients )
            .append( userGroupRecipients, other.userGroupRecipients )
            .append( emailRecipients, other.emailRecipients )
            .isEquals();
    }

    // hashCode
    public int hashCode() {
        // HashCodeBuilder starts at 19 and multiplies by 31 before adding each field's hash, over
        // the same fields equals compares.
        return new HashCodeBuilder( 19, 31 )
            .append( timeout )
            .append( enabled )
            .append( userRecipients )
            .append( userGroupRecipients )
            .append( emailRecipients )
            .toHashCode();
    }
}
