package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * @defStructName ContractTemplateInfoList
 */
public class ContractTemplateInfoList extends LinkedList<ContractTemplateInfo>
{
    /**
     * Default constructor
     * 
     * @argName none
     */
    public ContractTemplateInfoList()
    {
    }

    /**
     * Constructor that initializes struct's fields with the struct value object passed in argument.
     * 
     * @argName valueObj
     */
    @SuppressWarnings("rawtypes")
    public ContractTemplateInfoList(Object valueObj)
    {
        // Anything other than an Object[] leaves the list empty. A null element still adds an
        // entry, with default values, because the element constructor treats null as a non-Map.
        if(!(valueObj instanceof Object[]))
        {
            return;
        }

        Object[] valueObjArray = (Object[])valueObj;

        for(Object valueObjArrayItem : valueObjArray)
        {
            add(new ContractTemplateInfo(valueObjArrayItem));
        }
    }

    /**
     * Constructor that initializes struct's fields with the struct value object passed in argument.
     * 
     * @argName valueObjIterable
     */
    @SuppressWarnings("rawtypes")
    public ContractTemplateInfoList(Iterable valueObjIterable)
    {
        // This accepts any Iterable of element maps. A null argument throws NullPointerException
        // in the loop.
        for(Object valueObjArrayItem : (Iterable)valueObjIterable)
        {
            add(new ContractTemplateInfo(valueObjArrayItem));
        }
    }

    /** @defName toXmlRpcObj */
    public List toXmlRpcObj()
    {
        List valueObj = new LinkedList();

        for(ContractTemplateInfo itemValue : this)
        {
            // A null entry is written as null, so positions in the returned list match this list.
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
