package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Iterator;

/**
 * This class contains business logic for creating and updating
   Association relationships in the system
 */
public class YCDManageAssociationRelationship {

	/**
	 * API names used for keyed updates and for new records.
	 */
	public static final String MODIFY_Accociation_Relationship_API = "modifyAsscRelationship";

	public static final String CREATE_Accociation_Relationship_API = "createAsscRelationship";
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDManageAssociationRelationship.class.getName());

   /**
     * 	   This  method creates or updates the Association Relationship
     * 	   records based on the input.
     *
     * <pre>
     *
     *
     * <b>Sample Input Xml</b> :
     *
     * <AsscRelationshipList>
     * 			<AsscRelationship AsscRelationshipKey="" EnterpriseCode="" AssociationType ="" RelationshipType="" ShowInUI="" Function=""/>
     * </AsscRelationshipList>
     *
     * <b>Input Attributes</b> :
     * AsscRelationshipList - Surrogate xml to send the list of relationships for an association.
	 * AsscRelationshipKey - Unique Key to identitify a relationshipKey
	 * EnterpriseCode - Enterprise to which the association is tied to
	 * AssociationType - Association to which the relationship is tied to
	 * RelationshipType - Relationship which is tied to an association
     * ShowInUI -  flag to indicate whether to show in UI or not.
	 * Function - a relationship is only created when ShowInUI = Y and either
	 * 	Function = REPLACE or a RelationshipType is given.
	 *
     * <b>Actions</b>
     * <ul>
     *    <li>Create - Given that AsscRelationshipKey is not passed, the record is created.</li>
	 *    <li>Modify - Given that AsscRelationshipKey is passed, the record is modified.</li>
     * </ul>
     */
	public YFCDocument manageAssociationRelationshipList (YFSEnvironment env, YFCDocument inXML) {

		// Results of every create or modify call are collected under one AsscRelationshipList root
		// in input order.
		YFCDocument outXML = YFCDocument.createDocument("AsscRelationshipList");
		YFCElement inputXml = inXML.getDocumentElement();

		String rootName = inputXml.getNodeName();
		YFCDocument outDoc = null;
		YFSContext ctx = (YFSContext) env;
		YFCDocument apiDoc = null;
		YFCElement elem = null;
		// Fails before any record is touched when the root is not AsscRelationshipList.
		if(!YFCCommon.equals(rootName, "AsscRelationshipList")){
				YFCException e = new YFCException("YCD00004");
				e.setAttribute("API", "manageAssociationRelationship");
				e.setAttribute("Expected", "AsscRelationshipList");
				e.setAttribute("Received", inXML.getDocumentElement()
						.getNodeName());
				throw e;
		}
		YFCDocument templateDoc = YCDFoundationBridge.getInstance()
		.getAPITemplate(ctx, "manageAssociationRelationship" , null , null);
		// Only the AsscRelationship child of the manageAssociationRelationship template is passed
		// to each call.
		YFCElement templateDocForApi = templateDoc.getDocumentElement();
		templateDocForApi = templateDocForApi
		.getChildElement("AsscRelationship");
		Iterator i =inputXml.getChildren();
		while(i.hasNext()){

			elem = (YFCElement)i.next();
			String relationShipType = elem.getAttribute("RelationshipType");
			String enterpriseCode = elem.getAttribute("EnterpriseCode");
			String function = elem.getAttribute("Function");
			String showInUI = elem.getAttribute("ShowInUI");
			String associationType = elem.getAttribute("AssociationType");
		// Validation runs per element, so a bad element throws after earlier elements were already
		// created or modified; there is no rollback here.
		if (YFCCommon.isVoid(enterpriseCode)) {
			YFCException e = new YFCException("YCD00050");
			e.setAttribute("API", "manageAssociationRelationship");
			throw e;
		}

		if (YFCCommon.isVoid(associationType)) {
			YFCException e = new YFCException("YCD00048");
			e.setAttribute("API", "manageAssociationRelationship");
			throw e;
		}
		// A missing ShowInUI or ShowInUI="N" lets RelationshipType and Function be empty; any
		// other ShowInUI value requires both.
		if (YFCCommon.isVoid(relationShipType)
				&& !YFCCommon.isVoid(showInUI) && !YFCCommon.equals(showInUI, "N")) {
			YFCException e = new YFCException("YCD00049");
			e.setAttribute("API", "manageAssociationRelationship");
			throw e;
		}
		if (YFCCommon.isVoid(function) && !YFCCommon.isVoid(showInUI) && !YFCCommon.equals(showInUI, "N")) {
			YFCException e = new YFCException("YCD00051");
			e.setAttribute("API", "manageAssociationRelationship");
			throw e;
		}
			// Each element is copied into its own document so the API gets a single
			// AsscRelationship root.
			apiDoc = YFCDocument.createDocument();
			YFCElement root = apiDoc.importNode(elem,true);
			apiDoc.appendChild(root );
			// Without a key a record is created only when canCreateAssociation allows it;
			// otherwise the element is skipped silently and gives no output entry.
			if(YFCCommon.isVoid(elem.getAttribute("AsscRelationshipKey"))){
				if(canCreateAssociation(showInUI, relationShipType, function)){
					outDoc = YCPEntityApi.getInstance().invoke(ctx, CREATE_Accociation_Relationship_API, apiDoc,templateDocForApi);
					if(outDoc !=null){
						outXML.getDocumentElement().importNode(outDoc.getDocumentElement());
					}
				}
			}else{
				// A keyed element is always modified, whatever ShowInUI or Function say.
				outDoc = YCPEntityApi.getInstance().invoke(ctx, MODIFY_Accociation_Relationship_API, apiDoc,templateDocForApi);
				if(outDoc !=null){
					outXML.getDocumentElement().importNode(outDoc.getDocumentElement());
				}
			}
		}
		return outXML;
	}

	/**
	 * True only for ShowInUI="Y" with Function="REPLACE" or with a non-empty RelationshipType.
	 * Example: ShowInUI=Y, Function=ADD, RelationshipType empty gives false.
	 */
	private boolean canCreateAssociation(String showInUI, String relationShipType, String function){
		if(YFCCommon.equals("Y", showInUI)){
			if(YFCCommon.equals("REPLACE", function))
			    return true;
			if((!YFCCommon.equals("REPLACE", function) && !YFCCommon.isVoid(relationShipType)))
				return true;
			else
				return false;
		}else{
			return false;
		}
	}

}
