package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.pca.ycd.rcp.common.IYCDBehavior;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import org.eclipse.swt.widgets.Table;

/**
 * Turns one table column into a unit price link: the column keeps its original attribute for
 * sorting, shows text from a display provider, and registers a link provider on the table.
 */
public class YCDUnitPriceDisplayHandler {
	private YCDUnitPriceDisplayProvider displayProvider;
	private YCDUnitPriceLinkProvider linkProvider;

	/**
	 * Only valid after construction, as both providers are created in the constructor.
	 */
	public void setBehavior(IYCDBehavior p_behavior){
		displayProvider.setBehavior( p_behavior );
		linkProvider.setBehavior( p_behavior );
	}
		

	/**
	 * The table must already carry binding data under "YRCTableBindingDefination", and
	 * itemColumnIndex must be within its column bindings, or this fails.
	 */
	public YCDUnitPriceDisplayHandler(int itemColumnIndex, Table table) {
		//get binding data from table
		YRCTableBindingData bindingData = (YRCTableBindingData)table.getData("YRCTableBindingDefination");
		//get the binding data from the particular column on which binding needs to be done
		YRCTblClmBindingData unitPriceBindingData=bindingData.getTblClmBindings()[itemColumnIndex]; 
		//set the binding for the link because this will be used in the link selecter provider for the appropiate column
		unitPriceBindingData.setLinkReqd(true);
		//get the original attrbute binding
		String attributeBinding=unitPriceBindingData.getAttributeBinding();
		//set the original attrbute binding as the sort biding for correct sorting
		unitPriceBindingData.setSortBinding(attributeBinding);
		//create a display provider with the original attribute binding
		displayProvider=new YCDUnitPriceDisplayProvider(unitPriceBindingData);
		//set the binding label provider for the particular column
		unitPriceBindingData.setLabelProvider(displayProvider);
		//set the link provider for the particular column
		linkProvider=new YCDUnitPriceLinkProvider(bindingData,itemColumnIndex);
		//register the link provider at the binding data
		bindingData.setLinkProvider(linkProvider);
		
	}	
}
