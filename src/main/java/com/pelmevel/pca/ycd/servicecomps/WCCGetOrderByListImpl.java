/*
 * Builds an OrderByList document of sort options for a screen entity. The root element's Entity
 * attribute picks a common code type, and the common codes for that type and the
 * CallingOrganizationCode are fetched through YCDFoundationBridge. Each code becomes one OrderBy
 * child. Its short description becomes the Description, and its value, split on hyphens, supplies
 * the attribute name and the descending flag.
 */
package com.pelmevel.pca.ycd.servicecomps;

import com.obbenor.baseutil.SCXmlUtil;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbi.YFS_Common_Code;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Document;

public class WCCGetOrderByListImpl implements YIFCustomApi
{

	private Properties _properties = null;

	@Override
    public void setProperties(Properties prop) throws Exception {
	_properties = prop;    
    }

	/**
	 * Class-wide logger. getOrderByList writes the whole input element to it only when debug
	 * logging is on, so the toString cost is skipped otherwise.
	 */
	static private YFCLogCategory cat = YFCLogCategory.instance(WCCGetOrderByListImpl.class);


	public Document getOrderByList(YFSEnvironment env, Document doc) throws Exception {
	
		YFCElement eRoot = YFCDocument.getDocumentFor(doc).getDocumentElement();
		if(cat.isDebugEnabled()){
			cat.debug("getOrderByList: " + eRoot.toString());
		}
		// The environment must be a YFSContext at runtime because the common code lookup takes
		// that type; any other implementation fails here with a ClassCastException.
		YFSContext ctx = (YFSContext)env;
		
		//OrderByList
		
		YFCElement eOrderByList = YFCDocument.createDocument("OrderByList").getDocumentElement();
			
		
		List<YFS_Common_Code> commoncodeOutput = determineEntityAndCallCommonCodeList(ctx, eRoot);
		
			if (!YFCCommon.isVoid(commoncodeOutput)){
			
			Iterator<YFS_Common_Code> commoncodeOutputIterator = commoncodeOutput.iterator();
	
			while(commoncodeOutputIterator.hasNext()){ 

				YFS_Common_Code commonCode = commoncodeOutputIterator.next();
	
				String codeShortDesc = commonCode.getCode_Short_Description();
				String codeValue = commonCode.getCode_Value();
				// CodeValue is expected in the form Attribute-flag; for example, OrderDate-Y gives
				// OrderDate and Y. Only the first two pieces are read, so a value with no hyphen
				// has no index 1 and throws, and a value with extra hyphens loses everything after
				// the second piece.
				String[] codeValueParams = codeValue.split("-");
						
				// OrderBy children are appended in the order the common code list returns them.
				createOrderBy(eOrderByList, codeValueParams[0],codeShortDesc, SCXmlUtil.getBoolean(codeValueParams[1]));
					 
			}
		   
		}
		
  // When no common codes are found, the result is an OrderByList root with no children.
  return eOrderByList.getOwnerDocument().getDocument();
	  
  }
	
	private List<YFS_Common_Code> determineEntityAndCallCommonCodeList(YFSContext ctx, YFCElement eRoot){
	
		 
	    //Determine which common code is required based on the root element's Entity attribute.
	    
	 	final String entity = eRoot.getAttribute("Entity");
		final String callingOrgcode = eRoot.getAttribute("CallingOrganizationCode");

		// An Entity that is missing or matches none of the names below leaves codeType empty, and
		// that empty type is still passed to the lookup.
		String codeType = "";
		if (!YFCCommon.isVoid(entity)){
			if (YFCCommon.equals(entity, "Order")){
			codeType = "SAA_ORDER_BY_CRIT";
			}
			else if (YFCCommon.equals(entity, "Return")){
			codeType = "SAA_RETURN_BY_CRIT";
			}
			else if (YFCCommon.equals(entity, "User")){
			codeType = "SAA_USER_BY_CRIT";
			}
			else if (YFCCommon.equals(entity, "Inbox")){
			codeType = "SAA_INBOX_BY_CRIT";
			}
			
			
			else if (YFCCommon.equals(entity, "Item")){
				codeType = "SAA_PROD_BY_CRIT";
			}
			else if (YFCCommon.equals(entity, "PriceMatch")){
				codeType = "SAA_PRCMTCH_BY_CRIT";
			}
			else if (YFCCommon.equals(entity, "Competitor")){
				codeType = "SAA_CMPTR_BY_CRIT";
			}
			else if (YFCCommon.equals(entity, "Shipment")){
				codeType = "SAA_SHPMNT_BY_CRIT";
			}
		
			else if (YFCCommon.equals(entity, "Shipment_Web")){
				codeType = "SAA_SHIPMENT_WEB";
			}
			else if (YFCCommon.equals(entity, "Shipment_94")){
				codeType = "SAA_SHIPMENT_94";
			}
			else if (YFCCommon.equals(entity, "Ship_From_Store")){
				codeType = "SAA_SHPSTR_BY_CRIT";
			}
			else if (YFCCommon.equals(entity, "Shipment_Store")){
				codeType = "SAA_SHIPMENT_STORE";
			}
			
		
		}
		
		return YCDFoundationBridge.getInstance().getCommonCodeList(ctx, codeType, callingOrgcode);
		
	}
	
	/**
	 * The flag drives both the Descending attribute and the Mashup suffix: Attribute OrderDate
	 * with true gives Mashup OrderDate-Y, and with false gives OrderDate-N.
	 */
	private void createOrderBy(YFCElement eOrderByList, String sAttribute, String sDescription, boolean sDescending){
		YFCElement eOrderBy = eOrderByList.createChild("OrderBy");
		eOrderBy.setAttribute("Attribute", sAttribute);
		eOrderBy.setAttribute("Description", sDescription);
		eOrderBy.setAttribute("Descending", sDescending);
		
		if(sDescending){
			eOrderBy.setAttribute("Mashup", sAttribute + "-Y");
		}else{
			eOrderBy.setAttribute("Mashup", sAttribute + "-N");
		}
	}


}
