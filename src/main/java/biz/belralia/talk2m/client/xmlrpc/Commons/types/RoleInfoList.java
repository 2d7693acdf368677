/*
 * A linked list of RoleInfo built by wrapping each element of an XML-RPC array or an Iterable, and
 * sent back as a list of maps.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class RoleInfoList extends LinkedList<RoleInfo> {

	public RoleInfoList() {}

	public RoleInfoList(Object o) {

		if (!(o instanceof Object[]))
			return;

		for (final Object i : (Object[]) o)
			add(new RoleInfo(i));

	}

	@SuppressWarnings("unchecked")
	public RoleInfoList(Iterable l) {

		for (final Object i : l)
			add(new RoleInfo(i));

	}

	public List toXmlRpcObj() {

		final List<Object> l = new LinkedList<Object>();
		// A null entry stays null in the output, keeping positions aligned with this list.
		for (final RoleInfo i : this)
			if (i == null)
				l.add(null);
			else
				l.add(i.toXmlRpcObj());
		return l;

	}

	@Override
	public String toString() {

		return Arrays.toString(toArray());

	}

}
