package biz.belralia.talk2m.client.xmlrpc.Commons.types;

/**
 * entity types
 */
public class EntityTypeEnum {

	/**
	 * account context
	 */
	public static final int Account = 1;

	/**
	 * device pool Context
	 */
	public static final int DevicePool = 2;

	/**
	 * device context
	 */
	public static final int Device = 3;

	/**
	 * user group context
	 */
	public static final int UserGroup = 4;

	/**
	 * user context
	 */
	public static final int User = 5;

	/**
	 * role context
	 */
	public static final int Role = 6;

}
