/*
 * Keeps DevicePoolInfo entries in a LinkedList and converts, element by element, between an
 * XML-RPC array of pool maps and that list.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class DevicePoolInfoList extends LinkedList<DevicePoolInfo> {

	public DevicePoolInfoList() {
		super();
	}

	public DevicePoolInfoList(Object xmlRpcObj) {
		super();
		// Only an Object[] is read; null or any other value gives an empty list.
		if (xmlRpcObj instanceof Object[])
			for (Object xmlRpcItem : (Object[]) xmlRpcObj)
				this.add(new DevicePoolInfo(xmlRpcItem));
	}

	/**
	 * A null iterable throws NullPointerException when the loop starts.
	 */
	public DevicePoolInfoList(Iterable iterable) {
		super();
		for (Object iterableItem : iterable)
			this.add(new DevicePoolInfo(iterableItem));
	}

	public List toXmlRpcObj() {
		List xmlRpcObj = new LinkedList();
		for (DevicePoolInfo obj : this) {
			if (obj == null)
				xmlRpcObj.add(null);
			else
				xmlRpcObj.add(obj.toXmlRpcObj());
		}
		return xmlRpcObj;
	}

	@Override
	public String toString() {
		return Arrays.toString(this.toArray());
	}

}
