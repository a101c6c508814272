package com.pelmevel.pca.ycd.business.extensions.impl;

import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEPGetXMLContent;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;

import java.text.MessageFormat;

/**
This class gets called in AfterGetXML of item, if the Extended_Description
of an item is NULL, it replaces the NULL value with a localized value built from
SHORT_DESCRIPTION and ITEM_ID
*/

public class YCDItemAfterGetXMLExtensionImpl implements YCPExtension 
{

	/**
	 * The fallback is set only on the XML output and is never saved to the item record.
	 */
	public void contribute(YFSContext oEnv, java.lang.String extensionPoint, java.lang.Object context)
	{
		YFCElement elemItemDetails 		= ((YFCEPGetXMLContent)context).retVal;
		YFS_Item item 					= (YFS_Item)((YFCEPGetXMLContent)context).entity;
		YFCElement elemPrimInfo 		= elemItemDetails.getChildElement("PrimaryInformation");
		// Without a PrimaryInformation element in the output there is nowhere to put the
		// description, so nothing is done.
		if(!YFCCommon.isVoid(elemPrimInfo))
		{
			String extendedDiplayDesc = item.getExtended_Display_Description();
			if(YFCCommon.isVoid(extendedDiplayDesc))
			{
				String message = YFCI18NUtils.getString("ExtendedDisplayDesc", YFCLocale.getDefaultLocale());
				Object[] args = new Object[2]; 
				args[0] = item.getShort_Description();	args[1] = item.getItem_Id();
				// MessageFormat fills placeholder 0 with the short description and 1 with the item
				// ID; a null value prints as "null".
				String retValue = MessageFormat.format(message, args);
				elemPrimInfo.setAttribute("ExtendedDisplayDescription", retValue);
			}
		}
	}
}
