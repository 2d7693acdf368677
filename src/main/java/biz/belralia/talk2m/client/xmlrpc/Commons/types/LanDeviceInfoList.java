package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Convenience class: Subclass of LinkedList of LanDeviceInfo.
 *
 */
public class LanDeviceInfoList extends java.util.LinkedList<LanDeviceInfo> {

    /**
     * Creates an empty instance.
     */
    public LanDeviceInfoList() {
        super();
    }

    /**
     * Convert from the xml-rpc response element.
     * @param obj
     */
    public LanDeviceInfoList(Object obj) {
        super();
        // Only an Object[] is read. A List, null or any other value gives an empty list.
        if (!(obj instanceof Object[])) {
            return;
        }

        for (Object o : (Object[]) obj) {
            // Every element is converted, so a non-Map element becomes a default LanDeviceInfo and
            // is logged. The size always equals the array length.
            add(new LanDeviceInfo(o));
        }
    }

    /**
     * Convert from an iterable of xml-rpc elements.
     * @param obj
     */
    public LanDeviceInfoList(Iterable obj) {
        super();

        // A null Iterable throws NullPointerException from the for-each.
        for (Object o : obj) {
            add(new LanDeviceInfo(o));
        }
    }

    /**
     * @return this object as a List of xml-rpc elements
     */
    public List toXmlRpcObj() {
        LinkedList ll = new LinkedList();
        for (LanDeviceInfo obj : this) {
            // Null entries stay null so that output positions match this list.
            if (obj == null) {
                ll.add(null);
            } else {
                ll.add(obj.toXmlRpcObj());
            }
        }
        return ll;
    }

    /**
     * String representation of this object
     */
    @Override
    public String toString() {
        return Arrays.toString(toArray());
    }

}
