/*
 * Holds a list of DistribNameId built from an XML-RPC array or any Iterable, and turns it back
 * into a list of maps.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class DistribNameIdList extends LinkedList<DistribNameId> {

	public DistribNameIdList() {
	}

	/**
	 * Any input other than Object[] gives an empty list. Each element is wrapped, so a non-map
	 * element becomes an entry with default fields, not null.
	 */
	public DistribNameIdList(Object obj) {
		if (!(obj instanceof Object[])) {
			return;
		}
		Object[] list = (Object[]) obj;
		for (Object o : list) {
			add(new DistribNameId(o));
		}
	}

	public DistribNameIdList(Iterable list) {
		for (Object o : list) {
			add(new DistribNameId(o));
		}
	}

	public List toXmlRpcObj() {
		LinkedList obj = new LinkedList();
		for (DistribNameId val : this) {
			// The null branch only applies to nulls added after construction.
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
