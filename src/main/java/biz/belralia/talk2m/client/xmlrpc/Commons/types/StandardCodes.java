package biz.belralia.talk2m.client.xmlrpc.Commons.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Holds the code and name lists carried in one XML-RPC struct. A field is null only if it was set
 * so or built from a map lacking its key.
 */
public class StandardCodes {

	/** List of available country codes */
	private CodeList countryCodes = new CodeList();

	/** List of available language codes */
	private CodeList languageCodes = new CodeList();

	/** List of available company profiles */
	private StringList compnayProfiles = new StringList();

	/** List of available industry sectors */
	private StringList industrySectors = new StringList();

	/** Default public constructor */
	public StandardCodes() {
	}

	/**
	 * Creates {@link StandardCodes} object instantiated from the {@link Object} instance passed as parameter. Adequate
	 * for {@link HashMap} objects.
	 * 
	 * @param src
	 *        - If the source object is a {@link Map} containing the entries corresponding to the
	 *        {@link StandardCodes} object attributes names, they are parsed and assigned;<br>
	 *        Else, the created object is returned in the default state (attributes with their default values).
	 */
	public StandardCodes(Object src) {
		if (src instanceof Map<?, ?>) {

			Map<?, ?> hash = (Map<?, ?>) src;

			Object srcCountryCodes = hash.get("countryCodes");
			// A missing or null key sets the field to null rather than keeping the empty list.
			// toXmlRpcObj then leaves that key out.
			countryCodes = (srcCountryCodes == null ? null : new CodeList(srcCountryCodes));

			Object srcLanguageCodes = hash.get("languageCodes");
			languageCodes = (srcLanguageCodes == null ? null : new CodeList(srcLanguageCodes));

			// The key is spelled "CompnayProfiles", the same as the key written by toXmlRpcObj.
			// Changing only one side breaks the round trip. The same applies to "IndustrySectors".
			Object srcCompnayProfiles = hash.get("CompnayProfiles");
			compnayProfiles = (srcCompnayProfiles == null ? null : new StringList(srcCompnayProfiles));

			Object srcIndustrySectors = hash.get("IndustrySectors");
			industrySectors = (srcIndustrySectors == null ? null : new StringList(srcIndustrySectors));

		}
	}

	/** Gets {@link #countryCodes} attribute */
	public CodeList getCountryCodes() {
		return countryCodes;
	}

	/** Sets {@link #countryCodes} attribute */
	public void setCountryCodes(CodeList countryCodes) {
		this.countryCodes = countryCodes;
	}

	/** Gets {@link #languageCodes} attribute */
	public CodeList getLanguageCodes() {
		return languageCodes;
	}

	/** Sets {@link #languageCodes} attribute */
	public void setLanguageCodes(CodeList languageCodes) {
		this.languageCodes = languageCodes;
	}

	/** Gets {@link #compnayProfiles} attribute */
	public StringList getCompnayProfiles() {
		return compnayProfiles;
	}

	/** Sets {@link #compnayProfiles} attribute */
	public void setCompnayProfiles(StringList compnayProfiles) {
		this.compnayProfiles = compnayProfiles;
	}

	/** Gets {@link #industrySectors} attribute */
	public StringList getIndustrySectors() {
		return industrySectors;
	}

	/** Sets {@link #industrySectors} attribute */
	public void setIndustrySectors(StringList industrySectors) {
		this.industrySectors = industrySectors;
	}

	/** Creates a {@link HashMap} instance with this {@link StandardCodes} attributes */
	public Map<String, Object> toXmlRpcObj() {
		Map<String, Object> obj = new HashMap<String, Object>();

		// Nested lists are turned into their own XML-RPC form, so the map holds only plain maps,
		// arrays and scalars.
		if (countryCodes != null) {
			obj.put("countryCodes", countryCodes.toXmlRpcObj());
		}

		if (languageCodes != null) {
			obj.put("languageCodes", languageCodes.toXmlRpcObj());
		}

		if (compnayProfiles != null) {
			obj.put("CompnayProfiles", compnayProfiles.toXmlRpcObj());
		}

		if (industrySectors != null) {
			obj.put("IndustrySectors", industrySectors.toXmlRpcObj());
		}

		return obj;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append(getClass().getName() + "={");

		if (countryCodes != null) {
			sb.append("countryCodes=" + countryCodes.toString() + ", ");
		}
		if (languageCodes != null) {
			sb.append("languageCodes=" + languageCodes.toString() + ", ");
		}
		if (compnayProfiles != null) {
			sb.append("CompnayProfiles=" + compnayProfiles.toString() + ", ");
		}
		if (industrySectors != null) {
			sb.append("IndustrySectors=" + industrySectors.toString() + ", ");
		}

		// Any non-null field leaves a trailing ", " before the closing brace.
		return sb.append("}").toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof StandardCodes)) {
			return false;
		}
		StandardCodes rhs = (StandardCodes) obj;
		// StringList fields compare as LinkedList, element by element and in order. equals and
		// hashCode must list the same four fields.
		return new EqualsBuilder().append(countryCodes, rhs.countryCodes).append(languageCodes, rhs.languageCodes)
				.append(compnayProfiles, rhs.compnayProfiles).append(industrySectors, rhs.industrySectors).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(19, 31).append(countryCodes).append(languageCodes).append(compnayProfiles)
				.append(industrySectors).toHashCode();
	}

}
