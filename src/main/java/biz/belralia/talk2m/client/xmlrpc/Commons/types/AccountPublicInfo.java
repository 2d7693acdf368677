/*
 * Holds one account's public details as a mutable bean and converts it to and from the map form
 * used over XML-RPC. The Map constructor reads each known key, casting plain values and handing
 * nested ones to FieldNameListType, M2WebSkinInfo or XmlRpcDateUtils. toXmlRpcObj walks the same
 * fields in the same order and writes back only the non-null ones, under the same keys. toString,
 * equals and hashCode each cover all twenty-nine fields, so a new field has to be added in all
 * five places.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class AccountPublicInfo
  {
    /**
     * Gives a blank account: strings are empty, numbers are 0, flags are false, and both custom
     * field lists and both skin objects are freshly built. Only lastModifiedDate is left null, so
     * toXmlRpcObj on a fresh instance emits 28 of the 29 keys.
     */
    public AccountPublicInfo()
      {
        // Every Integer and Boolean field shares these two boxed values; they are immutable, so
        // sharing them cannot leak changes between fields.
        Boolean defaultFlag = false;
        Integer defaultInt = 0;
        id = defaultInt;
        name = "";
            accountRef = "";
            type = defaultInt;
        company = "";
        country = "";
            countryCode = "";
        state = "";
        language = "";
            customFieldNumber = defaultInt;
        deviceCustomFieldName = new FieldNameListType();
        userCustomFieldName = new FieldNameListType();
            autoCreationAllowed = defaultFlag;
            autoCreationPool = defaultInt;
        lastModifiedDate = null;
        address = "";
        city = "";
            postcode = "";
        vatNumber = "";
        contractType = "";
            mailAuthRequired = defaultInt;
        activitySector = "";
        industrySector = "";
            companyProfile = "";
            nbReservedConnection = defaultInt;
            connectionReservedFor = defaultInt;
            geolocationAllowed = defaultFlag;
        m2WebSkinPreview = new M2WebSkinInfo();
        m2WebSkinProduction = new M2WebSkinInfo();
      }

    /**
     * Builds from a decoded XML-RPC value. The defaults set first survive only when xmlRpcObj is
     * not a Map, null included; for a Map, every field is reassigned from its key below.
     */
    public AccountPublicInfo(Object xmlRpcObj)
      {
        Boolean defaultFlag = false;
        Integer defaultInt = 0;
        id = defaultInt;
        name = "";
            accountRef = "";
            type = defaultInt;
        company = "";
        country = "";
            countryCode = "";
        state = "";
        language = "";
            customFieldNumber = defaultInt;
        deviceCustomFieldName = new FieldNameListType();
        userCustomFieldName = new FieldNameListType();
            autoCreationAllowed = defaultFlag;
            autoCreationPool = defaultInt;
        lastModifiedDate = null;
        address = "";
        city = "";
            postcode = "";
        vatNumber = "";
        contractType = "";
            mailAuthRequired = defaultInt;
        activitySector = "";
        industrySector = "";
            companyProfile = "";
            nbReservedConnection = defaultInt;
            connectionReservedFor = defaultInt;
            geolocationAllowed = defaultFlag;
        m2WebSkinPreview = new M2WebSkinInfo();
        m2WebSkinProduction = new M2WebSkinInfo();
        // Inside this branch, a key that is missing or mapped to null sets its field to null and
        // replaces the default. A value of the wrong type, such as a Long under "id", throws
        // ClassCastException. Example: a map holding only "name" → "Plant A" yields name "Plant A"
        // with every other field null, so toXmlRpcObj then returns a one-entry map.
        if (xmlRpcObj instanceof Map)
          {
            // The raw Map is looked up with String literals, so its keys must be Strings that
            // match these names exactly, case included.
            Map xmlRpcMap = (Map) xmlRpcObj;
            Object tmpId = xmlRpcMap.get("id");
            // Plain casts with no conversion: numbers must already be Integer, flags must be
            // Boolean and text must be String, as decoded by the XML-RPC layer.
            id = (Integer) tmpId;
            Object tmpName = xmlRpcMap.get("name");
            name = (String) tmpName;
            Object tmpAccountRef = xmlRpcMap.get("accountRef");
            accountRef = (String) tmpAccountRef;
            Object tmpType = xmlRpcMap.get("type");
            type = (Integer) tmpType;
            Object tmpCompany = xmlRpcMap.get("company");
            company = (String) tmpCompany;
            Object tmpCountry = xmlRpcMap.get("country");
            country = (String) tmpCountry;
            Object tmpCountryCode = xmlRpcMap.get("countryCode");
            countryCode = (String) tmpCountryCode;
            Object tmpState = xmlRpcMap.get("state");
            state = (String) tmpState;
            Object tmpLanguage = xmlRpcMap.get("language");
            language = (String) tmpLanguage;
            Object tmpCustomFieldNumber = xmlRpcMap.get("customFieldNumber");
            customFieldNumber = (Integer) tmpCustomFieldNumber;
            Object tmpDeviceCustomFieldName = xmlRpcMap.get("deviceCustomFieldName");
            // A nested list is built only when the key has a non-null value; otherwise the field
            // becomes null rather than an empty FieldNameListType, and it is then left out on
            // export.
            deviceCustomFieldName = (tmpDeviceCustomFieldName == null) ? null : new FieldNameListType(tmpDeviceCustomFieldName);
            Object tmpUserCustomFieldName = xmlRpcMap.get("userCustomFieldName");
            userCustomFieldName = (tmpUserCustomFieldName == null) ? null : new FieldNameListType(tmpUserCustomFieldName);
            Object tmpAutoCreationAllowed = xmlRpcMap.get("autoCreationAllowed");
            autoCreationAllowed = (Boolean) tmpAutoCreationAllowed;
            Object tmpAutoCreationPool = xmlRpcMap.get("autoCreationPool");
            autoCreationPool = (Integer) tmpAutoCreationPool;
            Object tmpLastModifiedDate = xmlRpcMap.get("lastModifiedDate");
            // Dates arrive as strings and are turned into a Date by XmlRpcDateUtils.parseDate. A
            // value that is not a String fails the cast before parsing is attempted.
            lastModifiedDate = (tmpLastModifiedDate == null) ? null : XmlRpcDateUtils.parseDate((String) tmpLastModifiedDate);
            Object tmpAddress = xmlRpcMap.get("address");
            address = (String) tmpAddress;
            Object tmpCity = xmlRpcMap.get("city");
            city = (String) tmpCity;
            Object tmpPostcode = xmlRpcMap.get("postcode");
            postcode = (String) tmpPostcode;
            // The wire key is "VATNumber" while the field is vatNumber. toXmlRpcObj and toString
            // use the same key, so renaming either side breaks the round trip.
            Object tmpVATNumber = xmlRpcMap.get("VATNumber");
            vatNumber = (String) tmpVATNumber;
            Object tmpContractType = xmlRpcMap.get("contractType");
            contractType = (String) tmpContractType;
            Object tmpMailAuthRequired = xmlRpcMap.get("mailAuthRequired");
            mailAuthRequired = (Integer) tmpMailAuthRequired;
            Object tmpActivitySector = xmlRpcMap.get("activitySector");
            activitySector = (String) tmpActivitySector;
            Object tmpIndustrySector = xmlRpcMap.get("industrySector");
            industrySector = (String) tmpIndustrySector;
            Object tmpCompanyProfile = xmlRpcMap.get("companyProfile");
            companyProfile = (String) tmpCompanyProfile;
            Object tmpNbReservedConnection = xmlRpcMap.get("nbReservedConnection");
            nbReservedConnection = (Integer) tmpNbReservedConnection;
            Object tmpConnectionReservedFor = xmlRpcMap.get("connectionReservedFor");
            connectionReservedFor = (Integer) tmpConnectionReservedFor;
            Object tmpGeolocationAllowed = xmlRpcMap.get("geolocationAllowed");
            geolocationAllowed = (Boolean) tmpGeolocationAllowed;
            Object tmpM2WebSkinPreview = xmlRpcMap.get("m2WebSkinPreview");
            // Same null rule as the custom field lists: an M2WebSkinInfo is built only from a
            // non-null value.
            m2WebSkinPreview = (tmpM2WebSkinPreview == null) ? null : new M2WebSkinInfo(tmpM2WebSkinPreview);
            Object tmpM2WebSkinProduction = xmlRpcMap.get("m2WebSkinProduction");
            m2WebSkinProduction = (tmpM2WebSkinProduction == null) ? null : new M2WebSkinInfo(tmpM2WebSkinProduction);
          }
      }

    /////////////////////// Standard getters/setters

    public Integer getId()
      {
        return id;
      }

    public void setId(Integer val)
      {
        // Setters store whatever they are given, null included. A null field is then skipped by
        // toXmlRpcObj and toString instead of being sent as an empty value.
        id = val;
      }

    public String getName()
      {
        return name;
      }

    public void setName(String val)
      {
        name = val;
      }

    public String getAccountRef()
      {
        return accountRef;
      }

    public void setAccountRef(String val)
      {
        accountRef = val;
      }

    public Integer getType()
      {
        return type;
      }

    public void setType(Integer val)
      {
        type = val;
      }

    public String getCompany()
      {
        return company;
      }

    public void setCompany(String val)
      {
        company = val;
      }

    public String getCountry()
      {
        return country;
      }

    public void setCountry(String val)
      {
        country = val;
      }

    public String getCountryCode()
      {
        return countryCode;
      }

    public void setCountryCode(String val)
      {
        countryCode = val;
      }

    public String getState()
      {
        return state;
      }

    public void setState(String val)
      {
        state = val;
      }

    public String getLanguage()
      {
        return language;
      }

    public void setLanguage(String val)
      {
        language = val;
      }

    public Integer getCustomFieldNumber()
      {
        return customFieldNumber;
      }

    public void setCustomFieldNumber(Integer val)
      {
        customFieldNumber = val;
      }

    public FieldNameListType getDeviceCustomFieldName()
      {
        return deviceCustomFieldName;
      }

    public void setDeviceCustomFieldName(FieldNameListType val)
      {
        deviceCustomFieldName = val;
      }

    public FieldNameListType getUserCustomFieldName()
      {
        return userCustomFieldName;
      }

    public void setUserCustomFieldName(FieldNameListType val)
      {
        userCustomFieldName = val;
      }

    public Boolean getAutoCreationAllowed()
      {
        return autoCreationAllowed;
      }

    public void setAutoCreationAllowed(Boolean val)
      {
        autoCreationAllowed = val;
      }

    public Integer getAutoCreationPool()
      {
        return autoCreationPool;
      }

    public void setAutoCreationPool(Integer val)
      {
        autoCreationPool = val;
      }

    public Date getLastModifiedDate()
      {
        // Returns the stored Date itself, not a copy. A caller that mutates it, for example with
        // setTime, changes this object's export, equality and hash.
        return lastModifiedDate;
      }

    public void setLastModifiedDate(Date val)
      {
        lastModifiedDate = val;
      }

    public String getAddress()
      {
        return address;
      }

    public void setAddress(String val)
      {
        address = val;
      }

    public String getCity()
      {
        return city;
      }

    public void setCity(String val)
      {
        city = val;
      }

    public String getPostcode()
      {
        return postcode;
      }

    public void setPostcode(String val)
      {
        postcode = val;
      }

    public String getVATNumber()
      {
        return vatNumber;
      }

    public void setVATNumber(String val)
      {
        vatNumber = val;
      }

    public String getContractType()
      {
        return contractType;
      }

    public void setContractType(String val)
      {
        contractType = val;
      }

    public Integer getMailAuthRequired()
      {
        return mailAuthRequired;
      }

    public void setMailAuthRequired(Integer val)
      {
        mailAuthRequired = val;
      }

    /**
     * Though marked deprecated, activitySector is still read from the map, exported, printed and
     * compared like every other field.
     */
    @Deprecated
    public String getActivitySector()
      {
        return activitySector;
      }

    @Deprecated
    public void setActivitySector(String val)
      {
        activitySector = val;
      }

    public String getIndustrySector()
      {
        return industrySector;
      }

    public void setIndustrySector(String val)
      {
        industrySector = val;
      }

    public String getCompanyProfile()
      {
        return companyProfile;
      }

    public void setCompanyProfile(String val)
      {
        companyProfile = val;
      }

    public Integer getNbReservedConnection()
      {
        return nbReservedConnection;
      }

    public void setNbReservedConnection(Integer val)
      {
        nbReservedConnection = val;
      }

    public Integer getConnectionReservedFor()
      {
        return connectionReservedFor;
      }

    public void setConnectionReservedFor(Integer val)
      {
        connectionReservedFor = val;
      }

    public Boolean getGeolocationAllowed()
      {
        return geolocationAllowed;
      }

    public void setGeolocationAllowed(Boolean val)
      {
        geolocationAllowed = val;
      }

    public M2WebSkinInfo getM2WebSkinPreview()
      {
        return m2WebSkinPreview;
      }

    public void setM2WebSkinPreview(M2WebSkinInfo val)
      {
        m2WebSkinPreview = val;
      }

    public M2WebSkinInfo getM2WebSkinProduction()
      {
        return m2WebSkinProduction;
      }

    public void setM2WebSkinProduction(M2WebSkinInfo val)
      {
        m2WebSkinProduction = val;
      }

    //////////////// Export

    public Map toXmlRpcObj()
      {
        // Creates a new HashMap on each call, so the caller may change the result without touching
        // this object. Key order is not kept. Nested lists and skins are exported through their
        // own toXmlRpcObj.
        HashMap xmlRpcMap = new HashMap();
        // Only null is skipped: zero, empty strings and false are all present values and are sent.
        if (id != null)
          {
            xmlRpcMap.put("id", id);
          }
        if (name != null)
          {
            xmlRpcMap.put("name", name);
          }
        if (accountRef != null)
          {
            xmlRpcMap.put("accountRef", accountRef);
          }
        if (type != null)
          {
            xmlRpcMap.put("type", type);
          }
        if (company != null)
          {
            xmlRpcMap.put("company", company);
          }
        if (country != null)
          {
            xmlRpcMap.put("country", country);
          }
        if (countryCode != null)
          {
            xmlRpcMap.put("countryCode", countryCode);
          }
        if (state != null)
          {
            xmlRpcMap.put("state", state);
          }
        if (language != null)
          {
            xmlRpcMap.put("language", language);
          }
        if (customFieldNumber != null)
          {
            xmlRpcMap.put("customFieldNumber", customFieldNumber);
          }
        if (deviceCustomFieldName != null)
          {
            xmlRpcMap.put("deviceCustomFieldName", deviceCustomFieldName.toXmlRpcObj());
          }
        if (userCustomFieldName != null)
          {
            xmlRpcMap.put("userCustomFieldName", userCustomFieldName.toXmlRpcObj());
          }
        if (autoCreationAllowed != null)
          {
            xmlRpcMap.put("autoCreationAllowed", autoCreationAllowed);
          }
        if (autoCreationPool != null)
          {
            xmlRpcMap.put("autoCreationPool", autoCreationPool);
          }
        if (lastModifiedDate != null)
          {
            // The date goes out as a string through encodeDate, mirroring parseDate in the Map
            // constructor.
            xmlRpcMap.put("lastModifiedDate", XmlRpcDateUtils.encodeDate(lastModifiedDate));
          }
        if (address != null)
          {
            xmlRpcMap.put("address", address);
          }
        if (city != null)
          {
            xmlRpcMap.put("city", city);
          }
        if (postcode != null)
          {
            xmlRpcMap.put("postcode", postcode);
          }
        if (vatNumber != null)
          {
            // Exported under "VATNumber", matching the key read in the Map constructor.
            xmlRpcMap.put("VATNumber", vatNumber);
          }
        if (contractType != null)
          {
            xmlRpcMap.put("contractType", contractType);
          }
        if (mailAuthRequired != null)
          {
            xmlRpcMap.put("mailAuthRequired", mailAuthRequired);
          }
        if (activitySector != null)
          {
            xmlRpcMap.put("activitySector", activitySector);
          }
        if (industrySector != null)
          {
            xmlRpcMap.put("industrySector", industrySector);
          }
        if (companyProfile != null)
          {
            xmlRpcMap.put("companyProfile", companyProfile);
          }
        if (nbReservedConnection != null)
          {
            xmlRpcMap.put("nbReservedConnection", nbReservedConnection);
          }
        if (connectionReservedFor != null)
          {
            xmlRpcMap.put("connectionReservedFor", connectionReservedFor);
          }
        if (geolocationAllowed != null)
          {
            xmlRpcMap.put("geolocationAllowed", geolocationAllowed);
          }
        if (m2WebSkinPreview != null)
          {
            xmlRpcMap.put("m2WebSkinPreview", m2WebSkinPreview.toXmlRpcObj());
          }
        if (m2WebSkinProduction != null)
          {
            xmlRpcMap.put("m2WebSkinProduction", m2WebSkinProduction.toXmlRpcObj());
          }
        return xmlRpcMap;
      }

    //////////////// Debug

    @Override
    public String toString()
      {
        // Lists only non-null fields, each followed by ", ", so the last one keeps its separator.
        // Example: an instance with id 7, name "" and everything else null prints
        // "biz.belralia.talk2m.client.xmlrpc.Commons.types.AccountPublicInfo={id=7, name=, }".
        // getClass makes a subclass print its own name.
        StringBuilder b = new StringBuilder();
        b.append(this.getClass().getName() + "={");
        if (id != null)
            b.append("id=" + id + ", ");
        if (name != null)
            b.append("name=" + name + ", ");
        if (accountRef != null)
            b.append("accountRef=" + accountRef + ", ");
        if (type != null)
            b.append("type=" + type + ", ");
        if (company != null)
            b.append("company=" + company + ", ");
        if (country != null)
            b.append("country=" + country + ", ");
        if (countryCode != null)
            b.append("countryCode=" + countryCode + ", ");
        if (state != null)
            b.append("state=" + state + ", ");
        if (language != null)
            b.append("language=" + language + ", ");
        if (customFieldNumber != null)
            b.append("customFieldNumber=" + customFieldNumber + ", ");
        if (deviceCustomFieldName != null)
            b.append("deviceCustomFieldName=" + deviceCustomFieldName.toString() + ", ");
        if (userCustomFieldName != null)
            b.append("userCustomFieldName=" + userCustomFieldName.toString() + ", ");
        if (autoCreationAllowed != null)
            b.append("autoCreationAllowed=" + autoCreationAllowed + ", ");
        if (autoCreationPool != null)
            b.append("autoCreationPool=" + autoCreationPool + ", ");
        // The date is printed in the same encoded form that is sent over the wire.
        if (lastModifiedDate != null)
            b.append("lastModifiedDate=" + XmlRpcDateUtils.encodeDate(lastModifiedDate) + ", ");
        if (address != null)
            b.append("address=" + address + ", ");
        if (city != null)
            b.append("city=" + city + ", ");
        if (postcode != null)
            b.append("postcode=" + postcode + ", ");
        if (vatNumber != null)
            b.append("VATNumber=" + vatNumber + ", ");
        if (contractType != null)
            b.append("contractType=" + contractType + ", ");
        if (mailAuthRequired != null)
            b.append("mailAuthRequired=" + mailAuthRequired + ", ");
        if (activitySector != null)
            b.append("activitySector=" + activitySector + ", ");
        if (industrySector != null)
            b.append("industrySector=" + industrySector + ", ");
        if (companyProfile != null)
            b.append("companyProfile=" + companyProfile + ", ");
        if (nbReservedConnection != null)
            b.append("nbReservedConnection=" + nbReservedConnection + ", ");
        if (connectionReservedFor != null)
            b.append("connectionReservedFor=" + connectionReservedFor + ", ");
        if (geolocationAllowed != null)
            b.append("geolocationAllowed=" + geolocationAllowed + ", ");
        if (m2WebSkinPreview != null)
            b.append("m2WebSkinPreview=" + m2WebSkinPreview.toString() + ", ");
        if (m2WebSkinProduction != null)
            b.append("m2WebSkinProduction=" + m2WebSkinProduction.toString() + ", ");
        b.append("}");
        return b.toString();
      }

    //////////////// Equality

    @Override
    public boolean equals(Object other)
      {
        // The identity check is a shortcut. instanceof rejects null and unrelated types but admits
        // subclasses. EqualsBuilder treats two nulls as equal and otherwise calls equals, so the
        // Dates compare by instant and nested objects by their own equals.
        if (other == this)
            return true;
        if (!(other instanceof AccountPublicInfo))
            return false;
        AccountPublicInfo castOther = (AccountPublicInfo) other;
        return new EqualsBuilder()
               .append(this.id, castOther.id)
               .append(this.name, castOther.name)
               .append(this.accountRef, castOther.accountRef)
               .append(this.type, castOther.type)
               .append(this.company, castOther.company)
               .append(this.country, castOther.country)
               .append(this.countryCode, castOther.countryCode)
               .append(this.state, castOther.state)
               .append(this.language, castOther.language)
               .append(this.customFieldNumber, castOther.customFieldNumber)
               .append(this.deviceCustomFieldName, castOther.deviceCustomFieldName)
               .append(this.userCustomFieldName, castOther.userCustomFieldName)
               .append(this.autoCreationAllowed, castOther.autoCreationAllowed)
               .append(this.autoCreationPool, castOther.autoCreationPool)
               .append(this.lastModifiedDate, castOther.lastModifiedDate)
               .append(this.address, castOther.address)
               .append(this.city, castOther.city)
               .append(this.postcode, castOther.postcode)
               .append(this.vatNumber, castOther.vatNumber)
               .append(this.contractType, castOther.contractType)
               .append(this.mailAuthRequired, castOther.mailAuthRequired)
               .append(this.activitySector, castOther.activitySector)
               .append(this.industrySector, castOther.industrySector)
               .append(this.companyProfile, castOther.companyProfile)
               .append(this.nbReservedConnection, castOther.nbReservedConnection)
               .append(this.connectionReservedFor, castOther.connectionReservedFor)
               .append(this.geolocationAllowed, castOther.geolocationAllowed)
               .append(this.m2WebSkinPreview, castOther.m2WebSkinPreview)
               .append(this.m2WebSkinProduction, castOther.m2WebSkinProduction)
               .isEquals();
      }

    /**
     * Hashes the same fields in the same order as equals, so equal objects get equal hashes.
     * HashCodeBuilder requires an odd seed and an odd multiplier, here 19 and 31, and throws
     * IllegalArgumentException otherwise.
     */
    @Override
    public int hashCode()
      {
        return new HashCodeBuilder(19, 31)
               .append(id)
               .append(name)
               .append(accountRef)
               .append(type)
               .append(company)
               .append(country)
               .append(countryCode)
               .append(state)
               .append(language)
               .append(customFieldNumber)
               .append(deviceCustomFieldName)
               .append(userCustomFieldName)
               .append(autoCreationAllowed)
               .append(autoCreationPool)
               .append(lastModifiedDate)
               .append(address)
               .append(city)
               .append(postcode)
               .append(vatNumber)
               .append(contractType)
               .append(mailAuthRequired)
               .append(activitySector)
               .append(industrySector)
               .append(companyProfile)
               .append(nbReservedConnection)
               .append(connectionReservedFor)
               .append(geolocationAllowed)
               .append(m2WebSkinPreview)
               .append(m2WebSkinProduction)
               .toHashCode();
      }

    //////////////// Private
      // <editor-fold defaultstate="collapsed" desc="Variables">
    private Integer id;
    /**
     * Like id above, any field here may be null, because the Map constructor and the setters can
     * store null. Every method below tests for null before using a field.
     */
    private String name;
    private String accountRef;
    private Integer type;
    private String company;
    private String country;
    private String countryCode;
    private String state;
    private String language;
    private Integer customFieldNumber;
    private FieldNameListType deviceCustomFieldName;
    private FieldNameListType userCustomFieldName;
    private Boolean autoCreationAllowed;
    private Integer autoCreationPool;
    /**
     * Held as a Date but carried on the wire as a string through XmlRpcDateUtils. It is the only
     * field that the no-argument constructor leaves null.
     */
    private Date lastModifiedDate;
    private String address;
    private String city;
    private String postcode;
    private String vatNumber;
    private String contractType;
    private Integer mailAuthRequired;
    private String activitySector;
    private String industrySector;
    private String companyProfile;
    private Integer nbReservedConnection;
    private Integer connectionReservedFor;
    private Boolean geolocationAllowed;
    /**
     * Both skin fields are exported as nested maps through M2WebSkinInfo.toXmlRpcObj and read back
     * through its Object constructor.
     */
    private M2WebSkinInfo m2WebSkinPreview;
    private M2WebSkinInfo m2WebSkinProduction;
      // </editor-fold>
  }
