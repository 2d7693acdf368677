package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Convenience class: Subclass of LinkedList of GroupInfo.
 *
 */
public class GroupInfoList extends java.util.LinkedList<GroupInfo> {

    /**
     * Creates an empty instance.
     */
    public GroupInfoList() {
        super();
    }

    /**
     * Convert from the xml-rpc response element.
     * @param obj
     */
    public GroupInfoList(Object obj) {
        // Only an Object[] is read. A List, null or any other value gives an empty list.
        super();
        if (!(obj instanceof Object[])) {
            return;
        }

        // Every element is converted, so a non-Map element becomes a default GroupInfo rather than
        // being skipped. The size always equals the array length.
        for (Object o : (Object[]) obj) {
            add(new GroupInfo(o));
        }
    }

    /**
     * Convert from an iterable of xml-rpc elements.
     * @param obj
     */
    public GroupInfoList(Iterable obj) {
        // A null Iterable throws NullPointerException from the for-each.
        super();

        for (Object o : obj) {
            add(new GroupInfo(o));
        }
    }

    /**
     * @return this object as a List of xml-rpc elements
     */
    public List toXmlRpcObj() {
        LinkedList ll = new LinkedList();
        for (GroupInfo obj : this) {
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
