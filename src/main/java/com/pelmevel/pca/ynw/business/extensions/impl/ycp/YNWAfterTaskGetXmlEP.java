/*
 * Extension hook for reading a task record as XML: it unpacks the task entity, the XML element
 * being returned and the output template from the get-XML context, and passes all of them with the
 * context to YNWVoicePickingManager.setVoiceTaskExecutionRelatedAttributes.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.ycp;

import com.pelmevel.pca.ynw.business.voicepicking.YNWVoicePickingManager;
import com.pelmevel.shared.dbi.YFS_Task;
import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEPGetXMLContent;
import com.pelmevel.yfc.dom.YFCElement;

public class YNWAfterTaskGetXmlEP implements YCPExtension{

	
	public void contribute(YFSContext oEnv, String extensionPoint, Object context) {
		YFCEPGetXMLContent getXmlObject = (YFCEPGetXMLContent)  context;
		YFS_Task oTask = (YFS_Task) getXmlObject.entity;
		YFCElement returnElem = getXmlObject.retVal;
		YFCElement templateElem = getXmlObject.template;
		
		YNWVoicePickingManager.setVoiceTaskExecutionRelatedAttributes(oEnv, oTask, returnElem, templateElem);
	}

}
