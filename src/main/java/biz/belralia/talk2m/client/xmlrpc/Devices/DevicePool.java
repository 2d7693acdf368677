package biz.belralia.talk2m.client.xmlrpc.Devices;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.DevicePoolInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DevicePoolInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DevicePoolParam;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ListType;

import org.apache.xmlrpc.XmlRpcException;

/**
 * Remote operations on device pools, each taking the session identifier first and failing with an
 * XmlRpcException. add returns the new pool's identifier, and that identifier is what delete,
 * update, getInfo and the device membership methods take as poolId. addDevice and removeDevice act
 * on one device. addDevices and removeDevices take a ListType of device identifiers, so several
 * devices can be handled in one call. Following the formula in the add documentation, a matrix
 * pool with optionFirstMin 1 and optionFirstMax 3 has optionFirstNumber 3 - 1 + 1 = 3. With
 * optionSecondMin 0 and optionSecondMax 4, optionSecondNumber is 4 - 0 + 1 = 5.
 */
public interface DevicePool
{
	/**
	 * Adds a new Device Pool to the database <br>
	 * Depending on type of the pool provided, parameter are understood differently <br>
	 * -- In case of <b>List Pool</b> : only the accountID field is used to determine the owner of the pool, all rest is ignored <br>
	 * <br>
	 * -- In case of <b>Matrix Pool</b>: optionFirstType=number; opitonSecondtype= number define the dimension of the matrix.
	 * optionFirstNumber, optionFirstMin, optionFirstMax are copied from first column of the matrix.
	 * optionSecondNumber, optionSecondMin, optionSecondMax are copied from first row of the matrix.
	 * Other arrays are ignored.<br>
	 * Dimension of the Matrix is then:
     * <br>optionFirstNumber=optionFirstMax-optionFirstMin+1 and optionSecondNumber=optionSecondMax-optionSecondMin+1
	 * <br>optionFirstNumber is the size id the first column
	 * <br>optionSecondNumber is the size of the first line (including item in [0,0] position)
	 * optionFirstNumber numbers are written in optionFirstValues[i] and optionFirstLabels[i] for i=[0,optionFirstNumber]
	 * optionSecondNumber numbers are written in optionSecondValues[i] and optionSecondLabels[i] for i=[0,optionSecondNumber]
	 * Other columns/rows values are not filled in NewDevicePoolParam
	 * Other arrays are ignored.
	 * <br>In this case, every pool are empty (no device in) and for i=[0,optionFirstNumber] and i=[0,optionSecondNumber]
	 * the field Device_pool_matrix.Name=optionFirstLabels[i]/optionSecondLabels[i]
	 * <br><br>
	 * -- In case of <b>Xml or String Pool</b> : only the format, accountID and data fields are used. All rest is ignored
	 *
	 * @param sessionId : the session identyfier
	 * @return the new device pool identifier
	 */
	public Integer add(String sessionId, DevicePoolParam pool, Integer accountId) throws XmlRpcException;

	/**
	 * Deletes an already existing Device Pool from the database.<br>
	 * <br>XXX User must have full right anywhere in the account tree to delete anywhere in the account tree.<br>
	 * @param sessionId the session identifier
	 * @param poolId : the device pool identifier
	 */
	public void delete(String sessionId, Integer poolId) throws XmlRpcException;

	/**
	 * Updates a particular information about the device pool.<br>
	 * NOTE: the current device pool type (<code>U_DevicePool_Type</code>) cannot be modified.
	 *
	 * <p>XXX User must have full right anywhere in the account tree to delete anywhere in the account tree.</p>
	 *
	 * @param sessionId : the session identifier
	 * @param pool : the information to be updated
 */
	public void update(String sessionId, Integer poolId, DevicePoolParam pool) throws XmlRpcException;


	/**
	 * Gives a list of existing device pool identifiers <br>
	 * <br>XXX User must have full rights anywhwer in the account tree.
	 *
	 * @param sessionId the session identifier
	 * @return the Returned list of device pool identifiers.
 	 * Can be one of the values of the <code>Tag</code> enumeration list.
 	 * If search for empty pool, the set of devices inside every pool will be empty.
 	 * <br>XXX In case where search is not done via token, the set of devices is always virtual and empty
	 */
	public DevicePoolInfoList getInfos(String sessionId, ListType filter) throws XmlRpcException;

	/**
	 * Gives the information about the selected device pool
	 * <br>XXX User must have full rights anywhere in the account tree.
	 *
	 * @param sessionId : the session identifier
	 * @param poolId : the selected device pool identifier
	 * @return : return DevicePoolInfo object with all the information about the selected device pool.
	 * If device pool has type = MATRIX pool Type, than DevicePoolInfo.Id >0 and other fields are filled with informations of selected devive pool.
	 * If device pool has type = MatrixMain pool Type, thant DevicePoolInfo.Id=0 and field DevicePoolInfo.Name="Matrix main page" and
	 * the fieds U_DevicePool_Matrix.first... and U_DevicePool_Matrix.second.. and all the lists of devices are empty
	 * <br>XXX Device pool has inside the set of devices belonging to it that are ones to which
	 * the current account is granted rights to and are ones satisfying the current application
	 * restrictions.<br>
	 * XXX In case of no-account warning license, the set of devices
	 * inside the pool will be virtual and always empty.
 	 */
	public DevicePoolInfo getInfo(String sessionId, Integer poolId) throws XmlRpcException;

	/**
	 * Returns the list of expected token for the given pool
	 * @param sessionId
	 * @return
	 * @throws XmlRpcException
	 */
	public ListType getList(String sessionId) throws XmlRpcException;

	/**
	 * Puts a new device inside the given device pool
	 *
	 * @param sessionId : the session identifier
	 * @param poolId : the device pool identifier
	 * @param deviceId : the device identifier
	 */
	public void addDevice(String sessionId, Integer poolId, Integer deviceId) throws XmlRpcException;
	
	/**
	 * Removes the device from the given device pool
	 *
	 * @param sessionId : the session identifier
	 * @param poolId : the device pool identifier
	 * @param deviceId : the device identifier
	 */
	public void removeDevice(String sessionId, Integer poolId, Integer deviceId) throws XmlRpcException;
	
	/**
	 * Puts new devices inside the given poll pool.
	 *
	 * @param sessionId : the session identifier
	 * @param poolId : the device pool identifier
	 * @param deviceIds : the list of devices to be put inside the polls
	 * First check is done to assure that every device corresponds to user request criteria.
	 * If some of devices failed on this criteria, they are skipped and added to set nokIds and ewonIds.
	 */
	public void addDevices(String sessionId, Integer poolId, ListType deviceIds) throws XmlRpcException;

	/**
	 * Removes the given devices from the given device pool.
	 *
	 * @param sessionId : the session identifier
	 * @param poolId : the device pool identifier
	 * @param deviceIds : the list of devices to be removed from the pool.
	 */
	public void removeDevices(String sessionId, Integer poolId, ListType deviceIds) throws XmlRpcException;

}
