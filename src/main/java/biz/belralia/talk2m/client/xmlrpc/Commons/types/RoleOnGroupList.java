/*
 * A linked list of RoleAssignement read from an XML-RPC array by wrapping each element, and
 * written back as a list of roleId and id maps.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class RoleOnGroupList extends LinkedList<RoleAssignement> {

	public RoleOnGroupList() {}

	public RoleOnGroupList(Object o) {

		// Non-array input gives an empty list; elements that are not maps become assignments with
		// both ids left at 0.
		if (!(o instanceof Object[]))
			return;

		for (final Object i : (Object[]) o)
			add(new RoleAssignement(i));

	}

	@SuppressWarnings("unchecked")
	public RoleOnGroupList(Iterable l) {

		for (final Object i : l)
			add(new RoleAssignement(i));

	}

	public List toXmlRpcObj() {

		final List<Object> l = new LinkedList<Object>();
		for (final RoleAssignement i : this)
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
