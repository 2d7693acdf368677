/*
 * Holds the settings for a new user account and moves them between an XML-RPC struct and Java
 * fields. The Object constructor reads a Map keyed by the field names and wraps the groupIds and
 * customFieldValue entries in ListType and FieldValueListType. toXmlRpcObj writes a HashMap back
 * under the same keys, leaving out any null field. toString follows the same order and null
 * skipping but never prints the password text. equals and hashCode both cover all sixteen fields,
 * so two beans match only when every field matches.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class NewUserParam {

    // members
    private String userName = "";
    /**
     * toXmlRpcObj sends the password as it is, and equals and hashCode include it, but toString
     * prints only a fixed marker in its place.
     */
    private String password = "";
    private String fullName = "";
    private String timeStampFormat = "";
    private String email = "";
    private String description = "";
    /**
     * groupIds and customFieldValue start as empty collections, not null, so a bean from the
     * no-argument constructor still sends both keys, each converted by its own toXmlRpcObj.
     */
    private ListType groupIds = new ListType();
    private FieldValueListType customFieldValue = new FieldValueListType();
    /**
     * The flags are boxed Booleans that default to false; because they are boxed they can also be
     * null, which the Map constructor produces for a missing key and which toXmlRpcObj then leaves
     * out of the struct.
     */
    private Boolean canModifyParam = false;
    private Boolean canChangePassword = false;
    private Boolean publicProfile = false;
    private Boolean changePassOnNextLogin = false;
    private Boolean passwordCanExpire = false;
    private String mobilePhone = "";
    private String mobilePhoneBackup = "";
    private Boolean twoStepAuthentication = false;

    // constructor
    public NewUserParam() {}

    /**
     * If obj is a Map, every field is overwritten by map.get, so an absent key becomes null rather
     * than keeping its default; if obj is anything else, null included, the defaults stay. A value
     * of the wrong type, such as a String under canModifyParam, throws ClassCastException at its
     * cast.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public NewUserParam(Object obj) {
        if (obj instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) obj;
            userName = (String) map.get("userName");
            password = (String) map.get("password");
            fullName = (String) map.get("fullName");
            timeStampFormat = (String) map.get("timeStampFormat");
            email = (String) map.get("email");
            description = (String) map.get("description");
            // A nested list is wrapped only when its key is present; a missing one stays null
            // rather than becoming an empty list, and toXmlRpcObj and toString then skip it.
            groupIds = (map.get("groupIds") == null ? null : new ListType(map.get("groupIds")));
            customFieldValue = (map.get("customFieldValue") == null ? null : new FieldValueListType(map.get("customFieldValue")));
            // The flags are cast with no fallback, so a struct lacking canModifyParam leaves it
            // null, and toXmlRpcObj later omits that key instead of sending false.
            canModifyParam = (Boolean) map.get("canModifyParam");
            canChangePassword = (Boolean) map.get("canChangePassword");
            publicProfile = (Boolean) map.get("publicProfile");
            changePassOnNextLogin = (Boolean) map.get("changePassOnNextLogin");
            passwordCanExpire = (Boolean) map.get("passwordCanExpire");
            mobilePhone = (String) map.get("mobilePhone");
            mobilePhoneBackup = (String) map.get("mobilePhoneBackup");
            twoStepAuthentication = (Boolean) map.get("twoStepAuthentication");
        }
    }

    // getters/setters
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getTimeStampFormat() {
        return timeStampFormat;
    }

    public void setTimeStampFormat(String timeStampFormat) {
        this.timeStampFormat = timeStampFormat;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ListType getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(ListType groupIds) {
        this.groupIds = groupIds;
    }

    public FieldValueListType getCustomFieldValue() {
        return customFieldValue;
    }

    public void setCustomFieldValue(FieldValueListType customFieldValue) {
        this.customFieldValue = customFieldValue;
    }

    public Boolean getCanModifyParam() {
        return canModifyParam;
    }

    public void setCanModifyParam(Boolean canModifyParam) {
        this.canModifyParam = canModifyParam;
    }

    public Boolean getCanChangePassword() {
        return canChangePassword;
    }

    public void setCanChangePassword(Boolean canChangePassword) {
        this.canChangePassword = canChangePassword;
    }

    public Boolean getPublicProfile() {
        return publicProfile;
    }

    public void setPublicProfile(Boolean publicProfile) {
        this.publicProfile = publicProfile;
    }

    public Boolean getChangePassOnNextLogin() {
        return changePassOnNextLogin;
    }

    public void setChangePassOnNextLogin(Boolean changePassOnNextLogin) {
        this.changePassOnNextLogin = changePassOnNextLogin;
    }

    public Boolean getPasswordCanExpire() {
        return passwordCanExpire;
    }

    public void setPasswordCanExpire(Boolean passwordCanExpire) {
        this.passwordCanExpire = passwordCanExpire;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getMobilePhoneBackup() {
        return mobilePhoneBackup;
    }

    public void setMobilePhoneBackup(String mobilePhoneBackup) {
        this.mobilePhoneBackup = mobilePhoneBackup;
    }

    public Boolean getTwoStepAuthentication() {
        return twoStepAuthentication;
    }

    public void setTwoStepAuthentication(Boolean twoStepAuthentication) {
        this.twoStepAuthentication = twoStepAuthentication;
    }

    // conversion
    public Map<?, ?> toXmlRpcObj() {
        // The keys match the names the Map constructor reads, so this map is the shape that
        // constructor accepts back; a null field is omitted entirely rather than sent as a null
        // value.
        Map<String, Object> result = new HashMap<String, Object>();
        if (userName != null) {
            result.put("userName", userName);
        }
        if (password != null) {
            result.put("password", password);
        }
        if (fullName != null) {
            result.put("fullName", fullName);
        }
        if (timeStampFormat != null) {
            result.put("timeStampFormat", timeStampFormat);
        }
        if (email != null) {
            result.put("email", email);
        }
        if (description != null) {
            result.put("description", description);
        }
        if (groupIds != null) {
            // Nested collections are put in their converted form from their own toXmlRpcObj, not
            // as the ListType or FieldValueListType objects themselves.
            result.put("groupIds", groupIds.toXmlRpcObj());
        }
        if (customFieldValue != null) {
            result.put("customFieldValue", customFieldValue.toXmlRpcObj());
        }
        if (canModifyParam != null) {
            result.put("canModifyParam", canModifyParam);
        }
        if (canChangePassword != null) {
            result.put("canChangePassword", canChangePassword);
        }
        if (publicProfile != null) {
            result.put("publicProfile", publicProfile);
        }
        if (changePassOnNextLogin != null) {
            result.put("changePassOnNextLogin", changePassOnNextLogin);
        }
        if (passwordCanExpire != null) {
            result.put("passwordCanExpire", passwordCanExpire);
        }
        if (mobilePhone != null) {
            result.put("mobilePhone", mobilePhone);
        }
        if (mobilePhoneBackup != null) {
            result.put("mobilePhoneBackup", mobilePhoneBackup);
        }
        if (twoStepAuthentication != null) {
            result.put("twoStepAuthentication", twoStepAuthentication);
        }
        return result;
    }

    // debug
    public String toString() {
        // With userName set to ann and every other field null, the result is the fully qualified
        // class name followed by ={userName=ann, } because each present field adds a trailing
        // comma and space that is never trimmed.
        StringBuilder toStringBuffer = new StringBuilder();
        toStringBuffer.append(getClass().getName() + "={");
        if (userName != null) {
            toStringBuffer.append("userName=" + userName + ", ");
        }
        // Only the fact that a password is set shows here; its text is replaced by a fixed marker,
        // so the password value never appears in this string.
        if (password != null) {
            toStringBuffer.append("password= OBFUSCATED , ");
        }
        if (fullName != null) {
            toStringBuffer.append("fullName=" + fullName + ", ");
        }
        if (timeStampFormat != null) {
            toStringBuffer.append("timeStampFormat=" + timeStampFormat + ", ");
        }
        if (email != null) {
            toStringBuffer.append("email=" + email + ", ");
        }
        if (description != null) {
            toStringBuffer.append("description=" + description + ", ");
        }
        if (groupIds != null) {
            toStringBuffer.append("groupIds=" + groupIds.toString() + ", ");
        }
        if (customFieldValue != null) {
            toStringBuffer.append("customFieldValue=" + customFieldValue.toString() + ", ");
        }
        if (canModifyParam != null) {
            toStringBuffer.append("canModifyParam=" + canModifyParam + ", ");
        }
        if (canChangePassword != null) {
            toStringBuffer.append("canChangePassword=" + canChangePassword + ", ");
        }
        if (publicProfile != null) {
            toStringBuffer.append("publicProfile=" + publicProfile + ", ");
        }
        if (changePassOnNextLogin != null) {
            toStringBuffer.append("changePassOnNextLogin=" + changePassOnNextLogin + ", ");
        }
        if (passwordCanExpire != null) {
            toStringBuffer.append("passwordCanExpire=" + passwordCanExpire + ", ");
        }
        if (mobilePhone != null) {
            toStringBuffer.append("mobilePhone=" + mobilePhone + ", ");
        }
        if (mobilePhoneBackup != null) {
            toStringBuffer.append("mobilePhoneBackup=" + mobilePhoneBackup + ", ");
        }
        if (twoStepAuthentication != null) {
            toStringBuffer.append("twoStepAuthentication=" + twoStepAuthentication + ", ");
        }
        toStringBuffer.append("}");
        return toStringBuffer.toString();
    }

    // equals
    public boolean equals(Object obj) {
        // Identity shortcut; the instanceof test that follows returns false for null and for
        // objects of any unrelated class.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NewUserParam)) {
            return false;
        }
        NewUserParam other = (NewUserParam) obj;
        // EqualsBuilder compares each pair with equals and treats two nulls as equal, so a field
        // that is null on both sides still matches, while null against an empty string does not.
        return new EqualsBuilder().append(userName, other.userName).append(password, other.password)
                .append(fullName, other.fullName).append(timeStampFormat, other.timeStampFormat)
                .append(email, other.email).append(description, other.description)
                .append(groupIds, other.groupIds).append(customFieldValue, other.customFieldValue)
                .append(canModifyParam, other.canModifyParam).append(canChangePassword, other.canChangePassword)
                .append(publicProfile, other.publicProfile).append(changePassOnNextLogin, other.changePassOnNextLogin)
                .append(passwordCanExpire, other.passwordCanExpire).append(mobilePhone, other.mobilePhone)
                .append(mobilePhoneBackup, other.mobilePhoneBackup)
                .append(twoStepAuthentication, other.twoStepAuthentication).isEquals();
    }

    // hashCode
    public int hashCode() {
        // HashCodeBuilder starts at 19 and, for each field, multiplies the running total by 31
        // before adding that field's hash; both numbers are odd, as the builder requires. The
        // fields are the same ones equals compares, so equal beans give equal hashes.
        return new HashCodeBuilder(19, 31).append(userName).append(password).append(fullName).append(timeStampFormat)
                .append(email).append(description).append(groupIds).append(customFieldValue).append(canModifyParam)
                .append(canChangePassword).append(publicProfile).append(changePassOnNextLogin).append(passwordCanExpire)
                .append(mobilePhone).append(mobilePhoneBackup).append(twoStepAuthentication).toHashCode();
    }
}
