/*
 * Holds three strings, a root CA, a certificate and a private key, moved to and from an XML-RPC
 * map under the keys "ca", "cert" and "pvk". Construction, map conversion, equality, hashing and
 * printing all cover those three fields.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class UserCertificate {
	
	private String ca;
	private String cert;
	private String pvk;
	
	public UserCertificate() {
		this.ca = "";
		this.cert = "";
		this.pvk = "";

	}

	/**
	 * The raw Map is cast unchecked; a value that is not a String makes the field cast throw
	 * ClassCastException.
	 */
	@SuppressWarnings("unchecked")
    public UserCertificate(Object xrpcobj) {
		this.ca = "";
		this.cert = "";
		this.pvk = "";

		// For a Map argument all three fields are replaced, so a missing key leaves null instead
		// of the default.
		if( xrpcobj instanceof Map ) {
		    Map<String,Object> map = (Map<String,Object>)xrpcobj;
			this.ca          = ((String)map.get("ca"));            
            this.cert        = ((String)map.get("cert"));            
            this.pvk         = ((String)map.get("pvk"));
		}
	}
	/**
	 * Get ROOT CA
	 * 
	 * @return ROOT CA
	 */
	public String getCa() {
		return ca;
	}
	
	/**
	 * Set ROOT CA
	 * @param ca Root CA cert
	 */
	public void setCa(String ca) {
		this.ca = ca;
	}
	
	/**
	 * Get CERT 
	 * 
	 * @return PEM formatted certificate
	 */
	public String getCert() {
		return cert;
	}

	/**
	 * Set CERT
	 * 
	 * @param cert PEM formatted certificate 
	 */
	public void setCert(String cert) {
		this.cert = cert;
	}

	/**
	 * Get Private Key
	 * @return PEM formatted key
	 */
	public String getPvk() {
		return pvk;
	}

	/**
	 * set Private Key
	 * @param pvk PEM formatted key
	 */
	public void setPvk(String pvk) {
		this.pvk = pvk;
	}
	
	/**
	 * Only non-null fields become entries, so a map taken from one instance rebuilds an equal one
	 * through the Map constructor.
	 */
	public Map toXmlRpcObj() {
        HashMap<String,Object> map = new HashMap<String,Object>();
        
        if( this.ca    != null)     map.put("ca", this.ca);
        if( this.cert != null)      map.put("cert", this.cert);
        if( this.pvk != null)      map.put("pvk", this.pvk);
        
        return map;
    }
	
	/**
	 * A certificate with only ca set to "A" prints the class name followed by "={ca=A, }".
	 */
	@Override
	public String toString() 
    {
        StringBuilder sb = new StringBuilder();
        sb.append( getClass().getName() + "={");
        if( ca != null)    sb.append("ca=" + ca + ", ");
        if( cert != null)     sb.append("cert=" + cert + ", ");
        if( pvk != null)     sb.append("pvk=" + pvk + ", ");
        sb.append("}");
        return sb.toString();
        
    }
	
	@Override
	public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UserCertificate  )) {
            return false;
        }
        UserCertificate o = (UserCertificate)other;
        
        return new EqualsBuilder()
        .append(ca, o.ca)
        .append(cert, o.cert)
        .append(pvk, o.pvk)
        .isEquals();
    }
    
	/**
	 * With all three fields null the hash is 19 × 31 × 31 × 31 = 566029.
	 */
	@Override
	public int hashCode() {
        return new HashCodeBuilder(19, 31).
        		append(ca).
        		append(cert).
        		append(pvk).
                toHashCode();
    }
}
