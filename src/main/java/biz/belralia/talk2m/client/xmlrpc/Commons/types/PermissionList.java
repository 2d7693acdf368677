/*
 * A linked list of Integer permission codes, read from and written back to the Object array form
 * of an XML-RPC value.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;

public class PermissionList extends LinkedList<Integer> {

	public PermissionList() {}

	public PermissionList(Object o) {

		// Any other argument, null included, leaves the list empty.
		if (!(o instanceof Object[]))
			return;

		for (final Object i : (Object[]) o)
			add((Integer) i);

	}

	@SuppressWarnings("unchecked")
	public PermissionList(Iterable l) {

		for (final Integer i : (Iterable<Integer>) l)
			add(i);

	}

	public Object[] toXmlRpcObj() {

		return toArray();

	}

	@Override
	public String toString() {

		return Arrays.toString(toArray());

	}

}
