/*
 * Holds one contract record and converts it to and from the map form used in XML-RPC calls. The
 * Map constructor reads each field by key, parsing dates with XmlRpcDateUtils.parseDate and
 * turning the two traffic limits from decimal strings into BigInteger. toXmlRpcObj reverses this:
 * it encodes dates with XmlRpcDateUtils.encodeDate, writes the BigIntegers back as strings and
 * leaves out any null field. Getters and setters expose every field directly, toString prints only
 * the non-null fields, and equals and hashCode compare all twenty-two fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 *  Describes a contract; its XML-RPC form is a map of field name to value.
 *
 *  Values case : <ul>
 *      <li>id</li>
 *      <li>accountId</li>
 *      <li>type</li>
 *      <li>startdate</li>
 *      <li>enddate</li>
 *      <li>pricePerEwon</li>
 *      <li>pricePerUser</li>
 *      <li>pricePerEmail</li>
 *      <li>pricePerSms</li>
 *      <li>minEwon</li>
 *      <li>minUser</li>
 *      <li>nbConcurrentConnection</li>
 *      <li>nbConcurrentWebConnection</li>
 *      <li>setupFee</li>
 *      <li>distributorDiscount</li>
 *      <li>pricePerTrafficIncrement</li>
 *      <li>additionalTrafficIncrement</li>
 *      <li>trafficLimitation</li>
 *      <li>maxTrafficPerConcurrentConnection (sent as a decimal string)</li>
 *      <li>maxTrafficPerEwon (sent as a decimal string)</li>
 *      <li>nbGraceMonth</li>
 *      <li>currentLimitationDate</li>
 *  </ul>
 *
 */
public class ContractInfo {

    /**
     * Every field is a boxed type, so each may be null. A null field is left out of toXmlRpcObj
     * and toString, and equals treats two nulls as equal.
     */
    private Integer id;
    private Integer accountId;
    private String type;
    /**
     * Dates travel as strings in the map form and start as null in both constructors.
     */
    private java.util.Date startdate;
    private java.util.Date enddate;
    private Double pricePerEwon;
    private Double pricePerUser;
    private Double pricePerEmail;
    private Double pricePerSms;
    private Integer minEwon;
    private Integer minUser;
    private Integer nbConcurrentConnection;
    private Integer nbConcurrentWebConnection;
    private Double setupFee;
    private Double distributorDiscount;
    private Double pricePerTrafficIncrement;
    private Integer additionalTrafficIncrement;
    private Integer trafficLimitation;
    /**
     * Kept as BigInteger and exchanged as a decimal string, so a limit such as 5000000000, which
     * is above Integer.MAX_VALUE, round-trips unchanged.
     */
    private BigInteger maxTrafficPerConcurrentConnection;
    private BigInteger maxTrafficPerEwon;
    private Integer nbGraceMonth;
    private java.util.Date currentLimitationDate;

    /**
     * Starts every number at zero, type at the empty string and the three dates at null.
     * toXmlRpcObj on a fresh instance therefore sends every key except the three dates.
     */
    public ContractInfo() {
        super();

        id = 0;
        accountId = 0;
        type = "";
        startdate = null;
        enddate = null;
        pricePerEwon = 0D;
        pricePerUser = 0D;
        pricePerEmail = 0D;
        pricePerSms = 0D;
        minEwon = 0;
        minUser = 0;
        nbConcurrentConnection = 0;
        nbConcurrentWebConnection = 0;
        setupFee = 0D;
        distributorDiscount = 0D;
        pricePerTrafficIncrement = 0D;
        additionalTrafficIncrement = 0;
        trafficLimitation = 0;
        maxTrafficPerConcurrentConnection = BigInteger.valueOf(0);
        maxTrafficPerEwon = BigInteger.valueOf(0);
        nbGraceMonth = 0;
        currentLimitationDate = null;
    }

    /**
     * Builds an instance from the value an XML-RPC call returned. Any argument that is not a Map,
     * including null, gives the same defaults as the no-argument constructor.
     */
    @SuppressWarnings("rawtypes")
    public ContractInfo(Object contractInfoObj) {
        super();

        // Defaults are set first so that a non-Map argument still leaves every number at zero and
        // type at the empty string. For a Map, all of them are overwritten below.
        id = 0;
        accountId = 0;
        type = "";
        startdate = null;
        enddate = null;
        pricePerEwon = 0D;
        pricePerUser = 0D;
        pricePerEmail = 0D;
        pricePerSms = 0D;
        minEwon = 0;
        minUser = 0;
        nbConcurrentConnection = 0;
        nbConcurrentWebConnection = 0;
        setupFee = 0D;
        distributorDiscount = 0D;
        pricePerTrafficIncrement = 0D;
        additionalTrafficIncrement = 0;
        trafficLimitation = 0;
        maxTrafficPerConcurrentConnection = BigInteger.valueOf(0);
        maxTrafficPerEwon = BigInteger.valueOf(0);
        nbGraceMonth = 0;
        currentLimitationDate = null;

        // Every field is reassigned inside this branch, so nothing from the defaults survives when
        // a Map is given.
        if (contractInfoObj instanceof Map) {
            Map xmlRpcObj = (Map) contractInfoObj;

            // Map.get returns null for an absent key, so a missing entry replaces the zero default
            // with null rather than keeping it. A value of another type under a key, such as an
            // Integer under a Double field, throws ClassCastException.
            id = (Integer) xmlRpcObj.get("id");
            accountId = (Integer) xmlRpcObj.get("accountId");
            type = (String) xmlRpcObj.get("type");
            Object startdateObj = xmlRpcObj.get("startdate");
            // A date is parsed only when present, so an absent date stays null. A present value
            // must be a String, or the cast throws ClassCastException.
            startdate = (startdateObj == null) ? null : XmlRpcDateUtils.parseDate((String) startdateObj);
            Object enddateObj = xmlRpcObj.get("enddate");
            enddate = (enddateObj == null) ? null : XmlRpcDateUtils.parseDate((String) enddateObj);
            pricePerEwon = (Double) xmlRpcObj.get("pricePerEwon");
            pricePerUser = (Double) xmlRpcObj.get("pricePerUser");
            pricePerEmail = (Double) xmlRpcObj.get("pricePerEmail");
            pricePerSms = (Double) xmlRpcObj.get("pricePerSms");
            minEwon = (Integer) xmlRpcObj.get("minEwon");
            minUser = (Integer) xmlRpcObj.get("minUser");
            nbConcurrentConnection = (Integer) xmlRpcObj.get("nbConcurrentConnection");
            nbConcurrentWebConnection = (Integer) xmlRpcObj.get("nbConcurrentWebConnection");
            setupFee = (Double) xmlRpcObj.get("setupFee");
            distributorDiscount = (Double) xmlRpcObj.get("distributorDiscount");
            pricePerTrafficIncrement = (Double) xmlRpcObj.get("pricePerTrafficIncrement");
            additionalTrafficIncrement = (Integer) xmlRpcObj.get("additionalTrafficIncrement");
            trafficLimitation = (Integer) xmlRpcObj.get("trafficLimitation");
            Object maxTrafficPerConcurrentConnectionObj = xmlRpcObj.get("maxTrafficPerConcurrentConnection");
            // The traffic limits arrive as decimal strings. new BigInteger throws
            // NumberFormatException for text that is not an optional sign followed by digits; for
            // example, "12.5" throws, while "-7" parses.
            maxTrafficPerConcurrentConnection =
                    (maxTrafficPerConcurrentConnectionObj == null) ? null : new BigInteger(
                            (String) maxTrafficPerConcurrentConnectionObj);
            Object maxTrafficPerEwonObj = xmlRpcObj.get("maxTrafficPerEwon");
            maxTrafficPerEwon =
                    (maxTrafficPerEwonObj == null) ? null : new BigInteger((String) maxTrafficPerEwonObj);
            nbGraceMonth = (Integer) xmlRpcObj.get("nbGraceMonth");
            Object currentLimitationDateObj = xmlRpcObj.get("currentLimitationDate");
            // Same null-or-parse rule as the start and end dates.
            currentLimitationDate =
                    (currentLimitationDateObj == null) ? null : XmlRpcDateUtils.parseDate((String) currentLimitationDateObj);
        }
    }

    public Integer getId() {
        return id;
    }

    /**
     * Setters store the value as given, null included. A null value later drops the field from
     * toXmlRpcObj and toString.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored Date object itself, so a caller who mutates it also changes this contract
     * and its hash code.
     */
    public java.util.Date getStartdate() {
        return startdate;
    }

    public void setStartdate(java.util.Date startdate) {
        this.startdate = startdate;
    }

    public java.util.Date getEnddate() {
        return enddate;
    }

    public void setEnddate(java.util.Date enddate) {
        this.enddate = enddate;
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

    public Integer getNbConcurrentWebConnection() {
        return nbConcurrentWebConnection;
    }

    public void setNbConcurrentWebConnection(Integer nbConcurrentWebConnection) {
        this.nbConcurrentWebConnection = nbConcurrentWebConnection;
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

    public BigInteger getMaxTrafficPerConcurrentConnection() {
        return maxTrafficPerConcurrentConnection;
    }

    /**
     * A value set here is sent by toXmlRpcObj as its decimal string, the same form the Map
     * constructor parses.
     */
    public void setMaxTrafficPerConcurrentConnection(BigInteger maxTrafficPerConcurrentConnection) {
        this.maxTrafficPerConcurrentConnection = maxTrafficPerConcurrentConnection;
    }

    public BigInteger getMaxTrafficPerEwon() {
        return maxTrafficPerEwon;
    }

    public void setMaxTrafficPerEwon(BigInteger maxTrafficPerEwon) {
        this.maxTrafficPerEwon = maxTrafficPerEwon;
    }

    public Integer getNbGraceMonth() {
        return nbGraceMonth;
    }

    public void setNbGraceMonth(Integer nbGraceMonth) {
        this.nbGraceMonth = nbGraceMonth;
    }

    public java.util.Date getCurrentLimitationDate() {
        return currentLimitationDate;
    }

    public void setCurrentLimitationDate(java.util.Date currentLimitationDate) {
        this.currentLimitationDate = currentLimitationDate;
    }

    /**
     * Produces the map that the Map constructor reads: the same keys, dates re-encoded with
     * XmlRpcDateUtils.encodeDate and BigIntegers as decimal strings. A null field is omitted
     * rather than sent, so a contract built from a map missing some keys yields a map missing
     * those same keys.
     */
    public Map toXmlRpcObj() {
        Map instance = new HashMap();

        if (id != null) instance.put("id", id);
        if (accountId != null) instance.put("accountId", accountId);
        if (type != null) instance.put("type", type);
        // Dates are encoded only when set, so XmlRpcDateUtils.encodeDate is never called with null
        // here.
        if (startdate != null) instance.put("startdate", XmlRpcDateUtils.encodeDate(startdate));
        if (enddate != null) instance.put("enddate", XmlRpcDateUtils.encodeDate(enddate));
        if (pricePerEwon != null) instance.put("pricePerEwon", pricePerEwon);
        if (pricePerUser != null) instance.put("pricePerUser", pricePerUser);
        if (pricePerEmail != null) instance.put("pricePerEmail", pricePerEmail);
        if (pricePerSms != null) instance.put("pricePerSms", pricePerSms);
        if (minEwon != null) instance.put("minEwon", minEwon);
        if (minUser != null) instance.put("minUser", minUser);
        if (nbConcurrentConnection != null) instance.put("nbConcurrentConnection", nbConcurrentConnection);
        if (nbConcurrentWebConnection != null) instance.put("nbConcurrentWebConnection", nbConcurrentWebConnection);
        if (setupFee != null) instance.put("setupFee", setupFee);
        if (distributorDiscount != null) instance.put("distributorDiscount", distributorDiscount);
        if (pricePerTrafficIncrement != null) instance.put("pricePerTrafficIncrement", pricePerTrafficIncrement);
        if (additionalTrafficIncrement != null) instance.put("additionalTrafficIncrement", additionalTrafficIncrement);
        if (trafficLimitation != null) instance.put("trafficLimitation", trafficLimitation);
        // BigInteger.toString gives plain decimal digits, so 5000000000 becomes "5000000000", the
        // text the Map constructor reads back.
        if (maxTrafficPerConcurrentConnection != null) instance.put("maxTrafficPerConcurrentConnection", maxTrafficPerConcurrentConnection.toString());
        if (maxTrafficPerEwon != null) instance.put("maxTrafficPerEwon", maxTrafficPerEwon.toString());
        if (nbGraceMonth != null) instance.put("nbGraceMonth", nbGraceMonth);
        if (currentLimitationDate != null) instance.put("currentLimitationDate", XmlRpcDateUtils.encodeDate(currentLimitationDate));

        return instance;
    }

    /**
     * Lists only the non-null fields in declaration order and shows dates in their encoded form.
     * Each entry ends with a comma and a space, so a contract with only id 3 and type A prints as
     * the class name followed by ={id=3, type=A, }.
     */
    public String toString() {
        StringBuilder s = new StringBuilder();

        // getClass().getName() gives the fully qualified name, so the output starts with the
        // package path.
        s.append(getClass().getName() + "={");

        if (id != null) s.append("id=" + this.id + ", ");
        if (accountId != null) s.append("accountId=" + this.accountId + ", ");
        if (type != null) s.append("type=" + this.type + ", ");
        if (startdate != null) s.append("startdate=" + XmlRpcDateUtils.encodeDate(this.startdate) + ", ");
        if (enddate != null) s.append("enddate=" + XmlRpcDateUtils.encodeDate(this.enddate) + ", ");
        if (pricePerEwon != null) s.append("pricePerEwon=" + this.pricePerEwon + ", ");
        if (pricePerUser != null) s.append("pricePerUser=" + this.pricePerUser + ", ");
        if (pricePerEmail != null) s.append("pricePerEmail=" + this.pricePerEmail + ", ");
        if (pricePerSms != null) s.append("pricePerSms=" + this.pricePerSms + ", ");
        if (minEwon != null) s.append("minEwon=" + this.minEwon + ", ");
        if (minUser != null) s.append("minUser=" + this.minUser + ", ");
        if (nbConcurrentConnection != null) s.append("nbConcurrentConnection=" + this.nbConcurrentConnection + ", ");
        if (nbConcurrentWebConnection != null) s.append("nbConcurrentWebConnection=" + this.nbConcurrentWebConnection + ", ");
        if (setupFee != null) s.append("setupFee=" + this.setupFee + ", ");
        if (distributorDiscount != null) s.append("distributorDiscount=" + this.distributorDiscount + ", ");
        if (pricePerTrafficIncrement != null) s.append("pricePerTrafficIncrement=" + this.pricePerTrafficIncrement + ", ");
        if (additionalTrafficIncrement != null) s.append("additionalTrafficIncrement=" + this.additionalTrafficIncrement + ", ");
        if (trafficLimitation != null) s.append("trafficLimitation=" + this.trafficLimitation + ", ");
        if (maxTrafficPerConcurrentConnection != null) s.append("maxTrafficPerConcurrentConnection=" + this.maxTrafficPerConcurrentConnection.toString() + ", ");
        if (maxTrafficPerEwon != null) s.append("maxTrafficPerEwon=" + this.maxTrafficPerEwon.toString() + ", ");
        if (nbGraceMonth != null) s.append("nbGraceMonth=" + this.nbGraceMonth + ", ");
        if (currentLimitationDate != null) s.append("currentLimitationDate=" + XmlRpcDateUtils.encodeDate(this.currentLimitationDate) + ", ");

        s.append("}");

        return s.toString();
    }

    /**
     * Compares all twenty-two fields with EqualsBuilder, which uses each field's own equals and
     * treats two nulls as equal. Date fields must therefore match to the millisecond, and Double
     * fields follow Double.equals. The instanceof check also accepts subclass instances.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ContractInfo)) return false;
        ContractInfo other = (ContractInfo) obj;
        return new EqualsBuilder()
                .append(id, other.id)
                .append(accountId, other.accountId)
                .append(type, other.type)
                .append(startdate, other.startdate)
                .append(enddate, other.enddate)
                .append(pricePerEwon, other.pricePerEwon)
                .append(pricePerUser, other.pricePerUser)
                .append(pricePerEmail, other.pricePerEmail)
                .append(pricePerSms, other.pricePerSms)
                .append(minEwon, other.minEwon)
                .append(minUser, other.minUser)
                .append(nbConcurrentConnection, other.nbConcurrentConnection)
                .append(nbConcurrentWebConnection, other.nbConcurrentWebConnection)
                .append(setupFee, other.setupFee)
                .append(distributorDiscount, other.distributorDiscount)
                .append(pricePerTrafficIncrement, other.pricePerTrafficIncrement)
                .append(additionalTrafficIncrement, other.additionalTrafficIncrement)
                .append(trafficLimitation, other.trafficLimitation)
                .append(maxTrafficPerConcurrentConnection, other.maxTrafficPerConcurrentConnection)
                .append(maxTrafficPerEwon, other.maxTrafficPerEwon)
                .append(nbGraceMonth, other.nbGraceMonth)
                .append(currentLimitationDate, other.currentLimitationDate)
                .isEquals();
    }

    /**
     * Hashes the same fields as equals, so equal contracts share a hash code. Both 19 and 31 must
     * stay odd, because HashCodeBuilder throws IllegalArgumentException for an even seed or
     * multiplier.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(19, 31)
                .append(id)
                .append(accountId)
                .append(type)
                .append(startdate)
                .append(enddate)
                .append(pricePerEwon)
                .append(pricePerUser)
                .append(pricePerEmail)
                .append(pricePerSms)
                .append(minEwon)
                .append(minUser)
                .append(nbConcurrentConnection)
                .append(nbConcurrentWebConnection)
                .append(setupFee)
                .append(distributorDiscount)
                .append(pricePerTrafficIncrement)
                .append(additionalTrafficIncrement)
                .append(trafficLimitation)
                .append(maxTrafficPerConcurrentConnection)
                .append(maxTrafficPerEwon)
                .append(nbGraceMonth)
                .append(currentLimitationDate)
                .toHashCode();
    }
}
