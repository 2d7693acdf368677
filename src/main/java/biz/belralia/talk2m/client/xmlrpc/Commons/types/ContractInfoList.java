/*
 * Holds a list of contracts and converts it to and from the array or list form used by XML-RPC.
 * Each entry is built with ContractInfo's Map constructor and written back with ContractInfo's
 * toXmlRpcObj.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 *  List of ContractInfo entries, each describing a contract.
 *
 */
public class ContractInfoList extends LinkedList<ContractInfo> {
    public ContractInfoList() {
        super();
    }

    public ContractInfoList(Object contractInfoListObj) {
        super();

        // An argument that is not an Object array, null included, leaves the list empty.
        if (!(contractInfoListObj instanceof Object[])) return;

        Object[] contractInfoList = (Object[]) contractInfoListObj;

        for (Object contractInfo : contractInfoList) {
            // Elements that are not Maps still become ContractInfo entries holding the default
            // values.
            this.add(new ContractInfo(contractInfo));
        }
    }

    public ContractInfoList(Iterable contractInfoListObj) {
        super();

        // A null Iterable throws NullPointerException in this loop.
        for (Object contractInfo : contractInfoListObj) {
            this.add(new ContractInfo(contractInfo));
        }
    }

    public List toXmlRpcObj() {
        LinkedList instance = new LinkedList();

        for (ContractInfo contractInfo : this) {
            // Null entries stay null, so positions in the output match the list.
            if (contractInfo == null) {
                instance.add(null);
            } else {
                instance.add(contractInfo.toXmlRpcObj());
            }
        }

        return instance;
    }

    public String toString() {
        return Arrays.toString(this.toArray());
    }
}
