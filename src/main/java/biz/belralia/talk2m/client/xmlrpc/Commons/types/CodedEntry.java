package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

/**
 * A code and its name, as in the country and language lists of StandardCodes.
 */
public class CodedEntry {

	private String code;
	private String name;

	/**
	 * Non-map input leaves both fields null; null fields are left out of toXmlRpcObj.
	 */
	public CodedEntry(Object xmlObj) {
		if (xmlObj instanceof Map) {
			Map tmpObj = (Map) xmlObj;
			this.code = (String) tmpObj.get("code");
			this.name = (String) tmpObj.get("name");
		}
	}

	public Map toXmlRpcObj() {
		HashMap obj = new HashMap();
		if (this.code != null) {
			obj.put("code", this.code);
		}
		if (this.name != null) {
			obj.put("name", this.name);
		}
		return obj;
	}

	@Override
	public String toString() {
		return getClass().getName() + "={code=" + this.code + ", name=" + this.name + "}";
	}
}
