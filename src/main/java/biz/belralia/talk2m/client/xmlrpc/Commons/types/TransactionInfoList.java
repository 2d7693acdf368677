/*
 * A linked list of TransactionInfo that converts to and from the XML-RPC array form, element by
 * element, keeping the order.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("serial")
public class TransactionInfoList extends LinkedList<TransactionInfo> {

	// constructors
	public TransactionInfoList() {
		super();
	}

	public TransactionInfoList(Object xmlRpcObj) {
		super();
		// Input other than an Object[] gives an empty list. Any element that is not a Map becomes
		// a default TransactionInfo.
		if (xmlRpcObj instanceof Object[]) {
			for (Object item : (Object[]) xmlRpcObj) {
				add(new TransactionInfo(item));
			}
		}
	}
	
	public TransactionInfoList(Iterable<?> iterable) {
		super();
		for (Object item : iterable) {
			add(new TransactionInfo(item));
		}
	}
	
	// other methods
	public List<?> toXmlRpcObj() {
		LinkedList<Object> result = new LinkedList<Object>();
		for (TransactionInfo item : this) {
			// A null element stays null at the same position in the output list.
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
