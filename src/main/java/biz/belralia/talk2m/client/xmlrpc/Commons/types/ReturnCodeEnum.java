/*
 * Integer result codes: 0 for success, 1 for a mail error.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

public class ReturnCodeEnum {

	public static final int SUCCESS = 0;
	public static final int MAIL_ERROR = 1;

}
