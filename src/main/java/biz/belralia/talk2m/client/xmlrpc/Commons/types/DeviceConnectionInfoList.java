/*
 * Holds DeviceConnectionInfo entries in a linked list and converts between that list and plain
 * XML-RPC data. An Object array or any Iterable is wrapped element by element on the way in, and
 * toXmlRpcObj maps each entry back to its own XML-RPC form on the way out.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DeviceConnectionInfoList extends LinkedList<DeviceConnectionInfo> {

    public DeviceConnectionInfoList() {
        super();
    }

    public DeviceConnectionInfoList(Object obj) {
        super();
        // Any argument that is not an Object array, null included, leaves the list empty instead
        // of failing.
        if (!(obj instanceof Object[]))
            return;
        Object[] arr = (Object[]) obj;
        for (Object elem : arr) {
            add(new DeviceConnectionInfo(elem));
        }
    }

    public DeviceConnectionInfoList(Iterable it) {
        super();
        // A null Iterable makes this loop throw NullPointerException.
        for (Object elem : it) {
            add(new DeviceConnectionInfo(elem));
        }
    }

    public List toXmlRpcObj() {
        List result = new LinkedList();
        Iterator i = iterator();
        while (i.hasNext()) {
            DeviceConnectionInfo elem = (DeviceConnectionInfo) i.next();
            // Null entries stay null, so positions in the result match the list.
            if (elem == null) {
                result.add(null);
            } else {
                result.add(elem.toXmlRpcObj());
            }
        }
        return result;
    }

    /**
     * Build a print friendly description of this object.
     */
    @Override
    public String toString() {
        return Arrays.toString(toArray());
    }
}
