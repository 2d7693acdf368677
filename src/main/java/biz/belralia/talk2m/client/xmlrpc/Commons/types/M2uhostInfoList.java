package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * A non-array List argument resolves to the more specific Iterable constructor; arrays use the
 * Object one.
 */
public class M2uhostInfoList extends LinkedList<M2uHostInfo> {

	public M2uhostInfoList() {

		super();
	}

	public M2uhostInfoList(Object object) {

		super();

		/**
		 * This list is of type {@link M2uHostInfo} but encoded as Object[].
		 */
		if (!(object instanceof Object[])) {
			// Non-array input, null included, gives an empty list.
			return;
		}
		Object[] array = (Object[]) object;
		for (Object item : array) {
			// Non-Map elements become default-valued entries; they are not skipped.
			this.add(new M2uHostInfo(item));
		}
	}

	public M2uhostInfoList(Iterable objectList) {

		super();

		// A null argument throws NullPointerException.
		for (Object item : objectList) {
			this.add(new M2uHostInfo(item));
		}
	}

	/**
	 * Returns the object as {@link List}.
	 *
	 * @return The object as {@link List}.
	 */
	public List toXmlRpcObj() {

		LinkedList objectList = new LinkedList();
		for (M2uHostInfo item : this) {
			// Null entries are kept, so positions match.
			if (item == null) {
				objectList.add(null);
			} else {
				objectList.add(item.toXmlRpcObj());
			}
		}
		return objectList;
	}

	/**
	 * Returns the string representation of the object.
	 *
	 * @return The string representation of the object.
	 */
	@Override
	public String toString() {

		return Arrays.toString(this.toArray());
	}

}
