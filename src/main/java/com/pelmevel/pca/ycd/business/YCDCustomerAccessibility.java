package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.List;

/**
 * This class responds to the API getCustomerAccessibility and determines
 * whether the customer may be accessed by the user and by the team.<br><br>
 * Element used in input is:<br>
 * <pre>
 *     <Customer OrganizationCode="" CustomerID="" CustomerKey=""/>
 * </pre> Element used in output is:<br>
 * <pre>
 *     <CustomerAccessibility UserAccess="N"|"Y" TeamAccess="N"|"Y"/>
 * </pre>
 */
public class YCDCustomerAccessibility {

	private static YFCLogCategory cat = YFCLogCategory.instance(
			YCDCustomerAccessibility.class.getName());
	/**
	 * Usual singleton instance
	 */
	private static YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();

	/**
	 * <br>
	 * Validates the input customer and returns its accessibility:<br>
	 * 1. If customer access is not required, UserAccess and TeamAccess are Y.<br>
	 * 2. Otherwise, if the customer access list (honouring manual user 
	 * assignment when configured) is not empty, both are Y.<br>
	 * 3. Otherwise UserAccess is N; when manual user assignment is required, 
	 * TeamAccess is Y if the access list without manual assignment is not 
	 * empty, else N.
	 */
	public YFCDocument getCustomerAccessibility(YFSEnvironment inEnv, YFCDocument inDoc) {
		
		if(inDoc==null || inDoc.getDocumentElement()==null){
			throw new YFCException("YFS10013");
		}
		
		YFCElement root = inDoc.getDocumentElement();
		
		if(!YFCCommon.equals(root.getTagName(), "Customer")){
			YFCException ex=new YFCException("YCD00004");
			ex.setAttribute("Expected Root YFCNode ","Customer");
			ex.setAttribute("Actually received YFCNode ",root.getTagName());
			throw (ex);
		}
		
		// The customer must be identifiable either by CustomerKey alone or by CustomerID together
		// with OrganizationCode.
		if(YFCCommon.isVoid(root.getAttribute("CustomerKey"))
				&&(YFCCommon.isVoid(root.getAttribute("CustomerID")) 
						|| YFCCommon.isVoid(root.getAttribute("OrganizationCode")) )){
			YFCException ex = new YFCException("YCD00004");
			ex.setAttribute("CustomerKey", root.getAttribute("CustomerKey"));
			ex.setAttribute("CustomerID", root.getAttribute("CustomerID"));
			ex.setAttribute("OrganizationCode", root.getAttribute("OrganizationCode"));
			throw ex;
		}
		
		YFSContext oEnv = (YFSContext) inEnv;
		
		// Existence is checked before any access lookup, so an unknown customer gives YCP0165
		// rather than a "no access" answer.
		if(!YCDFoundationBridge.customerExists(oEnv, inDoc)){
			YFCException ex = new YFCException("YCP0165");
			ex.setAttribute("CustomerKey", root.getAttribute("CustomerKey"));
			ex.setAttribute("CustomerID", root.getAttribute("CustomerID"));
			ex.setAttribute("OrganizationCode", root.getAttribute("OrganizationCode"));
			throw ex;
		}

		YFCDocument outDoc = YFCDocument.createDocument("CustomerAccessibility");
		YFCElement outElem = outDoc.getDocumentElement();
		
		// When access control is off, every user and team has access.
		if (YCDFoundationBridge.isCustomerAccessRequired(oEnv)) {
			boolean manualAccessRequired = YCDFoundationBridge.isManualUserAssignmentRequired(oEnv);
			List temp = bridge.getCustomerAccessList(oEnv, inDoc,
					manualAccessRequired);
			
			// Any match in the access list gives both user and team access.
			if (temp.size() > 0) { // means user access is Y
				outElem.setAttribute("UserAccess", "Y");
				outElem.setAttribute("TeamAccess", "Y");
			}
			else {
				outElem.setAttribute("UserAccess", "N");
				if(manualAccessRequired){
					// The list is fetched again without manual assignment, so the team still gets
					// access when the customer is reachable other than by the user's own manual
					// assignment.
					List temp2 = bridge.getCustomerAccessList(oEnv, inDoc, false);
					
					if(temp2.size() > 0){
						outElem.setAttribute("TeamAccess", "Y");
					}else{
						outElem.setAttribute("TeamAccess", "N");
					}
				}else{
					outElem.setAttribute("TeamAccess", "N");
				}
			}
		}
		else {
			outElem.setAttribute("UserAccess", "Y");
			outElem.setAttribute("TeamAccess", "Y");
		}

		return outDoc;
	}
}
