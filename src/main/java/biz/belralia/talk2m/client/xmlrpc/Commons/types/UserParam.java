/*
 * Holds thirteen user settings as typed fields and converts them to and from the Map form used for
 * XML-RPC. The Object constructor reads each field from a Map by its key. toXmlRpcObj writes the
 * non-null fields back under the same keys. customFieldValue is handed to FieldValueListType in
 * both directions. toString, equals and hashCode all walk the same thirteen fields in the same
 * order, so a new field has to be added to each of them and to both conversion methods.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class UserParam {
    /**
     * These defaults hold only for the no-argument constructor, or for the Object constructor when
     * it is given something that is not a Map. Reading a Map replaces every field and leaves null
     * wherever a key is missing.
     */
    private String userName = "";
    private String fullName = "";
    private String timeStampFormat = "";
    private String email = "";
    private String description = "";
    /**
     * Starts as an empty-constructed list, so a default instance still writes a customFieldValue
     * entry. Reading a Map that lacks the key sets this field to null instead.
     */
    private FieldValueListType customFieldValue = new FieldValueListType();
    private Boolean canModifyParam = false;
    private Boolean canChangePassword = false;
    private Boolean publicProfile = false;
    private Boolean passwordCanExpire = false;
    private String mobilePhone = "";
    private String mobilePhoneBackup = "";
    private Boolean twoStepAuthentication = false;

    public UserParam() {
    }

    /**
     * Accepts any argument; a non-Map, null included, is ignored and the defaults stay. Each value
     * is cast to its field's type, so a value of the wrong type, such as a String under
     * canModifyParam, makes the constructor throw ClassCastException.
     */
    public UserParam(Object xmlRpcObj) {
        if ((xmlRpcObj instanceof Map)) {
            Map m = (Map) xmlRpcObj;
            // A missing key gives null here rather than the empty-string default, so toXmlRpcObj
            // later leaves that key out.
            this.userName = ((String) m.get("userName"));
            this.fullName = ((String) m.get("fullName"));
            this.timeStampFormat = ((String) m.get("timeStampFormat"));
            this.email = ((String) m.get("email"));
            this.description = ((String) m.get("description"));
            // The raw nested value is passed unchanged to the FieldValueListType constructor; if
            // the key is absent the field becomes null, not an empty list.
            Object obj = m.get("customFieldValue");
            this.customFieldValue = (obj == null ? null : new FieldValueListType(obj));
            // Missing flags read as null, and the getters return the Boolean wrapper, so a caller
            // that unboxes them to boolean must check for null first.
            this.canModifyParam = ((Boolean) m.get("canModifyParam"));
            this.canChangePassword = ((Boolean) m.get("canChangePassword"));
            this.publicProfile = ((Boolean) m.get("publicProfile"));
            this.passwordCanExpire = ((Boolean) m.get("passwordCanExpire"));
            this.mobilePhone = ((String) m.get("mobilePhone"));
            this.mobilePhoneBackup = ((String) m.get("mobilePhoneBackup"));
            this.twoStepAuthentication = ((Boolean) m.get("twoStepAuthentication"));
        }
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return this.fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getTimeStampFormat() {
        return this.timeStampFormat;
    }

    public void setTimeStampFormat(String timeStampFormat) {
        this.timeStampFormat = timeStampFormat;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public FieldValueListType getCustomFieldValue() {
        return this.customFieldValue;
    }

    public void setCustomFieldValue(FieldValueListType customFieldValue) {
        this.customFieldValue = customFieldValue;
    }

    public Boolean getCanModifyParam() {
        return this.canModifyParam;
    }

    public void setCanModifyParam(Boolean canModifyParam) {
        this.canModifyParam = canModifyParam;
    }

    public Boolean getCanChangePassword() {
        return this.canChangePassword;
    }

    public void setCanChangePassword(Boolean canChangePassword) {
        this.canChangePassword = canChangePassword;
    }

    public Boolean getPublicProfile() {
        return this.publicProfile;
    }

    public void setPublicProfile(Boolean publicProfile) {
        this.publicProfile = publicProfile;
    }

    public Boolean getPasswordCanExpire() {
        return this.passwordCanExpire;
    }

    public void setPasswordCanExpire(Boolean passwordCanExpire) {
        this.passwordCanExpire = passwordCanExpire;
    }

    public String getMobilePhone() {
        return this.mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getMobilePhoneBackup() {
        return this.mobilePhoneBackup;
    }

    public void setMobilePhoneBackup(String mobilePhoneBackup) {
        this.mobilePhoneBackup = mobilePhoneBackup;
    }

    public Boolean getTwoStepAuthentication() {
        return this.twoStepAuthentication;
    }

    public void setTwoStepAuthentication(Boolean twoStepAuthentication) {
        this.twoStepAuthentication = twoStepAuthentication;
    }

    /**
     * Builds a new HashMap on every call and skips null fields, so keys that were absent in the
     * input stay absent in the output. Example: an instance read from a Map holding only userName
     * "bob" yields the one-entry map {userName=bob}. A default-constructed instance yields all
     * thirteen keys, with empty strings, false values and the converted empty customFieldValue.
     */
    public Map toXmlRpcObj() {
        Map xmlRpcObj = new HashMap();
        if (this.userName != null) {
            xmlRpcObj.put("userName", this.userName);
        }
        if (this.fullName != null) {
            xmlRpcObj.put("fullName", this.fullName);
        }
        if (this.timeStampFormat != null) {
            xmlRpcObj.put("timeStampFormat", this.timeStampFormat);
        }
        if (this.email != null) {
            xmlRpcObj.put("email", this.email);
        }
        if (this.description != null) {
            xmlRpcObj.put("description", this.description);
        }
        if (this.customFieldValue != null) {
            // Stores the nested list's own XML-RPC form rather than the FieldValueListType object
            // itself.
            xmlRpcObj.put("customFieldValue", this.customFieldValue.toXmlRpcObj());
        }
        if (this.canModifyParam != null) {
            xmlRpcObj.put("canModifyParam", this.canModifyParam);
        }
        if (this.canChangePassword != null) {
            xmlRpcObj.put("canChangePassword", this.canChangePassword);
        }
        if (this.publicProfile != null) {
            xmlRpcObj.put("publicProfile", this.publicProfile);
        }
        if (this.passwordCanExpire != null) {
            xmlRpcObj.put("passwordCanExpire", this.passwordCanExpire);
        }
        if (this.mobilePhone != null) {
            xmlRpcObj.put("mobilePhone", this.mobilePhone);
        }
        if (this.mobilePhoneBackup != null) {
            xmlRpcObj.put("mobilePhoneBackup", this.mobilePhoneBackup);
        }
        if (this.twoStepAuthentication != null) {
            xmlRpcObj.put("twoStepAuthentication", this.twoStepAuthentication);
        }
        return xmlRpcObj;
    }

    /**
     * Starts with the runtime class name, so a subclass prints its own name. Every present field
     * is followed by ", ", so the output keeps a trailing separator before the brace. Example:
     * userName "bob" alone gives ...UserParam={userName=bob, }, and an instance read from an empty
     * Map gives ...UserParam={}.
     */
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(getClass().getName() + "={");
        if (this.userName != null) {
            result.append("userName=" + this.userName + ", ");
        }
        if (this.fullName != null) {
            result.append("fullName=" + this.fullName + ", ");
        }
        if (this.timeStampFormat != null) {
            result.append("timeStampFormat=" + this.timeStampFormat + ", ");
        }
        if (this.email != null) {
            result.append("email=" + this.email + ", ");
        }
        if (this.description != null) {
            result.append("description=" + this.description + ", ");
        }
        if (this.customFieldValue != null) {
            result.append("customFieldValue=" + this.customFieldValue.toString() + ", ");
        }
        if (this.canModifyParam != null) {
            result.append("canModifyParam=" + this.canModifyParam + ", ");
        }
        if (this.canChangePassword != null) {
            result.append("canChangePassword=" + this.canChangePassword + ", ");
        }
        if (this.publicProfile != null) {
            result.append("publicProfile=" + this.publicProfile + ", ");
        }
        if (this.passwordCanExpire != null) {
            result.append("passwordCanExpire=" + this.passwordCanExpire + ", ");
        }
        if (this.mobilePhone != null) {
            result.append("mobilePhone=" + this.mobilePhone + ", ");
        }
        if (this.mobilePhoneBackup != null) {
            result.append("mobilePhoneBackup=" + this.mobilePhoneBackup + ", ");
        }
        if (this.twoStepAuthentication != null) {
            result.append("twoStepAuthentication=" + this.twoStepAuthentication + ", ");
        }
        result.append("}");
        return result.toString();
    }

    /**
     * The instanceof test lets a subclass instance compare equal to a UserParam. EqualsBuilder
     * compares each pair null-safely, counts two nulls as equal, and compares customFieldValue
     * through its own equals.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UserParam)) {
            return false;
        }
        UserParam rhs = (UserParam) obj;
        return new EqualsBuilder().append(this.userName, rhs.userName)
                .append(this.fullName, rhs.fullName).append(this.timeStampFormat, rhs.timeStampFormat).append(this.email, rhs.email)
                .append(this.description, rhs.description).append(this.customFieldValue, rhs.customFieldValue).append(this.canModifyParam, rhs.canModifyParam)
                .append(this.canChangePassword, rhs.canChangePassword).append(this.publicProfile, rhs.publicProfile).append(this.passwordCanExpire, rhs.passwordCanExpire)
                .append(this.mobilePhone, rhs.mobilePhone).append(this.mobilePhoneBackup, rhs.mobilePhoneBackup).append(this.twoStepAuthentication, rhs.twoStepAuthentication)
                .isEquals();
    }

    /**
     * Feeds in the same thirteen fields that equals compares, which keeps equal objects at equal
     * hash codes. HashCodeBuilder requires both seeds to be odd, and 19 and 31 are.
     */
    public int hashCode() {
        return new HashCodeBuilder(19, 31)
                .append(this.userName)
                .append(this.fullName).append(this.timeStampFormat).append(this.email)
                .append(this.description).append(this.customFieldValue).append(this.canModifyParam)
                .append(this.canChangePassword).append(this.publicProfile).append(this.passwordCanExpire)
                .append(this.mobilePhone).append(this.mobilePhoneBackup).append(this.twoStepAuthentication)
                .toHashCode();
    }
}
