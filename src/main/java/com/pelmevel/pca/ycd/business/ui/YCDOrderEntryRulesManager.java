/*
 * Loads and saves order-entry item association rules by sending XML documents to platform entity
 * APIs. getOrderEntryRulesDetail and modifyOrderEntryRulesDetail both append an
 * association-relationship list and the ITEM_ASSOCN_TYPE common codes under the root of a
 * caller-supplied output document. On the modify path, the posted list first goes through
 * actModifyAssocRelationshipList, which creates or modifies each row. getTableData merges the
 * common codes with the stored relationships, adding a default row for each code that has none.
 * getCustomerUserGroupList resolves an organization's customer master organization and lists its
 * external user groups.
 */
package com.pelmevel.pca.ycd.business.ui;

import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class YCDOrderEntryRulesManager {

	public static final String GET_Association_Relationship_LIST_API= "listAsscRelationship";
	public static final String GET_Common_Code_LIST_API= "listCommonCode";
	public static final String MODIFY_Accociation_Relationship_API="modifyAsscRelationship";
	public static final String CREATE_Accociation_Relationship_API="createAsscRelationship";
	private static YFCLogCategory _cat = YFCLogCategory.instance(YCDOrderEntryRulesManager.class);

	
	/**
	 * The result is ruleOutputDoc itself, changed in place; the calling organization is read from
	 * the root of inDoc.
	 */
	public YFCDocument getOrderEntryRulesDetail(YFCDocument inDoc,YCPContext ctx,YFCDocument ruleOutputDoc)
	{
	   
	     // Returns null before any API call when no output document is supplied, because there
	     // would be nothing to append the results to.
	     if(YFCObject.isVoid(ruleOutputDoc))
			  return null;
	        
	      //Fetch Order Entry Rule details through listAsscRelationship API
	   	  String orgCode=inDoc.getDocumentElement().getAttribute("CallingOrganizationCode");
		  // Only the calling organization filters this query; unlike getTableData, no DocumentType
		  // is set, so relationships for every document type of that organization come back.
		  YFCDocument assocRelationshipInDoc=YFCDocument.getDocumentFor("<AsscRelationship CallingOrganizationCode=\"\"/>");
		  YFCElement elem=assocRelationshipInDoc.getDocumentElement();
		  elem.setAttribute("CallingOrganizationCode",orgCode);
		  YFCElement templateDoc=YFCDocument.getDocumentFor("<AsscRelationship CallingOrganizationCode=\"\" AsscRelationshipKey=\"\" AssociationType=\"\" RelationshipType=\"\" ShowInUI=\"\" InventoryChkRequired=\"\" Function=\"\" />").getDocumentElement();
		  YFCDocument outDoc=YCPEntityApi.getInstance().invoke(ctx,GET_Association_Relationship_LIST_API,assocRelationshipInDoc,templateDoc);
		  // The returned list root becomes a child of ruleOutputDoc's root, so the relationship
		  // list and the common-code list end up side by side; a void result adds nothing.
		  if(!YFCObject.isVoid(outDoc)) 
		    ruleOutputDoc.getDocumentElement().importNode(outDoc.getDocumentElement());
		   
		   //Fetch item association type common codes
		     YFCDocument commonCodeInDoc=YFCDocument.getDocumentFor("<CommonCode CodeType=\"\" CallingOrganizationCode=\"\"/>");
		     YFCElement commonCodeElem=commonCodeInDoc.getDocumentElement();
		     commonCodeElem.setAttribute("CodeType","ITEM_ASSOCN_TYPE");		   
		     commonCodeElem.setAttribute("CallingOrganizationCode",orgCode);
		     YFCElement commonCodeTemplateDoc=YFCDocument.getDocumentFor("<CommonCode CodeType=\"\" CodeLongDescription=\"\" CodeShortDescription=\"\" CodeValue=\"\" CommonCodeKey=\"\"/>").getDocumentElement();
		     YFCDocument commonCodeOutput = YCPEntityApi.getInstance().invoke(ctx,GET_Common_Code_LIST_API,commonCodeInDoc,commonCodeTemplateDoc);
		     if(!YFCObject.isVoid(commonCodeOutput)) 
		    	 ruleOutputDoc.getDocumentElement().importNode(commonCodeOutput.getDocumentElement());
		    
		     return ruleOutputDoc;  
		     
	}
	/**
	 * Expects an AsscRelationshipList child under inDoc's root, and the organization code is taken
	 * from that child rather than from the root.
	 */
	public YFCDocument modifyOrderEntryRulesDetail(YFCDocument inDoc,YCPContext ctx,YFCDocument ruleOutputDoc)
	{
	     YFCElement assocRelationshipInputElem = null;
	     YFCDocument outDoc = null;
	     YFCElement commonCodeElem = null;
	     // If inDoc has no AsscRelationshipList child, this stays null, no rows are saved, and the
	     // common-code query below still runs with a null organization code.
	     String callingOrgCode=null;
	       
	     assocRelationshipInputElem = inDoc.getDocumentElement().getChildElement("AsscRelationshipList");
	     if(!YFCObject.isVoid(assocRelationshipInputElem)) 
	     {
	    	 callingOrgCode=assocRelationshipInputElem.getAttribute("CallingOrganizationCode");
		     outDoc = modifyAssocRelationshipList(assocRelationshipInputElem, ctx);
	     }
	     // The imported list holds only rows that a create or modify call returned; rows that were
	     // skipped or refused are absent.
	     if(!YFCObject.isVoid(outDoc)) 
	    	   ruleOutputDoc.getDocumentElement().importNode(outDoc.getDocumentElement());
	   
					   
	   
	   //Fetch item association type common codes
	               YFCDocument commonCodeInDoc=YFCDocument.getDocumentFor("<CommonCode CodeType=\"\" CallingOrganizationCode=\"\"/>");
		     			 commonCodeElem=commonCodeInDoc.getDocumentElement();
		     			commonCodeElem.setAttribute("CodeType","ITEM_ASSOCN_TYPE");		   
		     			commonCodeElem.setAttribute("CallingOrganizationCode",callingOrgCode);
		     			YFCElement commonCodeTemplateDoc=YFCDocument.getDocumentFor("<CommonCode CodeType=\"\" CodeLongDescription=\"\" CodeShortDescription=\"\" CodeValue=\"\" CommonCodeKey=\"\"/>").getDocumentElement();
		     			YFCDocument commonCodeOutput = YCPEntityApi.getInstance().invoke(ctx,GET_Common_Code_LIST_API,commonCodeInDoc,commonCodeTemplateDoc);
		     			if(!YFCObject.isVoid(commonCodeOutput)) 
		     				ruleOutputDoc.getDocumentElement().importNode(commonCodeOutput.getDocumentElement());
		     			 
		     			return ruleOutputDoc;  
					   
	}
		/**
		 * Returns the relationship list for the organization and document type given on inDoc's
		 * root, with descriptions attached, plus a default row for each association type code that
		 * has no stored row.
		 */
		public YFCDocument getTableData(YFCDocument inDoc,YCPContext ctx)
	{
		  HashMap associationTypeMap=new HashMap();
		  String associationType=null;
		  String associationTypeDes=null;
		  YFCElement associationElem=null;
		  YFCElement asscRelationshipElem=null;
		  YFCElement commonCodeElem=inDoc.getDocumentElement();
		 //Get listpanel values
		  
		  String orgCode=commonCodeElem.getAttribute("CallingOrganizationCode");
		  String docType=commonCodeElem.getAttribute("DocumentType");
		  // Both attributes are stripped from the caller's root element here and set back just
		  // before the final return.
		  commonCodeElem.removeAttribute("DocumentType");
		  commonCodeElem.removeAttribute("CallingOrganizationCode");
		  
		 //Call the listCommonCode API
		  
		  YFCDocument dCodeInput = YFCDocument.createDocument("CommonCode");
		  
		  YFCElement eCodeInput = dCodeInput.getDocumentElement();
		  // The common codes are looked up by CodeType alone; no calling organization is set,
		  // unlike in the other methods.
		  eCodeInput.setAttribute("CodeType", "ITEM_ASSOCN_TYPE");
		  
		  YFCElement templateDoc=YFCDocument.getDocumentFor("<CommonCode CodeType=\"\" CodeLongDescription=\"\" CodeShortDescription=\"\" CodeValue=\"\" CommonCodeKey=\"\"/>").getDocumentElement();
		  YFCDocument associationOutDoc=YCPEntityApi.getInstance().invoke(ctx,GET_Common_Code_LIST_API,dCodeInput,templateDoc);
		  // Without any association type codes there is nothing to merge, so null is returned and
		  // no relationship lookup is made.
		  if(YFCObject.isVoid(associationOutDoc))
			  return null;
		  Iterator itr=associationOutDoc.getDocumentElement().getChildren();
		  while(itr.hasNext())
		  {
			  associationElem=(YFCElement)itr.next();
			  String AssocitionType=associationElem.getAttribute("CodeValue");
			  String AssocitionTypeDes=associationElem.getAttribute("CodeShortDescription");
			  // Maps CodeValue to CodeShortDescription; for a duplicate CodeValue the last
			  // description wins. Default rows are later created in the HashMap's iteration order,
			  // not in API order.
			  associationTypeMap.put(AssocitionType, AssocitionTypeDes);
		  }
		  
		  
		  //Call the listAsscRelationship API
		  
		  YFCDocument assocRelationshipInDoc=YFCDocument.getDocumentFor("<AsscRelationship CallingOrganizationCode=\"\"/>");
		  YFCElement elem=assocRelationshipInDoc.getDocumentElement();
		  elem.setAttribute("CallingOrganizationCode",orgCode);
		  elem.setAttribute("DocumentType",docType);
		  
		  templateDoc=YFCDocument.getDocumentFor("<AsscRelationship CallingOrganizationCode=\"\" AsscRelationshipKey=\"\" AssociationType=\"\" RelationshipType=\"\" ShowInUI=\"\" InventoryChkRequired=\"\" Function=\"\" DocumentType=\"\" />").getDocumentElement();
		  YFCDocument assocRelationShipOutDoc=YCPEntityApi.getInstance().invoke(ctx,GET_Association_Relationship_LIST_API,assocRelationshipInDoc,templateDoc);
		  Set keySet=associationTypeMap.keySet();
		  //If list is empty create complete List
		  if(YFCObject.isVoid(assocRelationShipOutDoc))
		  {
			 assocRelationShipOutDoc=YFCDocument.createDocument("AsscRelationshipList");
			 YFCElement listElem=assocRelationShipOutDoc.getDocumentElement();
			 for(Iterator itr1=keySet.iterator();itr1.hasNext();)
	  		  {
				 		associationType=(String)itr1.next();
						associationTypeDes=(String)associationTypeMap.get(associationType);
						asscRelationshipElem=listElem.createChild("AsscRelationship");
						asscRelationshipElem.setAttribute("AssociationTypeDes", associationTypeDes);
						asscRelationshipElem.setAttribute("ShowInUI", "N");
						asscRelationshipElem.setAttribute("InventoryChkRequired", "N");
						asscRelationshipElem.setAttribute("RelationshipType", "");
						asscRelationshipElem.setAttribute("AsscRelationshipKey", "");
						asscRelationshipElem.setAttribute("Function", "");
						asscRelationshipElem.setAttribute("CallingOrganizationCode",orgCode);
						asscRelationshipElem.setAttribute("AssociationType",associationType);
						asscRelationshipElem.setAttribute("DocumentType",docType);

	  		  }
			 
		  }
		  //If All the category are not present then create the missing ones
		  else
		  {
			YFCElement listElem=assocRelationShipOutDoc.getDocumentElement();
			asscRelationshipElem=listElem.getChildElement("AsscRelationship");
			// A returned list with no AsscRelationship child is filled the same way as a void
			// result.
			if(YFCObject.isVoid(asscRelationshipElem))
			{
				for(Iterator itr1=keySet.iterator();itr1.hasNext();)
		  		  {
					 		associationType=(String)itr1.next();
							associationTypeDes=(String)associationTypeMap.get(associationType);
							asscRelationshipElem=listElem.createChild("AsscRelationship");
							asscRelationshipElem.setAttribute("AssociationTypeDes", associationTypeDes);
							asscRelationshipElem.setAttribute("ShowInUI", "N");
							asscRelationshipElem.setAttribute("InventoryChkRequired", "N");
							asscRelationshipElem.setAttribute("RelationshipType", "");
							asscRelationshipElem.setAttribute("Function", "");
							asscRelationshipElem.setAttribute("AsscRelationshipKey", "");
							asscRelationshipElem.setAttribute("CallingOrganizationCode",orgCode);
							asscRelationshipElem.setAttribute("AssociationType",associationType);
							asscRelationshipElem.setAttribute("DocumentType",docType);
		  		  }
			}
			else
			{
				// Each stored row whose type is a known code gets the description and organization
				// code, and that type is removed from the map, leaving only the types without a
				// row. Example: codes {A, B, C} and stored rows A and X give A a description,
				// leave X without one, and add defaults for B and C.
				Iterator i=listElem.getChildren();
				while(i.hasNext())
				{
					YFCElement assocRelationshipElem=(YFCElement)i.next();
					String  relAssocitionType=assocRelationshipElem.getAttribute("AssociationType");
					if(associationTypeMap.containsKey(relAssocitionType))
					{
						assocRelationshipElem.setAttribute("CallingOrganizationCode",orgCode);
						associationTypeDes=(String)associationTypeMap.get(relAssocitionType);
						assocRelationshipElem.setAttribute("AssociationTypeDes", associationTypeDes);
						associationTypeMap.remove(relAssocitionType);
					}

				} 
				
				keySet=associationTypeMap.keySet();
				for(Iterator itr1=keySet.iterator();itr1.hasNext();)
		  		  {
					 		associationType=(String)itr1.next();
							associationTypeDes=(String)associationTypeMap.get(associationType);
							// Rows in this branch are built in a separate document and imported,
							// rather than created directly on listElem.
							YFCDocument childDoc=YFCDocument.getDocumentFor("<AsscRelationship/>");
							YFCElement childElm=childDoc.getDocumentElement();
							childElm.setAttribute("AssociationTypeDes", associationTypeDes);
							childElm.setAttribute("ShowInUI", "N");
							childElm.setAttribute("InventoryChkRequired", "N");
							childElm.setAttribute("RelationshipType", "");
							childElm.setAttribute("AsscRelationshipKey", "");
							childElm.setAttribute("Function", "");
							childElm.setAttribute("CallingOrganizationCode",orgCode);
							childElm.setAttribute("AssociationType",associationType);
							childElm.setAttribute("DocumentType",docType);
							listElem.importNode(childElm);
		  		  }	
			}

		  }
		  // Restores the attributes removed from the caller's root at the start.
		  commonCodeElem.setAttribute("CallingOrganizationCode",orgCode);
		  commonCodeElem.setAttribute("DocumentType",docType);
		  
		  return assocRelationShipOutDoc;
	}
	public  YFCDocument modifyAssocRelationshipList(YFCElement inXMLRoot, YCPContext ctx)throws YFCException {
		return actModifyAssocRelationshipList(inXMLRoot, ctx);
	} 
		
	/**
	 * Builds a new AsscRelationshipList from the results. A child with no AsscRelationshipKey
	 * attribute is skipped, an empty key means create (only if canCreateAssociation allows it),
	 * and any other key means modify.
	 */
	public YFCDocument actModifyAssocRelationshipList(YFCElement inXMLRoot, YCPContext ctx) 
	{
		YFCDocument outXML = YFCDocument.createDocument("AsscRelationshipList");
		YFCDocument outDoc=null;
		YFCDocument apiDoc=null;
		YFCElement elem=null;
		YFCElement templateDoc=YFCDocument.getDocumentFor("<AsscRelationship EnterpriseCode=\"\" CallingOrganizationCode=\"\" DocumentType=\"\" AsscRelationshipKey=\"\" AssociationType=\"\" RelationshipType=\"\" ShowInUI=\"\" InventoryChkRequired=\"\" Function=\"\" />").getDocumentElement();        
		Iterator i=inXMLRoot.getChildren();
		while(i.hasNext())
		{
			elem=(YFCElement)i.next();
			// Written onto the caller's element itself, so the copy sent to the API carries it,
			// and so does the input after the call.
			elem.setAttribute("EnterpriseCode",elem.getAttribute("CallingOrganizationCode"));
			String relationShipType=elem.getAttribute("RelationshipType");
			String showInUI=elem.getAttribute("ShowInUI");
			elem.getAttribute("InventoryChkRequired");
			String function=elem.getAttribute("Function");
			if(elem.hasAttribute("AsscRelationshipKey"))
			{
				apiDoc=YFCDocument.createDocument();
				// Deep-copies the row into a fresh document as its root, so each API call gets a
				// standalone single-row input.
				YFCElement root= apiDoc.importNode(elem,true);
				apiDoc.appendChild(root);
				if(YFCCommon.isVoid(elem.getAttribute("AsscRelationshipKey"))) {
					if(canCreateAssociation(showInUI, relationShipType, function)) {
						outDoc = YCPEntityApi.getInstance().invoke(ctx, CREATE_Accociation_Relationship_API,apiDoc,templateDoc);
						// A null API result is dropped, so that row is missing from the returned
						// list.
						if(outDoc != null)
							outXML.getDocumentElement().importNode(outDoc.getDocumentElement());
					}
				} else {
					outDoc = YCPEntityApi.getInstance().invoke(ctx, MODIFY_Accociation_Relationship_API,apiDoc,templateDoc);
					if(outDoc != null)
						outXML.getDocumentElement().importNode(outDoc.getDocumentElement());
				}
			}
			
		}
		
		return outXML;
	}
	/**
	 * Returns null when there is no input element or its CallingOrganizationCode is void.
	 */
	public YFCDocument getCustomerUserGroupList(YFCElement inputElement, YCPContext ctx)
	{
	  		  YFCDocument outDoc=null;
	  		  YFCDocument inDoc=YFCDocument.createDocument("UserGroup");
	  		  if(inputElement == null || YFCCommon.isVoid(inputElement.getAttribute("CallingOrganizationCode")))
	  			  return outDoc;
	  		  YFCDocument inOrg = YFCDocument.createDocument("Organization");
	  		  YFCElement inOrgElement=inOrg.getDocumentElement();
	  		  inOrgElement.setAttribute("OrganizationCode", inputElement.getAttribute("CallingOrganizationCode"));
	  		  YFCElement templateDoc = YFCDocument.createDocument("Organization").getDocumentElement();
	  		  templateDoc.setAttribute("OrganizationCode", " ");
	  		  templateDoc.setAttribute("CustomerMasterOrganizationCode", " ");
	  		  YFCDocument outOrgDoc = YCPEntityApi.getInstance().invoke(ctx, "listOrganization", inOrg, templateDoc);
	  		  if(!YFCCommon.isVoid(outOrgDoc))
	  		  {
	  			   YFCElement inElem=inDoc.getDocumentElement();
	  			   inElem.setAttribute("GroupType", "EXTERNAL");
	  			   // Only the first Organization returned is used; its
	  			   // CustomerMasterOrganizationCode becomes the owner of the EXTERNAL user groups
	  			   // to list.
	  			   inElem.setAttribute("OwnerKey", outOrgDoc.getDocumentElement().getFirstChildElement().getAttribute("CustomerMasterOrganizationCode"));
	  			   templateDoc = YFCDocument.createDocument("UserGroup").getDocumentElement();
	  			   templateDoc.setAttribute("UsergroupId", " ");
	  			   templateDoc.setAttribute("UsergroupName", " ");
	  			   templateDoc.setAttribute("UsergroupDescription", " ");
	  			   outDoc = YCPEntityApi.getInstance().invoke(ctx, "listUserGroup", inDoc, templateDoc);
	  		  }
	  	return 	outDoc;
	}
	/**
	 * True only when showInUI is "Y" and either function is "REPLACE" or the relationship type is
	 * non-void. For example, ("Y", "", "REPLACE") gives true, ("Y", "", "") gives false, and ("N",
	 * "X", "REPLACE") gives false.
	 */
	private boolean canCreateAssociation(String showInUI, String relationShipType,
			String function) {
		if(YFCCommon.equals("Y", showInUI)) {
			if(YFCCommon.equals("REPLACE", function)) {
				return true;
			} else if(!YFCCommon.equals("REPLACE", function)){
				if(YFCCommon.isVoid(relationShipType)) {
					return false;
				} else {
					return true;
				}
			}
		}
		return false;
	}

}
