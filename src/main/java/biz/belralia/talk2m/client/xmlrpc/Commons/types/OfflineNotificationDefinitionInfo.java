/*
 * Carries an id, a timeout, an enabled flag and three recipient collections, and converts them to
 * and from an XML-RPC struct. The Map constructor reads the six keys, wrapping the user and user
 * group recipient entries in ListType and the email recipients in EmailRecipientList. toXmlRpcObj
 * writes them back, converts the nested collections through their own toXmlRpcObj and skips null
 * fields. toString, equals and hashCode each go over the same six fields. The layout matches
 * OfflineNotificationDefinitionParam plus the id field.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class OfflineNotificationDefinitionInfo {
    // members
    private Integer id = 0;
    /**
     * Like id, timeout defaults to 0, and enabled defaults to false, so a bean from the
     * no-argument constructor sends these keys with those values; only a field set to null is left
     * out.
     */
    private Integer timeout = 0;
    private Boolean enabled = false;
    /**
     * The three recipient collections start empty, not null, so each one is converted and sent
     * even when nothing was added.
     */
    private ListType userRecipients = new ListType();
    private ListType userGroupRecipients = new ListType();
    private EmailRecipientList emailRecipients = new EmailRecipientList();

    // constructor
    public OfflineNotificationDefinitionInfo() {}

    /**
     * If obj is a Map, every field is replaced: a missing key gives null and a value of the wrong
     * type throws ClassCastException. Any other obj, null included, leaves the defaults.
     */
    @SuppressWarnings({"rawtypes","unchecked"})
    public OfflineNotificationDefinitionInfo( Object obj ) {

        if( obj instanceof Map ) {
            Map<String, Object> map = (Map<String, Object>)obj;
            id = (Integer)map.get( "id" );
            timeout = (Integer)map.get( "timeout" );
            enabled = (Boolean)map.get( "enabled" );
            // A recipient collection is wrapped only when its key is present; an absent one
            // becomes null and is skipped by toXmlRpcObj and toString rather than sent as an empty
            // list.
            userRecipients = (map.get( "userRecipients" ) == null ? null : new ListType(map.get( "userRecipients" )));
            userGroupRecipients = (map.get( "userGroupRecipients" ) == null ? null : new ListType(map.get( "userGroupRecipients" )));
            emailRecipients = (map.get( "emailRecipients" ) == null ? null : new EmailRecipientList(map.get( "emailRecipients" )));
        }
    }

    // getters/setters
    public Integer getId() {
        return id;
    }

    public void setId( Integer id ) {
        this.id = id;
    }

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
        // For id 7, a null timeout, enabled true and three empty recipient collections, the map
        // holds id, enabled and the three converted collections, and has no timeout key at all.
        Map<String, Object> result = new HashMap<String, Object>();

        if( id != null) {
            result.put( "id", id );
        }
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
        StringBuilder toStringBuffer = new StringBuilder();
        toStringBuffer.append( getClass().getName() + "={" );
        if( id != null) {
            toStringBuffer.append( "id=" + id + ", " );
        }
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
        if( !(obj instanceof OfflineNotificationDefinitionInfo) ) {
            return false;
        }
        OfflineNotificationDefinitionInfo other = (OfflineNotificationDefinitionInfo)obj;

        // Nested collections are compared through their own equals; two null fields match, but
        // null against an empty collection does not.
        return new EqualsBuilder()
            .append( id, other.id )
            .append( timeout, other.timeout )
            .append( enabled, other.enabled )
            .append( userRecipients, other.userRecipients )
            .append( userGroupRecipients, other.userGroupRecipients )
            .append( emailRecipients, other.emailRecipients )
            .isEquals();
    }

    // hashCode
    public int hashCode() {
        // HashCodeBuilder folds the same six fields that equals compares, starting at 19 with
        // multiplier 31, so equal beans hash alike.
        return new HashCodeBuilder( 19, 31 )
            .append( id )
            .append( timeout )
            .append( enabled )
            .append( userRecipients )
            .append( userGroupRecipients )
            .append( emailRecipients )
            .toHashCode();
    }
}
