/*
 * Derives an activity detail's status from the XML being read into it and keeps related rows in
 * step. Before the parent reads the element, readXML writes an audit row for changed fields of an
 * existing detail. It then sets Status by whether the record is new, already 21, edited or
 * cancelled, and prices new lines from their activity code. When the last remaining detail is
 * cancelled, it marks the header 41. Edits and cancels go through validateChange, which rejects
 * them when the stored line status is 41 or 31.
 */
package com.pelmevel.ynw.customdb;

import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_AuditBase;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_AuditDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_CodeDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_DetailDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_HeaderDBHome;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Code;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Detail;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Header;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;

public class YNW_ARE_Activity_DetailImpl extends
		com.pelmevel.shared.dbi.YNW_ARE_Activity_Detail {

	/**
	 * Logger shared by all instances, keyed on the detail interface class.
	 */
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YNW_ARE_Activity_Detail.class);

	/**
	 * Requires the DB context to be a YFSContext; any other context makes the cast throw
	 * ClassCastException.
	 */
	private YFSContext getContext() {
		return (YFSContext) getDBContext();
	}

	@Override
	public YNW_ARE_Activity_Detail readXML(YFCElement p_oEl) {

		cat.debug("Reading XML: %s", p_oEl, null);
		// A blank Status is removed so it counts as absent in the checks below.
		if (p_oEl.hasAttribute("Status")
				&& YFCObject.isVoid(p_oEl.getAttribute("Status")))
			p_oEl.removeAttribute("Status");
		//Writing audit for ActivityDate, ActivityKeyData, ShipVia,
		// CarrierCode, ServiceQty update.
		writeAREActivityAudits(p_oEl);
		// The branches run in order, so a new record always starts at 01 whatever Status was sent.
		// Cost is priced from the activity code only when the caller supplied none.
		if (this.isNewRecord()) {
			p_oEl.setAttribute("Status", "01");
			if(!p_oEl.hasAttribute("Cost"))
				computeCost(p_oEl);
		} else if (YFCObject.equals("21", p_oEl
				.getAttribute("Status"))) {
			// An incoming 21 is kept and skips the edit check, even when edited fields are
			// present.
			p_oEl.setAttribute("Status", "21");
		} else if (p_oEl.hasAttribute("ActivityDate")
				|| p_oEl.hasAttribute("ActivityKeyData")
				|| p_oEl.hasAttribute("ShipVia")
				|| p_oEl.hasAttribute("CarrierCode")
				|| p_oEl.hasAttribute("ServiceQty")
				|| p_oEl.hasAttribute("Cost")
				|| p_oEl.hasAttribute("Currency")) {
			
			// Cost and Currency count as edits here, although the audit step above does not record
			// them.
			this.validateChange(p_oEl);
			p_oEl.setAttribute("Status", "11");
			
		}
		// Cancel is checked after the branches above and overrides them, so Cancel=Y sent with an
		// edit ends at 41, not 11.
		if(YFCObject.equals("Y", p_oEl
				.getAttribute("Cancel"))) {
			this.validateChange(p_oEl);
			p_oEl.setAttribute("Status", "41");
			
		}
		
		/**
		 * Check if its the last detail to be cancelled
		 * and Update Header Status with Cancelled Status.
		 */
		if(YFCObject.equals(p_oEl.getAttribute("Status"), "41")) {
			// Counts the header's other details that are not at 41. This detail is excluded by key
			// because its stored row may still hold its old status.
			PLTQueryBuilder builder = new PLTQueryBuilder();
			builder = readXML(builder,getActivity_Detail_Key(),getActivity_Header_Key());
			int numOfNonCancelledDetails = YNW_ARE_Activity_DetailDBHome.getInstance().countWithWhere(getContext(), builder);
			
			// Zero means every other detail is already cancelled, so the header is loaded by key
			// and updated to 41 at once, before the parent reads this element.
			if(numOfNonCancelledDetails == 0) {
				YNW_ARE_Activity_Header hdr = (YNW_ARE_Activity_Header)YNW_ARE_Activity_HeaderDBHome.getInstance().selectEntityWithPK(getContext(),getActivity_Header_Key());
				hdr.setActivity_Status("41");
				hdr.update();
			}
		}
		return super.readXML(p_oEl);
	}
	
	PLTQueryBuilder readXML(PLTQueryBuilder builder,String acdkey,String achkey) {

		builder.appendString("ACTIVITY_LINE_STATUS", "<>", "41");
		builder.appendAND().appendString("ACTIVITY_DETAIL_KEY", "<>", acdkey);
		builder.appendAND().appendString("ACTIVITY_HEADER_KEY", "=", achkey);
		return builder;
	}

	private void validateChange(YFCElement p_oEl) {
		// Checks the stored line status rather than the incoming Status, so edits to lines already
		// at 41 or 31 fail with YNW00004.
		if ( YFCObject.equals(this.getActivity_Line_Status(), "41") || 
				YFCObject.equals(this.getActivity_Line_Status(), "31")) {
			// Throw exception - Cant change info of detail
			YFCException ex = new YFCException("YNW00004");
			throw ex;
		}
	}

	/*** compute Cost ***/
	private void computeCost(YFCElement p_oEl) {
		// A missing or blank ActivityCode leaves Cost unset.
		if( !p_oEl.hasAttribute("ActivityCode") ) return;
		String sActivityCode = p_oEl.getAttribute("ActivityCode");
		if(!YFCObject.isVoid(sActivityCode)) {
			PLTQueryBuilder builder = new PLTQueryBuilder();
			builder = computeCost(builder, sActivityCode);
			YNW_ARE_Activity_Code aCode = (YNW_ARE_Activity_Code)YNW_ARE_Activity_CodeDBHome.getInstance().selectWithWhere(getContext(),builder);
			// Cost is set only for a positive rate: a rate of 2.5 with ServiceQty 4 gives Cost 10
			// and the code's Currency. A zero rate leaves both Cost and Currency unset.
			if(aCode.getCost()>0) {
				p_oEl.setDoubleAttribute("Cost", (aCode.getCost()*p_oEl.getDoubleAttribute("ServiceQty")));
				p_oEl.setAttribute("Currency", aCode.getCurrency());
			}
		}
	}
	
	PLTQueryBuilder computeCost(PLTQueryBuilder builder,String sActivityCode) {

		builder.appendString("ACTIVITY_CODE", "=", sActivityCode);
		
		return builder;
	}
	
	//Method to write into AREActivityAudit table information of updates like ActivityDate,
	// ActivityKeyData, Service Qty, Ship via, etc
	private void writeAREActivityAudits(YFCElement p_oEl) {
		// Only an element that names a detail key is audited.
		if( YFCObject.isVoid(p_oEl.getAttribute("AREActivityDetailKey")) )
			return;
		validateAndWriteAREAudit(p_oEl);
	}
	
	private void validateAndWriteAREAudit(YFCElement p_oEl) {
		YFSContext env = getContext();
		YNW_ARE_Activity_Detail dtl = null;
		// One audit row covers every listed field that is present; Cost and Currency changes
		// produce no audit row.
		if(p_oEl.hasAttribute("ActivityDate") || p_oEl.hasAttribute("ActivityKeyData") || p_oEl.hasAttribute("ShipVia") ||
				p_oEl.hasAttribute("CarrierCode") || p_oEl.hasAttribute("ServiceQty")) {
			dtl = (YNW_ARE_Activity_Detail)YNW_ARE_Activity_DetailDBHome.getInstance().selectWithPK(env,p_oEl.getAttribute("AREActivityDetailKey")); 
			YNW_ARE_Activity_AuditBase insertAREActivityAuditObj = YNW_ARE_Activity_AuditBase
			.newInstance(env);
			
			insertAREActivityAuditObj.setActivity_Type("Update");
			insertAREActivityAuditObj.setActivity_Header_Key(p_oEl.getAttribute("AREActivityHeaderKey"));
			insertAREActivityAuditObj.setActivity_Detail_Key(p_oEl.getAttribute("AREActivityDetailKey"));
			if(!YFCObject.isVoid(p_oEl.getAttribute("ReasonCode")))
				insertAREActivityAuditObj.setReason_Code(p_oEl.getAttribute("ReasonCode"));
			if(!YFCObject.isVoid(p_oEl.getAttribute("ReasonText")))
				insertAREActivityAuditObj.setReason_Text(p_oEl.getAttribute("ReasonText"));
			
			// Old values come from the stored row loaded above and new ones from the element,
			// except that the old ActivityKeyData is read from this object.
			if(p_oEl.hasAttribute("ActivityDate")){
				insertAREActivityAuditObj.setActivity_Date(dtl.getActivity_Date());
				insertAREActivityAuditObj.setNew_Activity_Date(p_oEl.getYDateAttribute("ActivityDate"));
			}
			if(p_oEl.hasAttribute("ActivityKeyData")){
				insertAREActivityAuditObj.setActivity_key_data(getActivity_key_data());
				insertAREActivityAuditObj.setNew_Activity_key_data(p_oEl.getAttribute("ActivityKeyData"));
			}
			if (p_oEl.hasAttribute("ShipVia")) {
				insertAREActivityAuditObj.setNew_Ship_via(p_oEl.getAttribute("ShipVia"));
				insertAREActivityAuditObj.setShip_via(dtl.getShip_via());
			}
			if (p_oEl.hasAttribute("CarrierCode")) {
				insertAREActivityAuditObj.setNew_Carrier_Code(p_oEl.getAttribute("CarrierCode"));
				insertAREActivityAuditObj.setCarrier_Code(dtl.getCarrier_Code());
			}
			if (p_oEl.hasAttribute("ServiceQty")) {
				insertAREActivityAuditObj.setService_Quantity(dtl.getService_Quantity());
				insertAREActivityAuditObj.setNew_Service_Quantity(p_oEl.getDoubleAttribute("ServiceQty"));
			}
			YNW_ARE_Activity_AuditDBHome.getInstance().insert(insertAREActivityAuditObj.getDBContext(), insertAREActivityAuditObj);
		}
	}

}
