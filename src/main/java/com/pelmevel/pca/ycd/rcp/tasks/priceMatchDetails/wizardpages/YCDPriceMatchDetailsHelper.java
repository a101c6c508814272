/*
 * Routes UI events from the price match details page to its behavior, matching each event by
 * control name. Entering an item id calls behavior.translateItemId whenever the field holds
 * non-blank text. That happens on Tab, focus loss, key press and mouse clicks. Filler labels and
 * postfix fields pass focus on to a nearby input. The order line tables get a link provider on
 * their first column that sends the clicked row to behavior.orderLinkSelected. The helper reads
 * the parent page's controls and the editor input XML, and it needs setBehavior to run before any
 * handler that uses behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

public class YCDPriceMatchDetailsHelper  {

	private Object input;
	private YCDPriceMatchDetails parent;
	private String formid;
	/**
	 * Editor input XML, taken once in the constructor; setFocus() reads its PriceMatchKey
	 * attribute to choose the header title.
	 */
	private Element elem=null;
	/**
	 * Null until setBehavior is called; any handler that reaches behavior before then throws a
	 * NullPointerException.
	 */
	private YCDPriceMatchDetailsBehavior behavior;
	private Element inputElement;

	public YCDPriceMatchDetailsHelper( YCDPriceMatchDetails parent,String FORM_ID, Object input){
		this.parent=parent;
		this.formid=FORM_ID;
		this.input=input;
		// The input must be a YRCEditorInput, or this cast throws a ClassCastException.
		elem=((YRCEditorInput) input).getXml();
	}
	void setBehavior(YCDPriceMatchDetailsBehavior behavior) {
		this.behavior = behavior;
	}
	
	void screenInitialized() {
				parent.txtItemId.addTraverseListener(new TraverseListener() {
					public void keyTraversed(TraverseEvent e) {
						// Only forward Tab triggers translation; Shift+Tab (TRAVERSE_TAB_PREVIOUS)
						// and other traversals leave the item id as typed.
						if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
							String itemField = parent.txtItemId.getText();
							if (YRCPlatformUI.isVoid(itemField))
								return;
							behavior.translateItemId();
						}
					}					
				
				});
	}
	
	public void hideInvalidItem(){
		parent.excludeField("cmpstInvalidItem",true);	
		
		// layout(true, true) re-lays out every descendant, so the space of the excluded composite
		// is reclaimed right away.
		parent.layout(true, true);
	}
	
	public void showInvalidItem(){
		parent.excludeField("cmpstInvalidItem",false);	
		
		parent.layout(true, true);
	}
	void bindingRegistered()
	{
	}
	void focusLost(TypedEvent e, String ctrlName)
	{
		if(YRCPlatformUI.equals(ctrlName, "txtItemId")){
			String itemField = parent.txtItemId.getText();
			if (YRCPlatformUI.isVoid(itemField))
				return;
			behavior.translateItemId();
		}
	}
	public void setFocus(Control ctrl) 
	{
	    // For a table, the first row is selected before focus moves, so keyboard navigation starts
	    // on row 0.
	    if (ctrl
				instanceof Table) {
				((Table) ctrl).setSelection(0);
			}
			ctrl.setFocus();
		

	}
	public boolean setFocus() {
		// A non-blank PriceMatchKey means an existing record and shows the "PriceMatch_Details"
		// title; a blank or missing key means a new one and shows "Add_Price_Match_Title".
		if(!YRCPlatformUI.isVoid(elem.getAttribute("PriceMatchKey")))
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("PriceMatch_Details"));
		else
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Add_Price_Match_Title"));
		return true;
	}

	public int getStyle(String controlName){
			// Every control gets SWT.NONE, whatever its name.
			return SWT.NONE;
	}	

	public void embedExistingScreen(Composite comp, String controlName){
	}

	public void setAdditionalLabelBindingAttributes(YRCLabelBindingData lblTitlebd,String ctrlName){
	}

	public void setAdditionalTextBindingAttributes(YRCTextBindingData txtItemIdbd,String ctrlName){
	}

	public void paintControl(PaintEvent e, String ctrlName) {
		// Only these four panels get the shared panel painting; paint events from other controls
		// are ignored.
		if(YRCPlatformUI.equals(ctrlName,"pnlTitle")||
				YRCPlatformUI.equals(ctrlName, "cmpstpnlHeader")||
				YRCPlatformUI.equals(ctrlName, "cmpstpnlAvailableOrder")||
				YRCPlatformUI.equals(ctrlName, "cmpstpnlUnavailableOrder")){
			YCDScreenPanelUtils.paintControl(e);
		}		
	}

	public void setAdditionalButtonBindingAttributes(YRCButtonBindingData bttnCompetitorLookUpbd,String ctrlName){
	}

	public void setAdditionalComboBindingAttributes(YRCComboBindingData cmbEnterpriseCodebd,String ctrlName){
	}

	public void setAdditionalTableBindingAttributes(YRCTableBindingData tblBindingData,String ctrlName){
		IYRCTableLinkProvider linkProvider = null;
			
			// For any other table linkProvider stays null, and null is what gets passed to
			// setLinkProvider.
			if (YRCPlatformUI.equals(ctrlName, "tblAvailableOrderLine") || YRCPlatformUI.equals(ctrlName, "tblUnAvailableOrderLine")) {
				
				linkProvider = new IYRCTableLinkProvider() {

					public String getLinkTheme(Object element, int columnIndex) {
						
					     if(columnIndex == 0){//link to enable only on first column
							 return "TableLink";
						
					     }
					     else return null;
						
					}

					public void linkSelected(Object element, int columnIndex) {
						// The row object is cast to a DOM Element, so the rows of both tables must
						// be bound to Element data.
						behavior.orderLinkSelected((Element)element);
						
					}

				};
			
			}
		tblBindingData.setLinkProvider(linkProvider);
	}

	public void widgetSelected(SelectionEvent e,String ctrlName){
		if(YRCPlatformUI.equals(ctrlName, "cmbEnterpriseCode")){
			behavior.enterpriseCodeSelected(e);
		}
		 // Two separate checks rather than else-if; because the names differ, at most one action
		 // runs per event.
		 if (YRCPlatformUI.equals(ctrlName, "lnkItemId")) {
			behavior.openItemDetails();
		}
	}

	public void setAdditionalTblColBindingAttributes(YRCTblClmBindingData tblColBindingData,String ctrlName){
	}

	public void focusGained(FocusEvent e, String ctrlName) {
		// Focus-forwarding chain: when a label or postfix field gains focus, focus moves on to the
		// input it stands beside. For example, tabbing onto lblExpFiller lands in cstmDate.
		// ctrlName must not be null, since String.equals is called on it.
		if(ctrlName.equals("lblCurrencyCompUnitPrice")) {
			behavior.getControl("txtCompetitorUnitPrice").setFocus();	
		}	
		if(ctrlName.equals("lblCompFiller")){
			behavior.getControl("txtCompetitor").setFocus();
		}
		if(ctrlName.equals("lblExpFiller")){
			behavior.getControl("cstmDate").setFocus();			
		}
		if(ctrlName.equals("lblItemFiller")){
			behavior.getControl("txtItemId").setFocus();			
		}
		if(ctrlName.equals("lblUOM")){
			behavior.getControl("txtUnitOfMeasure").setFocus();			
		}
		if(ctrlName.equals("lblStatusFiller")){
			behavior.getControl("cmbStatus").setFocus();			
		}
		if(ctrlName.equals("lblMinFiller")){
			behavior.getControl("txtMinQuantity").setFocus();			
		}
		if(ctrlName.equals("lblCompDiscCurrency")){
			behavior.getControl("txtCompetitor_Discounts").setFocus();			
		}
		// The postfix fields forward onward: the unit price postfix goes to the discounts field,
		// and the discounts postfix goes to the description.
		if(ctrlName.equals("txtCompetitorDiscountsPostfix")){
			behavior.getControl("txtPriceMatchdescription").setFocus();			
		}
		if(ctrlName.equals("txtCompetitorUnitPricePostfix")){
			behavior.getControl("txtCompetitor_Discounts").setFocus();			
		}
	}

	public void keyPressed(KeyEvent e, String ctrlName) {
		// Runs on every key press in the item field, so translation is attempted after each
		// keystroke once the text is non-blank.
		if(YRCPlatformUI.equals(ctrlName, "txtItemId")){
			String itemField = parent.txtItemId.getText();
			if (YRCPlatformUI.isVoid(itemField))
				return;
			behavior.translateItemId();
		}
		
	}

	public void mouseUp(MouseEvent e, String ctrlName) {
		// Clicks also trigger translation when the field already holds non-blank text.
		if(YRCPlatformUI.equals(ctrlName, "txtItemId")){
			String itemField = parent.txtItemId.getText();
			if (YRCPlatformUI.isVoid(itemField))
				return;
			behavior.translateItemId();
		}
	}

	public void mouseDown(MouseEvent e, String ctrlName) {
		// Same check as mouseUp; a click on the item field reaches both handlers.
		if(YRCPlatformUI.equals(ctrlName, "txtItemId")){
			String itemField = parent.txtItemId.getText();
			if (YRCPlatformUI.isVoid(itemField))
				return;
			behavior.translateItemId();
		}
		
	}
	
	public void setAdditionalLinkBindingAttributes(YRCLinkBindingData lnkItemIdbd,String ctrlName){
	}

	public void hideOrganizationField(){
		// The label and its combo are excluded together; unlike hide/showInvalidItem, no layout
		// call follows here.
		parent.excludeField("lblEnterpriseCode",true);	
		parent.excludeField("cmbEnterpriseCode",true);	
	}
}
