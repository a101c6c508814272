package com.pelmevel.pca.ycd.condition;

import com.pelmevel.ycp.japi.YCPDynamicConditionEx;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Map;

import org.w3c.dom.Document;

public class YCDIsSFDCSalesUser implements YCPDynamicConditionEx {
	
	private static String USER_GROUP_LISTS = "UserGroupLists";
	private static String USER_GROUP_LIST = "UserGroupList";
	private static String USER_GROUP = "UserGroup";
	private static String USER_GROUP_ID = "UsergroupId";
	private static String SFDC_SALES_USER_GROUP_ID = "SFDCSalesUserGroup";

	private Map _properties;
	/**
	 * @param YFSEnvironment, context for the transaction
	 * @param String, conditionName
	 * @param Map, dataMap from event
	 * @param Document, input xml for the transaction
	 * @return boolean
	 */
	public boolean evaluateCondition(YFSEnvironment env, String name, Map dataMap, Document inDoc) {
		
		// True when any UserGroupList holds a UserGroup whose UsergroupId is SFDCSalesUserGroup.
		YFCDocument inputDoc = YFCDocument.getDocumentFor(inDoc);
		if (!YFCCommon.isVoid(inputDoc)){
			YFCElement inputElement = inputDoc.getDocumentElement();
			YFCElement userGroupListsElem = inputElement.getChildElement(USER_GROUP_LISTS);
			// A missing UserGroupLists element gives a null here, and the user is then not
			// a sales user.
			if (userGroupListsElem == null) {
				return false;
			}
			YFCIterable<YFCElement> userGroupListIter = userGroupListsElem.getChildren(USER_GROUP_LIST);
			if(!YFCCommon.isVoid(userGroupListIter)){
				while(userGroupListIter.hasNext()){
					YFCElement userGroupList = userGroupListIter.next();
					YFCElement userGroup = userGroupList.getChildElement(USER_GROUP);
					// A UserGroupList without a UserGroup child throws NullPointerException here.
					String userGroupValue = userGroup.getAttribute(USER_GROUP_ID);
					if(SFDC_SALES_USER_GROUP_ID.equals(userGroupValue)){
						return true;
					}
				}
				
			}
			
		}
		 return false;
		
	}

	public void setProperties(Map map) {
		// The properties are stored but never read.
		this._properties = map;
		
	}

}
