/*
 * Holds one news entry with an id, text, language and date, and converts it to and from an XML-RPC
 * struct. The Map constructor reads the four keys and parses the date from its string form with
 * XmlRpcDateUtils.parseDate. toXmlRpcObj writes the fields back, turning the date into a string
 * with XmlRpcDateUtils.encodeDate and skipping null fields. NewsList builds and converts these
 * entries in bulk, and equals and hashCode cover all four fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Marked deprecated, so the compiler warns wherever the class is used; its behaviour is
 * unaffected.
 */
@Deprecated
public class News {
    // members
    private Integer id = 0;
    private String text = "";
    private String lang = "";
    /**
     * Unlike the other fields, date defaults to null, so a bean from the no-argument constructor
     * sends no date key until one is set.
     */
    private Date date = null;

    // constructor
    public News() {
    }

    /**
     * If obj is a Map, each field is overwritten, and a missing key gives null; any other obj
     * leaves the defaults. The date entry is cast to String before parsing, so a date already held
     * as a Date object throws ClassCastException.
     */
    @SuppressWarnings({"rawtypes","unchecked"})
    public News( Object obj ) {

        if( obj instanceof Map ) {
            Map<String, Object> map = (Map<String, Object>)obj;
            id = (Integer)map.get( "id" );
            text = (String)map.get( "text" );
            lang = (String)map.get( "lang" );
            date = (map.get( "date" ) == null ? null : XmlRpcDateUtils.parseDate( (String)map.get( "date" ) ));
        }
    }

    // getters/setters
    public Integer getId() {
        return id;
    }

    public void setId( Integer id ) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText( String text ) {
        this.text = text;
    }

    public String getLang() {
        return lang;
    }

    public void setLang( String lang ) {
        this.lang = lang;
    }

    public Date getDate() {
        return date;
    }

    public void setDate( Date date ) {
        this.date = date;
    }

    // conversion
    public Map<?, ?> toXmlRpcObj() {
        Map<String, Object> result = new HashMap<String, Object>();

        if( id != null) {
            result.put( "id", id );
        }
        if( text != null) {
            result.put( "text", text );
        }
        if( lang != null) {
            result.put( "lang", lang );
        }
        if( date != null) {
            // The date is sent as the string that encodeDate produces, the same string form the
            // Map constructor passes to parseDate.
            result.put( "date", XmlRpcDateUtils.encodeDate( date ) );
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
        if( text != null) {
            toStringBuffer.append( "text=" + text + ", " );
        }
        if( lang != null) {
            toStringBuffer.append( "lang=" + lang + ", " );
        }
        if( date != null) {
            // The date is printed in its encoded string form rather than through Date.toString.
            toStringBuffer.append( "date=" + XmlRpcDateUtils.encodeDate( date ) + ", " );
        }
        toStringBuffer.append( "}" );
        return toStringBuffer.toString();
    }

    // equals
    public boolean equals( Object obj ) {

        if( obj == this ) {
            return true;
        }
        if( !(obj instanceof News) ) {
            return false;
        }
        News other = (News)obj;

        // All four fields are compared with equals, and a null matches only another null.
        return new EqualsBuilder()
            .append( id, other.id )
            .append( text, other.text )
            .append( lang, other.lang )
            .append( date, other.date )
            .isEquals();
    }

    // hashCode
    public int hashCode() {
        return new HashCodeBuilder( 19, 31 )
            .append( id )
            .append( text )
            .append( lang )
            .append( date )
            .toHashCode();
    }
}
