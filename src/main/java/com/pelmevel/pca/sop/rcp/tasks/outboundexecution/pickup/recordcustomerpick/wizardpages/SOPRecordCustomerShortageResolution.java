/*
 * Builds a wizard page where the user decides how a customer-pick shortage is resolved: record the
 * whole shortage as inventory shortage or customer preference, cancel it with a reason picked from
 * a combo, or give a reason per item. The constructor builds all widgets first, then attaches
 * binding definitions to them, then creates the behavior object. The order matters because
 * setButtonBindings dereferences the widgets and the behavior casts this page. Radio listeners
 * switch which sub-controls are enabled or visible, and the item-level choice asks the behavior,
 * once only, to fill the scrolled area with per-line panes. Next and Previous fire framework
 * actions by id, and doNextAction has the behavior copy per-item reasons onto the shipment lines
 * before the wizard moves on.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions.SOPNextRecordCustomerPickAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions.SOPPreviousRecordCustomerPickAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class SOPRecordCustomerShortageResolution extends Composite implements IYRCComposite{

	/**
	 * The fully qualified class name serves as the form id; the same string is handed to the
	 * behavior in the constructor, so page and behavior refer to one binding set.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPRecordCustomerShortageResolution";
	private YRCWizardBehavior wizBehavior = null;

	private SOPRecordCustomerShortageResolutionBehavior recordShortageBehavior;
	public Composite pnlRoot = null;
	private Composite cmpRdbHolder = null;
	public Button  rdbPickLater= null;
	public  Button  rdbItemLevel= null;
	private Composite cmpBtnHolder= null;
	private Button btnPrevious= null;
	private Button btnNext= null;
	public Composite composite3 = null;
	public Button rdbInvenShortage = null;
	/**
	 * Listeners store "Cancel", "IndividualShortage", "InventoryShortage" or "PickLater" here, the
	 * same strings the radio bindings write. The initial value matches the radios that start out
	 * selected.
	 */
	public String strSelectedRadio = "InventoryShortage";
	private Composite cmpShortage = null;
	private Button rdbShortage = null;
	private Button rdbCustomerPreference = null;
	private Combo combo = null;
	private Composite cmpHidden = null;	
	public ScrolledComposite scrolledComposite = null;
	public Composite composite11 = null;
	/**
	 * Stays 0 until the item-level radio is first selected and is then set to 1, so the per-line
	 * panes are created once and not added again on later selections.
	 */
	private int createDynamicComposite = 0;

	public SOPRecordCustomerShortageResolution(Composite parent, int style) {
		super(parent, style);
		initialize();
		setButtonBindings();
		// Created last because its constructor casts this page and keeps it, and initPage later
		// calls setDefaultCombo on it.
		recordShortageBehavior = new SOPRecordCustomerShortageResolutionBehavior(this,FORM_ID);
	}
	
	/**
	 * This method initializes bindings and set it as the binding data for various widgets
	 */
	private void setButtonBindings() {
		
		// Next and Previous carry the same action ids their selection listeners fire, which links
		// the framework's action definitions to these buttons.
		YRCButtonBindingData YRCBtnNextBinding = new YRCButtonBindingData();
		YRCBtnNextBinding.setActionId(SOPNextRecordCustomerPickAction.ACTION_ID);
		YRCBtnNextBinding.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination", YRCBtnNextBinding);	
		YRCButtonBindingData YRCPreviousPageBinding = new YRCButtonBindingData();
		YRCPreviousPageBinding.setActionId(SOPPreviousRecordCustomerPickAction.ACTION_ID);
		YRCPreviousPageBinding.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", YRCPreviousPageBinding);
		 
		
		
		
		// The combo lists the CommonCode entries of the CancelReasonCode model that the behavior's
		// initPage builds. It stores each entry's CodeValue, shows its localized
		// CodeShortDescription, and writes the chosen value to ShipmentLine/@CancelReasonCode.
		YRCComboBindingData cbdReason = new YRCComboBindingData();
		cbdReason.setName("cbdReason");
		cbdReason.setListBinding("CancelReasonCode:CommonCodeList/CommonCode");
		cbdReason.setCodeBinding("CodeValue");
		cbdReason.setLocalized(true);
		cbdReason.setDescriptionBinding("CodeShortDescription");
		cbdReason.setTargetBinding("ShipmentLine:ShipmentLine/@CancelReasonCode");
		combo.setData("YRCComboBindingDefination", cbdReason);
		
		
		
		 // All four radio bindings share one target attribute, and each writes its own value when
		 // checked, so the attribute holds the single choice that setIndividualReasons later
		 // reads. rdbInvenShortage has no binding of its own; its nested rdbShortage and
		 // rdbCustomerPreference supply the value instead.
		 YRCButtonBindingData YRCradioBinding = new YRCButtonBindingData();
		 YRCradioBinding.setTargetBinding("SelectedRadioButton:Shipment/@radioSelection");
		 YRCradioBinding.setCheckedBinding("InventoryShortage");
		 YRCradioBinding.setName("rdbShortage");
		 rdbShortage.setData("YRCButtonBindingDefination", YRCradioBinding);
		 
		 YRCButtonBindingData YRCradioBinding1 = new YRCButtonBindingData();
		 YRCradioBinding1.setTargetBinding("SelectedRadioButton:Shipment/@radioSelection");
		 YRCradioBinding1.setCheckedBinding("Cancel");
		 YRCradioBinding1.setName("rdbPickLater");
		 rdbPickLater.setData("YRCButtonBindingDefination", YRCradioBinding1);
		 
		 YRCButtonBindingData YRCradioBinding2 = new YRCButtonBindingData();
		 YRCradioBinding2.setTargetBinding("SelectedRadioButton:Shipment/@radioSelection");
		 YRCradioBinding2.setCheckedBinding("IndividualShortage");
		 YRCradioBinding2.setName("rdbItemLevel");
		 rdbItemLevel.setData("YRCButtonBindingDefination", YRCradioBinding2);
		 
		 YRCButtonBindingData YRCradioBinding3 = new YRCButtonBindingData();
		 YRCradioBinding3.setTargetBinding("SelectedRadioButton:Shipment/@radioSelection");
		 YRCradioBinding3.setCheckedBinding("PickLater");
		 YRCradioBinding3.setName("rdbCustomerPreference");
		 rdbCustomerPreference.setData("YRCButtonBindingDefination", YRCradioBinding3);
		

	}
	
	
	
	
	/**
	 * This method initializes this property
	 */
	private void initialize() {
		createPnlRoot();
		this.setLayout(new FillLayout());
		// Sets the page size to 800 by 600 pixels; the FillLayout set just above makes pnlRoot
		// fill the whole page.
		this.setSize(new Point(800, 600));
	}

	
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}
	public SOPRecordCustomerShortageResolutionBehavior getPageBehavior() {
		return recordShortageBehavior;
	}

	/**
	 * This method will be called by the framework when the form is initialized to return
	 * Id associated with the form. The returned id would be used by the framework to
	 * filter out all the bindings defined for the screen
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method should return the Root panel object of the composite
	 */
	public Composite getRootPanel() {
		return null;
	}

	/**
	 * This method should return the PanelHolder composite that is associated with
	 * this panel. The return object should implement the IYRCPanelHolder interface
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	/**
	 * This method should return the help context id for the panel.
	 */
	public String getHelpId() {
		return "";
	}
	
	/**
	 * This method initializes this panel
	 */
	private void createPnlRoot() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
	
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		
		// The creation order fixes the top-to-bottom order in the one-column root: radio area,
		// item scroll area, hidden composite, then the button row.
		createRdbHolder();
		
		createScrolledComposite ();
		createHiddenComposite();
		createBtnHolder();
		
		
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		
	}

	@Override
	public boolean setFocus() {
		super.setFocus();
		return true;
	}
	
	private void createRdbHolder() {
		
		// Both spans are 2, so the inventory and item-level radios each take a full row of the
		// two-column holder, while the cancel radio shares its row with the combo.
		GridData gdSpanOnRdBInventory = new GridData();
		gdSpanOnRdBInventory.horizontalSpan = 2;
		
		GridData gdSpanOnRdbItemLevel = new GridData();
		gdSpanOnRdbItemLevel.horizontalSpan = 2;
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalSpan = 1;
		gridData.verticalAlignment = GridData.BEGINNING;

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.marginHeight = 1;
		gridLayout1.makeColumnsEqualWidth = false;
		gridLayout1.verticalSpacing = 5;
		gridLayout1.marginWidth = 1;
		cmpRdbHolder = new Composite(pnlRoot, SWT.NONE);
		cmpRdbHolder.setLayoutData(gridData);
		cmpRdbHolder.setLayout(gridLayout1);
		cmpRdbHolder.setData("name", "cmpRdbHolder");
		
		SOPUIUtil.addPanelHeader(cmpRdbHolder, "OBE_Record_BP_Shortage_Resolution", "lblPanelHeader" , "", 2);
		 
		rdbInvenShortage = new Button(cmpRdbHolder, SWT.RADIO);
		// Starts selected along with rdbShortage, which matches the initial strSelectedRadio of
		// "InventoryShortage".
		rdbInvenShortage.setSelection(true);
		rdbInvenShortage.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		rdbInvenShortage.setLayoutData(gdSpanOnRdBInventory);
		rdbInvenShortage.setText("OBE_CustomerPick_Shortage_Later");
		
		//Create composite to hold Shortage and Customer preference radio buttons
		createShortageComposite();
		
		
		rdbInvenShortage.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent anEvent){
				
				// Returning to whole-order shortage re-enables the nested choices, reselects
				// rdbShortage and hides the item panes. The panes are kept, not disposed, so
				// returning to item level shows them again.
				cmpShortage.setEnabled(true);
				combo.setEnabled(false);
				rdbShortage.setSelection(true);
				scrolledComposite.setVisible(false);
			}
		});
		rdbInvenShortage.setData("name", "rdbInvenShortage");

		
		// Its bound value is "Cancel", and the reason combo is created right after it so the two
		// sit on the same row.
		rdbPickLater = new Button(cmpRdbHolder, SWT.RADIO);
		rdbPickLater.setText("OBE_CustomerPick_Shortage_Cancel");
		rdbPickLater.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		rdbPickLater.setSelection(false);
		
		//Combo for the cancel reason, next to the cancel radio button
		createCombo();
		
		
		rdbPickLater.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent anEvent){
				combo.setEnabled(true);
				strSelectedRadio = "Cancel";
				// SWT groups radio buttons only among siblings of one parent, so the nested radios
				// in cmpShortage have to be cleared by hand here and in the item-level listener.
				rdbShortage.setSelection(false);
				rdbCustomerPreference.setSelection(false);
				cmpShortage.setEnabled(false);
				scrolledComposite.setVisible(false);
			}
		});
		rdbPickLater.setData("name", "rdbPickLater");
		
		
		rdbItemLevel = new Button(cmpRdbHolder, SWT.RADIO);
		rdbItemLevel.setText("OBE_CustomerPick_Shortage_ItemLevel");
		rdbItemLevel.setLayoutData(gdSpanOnRdbItemLevel);
		rdbItemLevel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		
		// Replaces the "cmpRdbHolder" name set earlier on the same composite; the last setData
		// call for a key wins.
		cmpRdbHolder.setData("name", "pnlParent");
		
		//Item level panes are created only the first time this option is chosen
		rdbItemLevel.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent anEvent){
				
				combo.setEnabled(false);
				scrolledComposite.setVisible(true);				
				strSelectedRadio = "IndividualShortage";
				rdbShortage.setSelection(false);
				rdbCustomerPreference.setSelection(false);
				cmpShortage.setEnabled(false);
				// The flag is set to 1 after the first call, so selecting item level a second time
				// only shows the existing panes.
				if(createDynamicComposite == 0)
					recordShortageBehavior.createDynamicComposite();
				createDynamicComposite = 1;
			}
		});
		rdbItemLevel.setData("name", "rdbItemLevel");
		
		 
		
		
	}
	
	
	
	/**
	 * This method initializes this panel
	 */
	private void createBtnHolder() {
				// END alignment with horizontal grab pushes the button row to the right edge of
				// the root panel.
				GridData gridData51 = new GridData();
		gridData51.horizontalAlignment = GridData.END;
		gridData51.grabExcessHorizontalSpace = true;
		
			gridData51.verticalAlignment = GridData.END;

		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.numColumns = 2;
		cmpBtnHolder = new Composite(pnlRoot, SWT.NONE);
		cmpBtnHolder.setLayout(gridLayout7);
		cmpBtnHolder.setLayoutData(gridData51);
		cmpBtnHolder.setData("name", "cmpBtnHolder");
		cmpBtnHolder.setData("yrc:customType", "TaskComposite");
		
		btnPrevious = new Button(cmpBtnHolder, SWT.NONE);
		btnPrevious.setData("yrc:customType", "TaskComposite");
		btnPrevious.setText("SOP_OBE_Record_CustomerPick_Previous");
		
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent anEvent){
				YRCPlatformUI.fireAction(SOPPreviousRecordCustomerPickAction.ACTION_ID);
			}
		});
		btnPrevious.setData("name", "btnPrevious");
				
		
		/**
		 * Next Button
		 */
		btnNext = new Button(cmpBtnHolder, SWT.NONE);
		btnNext.setData("yrc:customType", "TaskComposite");
		btnNext.setText("OBE_RecordCustomerPick_btnNext");
		btnNext.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent anEvent){
				YRCPlatformUI.fireAction(SOPNextRecordCustomerPickAction.ACTION_ID);
			}
		});
		btnNext.setData("name", "btnNext");
		
	
	}
	
	public void doPreviousAction() {
		// Goes back without calling setIndividualReasons, so nothing on this page is written to
		// the shipment lines.
		getWizardBehavior().showPreviousPage();

	}
	public void doNextAction() {
		// Runs before showNextPage so that the shipment lines already carry each item's
		// ShortageReason and ReasonCode when the next page reads the model.
		recordShortageBehavior.setIndividualReasons();
		getWizardBehavior().showNextPage();

	}
	private void createShortageComposite() {
		GridData gridData = new GridData();
		// The 50-pixel indent and two-column span place the two sub-choices on their own row,
		// indented beneath the inventory shortage radio.
		gridData.horizontalIndent = 50;
		gridData.horizontalSpan = 2;
		
		cmpShortage = new Composite(cmpRdbHolder, SWT.NONE);
		cmpShortage.setLayout(new GridLayout());
		cmpShortage.setLayoutData(gridData);
		cmpShortage.setData("name", "cmpShortage");
		
		
		 // Radio Button for Shortage
		rdbShortage = new Button(cmpShortage, SWT.RADIO);
		rdbShortage.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		rdbShortage.setSelection(true);
		rdbShortage.setText("OBE_Record_CustomerPick_Shortage");
		rdbShortage.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent anEvent){
				// "InventoryShortage" is the same value this radio's binding writes when it is
				// checked.
				strSelectedRadio = "InventoryShortage";
				
			}
		});
				rdbShortage.setData("name", "rdbShortage");
		
		
			// Radio Button for Customer Preference
		rdbCustomerPreference = new Button(cmpShortage, SWT.RADIO);
		rdbCustomerPreference.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		rdbCustomerPreference.setText("OBE_Record_CustomerPick_Preference");
		rdbCustomerPreference.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent anEvent){
				// "PickLater" is written for the customer-preference choice, matching its
				// binding's checked value.
				strSelectedRadio = "PickLater";
				
			}
		});
		rdbCustomerPreference.setData("name", "rdbCustomerPreference");
		
	}
	
	private void createCombo() {
		GridData gridData = new GridData();
		gridData.widthHint = SWT.DEFAULT;
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		
		// Read-only, so the user can only pick listed reasons. It stays disabled until the cancel
		// radio enables it.
		combo = new Combo(cmpRdbHolder, SWT.READ_ONLY);
		combo.setEnabled(false);
		combo.setLayoutData(gridData);
	}
	
	
	private void createHiddenComposite() {

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.CENTER;

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginWidth = 1;
		gridLayout1.marginHeight = 1;
		cmpHidden = new Composite(pnlRoot, SWT.NONE);
	
		// The composite is created hidden and gets no children here.
		cmpHidden.setVisible(false);
		cmpHidden.setLayoutData(gridData);
		cmpHidden.setLayout(gridLayout1);
		cmpHidden.setData("name", "composite");

		
	}
	
	private void createScrolledComposite() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;

		// Scrolls vertically only and stays hidden until the item-level radio is chosen.
		scrolledComposite = new ScrolledComposite(pnlRoot, SWT.V_SCROLL);


		scrolledComposite.setLayout(new GridLayout());
		scrolledComposite.setVisible(false);
		// composite11 must exist as a child of the scrolled composite before setContent can point
		// at it.
		createScrollContent ();
		scrolledComposite.setLayoutData(gridData);
		scrolledComposite.setContent(composite11);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		// Starts at 10 by 10. createDynamicComposite later resets the minimum to the size of the
		// panes, so the vertical scrollbar appears when they are taller than the visible area.
		scrolledComposite.setMinSize(10,10);
		scrolledComposite.setData("name", "scrolledComposite");

		
	}
	private void createScrollContent() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;

		composite11 = new Composite(scrolledComposite, SWT.NONE);
		composite11.setLayout(new GridLayout());
		composite11.setLayoutData(gridData);
		composite11.setData("name", "composite11");

	}
	public void setDefaultCombo() {
		// Selects index 1, the second entry. It is called from initPage only after the
		// CancelReasonCode model has been set, so the combo already has its items.
		combo.select(1);
	}
	
}
