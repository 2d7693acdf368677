/*
 * Holds a decoded XML-RPC array as a linked list of ApplicationInfo entries and converts it back
 * into a list of field maps. Construction wraps each incoming element in an ApplicationInfo, which
 * reads fields only from a Map, and toXmlRpcObj calls each entry's toXmlRpcObj in list order.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Java representation of ApplicationInfoList type from Commons API
 * 
 * @xmlrpc.type array
 */
public class ApplicationInfoList extends LinkedList<ApplicationInfo> {

    /**
     * default constructor
     */
    public ApplicationInfoList() {
        super();
    }

    /**
     * assignment constructor
     */
    @SuppressWarnings("unchecked")
    public ApplicationInfoList(Object xmlRpcObj) {
        super();
        // list assign
        if (xmlRpcObj instanceof Object[]) {
            for (Object o : (Object[]) xmlRpcObj) {
                add(new ApplicationInfo(o));
            }
        }
    }

    /**
     * copy constructor
     */
    @SuppressWarnings("unchecked")
    public ApplicationInfoList(Iterable list) {
        super();
        // list assign
        for (Object o : list) {
            add(new ApplicationInfo(o));
        }
    }

    /**
     * get xmlrpc compatible list
     * 
     */
    public List<Object> toXmlRpcObj() {
        List<Object> xmlRpcList = new LinkedList<Object>();

        for (ApplicationInfo o : this) {
            if (o == null) {
                // A null entry, which can only come from a later add or set, stays null so
                // positions line up.
                xmlRpcList.add(null);
                continue;
            }
            xmlRpcList.add(o.toXmlRpcObj());
        }

        return xmlRpcList;
    }

    @Override
    public String toString() {
        return Arrays.toString(toArray());
    }

}
