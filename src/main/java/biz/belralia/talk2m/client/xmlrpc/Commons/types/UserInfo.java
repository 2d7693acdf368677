/*
 * Holds one user record and converts it to and from the loosely typed maps that an XML-RPC layer
 * exchanges. The map-taking constructor reads each field by key. It wraps nested lists in ListType
 * or FieldValueListType and parses date strings through XmlRpcDateUtils. toXmlRpcObj does the
 * reverse: it re-encodes the dates and writes only non-null fields, under the same keys the
 * constructor reads. Both constructors first set identical defaults, so a record built from a
 * non-map input matches one built with no arguments. equals and hashCode cover every field in the
 * same order.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class UserInfo {
	private Integer id;
	private String userName;
	private String fullName;
	private String timeStampFormat;
	private Integer accountId;
	private String email;
	/**
	 * Nested list wrapper. It becomes null when the map given to the map constructor has no
	 * groupIds entry, and toXmlRpcObj then leaves that key out.
	 */
	private ListType groupIds;
	private String description;
	private Boolean enabled;
	private ListType connectedDeviceIds;
	private FieldValueListType customFieldValue;
	private Boolean canModifyParam;
	private Boolean canChangePassword;
	private Boolean twoStepAuthentication;
	private Boolean publicProfile;
	private Integer passwordExpiration;
	private Boolean passwordCanExpire;
	private String mobilePhone;
	/**
	 * Stays null unless it is set or read from a map. A null date is left out of both toXmlRpcObj
	 * and toString.
	 */
	private Date mobilePhoneVerificationDate;
	private String mobilePhoneBackup;
	private Date mobilePhoneBackupVerificationDate;

	/**
	 * Strings start empty, numbers at 0, flags false, list wrappers empty and both dates null. So
	 * toXmlRpcObj on a fresh record writes every key except the two dates.
	 */
	public UserInfo() {
		id = 0;
		userName = "";
		fullName = "";
		timeStampFormat = "";
		accountId = 0;
		email = "";
		groupIds = new ListType();
		description = "";
		enabled = false;
		connectedDeviceIds = new ListType();
		customFieldValue = new FieldValueListType();
		canModifyParam = false;
		canChangePassword = false;
		twoStepAuthentication = false;
		publicProfile = false;
		passwordExpiration = 0;
		passwordCanExpire = false;
		mobilePhone = "";
		mobilePhoneVerificationDate = null;
		mobilePhoneBackup = "";
		mobilePhoneBackupVerificationDate = null;
	}

	/**
	 * Accepts any object. Anything that is not a Map, including null, leaves the defaults set
	 * below untouched.
	 */
	public UserInfo(Object xmlRpcObj) {
		id = 0;
		userName = "";
		fullName = "";
		timeStampFormat = "";
		accountId = 0;
		email = "";
		groupIds = new ListType();
		description = "";
		enabled = false;
		connectedDeviceIds = new ListType();
		customFieldValue = new FieldValueListType();
		canModifyParam = false;
		canChangePassword = false;
		twoStepAuthentication = false;
		publicProfile = false;
		passwordExpiration = 0;
		passwordCanExpire = false;
		mobilePhone = "";
		mobilePhoneVerificationDate = null;
		mobilePhoneBackup = "";
		mobilePhoneBackupVerificationDate = null;

		// Inside this branch every field is overwritten from its key, so a missing key replaces
		// the default with null rather than keeping it. For example, a map without enabled makes
		// getEnabled() return null, not false. A value of the wrong type, such as a Long under id
		// or a String under enabled, throws ClassCastException.
		if (xmlRpcObj instanceof Map) {
			Map xmlRpcMap = (Map) xmlRpcObj;
			id = (Integer) xmlRpcMap.get("id");
			userName = (String) xmlRpcMap.get("userName");
			fullName = (String) xmlRpcMap.get("fullName");
			timeStampFormat = (String) xmlRpcMap.get("timeStampFormat");
			accountId = (Integer) xmlRpcMap.get("accountId");
			email = (String) xmlRpcMap.get("email");
			// The null check keeps ListType from being built around an absent value, so a missing
			// key yields a null field rather than an empty wrapper. A present value is handed to
			// the ListType constructor as is.
			groupIds = (xmlRpcMap.get("groupIds") == null ? null : new ListType(xmlRpcMap.get("groupIds")));
			description = (String) xmlRpcMap.get("description");
			enabled = (Boolean) xmlRpcMap.get("enabled");
			connectedDeviceIds = (xmlRpcMap.get("connectedDeviceIds") == null ? null : new ListType(xmlRpcMap.get("connectedDeviceIds")));
			customFieldValue = (xmlRpcMap.get("customFieldValue") == null ? null : new FieldValueListType(xmlRpcMap.get("customFieldValue")));
			canModifyParam = (Boolean) xmlRpcMap.get("canModifyParam");
			canChangePassword = (Boolean) xmlRpcMap.get("canChangePassword");
			twoStepAuthentication = (Boolean) xmlRpcMap.get("twoStepAuthentication");
			publicProfile = (Boolean) xmlRpcMap.get("publicProfile");
			passwordExpiration = (Integer) xmlRpcMap.get("passwordExpiration");
			passwordCanExpire = (Boolean) xmlRpcMap.get("passwordCanExpire");
			mobilePhone = (String) xmlRpcMap.get("mobilePhone");
			// A date must arrive as a String, because it is cast before XmlRpcDateUtils.parseDate
			// turns it into a Date. Any other non-null type throws ClassCastException.
			mobilePhoneVerificationDate = (xmlRpcMap.get("mobilePhoneVerificationDate") == null ? null : XmlRpcDateUtils.parseDate((String) xmlRpcMap.get("mobilePhoneVerificationDate")));
			mobilePhoneBackup = (String) xmlRpcMap.get("mobilePhoneBackup");
			mobilePhoneBackupVerificationDate = (xmlRpcMap.get("mobilePhoneBackupVerificationDate") == null ? null : XmlRpcDateUtils.parseDate((String) xmlRpcMap.get("mobilePhoneBackupVerificationDate")));
		}
	}

	public Integer getId() {
		return id;
	}

	/**
	 * Setters accept null. A null value is then skipped by toXmlRpcObj and toString, and is
	 * compared as null by equals.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	@Deprecated
	public String getTimeStampFormat() {
		return timeStampFormat;
	}

	@Deprecated
	public void setTimeStampFormat(String timeStampFormat) {
		this.timeStampFormat = timeStampFormat;
	}

	public Integer getAccountId() {
		return accountId;
	}

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public ListType getGroupIds() {
		return groupIds;
	}

	public void setGroupIds(ListType groupIds) {
		this.groupIds = groupIds;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public ListType getConnectedDeviceIds() {
		return connectedDeviceIds;
	}

	public void setConnectedDeviceIds(ListType connectedDeviceIds) {
		this.connectedDeviceIds = connectedDeviceIds;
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

	public Boolean getTwoStepAuthentication() {
		return twoStepAuthentication;
	}

	public void setTwoStepAuthentication(Boolean twoStepAuthentication) {
		this.twoStepAuthentication = twoStepAuthentication;
	}

	public Boolean getPublicProfile() {
		return publicProfile;
	}

	public void setPublicProfile(Boolean publicProfile) {
		this.publicProfile = publicProfile;
	}

	public Integer getPasswordExpiration() {
		return passwordExpiration;
	}

	public void setPasswordExpiration(Integer passwordExpiration) {
		this.passwordExpiration = passwordExpiration;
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

	public Date getMobilePhoneVerificationDate() {
		return mobilePhoneVerificationDate;
	}

	public void setMobilePhoneVerificationDate(Date mobilePhoneVerificationDate) {
		this.mobilePhoneVerificationDate = mobilePhoneVerificationDate;
	}

	public String getMobilePhoneBackup() {
		return mobilePhoneBackup;
	}

	public void setMobilePhoneBackup(String mobilePhoneBackup) {
		this.mobilePhoneBackup = mobilePhoneBackup;
	}

	public Date getMobilePhoneBackupVerificationDate() {
		return mobilePhoneBackupVerificationDate;
	}

	public void setMobilePhoneBackupVerificationDate(Date mobilePhoneBackupVerificationDate) {
		this.mobilePhoneBackupVerificationDate = mobilePhoneBackupVerificationDate;
	}

	/**
	 * Builds a raw HashMap keyed by the same names the map constructor reads, so its output can be
	 * passed back into UserInfo(Object). Null fields are skipped rather than stored, so a key that
	 * was absent on input stays absent on output. Nested wrappers are converted through their own
	 * toXmlRpcObj.
	 */
	public Map toXmlRpcObj() {
		Map result = new HashMap();
		if (id != null) {
			result.put("id", this.id);
		}

		if (userName != null) {
			result.put("userName", this.userName);
		}

		if (fullName != null) {
			result.put("fullName", this.fullName);
		}

		if (timeStampFormat != null) {
			result.put("timeStampFormat", this.timeStampFormat);
		}

		if (accountId != null) {
			result.put("accountId", this.accountId);
		}

		if (email != null) {
			result.put("email", this.email);
		}

		if (groupIds != null) {
			result.put("groupIds", this.groupIds.toXmlRpcObj());
		}

		if (description != null) {
			result.put("description", this.description);
		}

		if (enabled != null) {
			result.put("enabled", this.enabled);
		}

		if (connectedDeviceIds != null) {
			result.put("connectedDeviceIds", this.connectedDeviceIds.toXmlRpcObj());
		}

		if (customFieldValue != null) {
			// Converted through FieldValueListType, matching how the map constructor builds this
			// field, rather than through ListType.
			result.put("customFieldValue", this.customFieldValue.toXmlRpcObj());
		}

		if (canModifyParam != null) {
			result.put("canModifyParam", this.canModifyParam);
		}

		if (canChangePassword != null) {
			result.put("canChangePassword", this.canChangePassword);
		}

		if (twoStepAuthentication != null) {
			result.put("twoStepAuthentication", this.twoStepAuthentication);
		}

		if (publicProfile != null) {
			result.put("publicProfile", this.publicProfile);
		}

		if (passwordExpiration != null) {
			result.put("passwordExpiration", this.passwordExpiration);
		}

		if (passwordCanExpire != null) {
			result.put("passwordCanExpire", this.passwordCanExpire);
		}

		if (mobilePhone != null) {
			result.put("mobilePhone", this.mobilePhone);
		}

		// Written as the value XmlRpcDateUtils.encodeDate returns rather than as a Date object, so
		// that the map constructor can cast it back to String and parse it.
		if (mobilePhoneVerificationDate != null) {
			result.put("mobilePhoneVerificationDate", XmlRpcDateUtils.encodeDate(mobilePhoneVerificationDate));
		}

		if (mobilePhoneBackup != null) {
			result.put("mobilePhoneBackup", this.mobilePhoneBackup);
		}

		if (mobilePhoneBackupVerificationDate != null) {
			result.put("mobilePhoneBackupVerificationDate", XmlRpcDateUtils.encodeDate(mobilePhoneBackupVerificationDate));
		}

		return result;
	}

	/**
	 * Lists each non-null field as name=value followed by a comma and a space, in declaration
	 * order, after the runtime class name. A default record yields text that starts with the class
	 * name followed by ={id=0, userName=, and the last entry is also followed by a comma and space
	 * before the closing brace.
	 */
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append(this.getClass().getName() + "={");
		if (id != null) {
			result.append("id=" + id + ", ");
		}

		if (userName != null) {
			result.append("userName=" + userName + ", ");
		}

		if (fullName != null) {
			result.append("fullName=" + fullName + ", ");
		}

		if (timeStampFormat != null) {
			result.append("timeStampFormat=" + timeStampFormat + ", ");
		}

		if (accountId != null) {
			result.append("accountId=" + accountId + ", ");
		}

		if (email != null) {
			result.append("email=" + email + ", ");
		}

		if (groupIds != null) {
			result.append("groupIds=" + groupIds.toString() + ", ");
		}

		if (description != null) {
			result.append("description=" + description + ", ");
		}

		if (enabled != null) {
			result.append("enabled=" + enabled + ", ");
		}

		if (connectedDeviceIds != null) {
			result.append("connectedDeviceIds=" + connectedDeviceIds.toString() + ", ");
		}

		if (customFieldValue != null) {
			result.append("customFieldValue=" + customFieldValue.toString() + ", ");
		}

		if (canModifyParam != null) {
			result.append("canModifyParam=" + canModifyParam + ", ");
		}

		if (canChangePassword != null) {
			result.append("canChangePassword=" + canChangePassword + ", ");
		}

		if (twoStepAuthentication != null) {
			result.append("twoStepAuthentication=" + twoStepAuthentication + ", ");
		}

		if (publicProfile != null) {
			result.append("publicProfile=" + publicProfile + ", ");
		}

		if (passwordExpiration != null) {
			result.append("passwordExpiration=" + passwordExpiration + ", ");
		}

		if (passwordCanExpire != null) {
			result.append("passwordCanExpire=" + passwordCanExpire + ", ");
		}

		if (mobilePhone != null) {
			result.append("mobilePhone=" + mobilePhone + ", ");
		}

		if (mobilePhoneVerificationDate != null) {
			// Dates print in the same encoded form that toXmlRpcObj writes, not through
			// Date.toString.
			result.append("mobilePhoneVerificationDate=" + XmlRpcDateUtils.encodeDate(mobilePhoneVerificationDate) + ", ");
		}

		if (mobilePhoneBackup != null) {
			result.append("mobilePhoneBackup=" + mobilePhoneBackup + ", ");
		}

		if (mobilePhoneBackupVerificationDate != null) {
			result.append("mobilePhoneBackupVerificationDate=" + XmlRpcDateUtils.encodeDate(mobilePhoneBackupVerificationDate) + ", ");
		}

		result.append("}");
		return result.toString();
	}

	/**
	 * Compares all fields with EqualsBuilder. It treats two nulls as equal, a null and a non-null
	 * as unequal, and otherwise uses each value's own equals. Because of the instanceof test, a
	 * subclass instance can compare equal to a UserInfo with the same fields.
	 */
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (!(obj instanceof UserInfo)) {
			return false;
		} else {
			UserInfo rhs = (UserInfo) obj;
			return (new EqualsBuilder())
				.append(id, rhs.id)
				.append(userName, rhs.userName)
				.append(fullName, rhs.fullName)
				.append(timeStampFormat, rhs.timeStampFormat)
				.append(accountId, rhs.accountId)
				.append(email, rhs.email)
				.append(groupIds, rhs.groupIds)
				.append(description, rhs.description)
				.append(enabled, rhs.enabled)
				.append(connectedDeviceIds, rhs.connectedDeviceIds)
				.append(customFieldValue, rhs.customFieldValue)
				.append(canModifyParam, rhs.canModifyParam)
				.append(canChangePassword, rhs.canChangePassword)
				.append(twoStepAuthentication, rhs.twoStepAuthentication)
				.append(publicProfile, rhs.publicProfile)
				.append(passwordExpiration, rhs.passwordExpiration)
				.append(passwordCanExpire, rhs.passwordCanExpire)
				.append(mobilePhone, rhs.mobilePhone)
				.append(mobilePhoneVerificationDate, rhs.mobilePhoneVerificationDate)
				.append(mobilePhoneBackup, rhs.mobilePhoneBackup)
				.append(mobilePhoneBackupVerificationDate, rhs.mobilePhoneBackupVerificationDate)
				.isEquals();
		}
	}

	/**
	 * Hashes the same fields in the same order as equals, so records that equals accepts get
	 * matching hash codes as long as the nested list types keep their own equals and hashCode
	 * consistent. HashCodeBuilder requires both seed numbers to be odd and non-zero. Every field
	 * has a setter, so changing one after the record is stored in a hash-based collection changes
	 * its hash.
	 */
	public int hashCode() {
		return (new HashCodeBuilder(19, 31))
			.append(id)
			.append(userName)
			.append(fullName)
			.append(timeStampFormat)
			.append(accountId)
			.append(email)
			.append(groupIds)
			.append(description)
			.append(enabled)
			.append(connectedDeviceIds)
			.append(customFieldValue)
			.append(canModifyParam)
			.append(canChangePassword)
			.append(twoStepAuthentication)
			.append(publicProfile)
			.append(passwordExpiration)
			.append(passwordCanExpire)
			.append(mobilePhone)
			.append(mobilePhoneVerificationDate)
			.append(mobilePhoneBackup)
			.append(mobilePhoneBackupVerificationDate)
			.toHashCode();
	}
}
