/*
 * A linked list of AccountInfo records that converts to and from the XML-RPC form, an array or
 * list of maps.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class AccountInfoList extends LinkedList<AccountInfo> {
    
    public AccountInfoList() {
    }

    public AccountInfoList(Object toBeCopied) {
        // Anything other than an Object array, including null, leaves the list empty instead of
        // failing.
        if (!(toBeCopied instanceof Object[])) return;
        for (Object o : (Object[]) toBeCopied) {
            // Non-map elements still become AccountInfo records, holding that class's default
            // values.
            this.add(new AccountInfo(o));
        }
    }
    
    public AccountInfoList(Iterable toBeCopied) {
        for (Object o : toBeCopied) {
            this.add(new AccountInfo(o));
        }
    }

    public List toXmlRpcObj() {
        List<Object> list = new LinkedList<Object>();
        for (AccountInfo ai : this) {
            // Null entries stay null in the output, which keeps positions aligned with this list.
            if (ai == null) {
                list.add(null);
            } else {
                list.add(ai.toXmlRpcObj());
            }
        }
        return list;
    }

    @Override
    public String toString() {
        return Arrays.toString(this.toArray());
    }
}
