package com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDShowNotes;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDOrderTotalBreakdownPanel;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Helper for the quote summary page: configures its embedded panels, table bindings and link
 * handling, and reacts to clicks on the approval status label. The embedded panels must be created
 * through embedExistingScreen before setAddressPanels or setBehavior use them.
 */
public class YCDQuoteSummaryHelper{
	private Object input;
	private YCDQuoteSummary parent;
	private String formid;
	/**
	 * Behavior for this class
	 **/
	private YCDQuoteSummaryBehavior behavior;
	/**
	 * Created lazily by getPaginationData and then reused for every later call.
	 */
	private YRCPaginationData paginationData=null;
	private YCDUnitPriceDisplayHandler unitPriceHandler;

	protected static final int YCD_ADJUSTMENT_COLUMN_INDEX = 5;
	protected static final int YCD_ITEM_IMAGE_COLUMN_INDEX = 1;

	public YCDQuoteSummaryHelper(YCDQuoteSummary parent,String FORM_ID,Object input)  {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}
	
	/**
	 * Sets the behavior @see {@link YCDQuoteSummaryBehavior}, passes it to the
	 * unit price handler and initializes the pagination panel with it.
	 * 
	 * @param behavior
	 */
	void setBehavior(YCDQuoteSummaryBehavior behavior){
		this.behavior = behavior;
		// The unit price handler exists only once setAdditionalTableBindingAttributes has run for
		// "itemOrderLine"; if the behavior arrives first, the handler is not told about it here.
		if(!YRCPlatformUI.isVoid(unitPriceHandler)){
			unitPriceHandler.setBehavior(behavior);
		}
		((YCDPaginationPanel)parent.pnlPagination).getBehavior().allowTotalNumberOfRecords(true);
		((YCDPaginationPanel)parent.pnlPagination).getBehavior().initPagination(behavior,parent.itemOrderLine,"getOrderLineList");
	}
	
	public YRCPaginationData getPaginationData(int strategy,Table PaginationTable){
		// Only the first call creates the data; strategy and table passed on later calls are
		// ignored.
		if(null==paginationData){
			paginationData = new YRCPaginationData(strategy,PaginationTable);
		}
		return paginationData; 
		}

	/**<p>Configures the billing and shipping address panels and sets
	 * their address models.</p>
	 * @param eBillTo
	 * @param eShipTo
	 * @param sOrganizationCode
	 */

	public void setAddressPanels(Element eBillTo, Element eShipTo, String sOrganizationCode){
		// Both panels are read-only here: no edit or delete links, no default options, and no
		// customer context. The organization code is set before the address model on both panels.
		YCDAddressPanel temp = (YCDAddressPanel) parent.pnlBillToAddress;
		temp.getBehavior().setAddressLabel("Billing_Address");
		temp.getBehavior().showDeleteAddressOption(false);
		temp.getBehavior().isCustomerContextCreated(false);
		temp.getBehavior().showName(true);
		temp.getBehavior().showDefaultOptions(false,false);
		temp.getBehavior().showEditAddressLink(false);
		temp.getBehavior().setContextOrganizationCode(sOrganizationCode);
		temp.getBehavior().setAddressModel(eBillTo,sOrganizationCode);
		
		// The same variable is reused for the shipping panel, so the steps below apply to a
		// different panel than those above.
		temp = (YCDAddressPanel) parent.pnlShipToAddress;
		temp.getBehavior().setAddressLabel("Shipping_Address");
		temp.getBehavior().showEditAddressLink(false);
		temp.getBehavior().setContextOrganizationCode(sOrganizationCode);
		temp.getBehavior().showDeleteAddressOption(false);
		temp.getBehavior().isCustomerContextCreated(false);
		temp.getBehavior().showName(true);
		temp.getBehavior().showDefaultOptions(false,false);
		temp.getBehavior().setAddressModel(eShipTo,sOrganizationCode);
	}

	/**<p>This method is called after the parent composite has been
	 * initialized; it sets the hand cursor on the approval status label.</p>
	 */
	void screenInitialized(){
		parent.lblApprovalStatus.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_HAND));
	}

	/**<p>This method is called after the binding rules of the parent
	 * composite and its child controls have been registered.</p>
	 */
	void bindingRegistered() {
	}

	/**
	 * Sets the header title.
	 */
	private void setHeaderTitle() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.wizardpages.YCDQuoteSummary_title"));
	}
	
	/**
	 * <p>This method is invoked by framework when form retrieves focus 
	 * </p>
	 * @return boolean
	 */
	public boolean setFocus() {
		setHeaderTitle();
		return true;
	}
	
	public void refresh(){
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {
		// Only the item order line table gets links, item images and a unit price handler; other
		// tables pass through unchanged.
		if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")) 
		{
			IYRCTableLinkProvider linkProvider = new IYRCTableLinkProvider() {
				public String getLinkTheme(Object element, int columnIndex) {
					// Only the adjustment column is shown as a link, so linkSelected acts only for
					// that column too.
					if (columnIndex == YCD_ADJUSTMENT_COLUMN_INDEX) {
						return "TableLink";
					}
					return null;
				}

				// open the adjustment popup for the selected order line.
				public void linkSelected(Object element, int columnIndex) {
					Element e = (Element) element;
					if (columnIndex == YCD_ADJUSTMENT_COLUMN_INDEX) {
						behavior.openAdjustmentPopup(e);
					}
				}
			};
			bindingdata.setLinkProvider(linkProvider);
			// Column 1 of the item table takes its image from a URL provider, while the theme
			// provider below returns no theme for any column.
			bindingdata.getTblClmBindings()[YCD_ITEM_IMAGE_COLUMN_INDEX].setImageUrlProvider(new YCDTableImageProvider(YCD_ITEM_IMAGE_COLUMN_INDEX, parent.itemOrderLine));
			bindingdata.setImageProvider(new IYRCTableImageProvider() {
				public String getImageThemeForColumn(Object element,
						int columnIndex) {
					return null;
				}

			});
			// Column 4 holds the unit price. The handler is created here and does not receive the
			// behavior until setBehavior runs.
			unitPriceHandler = new YCDUnitPriceDisplayHandler(4, parent.itemOrderLine);
		}
	}
	
	
	/** <p>This method is used to set any additional binding attributes for input text field 
	 * controls which are not covered by the framework.</p>
	 * @param bindingdata {@link YRCTextBindingData} 
	 * @param ctrlName
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {

	}
	
	
	/** <p>This method is used to set any additional binding attributes for Label
	 * controls which are not covered by the framework.</p>
	 * @param bindingdata {@link YRCLabelBindingData}
	 * @param ctrlName
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {

	}

	/**<p>This method is used to set any additional binding attributes for Link
	 * controls which are not covered by the framework.</p>
	 * @param bindingdata {@link YRCLinkBindingData}
	 * @param ctrlName
	 */
	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata,
			String ctrlName) {

	}
	/**
	 * <p>
	 * Handles a mouse-up event on a UI control; a click on the approval status
	 * label reopens the quote editor showing the pending approvals.
	 */
	public void mouseUp(MouseEvent e, String ctrlName) {

		// The open quote editor is closed first and then reopened with a new input for the
		// approvals task. The ViewPendingApprovals flag is set on that input so the new editor
		// shows pending approvals.
		if (YRCPlatformUI.equals(ctrlName,"lblApprovalStatus")) {
			
			YRCPlatformUI.closeEditor((YRCEditorInput) behavior.getInputObject(),"com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", false);
			YRCEditorInput newInput = new YRCEditorInput(behavior
					.getInputElement(),behavior.getInputObject(), YCDEditorStore
					.getQuoteEntryEditorComparisonAttrs(),"YCD_TASK_VIEW_APPROVALS");
			Element eInput = newInput.getXml();
			eInput.setAttribute("ViewPendingApprovals", "Y");
			newInput.setName("Quote");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", newInput);
			}
		}
	
	/**
	 * Returns null for any column not listed here, leaving that column's text to the default
	 * binding.
	 */
	String  getColumnText(Element element, String tblClmName) {
		String text=null;
		if (YRCPlatformUI.equals(tblClmName, "tblclmItemShortDesc"))
		{
			return YCDItemUtils.getItemDisplay(element,"DISPLAY");	
		}
		else if (YRCPlatformUI.equals(tblClmName, "tblclmOrderedQty"))
		{
			return YCDUnitOfMeasureUtils.getQuantityUom(element,behavior.getModel("getItemUOMMasterList"));
		}
		else if (YRCPlatformUI.equals("tblclmAdjustments", tblClmName) ) {

			return YCDOrderEntryAddItems.getAdjustments(element, behavior.getModel("getCompleteOrderDetails_output"),null);
		}
		return text;
	}
	
	void paintControl(final PaintEvent e, String ctrlName)
	{
		YCDScreenPanelUtils.paintControl(e);
	}
	
	public int getStyle(String controlName) {
		return SWT.NULL;
	}
	// Shows the order notes in the notes panel.
	public void addOrderNoteList(NodeList notesList,String enterpriseCode) {
		
		// The notes panel fills its cell in both directions and grabs any extra space.
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalSpan = 1;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalSpan = 1;
		gridData11.verticalAlignment = GridData.FILL;
		YCDCompositeListener listener = new YCDCompositeListener(parent.pnlNotesBody);
		YCDShowNotes pnlImportantNotes = new YCDShowNotes(parent.pnlNotesBody, SWT.NONE,notesList,enterpriseCode,listener);
		pnlImportantNotes.setLayoutData(gridData11);
		pnlImportantNotes.setData("name", "pnlImportantNotes");
		
		
	}
	
	/**
	 * Creates the embedded panel named by controlName and stores it on the parent page; names that
	 * match no branch create nothing. The quote total panel hides its link. Each panel fills its
	 * cell with a width hint of 100.
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
		if(YRCPlatformUI.equals(controlName , "pnlQuoteTotal")) {
			YCDOrderTotalBreakdownPanel screen = new YCDOrderTotalBreakdownPanel(comp, SWT.NULL,input);
			parent.pnlQuoteTotal = screen;
			screen.getBehavior().showLink(false);
			screen.setData("name", controlName);

			GridData pnlQuoteTotallayoutData = new GridData();
			pnlQuoteTotallayoutData.horizontalAlignment = GridData.FILL;
			pnlQuoteTotallayoutData.verticalAlignment = GridData.FILL;
			pnlQuoteTotallayoutData.grabExcessHorizontalSpace = true;
			pnlQuoteTotallayoutData.grabExcessVerticalSpace = true;
			pnlQuoteTotallayoutData.widthHint = 100;
			screen.setLayoutData(pnlQuoteTotallayoutData);
		} else	if(YRCPlatformUI.equals(controlName , "pnlShipToAddress")) {
			YCDAddressPanel screen = new YCDAddressPanel(comp, SWT.NULL);
			parent.pnlShipToAddress = screen;
			screen.setData("name", controlName);

			GridData pnlShipToAddresslayoutData = new GridData();
			pnlShipToAddresslayoutData.horizontalAlignment = GridData.FILL;
			pnlShipToAddresslayoutData.verticalAlignment = GridData.FILL;
			pnlShipToAddresslayoutData.grabExcessHorizontalSpace = true;
			pnlShipToAddresslayoutData.grabExcessVerticalSpace = true;
			pnlShipToAddresslayoutData.widthHint = 100;
			screen.setLayoutData(pnlShipToAddresslayoutData);
		} else	if(YRCPlatformUI.equals(controlName , "pnlBillToAddress")) {
			YCDAddressPanel screen = new YCDAddressPanel(comp, SWT.NULL);
			parent.pnlBillToAddress = screen;
			screen.setData("name", controlName);

			GridData pnlSoldToAddresslayoutData = new GridData();
			pnlSoldToAddresslayoutData.horizontalAlignment = GridData.FILL;
			pnlSoldToAddresslayoutData.verticalAlignment = GridData.FILL;
			pnlSoldToAddresslayoutData.grabExcessHorizontalSpace = true;
			pnlSoldToAddresslayoutData.grabExcessVerticalSpace = true;
			pnlSoldToAddresslayoutData.widthHint = 100;
			screen.setLayoutData(pnlSoldToAddresslayoutData);
		} 
	}
}
