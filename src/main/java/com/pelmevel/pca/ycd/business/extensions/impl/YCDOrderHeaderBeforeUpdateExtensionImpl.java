/*
 * Fills empty customer name, email and phone fields on an order header before it is updated. When
 * a customer contact ID is set, the values come from the buyer contact; otherwise they come from
 * the bill-to person info. The zip code is taken from the bill-to in either case. A field is
 * filled only when it is void and hasAttributeChanged reports no change to it in this update.
 */
package com.pelmevel.pca.ycd.business.extensions.impl;

import com.pelmevel.shared.dbi.YFS_Customer_Contact;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Person_Info;
import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.util.YFCCommon;

/**
This class get called on before update of order header. If CustomerFirstName,CustomerLastName,
CustomerPhoneNo and CustomerEmailId are null and CustomerContactID is not null,
it populates these attrubute values from Contact in order, otherwise from BillTo of order.
Also, it gets CustomerZipCode from BillTo of order.
*/

public class YCDOrderHeaderBeforeUpdateExtensionImpl implements YCPExtension 
{

	public void contribute(YFSContext oEnv, java.lang.String extensionPoint, java.lang.Object context)
	{
		YFS_Order_Header oHeader  = (YFS_Order_Header)context;

		// Bill-to is fetched once up front because both the no-contact branch and the zip code
		// step below use it.
		YFS_Person_Info oBillTo = oHeader.getBillTo(oEnv, false);
		YFS_Customer_Contact oContact = null;
		String sCustContact = oHeader.getCustomer_Contact_ID();
		// If a contact ID is set but no buyer contact is found, nothing falls back to bill-to;
		// only the zip code step below still runs.
		if(!YFCCommon.isVoid(sCustContact))
		{

			oContact = oHeader.getBuyerContact();				
			if(!YFCCommon.isVoid(oContact))
			{
				if(	YFCCommon.isVoid(oHeader.getCustomer_First_Name()))
				{
					// A name that was cleared in this same update counts as changed and stays
					// empty rather than being refilled.
					if(!oHeader.hasAttributeChanged("","CustomerFirstName")){
						oHeader.setCustomer_First_Name(oContact.getFirst_Name()); 
					}
				}

				if(	YFCCommon.isVoid(oHeader.getCustomer_Last_Name()))
				{
					if(!oHeader.hasAttributeChanged("","CustomerLastName")){
						oHeader.setCustomer_Last_Name(oContact.getLast_Name());
					}
				}

				if(	YFCCommon.isVoid(oHeader.getCustomer_Emailid()))
				{
					if(!oHeader.hasAttributeChanged("","CustomerEMailID")){
						oHeader.setCustomer_Emailid(oContact.getEmailID());
					}
				}

				if(	YFCCommon.isVoid(oHeader.getCustomer_Phone_No()))
				{
					if(!oHeader.hasAttributeChanged("","CustomerPhoneNo")){
						oHeader.setCustomer_Phone_No(oContact.getDay_Phone());
					}
				}
			}
		}
		else
		{	
			//Update the information from BillTo
			if(!YFCCommon.isVoid(oBillTo))
			{
				if(	YFCCommon.isVoid(oHeader.getCustomer_First_Name()))
				{
					if(!oHeader.hasAttributeChanged("","CustomerFirstName")){
						oHeader.setCustomer_First_Name(oBillTo.getFirst_Name());
					}
				}

				if(	YFCCommon.isVoid(oHeader.getCustomer_Last_Name()))
				{
					if(!oHeader.hasAttributeChanged("","CustomerLastName")){
						oHeader.setCustomer_Last_Name(oBillTo.getLast_Name());
					}
				}

				if(	YFCCommon.isVoid(oHeader.getCustomer_Emailid()))
				{
					if(!oHeader.hasAttributeChanged("","CustomerEMailID")){
						oHeader.setCustomer_Emailid(oBillTo.getEmailid());
					}
				}

				if(	YFCCommon.isVoid(oHeader.getCustomer_Phone_No()))
				{
					if(!oHeader.hasAttributeChanged("","CustomerPhoneNo")){
						oHeader.setCustomer_Phone_No(oBillTo.getDay_Phone());
					}
				}
			}
		}

		// The zip code step runs whichever source filled the other fields, and it needs only a
		// bill-to.
		if(!YFCCommon.isVoid(oBillTo))
		{
			if(	YFCCommon.isVoid(oHeader.getCustomer_Zip_Code()))
			{
				if(!oHeader.hasAttributeChanged("","CustomerZipCode")){
					oHeader.setCustomer_Zip_Code(oBillTo.getZip_Code());
				}
			}
		}
	}
}
