/*
 * Sends the input to manageAREActivity. When the root is AREActivities, each child element goes as
 * its own call; otherwise the whole document goes once. The input is returned unchanged and the
 * API outputs are dropped.
 */
package com.pelmevel.pca.ynw.business.are;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Iterator;

import org.w3c.dom.Document;

public class YNWInsertIntoARETablesAPI{
	
	private static YFCLogCategory logger = YFCLogCategory.instance(YNWInsertIntoARETablesAPI.class.getName());
	
	public Document insertIntoARETables(YFSEnvironment env, Document inXML) throws Exception{
		YFCDocument inDoc = YFCDocument.getDocumentFor(inXML);
		YFCElement rootElem = inDoc.getDocumentElement();
		if(YFCObject.equals(rootElem.getNodeName(),"AREActivities")){
			// Each child element is sent as its own activity
			Iterator oItr = rootElem.getChildren();
			while(oItr.hasNext()){
				YFCElement activityElem = (YFCElement)oItr.next();
				// Parsing the child's XML string gives each call a standalone document with the
				// activity element as its root.
				YFCDocument activityDoc = YFCDocument.parse(activityElem.getString());
				YNWAPIUtil.invokeAPI(env,"manageAREActivity",activityDoc);
			}
		}
		else{
			YNWAPIUtil.invokeAPI(env,"manageAREActivity",inDoc);
		}		
		return inXML;
	}
}
