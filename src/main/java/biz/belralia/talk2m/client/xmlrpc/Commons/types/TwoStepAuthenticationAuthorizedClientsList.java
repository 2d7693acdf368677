/*
 * A linked list of TwoStepAuthenticationAuthorizedClient entries that converts to and from the
 * XML-RPC array form, in order.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("serial")
public class TwoStepAuthenticationAuthorizedClientsList extends LinkedList<TwoStepAuthenticationAuthorizedClient> {

	// constructors
	public TwoStepAuthenticationAuthorizedClientsList() {
		super();
	}

	public TwoStepAuthenticationAuthorizedClientsList(Object xmlRpcObj) {
		super();
		// Input other than an Object[] gives an empty list. A non-Map element becomes a default
		// entry.
		if (xmlRpcObj instanceof Object[]) {
			for (Object item : (Object[]) xmlRpcObj) {
				add(new TwoStepAuthenticationAuthorizedClient(item));
			}
		}
	}
	
	public TwoStepAuthenticationAuthorizedClientsList(Iterable<?> iterable) {
		super();
		// A null iterable throws NullPointerException when the loop starts, and null items become
		// default entries.
		for (Object item : iterable) {
			add(new TwoStepAuthenticationAuthorizedClient(item));
		}
	}
	
	// other methods
	public List<?> toXmlRpcObj() {
		LinkedList<Object> result = new LinkedList<Object>();
		for (TwoStepAuthenticationAuthorizedClient item : this) {
			// A null element is kept as null at the same position.
			if (item == null) {
				result.add(null);
			} else {
				result.add(item.toXmlRpcObj());
			}
		}
		return result;
	}

	@Override
	public String toString() {
		return Arrays.toString(this.toArray());
	}

}
