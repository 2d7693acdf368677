/*
 * Keeps VPNServerInfo entries in a LinkedList in input order and converts them to and from XML-RPC
 * arrays, one element at a time.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class VPNServerInfoList extends LinkedList<VPNServerInfo> {
    public VPNServerInfoList() {
    }

    /**
     * Only an Object[] is read; any other value leaves the list empty, although an argument whose
     * static type is a List or other Iterable selects the Iterable constructor instead. Every
     * element is wrapped, so a null becomes a default VPNServerInfo.
     */
    public VPNServerInfoList(Object xmlRpcObj) {
        if (!(xmlRpcObj instanceof Object[])) {
            return;
        }
        Object[] objs = (Object[]) xmlRpcObj;
        for (Object obj : objs)
            add(new VPNServerInfo(obj));
    }

    public VPNServerInfoList(Iterable objs) {
        for (Object obj : objs)
            add(new VPNServerInfo(obj));
    }

    public List toXmlRpcObj() {
        List xmlRpcObj = new LinkedList();
        for (VPNServerInfo obj : this) {
            // Null entries can appear only through LinkedList methods called after construction,
            // because both constructors wrap every element.
            xmlRpcObj.add(obj == null ? null : obj.toXmlRpcObj());
        }

        return xmlRpcObj;
    }

    public String toString() {
        return Arrays.toString(toArray());
    }
}
