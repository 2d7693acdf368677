/*
 * Integer codes 0 to 2 for the UDP, TCP and STUNNEL protocols.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

public class EndPointProtocolEnum {

	// EndPoint protocol
	public static final int UDP = 0;

	public static final int TCP = 1;

	public static final int STUNNEL = 2;
}
