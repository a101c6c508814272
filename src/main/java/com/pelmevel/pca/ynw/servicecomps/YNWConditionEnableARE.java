/*
 * Dynamic condition that is true only when the system property yfs.enableARE equals Y under
 * YFCObject.equals; any other value gives false. The name, the map and the document passed in are
 * not read.
 */
package com.pelmevel.pca.ynw.servicecomps;

import com.pelmevel.ycp.japi.YCPDynamicConditionEx;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.core.YFSSystem;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Map;

import org.w3c.dom.Document;

public class YNWConditionEnableARE implements YCPDynamicConditionEx
{
	
	YFCLogCategory cat = YFCLogCategory.instance(YNWConditionEnableARE.class);
	
	public boolean evaluateCondition(YFSEnvironment env, String name, Map mapData, Document doc){
		boolean bIsAREEnabled = false;		
		String check = YFSSystem.getProperty("yfs.enableARE");
		if(YFCObject.equals(check, "Y"))
	         bIsAREEnabled = true;
		else
			bIsAREEnabled = false;
		
		return bIsAREEnabled;	
	}

	/**
	 * The properties passed in are ignored.
	 */
	public void setProperties(Map props){
		
	}
	
}
