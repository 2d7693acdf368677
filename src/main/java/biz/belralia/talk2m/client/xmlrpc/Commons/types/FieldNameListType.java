/*
 * Holds a plain list of field name strings copied from an XML-RPC array or an Iterable, and
 * returns them as an Object array.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;

public class FieldNameListType extends LinkedList<String> {

	public FieldNameListType() {
	}

	/**
	 * Non-array input gives an empty list. A non-String element throws ClassCastException, while
	 * null elements are kept.
	 */
	public FieldNameListType(Object obj) {
		if (!(obj instanceof Object[])) {
			return;
		}
		Object[] list = (Object[]) obj;
		for (Object o : list) {
			add((String) o);
		}
	}

	public FieldNameListType(Iterable list) {
		for (Object o : list) {
			add((String) o);
		}
	}

	/**
	 * toArray returns a new array in list order, so changing it leaves the list untouched.
	 */
	public Object[] toXmlRpcObj() {
		return toArray();
	}

	@Override
	public String toString() {
		return Arrays.toString(toArray());
	}
}
