package biz.belralia.talk2m.client.xmlrpc.Commons.types;

/**
 * The group data that UserGroup.add sends; the owner id goes beside it. Its fields are those of
 * GroupParam.
 */
public class NewGroupParam extends GroupParam {

	public NewGroupParam(Object xmlObj) {
		super(xmlObj);
	}
}
