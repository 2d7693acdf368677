package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Account record exchanged over XML-RPC as a map keyed by the field names. A null field means
 * absent: toXmlRpcObj leaves its key out and toString skips it.
 */
public class AccountInfo {

    /**
     * Wrapper types let every field be null, meaning absent. A caller that unboxes a getter result
     * into a primitive gets a NullPointerException when the key was missing from the source map.
     */
    private Integer id;
    private Integer type;
    private String name;
    private String accountRef;
    private String company;
    private String address;
    private String city;
    private String postcode;
    private String country;
    private String countryCode;
    private String state;
    private String vatNumber;
    private String language;
    private Boolean enabled;

    /**
     * Its accessors are deprecated, yet this field is still copied, serialized, compared and
     * hashed like every other.
     */
    private String activitySector;

    private String industrySector;
    private String companyProfile;
    private Integer customFieldNumber;
    private FieldNameListType deviceCustomFieldName;
    private FieldNameListType userCustomFieldName;
    private Boolean autoCreationAllowed;
    private Integer autoCreationPool;
    private Integer mailAuthRequired;
    private Integer nbReservedConnection;
    private Integer connectionReservedFor;
    private Boolean geolocationAllowed;

    /**
     * Every field starts non-null, as 0, an empty string, false or an empty list. A fresh instance
     * sent through toXmlRpcObj therefore carries every key with these values. Set a field to null
     * to leave its key out.
     */
    public AccountInfo() {
        id = 0;
        type = 0;
        name = "";
        accountRef = "";
        company = "";
        address = "";
        city = "";
        postcode = "";
        country = "";
        countryCode = "";
        state = "";
        vatNumber = "";
        language = "";
        enabled = false;
        activitySector = "";
        industrySector = "";
        companyProfile = "";
        customFieldNumber = 0;
        deviceCustomFieldName = new FieldNameListType();
        userCustomFieldName = new FieldNameListType();
        autoCreationAllowed = false;
        autoCreationPool = 0;
        mailAuthRequired = 0;
        nbReservedConnection = 0;
        connectionReservedFor = 0;
        geolocationAllowed = false;
    }

    /**
     * Starts from the defaults, then overwrites every field from the map. A key missing from the
     * map sets its field to null rather than keeping the default. Any argument that is not a Map,
     * null included, leaves the plain defaults. Each cast throws ClassCastException when the value
     * has another type, for example an id given as a String.
     */
    public AccountInfo(Object toBeCopied) {
        this();
        if (toBeCopied instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> info = (Map<String, Object>) toBeCopied;
            // This unconditional overwrite is why every getter is documented as possibly null.
            id = (Integer) info.get("id");
            type = (Integer) info.get("type");
            name = (String) info.get("name");
            accountRef = (String) info.get("accountRef");
            company = (String) info.get("company");
            address = (String) info.get("address");
            city = (String) info.get("city");
            postcode = (String) info.get("postcode");
            country = (String) info.get("country");
            countryCode = (String) info.get("countryCode");
            state = (String) info.get("state");
            vatNumber = (String) info.get("VATNumber");
            language = (String) info.get("language");
            enabled = (Boolean) info.get("enabled");
            activitySector = (String) info.get("activitySector");
            industrySector = (String) info.get("industrySector");
            companyProfile = (String) info.get("companyProfile");
            customFieldNumber = (Integer) info.get("customFieldNumber");
            // Missing custom field names become null here, not the empty list the default
            // constructor gives. A present value is handed to FieldNameListType(Object) as is.
            Object o = info.get("deviceCustomFieldName");
            deviceCustomFieldName = (o == null) ? null : new FieldNameListType(o);
            o = info.get("userCustomFieldName");
            userCustomFieldName = (o == null) ? null : new FieldNameListType(o);
            autoCreationAllowed = (Boolean) info.get("autoCreationAllowed");
            autoCreationPool = (Integer) info.get("autoCreationPool");
            mailAuthRequired = (Integer) info.get("mailAuthRequired");
            nbReservedConnection = (Integer) info.get("nbReservedConnection");
            connectionReservedFor = (Integer) info.get("connectionReservedFor");
            geolocationAllowed = (Boolean) info.get("geolocationAllowed");
        }
    }

    /**
     * Returns this account ID.
     * can be null
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns this account type.
     * can be null
     * @return the type
     */
    public Integer getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Returns this account name.
     * can be null
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns this accountRef
     * can be null
     * @return the accountRef
     */
    public String getAccountRef() {
        return accountRef;
    }

    /**
     * @param accountRef the accountRef to set
     */
    public void setAccountRef(String accountRef) {
        this.accountRef = accountRef;
    }

    /**
     * Returns this account company name.
     * can be null
     * @return the company
     */
    public String getCompany() {
        return company;
    }

    /**
     * @param company the company to set
     */
    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Returns this account address.
     * can be null
     * @return the address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address the address to set
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns this account city.
     * can be null
     * @return the city
     */
    public String getCity() {
        return city;
    }

    /**
     * @param city the city to set
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returns this account postcode.
     * can be null
     * @return the postcode
     */
    public String getPostcode() {
        return postcode;
    }

    /**
     * @param postcode the postcode to set
     */
    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    /**
     * Returns this account country.
     * can be null
     * @return the country
     */
    public String getCountry() {
        return country;
    }

    /**
     * @param country the country to set
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Returns this account country code.
     * can be null
     * @return the countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * @param countryCode the countryCode to set
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Returns this account state.
     * can be null
     * @return the state
     */
    public String getState() {
        return state;
    }

    /**
     * @param state the state to set
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns this account VAT number.
     * can be null
     * @return the vatNumber
     */
    public String getVATNumber() {
        return vatNumber;
    }

    /**
     * @param vatNumber the vatNumber to set
     */
    public void setVATNumber(String vatNumber) {
        this.vatNumber = vatNumber;
    }

    /**
     * Returns this account language.
     * can be null
     * @return the language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @param language the language to set
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Returns the activation status of this account.
     * can be null
     * @return the enabled
     */
    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * @param enabled  the enabled to set
     */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns this activity sector.
     * can be null
     * @return the activitySector
     */
    @Deprecated
    public String getActivitySector() {
        return activitySector;
    }

    /**
     * @param activitySector the activitySector to set
     */
    @Deprecated
    public void setActivitySector(String activitySector) {
        this.activitySector = activitySector;
    }

    /**
     * Returns this account sector.
     * can be null
     * @return the industrySector
     */
    public String getIndustrySector() {
        return industrySector;
    }

    /**
     * @param industrySector the industrySector to set
     */
    public void setIndustrySector(String industrySector) {
        this.industrySector = industrySector;
    }

    /**
     * Returns this account profile.
     * can be null
     * @return the companyProfile
     */
    public String getCompanyProfile() {
        return companyProfile;
    }

    /**
     * @param companyProfile the companyProfile to set
     */
    public void setCompanyProfile(String companyProfile) {
        this.companyProfile = companyProfile;
    }

    /**
     * Returns the number of custom fields enable for this account.
     * can be null
     * @return the customFieldNumber
     */
    public Integer getCustomFieldNumber() {
        return customFieldNumber;
    }

    /**
     * @param customFieldNumber the customFieldNumber to set
     */
    public void setCustomFieldNumber(Integer customFieldNumber) {
        this.customFieldNumber = customFieldNumber;
    }

    /**
     * Returns the name of the custom fields.
     * can be null
     * @return the deviceCustomFieldName
     */
    public FieldNameListType getDeviceCustomFieldName() {
        return deviceCustomFieldName;
    }

    /**
     * @param deviceCustomFieldName the deviceCustomFieldName to set
     */
    public void setDeviceCustomFieldName(FieldNameListType deviceCustomFieldName) {
        this.deviceCustomFieldName = deviceCustomFieldName;
    }

    /**
     * Returns the name of the custom fields.
     * can be null
     * @return the userCustomFieldName
     */
    public FieldNameListType getUserCustomFieldName() {
        return userCustomFieldName;
    }

    /**
     * @param userCustomFieldName the userCustomFieldName to set
     */
    public void setUserCustomFieldName(FieldNameListType userCustomFieldName) {
        this.userCustomFieldName = userCustomFieldName;
    }

    /**
     * Returns if auto-creation is allowed.
     * can be null
     * @return the autoCreationAllowed
     */
    public Boolean getAutoCreationAllowed() {
        return autoCreationAllowed;
    }

    /**
     * @param autoCreationAllowed the autoCreationAllowed to set
     */
    public void setAutoCreationAllowed(Boolean autoCreationAllowed) {
        this.autoCreationAllowed = autoCreationAllowed;
    }

    /**
     * Returns the Id of the pool for auto-creation.
     * can be null
     * @return the autoCreationPool
     */
    public Integer getAutoCreationPool() {
        return autoCreationPool;
    }

    /**
     * @param autoCreationPool the autoCreationPool to set
     */
    public void setAutoCreationPool(Integer autoCreationPool) {
        this.autoCreationPool = autoCreationPool;
    }

    /**
     * Returns the mail authentication method.
     * can be null
     * @return the mailAuthRequired
     */
    public Integer getMailAuthRequired() {
        return mailAuthRequired;
    }

    /**
     * Set mailAuthRequired
     * @param mailAuthRequired the mailAuthRequired
     */
    public void setMailAuthRequired(Integer mailAuthRequired) {
        this.mailAuthRequired = mailAuthRequired;
    }

    /**
     * Returns the number of connection reserved for this account.
     * can be null
     * @return the nbReservedConnection
     */
    public Integer getNbReservedConnection() {
        return nbReservedConnection;
    }

    /**
     * Set nbReservedConnection
     * @param nbReservedConnection the nbReservedConnection
     */
    public void setNbReservedConnection(Integer nbReservedConnection) {
        this.nbReservedConnection = nbReservedConnection;
    }

    /**
     * can be null
     * @return the connectionReservedFor
     */
    public Integer getConnectionReservedFor() {
        return connectionReservedFor;
    }

    /**
     * Set connectionReservedFor
     * @param connectionReservedFor the connectionReservedFor
     */
    public void setConnectionReservedFor(Integer connectionReservedFor) {
        this.connectionReservedFor = connectionReservedFor;
    }

    /**
     * Does this account allow for geolocation
     * can be null
     * @return the geolocationAllowed
     */
    public Boolean getGeolocationAllowed() {
        return geolocationAllowed;
    }

    /**
     * set geolocationAllowed
     * @param geolocationAllowed the geolocationAllowed
     */
    public void setGeolocationAllowed(Boolean geolocationAllowed) {
        this.geolocationAllowed = geolocationAllowed;
    }

    /**
     * Builds a new HashMap on each call that holds only the non-null fields. A map read by the
     * copy constructor therefore comes back with the same keys, except those whose value was null.
     * Key names must match the ones the copy constructor reads, or a round trip loses the field.
     */
    public Map toXmlRpcObj() {
        Map<String, Object> object = new HashMap<String, Object>();
        if (id != null) {
            object.put("id", id);
        }
        if (type != null) {
            object.put("type", type);
        }
        if (name != null) {
            object.put("name", name);
        }
        if (accountRef != null) {
            object.put("accountRef", accountRef);
        }
        if (company != null) {
            object.put("company", company);
        }
        if (address != null) {
            object.put("address", address);
        }
        if (city != null) {
            object.put("city", city);
        }
        if (postcode != null) {
            object.put("postcode", postcode);
        }
        if (country != null) {
            object.put("country", country);
        }
        if (countryCode != null) {
            object.put("countryCode", countryCode);
        }
        if (state != null) {
            object.put("state", state);
        }
        if (vatNumber != null) {
            object.put("VATNumber", vatNumber);
        }
        if (language != null) {
            object.put("language", language);
        }
        if (enabled != null) {
            object.put("enabled", enabled);
        }
        if (activitySector != null) {
            object.put("activitySector", activitySector);
        }
        if (industrySector != null) {
            object.put("industrySector", industrySector);
        }
        if (companyProfile != null) {
            object.put("companyProfile", companyProfile);
        }
        if (customFieldNumber != null) {
            object.put("customFieldNumber", customFieldNumber);
        }
        // Nested lists are converted through their own toXmlRpcObj, so the map holds their
        // converted form rather than FieldNameListType objects.
        if (deviceCustomFieldName != null) {
            object.put("deviceCustomFieldName", deviceCustomFieldName.toXmlRpcObj());
        }
        if (userCustomFieldName != null) {
            object.put("userCustomFieldName", userCustomFieldName.toXmlRpcObj());
        }
        if (autoCreationAllowed != null) {
            object.put("autoCreationAllowed", autoCreationAllowed);
        }
        if (autoCreationPool != null) {
            object.put("autoCreationPool", autoCreationPool);
        }
        if (mailAuthRequired != null) {
            object.put("mailAuthRequired", mailAuthRequired);
        }
        if (nbReservedConnection != null) {
            object.put("nbReservedConnection", nbReservedConnection);
        }
        if (connectionReservedFor != null) {
            object.put("connectionReservedFor", connectionReservedFor);
        }
        if (geolocationAllowed != null) {
            object.put("geolocationAllowed", geolocationAllowed);
        }
        return object;
    }

    /**
     * Lists only the non-null fields, each followed by ", " including the last. With only id set
     * to 5, the output is the full class name followed by ={id=5, }. With every field null it ends
     * in ={}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.getClass().getName() + "={");
        if (id != null) {
            builder.append("id=" + id + ", ");
        }
        if (type != null) {
            builder.append("type=" + type + ", ");
        }
        if (name != null) {
            builder.append("name=" + name + ", ");
        }
        if (accountRef != null) {
            builder.append("accountRef=" + accountRef + ", ");
        }
        if (company != null) {
            builder.append("company=" + company + ", ");
        }
        if (address != null) {
            builder.append("address=" + address + ", ");
        }
        if (city != null) {
            builder.append("city=" + city + ", ");
        }
        if (postcode != null) {
            builder.append("postcode=" + postcode + ", ");
        }
        if (country != null) {
            builder.append("country=" + country + ", ");
        }
        if (countryCode != null) {
            builder.append("countryCode=" + countryCode + ", ");
        }
        if (state != null) {
            builder.append("state=" + state + ", ");
        }
        if (vatNumber != null) {
            builder.append("VATNumber=" + vatNumber + ", ");
        }
        if (language != null) {
            builder.append("language=" + language + ", ");
        }
        if (enabled != null) {
            builder.append("enabled=" + enabled + ", ");
        }
        if (activitySector != null) {
            builder.append("activitySector=" + activitySector + ", ");
        }
        if (industrySector != null) {
            builder.append("industrySector=" + industrySector + ", ");
        }
        if (companyProfile != null) {
            builder.append("companyProfile=" + companyProfile + ", ");
        }
        if (customFieldNumber != null) {
            builder.append("customFieldNumber=" + customFieldNumber + ", ");
        }
        if (deviceCustomFieldName != null) {
            builder.append("deviceCustomFieldName=" + deviceCustomFieldName.toString() + ", ");
        }
        if (userCustomFieldName != null) {
            builder.append("userCustomFieldName=" + userCustomFieldName.toString() + ", ");
        }
        if (autoCreationAllowed != null) {
            builder.append("autoCreationAllowed=" + autoCreationAllowed + ", ");
        }
        if (autoCreationPool != null) {
            builder.append("autoCreationPool=" + autoCreationPool + ", ");
        }
        if (mailAuthRequired != null) {
            builder.append("mailAuthRequired=" + mailAuthRequired + ", ");
        }
        if (nbReservedConnection != null) {
            builder.append("nbReservedConnection=" + nbReservedConnection + ", ");
        }
        if (connectionReservedFor != null) {
            builder.append("connectionReservedFor=" + connectionReservedFor + ", ");
        }
        if (geolocationAllowed != null) {
            builder.append("geolocationAllowed=" + geolocationAllowed + ", ");
        }
        builder.append("}");
        return builder.toString();
    }

    /**
     * Compares all 26 fields, where a null matches only a null. The custom field lists compare
     * through FieldNameListType.equals. A field added to the class must be added here and in
     * hashCode in the same way.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AccountInfo)) return false;
        AccountInfo ai = (AccountInfo) other;
        return new EqualsBuilder()
            .append(this.id, ai.id)
            .append(this.type, ai.type)
            .append(this.name, ai.name)
            .append(this.accountRef, ai.accountRef)
            .append(this.company, ai.company)
            .append(this.address, ai.address)
            .append(this.city, ai.city)
            .append(this.postcode, ai.postcode)
            .append(this.country, ai.country)
            .append(this.countryCode, ai.countryCode)
            .append(this.state, ai.state)
            .append(this.vatNumber, ai.vatNumber)
            .append(this.language, ai.language)
            .append(this.enabled, ai.enabled)
            .append(this.activitySector, ai.activitySector)
            .append(this.industrySector, ai.industrySector)
            .append(this.companyProfile, ai.companyProfile)
            .append(this.customFieldNumber, ai.customFieldNumber)
            .append(this.deviceCustomFieldName, ai.deviceCustomFieldName)
            .append(this.userCustomFieldName, ai.userCustomFieldName)
            .append(this.autoCreationAllowed, ai.autoCreationAllowed)
            .append(this.autoCreationPool, ai.autoCreationPool)
            .append(this.mailAuthRequired, ai.mailAuthRequired)
            .append(this.nbReservedConnection, ai.nbReservedConnection)
            .append(this.connectionReservedFor, ai.connectionReservedFor)
            .append(this.geolocationAllowed, ai.geolocationAllowed)
            .isEquals();
    }

    /**
     * HashCodeBuilder requires both seeds to be odd and non-zero. The hash covers the same fields
     * as equals and changes whenever a setter changes a field. An instance must therefore not be
     * mutated while it is a key in a hash-based map or an element of a hash-based set.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(19, 31)
            .append(this.id)
            .append(this.type)
            .append(this.name)
            .append(this.accountRef)
            .append(this.company)
            .append(this.address)
            .append(this.city)
            .append(this.postcode)
            .append(this.country)
            .append(this.countryCode)
            .append(this.state)
            .append(this.vatNumber)
            .append(this.language)
            .append(this.enabled)
            .append(this.activitySector)
            .append(this.industrySector)
            .append(this.companyProfile)
            .append(this.customFieldNumber)
            .append(this.deviceCustomFieldName)
            .append(this.userCustomFieldName)
            .append(this.autoCreationAllowed)
            .append(this.autoCreationPool)
            .append(this.mailAuthRequired)
            .append(this.nbReservedConnection)
            .append(this.connectionReservedFor)
            .append(this.geolocationAllowed)
            .toHashCode();
    }
}
