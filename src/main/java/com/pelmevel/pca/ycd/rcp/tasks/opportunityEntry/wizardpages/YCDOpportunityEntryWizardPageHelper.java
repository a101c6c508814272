/*
 * Builds and wires the custom parts of an opportunity entry wizard page. It embeds a customer
 * search panel and a notes composite into containers the page supplies, opens owner and co-owner
 * search dialogs and a calendar on button clicks, and sets up the quotes table with link, image
 * and tooltip providers and a cell modifier. It holds the page, its input and a behavior object
 * given through setBehavior. Most handlers call into that behavior, so setBehavior must run before
 * focus, selection or table callbacks arrive, or they fail with a NullPointerException.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDShowNotes;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDOwnerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOpportunityEntryWizardPageHelper {


	private java.lang.Object input;
	private YCDOpportunityEntryWizardPage parent;
	private java.lang.String formid;
	private YCDOpportunityEntryWizardPageBehavior behavior;
	/**
	 * Holds the default note text that was put into the notes composite when it was embedded.
	 */
	private String lastNoteText;
    /**
     * Set to "Owner" or "CoOwner" just before the shared owner search dialog opens, so
     * getSelectedField tells which button started the search. It stays null until one of those
     * buttons is clicked.
     */
    private String selectedField;

	public YCDOpportunityEntryWizardPageHelper(final YCDOpportunityEntryWizardPage parent,
			final java.lang.String FORM_ID, final java.lang.Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDOpportunityEntryWizardPageBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	/**
	 * Refreshes the header title through the behavior each time the page takes focus, and always
	 * reports success.
	 */
	public boolean setFocus() {
		behavior.setHeaderTitle();
		return true;
	}

	void setAdditionalTextBindingAttributes(
			final com.pelmevel.yfc.rcp.YRCTextBindingData bindingdata,
			final java.lang.String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "txtQuoteName")) {
		}
	}

	void setAdditionalLabelBindingAttributes(
			final com.pelmevel.yfc.rcp.YRCLabelBindingData bindingdata,
			final java.lang.String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblQuoteHeaderTitle")
				|| YRCPlatformUI.equals(ctrlName, "lblQuoteName")
				|| YRCPlatformUI.equals(ctrlName, "lblExpirationDate")
				|| YRCPlatformUI.equals(ctrlName, "lblSteps")) {
		}
	}

	void setAdditionalButtonBindingAttributes(
			final com.pelmevel.yfc.rcp.YRCButtonBindingData bindingdata,
			final java.lang.String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "btnNext")
		|| YRCPlatformUI.equals(ctrlName, "btnClose")) {
	}
	}

	/**
	 * Only the three title and header panels get the shared custom painting; paint events from any
	 * other control do nothing here.
	 */
	void paintControl(final PaintEvent e, final java.lang.String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "pnlTitle") ||
				YRCPlatformUI.equals(ctrlName, "pnlTitleQuotes") ||
					YRCPlatformUI.equals(ctrlName, "pnlQuoteHeaderHolder")) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}

	/**
	 * Every control gets SWT.NONE, whatever its name.
	 */
	public int getStyle(java.lang.String controlName) {
		return SWT.NONE;
	}

	/**
	 * Only two control names are handled; for any other name the supplied composite is left empty.
	 */
	public void embedExistingScreen(final org.eclipse.swt.widgets.Composite comp,
			final java.lang.String controlName) {
		if (YRCPlatformUI.equals(controlName, "cstmCustomerSearchPnl")) {
			parent.cstmCustomerSearchPnl = new YCDCustomerSearchPage(
					comp, SWT.BORDER, this.input);
			parent.cstmCustomerSearchPnl.setData(
					"name", "cstmCustomerSearchPnl");
    	    final GridData pnlCustomerSearchPagelayoutData = new GridData();
    	    pnlCustomerSearchPagelayoutData.horizontalAlignment = SWT.FILL;
    	    pnlCustomerSearchPagelayoutData.verticalAlignment = SWT.FILL;
    	    pnlCustomerSearchPagelayoutData.grabExcessHorizontalSpace = true;
    	    pnlCustomerSearchPagelayoutData.grabExcessVerticalSpace = true;
    	    parent.cstmCustomerSearchPnl.setData("yrc:customType", "Unavailable");
    	    parent.cstmCustomerSearchPnl.setLayoutData(pnlCustomerSearchPagelayoutData);
    	    ((GridData) parent.cstmCustomerSearchPnl.getLayoutData()).exclude = false;
    	    comp.layout(true, true);
		} else if (YRCPlatformUI.equals(controlName, "cstmNotes")) {
            // The notes area fills horizontally but keeps a fixed height hint of 80 pixels instead
            // of taking spare vertical space.
            final GridData gridData = new GridData();
            gridData.horizontalAlignment = SWT.FILL;
            gridData.verticalAlignment = SWT.FILL;
            gridData.grabExcessHorizontalSpace = true;
            gridData.grabExcessVerticalSpace = false;
            gridData.heightHint = 80;
            // Casts the page input to YRCEditorInput for its XML and task name, so this branch
            // throws ClassCastException for any other input type.
            parent.cstmNotes = new YCDNoteComposite(comp, SWT.NONE,((YRCEditorInput)this.input).getXml(),((YRCEditorInput)this.input).getTaskName());
            parent.cstmNotes.setData("name", controlName);
            parent.cstmNotes.setLayout(new FillLayout());
            parent.cstmNotes.setLayoutData(gridData);
            
            // The logged-in user's Username attribute is put into the localized default note.
            String userName = YRCXmlUtils.getAttribute(YRCPlatformUI
					.getUserElement(), "Username");
            String noteText = setDefaultNotes(userName);
            ((YCDNoteComposite)parent.cstmNotes).setNoteTextWithoutLayout(noteText);
            ((YCDNoteComposite)parent.cstmNotes).hideControls();
            lastNoteText = noteText;
		}

	}
	/**
	 * Builds rather than stores the note: returns the OPPORTUNITY_DEFAULT_NOTE string formatted
	 * with the given user name.
	 */
	private String setDefaultNotes(String userName) {
        return YRCPlatformUI.getFormattedString("OPPORTUNITY_DEFAULT_NOTE", userName);
    }

	public void setAdditionalComboBindingAttributes(
			final com.pelmevel.yfc.rcp.YRCComboBindingData cmbLeadOriginbd,
			final java.lang.String controlName) {
	}

	/**
	 * The owner and co-owner branches differ only in the value written to selectedField.
	 */
	public void widgetSelected(final SelectionEvent e, final java.lang.String controlName) {
		if (YRCPlatformUI.equals(controlName, "bttnOwner")) {
			// The search input is a User element that carries the context organization code, which
			// scopes the owner search.
			Element customerSearchInput = YRCXmlUtils.createDocument("User")
					.getDocumentElement();
			customerSearchInput.setAttribute("OrganizationCode", behavior
					.getContextOrganizationCode());
			YCDOwnerSearchPage ownerSearch = new YCDOwnerSearchPage(YRCPlatformUI
					.getShell(), SWT.NONE, customerSearchInput);
			// Set before the dialog opens, so the value is already in place while the search page
			// sends change events.
			selectedField = "Owner";
			if (!YRCPlatformUI.isVoid(ownerSearch) && !ownerSearch.isDisposed()) {
				// Registers the behavior as a change listener, so selections made in the search
				// page reach the behavior.
				ownerSearch.getBehavior().addChangeListener(behavior);
				try {
					YRCDialog dialog = new YRCDialog(ownerSearch, 750, 500,
							YRCPlatformUI.getString("Owner_Search_Criteria"),
							"ApplicationTitleImage");
					// Opens a 750 by 500 dialog. Any exception from building or opening it is
					// swallowed, so a failed dialog leaves selectedField updated but nothing else
					// changed.
					dialog.open();
				} catch (Exception ex) {
				}
			}
		} else if (YRCPlatformUI.equals(controlName, "bttnCoOwner")) {
			Element customerSearchInput = YRCXmlUtils.createDocument("User")
					.getDocumentElement();
			customerSearchInput.setAttribute("OrganizationCode", behavior
					.getContextOrganizationCode());
			YCDOwnerSearchPage ownerSearch = new YCDOwnerSearchPage(YRCPlatformUI
					.getShell(), SWT.NONE, customerSearchInput);
			selectedField = "CoOwner";
			if (!YRCPlatformUI.isVoid(ownerSearch) && !ownerSearch.isDisposed()) {
				ownerSearch.getBehavior().addChangeListener(behavior);
				try {
					YRCDialog dialog = new YRCDialog(ownerSearch, 750, 500,
							YRCPlatformUI.getString("Owner_Search_Criteria"),
							"ApplicationTitleImage");
					dialog.open();
				} catch (Exception ex) {
				}
			}
		} else if (YRCPlatformUI.equals(controlName, "bttnDate")) {
            // The calendar is attached to txtDate and given the opportunity's creation timestamp
            // from the behavior.
            Date createTimeStamp = behavior.getCreateTimeStamp();
            YRCPlatformUI.showCalendar(parent.txtDate, createTimeStamp);
        }
	}

    public String getSelectedField() {
		return selectedField;
	}
	/**
	 * Default selection (double-click or Enter) on a quotes row runs the same select action as
	 * clicking the link in column 2.
	 */
	public void widgetDefaultSelected(final SelectionEvent e, String controlName) {
		if(controlName.equals("tblQuotes")) {
				behavior.onSelectAction();
		}
	}

	public void setAdditionalLinkBindingAttributes(
			final com.pelmevel.yfc.rcp.YRCLinkBindingData lnkbd, String controlName) {
	}

	/**
	 * Each call adds a new notes panel to pnlBody that fills both directions, with a composite
	 * listener tied to pnlBody. Panels added by earlier calls are not removed.
	 */
	public void addOrderNoteList(NodeList notesList, String enterpriseCode) {
		
		 final GridData gridData11 = new GridData();
   	  gridData11.horizontalAlignment = SWT.FILL;
   	  gridData11.grabExcessHorizontalSpace = true;
   	  gridData11.horizontalSpan = 1;
   	  gridData11.grabExcessVerticalSpace = true;
   	  gridData11.verticalSpan = 1;
   	  gridData11.verticalAlignment = SWT.FILL;
   	  YCDCompositeListener listener = new YCDCompositeListener(parent.pnlBody);
   	  YCDShowNotes pnlImportantNotes = new YCDShowNotes(parent.pnlBody, SWT.NONE, notesList, enterpriseCode, listener);
   	  pnlImportantNotes.setLayoutData(gridData11);
   	  pnlImportantNotes.setData("name", "pnlImportantNotes");
	}

	/**
	 * Only tblQuotes gets providers and a cell modifier. For any other name, null providers and a
	 * null modifier are set, but cell modification is still marked as required.
	 */
	public void setAdditionalTableBindingAttributes(YRCTableBindingData tblQuotesbd, String controlName) {
		IYRCTableLinkProvider linkProvider = null;
		if(YRCPlatformUI.equals(controlName, "tblQuotes")){
			linkProvider = new IYRCTableLinkProvider(){

				public String getLinkTheme(Object element, int columnIndex) {
					// Column 2 shows as a link only when OrderName is non-empty. For example, a
					// row with OrderName="" gets a null theme and shows as plain text, and
					// clicking it does nothing.
					if(columnIndex == 2) {
						Element e = (Element)element; 
						String orderName = e.getAttribute("OrderName");
						if(YRCPlatformUI.isVoid(orderName)){
							return null;
						}
						return "TableLink";
					}
					return null;
				}
				
				public void linkSelected(Object element, int columnIndex) {
					if(columnIndex == 2){
						behavior.onSelectAction();
					}
				}
			};
		}
		tblQuotesbd.setLinkProvider(linkProvider);
		IYRCTableImageProvider imgProvider = null;
		if(YRCPlatformUI.equals(controlName, "tblQuotes")){
			imgProvider = new IYRCTableImageProvider() {
				public String getImageThemeForColumn(Object element, int columnIndex){
					// Column 0 shows a checked box only when Checked is exactly "Y"; any other
					// value, including a missing one, gives the unchecked image. Column 1 shows
					// the PrimaryQuote image when the row's OrderNo matches the behavior's primary
					// quote number.
					if(columnIndex == 0) {
						String checked = ((Element)element).getAttribute("Checked");
						if (YRCPlatformUI.equals(checked, "Y")) {
							return "TableCheckboxCheckedImageLarge";
						} else {
							return "TableCheckboxUnCheckedImageLarge";
						}
					} else if(columnIndex == 1) {
						String orderNo = ((Element)element).getAttribute("OrderNo");
						if(YRCPlatformUI.equals(orderNo, behavior.getPrimaryQuoteOrderNumber())) {
							return "PrimaryQuote";
						}
					}
					return null;
				}
				
			};
		}
		tblQuotesbd.setImageProvider(imgProvider);
		YCDOpportunityEntryWizardPageCellModifier cellModifier = null;
		if(YRCPlatformUI.equals(controlName, "tblQuotes")){
			cellModifier = new YCDOpportunityEntryWizardPageCellModifier();
		}
		IYRCTableTooltipTextProvider toolTipProvider = null;
		if(YRCPlatformUI.equals(controlName, "tblQuotes")){
			toolTipProvider = new IYRCTableTooltipTextProvider(){
				// A tooltip is given only for the @PrimaryQuote property; every other property
				// gets null.
				public String getText(Element element, String property){
					if(YRCPlatformUI.equals(property, "@PrimaryQuote")){
						return YRCPlatformUI.getString("This_is_a_primary_quote");
					}
					return null;
				}				
			};
		}
		tblQuotesbd.setTooltipTextProvider(toolTipProvider);
		tblQuotesbd.setCellModifier(cellModifier);
		tblQuotesbd.setCellModifierRequired(true);
	}
	
	/**
	 * The status column falls back to the localized Created_Status text when Status is empty. The
	 * expiration column is formatted only when IsExpirationDateComputed is false. All other cases
	 * return null.
	 */
	public String getColumnText(Element element, String columnName) {
		if (columnName.equals("tblClmnStatus")) {
			String status = element.getAttribute("Status");
			if (YRCPlatformUI.isVoid(status)) {
				status = YRCPlatformUI.getString("Created_Status");
			}
			return status;
		}
		if (columnName.equals("tblClmnExpirationDate"))
		{
			if (!YRCXmlUtils.getBooleanAttribute(element, "IsExpirationDateComputed"))
			{
				return YRCFormatUtils.getFormattedValue("@ExpirationDate", element.getAttribute("ExpirationDate"));
			}
		}
		return null;
	}
	class YCDOpportunityEntryWizardPageCellModifier extends YRCCellModifier2 {

		/**
		 * The same response object, built with code 1 and an empty message, is returned for every
		 * validation. getModifiedValue passes the value through unchanged.
		 */
		YRCValidationResponse response = new YRCValidationResponse(
				1, "");

		protected String getModifiedValue(String property, String value,
				Element element) {
			return value;
		}

		protected boolean allowModify(String property, String value,
				Element element) {
			if (YRCPlatformUI.equals(property, "@Checked")) {
				behavior.enableOrDisableButtons();
				return true;
			}
			return false;
		}

		protected YRCValidationResponse validateModifiedValue(String property,
				String value, Element element) {

			return response;
		}
	}

}
