package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * @defStructName CurrentConnectionInfoList
 */
public class CurrentConnectionInfoList extends LinkedList<CurrentConnectionInfo>
{
    /**
     * Default constructor
     * 
     * @argName none
     */
    public CurrentConnectionInfoList()
    {
    }

    /**
     * Constructor that initializes struct's fields with the struct value object passed in argument.
     * 
     * @argName valueObj
     */
    @SuppressWarnings("rawtypes")
    public CurrentConnectionInfoList(Object valueObj)
    {
        // Anything other than an Object[] leaves the list empty. A null element becomes an entry
        // with default values rather than being skipped.
        if(!(valueObj instanceof Object[]))
        {
            return;
        }

        Object[] valueObjArray = (Object[])valueObj;

        for(Object valueObjArrayItem : valueObjArray)
        {
            add(new CurrentConnectionInfo(valueObjArrayItem));
        }
    }

    /**
     * Constructor that initializes struct's fields with the struct value object passed in argument.
     * 
     * @argName valueObjIterable
     */
    @SuppressWarnings("rawtypes")
    public CurrentConnectionInfoList(Iterable valueObjIterable)
    {
        // A null argument throws NullPointerException in the loop.
        for(Object valueObjArrayItem : (Iterable)valueObjIterable)
        {
            add(new CurrentConnectionInfo(valueObjArrayItem));
        }
    }

    /** @defName toXmlRpcObj */
    public List toXmlRpcObj()
    {
        List valueObj = new LinkedList();

        for(CurrentConnectionInfo itemValue : this)
        {
            // A null entry is written as null, keeping positions aligned with this list.
            if(itemValue == null)
            {
                valueObj.add(null);
                
                continue;
            }
            
            valueObj.add(itemValue.toXmlRpcObj());
        }

        return valueObj;
    }

    /** @defName toString */
    public String toString()
    {
        return Arrays.toString(toArray());
    }
}
