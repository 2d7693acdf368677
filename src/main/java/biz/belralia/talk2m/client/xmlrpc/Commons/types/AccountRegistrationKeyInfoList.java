/*
 * A LinkedList of AccountRegistrationKeyInfo that is filled from an XML-RPC array or any Iterable,
 * and exported back to a List of maps, element by element and in the same order.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class AccountRegistrationKeyInfoList extends LinkedList<AccountRegistrationKeyInfo>
  {
    public AccountRegistrationKeyInfoList()
      {
        super();
      }

    public AccountRegistrationKeyInfoList(Object xmlRpcObj)
      {
        super();
        // Only an Object[] is read; any other value, null included, gives an empty list. Each
        // element, Map or not, becomes one entry.
        if (!(xmlRpcObj instanceof Object[]))
            return;
        Object[] xmlObjList = (Object[]) xmlRpcObj;
        for (Object xmlObjElement : xmlObjList)
          {
            AccountRegistrationKeyInfo xmlRpcObjElement = new AccountRegistrationKeyInfo(xmlObjElement);
            this.add(xmlRpcObjElement);
          }
      }

    public AccountRegistrationKeyInfoList(Iterable iterList)
      {
        super();
        // A null iterList throws NullPointerException here.
        for (Object iterElement : iterList)
          {
            AccountRegistrationKeyInfo xmlRpcObjElement = new AccountRegistrationKeyInfo(iterElement);
            this.add(xmlRpcObjElement);
          }
      }

    //////////////// Export

    public List toXmlRpcObj()
      {
        LinkedList xmlRpcList = new LinkedList();
        for (AccountRegistrationKeyInfo iterElement : this)
          {
            // Null elements stay null, so positions stay aligned.
            if (iterElement == null)
              {
                xmlRpcList.add(null);
              }
            else
              {
                xmlRpcList.add(iterElement.toXmlRpcObj());
              }
          }
        return xmlRpcList;
      }

    //////////////// Debug

    @Override
    public String toString()
      {
        Object[] iterList = this.toArray();
        return Arrays.toString(iterList);
      }
  }
