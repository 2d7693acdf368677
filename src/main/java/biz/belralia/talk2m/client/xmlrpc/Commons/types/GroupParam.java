package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

/**
 * The group data that UserGroup.update sends.
 */
public class GroupParam {

	private String name;
	private String description;

	/**
	 * Non-map input leaves both fields null; null fields are left out of toXmlRpcObj.
	 */
	public GroupParam(Object xmlObj) {
		if (xmlObj instanceof Map) {
			Map tmpObj = (Map) xmlObj;
			this.name = (String) tmpObj.get("name");
			this.description = (String) tmpObj.get("description");
		}
	}

	public Map toXmlRpcObj() {
		HashMap obj = new HashMap();
		if (this.name != null) {
			obj.put("name", this.name);
		}
		if (this.description != null) {
			obj.put("description", this.description);
		}
		return obj;
	}

	@Override
	public String toString() {
		return getClass().getName() + "={name=" + this.name + ", description=" + this.description + "}";
	}
}
