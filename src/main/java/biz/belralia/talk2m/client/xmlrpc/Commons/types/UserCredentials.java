/*
 * Carries a login's username, password, account name and SMS code, and converts them to and from
 * the map form used for XML-RPC values. The Map constructor reads the four keys and toXmlRpcObj
 * writes them back, dropping null fields. toString hides both secret values, while equals and
 * hashCode still compare them.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class UserCredentials {

	private String username;
	private String password;
    private String accountName;
	private String smsCode;

	public UserCredentials() {
		super();
		this.username = "";
		this.password = "";
        this.accountName = "";
        this.smsCode = "";
	}

	/**
	 * A src that is not a Map, including null, keeps all four fields as empty strings.
	 */
	public UserCredentials(Object src) {
		super();

        this.username = "";
        this.password = "";
        this.accountName = "";
        this.smsCode = "";

		if (src instanceof Map) {
			final Map res = (Map) src;

			// Once src is a Map, a missing key leaves its field null instead of "", and
			// toXmlRpcObj then omits that key.
			this.username = (String) res.get("username");
			this.password = (String) res.get("password");
            this.accountName = (String) res.get("accountName");
            this.smsCode = (String) res.get("smsCode");
		}
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    /**
     * Unlike toString, this map carries password and smsCode as given, because the XML-RPC request
     * needs the actual values.
     */
    public Map toXmlRpcObj() {
		final Map res = new HashMap();

		if (this.username != null) {
			res.put("username", this.username);
		}

		if (this.password != null) {
			res.put("password", this.password);
		}


        if (this.accountName != null) {
            res.put("accountName", this.accountName);
        }

        if (this.smsCode != null) {
            res.put("smsCode", this.smsCode);
        }

		return res;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();

		builder.append(this.getClass().getName() + "={");

		if (this.username != null) {
			builder.append("username=" + this.username + ", ");
		}

		// Secrets are masked so the text can be logged safely
		if (this.password != null) {
			builder.append("password= OBFUSCATED , ");
		}

        if (this.accountName != null) {
            builder.append("accountName=" + this.accountName + ", ");
        }

        // smsCode gets the same fixed placeholder as password, so the text only shows whether each
        // secret is non-null.
        if (this.smsCode != null) {
            builder.append("smsCode= OBFUSCATED , ");
        }

        
		builder.append("}");

		return builder.toString();
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;

		if (!(other instanceof UserCredentials))
			return false;

		final UserCredentials credentials = (UserCredentials) other;

		// Both secrets take part, so two credentials that differ only in smsCode are not equal,
		// and hashCode uses the same four fields.
		return new EqualsBuilder().
				append(this.username, credentials.username).
				append(this.password, credentials.password).
                append(this.accountName, credentials.accountName).
                append(this.smsCode, credentials.smsCode).
				isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(19, 31).
				append(this.username).
				append(this.password).
                append(this.accountName).
                append(this.smsCode).
		    	toHashCode();
	}

}
