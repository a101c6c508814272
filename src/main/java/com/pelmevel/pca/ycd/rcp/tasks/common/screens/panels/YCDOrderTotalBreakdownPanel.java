/*
 * Builds an SWT panel that shows an order's pricing summary: a header label above a two-column
 * grid of caption labels and read-only text fields for line subtotal, adjustments, shipping, tax,
 * grand total and profit margin, with a thin separator before the total row. The constructor runs
 * in a fixed order: it creates the helper, builds the widgets, calls helper.screenInitialized,
 * attaches YRC binding data to every label, text field and the link, calls
 * helper.bindingRegistered, and finally creates the behavior and hands it to the helper. The
 * bindings point each field at an attribute under getCompleteOrderDetails_output:/Order. The
 * package-private methods find a control by name through the behavior and then enable it, show or
 * exclude it, or set its text or editability by reflection.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

/**
 * Panel class. All UI elements needed for the panel are created in this class.
 * Helper class methods are called for specific implementation to the panel.
 */
public class  YCDOrderTotalBreakdownPanel extends  Composite implements  IYRCComposite,IYRCRefreshable  {
	
	/**
	 * Null until the last steps of the three-argument constructor; enableField, excludeField,
	 * showField, setEditable and setText all dereference it, so they must not run before
	 * construction completes.
	 */
	private  YCDOrderTotalBreakdownPanelBehavior myBehavior;
	/**
	 * Passed to both the helper and the behavior as the form identifier and returned by getFormId.
	 */
	public static String  FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDOrderTotalBreakdownPanel";
	private YCDOrderTotalBreakdownPanelHelper helper ;
	/**
	 * The widget fields below are assigned only by the create methods called from initialize, and
	 * setBindingForComponents reads every one of them, so binding must run after the widgets are
	 * built.
	 */
	Text txtLineSubTotal;
	Text txtAdjustments;
	Text txtShippingDiscount;
	Text txtGrandTax;
	Text txtGrandTotal;
	Text txtPercentProfitMargin;
	Link lnkOrderTotal;
	Label lblOrderTotalTitleYCDOrderTotalBreakdownPanel;
	Label lblLineSubTotal;
	Label lblGrandAdjustments;
	Label lblShippingCharges;
	Label lblGrandTax;
	Label lblGrandTotal;
	Label lblPercentProfitMargin;
	Composite pnlOrderTotalHolderYCDOrderTotalBreakdownPanel;
	Composite pnlOrderTotalTitleYCDOrderTotalBreakdownPanel;
	Composite pnlBody;
	Composite cmpstOrderTotalLineSeparator;

	public  YCDOrderTotalBreakdownPanel(Composite parent, int style) {
		// Delegates with a null input, which is passed on to both the helper and the behavior.
		this(parent, style,null);
	}
	public  YCDOrderTotalBreakdownPanel(Composite parent, int style,Object input ) {
		super(parent, style);
		// The helper must exist before initialize, because the holder's paint listener and every
		// binding call go through it.
		helper = new YCDOrderTotalBreakdownPanelHelper(this, FORM_ID,input); 
		
		initialize();
		helper.screenInitialized();
		// Runs after screenInitialized and before bindingRegistered, so the helper sees widgets
		// without bindings at the first callback and with bindings at the second.
		setBindingForComponents();
		helper.bindingRegistered();
		
		// The behavior is created only after the bindings exist; it receives the helper, and the
		// helper gets the behavior back at the next step, so during both earlier helper callbacks
		// the helper has no behavior yet.
		myBehavior = new YCDOrderTotalBreakdownPanelBehavior(this, FORM_ID,input,helper);


		helper.setBehavior(myBehavior);
	}
	
	private void initialize() {
		// Each composite built here is tagged with a "name" data value; the root uses "this" and
		// the other composites use their field names.
		setData("name", "this");

		// Zero margins on the root's single-column grid let the holder panel fill the whole area.
		GridLayout  thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);

		createPnlOrderTotalHolderYCDOrderTotalBreakdownPanel();
	}
	private void createPnlOrderTotalHolderYCDOrderTotalBreakdownPanel( ) {
		// The holder fills and grabs space in both directions and stacks its children in one
		// column with 1-pixel margins and spacing.
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanel = new Composite(this, SWT.NONE );

		// With SWT.INHERIT_NONE, child controls do not inherit this composite's
		// background.
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanel.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanel.setData("name", "pnlOrderTotalHolderYCDOrderTotalBreakdownPanel");

		GridData  pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayoutData = new GridData();
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayoutData.horizontalAlignment = GridData.FILL;
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayoutData.verticalAlignment = GridData.FILL;
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayoutData.grabExcessHorizontalSpace = true;
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayoutData.grabExcessVerticalSpace = true;
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanel.setLayoutData(pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayoutData);

		GridLayout  pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayout = new GridLayout(1, false);
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayout.verticalSpacing = 1;
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayout.marginHeight = 1;
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayout.marginWidth = 1;
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanel.setLayout(pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayout);
		
		// Every repaint of the holder is forwarded to the helper together with the holder's name,
		// so the helper can tell which panel is painting.
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanel.addPaintListener(new PaintListener() {
		   public void paintControl(PaintEvent e) {
			   helper.paintControl(e, "pnlOrderTotalHolderYCDOrderTotalBreakdownPanel" );
		   }
		});

		// The title panel is created before the body because a GridLayout places children in
		// creation order; swapping these calls would put the header below the figures.
		createPnlOrderTotalTitleYCDOrderTotalBreakdownPanel();

		createPnlBody();
	}
	/**
	 * The body's grid has two columns and is filled in creation order: label and text pairs make
	 * rows 1 to 4, the separator spans row 5, grand total makes row 6, the link takes no cell
	 * while excluded, and profit margin makes row 7.
	 */
	private void createPnlBody( ) {
		pnlBody = new Composite(pnlOrderTotalHolderYCDOrderTotalBreakdownPanel, SWT.NONE );

		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name", "pnlBody");

		GridData  pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlBodylayoutData.verticalAlignment = GridData.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;
		pnlBody.setLayoutData(pnlBodylayoutData);

		GridLayout  pnlBodylayout = new GridLayout(2, false);
		pnlBody.setLayout(pnlBodylayout);

		lblLineSubTotal = new Label(pnlBody, SWT.LEFT | SWT.WRAP );

		GridData  lblLineSubTotallayoutData = new GridData();
		lblLineSubTotallayoutData.horizontalAlignment = GridData.FILL;
		lblLineSubTotallayoutData.verticalAlignment = GridData.CENTER;
		lblLineSubTotallayoutData.grabExcessHorizontalSpace = true;
		// With SWT.WRAP and a 100-pixel width hint, a long caption wraps instead of widening the
		// label column.
		lblLineSubTotallayoutData.widthHint = 100;
		lblLineSubTotal.setLayoutData(lblLineSubTotallayoutData);
		lblLineSubTotal.setText("Line_Sub_Total");

		// Every value field is created read-only, so the user cannot type into it.
		txtLineSubTotal = new Text(pnlBody, SWT.READ_ONLY );

		GridData  txtLineSubTotallayoutData = new GridData();
		// END alignment together with grabbing space pushes each amount to the right edge of the
		// second column.
		txtLineSubTotallayoutData.horizontalAlignment = GridData.END;
		txtLineSubTotallayoutData.verticalAlignment = GridData.CENTER;
		txtLineSubTotallayoutData.grabExcessHorizontalSpace = true;
		txtLineSubTotal.setLayoutData(txtLineSubTotallayoutData);

		lblGrandAdjustments = new Label(pnlBody, SWT.LEFT );

		GridData  lblGrandAdjustmentslayoutData = new GridData();
		lblGrandAdjustmentslayoutData.horizontalAlignment = GridData.FILL;
		lblGrandAdjustmentslayoutData.verticalAlignment = GridData.CENTER;
		lblGrandAdjustmentslayoutData.grabExcessHorizontalSpace = true;
		lblGrandAdjustments.setLayoutData(lblGrandAdjustmentslayoutData);
		lblGrandAdjustments.setText("Adjustments");

		txtAdjustments = new Text(pnlBody, SWT.READ_ONLY );
		txtAdjustments.setData("yrc:customType", "Text");

		GridData  txtAdjustmentslayoutData = new GridData();
		txtAdjustmentslayoutData.horizontalAlignment = GridData.END;
		txtAdjustmentslayoutData.verticalAlignment = GridData.CENTER;
		txtAdjustmentslayoutData.grabExcessHorizontalSpace = true;
		txtAdjustments.setLayoutData(txtAdjustmentslayoutData);

		lblShippingCharges = new Label(pnlBody, SWT.LEFT );

		GridData  lblShippingChargeslayoutData = new GridData();
		lblShippingChargeslayoutData.horizontalAlignment = GridData.FILL;
		lblShippingChargeslayoutData.verticalAlignment = GridData.CENTER;
		lblShippingChargeslayoutData.grabExcessHorizontalSpace = true;
		lblShippingCharges.setLayoutData(lblShippingChargeslayoutData);
		lblShippingCharges.setText("Shipping");

		// Despite the field name, this shows the value bound to OverallTotals/@HdrShippingCharges
		// below, next to the "Shipping" caption.
		txtShippingDiscount = new Text(pnlBody, SWT.READ_ONLY );

		GridData  txtShippingDiscountlayoutData = new GridData();
		txtShippingDiscountlayoutData.horizontalAlignment = GridData.END;
		txtShippingDiscountlayoutData.verticalAlignment = GridData.CENTER;
		txtShippingDiscountlayoutData.grabExcessHorizontalSpace = true;
		txtShippingDiscount.setLayoutData(txtShippingDiscountlayoutData);

		lblGrandTax = new Label(pnlBody, SWT.LEFT );

		GridData  lblGrandTaxlayoutData = new GridData();
		lblGrandTaxlayoutData.horizontalAlignment = GridData.FILL;
		lblGrandTaxlayoutData.verticalAlignment = GridData.CENTER;
		lblGrandTaxlayoutData.grabExcessHorizontalSpace = true;
		lblGrandTax.setLayoutData(lblGrandTaxlayoutData);
		lblGrandTax.setText("Grand_Tax");

		txtGrandTax = new Text(pnlBody, SWT.READ_ONLY );

		GridData  txtGrandTaxlayoutData = new GridData();
		txtGrandTaxlayoutData.horizontalAlignment = GridData.END;
		txtGrandTaxlayoutData.verticalAlignment = GridData.CENTER;
		txtGrandTaxlayoutData.grabExcessHorizontalSpace = true;
		txtGrandTax.setLayoutData(txtGrandTaxlayoutData);

		// Created between the tax row and the grand total row so that the separator sits directly
		// above the total.
		createCmpstOrderTotalLineSeparator();

		// Unlike the captions above it, this label neither fills nor grabs horizontal space, so it
		// keeps its preferred width.
		lblGrandTotal = new Label(pnlBody, SWT.LEFT );

		GridData  lblGrandTotallayoutData = new GridData();
		lblGrandTotallayoutData.verticalAlignment = GridData.CENTER;
		lblGrandTotal.setLayoutData(lblGrandTotallayoutData);
		lblGrandTotal.setText("Grand_Total");

		txtGrandTotal = new Text(pnlBody, SWT.READ_ONLY );

		GridData  txtGrandTotallayoutData = new GridData();
		txtGrandTotallayoutData.horizontalAlignment = GridData.END;
		txtGrandTotallayoutData.verticalAlignment = GridData.CENTER;
		txtGrandTotallayoutData.grabExcessHorizontalSpace = true;
		txtGrandTotal.setLayoutData(txtGrandTotallayoutData);

		// The link starts hidden with exclude set, so it takes no grid cell. If excludeField later
		// shows it, it takes column 1 of the next row, which pushes the profit margin label into
		// column 2 and its text field onto a new row.
		lnkOrderTotal = new Link(pnlBody, SWT.NONE );
		lnkOrderTotal.setData("yrc:customType", "Link");
		lnkOrderTotal.setVisible(false);

		GridData  lnkOrderTotallayoutData = new GridData();
		lnkOrderTotallayoutData.horizontalAlignment = GridData.END;
		lnkOrderTotallayoutData.verticalAlignment = GridData.CENTER;
		lnkOrderTotallayoutData.exclude = true;
		lnkOrderTotal.setLayoutData(lnkOrderTotallayoutData);

		// Like the grand total caption, this label keeps its preferred width because it neither
		// fills nor grabs.
		lblPercentProfitMargin = new Label(pnlBody, SWT.LEFT);

		GridData  lblPercentProfitMarginlayoutData = new GridData();
		lblPercentProfitMarginlayoutData.verticalAlignment = GridData.CENTER;
		lblPercentProfitMargin.setLayoutData(lblPercentProfitMarginlayoutData);
		lblPercentProfitMargin.setText("Profit_Margin");

		txtPercentProfitMargin = new Text(pnlBody, SWT.READ_ONLY);

		GridData  txtPercentProfitMarginlayoutData = new GridData();
		txtPercentProfitMarginlayoutData.horizontalAlignment = GridData.END;
		txtPercentProfitMarginlayoutData.verticalAlignment = GridData.CENTER;
		txtPercentProfitMargin.setLayoutData(txtPercentProfitMarginlayoutData);
		// Only this text field gets initial text at build time; the other value fields start
		// empty.
		txtPercentProfitMargin.setText("PercentProfitMargin");
	}
	/**
	 * A 2-pixel-high composite spanning both columns, so it appears as a thin strip across the
	 * whole body.
	 */
	private void createCmpstOrderTotalLineSeparator( ) {
		cmpstOrderTotalLineSeparator = new Composite(pnlBody, SWT.NONE );

		cmpstOrderTotalLineSeparator.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstOrderTotalLineSeparator.setData("name", "cmpstOrderTotalLineSeparator");

		GridData  cmpstOrderTotalLineSeparatorlayoutData = new GridData();
		cmpstOrderTotalLineSeparatorlayoutData.horizontalAlignment = GridData.FILL;
		cmpstOrderTotalLineSeparatorlayoutData.verticalAlignment = GridData.CENTER;
		cmpstOrderTotalLineSeparatorlayoutData.grabExcessHorizontalSpace = true;
		cmpstOrderTotalLineSeparatorlayoutData.horizontalSpan = 2;
		cmpstOrderTotalLineSeparatorlayoutData.heightHint = 2;
		cmpstOrderTotalLineSeparator.setLayoutData(cmpstOrderTotalLineSeparatorlayoutData);
		cmpstOrderTotalLineSeparator.setData("yrc:customType", "TaskComposite");

		GridLayout  cmpstOrderTotalLineSeparatorlayout = new GridLayout(1, false);
		cmpstOrderTotalLineSeparator.setLayout(cmpstOrderTotalLineSeparatorlayout);
	}
	private void createPnlOrderTotalTitleYCDOrderTotalBreakdownPanel( ) {
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanel = new Composite(pnlOrderTotalHolderYCDOrderTotalBreakdownPanel, SWT.NONE );
		// Both the header panel and its label carry the "PanelHeader" custom type tag.
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanel.setData("yrc:customType", "PanelHeader");

		pnlOrderTotalTitleYCDOrderTotalBreakdownPanel.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanel.setData("name", "pnlOrderTotalTitleYCDOrderTotalBreakdownPanel");

		GridData  pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayoutData = new GridData();
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayoutData.horizontalAlignment = GridData.FILL;
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayoutData.verticalAlignment = GridData.FILL;
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayoutData.grabExcessHorizontalSpace = true;
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanel.setLayoutData(pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayoutData);

		GridLayout  pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayout = new GridLayout(1, false);
		// Margins and spacing of 2 pixels give the header a small inset, tighter than the body's
		// default grid spacing.
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayout.horizontalSpacing = 2;
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayout.verticalSpacing = 2;
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayout.marginHeight = 2;
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayout.marginWidth = 2;
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanel.setLayout(pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayout);

		lblOrderTotalTitleYCDOrderTotalBreakdownPanel = new Label(pnlOrderTotalTitleYCDOrderTotalBreakdownPanel, SWT.LEFT  );
		lblOrderTotalTitleYCDOrderTotalBreakdownPanel.setData("yrc:customType", "PanelHeader");

        GridData  lblOrderTotalTitleYCDOrderTotalBreakdownPanellayoutData = new GridData();
        lblOrderTotalTitleYCDOrderTotalBreakdownPanellayoutData.verticalAlignment = GridData.CENTER;

		lblOrderTotalTitleYCDOrderTotalBreakdownPanel.setLayoutData(lblOrderTotalTitleYCDOrderTotalBreakdownPanellayoutData);
		// The header text is set here, and its label binding is registered last in
		// setBindingForComponents.
		lblOrderTotalTitleYCDOrderTotalBreakdownPanel.setText("Pricing_Summary");
	}
	/**
	 * Each label gets a YRCLabelBindingData stored under "YRCLabelBindingDefinition", each text
	 * field a YRCTextBindingData under "YRCTextBindingDefination", and the link a
	 * YRCLinkBindingData under "YRCLinkBindingDefination". These keys must stay spelled exactly as
	 * written, because they are string keys. After each binding is attached, the helper is asked
	 * to add further attributes to it by control name.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblLineSubTotalbd = new YRCLabelBindingData();
		lblLineSubTotalbd.setName("lblLineSubTotal");
		lblLineSubTotal.setData("YRCLabelBindingDefinition", lblLineSubTotalbd);
		helper.setAdditionalLabelBindingAttributes(lblLineSubTotalbd,"lblLineSubTotal");
		YRCTextBindingData txtLineSubTotalbd = new YRCTextBindingData();
		txtLineSubTotalbd.setName("txtLineSubTotal");
		// Currency amounts pair their source attribute with Order/PriceInfo/@Currency; the profit
		// margin binding is the only text binding without a currency path.
		txtLineSubTotalbd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		txtLineSubTotalbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@LineSubTotal");
		txtLineSubTotal.setData("YRCTextBindingDefination", txtLineSubTotalbd); 
		helper.setAdditionalTextBindingAttributes(txtLineSubTotalbd,"txtLineSubTotal");
		YRCLabelBindingData lblGrandAdjustmentsbd = new YRCLabelBindingData();
		lblGrandAdjustmentsbd.setName("lblGrandAdjustments");
		lblGrandAdjustments.setData("YRCLabelBindingDefinition", lblGrandAdjustmentsbd);
		helper.setAdditionalLabelBindingAttributes(lblGrandAdjustmentsbd,"lblGrandAdjustments");
		YRCTextBindingData txtAdjustmentsbd = new YRCTextBindingData();
		txtAdjustmentsbd.setName("txtAdjustments");
		txtAdjustmentsbd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		// Only the adjustments, the link and the profit margin bindings are marked dynamic.
		txtAdjustmentsbd.setDynamic(true);
		txtAdjustmentsbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@GrandAdjustmentsWithoutShipping");
		txtAdjustments.setData("YRCTextBindingDefination", txtAdjustmentsbd); 
		helper.setAdditionalTextBindingAttributes(txtAdjustmentsbd,"txtAdjustments");
		YRCLabelBindingData lblShippingChargesbd = new YRCLabelBindingData();
		lblShippingChargesbd.setName("lblShippingCharges");
		lblShippingCharges.setData("YRCLabelBindingDefinition", lblShippingChargesbd);
		helper.setAdditionalLabelBindingAttributes(lblShippingChargesbd,"lblShippingCharges");
		YRCTextBindingData txtShippingDiscountbd = new YRCTextBindingData();
		txtShippingDiscountbd.setName("txtShippingDiscount");
		txtShippingDiscountbd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		txtShippingDiscountbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@HdrShippingCharges");
		txtShippingDiscount.setData("YRCTextBindingDefination", txtShippingDiscountbd); 
		helper.setAdditionalTextBindingAttributes(txtShippingDiscountbd,"txtShippingDiscount");
		YRCLabelBindingData lblGrandTaxbd = new YRCLabelBindingData();
		lblGrandTaxbd.setName("lblGrandTax");
		lblGrandTax.setData("YRCLabelBindingDefinition", lblGrandTaxbd);
		helper.setAdditionalLabelBindingAttributes(lblGrandTaxbd,"lblGrandTax");
		YRCTextBindingData txtGrandTaxbd = new YRCTextBindingData();
		txtGrandTaxbd.setName("txtGrandTax");
		txtGrandTaxbd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		txtGrandTaxbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@GrandTax");
		txtGrandTax.setData("YRCTextBindingDefination", txtGrandTaxbd); 
		helper.setAdditionalTextBindingAttributes(txtGrandTaxbd,"txtGrandTax");
		YRCLabelBindingData lblGrandTotalbd = new YRCLabelBindingData();
		lblGrandTotalbd.setName("lblGrandTotal");
		lblGrandTotal.setData("YRCLabelBindingDefinition", lblGrandTotalbd);
		helper.setAdditionalLabelBindingAttributes(lblGrandTotalbd,"lblGrandTotal");
		YRCTextBindingData txtGrandTotalbd = new YRCTextBindingData();
		txtGrandTotalbd.setName("txtGrandTotal");
		txtGrandTotalbd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		txtGrandTotalbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@GrandTotal");
		txtGrandTotal.setData("YRCTextBindingDefination", txtGrandTotalbd); 
		helper.setAdditionalTextBindingAttributes(txtGrandTotalbd,"txtGrandTotal");
		YRCLinkBindingData lnkOrderTotalbd = new YRCLinkBindingData();
		lnkOrderTotalbd.setName("lnkOrderTotal");
		lnkOrderTotalbd.setDynamic(true);
		// The link is bound to the same GrandTotal attribute as txtGrandTotal, and in addition it
		// carries an enabled action handler and an action id.
		lnkOrderTotalbd.setActionHandlerEnabled(true);
		lnkOrderTotalbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.screens.actions.YCDOrderTotalBreakdownWebSummaryAction");
		lnkOrderTotalbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@GrandTotal");
		lnkOrderTotal.setData("YRCLinkBindingDefination" , lnkOrderTotalbd);
		helper.setAdditionalLinkBindingAttributes(lnkOrderTotalbd,"lnkOrderTotal");
		YRCLabelBindingData lblPercentProfitMarginbd = new YRCLabelBindingData();
		lblPercentProfitMarginbd.setName("lblPercentProfitMargin");
		lblPercentProfitMargin.setData("YRCLabelBindingDefinition", lblPercentProfitMarginbd);
		helper.setAdditionalLabelBindingAttributes(lblPercentProfitMarginbd,"lblPercentProfitMargin");
		YRCTextBindingData txtPercentProfitMarginbd = new YRCTextBindingData();
		txtPercentProfitMarginbd.setName("txtPercentProfitMargin");
		txtPercentProfitMarginbd.setDynamic(true);
		// This binding has no currency path because the value is a percentage and not an amount.
		txtPercentProfitMarginbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@PercentProfitMargin");
		txtPercentProfitMargin.setData("YRCTextBindingDefination", txtPercentProfitMarginbd);
		helper.setAdditionalTextBindingAttributes(txtPercentProfitMarginbd,"txtPercentProfitMargin");
		YRCLabelBindingData lblOrderTotalTitleYCDOrderTotalBreakdownPanelbd = new YRCLabelBindingData();
		lblOrderTotalTitleYCDOrderTotalBreakdownPanelbd.setName("lblOrderTotalTitleYCDOrderTotalBreakdownPanel");
		lblOrderTotalTitleYCDOrderTotalBreakdownPanel.setData("YRCLabelBindingDefinition", lblOrderTotalTitleYCDOrderTotalBreakdownPanelbd);
		helper.setAdditionalLabelBindingAttributes(lblOrderTotalTitleYCDOrderTotalBreakdownPanelbd,"lblOrderTotalTitleYCDOrderTotalBreakdownPanel");
	}

	/**
	 * A name that the behavior cannot resolve is ignored silently.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	/**
	 * Hiding always applies, but un-hiding applies only when the behavior does not report the
	 * control as an extended hidden control. The condition reduces to exclude or not hidden.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				// A control without layout data gets a new GridData, so a later exclude on a grid
				// child always has a flag to set.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				// The exclude flag is set only on GridData or RowData; any other kind of layout
				// data changes visibility but still keeps its layout slot.
				if (obj instanceof GridData)
					((GridData) obj).exclude = exclude;
				else if (obj instanceof RowData)
					((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * Same gating as excludeField: hiding always applies, showing applies only if the behavior
	 * does not report the control as an extended hidden control, and unknown names are ignored.
	 */
	void showField(String ctrlName, boolean toShow) {
		if(!toShow || (toShow  && !myBehavior.isExtendedControlHidden(ctrlName))){
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setVisible(toShow);
		}
	}

	/**
	 * Uses reflection for a public setEditable(boolean), so it works on any control class that
	 * declares one; it returns true only when the call succeeds, and false for unknown names or
	 * controls without that method.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method)
					return false;
				// Any exception the invoked setter throws arrives as InvocationTargetException and
				// is swallowed, so the caller only sees false.
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
				return true;
			} catch (java.lang.SecurityException ex) {
			} catch (java.lang.IllegalArgumentException ex) {
			} catch (java.lang.NoSuchMethodException ex) {
			} catch (java.lang.IllegalAccessException ex) {
			} catch (InvocationTargetException ex) {
			}
		}
		return false;
	}

	/**
	 * Uses reflection in the same way for setText(String); Label, Text and Link all declare it, so
	 * it returns true for them and false for a plain Composite or an unknown name. The text must
	 * not be null, because new String(text) throws NullPointerException and no catch handles it.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method)
					return false;
				method.invoke(ctrl, new Object[] { new String(text) });
				return true;
			} catch (java.lang.SecurityException ex) {
			} catch (java.lang.IllegalArgumentException ex) {
			} catch (java.lang.NoSuchMethodException ex) {
			} catch (java.lang.IllegalAccessException ex) {
			} catch (InvocationTargetException ex) {
			}
		}
		return false;


	}

	/**
	 * Returns the same identifier the helper and behavior were built with.
	 */
	public String getFormId() {
		return FORM_ID;
	}
	
	public String getHelpId() {
		// No help id and no panel holder are supplied; getRootPanel returns the panel itself.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public Composite getRootPanel() {
		return this;
	}
	
	public boolean setFocus() {
		// Focus handling, like refresh below, is delegated entirely to the helper.
		return helper.setFocus();
	}
	
	public YCDOrderTotalBreakdownPanelBehavior getBehavior(){
		return this.myBehavior;
	}	

	public YCDOrderTotalBreakdownPanelHelper getHelper(){
		return this.helper;
	}

	public void refresh() {
		helper.refresh();
	}
}
