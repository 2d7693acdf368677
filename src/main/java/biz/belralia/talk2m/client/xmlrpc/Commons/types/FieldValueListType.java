/*
 * Serializable list of field value strings, filled from an XML-RPC array or an Iterable and sent
 * back as an Object array.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;

public class FieldValueListType extends LinkedList<String> implements Serializable {

	public FieldValueListType() {
	}

	/**
	 * Non-array input gives an empty list. Each element is cast to String, so a number such as 5
	 * throws ClassCastException, while null elements are kept.
	 */
	public FieldValueListType(Object obj) {
		if (!(obj instanceof Object[])) {
			return;
		}
		Object[] list = (Object[]) obj;
		for (Object o : list) {
			add((String) o);
		}
	}

	public FieldValueListType(Iterable list) {
		for (Object o : list) {
			add((String) o);
		}
	}

	/**
	 * Returns a new Object array in list order.
	 */
	public Object[] toXmlRpcObj() {
		return toArray();
	}

	@Override
	public String toString() {
		return Arrays.toString(toArray());
	}
}
