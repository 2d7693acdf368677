package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * List of String that converts to and from the Object[] form used in XML-RPC calls.
 */
@SuppressWarnings("serial")
public class StringList extends LinkedList<String> {
	/**
	 * Creates {@link LinkedList} for {@link String} instances.
	 */
	public StringList() {
	}

	/**
	 * Creates {@link LinkedList} for {@link String} instances from the {@link Object} instance passed as parameter.
	 * Adequate for {@link Object} arrays.
	 * 
	 * @param src
	 *        - If the source object contains its entries as {@link String} objects, they are added;<br>
	 *        Else, the created object is returned empty.
	 */
	public StringList(Object src) {

		// Null or any value that is not an Object[] gives an empty list.
		if (!(src instanceof Object[])) {
			return;
		}

		for (Object element : (Object[]) src) {
			// Null elements are kept. An element that is not a String throws ClassCastException
			// and aborts construction.
			add((String) element);
		}
	}

	/**
	 * Creates {@link LinkedList} for {@link String} instances from the {@link Iterable} instance passed as parameter.
	 * Adequate for {@link Vector} objects or other {@link Iterable Iterable<String>}.
	 * 
	 * @param src
	 *        - If the source object contains its entries as {@link String} objects, they are added;<br>
	 *        Else, the created object is returned empty.
	 */
	public StringList(Iterable<?> src) {
		// The cast is unchecked. A non-String element fails with ClassCastException only when the
		// loop reaches it, and a null src throws NullPointerException.
		for (String element : (Iterable<String>) src) {
			add(element);
		}
	}

	/**
	 * Creates an {@link Object Object[]} instance from this {@link StringList} instance. The entries of the array are
	 * as {@link String} objects.
	 */
	public Object[] toXmlRpcObj() {
		// LinkedList.toArray returns a new array, so changing it does not change this list.
		return this.toArray();
	}

	@Override
	public String toString() {
		return Arrays.toString(this.toArray());
	}
}
