/*
 * A linked list of LanDevicePortsEnum that can be built from an XML-RPC array or any Iterable and
 * turned back into a list of maps.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class LanDevicePortsEnumList
		extends LinkedList<LanDevicePortsEnum> {

	public LanDevicePortsEnumList() {
	}

        @SuppressWarnings("unchecked")
	public LanDevicePortsEnumList(Object obj) {
                if (!(obj instanceof Object[]))
                    return;
                
                Object[] arr = (Object[])obj;
                for (Object item : arr) {
                    add(new LanDevicePortsEnum(item));
                }
	}

        @SuppressWarnings("unchecked")
	public LanDevicePortsEnumList(Iterable obj) {
		for (Object item : obj) {
			this.add(new LanDevicePortsEnum(item));
		}
	}

        @SuppressWarnings("unchecked")
	public List toXmlRpcObj() {
		List selfArr = new LinkedList();
		for (LanDevicePortsEnum item : this) {
			if (item == null) {
                            selfArr.add(null);
                        } else {
                            selfArr.add(item.toXmlRpcObj());
                        }
		}
                
                return selfArr;
	}
	
	public String toString() {
		return Arrays.toString(this.toArray());
	}
}
