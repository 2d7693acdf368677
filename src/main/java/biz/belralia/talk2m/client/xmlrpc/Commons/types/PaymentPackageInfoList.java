/*
 * Builds an ordered linked list of PaymentPackageInfo from an array or iterable of XML-RPC
 * structures, and turns it back into a list of maps. Each element goes through
 * PaymentPackageInfo's map constructor on the way in and its toXmlRpcObj on the way out.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class PaymentPackageInfoList extends LinkedList<PaymentPackageInfo>  {

	public PaymentPackageInfoList() {
		super();
	}

	// Constructor for array of xml-rpc structures
	@SuppressWarnings({ "rawtypes"})
	public PaymentPackageInfoList(Object arg) {
		super();
		// Any non-array argument yields an empty list. Every element of an array, even null or a
		// non-map, becomes an entry holding defaults.
		if(arg instanceof Object[] == false)
			return;
		Object[] arr = (Object[])arg;
		for (Object o : arr) {
			this.add(new PaymentPackageInfo(o));
		}
	}

	// Constructor for an iterable of xml-rpc structures
	@SuppressWarnings({ "rawtypes" })
	public PaymentPackageInfoList(Iterable arg) {
		super();
		// A List or other Iterable argument selects this overload over the Object one. A null
		// reference here throws NullPointerException from the for-each loop.
		for (Object o : arg) {
			this.add(new PaymentPackageInfo(o));
		}
	}

	// Serialize information from attributes
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List toXmlRpcObj() {
		List l = new LinkedList(); 
		for(PaymentPackageInfo obj : this) {
			// Null entries can only come from direct add or set calls, since the constructors
			// always wrap elements; they are kept as null so positions match.
			if(obj == null) {
				l.add(null);
			} else {
				l.add(obj.toXmlRpcObj());
			}
		}
		return l;
	}
	
	public String toString() {
		return Arrays.toString(this.toArray());
	}

}
