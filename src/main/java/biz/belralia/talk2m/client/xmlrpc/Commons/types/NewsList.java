/*
 * A LinkedList of News entries filled from an XML-RPC array or any Iterable, with each element
 * passed to the News Map constructor; toXmlRpcObj turns it back into a list of structs.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NewsList extends LinkedList<News> {
    // constructor
    public NewsList() {
    }

    @SuppressWarnings({"rawtypes","unchecked"})
    public NewsList( Object obj ) {

        // Anything that is not an Object array, including null, gives an empty list; array
        // elements that are not Maps become News entries with default fields.
        if( obj instanceof Object[] ) {
            Object[] array = (Object[])obj;
            for( Object item : array ) {
                this.add( new News( item ) );
            }
        }
    }

    @SuppressWarnings({"rawtypes","unchecked"})
    public NewsList( Iterable<?> iterable ) {

        // A null iterable throws NullPointerException here.
        for( Object item : iterable ) {
            this.add( new News( item ) );
        }
    }

    // conversion
    public List<?> toXmlRpcObj() {
        LinkedList< Map<?, ?> > result = new LinkedList<>();

        for( News item : this ) {
            // A null entry can only come from list methods such as add, since both constructors
            // always add new News objects; it stays a null slot so later positions keep their
            // index.
            if( item == null ) {
                result.add( null );
            } else {
                result.add( item.toXmlRpcObj() );
            }
        }
        return result;
    }

    // debug
    public String toString() {
        return Arrays.toString( this.toArray() );
    }
}
