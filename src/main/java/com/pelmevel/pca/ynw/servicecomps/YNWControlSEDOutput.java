/*
 * Service step that sets FileSED to N on the root of whatever document it receives, replacing any
 * value already there, and returns that document.
 */
package com.pelmevel.pca.ynw.servicecomps;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;

public class YNWControlSEDOutput {
	private static final YFCLogCategory cat = 
		YFCLogCategory.instance(YNWControlSEDOutput.class);

	
	public Document controlSEDOutput(YFSEnvironment env,Document inDoc){
		YFCDocument inDocRoot = YFCDocument.getDocumentFor(inDoc);
		YFCElement inDocRootElement = inDocRoot.getDocumentElement();
		
	      inDocRootElement.setAttribute("FileSED", "N");
		
	      // The whole document is turned into a string only when verbose logging is on.
	      if (YFCLogUtil.isVerboseEnabled())
			{
				cat.verbose(" The Output document is : " + inDocRoot.getString());
			}
		
		return inDocRoot.getDocument();
	}
}
