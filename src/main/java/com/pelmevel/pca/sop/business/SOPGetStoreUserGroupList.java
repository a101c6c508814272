package com.pelmevel.pca.sop.business;

import com.pelmevel.pca.sop.business.common.SOPAPIBase;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.rmi.RemoteException;

import org.w3c.dom.Document;

/**
 * This file calls the listUserGroup API
 */
public class SOPGetStoreUserGroupList extends SOPAPIBase {

	// member variables

	private static YFCLogCategory cat = YFCLogCategory
			.instance(SOPGetCountResultListForStore.class);

	/**
	 * Set in init and used for the listUserGroup call; null means no template is passed.
	 */
	YFCDocument templateDoc = null;

	/**
	 * After calling to the validation methods, it passes the input to the
	 * listUserGroup API and returns the resulting document.
	 */
	public Document getStoreUserGroupList(YFSEnvironment oEnv, Document inDoc)
			throws IllegalArgumentException, RemoteException, YFSException {
		validateInputXml(YFCDocument.getDocumentFor(inDoc));
		init(oEnv, YFCDocument.getDocumentFor(inDoc));
		// The caller's input is passed to listUserGroup as it came in, without any change.
		YFCDocument outDoc = getUserGroups(YFCDocument.getDocumentFor(inDoc));
		return outDoc.getDocument();

	}

	/**
	 * This method validates the input XML.
	 *
	 * @param inXML
	 * @throws YFCException
	 */
	private void validateInputXml(YFCDocument inXML) {
		cat.debug("Validating Input XML");
		if (YFCObject.isVoid(inXML)) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Detailed Description",
					"Input document is either null or void.");
			throw ex;
		}
		YFCElement root = inXML.getDocumentElement();
		// Only the root tag is checked; no attribute, including Node, is required.
		if (!root.getTagName().equals("UserGroup")) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Expected Root Node", "UserGroup");
			throw ex;
		}
		cat.debug("Validated Input XML");
	}

	protected void init(YFSEnvironment env, YFCDocument inDoc) {
		oEnv = env;
		// Node may be absent, in which case the store number is set to the empty value read here.
		setStoreNo(  inDoc.getDocumentElement().getAttribute("Node"));
		Document doc = getTemplate("getStoreUserGroupList");
		templateDoc = doc != null ? YFCDocument.getDocumentFor(doc) : null;
	}

    /**
     * This method does call to listUserGroup API.
     *
     * @param inDoc
     * @return YFCDocument containing result from calling the API.
     */
	private YFCDocument getUserGroups(YFCDocument inDoc) {
		return YCPEntityApi.getInstance().invoke((YFSContext) oEnv,
				"listUserGroup", inDoc,(templateDoc != null?templateDoc.getDocumentElement():null));
	}

}
