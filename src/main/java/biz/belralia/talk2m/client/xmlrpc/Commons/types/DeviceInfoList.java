/*
 * Collects DeviceInfo objects in a linked list and converts between that list and XML-RPC data. An
 * Object array or Iterable becomes one DeviceInfo per element, and toXmlRpcObj turns each entry
 * back into its Map form.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DeviceInfoList extends LinkedList<DeviceInfo> {

    public DeviceInfoList() {
        super();
    }

    public DeviceInfoList(Object obj) {
        super();
        // A null or non-array argument leaves the list empty. A null array element still becomes a
        // DeviceInfo with default values, because that constructor ignores non-Map input.
        if (!(obj instanceof Object[]))
            return;
        Object[] arr = (Object[]) obj;
        for (Object elem : arr) {
            add(new DeviceInfo(elem));
        }
    }

    public DeviceInfoList(Iterable it) {
        super();
        for (Object elem : it) {
            add(new DeviceInfo(elem));
        }
    }

    public List toXmlRpcObj() {
        List result = new LinkedList();
        Iterator i = iterator();
        while (i.hasNext()) {
            DeviceInfo elem = (DeviceInfo) i.next();
            // Null entries are kept as nulls, so the result lines up with the list.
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
