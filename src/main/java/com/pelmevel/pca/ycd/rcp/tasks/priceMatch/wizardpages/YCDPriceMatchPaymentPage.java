/*
 * Builds the payment step of the price-match wizard as an SWT composite: a two-column grid root
 * panel holding a full-width holder for a payment adjustments panel, and below it a right-aligned
 * button row with a single Close button. The constructor lays out every widget first and then
 * creates the page behavior, which the Close button and setFocus hand their work to. The
 * adjustments panel is created on demand by createPaymentAdjustmentsPanel, which replaces any
 * earlier one. hidePaymentAdjustmentTable and hideQuantity act on that panel, so they depend on it
 * having been created. The wizard behavior passed to setWizBehavior is only stored and returned.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDPaymentAdjustmentsPanel;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDPriceMatchPaymentPage
	extends org.eclipse.swt.widgets.Composite
	implements IYRCComposite {
	
	private Composite pnlRoot = null; 
	private YCDPriceMatchPaymentPageBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchPaymentPage";
	
	private Composite amountAdjustmentComposite;
	private Composite paymentPanelHolder;
	private Composite buttonComposite;
	private Button btnClose;
	private YRCWizardBehavior wizBehavior;
	private YCDPaymentAdjustmentsPanel paymentComposite;
	/**
	 * This method initializes 
	 * 
	 */
	public YCDPriceMatchPaymentPage(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		// myBehavior stays null until this line; the Close listener added during initialize reads
		// it only when clicked, which cannot happen before construction ends.
		myBehavior = new YCDPriceMatchPaymentPageBehavior(this, FORM_ID);
	}
	
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// pnlRoot is the only direct child of this composite, so the FillLayout set next stretches
		// it over the whole page; 300 by 200 is only a starting size.
		this.createRootPanel(); 
		this.setLayout(new org.eclipse.swt.layout.FillLayout());
		this.setSize(new org.eclipse.swt.graphics.Point(300, 200));
	}
	
	/**
	 * Bind handlers to the components.	
	 */
	private void setBindingForComponents() {
	}
	
	/**
	 * Get the Form ID.	
	 */
	public String getFormId() {
		return FORM_ID;
	}	
	
	/**
	 * This method is used to get the root panel for the ui
	 * 
	 * @return Composite
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}
	
	/**
	 * This method is used to create root panel
	 * 
	 */
	private void createRootPanel() {
		GridLayout rootLayout = new GridLayout();
		// Both children span two columns, so each takes a full row; calling createComposite1
		// before createComposite puts the payment holder above the button row.
		rootLayout.numColumns = 2;
		rootLayout.makeColumnsEqualWidth = false;
		rootLayout.verticalSpacing = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(rootLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		this.createComposite1();
		this.createComposite();
	}
	
	/**
	 * Returns the Accelerator Panel Holder.	
	 */
	public IYRCPanelHolder getPanelHolder() {
		// Returns null, so this page offers no accelerator panel holder.
		return null;
	}

	/**
	 * Return the helpId of this panel.	
	 */	
	public String getHelpId() {
		return null;
	}

	

	/**
	 * This method initializes the payment panel holder	
	 *
	 */
	private void createComposite1() {
		// Zero margins keep the adjustments panel flush with the edges of its holder.
		GridLayout paymentPanelLayout = new GridLayout();
		paymentPanelLayout.marginWidth = 0;
		paymentPanelLayout.marginHeight = 0;

		GridData paymentPanelData = new GridData();
		paymentPanelData.horizontalAlignment = SWT.FILL;
		paymentPanelData.grabExcessHorizontalSpace = true;
		// Grabbing spare space both ways lets the holder take all leftover room, while the button
		// row keeps its natural height.
		paymentPanelData.grabExcessVerticalSpace = true;
		paymentPanelData.horizontalSpan = 2;
		paymentPanelData.verticalAlignment = SWT.FILL;

		paymentPanelHolder = new Composite(this.getRootPanel(), SWT.NONE);
		paymentPanelHolder.setLayoutData(paymentPanelData);
		paymentPanelHolder.setLayout(paymentPanelLayout);

		
	}
	
	
	/**
	 * This method initializes the button composite	
	 *
	 */
	private void createComposite() {
		GridData buttonHintData = new GridData();
		buttonHintData.heightHint = 25;
		buttonHintData.horizontalIndent = 0;
		buttonHintData.horizontalAlignment = GridData.BEGINNING;
		buttonHintData.verticalAlignment = GridData.CENTER;
		

		GridData closeButtonData = new GridData();
		closeButtonData.heightHint = 25;
		closeButtonData.horizontalIndent = 20;
		closeButtonData.horizontalAlignment = GridData.BEGINNING;
		closeButtonData.verticalAlignment = GridData.CENTER;
		
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.marginHeight = 0;
		// The layout has four columns, but only one button is added; the END alignment on
		// compositeData pushes the row to the right edge.
		compositeLayout.numColumns = 4;
		compositeLayout.marginWidth = 0;
		compositeLayout.horizontalSpacing = 0;
		compositeLayout.makeColumnsEqualWidth = false;
		compositeLayout.verticalSpacing = 0;
		GridData compositeData = new GridData();
		compositeData.grabExcessHorizontalSpace = true;
		compositeData.verticalAlignment = GridData.FILL;
		compositeData.grabExcessVerticalSpace = false;
		compositeData.horizontalSpan = 2;
		compositeData.horizontalAlignment = GridData.END;
		buttonComposite = new Composite(this.getRootPanel(), SWT.NONE);
		buttonComposite.setLayoutData(compositeData);
		buttonComposite.setLayout(compositeLayout);
		buttonComposite.setData("yrc:customType", "TaskComposite");
		btnClose = new Button(buttonComposite, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(closeButtonData);
		btnClose.addSelectionListener(new SelectionAdapter() { 
			public void widgetSelected(SelectionEvent e) {
				// Closing is delegated to the behavior, and the boolean returned by
				// cancelButtonAction is ignored here.
				myBehavior.cancelButtonAction();
			}
		});
	}


	/**
	* setFocus():boolean 
	* This Composite's root panel should get the focus.
	*/
	public boolean setFocus() {
		
		// Each time the page gains focus, the header title and the payment model are set again
		// before the layout, so the page shows current data.
		YCDHeaderUtil.setHeaderTitle(getTitle());
		myBehavior.setModelForPaymentComposite();
		pnlRoot.layout(true, true);
		return super.setFocus();
	}
	
	
	public void hidePaymentAdjustmentTable( boolean hidePaymentAdjustmentTable ){
		// When false, the amount adjustment table is shown and its container is given spare
		// vertical space. When true, only the table is hidden. In both cases the quantity column
		// is hidden and both levels are laid out again. The method needs paymentComposite to
		// exist.
		if(!hidePaymentAdjustmentTable){
			paymentComposite.hideAmountAdjustmentTable(false);
			GridData gridData =	(GridData ) amountAdjustmentComposite.getLayoutData();
			gridData.grabExcessVerticalSpace = true;
			amountAdjustmentComposite.setLayoutData(gridData);			
		}
		else {
			paymentComposite.hideAmountAdjustmentTable(true);
		}
		
		paymentComposite.hideTblClmQuantity();
		
		
		paymentComposite.layout(true,true);
		pnlRoot.layout(true, true);
		
	}
	
	
	public String getTitle() {
		return(YRCPlatformUI.getString("YCD_CANCEL_ORDER_PAYMENT_DETAILS_PAGE_TITLE"));
	}
	
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	
	public void setWizBehavior(YRCWizardBehavior wizBehavior){
		this.wizBehavior = wizBehavior;
	}


	public void createPaymentAdjustmentsPanel(Element inputObject) {
		// Each call disposes the previous panel and creates a new one inside paymentPanelHolder.
		if (paymentComposite != null && !paymentComposite.isDisposed()) {
			paymentComposite.dispose();
		}
		// paymentComposite is null until the first call, so callers must run this before
		// hideQuantity or hidePaymentAdjustmentTable; the new panel becomes a child of
		// paymentPanelHolder and uses its GridLayout.
		paymentComposite = new YCDPaymentAdjustmentsPanel(paymentPanelHolder, SWT.NONE,inputObject);
	}



	public YRCWizardPageBehavior getWizardPageBehavior() {
		return myBehavior;
	}



	public void hideQuantity() {
		// The quantity column is hidden on the current panel only, so a panel created later by
		// createPaymentAdjustmentsPanel shows the column again until this is called once more.
		paymentComposite.hideTblClmQuantity();		
	}

	}
