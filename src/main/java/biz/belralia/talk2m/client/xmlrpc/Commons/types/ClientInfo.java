package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Java representation of ClientInfo type from Commons API
 * 
 * @xmlrpc.type struct
 */
public class ClientInfo {

    /**
     * Unique ID identifying the current client instance.
     */
    private String uniqueID = "";

    /**
     * Version number of the client.
     */
    private String clientVersion = "";

    /**
     * Version of the XML-RPC interface used by the client.
     */
    private String interfaceVersion = "";

    /**
     * default constructor
     */
    public ClientInfo() {
        // empty
    }

    /**
     * assignment constructor
     */
    @SuppressWarnings("unchecked")
    public ClientInfo(Object xmlRpcObj) {
        // mapped assign
        if (xmlRpcObj instanceof Map) {
            // Only a Map input is decoded; anything else, null included, keeps the "" defaults.
            Map<?, ?> xmlRpcMap = (Map<?, ?>) xmlRpcObj;

            // A key absent from the map sets its field to null, replacing the "" default; a
            // non-String value throws ClassCastException.
            uniqueID = (String) xmlRpcMap.get("uniqueID");
            clientVersion = (String) xmlRpcMap.get("clientVersion");
            interfaceVersion = (String) xmlRpcMap.get("interfaceVersion");
        }
    }

    /**
     * getter for uniqueID
     * 
     * @return Unique ID identifying the current client instance.
     */
    public String getUniqueID() {
        return uniqueID;
    }

    /**
     * setter for uniqueID
     * 
     * @param uniqueID
     *            Unique ID identifying the current client instance.
     */
    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    /**
     * getter for clientVersion
     * 
     * @return Version number of the client.
     */
    public String getClientVersion() {
        return clientVersion;
    }

    /**
     * setter for clientVersion
     * 
     * @param clientVersion
     *            Version number of the client.
     */
    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    /**
     * getter for interfaceVersion
     * 
     * @return Version of the XML-RPC interface used by the client.
     */
    public String getInterfaceVersion() {
        return interfaceVersion;
    }

    /**
     * setter for interfaceVersion
     * 
     * @param interfaceVersion
     *            Version of the XML-RPC interface used by the client.
     */
    public void setInterfaceVersion(String interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
    }

    /**
     * get <code>Map</code> object
     * 
     */
    public Map<String, Object> toXmlRpcObj() {
        // Null fields are omitted rather than sent, so a round trip through the constructor turns
        // them back into null.
        Map<String, Object> xmlRpcMap = new HashMap<String, Object>();

        if (uniqueID != null) {
            xmlRpcMap.put("uniqueID", uniqueID);
        }
        if (clientVersion != null) {
            xmlRpcMap.put("clientVersion", clientVersion);
        }
        if (interfaceVersion != null) {
            xmlRpcMap.put("interfaceVersion", interfaceVersion);
        }

        return xmlRpcMap;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each field appended leaves a trailing ", ", e.g. "...ClientInfo={uniqueID=a, }"; with
        // all fields null it is "...ClientInfo={}".
        sb.append(getClass().getName() + "={");
        if (uniqueID != null) {
            sb.append("uniqueID=" + uniqueID + ", ");
        }
        if (clientVersion != null) {
            sb.append("clientVersion=" + clientVersion + ", ");
        }
        if (interfaceVersion != null) {
            sb.append("interfaceVersion=" + interfaceVersion + ", ");
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * @see org.apache.commons.lang3.builder.EqualsBuilder
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // instanceof rejects null and accepts subclasses.
        if (!(obj instanceof ClientInfo)) {
            return false;
        }
        ClientInfo o = (ClientInfo) obj;
        // The field list must match hashCode so that equal objects share a hash; EqualsBuilder
        // treats two nulls as equal.
        return new EqualsBuilder().append(uniqueID, o.uniqueID).append(clientVersion, o.clientVersion).append(interfaceVersion, o.interfaceVersion).isEquals();
    }

    /**
     * @see org.apache.commons.lang3.builder.HashCodeBuilder
     */
    @Override
    public int hashCode() {
        // Both seeds must be odd or HashCodeBuilder throws IllegalArgumentException; changing them
        // changes every hash value.
        return new HashCodeBuilder(19, 31).append(uniqueID).append(clientVersion).append(interfaceVersion).toHashCode();
    }

}
