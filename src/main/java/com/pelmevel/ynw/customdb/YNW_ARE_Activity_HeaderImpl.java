/*
 * Sets an activity header's status when its XML is read and copies any header reason down to the
 * nested detail elements. A new header starts at 01, and an existing one sent with a blank Status
 * moves to 11. When producing XML, it replaces Cost with the sum over the header's details.
 */
package com.pelmevel.ynw.customdb;

import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_DetailDBHome;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Detail;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Header;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;

import java.util.Iterator;
import java.util.List;

public class YNW_ARE_Activity_HeaderImpl extends
		com.pelmevel.shared.dbi.YNW_ARE_Activity_Header {
	private static YFCLogCategory cat = YFCLogCategory
	.instance(YNW_ARE_Activity_Header.class);

	private YFSContext getContext(){
		return (YFSContext)getDBContext();
	}
	
	@Override
	public YNW_ARE_Activity_Header readXML(YFCElement p_oEl) {
		cat.debug("Reading XML: %s", p_oEl, null);
		
		if(isNewRecord()) {
			p_oEl.setAttribute("Status", "01");
		} else if(YFCObject.isVoid(p_oEl.getAttribute("Status"))) {
			determineStatus(p_oEl);
		}
		
		String sReasonCode = p_oEl.getAttribute("ReasonCode");
		String sReasonText = p_oEl.getAttribute("ReasonText");
		// Only non-blank values are copied, and they go to every AREActivityDetail descendant,
		// overwriting any reason a detail already carries. The detail class reads these same
		// attribute names into its audit rows.
		if(!YFCObject.isVoid(sReasonCode) || !YFCObject.isVoid(sReasonText)){
			YFCNodeList nl = p_oEl.getElementsByTagName("AREActivityDetail");
			for(int i=0; i<nl.getLength(); i++) {
				YFCElement tempElem = (YFCElement)nl.item(i);
				if(!YFCObject.isVoid(sReasonCode)){
					tempElem.setAttribute("ReasonCode", sReasonCode);
				}
				if(!YFCObject.isVoid(sReasonText)){
					tempElem.setAttribute("ReasonText", sReasonText);
				}			
			}				
		}
		
		return super.readXML(p_oEl);
	}

	private void determineStatus(YFCElement p_oEl) {
		// Always 11, regardless of the current status.
		String nextStatus = "11";
		p_oEl.setAttribute("Status", nextStatus);
	}

	@Override
	public YFCElement getXML(YFCDocument p_oDoc,YFCElement p_oEl,String p_sKey) {
		YFCElement root = super.getXML(p_oDoc,p_oEl,p_sKey);
		// A null template means every attribute is wanted, so totals are computed then too;
		// otherwise they are computed only when the template asks for Cost. Currency is filled
		// only inside this branch.
		if(p_oEl == null || p_oEl.hasAttribute("Cost")){
			double dCost = 0;
			String sCurrency = "";
			boolean bFindCurrency = false;
			PLTQueryBuilder builder = new PLTQueryBuilder(); 
			builder = getXML(builder,root.getAttribute("AREActivityHeaderKey"));
			List lstActivityDetailList = YNW_ARE_Activity_DetailDBHome.getInstance().listWithWhere(getContext(), builder, Integer.MAX_VALUE);
			if(p_oEl == null || p_oEl.hasAttribute("Currency")){
				bFindCurrency = true;
			}
			// Costs are summed across all details of this header, so 10 and 5.5 give 15.5.
			// Currency, when wanted, comes from the first detail that has a non-blank one. With no
			// details, Cost is 0 and Currency is not set here.
			for(Iterator i = lstActivityDetailList.iterator();i.hasNext();){
				YNW_ARE_Activity_Detail actDetail =  (YNW_ARE_Activity_Detail)i.next();
				dCost += actDetail.getCost();
				if(bFindCurrency){
					sCurrency = actDetail.getCurrency();
					if(!YFCObject.isVoid(sCurrency)){
						bFindCurrency = false;
						root.setAttribute("Currency", sCurrency);						
					} 
				}
			}
			root.setAttribute("Cost", dCost);
		}
		return root;
	}
	
	PLTQueryBuilder getXML(PLTQueryBuilder builder,String aahkey) {

		builder.appendString("ACTIVITY_HEADER_KEY", "=", aahkey);
		return builder;
	}
}
