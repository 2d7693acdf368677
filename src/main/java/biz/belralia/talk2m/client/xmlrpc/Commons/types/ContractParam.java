/*
 * Holds one set of contract pricing and limit values and converts it to and from the string-keyed
 * struct used on the XML-RPC wire. The Map constructor reads every value by key with a fixed cast,
 * and toXmlRpcObj writes the same keys back, leaving out any field that is null. Only the start
 * date changes form on the way: XmlRpcDateUtils parses it from a string on input and encodes it to
 * a string on output. equals and hashCode both cover all eighteen fields in the same order, so
 * instances can serve as map keys as long as they are not mutated.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Mutable value object: each field has a plain getter and setter, and null is a legal value for
 * every field, meaning "absent" to toXmlRpcObj and toString.
 */
public class ContractParam {

    /**
     * Defaults are an empty string or a zero, so a freshly built instance already sends every key
     * except startdate; a field reaches the null "absent" state only through a setter or a struct
     * lacking that key.
     */
    private String type = "";
    private String currency = "";
    /**
     * Unlike the other fields the date starts null, so it is left out of the struct until
     * setStartdate gives it a value.
     */
    private Date startdate = null;
    private Double pricePerEwon = 0.0d;
    private Double pricePerUser = 0.0d;
    private Double pricePerEmail = 0.0d;
    private Double pricePerSms = 0.0d;
    private Integer minEwon = 0;
    private Integer minUser = 0;
    private Integer nbConcurrentConnection = 0;
    private Double setupFee = 0.0d;
    private Double distributorDiscount = 0.0d;
    private Double pricePerTrafficIncrement = 0.0d;
    private Integer additionalTrafficIncrement = 0;
    private Integer trafficLimitation = 0;
    private Integer maxTrafficPerConcurrentConnection = 0;
    private Integer maxTrafficPerEwon = 0;
    private Integer nbGraceMonth = 0;


    /**
     * Keeps every default, for callers that fill the fields through setters and then call
     * toXmlRpcObj.
     */
    public ContractParam() {
    }

    /**
     * Any argument that is not a Map, null included, is ignored and the defaults stay. For a Map,
     * a missing key makes get return null, which replaces the default zero or empty string rather
     * than keeping it. Each value must already have the exact boxed type cast here, or a
     * ClassCastException is thrown: an Integer 5 under "pricePerEwon" fails because that key is
     * cast to Double.
     */
    public ContractParam(Object xmlRpcObj) {
        if (xmlRpcObj instanceof Map) {
            Map struct = (Map) xmlRpcObj;
            this.type = (String)struct.get("type");
            this.currency = (String)struct.get("currency");
            Object startDateObj = struct.get("startdate");
            // The date is expected as a String and goes through XmlRpcDateUtils.parseDate; only a
            // missing key or a null value skips the parse and leaves the field null.
            this.startdate = (startDateObj != null) ? XmlRpcDateUtils.parseDate((String)startDateObj) : null;
            this.pricePerEwon = (Double)struct.get("pricePerEwon");
            this.pricePerUser = (Double)struct.get("pricePerUser");
            this.pricePerEmail = (Double)struct.get("pricePerEmail");
            this.pricePerSms = (Double)struct.get("pricePerSms");
            this.minEwon = (Integer)struct.get("minEwon");
            this.minUser = (Integer)struct.get("minUser");
            this.nbConcurrentConnection = (Integer)struct.get("nbConcurrentConnection");
            this.setupFee = (Double)struct.get("setupFee");
            this.distributorDiscount = (Double)struct.get("distributorDiscount");
            this.pricePerTrafficIncrement = (Double)struct.get("pricePerTrafficIncrement");
            this.additionalTrafficIncrement = (Integer)struct.get("additionalTrafficIncrement");
            this.trafficLimitation = (Integer)struct.get("trafficLimitation");
            this.maxTrafficPerConcurrentConnection = (Integer)struct.get("maxTrafficPerConcurrentConnection");
            this.maxTrafficPerEwon = (Integer)struct.get("maxTrafficPerEwon");
            this.nbGraceMonth = (Integer)struct.get("nbGraceMonth");
        }
    }

    public String getType() {
        return type;
    }

    /**
     * Passing null here, or to any other setter, removes that key from the next toXmlRpcObj result
     * and that entry from toString.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Returns the stored Date instance itself, so changes made to it by the caller also change
     * this object's equals and hashCode results.
     */
    public Date getStartdate() {
        return startdate;
    }

    /**
     * Keeps the caller's Date reference as is; mutating that Date afterwards alters this object's
     * state.
     */
    public void setStartdate(Date startdate) {
        this.startdate = startdate;
    }

    public Double getPricePerEwon() {
        return pricePerEwon;
    }

    public void setPricePerEwon(Double pricePerEwon) {
        this.pricePerEwon = pricePerEwon;
    }

    public Double getPricePerUser() {
        return pricePerUser;
    }

    public void setPricePerUser(Double pricePerUser) {
        this.pricePerUser = pricePerUser;
    }

    public Double getPricePerEmail() {
        return pricePerEmail;
    }

    public void setPricePerEmail(Double pricePerEmail) {
        this.pricePerEmail = pricePerEmail;
    }

    public Double getPricePerSms() {
        return pricePerSms;
    }

    public void setPricePerSms(Double pricePerSms) {
        this.pricePerSms = pricePerSms;
    }

    public Integer getMinEwon() {
        return minEwon;
    }

    public void setMinEwon(Integer minEwon) {
        this.minEwon = minEwon;
    }

    public Integer getMinUser() {
        return minUser;
    }

    public void setMinUser(Integer minUser) {
        this.minUser = minUser;
    }

    public Integer getNbConcurrentConnection() {
        return nbConcurrentConnection;
    }

    public void setNbConcurrentConnection(Integer nbConcurrentConnection) {
        this.nbConcurrentConnection = nbConcurrentConnection;
    }

    public Double getSetupFee() {
        return setupFee;
    }

    public void setSetupFee(Double setupFee) {
        this.setupFee = setupFee;
    }

    public Double getDistributorDiscount() {
        return distributorDiscount;
    }

    public void setDistributorDiscount(Double distributorDiscount) {
        this.distributorDiscount = distributorDiscount;
    }

    public Double getPricePerTrafficIncrement() {
        return pricePerTrafficIncrement;
    }

    public void setPricePerTrafficIncrement(Double pricePerTrafficIncrement) {
        this.pricePerTrafficIncrement = pricePerTrafficIncrement;
    }

    public Integer getAdditionalTrafficIncrement() {
        return additionalTrafficIncrement;
    }

    public void setAdditionalTrafficIncrement(Integer additionalTrafficIncrement) {
        this.additionalTrafficIncrement = additionalTrafficIncrement;
    }

    public Integer getTrafficLimitation() {
        return trafficLimitation;
    }

    public void setTrafficLimitation(Integer trafficLimitation) {
        this.trafficLimitation = trafficLimitation;
    }

    public Integer getMaxTrafficPerConcurrentConnection() {
        return maxTrafficPerConcurrentConnection;
    }

    public void setMaxTrafficPerConcurrentConnection(
            Integer maxTrafficPerConcurrentConnection) {
        this.maxTrafficPerConcurrentConnection = maxTrafficPerConcurrentConnection;
    }

    public Integer getMaxTrafficPerEwon() {
        return maxTrafficPerEwon;
    }

    public void setMaxTrafficPerEwon(Integer maxTrafficPerEwon) {
        this.maxTrafficPerEwon = maxTrafficPerEwon;
    }

    public Integer getNbGraceMonth() {
        return nbGraceMonth;
    }

    public void setNbGraceMonth(Integer nbGraceMonth) {
        this.nbGraceMonth = nbGraceMonth;
    }

    /**
     * Builds a new HashMap on each call, using the same key names the Map constructor reads, so a
     * struct passed through the constructor and back keeps the same key set: keys it lacked become
     * null fields and are omitted again. Numbers are put as their boxed Double or Integer objects,
     * matching the casts the constructor applies.
     */
    public Map toXmlRpcObj() {
        Map<String,Object> struct = new HashMap<String,Object>();
        if (this.type != null) struct.put("type", this.type);
        if (this.currency != null) struct.put("currency", this.currency);
        // The date is the only value converted, turned into a string by XmlRpcDateUtils.encodeDate
        // rather than stored as a Date object.
        if (this.startdate != null) struct.put("startdate", XmlRpcDateUtils.encodeDate(this.startdate));
        if (this.pricePerEwon != null) struct.put("pricePerEwon", this.pricePerEwon);
        if (this.pricePerUser != null) struct.put("pricePerUser", this.pricePerUser);
        if (this.pricePerEmail != null) struct.put("pricePerEmail", this.pricePerEmail);
        if (this.pricePerSms != null) struct.put("pricePerSms", this.pricePerSms);
        if (this.minEwon != null) struct.put("minEwon", this.minEwon);
        if (this.minUser != null) struct.put("minUser", this.minUser);
        if (this.nbConcurrentConnection != null) struct.put("nbConcurrentConnection", this.nbConcurrentConnection);
        if (this.setupFee != null) struct.put("setupFee", this.setupFee);
        if (this.distributorDiscount != null) struct.put("distributorDiscount", this.distributorDiscount);
        if (this.pricePerTrafficIncrement != null) struct.put("pricePerTrafficIncrement", this.pricePerTrafficIncrement);
        if (this.additionalTrafficIncrement != null) struct.put("additionalTrafficIncrement", this.additionalTrafficIncrement);
        if (this.trafficLimitation != null) struct.put("trafficLimitation", this.trafficLimitation);
        if (this.maxTrafficPerConcurrentConnection != null) struct.put("maxTrafficPerConcurrentConnection", this.maxTrafficPerConcurrentConnection);
        if (this.maxTrafficPerEwon != null) struct.put("maxTrafficPerEwon", this.maxTrafficPerEwon);
        if (this.nbGraceMonth != null) struct.put("nbGraceMonth", this.nbGraceMonth);
        return struct;
    }

    /**
     * Skips null fields the same way toXmlRpcObj does and shows the date in its encoded string
     * form. Every entry is followed by ", ", so the text ends with ", }" whenever any field is
     * set: with only type set to X it reads the class name followed by "={type=X, }".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getName() + "={");
        if (this.type != null) sb.append("type=" + this.type + ", ");
        if (this.currency != null) sb.append("currency=" + this.currency + ", ");
        if (this.startdate!= null) sb.append("startdate=" + XmlRpcDateUtils.encodeDate(this.startdate) + ", ");
        if (this.pricePerEwon != null) sb.append("pricePerEwon=" + this.pricePerEwon + ", ");
        if (this.pricePerUser != null) sb.append("pricePerUser=" + this.pricePerUser + ", ");
        if (this.pricePerEmail != null) sb.append("pricePerEmail=" + this.pricePerEmail + ", ");
        if (this.pricePerSms != null) sb.append("pricePerSms=" + this.pricePerSms + ", ");
        if (this.minEwon != null) sb.append("minEwon=" + this.minEwon + ", ");
        if (this.minUser != null) sb.append("minUser=" + this.minUser + ", ");
        if (this.nbConcurrentConnection != null) sb.append("nbConcurrentConnection=" + this.nbConcurrentConnection + ", ");
        if (this.setupFee != null) sb.append("setupFee=" + this.setupFee + ", ");
        if (this.distributorDiscount != null) sb.append("distributorDiscount=" + this.distributorDiscount + ", ");
        if (this.pricePerTrafficIncrement != null) sb.append("pricePerTrafficIncrement=" + this.pricePerTrafficIncrement + ", ");
        if (this.additionalTrafficIncrement != null) sb.append("additionalTrafficIncrement=" + this.additionalTrafficIncrement + ", ");
        if (this.trafficLimitation != null) sb.append("trafficLimitation=" + this.trafficLimitation + ", ");
        if (this.maxTrafficPerConcurrentConnection != null) sb.append("maxTrafficPerConcurrentConnection=" + this.maxTrafficPerConcurrentConnection + ", ");
        if (this.maxTrafficPerEwon != null) sb.append("maxTrafficPerEwon=" + this.maxTrafficPerEwon + ", ");
        if (this.nbGraceMonth != null) sb.append("nbGraceMonth=" + this.nbGraceMonth + ", ");
        sb.append("}");
        return sb.toString();
    }

    /**
     * The instanceof check accepts subclass instances. EqualsBuilder compares each pair
     * null-safely with equals, so two nulls match, while boxed numbers compare by Double.equals or
     * Integer.equals: 0.0 and -0.0 count as different, and two NaN values count as equal.
     */
    public boolean equals(Object obj) {
        if (obj==this) return true;
        if (!(obj instanceof ContractParam)) return false;
        ContractParam rhs = (ContractParam)obj;
        return new EqualsBuilder()
                .append(this.type, rhs.type)
                .append(this.currency, rhs.currency)
                .append(this.startdate, rhs.startdate)
                .append(this.pricePerEwon, rhs.pricePerEwon)
                .append(this.pricePerUser, rhs.pricePerUser)
                .append(this.pricePerEmail, rhs.pricePerEmail)
                .append(this.pricePerSms, rhs.pricePerSms)
                .append(this.minEwon, rhs.minEwon)
                .append(this.minUser, rhs.minUser)
                .append(this.nbConcurrentConnection, rhs.nbConcurrentConnection)
                .append(this.setupFee, rhs.setupFee)
                .append(this.distributorDiscount, rhs.distributorDiscount)
                .append(this.pricePerTrafficIncrement, rhs.pricePerTrafficIncrement)
                .append(this.additionalTrafficIncrement, rhs.additionalTrafficIncrement)
                .append(this.trafficLimitation, rhs.trafficLimitation)
                .append(this.maxTrafficPerConcurrentConnection, rhs.maxTrafficPerConcurrentConnection)
                .append(this.maxTrafficPerEwon, rhs.maxTrafficPerEwon)
                .append(this.nbGraceMonth, rhs.nbGraceMonth)
                .isEquals();
    }

    /**
     * Both seeds are odd, which HashCodeBuilder requires. The fields are the same set and order
     * used by equals, so equal instances give equal hashes; changing a field after the object is
     * placed in a hash-based collection leaves it stored under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder(19, 31)
                .append(this.type)
                .append(this.currency)
                .append(this.startdate)
                .append(this.pricePerEwon)
                .append(this.pricePerUser)
                .append(this.pricePerEmail)
                .append(this.pricePerSms)
                .append(this.minEwon)
                .append(this.minUser)
                .append(this.nbConcurrentConnection)
                .append(this.setupFee)
                .append(this.distributorDiscount)
                .append(this.pricePerTrafficIncrement)
                .append(this.additionalTrafficIncrement)
                .append(this.trafficLimitation)
                .append(this.maxTrafficPerConcurrentConnection)
                .append(this.maxTrafficPerEwon)
                .append(this.nbGraceMonth)
                .toHashCode();
    }

}
