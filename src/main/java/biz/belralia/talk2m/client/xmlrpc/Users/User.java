package biz.belralia.talk2m.client.xmlrpc.Users;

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

import org.apache.xmlrpc.XmlRpcException;

public interface User {

    /**
     * Adds a member (sub-user) to a user.
     *
     * @param sessionId Session ID.
     * @param userData User data.
     * @return User ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#getInfo
     */
    public Integer add(String sessionId, NewUserParam userData) throws XmlRpcException;

    /**
     * Modifies a user's properties.
     *
     * @param sessionId Session ID.
     * @param userId User ID.
     * @param userData User data.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     * @see biz.belralia.talk2m.client.xmlrpc.Users.User#getInfo
     */
    public void update(String sessionId, Integer userId, UserParam userData) throws XmlRpcException;

    /**
     * Deletes a user.
     *
     * @param sessionId Session ID.
     * @param userId User ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void delete(String sessionId, Integer userId) throws XmlRpcException;

    /**
     * Disables a user.
     *
     * @param sessionId Session ID.
     * @param userId User ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void disable(String sessionId, Integer userId) throws XmlRpcException;

    /**
     * Enables a disabled user.
     *
     * @param sessionId Session ID.
     * @param userId User ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void enable(String sessionId, Integer userId) throws XmlRpcException;

    /**
     * Duplicates a user.
     *
     * @param sessionId Session ID.
     * @param userId ID of the user to duplicate.
     * @param userName User name of the new user.
     * @param email E-mail of the new user.
     * @return New user ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public Integer duplicateUser(String sessionId, Integer userId, String userName, String email) throws XmlRpcException;

    /**
     * Reports a lost password for the given user name.
     *
     * @param sessionId Session ID.
     * @param userName User name.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    @Deprecated
    public void lostPassword(String sessionId, String userName) throws XmlRpcException;

    /**
     * Resets a user password.
     *
     * @param sessionId Session ID.
     * @param userId User ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    @Deprecated
    public void resetPassword(String sessionId, Integer userId) throws XmlRpcException;

    /**
     * Sets a password for a user.
     *
     * @param sessionId Session ID.
     * @param userId User ID.
     * @param password New password.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void setPassword(String sessionId, Integer userId, String password) throws XmlRpcException;

    /**
     * Sets force change password flag for a user.
     *
     * @param sessionId Session ID.
     * @param userId User ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void setForceChangePassword(String sessionId, Integer userId) throws XmlRpcException;

    /**
     * Modifies a user's own password.
     *
     * @param sessionId Session ID.
     * @param password New password.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void newPassword(String sessionId, String password) throws XmlRpcException;

    /**
     * Sets a user's password with a forced change.
     *
     * @param sessionId Session ID.
     * @param userId User ID.
     * @param password New password.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void setPasswordForceChange(String sessionId, Integer userId, String password) throws XmlRpcException;

    /**
     * Gets the number of remaining SMS verification attempts.
     *
     * @param sessionId session ID
     * @param userName user name
     * @return The number of remaining SMS verification attempts.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public Integer getRemainingSmsVerificationAttempts(String sessionId, String userName) throws XmlRpcException;
    
    /**
     * Returns information about a user.
     *
     * @param sessionId Session ID.
     * @param userId User ID.
     * @return User info.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public UserInfo getInfo(String sessionId, Integer userId) throws XmlRpcException;
    
    /**
     * Returns information about a list of users.
     *
     * @param sessionId Session ID.
     * @param listType List type ID.
     * @return User list.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public UserInfoList getInfos(String sessionId, ListType listType) throws XmlRpcException;
    
    /**
     * Returns the applications supported by the tunnel for the specified user.
     *
     * @param sessionId session id
     * @param userId user id
     * @return Application info list.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public ApplicationInfoList getApplicationSupportedByTunnel(String sessionId, Integer userId) throws XmlRpcException;

    /**
     * Returns the clients authorized for the given user.
     * 
     * @param sessionId Session ID.
     * @param userId User ID.
     * @return A TwoStepAuthenticationAuthorizedClientsList object.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public TwoStepAuthenticationAuthorizedClientsList getAuthorizedClients(String sessionId, Integer userId) throws XmlRpcException;

    /**
     * Remove all the authorized clients on the given user.
     *
     * @param sessionId Session ID.
     * @param userId User ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
     public void resetAuthorisedClients(String sessionId, Integer userId) throws XmlRpcException;
     
    /**
     * Returns the history of actions of the account.
     *
     * @param sessionId Session ID.
     * @param listType List type ID.
     * @return History.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    @Deprecated
    public HistoryList getHistory(String sessionId, ListType listType) throws XmlRpcException;

    /**
     * Returns the log of actions of the account.
     *
     * @param sessionId Session ID.
     * @param listType List type ID.
     * @return event log
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    @Deprecated
    public String getLog(String sessionId, ListType listType) throws XmlRpcException;

    /**
     * Returns lines from the log.
     *
     * @param sessionId Session ID.
     * @param listType List type ID.
     * @param outputFields List of output fields.
     * @param filterString Filter string.
     * @param sortField Field used to sort the log data.
     * @return log lines
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public LogLinesBlock getLogLines(String sessionId, ListType listType, StringList outputFields,
                                    String filterString, Integer sortField) throws XmlRpcException;

    /**
     * Returns the ID of the user corresponding to the session ID.
     *
     * @param sessionId Session ID.
     * @return User ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public Integer whoAmI(String sessionId) throws XmlRpcException;

    /**
     * Sends a mobile verification SMS.
     *
     * @param sessionId login session id
     * @param mobile user mobile phone number.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void sendMobileVerificationSms(String sessionId, String mobile) throws XmlRpcException;

    /**
     * Updates or verifies the mobile phone number of the user.
     * 
     * @param sessionId session id
     * @param mobile the mobile phone number to set or verify
     * @param verify whether the number is to be verified rather than updated.
     * @param code the sms code
     * @return User info.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred
     */
    public UserInfo modifyMobileAndVerify(String sessionId, String mobile, Boolean verify, String code) throws XmlRpcException;

    /**
     * Update last quality measure for given user.
     *
     * @param sessionId Session ID.
     * @param userName user name
     * @param resolvedAlarmCount resolvedAlarmCount
     * @param acceptedAlarmCount acceptedAlarmCount
     * @param ignoredAlarmCount ignoredAlarmCount
     * @param avgResolveTime avgResolveTime
     * @param openedAlarmCount openedAlarmCount
     * @param pendingAlarmCount pendingAlarmCount
     * @param reassignedAlarmCount reassignedAlarmCount
     * @param avgAcceptationTime avgAcceptationTime
     * @param photoCommentsPercent photoCommentsPercent
     * @param avgSelfAssignationTime avgSelfAssignationTime
     * @param avgMobileListDuration avgMobileListDuration
     * @param rejectedAlarmCount rejectedAlarmCount
     * @param comment comment
     * 
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void updateLastQualityMeasure(String sessionId, String userName, Double resolvedAlarmCount, Double acceptedAlarmCount,
            Double ignoredAlarmCount, Double avgResolveTime, Double openedAlarmCount, Double pendingAlarmCount, Double reassignedAlarmCount,
            Double avgAcceptationTime, Double photoCommentsPercent, Double avgSelfAssignationTime, Double avgMobileListDuration,
            Double rejectedAlarmCount, String comment) throws XmlRpcException;
}
