/*
 * Holds a list of EmailRecipient entries filled from an XML-RPC array or an Iterable, and converts
 * it back element by element.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class EmailRecipientList extends LinkedList<EmailRecipient> {

	public EmailRecipientList() {
	}

	/**
	 * Anything other than Object[] yields an empty list. Each array element is passed as it is to
	 * the EmailRecipient constructor.
	 */
	public EmailRecipientList(Object obj) {
		if (!(obj instanceof Object[])) {
			return;
		}
		Object[] list = (Object[]) obj;
		for (Object o : list) {
			add(new EmailRecipient(o));
		}
	}

	/**
	 * A null Iterable throws NullPointerException when the loop starts.
	 */
	public EmailRecipientList(Iterable list) {
		for (Object o : list) {
			add(new EmailRecipient(o));
		}
	}

	/**
	 * Null entries stay null in the output, and every other entry becomes its XML-RPC form.
	 */
	public List toXmlRpcObj() {
		LinkedList obj = new LinkedList();
		for (EmailRecipient val : this) {
			if (val == null) {
				obj.add(null);
			} else {
				obj.add(val.toXmlRpcObj());
			}
		}
		return obj;
	}

	@Override
	public String toString() {
		return Arrays.toString(toArray());
	}
}
