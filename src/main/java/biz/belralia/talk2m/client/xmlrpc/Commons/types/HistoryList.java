package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Convenience class: Subclass of LinkedList of HistoryType.
 *
 */
public class HistoryList extends java.util.LinkedList<HistoryType> {

    /**
     * Creates an empty instance.
     */
    public HistoryList() {
        super();
    }

    /**
     * Convert from the xml-rpc response element.
     * @param obj
     */
    public HistoryList(Object obj) {
        // Only an Object[] is read. A List, null or any other value leaves this list empty.
        super();
        if (!(obj instanceof Object[])) {
            return;
        }

        // Each element becomes a HistoryType, and non-Map elements become default entries. The
        // size always equals the array length.
        for (Object o : (Object[]) obj) {
            add(new HistoryType(o));
        }
    }

    /**
     * Convert from an iterable of xml-rpc elements.
     * @param obj
     */
    public HistoryList(Iterable obj) {
        // A null Iterable throws NullPointerException from the for-each.
        super();

        for (Object o : obj) {
            add(new HistoryType(o));
        }
    }

    /**
     * @return this object as a List of xml-rpc elements
     */
    public List toXmlRpcObj() {
        LinkedList ll = new LinkedList();
        for (HistoryType obj : this) {
            // Null entries are kept as null so that output positions line up with this list.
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
