package biz.belralia.talk2m.client.xmlrpc.Users.impl;

import biz.belralia.talk2m.client.xmlrpc.Commons.exceptions.T2MExceptionFactory;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ApplicationInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.HistoryList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ListType;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.LogLinesBlock;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.NewUserParam;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.StringList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.TwoStepAuthenticationAuthorizedClientsList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserParam;
import biz.belralia.talk2m.client.xmlrpc.Users.User;
import biz.belralia.talk2m.client.xmlrpc.XmlRpcClient;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.common.XmlRpcInvocationException;

/**
 * Every method follows the same pattern. It builds "User.<method>" as the remote name, passes
 * arguments as a positional Object array, and converts invocation failures with
 * T2MExceptionFactory. Adding a method means keeping the array order identical to the remote
 * signature.
 */
public class UserImpl implements User {

    /**
     * This prefix forms every remote name, for example "User" + ".whoAmI" gives "User.whoAmI".
     * Changing it retargets every call in this class at once.
     */
    private String remoteClassName = "User";

    private XmlRpcClient client = null;

    /**
     * Constructor of {@code User} instances. Create a new instance of {@code User} using 
     * the {@link XmlRpcClient} passed as arguments.
     * 
     * @param client    The {@link XmlRpcClient} to use to perform XML-RPC calls
     */
    public UserImpl(XmlRpcClient client) {
        // The client is stored without a null check. A null client only fails on the first call,
        // with a NullPointerException from client.getClient().
        this.client = client;
    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#whoAmI(java.lang.String)
     */
    @Override
    public Integer whoAmI(String account) throws XmlRpcException {
        String methodName = remoteClassName + ".whoAmI";

        Object[] params = new Object[]{
                account
        };

        Object result = null;
        try {
            // Only XmlRpcInvocationException is converted by T2MExceptionFactory. Any other
            // XmlRpcException from execute propagates to the caller unchanged. Callers catching
            // the factory's exceptions will therefore not see those other errors.
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

        // The raw result is cast, so a non-Integer reply throws ClassCastException here, not
        // XmlRpcException. A null reply is returned as null.
        return (Integer) result;
    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#getInfo(java.lang.String, java.lang.Integer)
     */
    @Override
    public UserInfo getInfo(String account, Integer userId) throws XmlRpcException {
        String methodName = remoteClassName + ".getInfo";

        Object[] params = new Object[]{
                account,
                userId
        };

        Object result = null;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

        // The untyped reply is handed to UserInfo as-is; interpreting its structure is left to
        // that constructor.
        return new UserInfo(result);
    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#getInfos(java.lang.String, biz.belralia.talk2m.client.xmlrpc.Commons.types.ListType)
     */
    @Override
    public UserInfoList getInfos(String account, ListType typeOfList) throws XmlRpcException {
        String methodName = remoteClassName + ".getInfos";

        // typeOfList is converted before the request is built, so a null list type fails with
        // NullPointerException and no remote call is made.
        Object[] params = new Object[]{
                account,
                typeOfList.toXmlRpcObj()
        };

        Object result = null;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

        return new UserInfoList(result);
    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#add(java.lang.String, biz.belralia.talk2m.client.xmlrpc.Commons.types.NewUserParam)
     */
    @Override
    public Integer add(String account, NewUserParam userParam) throws XmlRpcException {
        String methodName = remoteClassName + ".add";

        // userParam.toXmlRpcObj() runs before the call, so a null userParam fails locally with
        // NullPointerException.
        Object[] params = new Object[]{
                account,
                userParam.toXmlRpcObj()
        };

        Object result = null;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

        // The returned ID comes from a cast of the raw reply. A reply of another type throws
        // ClassCastException after the remote add has already run.
        return (Integer) result;
    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#update(java.lang.String, java.lang.Integer, biz.belralia.talk2m.client.xmlrpc.Commons.types.UserParam)
     */
    @Override
    public void update(String account, Integer userId, UserParam userParam) throws XmlRpcException {
        String methodName = remoteClassName + ".update";

        // The order account, userId, userParam must match the remote positional signature.
        // userParam is converted first, so a null userParam fails before the request.
        Object[] params = new Object[]{
                account,
                userId,
                userParam.toXmlRpcObj()
        };

        try {
            // The reply of this call is discarded; success is signalled only by the absence of an
            // exception.
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#newPassword(java.lang.String, java.lang.String)
     */
    @Override
    public void newPassword(String account, String password) throws XmlRpcException {
        String methodName = remoteClassName + ".newPassword";

        Object[] params = new Object[]{
                account,
                password
        };

        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#setPassword(java.lang.String, java.lang.Integer, java.lang.String)
     */
    @Override
    public void setPassword(String account, Integer userId, String password) throws XmlRpcException {
        String methodName = remoteClassName + ".setPassword";

        // account, userId and password are sent in this order. The password is passed as given; no
        // local check is made on it.
        Object[] params = new Object[]{
                account,
                userId,
                password
        };

        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#setPasswordForceChange(java.lang.String, java.lang.Integer, java.lang.String)
     */
    @Override
    public void setPasswordForceChange(String account, Integer userId, String password) throws XmlRpcException {
        String methodName = remoteClassName + ".setPasswordForceChange";

        Object[] params = new Object[]{
                account,
                userId,
                password
        };

        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#setForceChangePassword(java.lang.String, java.lang.Integer)
     */
    @Override
    public void setForceChangePassword(String account, Integer userId) throws XmlRpcException {
        String methodName = remoteClassName + ".setForceChangePassword";

        Object[] params = new Object[]{
                account,
                userId
        };

        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#resetPassword(java.lang.String, java.lang.Integer)
     */
    @Override
    public void resetPassword(String account, Integer userId) throws XmlRpcException {
        String methodName = remoteClassName + ".resetPassword";

        Object[] params = new Object[]{
                account,
                userId
        };

        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#lostPassword(java.lang.String, java.lang.String)
     */
    @Override
    public void lostPassword(String account, String email) throws XmlRpcException {
        String methodName = remoteClassName + ".lostPassword";

        Object[] params = new Object[]{
                account,
                email
        };

        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#delete(java.lang.String, java.lang.Integer)
     */
    @Override
    public void delete(String account, Integer userId) throws XmlRpcException {
        String methodName = remoteClassName + ".delete";

        Object[] params = new Object[]{
                account,
                userId
        };

        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#enable(java.lang.String, java.lang.Integer)
     */
    @Override
    public void enable(String account, Integer userId) throws XmlRpcException {
        String methodName = remoteClassName + ".enable";

        Object[] params = new Object[]{
                account,
                userId
        };

        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#disable(java.lang.String, java.lang.Integer)
     */
    @Override
    public void disable(String account, Integer userId) throws XmlRpcException {
        String methodName = remoteClassName + ".disable";

        Object[] params = new Object[]{
                account,
                userId
        };

        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#getLog(java.lang.String, biz.belralia.talk2m.client.xmlrpc.Commons.types.ListType)
     */
    @Override
    public String getLog(String account, ListType typeOfList) throws XmlRpcException {
        String methodName = remoteClassName + ".getLog";

        Object[] params = new Object[]{
                account,
                typeOfList.toXmlRpcObj()
        };

        Object result = null;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

        // The reply is cast to String, so any other reply type throws ClassCastException. A null
        // reply is returned as null.
        return (String) result;
    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#getLogLines(java.lang.String, 
     *      biz.belralia.talk2m.client.xmlrpc.Commons.types.ListType, 
     *      biz.belralia.talk2m.client.xmlrpc.Commons.types.StringList, 
     *      java.lang.String, 
     *      java.lang.Integer)
     */
    @Override
    public LogLinesBlock getLogLines(String account, ListType typeOfList, StringList fields, String tokenSearch, Integer maxLines) throws XmlRpcException {
        String methodName = remoteClassName + ".getLogLines";

        // Order is account, list type, fields, tokenSearch, maxLines. typeOfList and fields are
        // dereferenced while the array is built, so a null for either throws NullPointerException
        // before any request is sent. tokenSearch and maxLines go out as given, including null.
        Object[] params = new Object[]{
                account,
                typeOfList.toXmlRpcObj(),
                fields.toXmlRpcObj(),
                tokenSearch,
                maxLines
        };

        Object result = null;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

        // The raw reply is passed to LogLinesBlock without inspection, so any mismatch in its
        // shape surfaces in that constructor.
        return new LogLinesBlock(result);
    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#getHistory(java.lang.String, biz.belralia.talk2m.client.xmlrpc.Commons.types.ListType)
     */
    @Override
    public HistoryList getHistory(String account, ListType typeOfList) throws XmlRpcException {
        String methodName = remoteClassName + ".getHistory";

        Object[] params = new Object[]{
                account,
                typeOfList.toXmlRpcObj()
        };

        Object result = null;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

        // The raw reply is wrapped by HistoryList, which is responsible for reading its contents.
        return new HistoryList(result);
    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#getApplicationSupportedByTunnel(java.lang.String, java.lang.Integer)
     */
    @Override
    public ApplicationInfoList getApplicationSupportedByTunnel(String account, Integer userId) throws XmlRpcException {
        String methodName = remoteClassName + ".getApplicationSupportedByTunnel";

        Object[] params = new Object[]{
                account,
                userId
        };

        Object result = null;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

        // The raw reply is wrapped by ApplicationInfoList without inspection here.
        return new ApplicationInfoList(result);
    }

    /**
     * {@inheritDoc}
     * 
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#updateLastQualityMeasure(java.lang.String, java.lang.String,
     *      java.lang.Double, java.lang.Double, java.lang.Double, java.lang.Double, java.lang.Double, java.lang.Double,
     *      java.lang.Double, java.lang.Double, java.lang.Double, java.lang.Double, java.lang.Double, java.lang.Double,
     *      java.lang.String)
     */
    @Override
    public void updateLastQualityMeasure(String account, String deviceId, Double measure1, Double measure2, Double measure3, Double measure4, Double measure5,
            Double measure6, Double measure7, Double measure8, Double measure9, Double measure10, Double measure11, Double measure12, String note)
            throws XmlRpcException {
        String methodName = remoteClassName + ".updateLastQualityMeasure";

        // The remote call is positional, with fifteen slots: account, deviceId, measure1 to
        // measure12 in order, then note. The twelve measures are all Double, so swapping two of
        // them still compiles and is sent without error, but the values land in the wrong slots.
        Object[] params = new Object[]{
                account,
                deviceId,
                measure1,
                measure2,
                measure3,
                measure4,
                measure5,
                measure6,
                measure7,
                measure8,
                measure9,
                measure10,
                measure11,
                measure12,
                note
        };

        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

    }

    /**
     * A two step authentication "authorized clients" refers to a specific client (web browser for example)
     * that was connected once and that was trusted by the user. Next time the user tries to log in to talk2m
     * using this client (that can be identified thanks to a cookie for example), it won't be requested to
     * type the verification code received by SMS or email again.
     * <br>
     * This method returns the authorized clients of the user.
     * 
     * @param account
     * @param user
     * @throws XmlRpcException
     */
    @Override
    public TwoStepAuthenticationAuthorizedClientsList getAuthorizedClients(String account, Integer user) throws XmlRpcException {
        String methodName = remoteClassName + ".getAuthorizedClients";

        // The second argument is a user ID, sent in the position after the account.
        Object[] params = new Object[]{
                account,
                user
        };

        Object result = null;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

        // The raw reply is wrapped without inspection; parsing is left to the list constructor.
        return new TwoStepAuthenticationAuthorizedClientsList(result);
    }

    /**
     * A two step authentication "authorized clients" refers to a specific client (web browser for example)
     * that was connected once and that was trusted by the user. Next time the user tries to log in to talk2m
     * using this client (that can be identified thanks to a cookie for example), it won't be requested to
     * type the verification code received by SMS or email again. Resetting the authorized clients force the user
     * to type the authorization code the next time he tries to log in with a given agent (cookie).
     * 
     * @param account
     * @param user
     * @throws XmlRpcException
     */
    @Override
    public void resetAuthorisedClients(String account, Integer user) throws XmlRpcException {
        // The remote name is sent verbatim, so the spelling "Authorised" here and "Authorized" in
        // getAuthorizedClients must each stay as written. Aligning them would target a different
        // remote method name.
        String methodName = remoteClassName + ".resetAuthorisedClients";

        Object[] params = new Object[]{
                account,
                user
        };

        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

    }

    /**
     * Create a new user based on the properties another existing user.
     * 
     * @param account               The name of the account whom is modified
     * @param userId                The Id of the user to be duplicated
     * @param userName              The name of the newly created user
     * @param email                 The email address of the newly created user
     * 
     * @return                      The ID of the new user
     * 
     * @throws XmlRpcException
     */
    @Override
    public Integer duplicateUser(String account, Integer userId, String userName, String email) throws XmlRpcException {
        String methodName = remoteClassName + ".duplicateUser";

        // The order must be account, source userId, new userName, new email. userName and email
        // are both String, so swapping them compiles and is sent unchanged.
        Object[] params = new Object[]{
                account,
                userId,
                userName,
                email
        };

        Object result = null;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

        // The new user's ID is read by casting. A reply that is not an Integer throws
        // ClassCastException instead of returning.
        return (Integer) result;
    }

    /**
     * Send a verification code by SMS
     * 
     * @param account
     * @param mobile
     * @throws XmlRpcException
     */
    @Override
    public void sendMobileVerificationSms(String account, String mobile) throws XmlRpcException {
        String methodName = remoteClassName + ".sendMobileVerificationSms";

        Object[] params = new Object[]{
                account,
                mobile
        };

        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
    }

    /**
     * Verify the received verification code
     * 
     * @return                      The information of the user
     * @throws XmlRpcException
     */
    @Override
    public UserInfo modifyMobileAndVerify(String account, String mobile, Boolean smsOrEmail, String verificationCode) throws XmlRpcException {
        String methodName = remoteClassName + ".modifyMobileAndVerify";

        // Order is account, mobile, smsOrEmail, verificationCode. mobile and verificationCode are
        // both String, so swapping them compiles but sends each value in the other's slot.
        Object[] params = new Object[]{
                account,
                mobile,
                smsOrEmail,
                verificationCode
        };

        Object result = null;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

        return new UserInfo(result);
    }

    /**
     * Returns the count reported by the remote "User.getRemainingSmsVerificationAttempts" method
     * for this account and mobile. The value is cast, so a non-Integer reply throws
     * ClassCastException.
     */
    @Override
    public Integer getRemainingSmsVerificationAttempts(String account, String mobile) throws XmlRpcException {
        String methodName = remoteClassName + ".getRemainingSmsVerificationAttempts";

        Object[] params = new Object[]{
                account,
                mobile
        };

        Object result = null;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

        return (Integer) result;
    }

}
