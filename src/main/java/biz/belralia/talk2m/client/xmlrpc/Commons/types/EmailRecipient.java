package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

/**
 * An e-mail address that offline notifications are sent to, with its language.
 */
public class EmailRecipient {

	private String email;
	private String language;

	/**
	 * Non-map input leaves both fields null; null fields are left out of toXmlRpcObj.
	 */
	public EmailRecipient(Object xmlObj) {
		if (xmlObj instanceof Map) {
			Map tmpObj = (Map) xmlObj;
			this.email = (String) tmpObj.get("email");
			this.language = (String) tmpObj.get("language");
		}
	}

	public Map toXmlRpcObj() {
		HashMap obj = new HashMap();
		if (this.email != null) {
			obj.put("email", this.email);
		}
		if (this.language != null) {
			obj.put("language", this.language);
		}
		return obj;
	}

	@Override
	public String toString() {
		return getClass().getName() + "={email=" + this.email + ", language=" + this.language + "}";
	}
}
