package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * A LinkedList of Integer that can be converted to an Object[] 
 *     and created from an Object[]
 */
public class ListType extends LinkedList<Integer> implements Serializable {

    /**
     * Create an empty ListType linked list
     */
    public ListType() {
    }

    /**
     * Create a ListType linked list from an Object holding an Object[] 
     * containing Integer items
     *
     * @param obj the Object[] to add to the new empty Integer LinkedList
     */
    public ListType(Object obj) {
    	
        // Elements are cast one by one. A non-Integer throws ClassCastException after the earlier
        // items were already added, and null elements stay as null entries.
        if (!(obj instanceof Object[])) {
            return;
        }
        
        Object[] arr = (Object[]) obj;
        for (Object item : arr) {
            add((Integer)item);
        }
    }

    /**
     * Create a ListType linked list from an Iterable containing Integer items
     * 
     * @param obj Object holding an Iterable
     */
    @SuppressWarnings("unchecked")
    public ListType(Iterable obj) {
        // The cast is unchecked, so a non-Integer element fails with ClassCastException only when
        // assigned to item. A null argument throws NullPointerException.
        for (Integer item : (Iterable<Integer>) obj) {
            add(item);
        }
    }

    /**
     * Get current object as an Object[] containing Integer
     * 
     * @return the Object[]
     */
    public Object[] toXmlRpcObj() {
        return this.toArray();
    }

    /**
     * Returns a string representation of the contained Integer values that are 
     *     surrounded by brackets "[" and "]" and separated by the characters ", "
     * 
     * @return a string representation of the contained items
     */
    public String toString() {
        return Arrays.toString(this.toArray());
    }
}
