package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * List of ServiceEnum that converts to and from the array form used in XML-RPC calls.
 */
@SuppressWarnings("serial")
public class ServiceEnumList extends LinkedList<ServiceEnum> {
 
	/**
	 * Creates {@link LinkedList} for {@link ServiceEnum} instances.
	 */
	public ServiceEnumList() {
	}

	/**
	 * Creates {@link LinkedList} for {@link ServiceEnum} instances from the {@link Object} instance passed as
	 * parameter. Adequate for {@link Object} arrays.
	 * 
	 * @param src
	 *        - If the source object is an {@link Object} array containing its entries as {@link Map} objects containing
	 *        the entries corresponding to {@link ServiceEnum} object attributes names, they are parsed and assigned;<br>
	 *        Else, the created object is returned empty.
	 */
	public ServiceEnumList(Object src) {

		// Null, a List or anything else that is not an Object[] gives an empty list.
		if (!(src instanceof Object[])) {
			return;
		}

		for (Object element : (Object[]) src) {
			// A non-Map element is not skipped. It becomes a ServiceEnum with default values.
			add(new ServiceEnum(element));
		}
	}

	/**
	 * Creates {@link LinkedList} for {@link ServiceEnum} instances from the {@link Iterable} instance passed as
	 * parameter. Adequate for {@link Vector} objects or other {@link Iterable Iterable<Object>}.
	 * 
	 * @param src
	 *        - If the source object is an {@link Iterable} containing its elements as {@link Map} objects containing
	 *        the {@link ServiceEnum} object attributes entries as key-value pairs, they are parsed and assigned;<br>
	 *        Else, the created object is returned empty.
	 */
	public ServiceEnumList(Iterable<?> src) {
		// Unlike the Object constructor, a null src throws NullPointerException here.
		for (Object element : (Iterable<?>) src) {
			add(new ServiceEnum(element));
		}
	}

	/**
	 * Creates a {@link List} instance from this {@link ServiceEnumList} instance. The entries of the created
	 * instance consist of {@link Map} objects containing the corresponding entries of {@link ServiceEnum} objects
	 * attributes as key-value pairs.
	 */
	public List<Object> toXmlRpcObj() {

		List<Object> obj = new LinkedList<Object>();

		for (ServiceEnum element : this) {
			// Null entries are kept as null, so the output keeps the same size and positions as
			// this list.
			if (element == null) {
				obj.add(null);
			} else {
				obj.add(element.toXmlRpcObj());
			}
		}

		return obj;
	}

	@Override
	public String toString() {
		return Arrays.toString(this.toArray());
	}
}
