/*
 * Passes a title to the container utilities, which show it as the header message.
 */
package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.yfc.rcp.common.utils.YRCContainerUtils;

public class YCDHeaderUtil {
		
	public static void setHeaderTitle(String title){
		    	
        YRCContainerUtils.setHeaderMessage(title);
    }

}
