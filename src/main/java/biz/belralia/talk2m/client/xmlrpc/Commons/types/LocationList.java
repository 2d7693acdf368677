/*
 * A linked list of Location that can be built from an XML-RPC array or any Iterable and turned
 * back into a list of maps.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class LocationList
		extends LinkedList<Location> {

	public LocationList() {
	}

        @SuppressWarnings("unchecked")
	public LocationList(Object obj) {
                if (!(obj instanceof Object[]))
                    return;
                
                Object[] arr = (Object[])obj;
                for (Object item : arr) {
                    add(new Location(item));
                }
	}

        @SuppressWarnings("unchecked")
	public LocationList(Iterable obj) {
		for (Object item : obj) {
			this.add(new Location(item));
		}
	}

	public List toXmlRpcObj() {
            List arr = new LinkedList();
            for (Location item : this) {
                // Null entries can only come from direct adds, and they stay null in the output.
                if (item == null) {
                    arr.add(null);
                } else {
                    arr.add(item.toXmlRpcObj());
                }
            }
            return arr;
	}
	
	public String toString() {
		return Arrays.toString(this.toArray());
	}
}
