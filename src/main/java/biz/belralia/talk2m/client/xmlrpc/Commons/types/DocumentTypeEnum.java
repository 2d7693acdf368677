package biz.belralia.talk2m.client.xmlrpc.Commons.types;

/**
 * Document type flag
 */
public class DocumentTypeEnum {

	/**
	 * The values are distinct bits, so they combine: DOC_PDF | DOC_XML is 9.
	 */
	public static final int DOC_PDF = 1;

	public static final int DOC_FINANCIAL = 2;

	/**
	 * Connection log
	 */
	public static final int DOC_CONNECTION_LOG = 4;

	/**
	 * xml document
	 */
	public static final int DOC_XML = 8;

}
