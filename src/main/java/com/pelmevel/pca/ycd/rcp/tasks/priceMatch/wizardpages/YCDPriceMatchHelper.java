/*
 * Wires the price match screen's controls to a YCDPriceMatchBehavior and sends most UI work there.
 * It sets up the link, image and cell-modifier providers of the existingPriceMatcTbll table and
 * builds the embedded child composites. When price fields are validated or left empty, it
 * recalculates the existing and competitor totals. It chains focus from labels and postfix
 * controls to the next entry field, and the Enter key in the search fields starts a search. The
 * behavior is not passed to the constructor, so setBehavior must run before screenInitialized or
 * any event callback, because nearly every handler calls it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDHeaderPanelWithLabel;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCStdFocusAdapter;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDPriceMatchHelper {

    /**
     * Cast to YRCEditorInput in embedExistingScreen, whose XML is the order element used for the
     * note composite and for the customer name lookup.
     */
    private Object input;

    /**
     * Owning screen whose public controls (table, text fields, panels) this helper reads and also
     * assigns, as with cstmReturnEntryNavigationComposite.
     */
    private YCDPriceMatch parent;

    private String formid;

    /**
     * Null until setBehavior is called, and dereferenced by nearly every handler, so callbacks
     * that arrive before that would fail.
     */
    private YCDPriceMatchBehavior behavior;

    /**
     * Assigned only when embedExistingScreen builds the "cstm" control, and stays null for every
     * other control name.
     */
    public YCDNoteComposite screen;

    /**
     * Stores only the owning screen, form id and input, and leaves behavior to be assigned later
     * through setBehavior.
     */
    public YCDPriceMatchHelper(final YCDPriceMatch parent, String FORM_ID, Object input) {
        this.parent = parent;
        this.formid = FORM_ID;
        this.input = input;
    }

    /**
     * Attaches a focus adapter to the competitor name field that refreshes the competitor notes
     * each time it validates. It returns the same response for any field name and value, so it
     * never rejects the entry. The adapter is also stored on the control under the data key
     * "yrc:validationSet".
     */
    private void addCustomListeners(YCDPriceMatch parent) {
        YRCStdFocusAdapter validator = new YRCStdFocusAdapter(parent.txtCompetitorName) {
            public YRCValidationResponse validateCustom(String fieldName, String curVal) {

                behavior.refreshCompetitorNotes();
                return new YRCValidationResponse(1, "");
            }
        };
        parent.txtCompetitorName.addFocusListener(validator);
        parent.txtCompetitorName.setData("yrc:validationSet", validator);
    }

    void setBehavior(YCDPriceMatchBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Needs parent.txtCompetitorName to exist already, and behavior must be set first, because the
     * listener's callback calls it.
     */
    void screenInitialized() {
        addCustomListeners(parent);

    }

    void bindingRegistered() {
    }

    /**
     * Sets the header title from the "PriceMatch_WorkSheet" resource string, then focuses the
     * first editable field inside parent.mainCmpst, and returns true in every case.
     */
    public boolean setFocus() {
        YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("PriceMatch_WorkSheet"));

        YCDUIUtils.setFocusOnFirstEditableField(parent.mainCmpst);
        return true;
    }

    /**
     * Default selection and plain selection both lead to the same row handler, whatever the
     * control name.
     */
    void widgetDefaultSelected(final TypedEvent e, final String ctrlName) {
        behavior.handleRowSelected();
    }

    void widgetSelected(final TypedEvent e, final String ctrlName) {
        behavior.handleRowSelected();
    }

    /**
     * For a table, the first row (index 0) is selected before focusing, and SWT ignores an
     * out-of-range index, so an empty table just gets focus.
     */
    public void setFocus(final Control ctrl) {
        if (ctrl instanceof Table) {
            ((Table) ctrl).setSelection(0);
        }
        ctrl.setFocus();
    }

    /**
     * This function is used to set additional attributes to a table control. <br/>
     * <br/>
     * The following attributes are set in this method as these dont have any
     * default values. <br/>
     * Link Provider<br/>
     * Cell Modifier <br/>
     * Image Provider
     *
     * @param bindingdata - Binding Data for the table control
     * @param ctrlName    - Control name
     */

    void setAdditionalTableBindingAttributes(final YRCTableBindingData bindingdata, final String ctrlName) {
        // Stays null for every control other than existingPriceMatcTbll, so only that table gets
        // clickable links.
        IYRCTableLinkProvider linkProvider = null;
        if (YRCPlatformUI.equals(ctrlName, "existingPriceMatcTbll")) {
            linkProvider = new IYRCTableLinkProvider() {
                public String getLinkTheme(final Object element, final int columnIndex) {
                    // Column 3 shows a link only while behavior.shouldAllowPricematch is true, and
                    // the flag is read each time the theme is requested rather than captured once.
                    if (columnIndex == 3 && behavior.shouldAllowPricematch) {
                        return "TableLink";
                    } else {
                        return null;
                    }

                }

                // The row model is cast to a DOM Element and passed on, so the table rows must be
                // Elements.
                public void linkSelected(final Object element, final int columnIndex) {
                    behavior.priceMatchSelected((Element) element);


                }

            };
        }
        bindingdata.setLinkProvider(linkProvider);


        // Only existingPriceMatcTbll gets the cell modifier, but the two flags below are set to
        // true for whichever table is passed in.
        YCDPriceMatchCellModifier cellModifier = null;
        if (YRCPlatformUI.equals(ctrlName, "existingPriceMatcTbll")) {
            cellModifier = new YCDPriceMatchCellModifier();
        }
        bindingdata.setCellModifier(cellModifier);
        bindingdata.setCellModifierRequired(true);
        bindingdata.setKeyNavigationRequired(true);


        // Only column 2 of existingPriceMatcTbll gets an image, chosen from the row's Status by
        // getStatusIndicator.
        IYRCTableImageProvider imgProvider = null;
        if (YRCPlatformUI.equals(ctrlName, "existingPriceMatcTbll")) {
            imgProvider = new IYRCTableImageProvider() {

                public String getImageThemeForColumn(Object element, int columnIndex) {

                    if (columnIndex == 2)
                        return getStatusIndicator((Element) element);
                    else
                        return null;
                }

            };
        }

        bindingdata.setImageProvider(imgProvider);
    }

    /**
     * APPROVED and PENDING share the approve icon, REJECTED gets the error icon, and the table's
     * enabled state picks the normal or disabled variant. For example, Status="PENDING" with the
     * table disabled gives "PriceMatchApproveIconDisabled". Any other status, or a missing one,
     * returns null, which leaves the cell without an icon.
     */
    protected String getStatusIndicator(Element element) {
        String status = YRCXmlUtils.getAttribute(element, "Status");
        if (YRCPlatformUI.equals(status, "APPROVED") || YRCPlatformUI.equals(status, "PENDING")) {
            if (parent.existingPriceMatcTbll.isEnabled()) {
                return "PriceMatchApproveIcon";
            } else {
                return "PriceMatchApproveIconDisabled";
            }
        } else if (YRCPlatformUI.equals(status, "REJECTED")) {
            if (parent.existingPriceMatcTbll.isEnabled()) {
                return "ErrorIcon";
            } else {
                return "ErrorIconDisabled";
            }
        }
        return null;
    }

    /**
     * Hook for setting additional attributes on a Text control. No additional
     * attributes are currently set.
     *
     * @param bindingdata - Binding Data for the Text control
     * @param ctrlName    - Control name
     */
    void setAdditionalTextBindingAttributes(final YRCTextBindingData bindingdata, final String ctrlName) {
        if (YRCPlatformUI.equals(ctrlName, "txtPriceMatchNotes") ||
            YRCPlatformUI.equals(ctrlName, "txtAreaTbl") ||
            YRCPlatformUI.equals(ctrlName, "txtExistingUnitPrice") ||
            YRCPlatformUI.equals(ctrlName, "txtCompetitorUnitPrice") ||
            YRCPlatformUI.equals(ctrlName, "txtExistingDiscounts") ||
            YRCPlatformUI.equals(ctrlName, "txtCompetitorDiscounts") ||
            YRCPlatformUI.equals(ctrlName, "txtExistingShipping") ||
            YRCPlatformUI.equals(ctrlName, "txtCompetitorShipping") ||
            YRCPlatformUI.equals(ctrlName, "txtTotalPrice") ||
            YRCPlatformUI.equals(ctrlName, "txtCompetitorNotes") ||
            YRCPlatformUI.equals(ctrlName, "txtCompetitorName") ||
            YRCPlatformUI.equals(ctrlName, "txtMinQuantity")) {
        }
    }


    /**
     * Hook for setting additional attributes on a Label control. No additional
     * attributes are currently set.
     *
     * @param bindingdata - Binding Data for the Label control
     * @param ctrlName    - Control name
     */
    void setAdditionalLabelBindingAttributes(final YRCLabelBindingData bindingdata, final String ctrlName) {
        if (YRCPlatformUI.equals(ctrlName, "lblTitle") ||
            YRCPlatformUI.equals(ctrlName, "lblExistingCharges") ||
            YRCPlatformUI.equals(ctrlName, "lblCompetitorCharges") ||
            YRCPlatformUI.equals(ctrlName, "lblUnitPrice") ||
            YRCPlatformUI.equals(ctrlName, "lblDiscounts") ||
            YRCPlatformUI.equals(ctrlName, "lblShippingCharges") ||
            YRCPlatformUI.equals(ctrlName, "lblTotalPrice") ||
            YRCPlatformUI.equals(ctrlName, "lblTitle1") ||
            YRCPlatformUI.equals(ctrlName, "lblCompetiorName") ||
            YRCPlatformUI.equals(ctrlName, "lblMinQuantity")) {
        }
    }


    /**
     * Hook for setting additional attributes on a Button control. No additional
     * attributes are currently set.
     *
     * @param bindingdata - Binding Data for the Button control
     * @param ctrlName    - Control name
     */
    void setAdditionalButtonBindingAttributes(final YRCButtonBindingData bindingdata, final String ctrlName) {
        if (YRCPlatformUI.equals(ctrlName, "bttnNext") ||
            YRCPlatformUI.equals(ctrlName, "bttnClose") ||
            YRCPlatformUI.equals(ctrlName, "bttnCreateCompetitor") ||
            YRCPlatformUI.equals(ctrlName, "searchIconBttn") ||
            YRCPlatformUI.equals(ctrlName, "bttnSearch")) {
        }
    }

    /**
     * This function is used to return the text for any column in the Table.
     *
     * @param element     - The model corresponding to the Row.
     * @param tblClmName  - Column name of the column
     * @return - text to be set
     */
    String getColumnText(final Element element, final String tblClmName) {
        // Only the select and status columns get computed text, and any other column name returns
        // null.
        String text = null;
        if (YRCPlatformUI.equals(tblClmName, "tblSelectClmn")) {
            return behavior.getSelectLink(element);
        } else if (YRCPlatformUI.equals(tblClmName, "tblClmnStatus")) {
            return behavior.getCommonCodeDescription(element);
        }

        return text;
    }

    void paintControl(final PaintEvent e, final String ctrlName) {
        // Only these three panels get the shared custom painting, and paint events from every
        // other control are ignored.
        if (YRCPlatformUI.equals("pnlPriceMatchTableTitle", ctrlName) ||
            YRCPlatformUI.equals("cmpstheader", ctrlName) ||
            YRCPlatformUI.equals("pnlPriceMatchWorkSheetTitle", ctrlName)) {
            YCDScreenPanelUtils.paintControl(e);
        }
    }

    /**
     * Returns additional style attributes for the named control. No additional
     * styles are currently applied.
     *
     * @param controlName - name of the control.
     */
    public int getStyle(String controlName) {
        // Always SWT.NONE, so no extra SWT style bits are added to any control.
        return SWT.NONE;

    }

    /**
     * RETURNS hides the button panel and shows the return navigation panel, and DEFAULT does the
     * reverse. Any other mode leaves both as they are. cstmReturnEntryNavigationComposite is only
     * assigned when embedExistingScreen handles "cstmReturnNavigationPanel", so that call must
     * come first.
     */
    public void showNavigationPanelFor(String mode) {
        if (YRCPlatformUI.equals(mode, "RETURNS")) {
            behavior.hideOrShowControl(parent.cmpstBtnPnl, false);
            behavior.hideOrShowControl(parent.cstmReturnEntryNavigationComposite, true);
        } else if (YRCPlatformUI.equals(mode, "DEFAULT")) {
            behavior.hideOrShowControl(parent.cmpstBtnPnl, true);
            behavior.hideOrShowControl(parent.cstmReturnEntryNavigationComposite, false);
        }

    }


    /**
     * Builds the child composite named by controlName inside comp and gives it a GridData that
     * fills horizontally, and an unknown name creates nothing.
     */
    public void embedExistingScreen(Composite comp, String controlName) {
        if (YRCPlatformUI.equals(controlName, "cstm")) {
            // Requires input to be a YRCEditorInput, since its XML is passed to the note composite
            // together with the price match task code.
            screen = new YCDNoteComposite(comp, SWT.NONE, ((YRCEditorInput) input).getXml(), "YCD_TASK_PRICE_MATCH_AN_ITEM");
            screen.setData("name", controlName);
            GridData cstmlayoutData = new GridData();
            cstmlayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
            cstmlayoutData.grabExcessHorizontalSpace = true;
            screen.setLayoutData(cstmlayoutData);
            Element orderElem = ((YRCEditorInput) input).getXml();

            // An empty or void customer name falls back to the "Default_Customer_Name" resource,
            // so the formatted note text always has a name to insert.
            String custName = YCDCustomerUtils.getCustomerName(orderElem);
            if (YRCPlatformUI.isVoid(custName)) {
                custName = YRCPlatformUI.getString("Default_Customer_Name");
            }
            String customerString = YRCPlatformUI.getFormattedString("YCD_NOTES_PRICE_MATCH", custName);
            screen.setNoteText(customerString);
        } else if (YRCPlatformUI.equals(controlName, "headerPriceMatchResults")) {
            // This local named screen hides the field, so the header panels are not kept in
            // this.screen.
            YCDHeaderPanelWithLabel screen = new YCDHeaderPanelWithLabel(comp, SWT.NONE, YRCPlatformUI.getString("PriceMatchResults"));
            screen.setData("name", controlName);
            GridData headerPriceMatchResultslayoutData = new GridData();
            headerPriceMatchResultslayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
            headerPriceMatchResultslayoutData.grabExcessHorizontalSpace = true;
            screen.setLayoutData(headerPriceMatchResultslayoutData);
        } else if (YRCPlatformUI.equals(controlName, "cstmPriceMatchWorkSheetHeader")) {
            // Unlike the results header, this header also fills and grabs vertical space.
            YCDHeaderPanelWithLabel screen = new YCDHeaderPanelWithLabel(comp, SWT.NONE, YRCPlatformUI.getString("PriceMatchWorkSheet"));
            screen.setData("name", controlName);
            GridData cstmPriceMatchWorkSheetHeaderlayoutData = new GridData();
            cstmPriceMatchWorkSheetHeaderlayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
            cstmPriceMatchWorkSheetHeaderlayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
            cstmPriceMatchWorkSheetHeaderlayoutData.grabExcessHorizontalSpace = true;
            cstmPriceMatchWorkSheetHeaderlayoutData.grabExcessVerticalSpace = true;
            screen.setLayoutData(cstmPriceMatchWorkSheetHeaderlayoutData);
        } else if (YRCPlatformUI.equals(controlName, "cstmReturnNavigationPanel")) {
            // The return navigation panel grabs only horizontal space and is stored on parent so
            // that showNavigationPanelFor can toggle it later.
            GridData gd = new GridData();
            gd.grabExcessHorizontalSpace = true;
            gd.grabExcessVerticalSpace = false;
            gd.horizontalAlignment = SWT.FILL;
            gd.verticalAlignment = SWT.FILL;
            parent.cstmReturnEntryNavigationComposite = new YCDReturnEntryNavigationPanel(comp, SWT.NONE);
            parent.cstmReturnEntryNavigationComposite.setLayoutData(gd);
            parent.cstmReturnEntryNavigationComposite.setData("name", "cstmReturnNavigationPanel");
        }
    }

   	/**
   	 * allowModify returns false for every property, so no cell of existingPriceMatcTbll can be
   	 * edited through this modifier, and the other two methods return null.
   	 */
   	class YCDPriceMatchCellModifier extends YRCCellModifier2 {
       	protected String getModifiedValue(final String property, final String value, final Element element) {
        	return null;  
		}
                                                   
		protected boolean allowModify(final String property, final String value, final Element element) {
						return false;
		}
		protected YRCValidationResponse validateModifiedValue(final String property, final String value, final Element element) {
						return null;
		}     
	 }

    /**
     * Recalculates totals only when the field is left empty, and the widget is cast to Text, so
     * only Text controls may be routed here. For example, clearing txtExistingShipping and leaving
     * it calls setTotalPrice.
     */
    public void focusLost(final FocusEvent e, final String ctrlName) {
        final Control ctrl = (Control) e.widget;
        String existingtext = ((Text) ctrl).getText();

        if (YRCPlatformUI.isVoid(existingtext)) {
            if (YRCPlatformUI.equals(ctrlName, "txtExistingDiscounts") ||
                YRCPlatformUI.equals(ctrlName, "txtExistingShipping")) {
                behavior.setTotalPrice();
            }
            // Any of the three competitor price fields left empty triggers the competitor total
            // recalculation.
            if (YRCPlatformUI.equals(ctrlName, "txtCompetitorUnitPrice") ||
                YRCPlatformUI.equals(ctrlName, "txtCompetitorDiscounts") ||
                YRCPlatformUI.equals(ctrlName, "txtCompetitorShipping")) {
                behavior.setCompetitorTotalPrice();
            }
            if (YRCPlatformUI.equals(ctrlName, "txtCompetitorName")) {

            }

        }


    }

    public void setAdditionalLinkBindingAttributes(
            final YRCLinkBindingData lnkchangeCompetitorbd, final String ctrlName) {

    }

    /**
     * Enter (SWT.CR) in the competitor name or minimum quantity field moves focus to the search
     * button before searching, which lets the text field's focus-lost handling run before the
     * search starts.
     */
    public void keyPressed(KeyEvent e, String ctrlName) {
        if ((YRCPlatformUI.equals(ctrlName, "txtCompetitorName")) || (YRCPlatformUI.equals(ctrlName, "txtMinQuantity"))) {
            if (e.character == SWT.CR) {
                parent.bttnSearch.setFocus();
                behavior.performSearchAction();
            }
        }
    }

    public void setAdditionalTblColBindingAttributes(YRCTblClmBindingData data,
                                                     String ctrlName) {

    }

	/**
	 * Labels and postfix controls never keep focus: each label passes it to its own entry field
	 * and each postfix passes it to the next field. For example, focus landing on
	 * txtExistingUnitPricePostfix is moved to txtExistingDiscounts. ctrlName must not be null,
	 * because equals is called on it.
	 */
	public void focusGained(FocusEvent e, String ctrlName) {

		if (ctrlName.equals("lblExistingUnitPrice")) {
		behavior.getControl("txtExistingUnitPrice").setFocus();
		}
		if (ctrlName.equals("txtExistingUnitPricePostfix")) {
			behavior.getControl("txtExistingDiscounts").setFocus();
			}
		if (ctrlName.equals("lblExistingDiscounts")) {
			behavior.getControl("txtExistingDiscounts").setFocus();
		}
		if (ctrlName.equals("txtExistingDiscountsPostfix")) {
			behavior.getControl("txtExistingShipping").setFocus();
		}
		if (ctrlName.equals("lblExistingShippingCharges")) {
			behavior.getControl("txtExistingShipping").setFocus();
		}
		if (ctrlName.equals("txtExistingShippingPostfx")) {
			behavior.getControl("txtCompetitorUnitPrice").setFocus();
		}
		if (ctrlName.equals("lblCompetitorUnitPrice")) {
			behavior.getControl("txtCompetitorUnitPrice").setFocus();
		}
		if (ctrlName.equals("txtCompetitorUnitPricePostfix")) {
			behavior.getControl("txtCompetitorDiscounts").setFocus();
 		}
		if (ctrlName.equals("lblComeptitorDiscounts")) {
			behavior.getControl("txtCompetitorDiscounts").setFocus();
 		}
		if (ctrlName.equals("txtCompetitorDiscountsPostfix")) {
			behavior.getControl("txtCompetitorShipping").setFocus();
 		}
		if (ctrlName.equals("lblCompetitorShipping")) {
			behavior.getControl("txtCompetitorShipping").setFocus();
 		}
		// Like the other postfixes, this one moves focus on to the next field.
		if (ctrlName.equals("txtCompetitorShippingPostfix")) {
			behavior.getControl("txtTotalPrice").setFocus();
 		}
		if (ctrlName.equals("lblExistingTotalPrice")) {
			behavior.getControl("txtTotalPrice").setFocus();
 		}
		// Both the competitor total label and the existing total's postfix send focus to
		// txtCompTotalPrice.
		if (ctrlName.equals("lblTotalCompPrice")) {
			behavior.getControl("txtCompTotalPrice").setFocus();
 		}
		if (ctrlName.equals("txtTotalPricePostfix")) {
			behavior.getControl("txtCompTotalPrice").setFocus();
 		}
		// The chain ends here: the competitor total's postfix and the final currency label both go
		// to txtFinalPriceMatch.
		if (ctrlName.equals("txtCompTotalPricePostfix")) {
			behavior.getControl("txtFinalPriceMatch").setFocus();
 		}
		if (ctrlName.equals("lblCurrencyFinalPriceMatch")) {
			behavior.getControl("txtFinalPriceMatch").setFocus();
 		}

	}

	/**
	 * The existing total is recalculated after the discounts or shipping field is validated, but
	 * not after txtExistingUnitPrice. The competitor total is recalculated after any of its three
	 * fields. The same response is returned for every control and value, so no entry is rejected
	 * here.
	 */
	public YRCValidationResponse validate(final String controlName,
			final String value) {

		if (YRCPlatformUI.equals(controlName, "txtExistingDiscounts") || YRCPlatformUI.equals(controlName, "txtExistingShipping")) {
			behavior.setTotalPrice();
		}
		if (YRCPlatformUI.equals(controlName,"txtCompetitorUnitPrice") || YRCPlatformUI.equals(controlName, "txtCompetitorDiscounts") || YRCPlatformUI.equals(controlName, "txtCompetitorShipping")) {
            behavior.setCompetitorTotalPrice();
		}
		if (YRCPlatformUI.equals(controlName, "txtCompetitorName")) {

		}

		return new YRCValidationResponse(1, "");
	}
}
