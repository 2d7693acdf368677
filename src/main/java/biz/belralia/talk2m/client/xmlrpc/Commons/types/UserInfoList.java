/*
 * Builds a list of UserInfo records from XML-RPC arrays or iterables and turns it back into a list
 * of maps, keeping null entries as null.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class UserInfoList extends LinkedList<UserInfo> {

	public UserInfoList() {
	}

	public UserInfoList(Object xmlRpcObj) {
		// Only an Object[] is read; any other input leaves the list empty.
		if (xmlRpcObj instanceof Object[]) {
			Object[] xmlRpcArray = (Object[]) xmlRpcObj;
			for (Object tmp : xmlRpcArray) {
				this.add(new UserInfo(tmp));
			}
		}
	}

	public UserInfoList(Iterable xmlRpcObjIt) {
		for (Object tmp : xmlRpcObjIt) {
			this.add(new UserInfo(tmp));
		}
	}

	public List toXmlRpcObj() {
		LinkedList result = new LinkedList();
		Iterator<UserInfo> i = iterator();
		while(i.hasNext()) {
			UserInfo obj = i.next();
			if (obj == null) {
				result.add(null);
			} else {
				result.add(obj.toXmlRpcObj());
			}
		}
		return result;
	}

	public String toString() {
		return Arrays.toString(this.toArray());
	}
}
