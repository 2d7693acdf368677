/*
 * Turns a generic XmlRpcException from the talk2m service into a typed subclass picked by its
 * numeric error code, so callers can catch specific failures by type instead of reading codes.
 * Only the message text is passed to the new exception. Each subclass supplies its own fixed code
 * through its constructor.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

/**
 * Factory producing <code>XmlRpcException</code> which are sub-classes of the standard
 * exception with a specific talk2m error code.
 *
 */
public class T2MExceptionFactory {

    /**
     * Creates a new instance of T2MException according to the exception error code.
     *
     * @param e, an XmlRpcException, must not be null
     * @return a new XmlRpcException (T2MException), never null
     */
    public static XmlRpcException createInstance(XmlRpcException e) {
        // Reading e.code makes a null argument fail with a NullPointerException. The switch
        // matches exact code values. For example, a code of 1065 returns a
        // TwoFactorAuthenticationCodeRequired, whose constructor passes 1065 back to super, so the
        // returned exception reports the same code it was mapped from.
        switch (e.code) {
            case 1000:
                return new OperationNotAllowed(e.getMessage());
            case 1001:
                return new InvalidClient(e.getMessage());
            case 1002:
                return new DeviceNotOnline(e.getMessage());
            case 1003:
                return new ClientNotConnectedToVPN(e.getMessage());
            case 1004:
                return new InvalidClientInterfaceVersion(e.getMessage());
            case 1005:
                return new DeviceNotConnected(e.getMessage());
            case 1006:
                return new NoMoreSMS(e.getMessage());
            case 1007:
                return new SmsSendError(e.getMessage());
            case 1008:
                return new InvalidMSISDN(e.getMessage());
            case 1009:
                return new InvalidParameter(e.getMessage());
            case 1010:
                return new DuplicateEntry(e.getMessage());
            // No case exists for 1011, so that code reaches the default branch. The same holds for
            // 1013 to 1017 below.
            case 1012:
                return new UnknownId(e.getMessage());
            case 1018:
                return new InvalidPermissionType(e.getMessage());
            case 1019:
                return new NotSupported(e.getMessage());
            case 1020:
                return new MaximumNumberOfDeviceReached(e.getMessage());
            case 1021:
                return new MaximumNumberOfConnectedDeviceReached(e.getMessage());
            case 1022:
                return new MaximumNumberOfUserReached(e.getMessage());
            case 1023:
                return new MaximumNumberOfConnectedUserReached(e.getMessage());
            case 1024:
                return new DevicePoolNotEmpty(e.getMessage());
            case 1025:
                return new GroupNotEmpty(e.getMessage());
            case 1026:
                return new UnknownIp(e.getMessage());
            // Codes 1027 to 1049 have no case and fall through to the default branch.
            case 1050:
                return new InvalidCredentials(e.getMessage());
            case 1051:
                return new InvalidToken(e.getMessage());
            case 1052:
                return new SessionExpired(e.getMessage());
            case 1053:
                return new AccountInfoMissing(e.getMessage());
            case 1054:
                return new ContractAlreadyExist(e.getMessage());
            case 1055:
                return new OutOfCredit(e.getMessage());
            case 1056:
                return new MaxTraficReached(e.getMessage());
            case 1057:
                return new PasswordExpired(e.getMessage());
            case 1058:
                return new ChangePasswordOnFirstLogin(e.getMessage());
            case 1059:
                return new SecurityPolicyViolation(e.getMessage());
            case 1060:
                return new ProRequestAlreadySubmitted(e.getMessage());
            case 1061:
                return new AlreadyPro(e.getMessage());
            case 1062:
                return new ContractCannotBeChanged(e.getMessage());
            case 1063:
                return new ReadEwonConfigError(e.getMessage());
            case 1064:
                return new SmsByEmailNotAllowed(e.getMessage());
            case 1065:
                return new TwoFactorAuthenticationCodeRequired(e.getMessage());
            // Code 1066 has no case, so it reaches the default branch like any other unmatched
            // value.
            case 1067:
                return new TwoFactorAuthenticationNoMobilePhone(e.getMessage());
            case 1068:
                return new TwoStepAuthenticationCodeSendingProblem(e.getMessage());
            case 1069:
                return new SetMobileOnFirstLogin(e.getMessage());
            case 1070:
                return new SetMobileBackupOnFirstLogin(e.getMessage());
            case 1071:
                return new InvalidSmsVerificationCode(e.getMessage());
            case 1072:
                return new InvalidMobilePhoneNumber(e.getMessage());
            case 1073:
                return new TwoStepAuthenticationMaxSmsReached(e.getMessage());
            case 1074:
                return new LocationNotFoundError(e.getMessage());
            case 1075:
                return new InvalidState(e.getMessage());
            // 1100 is the highest mapped code. Codes 1076 to 1099, and anything above 1100, go to
            // the default branch.
            case 1100:
                return new InternalError(e.getMessage());
            // Any unmatched code, including zero or negative values, yields a plain
            // XmlRpcException built from the message only. The original code and cause of e are
            // not passed to it.
            default:
                return new XmlRpcException(e.getMessage());
        }
    }
}
