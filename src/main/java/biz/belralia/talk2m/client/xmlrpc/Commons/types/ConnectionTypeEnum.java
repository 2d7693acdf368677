/*
 * Integer constants naming three connection types, valued 1, 2 and 4.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

public class ConnectionTypeEnum {
	public static final int LAN_ADSL	= 1;
	public static final int GPRS_EDGE	= 2;
	public static final int PSTN		= 4;
}
