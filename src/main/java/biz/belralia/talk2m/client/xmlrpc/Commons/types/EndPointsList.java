/*
 * Holds a list of EndPoint values read from an XML-RPC array or an Iterable, and writes it back as
 * a list of maps.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class EndPointsList extends LinkedList<EndPoint> {

	public EndPointsList() {
	}

	/**
	 * Non-array input gives an empty list, and a non-map element becomes an EndPoint with default
	 * fields.
	 */
	public EndPointsList(Object obj) {
		if (!(obj instanceof Object[])) {
			return;
		}
		Object[] list = (Object[]) obj;
		for (Object o : list) {
			add(new EndPoint(o));
		}
	}

	public EndPointsList(Iterable list) {
		for (Object o : list) {
			add(new EndPoint(o));
		}
	}

	public List toXmlRpcObj() {
		LinkedList obj = new LinkedList();
		for (EndPoint val : this) {
			// Null entries pass through as null; they can only come from later add calls.
			if (val == null) {
				obj.add(null);
			} else {
				obj.add(val.toXmlRpcObj());
			}
		}
		return obj;
	}

	@Override
	public String toString() {
		return Arrays.toString(toArray());
	}
}
