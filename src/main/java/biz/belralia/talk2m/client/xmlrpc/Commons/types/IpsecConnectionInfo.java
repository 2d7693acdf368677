package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

/**
 * The IPsec client of a user on one gateway, as Ipsec.getInfo reads it.
 */
public class IpsecConnectionInfo {

	private Integer gatewayId;
	private Integer clientId;

	/**
	 * Non-map input leaves both fields null; null fields are left out of toXmlRpcObj.
	 */
	public IpsecConnectionInfo(Object xmlObj) {
		if (xmlObj instanceof Map) {
			Map tmpObj = (Map) xmlObj;
			this.gatewayId = (Integer) tmpObj.get("gatewayId");
			this.clientId = (Integer) tmpObj.get("clientId");
		}
	}

	public Map toXmlRpcObj() {
		HashMap obj = new HashMap();
		if (this.gatewayId != null) {
			obj.put("gatewayId", this.gatewayId);
		}
		if (this.clientId != null) {
			obj.put("clientId", this.clientId);
		}
		return obj;
	}

	@Override
	public String toString() {
		return getClass().getName() + "={gatewayId=" + this.gatewayId + ", clientId=" + this.clientId + "}";
	}
}
