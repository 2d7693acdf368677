/*
 * A linked list of ProRequestInfo built by wrapping each element of an XML-RPC array or an
 * Iterable, and turned back into a list of maps by toXmlRpcObj.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ProRequestInfoList extends LinkedList<ProRequestInfo> {

	public ProRequestInfoList() {}

	public ProRequestInfoList(Object o) {

		// A non-array argument, null included, gives an empty list.
		if (!(o instanceof Object[]))
			return;

		for (final Object i : (Object[]) o)
			add(new ProRequestInfo(i));

	}

	@SuppressWarnings("unchecked")
	public ProRequestInfoList(Iterable l) {

		for (final Object i : l)
			add(new ProRequestInfo(i));

	}

	public List<Object> toXmlRpcObj() {

		final List<Object> l = new LinkedList<Object>();
		for (final ProRequestInfo i : this)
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
