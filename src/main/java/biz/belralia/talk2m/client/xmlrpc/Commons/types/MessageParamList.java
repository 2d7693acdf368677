package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;

public class MessageParamList extends LinkedList<String> {

	public MessageParamList() {

		super();
	}

	public MessageParamList(Object object) {

		super();


		/**
		 * This list is of type {@link String} but encoded as Object[].
		 */
		if (!(object instanceof Object[])) {
			return;
		}
		Object[] array = (Object[]) object;
		for (Object item : array) {
			// Each element must be a String or null; anything else throws ClassCastException.
			this.add((String) item);
		}
	}

	public MessageParamList(Iterable objectList) {

		super();

		// Unchecked cast: a non-String element fails only when this loop reaches it.
		for (String item : (Iterable<String>) objectList) {
			this.add(item);
		}
	}

	/**
	 * Returns the object as {@link Object[]}.
	 *
	 * @return The object as {@link Object[]}.
	 */
	public Object[] toXmlRpcObj() {

		// toArray returns a new array, so changing it leaves this list untouched.
		return this.toArray();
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
