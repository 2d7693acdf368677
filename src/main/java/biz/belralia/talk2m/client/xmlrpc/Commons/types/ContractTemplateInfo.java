/*
 * Holds one contract template record as typed Java fields and converts it to and from the loosely
 * typed map form exchanged over XML-RPC. The Object constructor reads a Map keyed by field name
 * and casts each value. It turns two string-carried values, the big-integer traffic limit and the
 * limitation date, into a BigInteger and a Date. toXmlRpcObj goes the other way, writing those two
 * back as strings and skipping null fields. toString, equals and hashCode all walk the same
 * fourteen fields, so a new field has to be added to each of them and to both constructors to keep
 * them consistent.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * @defStructName ContractTemplateInfo
 */
public class ContractTemplateInfo
{
    /** @fieldName id */
    private Integer id;

    /** @fieldName contractCode */
    private String contractCode;

    /** @fieldName accountType */
    private Integer accountType;

    /** @fieldName currency */
    private String currency;

    /** @fieldName priceSms */
    private Double priceSms;

    /** @fieldName priceMail */
    private Double priceMail;

    /** @fieldName priceUser */
    private Double priceUser;

    /** @fieldName pricePerTrafficIncrement */
    private Double pricePerTrafficIncrement;

    /** A short description of the template
     * 
     * @fieldName typeText
     */
    private String typeText;

    /**
     * Max number of allowed concurrent connection
     * 
     * @fieldName nbConcurrentConnection
     */
    private Integer nbConcurrentConnection;

    /** @fieldName additionalTrafficIncrement */
    private Integer additionalTrafficIncrement;

    /** @fieldName maxTrafficPerConcurrentConnection */
    private BigInteger maxTrafficPerConcurrentConnection;

    /** @fieldName nbConcurrentWebConnection */
    private Integer nbConcurrentWebConnection;

    /** @fieldName limitationDate */
    private Date limitationDate;

    /**
     * Default constructor
     * 
     * @argName none
     */
    public ContractTemplateInfo()
    {
        // Numbers start at zero, strings empty and the traffic limit at a BigInteger zero.
        // limitationDate is the only field left null, so a fresh instance serializes every key
        // except limitationDate.
        id = 0;
        contractCode = "";
        accountType = 0;
        currency = "";
        priceSms = 0.0;
        priceMail = 0.0;
        priceUser = 0.0;
        pricePerTrafficIncrement = 0.0;
        typeText = "";
        nbConcurrentConnection = 0;
        additionalTrafficIncrement = 0;
        maxTrafficPerConcurrentConnection = BigInteger.valueOf(0);
        nbConcurrentWebConnection = 0;
        limitationDate = null;
    }

    /**
     * Constructor that initializes struct's fields with the struct value object passed in argument.
     * 
     * @argName valueObj
     */
    public ContractTemplateInfo(Object valueObj)
    {
        // Same defaults as the no-argument constructor. They survive only when valueObj is not a
        // Map, since a Map replaces every field below.
        id = 0;
        contractCode = "";
        accountType = 0;
        currency = "";
        priceSms = 0.0;
        priceMail = 0.0;
        priceUser = 0.0;
        pricePerTrafficIncrement = 0.0;
        typeText = "";
        nbConcurrentConnection = 0;
        additionalTrafficIncrement = 0;
        maxTrafficPerConcurrentConnection = BigInteger.valueOf(0);
        nbConcurrentWebConnection = 0;
        limitationDate = null;

        // Anything other than a Map, null included, leaves the object at its defaults instead of
        // failing.
        if(!(valueObj instanceof Map))
        {
            return;
        }

        // The raw Map is read without checking its key or value types; only the casts below
        // enforce them.
        Map valueMap = (Map)valueObj;

        // Each plain field takes the map value directly. A missing key sets the field to null
        // rather than keeping the default, and a value of another type, such as a Long where an
        // Integer is expected, throws ClassCastException.
        id = (Integer)valueMap.get("id");

        contractCode = (String)valueMap.get("contractCode");

        accountType = (Integer)valueMap.get("accountType");

        currency = (String)valueMap.get("currency");

        priceSms = (Double)valueMap.get("priceSms");

        priceMail = (Double)valueMap.get("priceMail");

        priceUser = (Double)valueMap.get("priceUser");

        pricePerTrafficIncrement = (Double)valueMap.get("pricePerTrafficIncrement");

        typeText = (String)valueMap.get("typeText");

        nbConcurrentConnection = (Integer)valueMap.get("nbConcurrentConnection");

        additionalTrafficIncrement = (Integer)valueMap.get("additionalTrafficIncrement");

        // The traffic limit arrives as a decimal string, so a value beyond Integer range can pass
        // intact: "5000000000" becomes BigInteger 5000000000. A missing key gives null, and a
        // non-numeric string throws NumberFormatException.
        Object maxTrafficPerConcurrentConnectionVal = valueMap.get("maxTrafficPerConcurrentConnection");
        maxTrafficPerConcurrentConnection =
                (maxTrafficPerConcurrentConnectionVal==null?null:new BigInteger(
                        (String)maxTrafficPerConcurrentConnectionVal));

        nbConcurrentWebConnection = (Integer)valueMap.get("nbConcurrentWebConnection");

        // The date also arrives as a string and is handed to XmlRpcDateUtils.parseDate; a missing
        // key gives null, and a non-String value throws ClassCastException.
        Object limitationDateVal = valueMap.get("limitationDate");
        limitationDate = (limitationDateVal!=null?XmlRpcDateUtils.parseDate((String)limitationDateVal):null);
    }

    /** @defName id */
    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    /** @defName contractCode */
    public String getContractCode()
    {
        return contractCode;
    }

    public void setContractCode(String contractCode)
    {
        this.contractCode = contractCode;
    }

    /** @defName accountType */
    public Integer getAccountType()
    {
        return accountType;
    }

    public void setAccountType(Integer accountType)
    {
        this.accountType = accountType;
    }

    /** @defName currency */
    public String getCurrency()
    {
        return currency;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    /** @defName priceSms */
    public Double getPriceSms()
    {
        return priceSms;
    }

    public void setPriceSms(Double priceSms)
    {
        this.priceSms = priceSms;
    }

    /** @defName priceMail */
    public Double getPriceMail()
    {
        return priceMail;
    }

    public void setPriceMail(Double priceMail)
    {
        this.priceMail = priceMail;
    }

    /** @defName priceUser */
    public Double getPriceUser()
    {
        return priceUser;
    }

    public void setPriceUser(Double priceUser)
    {
        this.priceUser = priceUser;
    }

    /** @defName pricePerTrafficIncrement */
    public Double getPricePerTrafficIncrement()
    {
        return pricePerTrafficIncrement;
    }

    public void setPricePerTrafficIncrement(Double pricePerTrafficIncrement)
    {
        this.pricePerTrafficIncrement = pricePerTrafficIncrement;
    }

    /** A short description of the template
     * @defName typeText
     */
    public String getTypeText()
    {
        return typeText;
    }

    public void setTypeText(String typeText)
    {
        this.typeText = typeText;
    }

    /**
     * Max number of allowed concurrent connection
     * @defName nbConcurrentConnection
     */
    public Integer getNbConcurrentConnection()
    {
        return nbConcurrentConnection;
    }

    public void setNbConcurrentConnection(Integer nbConcurrentConnection)
    {
        this.nbConcurrentConnection = nbConcurrentConnection;
    }

    /** @defName additionalTrafficIncrement */
    public Integer getAdditionalTrafficIncrement()
    {
        return additionalTrafficIncrement;
    }

    public void setAdditionalTrafficIncrement(Integer additionalTrafficIncrement)
    {
        this.additionalTrafficIncrement = additionalTrafficIncrement;
    }

    /** @defName maxTrafficPerConcurrentConnection */
    public BigInteger getMaxTrafficPerConcurrentConnection()
    {
        return maxTrafficPerConcurrentConnection;
    }

    public void setMaxTrafficPerConcurrentConnection(BigInteger maxTrafficPerConcurrentConnection)
    {
        this.maxTrafficPerConcurrentConnection = maxTrafficPerConcurrentConnection;
    }

    /** @defName nbConcurrentWebConnection */
    public Integer getNbConcurrentWebConnection()
    {
        return nbConcurrentWebConnection;
    }

    public void setNbConcurrentWebConnection(Integer nbConcurrentWebConnection)
    {
        this.nbConcurrentWebConnection = nbConcurrentWebConnection;
    }

    /** @defName limitationDate */
    public Date getLimitationDate()
    {
        // Returns the stored Date object itself, so mutating it changes this instance's equality
        // and hash.
        return limitationDate;
    }

    public void setLimitationDate(Date limitationDate)
    {
        this.limitationDate = limitationDate;
    }

    /** @defName toXmlRpcObj */
    public Map toXmlRpcObj()
    {
        // Builds a map with the same keys the Object constructor reads, leaving out null fields
        // instead of sending null values. A new HashMap is made on each call.
        Map valueObj = new HashMap();

        if(id != null)
        {
            valueObj.put("id", id);
        }

        if(contractCode != null)
        {
            valueObj.put("contractCode", contractCode);
        }

        if(accountType != null)
        {
            valueObj.put("accountType", accountType);
        }

        if(currency != null)
        {
            valueObj.put("currency", currency);
        }

        if(priceSms != null)
        {
            valueObj.put("priceSms", priceSms);
        }

        if(priceMail != null)
        {
            valueObj.put("priceMail", priceMail);
        }

        if(priceUser != null)
        {
            valueObj.put("priceUser", priceUser);
        }

        if(pricePerTrafficIncrement != null)
        {
            valueObj.put("pricePerTrafficIncrement", pricePerTrafficIncrement);
        }

        if(typeText != null)
        {
            valueObj.put("typeText", typeText);
        }

        if(nbConcurrentConnection != null)
        {
            valueObj.put("nbConcurrentConnection", nbConcurrentConnection);
        }

        if(additionalTrafficIncrement != null)
        {
            valueObj.put("additionalTrafficIncrement", additionalTrafficIncrement);
        }

        // The null check runs before toString, so an unset limit is omitted rather than throwing
        // NullPointerException.
        if(maxTrafficPerConcurrentConnection != null)
        {
            // Written as its decimal string, the same form the Object constructor parses with new
            // BigInteger.
            valueObj.put("maxTrafficPerConcurrentConnection", maxTrafficPerConcurrentConnection.toString());
        }

        if(nbConcurrentWebConnection != null)
        {
            valueObj.put("nbConcurrentWebConnection", nbConcurrentWebConnection);
        }

        if(limitationDate != null)
        {
            // Encoded to a string through XmlRpcDateUtils, the counterpart of the parseDate call
            // in the Object constructor.
            valueObj.put("limitationDate", XmlRpcDateUtils.encodeDate(limitationDate));
        }

        return valueObj;
    }

    /** @defName toString */
    public String toString()
    {
        // Lists only non-null fields, each followed by ", ". For example, an instance with id 7
        // and every other field null gives the runtime class name followed by ={id=7, }.
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(getClass().getName()+"={");

        if(id != null)
        {
            strBuilder.append("id="+id+", ");
        }

        if(contractCode != null)
        {
            strBuilder.append("contractCode="+contractCode+", ");
        }

        if(accountType != null)
        {
            strBuilder.append("accountType="+accountType+", ");
        }

        if(currency != null)
        {
            strBuilder.append("currency="+currency+", ");
        }

        if(priceSms != null)
        {
            strBuilder.append("priceSms="+priceSms+", ");
        }

        if(priceMail != null)
        {
            strBuilder.append("priceMail="+priceMail+", ");
        }

        if(priceUser != null)
        {
            strBuilder.append("priceUser="+priceUser+", ");
        }

        if(pricePerTrafficIncrement != null)
        {
            strBuilder.append("pricePerTrafficIncrement="+pricePerTrafficIncrement+", ");
        }

        if(typeText != null)
        {
            strBuilder.append("typeText="+typeText+", ");
        }

        if(nbConcurrentConnection != null)
        {
            strBuilder.append("nbConcurrentConnection="+nbConcurrentConnection+", ");
        }

        if(additionalTrafficIncrement != null)
        {
            strBuilder.append("additionalTrafficIncrement="+additionalTrafficIncrement+", ");
        }

        if(maxTrafficPerConcurrentConnection != null)
        {
            strBuilder.append("maxTrafficPerConcurrentConnection="+maxTrafficPerConcurrentConnection.toString()+", ");
        }

        if(nbConcurrentWebConnection != null)
        {
            strBuilder.append("nbConcurrentWebConnection="+nbConcurrentWebConnection+", ");
        }

        if(limitationDate != null)
        {
            // The date prints in the same encoded string form that toXmlRpcObj sends, not through
            // Date.toString.
            strBuilder.append("limitationDate="+XmlRpcDateUtils.encodeDate(limitationDate)+", ");
        }

        // The brace is appended right after the last entry, so any non-empty result ends in ", }".
        strBuilder.append("}");

        return strBuilder.toString();
    }

    /** @defName equals */
    public boolean equals(Object other)
    {
        // The same reference is equal at once, with no field checks.
        if(other == this)
        {
           return true;
        }
        
        // Null and any object that is not a ContractTemplateInfo are unequal.
        if(!(other instanceof ContractTemplateInfo))
        {
            return false;
        }
       
        ContractTemplateInfo that = (ContractTemplateInfo)other;
        
        // EqualsBuilder counts two nulls as equal and otherwise uses each value's equals. Date
        // therefore matches on millisecond time, BigInteger on numeric value, and Double through
        // Double.equals.
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.append(id, that.id);
        equalsBuilder.append(contractCode, that.contractCode);
        equalsBuilder.append(accountType, that.accountType);
        equalsBuilder.append(currency, that.currency);
        equalsBuilder.append(priceSms, that.priceSms);
        equalsBuilder.append(priceMail, that.priceMail);
        equalsBuilder.append(priceUser, that.priceUser);
        equalsBuilder.append(pricePerTrafficIncrement, that.pricePerTrafficIncrement);
        equalsBuilder.append(typeText, that.typeText);
        equalsBuilder.append(nbConcurrentConnection, that.nbConcurrentConnection);
        equalsBuilder.append(
                additionalTrafficIncrement, that.additionalTrafficIncrement);
        equalsBuilder.append(maxTrafficPerConcurrentConnection, that.maxTrafficPerConcurrentConnection);
        equalsBuilder.append(nbConcurrentWebConnection, that.nbConcurrentWebConnection);
        equalsBuilder.append(limitationDate, that.limitationDate);

        // True only if every appended pair matched.
        return equalsBuilder.isEquals();
    }

    /** @defName hashCode */
    public int hashCode()
    {
        // Hashes the same fields that equals compares, so equal instances get equal hashes. 19 and
        // 31 are the odd, non-zero seed and multiplier that HashCodeBuilder requires.
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(19, 31);
        hashCodeBuilder.append(id);
        hashCodeBuilder.append(contractCode);
        hashCodeBuilder.append(accountType);
        hashCodeBuilder.append(currency);
        hashCodeBuilder.append(priceSms);
        hashCodeBuilder.append(priceMail);
        hashCodeBuilder.append(priceUser);
        hashCodeBuilder.append(pricePerTrafficIncrement);
        hashCodeBuilder.append(typeText);
        hashCodeBuilder.append(nbConcurrentConnection);
        hashCodeBuilder.append(additionalTrafficIncrement);
        hashCodeBuilder.append(maxTrafficPerConcurrentConnection);
        hashCodeBuilder.append(nbConcurrentWebConnection);
        hashCodeBuilder.append(limitationDate);

        return hashCodeBuilder.toHashCode();
    }
}
