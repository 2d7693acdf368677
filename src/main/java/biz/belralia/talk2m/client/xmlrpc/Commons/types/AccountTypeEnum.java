/*
 * Two int account type codes: PRO is 1 and GO is 2.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

public class AccountTypeEnum
  {
    public static final int PRO = 1;
    public static final int GO = 2;
  }
