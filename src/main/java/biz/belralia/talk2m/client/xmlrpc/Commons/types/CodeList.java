/*
 * Holds a decoded XML-RPC array as a linked list of CodedEntry objects and converts it back into a
 * plain list. Both converting constructors wrap each incoming element in a new CodedEntry, and
 * toXmlRpcObj calls each entry's toXmlRpcObj in list order.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Java representation of CodeList type from Commons API
 * 
 * @xmlrpc.type array
 */
public class CodeList extends LinkedList<CodedEntry> {

    /**
     * default constructor
     */
    public CodeList() {
        super();
    }

    /**
     * assignment constructor
     */
    @SuppressWarnings("unchecked")
    public CodeList(Object xmlRpcObj) {
        super();
        // list assign
        if (xmlRpcObj instanceof Object[]) {
            for (Object o : (Object[]) xmlRpcObj) {
                add(new CodedEntry(o));
            }
        }
    }

    /**
     * copy constructor
     */
    @SuppressWarnings("unchecked")
    public CodeList(Iterable list) {
        super();
        // list assign
        for (Object o : list) {
            add(new CodedEntry(o));
        }
    }

    /**
     * get xmlrpc compatible list
     * 
     */
    public List<Object> toXmlRpcObj() {
        List<Object> xmlRpcList = new LinkedList<Object>();

        for (CodedEntry o : this) {
            if (o == null) {
                // Null entries keep their slot as null.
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
