package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Groups many values read from one XML-RPC struct, from the token to the notification. Only the
 * no-arg constructor keeps every field non-null. After building from a map, callers must
 * null-check each getter.
 */
public class StartupInfo {

	/** Unique XMLRPC access identifier */
	private String token = "";

	/** Account public informations */
	private AccountPublicInfo accountPublicInfo = new AccountPublicInfo();

	/** Groups of which the account user is a member */
	private GroupInfoList loggedUserGroupList = new GroupInfoList();

	/** User information of the account that logged */
	private UserInfo loggedUserInfo = new UserInfo();

	/** List of available roles */
	private RoleInfoList roleList = new RoleInfoList();

	/** List of devices */
	private DeviceInfoList deviceInfos = new DeviceInfoList();

	/** List of devices connection approval */
	private DeviceConnectionInfoList deviceConnectionInfos = new DeviceConnectionInfoList();

	/** List of device pools */
	private DevicePoolInfoList poolInfos = new DevicePoolInfoList();

	/** Credit left */
	private Double credit = 0.0;

	/** The user certificate */
	private UserCertificate userCertificate = new UserCertificate();

	/** Two step authentication setup */
	private TwoStepAuthenticationInfo twoStepAuthenticationInfo = new TwoStepAuthenticationInfo();

	/** Startup notification informations */
	private String notification = "";

	/**
	 * Creates {@link StartupInfo} object instantiated from the {@link Object} instance passed as parameter. Adequate
	 * for {@link HashMap} objects.
	 * 
	 * @param src
	 *        - If the source object is a {@link Map} containing the entries corresponding to the {@link StartupInfo}
	 *        object attributes names, they are parsed and assigned;<br>
	 *        Else, the created object is returned in the default state (attributes with their default values).
	 */
	public StartupInfo(Object src) {
		// If src is not a Map, every field keeps its default, including an empty token and a
		// credit of 0.0.
		if (src instanceof Map<?, ?>) {
			Map<?, ?> hash = (Map<?, ?>) src;

			// Scalars are cast directly. An absent key gives null, and a value of another type
			// throws ClassCastException.
			token = (String) hash.get("token");

			Object srcAccountPublicInfo = hash.get("accountPublicInfo");
			// Each nested value follows the same rule. A missing or null key gives a null field,
			// not an empty object. Otherwise the value is parsed by that type's own Object
			// constructor.
			accountPublicInfo = (srcAccountPublicInfo == null ? null : new AccountPublicInfo(srcAccountPublicInfo));

			Object srcLoggedUserGroupList = hash.get("loggedUserGroupList");
			loggedUserGroupList = (srcLoggedUserGroupList == null ? null : new GroupInfoList(srcLoggedUserGroupList));

			Object srcLoggedUserInfo = hash.get("loggedUserInfo");
			loggedUserInfo = (srcLoggedUserInfo == null ? null : new UserInfo(srcLoggedUserInfo));

			Object srcRoleList = hash.get("roleList");
			roleList = (srcRoleList == null ? null : new RoleInfoList(srcRoleList));

			Object srcDeviceInfos = hash.get("deviceInfos");
			deviceInfos = (srcDeviceInfos == null ? null : new DeviceInfoList(srcDeviceInfos));

			// The key "DeviceConnectionInfos" starts with a capital letter, like the field and the
			// key written by toXmlRpcObj. All three must stay identical for values to round-trip.
			Object srcDeviceConnectionInfos = hash.get("DeviceConnectionInfos");
			deviceConnectionInfos = (srcDeviceConnectionInfos == null ? null : new DeviceConnectionInfoList(srcDeviceConnectionInfos));

			Object srcPoolInfos = hash.get("poolInfos");
			poolInfos = (srcPoolInfos == null ? null : new DevicePoolInfoList(srcPoolInfos));

			// credit must arrive as a Double. If the struct carries a whole number as an XML-RPC
			// int, it arrives as Integer and throws ClassCastException.
			credit = (Double) hash.get("credit");

			Object srcUserCertificate = hash.get("userCertificate");
			userCertificate = (srcUserCertificate == null ? null : new UserCertificate(srcUserCertificate));

			Object srcTwoStepAuthenticationInfo = hash.get("twoStepAuthenticationInfo");
			twoStepAuthenticationInfo = (srcTwoStepAuthenticationInfo == null ? null : new TwoStepAuthenticationInfo(
					srcTwoStepAuthenticationInfo));

			notification = (String) hash.get("notification");

		}
	}

	/** Default public constructor */
	public StartupInfo() {
	}

	/** Gets {@link #token} attribute */
	public String getToken() {
		return token;
	}

	/** Sets {@link #token} attribute */
	public void setToken(String token) {
		this.token = token;
	}

	/** Gets {@link #accountPublicInfo} attribute */
	public AccountPublicInfo getAccountPublicInfo() {
		return accountPublicInfo;
	}

	/** Sets {@link #accountPublicInfo} attribute */
	public void setAccountPublicInfo(AccountPublicInfo accountPublicInfo) {
		this.accountPublicInfo = accountPublicInfo;
	}

	/** Gets {@link #loggedUserGroupList} attribute */
	public GroupInfoList getLoggedUserGroupList() {
		return loggedUserGroupList;
	}

	/** Sets {@link #loggedUserGroupList} attribute */
	public void setLoggedUserGroupList(GroupInfoList loggedUserGroupList) {
		this.loggedUserGroupList = loggedUserGroupList;
	}

	/** Gets {@link #loggedUserInfo} attribute */
	public UserInfo getLoggedUserInfo() {
		return loggedUserInfo;
	}

	/** Sets {@link #loggedUserInfo} attribute */
	public void setLoggedUserInfo(UserInfo loggedUserInfo) {
		this.loggedUserInfo = loggedUserInfo;
	}

	/** Gets {@link #roleList} attribute */
	public RoleInfoList getRoleList() {
		return roleList;
	}

	/** Sets {@link #roleList} attribute */
	public void setRoleList(RoleInfoList roleList) {
		this.roleList = roleList;
	}

	/** Gets {@link #deviceInfos} attribute */
	public DeviceInfoList getDeviceInfos() {
		return deviceInfos;
	}

	/** Sets {@link #deviceInfos} attribute */
	public void setDeviceInfos(DeviceInfoList deviceInfos) {
		this.deviceInfos = deviceInfos;
	}

	/** Gets {@link #deviceConnectionInfos} attribute */
	public DeviceConnectionInfoList getDeviceConnectionInfos() {
		return this.deviceConnectionInfos;
	}

	/** Sets {@link #deviceConnectionInfos} attribute */
	public void setDeviceConnectionInfos(DeviceConnectionInfoList deviceConnectionInfos) {
		this.deviceConnectionInfos = deviceConnectionInfos;
	}

	/** Gets {@link #poolInfos} attribute */
	public DevicePoolInfoList getPoolInfos() {
		return poolInfos;
	}

	/** Sets {@link #poolInfos} attribute */
	public void setPoolInfos(DevicePoolInfoList poolInfos) {
		this.poolInfos = poolInfos;
	}

	/** Gets {@link #credit} attribute */
	public Double getCredit() {
		return credit;
	}

	/** Sets {@link #credit} attribute */
	public void setCredit(Double credit) {
		this.credit = credit;
	}

	/** Gets {@link #userCertificate} attribute */
	public UserCertificate getUserCertificate() {
		return userCertificate;
	}

	/** Sets {@link #userCertificate} attribute */
	public void setUserCertificate(UserCertificate userCertificate) {
		this.userCertificate = userCertificate;
	}

	/** Gets {@link #twoStepAuthenticationInfo} attribute */
	public TwoStepAuthenticationInfo getTwoStepAuthenticationInfo() {
		return twoStepAuthenticationInfo;
	}

	/** Sets {@link #twoStepAuthenticationInfo} attribute */
	public void setTwoStepAuthenticationInfo(TwoStepAuthenticationInfo twoStepAuthenticationInfo) {
		this.twoStepAuthenticationInfo = twoStepAuthenticationInfo;
	}

	/** Gets {@link #notification} attribute */
	public String getNotification() {
		return notification;
	}

	/** Sets {@link #notification} attribute */
	public void setNotification(String notification) {
		this.notification = notification;
	}

	/** Creates a {@link HashMap} instance with this {@link StartupInfo} attributes */
	public Map<String, Object> toXmlRpcObj() {
		// Null fields are left out and nested objects are converted with their own toXmlRpcObj.
		// Feeding this map back to the Map constructor restores the same fields and the same
		// nulls.
		Map<String, Object> obj = new HashMap<String, Object>();

		if (token != null) {
			obj.put("token", token);
		}
		if (accountPublicInfo != null) {
			obj.put("accountPublicInfo", accountPublicInfo.toXmlRpcObj());
		}
		if (loggedUserGroupList != null) {
			obj.put("loggedUserGroupList", loggedUserGroupList.toXmlRpcObj());
		}
		if (loggedUserInfo != null) {
			obj.put("loggedUserInfo", loggedUserInfo.toXmlRpcObj());
		}
		if (roleList != null) {
			obj.put("roleList", roleList.toXmlRpcObj());
		}
		if (deviceInfos != null) {
			obj.put("deviceInfos", deviceInfos.toXmlRpcObj());
		}
		if (deviceConnectionInfos != null) {
			obj.put("DeviceConnectionInfos", deviceConnectionInfos.toXmlRpcObj());
		}
		if (poolInfos != null) {
			obj.put("poolInfos", poolInfos.toXmlRpcObj());
		}
		if (credit != null) {
			obj.put("credit", credit);
		}
		if (userCertificate != null) {
			obj.put("userCertificate", userCertificate.toXmlRpcObj());
		}
		if (twoStepAuthenticationInfo != null) {
			obj.put("twoStepAuthenticationInfo", twoStepAuthenticationInfo.toXmlRpcObj());
		}
		if (notification != null) {
			obj.put("notification", notification);
		}

		return obj;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append(getClass().getName() + "={");

		// The output includes the token text and each nested object's full toString.
		if (token != null) {
			sb.append("token=" + token + ", ");
		}
		if (accountPublicInfo != null) {
			sb.append("accountPublicInfo=" + accountPublicInfo.toString() + ", ");
		}
		if (loggedUserGroupList != null) {
			sb.append("loggedUserGroupList=" + loggedUserGroupList.toString() + ", ");
		}
		if (loggedUserInfo != null) {
			sb.append("loggedUserInfo=" + loggedUserInfo.toString() + ", ");
		}
		if (roleList != null) {
			sb.append("roleList=" + roleList.toString() + ", ");
		}
		if (deviceInfos != null) {
			sb.append("deviceInfos=" + deviceInfos.toString() + ", ");
		}
		if (deviceConnectionInfos != null) {
			sb.append("DeviceConnectionInfos=" + deviceConnectionInfos.toString() + ", ");
		}
		if (poolInfos != null) {
			sb.append("poolInfos=" + poolInfos.toString() + ", ");
		}
		if (credit != null) {
			sb.append("credit=" + credit + ", ");
		}
		if (userCertificate != null) {
			sb.append("userCertificate=" + userCertificate.toString() + ", ");
		}
		if (twoStepAuthenticationInfo != null) {
			sb.append("twoStepAuthenticationInfo=" + twoStepAuthenticationInfo.toString() + ", ");
		}
		if (notification != null) {
			sb.append("notification=" + notification + ", ");
		}

		return sb.append("}").toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof StartupInfo)) {
			return false;
		}
		StartupInfo rhs = (StartupInfo) obj;
		// All twelve fields take part here and in hashCode in the same order. A new field must be
		// added to both, and also to the Map constructor, toXmlRpcObj and toString.
		return new EqualsBuilder().append(token, rhs.token).append(accountPublicInfo, rhs.accountPublicInfo)
				.append(loggedUserGroupList, rhs.loggedUserGroupList).append(loggedUserInfo, rhs.loggedUserInfo)
				.append(roleList, rhs.roleList).append(deviceInfos, rhs.deviceInfos)
				.append(deviceConnectionInfos, rhs.deviceConnectionInfos).append(poolInfos, rhs.poolInfos)
				.append(credit, rhs.credit).append(userCertificate, rhs.userCertificate)
				.append(twoStepAuthenticationInfo, rhs.twoStepAuthenticationInfo).append(notification, rhs.notification)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(19, 31).append(token).append(accountPublicInfo).append(loggedUserGroupList)
				.append(loggedUserInfo).append(roleList).append(deviceInfos).append(deviceConnectionInfos)
				.append(poolInfos).append(credit).append(userCertificate).append(twoStepAuthenticationInfo)
				.append(notification).toHashCode();
	}
}
