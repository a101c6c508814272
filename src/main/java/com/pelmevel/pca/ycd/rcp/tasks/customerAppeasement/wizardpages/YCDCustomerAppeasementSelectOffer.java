/*
 * Builds and drives an SWT wizard page where a user picks one appeasement offer for a customer and
 * edits the note that records it. The constructor reads the XML from a YRCEditorInput, builds the
 * widget tree (rating panel, offers panel with customer credentials and a scrolled offer list,
 * order notes, wizard buttons, return breadcrumbs), binds widget names and actions, and only then
 * creates pageBehavior. Offers are added afterwards, one call of createAppeasementOfferRadioButton
 * each, and that method needs pageBehavior to be set already. Fields such as
 * radioBtnAppeasementOffer, txtVariableAmount and txtOfferText are overwritten for every offer, so
 * the listeners reach each offer's own widgets through setData keys ("TextBox", "RadioButton",
 * "OfferText", "txtVariableAmount"). Both listeners rebuild the note text, keep lastNoteText in
 * step with it, and report the chosen offer through pageBehavior.executeOfferSelection.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.customerCredentials.YCDDisplayCustomerCredentials;
import com.pelmevel.pca.ycd.rcp.tasks.common.customerRating.YCDCustomerRatingCommonPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Not extensible through the YRC extension mechanism; the page's logic sits in
 * YCDCustomerAppeasementSelectOfferBehavior, which gets this composite in its constructor.
 */
public class YCDCustomerAppeasementSelectOffer extends Composite implements
		IYRCComposite, IYRCNotExtensible {
	
	/**
	 * Single-column grid that stacks the page's sections in the order createRootPanel creates
	 * them.
	 */
	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectOffer";
	private YCDCustomerAppeasementSelectOfferBehavior pageBehavior;
	private YRCWizardBehavior wizBehavior;
	private Composite pnlAppeasementOffers = null;
	private Text txtAppeasementOfferSelectionInstruction = null;
	private Composite pnlAppeasementOfferList = null;
	private Button radioBtnAppeasementOffer = null;
	private Composite pnlWizardActions = null;
	private Button btnConfirm = null;
	private Button btnClose = null;
	private Composite pnlVariableAmountOffer = null;
	private Text txtCurrencyPrefixSymbol = null;
	private Text txtVariableAmount = null;
	private Text txtCurrencyPostfixSymbol = null;
	private Text txtOfferText = null;
	private YCDNoteComposite pnlOrderNotes;
	/**
	 * Model XML taken from the editor input; it also feeds the customer name, the notes panel and
	 * the credentials panel.
	 */
	private Element inputElement = null;
	/**
	 * Note text last written by this page. When the notes panel differs from it, the radio
	 * listener treats the note as hand-edited and asks before replacing it. It starts empty.
	 */
	private String lastNoteText = "";
	/**
	 * Radio button that held the selection before the current click. The radio listener uses it to
	 * undo a selection the user declines.
	 */
	private Button lastSelectedButton = null;
	private ScrolledComposite pnlAppeasementOfferScrollComposite = null;
	/**
	 * Default text only; the constructor replaces it with the name read from inputElement.
	 */
	private String customerName = "Customer";
	private Button btnPrevious = null;
	YCDReturnEntryNavigationPanel cmpstReturnNavigationBreadcrumbs;
	private YCDDisplayCustomerCredentials pnlCustomerCredentials;
	private Object input;
	private YCDCustomerRatingCommonPanel cstmCustomerRatingPanel;
	private Text txtVariablePercentAmount = null;
	private Text txtVariableFutureAmount = null;
	private Text txtVariableFuturePercent = null;


	/**
	 * Every variable-amount Text box, in the order created. A box's index here is stored as its
	 * "name" and "Order" data, and the radio listener walks the list to enable one box and clear
	 * the rest.
	 */
	private ArrayList<Text> txtVariableOffers = new ArrayList<Text>();
	/**
	 * The order of steps matters. inputObject must be a YRCEditorInput or the cast throws. The
	 * widgets must exist before setBindingForComponents touches them. pageBehavior is created
	 * last, so nothing in the build steps above may call it.
	 */
	public YCDCustomerAppeasementSelectOffer(Composite parent, Object inputObject,int style) {
		super(parent, style);
		input = inputObject; 
		this.inputElement = ((YRCEditorInput) inputObject).getXml();
		customerName = YCDCustomerUtils.getCustomerName(inputElement);
		initialize();
		setBindingForComponents();
		pageBehavior = new YCDCustomerAppeasementSelectOfferBehavior(this, inputObject);
	}


	/**
	 * This method initializes this composite.
	 * 
	 */
	private void initialize() {
		// The root panel is created before this composite gets its FillLayout; FillLayout then
		// stretches the single child, pnlRoot, over the whole page.
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(534, 247));
	}


	/**
	 * This method initializes pnlRoot.
	 * 
	 */
	private void createRootPanel() {
		GridLayout rootLayout = new GridLayout();
		rootLayout.verticalSpacing = 5;
		rootLayout.marginHeight = 0;
		rootLayout.marginWidth = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(rootLayout);
		// The "yrc:customType" key selects a styling theme entry for the widget; the same key is
		// used for the other panels and the radio buttons.
		pnlRoot.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$
		createCstmCustomerRatingPanel();
		createPnlAppeasementOffers();
		createPnlOrderNotes();
		createPnlWizardActions();
		// In the one-column root grid the call order here is the top-to-bottom order on screen,
		// and the breadcrumbs come last.
		createReturnNavigationComposite();
	}

	/**
	 * This method creates cstmCustomerRatingPanel.
	 * 
	 */
	private void createCstmCustomerRatingPanel() {
		cstmCustomerRatingPanel = new YCDCustomerRatingCommonPanel(pnlRoot, SWT.NONE,input);
		GridData pnlCustomerSearchPagelayoutData = new
		org.eclipse.swt.layout.GridData();
		pnlCustomerSearchPagelayoutData.horizontalAlignment =
		org.eclipse.swt.layout.GridData.FILL;
		pnlCustomerSearchPagelayoutData.verticalAlignment =
		org.eclipse.swt.layout.GridData.BEGINNING;
		pnlCustomerSearchPagelayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerSearchPagelayoutData.grabExcessVerticalSpace = false;
		cstmCustomerRatingPanel.setLayoutData(pnlCustomerSearchPagelayoutData);
	}


	/**
	 * This method initializes pnlAppeasementOffers.
	 * 
	 */
	private void createPnlAppeasementOffers() {
		// Create layout data for the composites
		GridData offersLayoutData = new GridData();
		// Only the offers panel and the offer list grab spare vertical space, so resizing the page
		// grows the offer area and not the notes or buttons.
		offersLayoutData.grabExcessVerticalSpace = true;
		offersLayoutData.verticalAlignment = GridData.FILL;
		offersLayoutData.grabExcessHorizontalSpace = true;
		offersLayoutData.horizontalAlignment = GridData.FILL;
		
		GridData instructionLayoutData = new GridData();
		instructionLayoutData.horizontalAlignment = GridData.FILL;
		instructionLayoutData.grabExcessVerticalSpace = false;
		instructionLayoutData.grabExcessHorizontalSpace = true;
		instructionLayoutData.horizontalIndent = 0;
		instructionLayoutData.verticalAlignment = GridData.CENTER;
		
		// Create layout for the composites
		GridLayout offersLayout = new GridLayout();
		offersLayout.marginHeight = 1;
		// Two columns: the instruction text and the credentials panel share the first row, and the
		// scroll area below spans both.
		offersLayout.numColumns = 2;
		offersLayout.marginWidth = 1;
		
		// Create and set basic properties for the composite
		pnlAppeasementOffers = new Composite(getRootPanel(), SWT.NONE);
		pnlAppeasementOffers.setLayout(offersLayout);
		pnlAppeasementOffers.setLayoutData(offersLayoutData);
		
		// Add the header and panel border
		YCDScreenPanelUtils.addGradientPanelHeader(pnlAppeasementOffers,"Appeasement_Action");
		YCDScreenPanelUtils.addPanelBorder(pnlAppeasementOffers);
		
		// Instantiate components
		txtAppeasementOfferSelectionInstruction = new Text(pnlAppeasementOffers, SWT.READ_ONLY);
		txtAppeasementOfferSelectionInstruction.setLayoutData(instructionLayoutData);
		txtAppeasementOfferSelectionInstruction.setData("yrc:customType",
				"BigItalicTextBlackOnWhite");
		
		// Created after the instruction so it takes the second column of the first row; the scroll
		// area is created next and spans two columns.
		createDisplayCustomerCredentials();
		createPnlAppeasementOfferScrollComposite();
	}


	/**
	 * This method initializes pnlAppeasementOfferList.
	 * 
	 */
	private void createPnlAppeasementOfferList() {
		// Create layout data for the list
		GridData offerListLayoutData = new GridData();
		offerListLayoutData.horizontalAlignment = GridData.FILL;
		offerListLayoutData.grabExcessVerticalSpace = true;
		offerListLayoutData.grabExcessHorizontalSpace = true;
		offerListLayoutData.verticalAlignment = GridData.FILL;
		
		// Create layout for the composite
		GridLayout offerListLayout = new GridLayout();
		// Two columns per offer row: the radio button, then either the variable-amount panel or,
		// for a system offer, the radio spanning both columns.
		offerListLayout.numColumns = 2;
		offerListLayout.verticalSpacing = 10;
		offerListLayout.marginHeight = 15;
		offerListLayout.horizontalSpacing = 5;
		// A 50-pixel side margin indents the offer rows inside the scrolled area.
		offerListLayout.marginWidth = 50;
	
		// Instantiate the list
	
		pnlAppeasementOfferList = new Composite(pnlAppeasementOfferScrollComposite,
				SWT.NONE);
		pnlAppeasementOfferList.setLayout(offerListLayout);
		pnlAppeasementOfferList.setLayoutData(offerListLayoutData);
	}


	/**
	 * This method initializes pnlOrderNotes.
	 * 
	 */
	private void createPnlOrderNotes() {
		// Create layout data object
		GridData notesLayoutData = new org.eclipse.swt.layout.GridData();
		notesLayoutData.horizontalAlignment = GridData.FILL;
		notesLayoutData.verticalAlignment = GridData.FILL;
		notesLayoutData.grabExcessHorizontalSpace = true;
		notesLayoutData.grabExcessVerticalSpace = false;
		// Fixed 80-pixel height hint; with no vertical grab the notes area does not grow when the
		// page is resized.
		notesLayoutData.heightHint = 80;	
		// Instantiate the composite
		pnlOrderNotes = new YCDNoteComposite(pnlRoot, SWT.NONE, inputElement, "YCD_TASK_CUSTOMER_APPEASEMENT");
		pnlOrderNotes.setLayoutData(notesLayoutData);
		
	}


	/**
	 * This method initializes pnlWizardActions.
	 * 
	 */
	private void createPnlWizardActions() {
		// Create layout data objects
		GridData wizardActionsLayoutData = new GridData();
		wizardActionsLayoutData.horizontalAlignment = GridData.FILL;
		wizardActionsLayoutData.grabExcessHorizontalSpace = true;
		wizardActionsLayoutData.verticalAlignment = GridData.CENTER;
		
		// Create layout object
		GridLayout wizardActionsLayout = new GridLayout();
		// Three columns for Previous, Confirm and Close. Previous grabs the spare width, which
		// pushes the two END-aligned buttons to the right edge.
		wizardActionsLayout.numColumns = 3;
		wizardActionsLayout.horizontalSpacing = 5;
		
		// Instantiate the Composite
		pnlWizardActions = new Composite(getRootPanel(), SWT.NONE);
		pnlWizardActions.setLayout(wizardActionsLayout);
		pnlWizardActions.setLayoutData(wizardActionsLayoutData);
		pnlWizardActions.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$
		
		// Instantiate the Buttons
		btnPrevious = new Button(pnlWizardActions, SWT.NONE);
		btnPrevious.setText("Previous_Btn");
		
		GridData previousLayoutData = new GridData();
		previousLayoutData.heightHint = 25;
		previousLayoutData.horizontalAlignment = GridData.BEGINNING;
		previousLayoutData.grabExcessHorizontalSpace = true;
		btnPrevious.setLayoutData(previousLayoutData);
		
		btnConfirm = new Button(pnlWizardActions, SWT.NONE);
		btnConfirm.setText("Confirm_Btn");
		GridData confirmLayoutData = new GridData();
		confirmLayoutData.heightHint = 25;
		confirmLayoutData.horizontalAlignment = GridData.END;
		btnConfirm.setLayoutData(confirmLayoutData);
		
		btnClose = new Button(pnlWizardActions, SWT.NONE);
		btnClose.setText("Btn_Close");
		GridData closeLayoutData = new GridData();
		closeLayoutData.heightHint = 25;
		closeLayoutData.horizontalAlignment = GridData.END;
		btnClose.setLayoutData(closeLayoutData);
	}
	
	/**
	 * This method initializes cmpstReturnNavigationBreadcrumbs	
	 *
	 */
	private void createReturnNavigationComposite(){
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = false;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.FILL;
		cmpstReturnNavigationBreadcrumbs = new YCDReturnEntryNavigationPanel(pnlRoot, SWT.NONE);
		cmpstReturnNavigationBreadcrumbs.setLayoutData(gd);
	}

	/**
	 * Must run after initialize. setNamesForComposites reads pnlAppeasementOfferList, which exists
	 * only once the scroll composite has been built.
	 */
	private void setBindingForComponents() {
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData	.setName("txtAppeasementOfferSelectionInstruction");
		txtAppeasementOfferSelectionInstruction.setData("YRCTextBindingDefination", textBindingData);
		
		// Button bindings come before the composite names, but neither depends on the other.
		setButtonBindings();
		
		setNamesForComposites();
	}
	
/**
 * The "name" data on each panel is the identifier the YRC framework uses for the widget, separate
 * from the Java field.
 */
private void setNamesForComposites(){
		
		pnlRoot.setData("name", "pnlRoot");
		pnlAppeasementOffers.setData("name", "pnlAppeasementOffers");
		pnlAppeasementOfferList.setData("name", "pnlAppeasementOfferList");
		pnlWizardActions.setData("name", "pnlWizardActions");
		pnlOrderNotes.setData("name", "pnlOrderNotes");
	}
	
	/**
	 * Sets the binding for the button 
	 */
	private void setButtonBindings(){
		// A new YRCButtonBindingData is created for each button. Reusing one instance would give
		// all three buttons the last action ID.
		YRCButtonBindingData buttonBindingData = null;
		
		//Binding for Close Button
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions.YCDCustomerAppeasementCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);
		
		//Binding for Confirm Button
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions.YCDCustomerAppeasementConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData);
		
		//Binding for Previous Button
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions.YCDCustomerAppeasementPreviousAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", buttonBindingData);
	}
	

	/**
	 * Title text is resolved from a resource key and is not stored.
	 */
	public String getTitle() {
		return YRCPlatformUI.getString("YCD_CUSTOMER_APPEASEMENT_SELECT_OFFER_TITLE");
	}

	/**
	 * Only updates the header title and reports success; keyboard focus is not moved to any child
	 * widget.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return true;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Always false, whatever offer is selected or amount entered.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	public YCDCustomerAppeasementSelectOfferBehavior getPageBehavior() {
		return pageBehavior;
	}

		
	/**
	 * Adds one offer row to pnlAppeasementOfferList and wires its radio button. A variable-amount
	 * offer is skipped entirely, with no widget created, unless the user holds at least one of the
	 * two permissions checked. For a system offer the radio carries the offer text as its label.
	 * For a variable offer the radio has no text and the amount widgets sit beside it, which is
	 * how the listener tells the two kinds apart.
	 */
	public void createAppeasementOfferRadioButton(final String offerText, final boolean isPreferred, boolean isVariableAmountOffer, final Element appeasementOffer) {
		if(isVariableAmountOffer){
			if(!YRCPlatformUI.hasPermission("ycdRCP0010") && !YRCPlatformUI.hasPermission("SOPSOM0029")){
				return;
			}
		}
		
		GridData radioLayoutData = new GridData();
		radioLayoutData.horizontalAlignment = GridData.FILL;
		
		// Overwrites the field on every call; only the listener's event source, not this field,
		// identifies which radio was clicked.
		radioBtnAppeasementOffer = new Button(pnlAppeasementOfferList, SWT.RADIO);
		radioBtnAppeasementOffer.setLayoutData(radioLayoutData);
		radioBtnAppeasementOffer.setData("yrc:customType",
				"TaskWhiteComposite"); //$NON-NLS-1$
		// Radio listener shared by every offer. When the note text differs from lastNoteText, the
		// user has edited it by hand, so switching offers asks first; declining restores
		// lastSelectedButton, if an offer was selected before, and clears the newly clicked button.
		radioBtnAppeasementOffer.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Button tempSourceButton = (Button) e.getSource();
				String selectedOffer = tempSourceButton.getText();
				if(!lastNoteText.equals(pnlOrderNotes.getNoteText())){
					// An SWT radio group also sends an event to the button losing its selection.
					// That event is only recorded here, so a declined switch can restore this
					// button.
					if(!tempSourceButton.getSelection()){
						lastSelectedButton = tempSourceButton;
						return;
					}
					boolean looseManuallyEnteredNotes = pageBehavior.showWarning();
					if(!looseManuallyEnteredNotes){
						if(lastSelectedButton != null)
							lastSelectedButton.setSelection(true);
						tempSourceButton.setSelection(false);
						return;
					}
				}
				// An empty label means a variable-amount offer, because
				// createPnlVariableAmountOffer never sets radio text.
				if(selectedOffer.equals("")){
					Text selectedText = (Text)tempSourceButton.getData("TextBox");
					Text tmp=null;
					// Walks every variable box. The box linked to the clicked radio is enabled and
					// its offer is selected; every other box is cleared and disabled.
					Iterator itr = txtVariableOffers.iterator();
					while(itr.hasNext())
					{
						tmp = (Text)itr.next();
						if(tmp == selectedText){
							selectedText.setEnabled(true);
							txtOfferText = (Text)selectedText.getData("OfferText");
							Text tmpText=(Text)tempSourceButton.getData("txtVariableAmount");
							
							// Percent-type boxes put "%" after the number, for example "10" gives
							// "10% " plus the offer label. Other boxes wrap the number in the
							// currency symbols, so "$" and "5" give "$5 " plus the label.
							if(null!=tmpText && ("Y".equals((tmpText.getData("IsVariablePercentOffer"))) || ("Y".equals((tmpText.getData("IsVariableFuturePercentOrderOffer")))))){
								pageBehavior.executeOfferSelection(selectedText.getText()+"%"+" "+txtOfferText.getText());
							}
							else{
								pageBehavior.executeOfferSelection(txtCurrencyPrefixSymbol.getText()+selectedText.getText()+ txtCurrencyPostfixSymbol.getText()+" "+txtOfferText.getText());
							}
							// The note uses getCurrencyPrefixSymbol for the currently selected
							// offer element, so a percent offer gets a "%" prefix here rather than
							// the currency symbol.
							lastNoteText = YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_NOTE", new String[]{customerName,YRCPlatformUI.getDBString(pageBehavior.selectedAppeasementReason),
									getCurrencyPrefixSymbol(pageBehavior.getSelectedOfferElement(pageBehavior.getSelectedAppeasementOffer()))+selectedText.getText()+txtCurrencyPostfixSymbol.getText()+" "+txtOfferText.getText()});
							pnlOrderNotes.setNoteText(lastNoteText);
							
						}else{
							// Clearing a box fires its ModifyListener. That listener's final block
							// skips it, because this box's radio is not the selected one.
							tmp.setText("");
							txtOfferText = (Text)selectedText.getData("OfferText");
							Text tmpText=(Text)tempSourceButton.getData("txtVariableAmount");
							if(null != tmpText && ("Y".equals((tmpText.getData("IsVariablePercentOffer"))))){
								// Percent labels are reset to their template with an empty amount,
								// because the amount shown in them came from the text just
								// cleared.
								txtOfferText.setText(YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_VARIABLE_PERCENT_AMOUNT_ORDER_OFFER", new String[]{""}));
							}
							else if(null != tmpText && ("Y".equals((tmpText.getData("IsVariableFuturePercentOrderOffer"))))){
								txtOfferText.setText(YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_VARIABLE_PERCENT_FUTURE_AMOUNT_ORDER_OFFER", new String[]{""}));
							}
							tmp.setEnabled(false);
						}
					}
						
						
				} else {
					// System offer path: the note quotes the radio label directly, and every
					// variable box is emptied and disabled so no stale amount stays editable.
					lastNoteText = YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_NOTE", new String[]{customerName,YRCPlatformUI.getDBString(pageBehavior.selectedAppeasementReason),selectedOffer});
					pnlOrderNotes.setNoteText(lastNoteText);
					// txtVariableAmount refers to the most recently created or edited box, not to
					// all of them; the loop below disables the full set.
					if(!YRCPlatformUI.isVoid(txtVariableAmount))
					   txtVariableAmount.setEnabled(false);
					pageBehavior.executeOfferSelection(selectedOffer);
					Text tmp = null;
					Iterator itr = txtVariableOffers.iterator();
					while(itr.hasNext())
					{
						tmp = (Text)itr.next();
						tmp.setText("");
						tmp.setEnabled(false);
					}
				}
				// Reached only when the selection was accepted, so a declined switch leaves the
				// earlier button recorded.
				lastSelectedButton = tempSourceButton;
			}
		});
		setBindingForRadioButton();
		// The radio occupies column one. The branch decides whether column two holds an amount
		// panel or the radio spans both columns.
		if(isVariableAmountOffer){
			createPnlVariableAmountOffer(offerText, isPreferred,appeasementOffer);
		} else {
			createPnlSystemGeneratedOffer(offerText, isPreferred);
		}
	}
	
	/**
	 *  This method sets the binding for the radio button
	 */
	private void setBindingForRadioButton(){
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radioBtnAppeasementOffer");
		radioBtnAppeasementOffer.setData("YRCButtonBindingDefination", buttonBindingData);
	}


	public Composite getPanelAppeasementOfferList() {
		return pnlAppeasementOfferList;
	}
	
	/**
	 * Setting the selection in code does not raise an SWT selection event. For a preferred offer
	 * this method therefore does the listener's work itself: it writes the note, keeps
	 * lastNoteText in step, and calls executeOfferSelection.
	 */
	private void createPnlSystemGeneratedOffer(String offerText, boolean isPreferred) {
		radioBtnAppeasementOffer.setText(offerText);
		GridData tempGridData = (GridData) radioBtnAppeasementOffer.getLayoutData();
		// Spanning both columns keeps the grid aligned, because system offers have no second
		// widget in the row.
		tempGridData.horizontalSpan = 2;
		tempGridData.grabExcessHorizontalSpace = true;
		radioBtnAppeasementOffer.setLayoutData(tempGridData);	
		
		if (isPreferred) {
			lastNoteText = YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_NOTE", new String[]{customerName,YRCPlatformUI.getDBString(pageBehavior.selectedAppeasementReason),offerText});
			pnlOrderNotes.setNoteText(lastNoteText);
			radioBtnAppeasementOffer.setData("yrc:customType", "BoldText");
			radioBtnAppeasementOffer.setSelection(true);
			pageBehavior.executeOfferSelection(offerText);
		} 
	}
	
	/**
	 * Builds a four-column row (prefix symbol, amount box, postfix symbol, offer label) in the
	 * list's second column beside the radio just created. It then cross-links the box, radio and
	 * label through setData so that both listeners can find this offer's widgets after the fields
	 * are overwritten by the next offer.
	 */
	private void createPnlVariableAmountOffer(final String offerText, final boolean isPreferred,final Element appeasementOffer) {
		// Create layout data for the amount field
		GridData amountLayoutData = new GridData();
		amountLayoutData.widthHint = 60;
		
		// Create layout data for the Composite
		GridData variableLayoutData = new GridData();
		variableLayoutData.horizontalAlignment = GridData.FILL;
		variableLayoutData.grabExcessHorizontalSpace = true;
		
		// Create layout for the Composite
		GridLayout variableLayout = new GridLayout();
		variableLayout.numColumns = 4;
		variableLayout.marginHeight = 0;
		variableLayout.horizontalSpacing = 1;
		variableLayout.verticalSpacing = 1;
		variableLayout.marginWidth = 0;
	
		// Instantiate the Panel
		pnlVariableAmountOffer = new Composite(pnlAppeasementOfferList, SWT.NONE);
		pnlVariableAmountOffer.setLayout(variableLayout);
		pnlVariableAmountOffer.setLayoutData(variableLayoutData);
		pnlVariableAmountOffer.setData("name", "pnlVariableAmountOffer");
		
		// Instantiate Components
		txtCurrencyPrefixSymbol = new Text(pnlVariableAmountOffer, SWT.NONE);
		txtCurrencyPrefixSymbol.setLayoutData(new GridData());		
		txtCurrencyPrefixSymbol.setEditable(false);
		String prefix = pageBehavior.getCurrencyPrefixSymbol();
		// With no prefix, the field is excluded from the layout and hidden, so the amount box
		// shifts left instead of leaving a gap.
		if(YRCPlatformUI.isVoid(prefix)){
			GridData gd = (GridData)txtCurrencyPrefixSymbol.getLayoutData();
			gd.exclude = true;
			txtCurrencyPrefixSymbol.setLayoutData(gd);
			txtCurrencyPrefixSymbol.setVisible(false);
		} else {
			txtCurrencyPrefixSymbol.setText(prefix);
		
		}
		
		// Percent offers show "%" in the prefix field in place of the currency symbol.
		if(("Y".equals(appeasementOffer.getAttribute("IsVariablePercentOffer")))	||   ("Y".equals(appeasementOffer.getAttribute("IsVariableFuturePercentOrderOffer")))){
			txtCurrencyPrefixSymbol.setText("%");	
		}
		
		txtVariableAmount = new Text(pnlVariableAmountOffer, SWT.RIGHT | SWT.BORDER);
		// SWT raises ModifyEvent on every change, including setText from code, so this runs both
		// for each keystroke and when the radio listener clears a box.
		txtVariableAmount.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				Text sourceTxt = (Text) e.getSource();
             
				// Points the shared fields at the box being edited and its label; code below and
				// the radio listener read them through the fields.
				txtVariableAmount = sourceTxt;
				Button tmpradButton = (Button)txtVariableAmount.getData("RadioButton");
				Text tmpTxtOfferText = (Text)sourceTxt.getData("OfferText");
				   txtOfferText =  tmpTxtOfferText;
				   
				
				
				//ModifyListener , this event is fired when you enter any text , for every texton event , this code will be called.
				String amount = sourceTxt.getText();
				String percentAmount = amount;
				// The offer element comes from the behavior's current selection, which need not be
				// this box's offer. Each branch therefore checks the element's flag and also the
				// flag copied onto the box.
				Element offer =
						pageBehavior
								.getSelectedOfferElement(pageBehavior
										.getSelectedAppeasementOffer());
				
				 if((YRCXmlUtils.getBooleanAttribute(offer, "IsVariablePercentOffer")) 
						 && ("Y".equals(txtVariableAmount.getData("IsVariablePercentOffer"))) ||
						 (YRCXmlUtils.getBooleanAttribute(offer, "IsVariableFuturePercentOrderOffer")) 
						 && ("Y".equals(txtVariableAmount.getData("IsVariableFuturePercentOrderOffer")))
					)
				{
					// An empty field counts as 0, so clearing the box gives an amount of 0 and not
					// a NumberFormatException. Any other text that is not a number, such as a
					// leading "-" or "5,5", counts as 0 too.
					if(YRCPlatformUI.isVoid(amount)){
						//Default the value to zero so that an empty field can be parsed.
						amount="0";
					}
					try {
						Double.parseDouble(amount);
					} catch (NumberFormatException nfe) {
						amount="0";
					}
                	// Converts the typed percent into money: percent × TotalToConsider × 0.01. For
                	// example "10" with TotalToConsider 250 gives 10 × 250 × 0.01 = 25.0, which is
                	// then formatted as a unit price and stored as OfferAmount.
                	amount = String.valueOf(Double.parseDouble(amount)
							* YRCXmlUtils.getDoubleAttribute(offer,
									"TotalToConsider") * .01);
					amount = YRCFormatUtils.getFormattedValue(
							"@UnitPrice", amount);
					
					offer.setAttribute("OfferAmount", amount);
					// percentAmount keeps the typed percent, formatted as a number, for the note;
					// amount goes on as the computed money value, formatted as currency for the
					// label.
					percentAmount =YRCFormatUtils.getFormattedValue(
							"@UnitPrice", percentAmount);
					pageBehavior.setVariablePercentamount(amount);
					amount = YRCPlatformUI.getFormattedCurrency(amount, pageBehavior.currency);
					
					if ((YRCXmlUtils.getBooleanAttribute(offer, "IsVariablePercentOffer")) 
							&& ("Y".equals(txtVariableAmount.getData("IsVariablePercentOffer")))){
		
					// The label shows the computed money amount, so with the example above it
					// reads the template filled with 25 in the offer's currency.
					tmpTxtOfferText.setText(YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_VARIABLE_PERCENT_AMOUNT_ORDER_OFFER", new String[]{amount}));

					lastNoteText = YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_NOTE",
					new String[]{customerName,YRCPlatformUI.getDBString(pageBehavior.selectedAppeasementReason),
					percentAmount+txtCurrencyPostfixSymbol.getText() +"%"+ " " + tmpTxtOfferText.getText()});	
					
					}
					else if((YRCXmlUtils.getBooleanAttribute(offer, "IsVariableFuturePercentOrderOffer")) 
							&& ("Y".equals(txtVariableAmount.getData("IsVariableFuturePercentOrderOffer")))){
						
					
							tmpTxtOfferText.setText(YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_VARIABLE_PERCENT_FUTURE_AMOUNT_ORDER_OFFER", new String[]{amount}));

							lastNoteText = YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_NOTE",
							new String[]{customerName,YRCPlatformUI.getDBString(pageBehavior.selectedAppeasementReason),
							percentAmount+txtCurrencyPostfixSymbol.getText() + " " +"%"+ " " + tmpTxtOfferText.getText()});	
					}
					else{
					lastNoteText = YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_NOTE",
					new String[]{customerName,YRCPlatformUI.getDBString(pageBehavior.selectedAppeasementReason),
					getCurrencyPrefixSymbol(pageBehavior.getSelectedOfferElement(pageBehavior.getSelectedAppeasementOffer()))+amount+txtCurrencyPostfixSymbol.getText() +" "+ tmpTxtOfferText.getText()});
					}
					// DiscountPercent stores the raw typed text, not the formatted value.
					offer.setAttribute("DiscountPercent", sourceTxt.getText() );
					offer.setAttribute("Description", tmpTxtOfferText.getText() );
					pnlOrderNotes.setNoteText(lastNoteText);
					// Lays out the whole tree again because the label text just changed length.
					pnlRoot.layout(true, true);
					
				}
				// Future-order offers store the raw text as OfferAmount and pass the formatted
				// value to the behavior; no percent conversion applies.
				if ((YRCXmlUtils.getBooleanAttribute(offer, "IsVariableFutureOrderOffer")) 
						&& ("Y".equals(txtVariableAmount.getData("IsVariableFutureOrderOffer")))){
				
					amount = sourceTxt.getText();
					offer.setAttribute("OfferAmount", amount);
					amount = YRCFormatUtils.getFormattedValue("@UnitPrice", amount);
					lastNoteText = YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_NOTE",
					new String[]{customerName,YRCPlatformUI.getDBString(pageBehavior.selectedAppeasementReason),
					getCurrencyPrefixSymbol(pageBehavior.getSelectedOfferElement(pageBehavior.getSelectedAppeasementOffer()))+amount+txtCurrencyPostfixSymbol.getText() +" "+ tmpTxtOfferText.getText()});
					pnlOrderNotes.setNoteText(lastNoteText);
					offer.setAttribute("Description", tmpTxtOfferText.getText() );
					pageBehavior.setVariableamount(amount);
					
				}
				
				// The last block runs only for the box of the selected offer while it is enabled.
				// Boxes cleared by the radio listener fail one of the two tests and skip it.
				if (sourceTxt.isEnabled() && tmpradButton.getSelection()) {
					
					// True only when the box is none of the three variable kinds (percent, future
					// percent, future order), which already wrote their own note above; the note
					// then quotes the currency-prefixed amount.
					if((!(YRCXmlUtils.getBooleanAttribute(offer, "IsVariablePercentOffer")) 
							|| !("Y".equals(txtVariableAmount.getData("IsVariablePercentOffer")))) && 
							(!(YRCXmlUtils.getBooleanAttribute(offer, "IsVariableFuturePercentOrderOffer")) 
							|| !("Y".equals(txtVariableAmount.getData("IsVariableFuturePercentOrderOffer"))))&&
							 (!(YRCXmlUtils.getBooleanAttribute(offer, "IsVariableFutureOrderOffer")) 
							|| !("Y".equals(txtVariableAmount.getData("IsVariableFutureOrderOffer")))) 
						)
					{
					lastNoteText = YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_NOTE",
					new String[]{customerName,YRCPlatformUI.getDBString(pageBehavior.selectedAppeasementReason),
					getCurrencyPrefixSymbol(pageBehavior.getSelectedOfferElement(pageBehavior.getSelectedAppeasementOffer()))+amount+txtCurrencyPostfixSymbol.getText() +" "+ tmpTxtOfferText.getText()});
					pnlOrderNotes.setNoteText(lastNoteText);
					
					}
					// Shipping-charge offers and offers of type VARIABLE_AMOUNT_ORDER also copy
					// the formatted amount onto the child Order element as HeaderOfferAmount.
					if(
							YRCXmlUtils.getBooleanAttribute(offer, "IsShippingChargeOffer")
							&& ("Y".equals(txtVariableAmount.getData("IsShippingChargeOffer")))
							||
							YRCXmlUtils.getAttribute(offer,"OfferType").equals("VARIABLE_AMOUNT_ORDER")
					)
					{
					amount = sourceTxt.getText();
					offer.setAttribute("OfferAmount",amount);
					amount = YRCFormatUtils.getFormattedValue(
							"@UnitPrice", amount);
					Element orderElement=YRCXmlUtils.getChildElement(offer,"Order");
					orderElement.setAttribute("HeaderOfferAmount",amount);
					}
					
					if((YRCXmlUtils.getBooleanAttribute(offer, "IsVariablePercentOffer")) 
							&& ("Y".equals(txtVariableAmount.getData("IsVariablePercentOffer")))
							|| (YRCXmlUtils.getBooleanAttribute(offer, "IsVariableFuturePercentOrderOffer")) 
							&& ("Y".equals(txtVariableAmount.getData("IsVariableFuturePercentOrderOffer")))
					){
					// The summary passed to the behavior follows the same percent and currency
					// formats as the radio listener.
					pageBehavior.executeOfferSelection(txtVariableAmount.getText()+"%"+" "+txtOfferText.getText());

				}
				else{
					pageBehavior.executeOfferSelection(txtCurrencyPrefixSymbol.getText()+txtVariableAmount.getText()+txtCurrencyPostfixSymbol.getText()+" "+txtOfferText.getText());
					}
					
				}
			}
		
		});
		// Each box starts disabled; selecting its radio, or the preferred flag below, enables it.
		txtVariableAmount.setEnabled(false);
		// The current list size is this box's index once it is added at the end of the list.
		txtVariableAmount.setData("name",txtVariableOffers.size());
		txtVariableAmount.setData("RadioButton",radioBtnAppeasementOffer);
		radioBtnAppeasementOffer.setData("txtVariableAmount",txtVariableAmount);
		txtVariableAmount.setData("Order",txtVariableOffers.size());
		// The offer's flags are copied onto the box, so the listeners can tell which kind of offer
		// a box belongs to without looking up its element.
		txtVariableAmount.setData("IsShippingChargeOffer", appeasementOffer.getAttribute("IsShippingChargeOffer"));
		txtVariableAmount.setData("IsVariablePercentOffer",appeasementOffer.getAttribute("IsVariablePercentOffer"));
		txtVariableAmount.setData("IsVariableFutureOrderOffer",appeasementOffer.getAttribute("IsVariableFutureOrderOffer"));
		txtVariableAmount.setData("IsVariableFuturePercentOrderOffer",appeasementOffer.getAttribute("IsVariableFuturePercentOrderOffer"));
		txtVariableOffers.add(txtVariableAmount);
		txtVariableAmount.setLayoutData(amountLayoutData);		
		
		txtCurrencyPostfixSymbol = new Text(pnlVariableAmountOffer, SWT.NONE);
		txtCurrencyPostfixSymbol.setLayoutData(new GridData());
		txtCurrencyPostfixSymbol.setEditable(false);
		String postfix = pageBehavior.getCurrencyPostfixSymbol();
		if(YRCPlatformUI.isVoid(postfix)){
			GridData gd = (GridData)txtCurrencyPostfixSymbol.getLayoutData();
			gd.exclude = true;
			txtCurrencyPostfixSymbol.setLayoutData(gd);
			txtCurrencyPostfixSymbol.setVisible(false);
		} else {
			txtCurrencyPostfixSymbol.setText(postfix);	
		}
			
		txtOfferText = new Text(pnlVariableAmountOffer, SWT.NONE);
		txtOfferText.setEditable(false);
		txtOfferText.setText(offerText);
		
		// A preferred offer starts selected and editable. Its note quotes only the offer text
		// because no amount has been typed, and the selection string is the still-empty box text
		// followed by the label.
		if(isPreferred) {
			pnlOrderNotes.setNoteText(YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_NOTE", new String[]{customerName,YRCPlatformUI.getDBString(pageBehavior.selectedAppeasementReason),offerText}));
			txtVariableAmount.setEnabled(true);
			radioBtnAppeasementOffer.setSelection(true);
			pageBehavior.executeOfferSelection(txtVariableAmount.getText()+txtOfferText.getText());
		}
		// These links are set after the preferred block; the radio and modify listeners read
		// "TextBox" and "OfferText" only on later events.
		radioBtnAppeasementOffer.setData("TextBox",txtVariableAmount);
		txtVariableAmount.setData("OfferText",txtOfferText);
		setBindingForVariableAmountOffer();
	}

	/**
	 * This method sets the binding for the variable amount offer
	 */
	private void setBindingForVariableAmountOffer(){
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData	.setName("txtCurrencyPrefixSymbol");
		txtCurrencyPrefixSymbol.setData("YRCTextBindingDefination", textBindingData);
		
		textBindingData = new YRCTextBindingData();
		// Only the amount box has a target binding, to /VariableAmountOffer/@ChargeAmount; the
		// other three are named only.
		textBindingData	.setTargetBinding("/VariableAmountOffer/@ChargeAmount");
		textBindingData.setName("txtVariableAmount");
		txtVariableAmount.setData("YRCTextBindingDefination", textBindingData);
		
		textBindingData = new YRCTextBindingData();
		textBindingData	.setName("txtCurrencyPostfixSymbol");
		txtCurrencyPostfixSymbol.setData("YRCTextBindingDefination", textBindingData);
		
		textBindingData = new YRCTextBindingData();
		textBindingData	.setName("txtOfferText");
		txtOfferText.setData("YRCTextBindingDefination", textBindingData);
	}
		
	/**
	 * The reason code is localized through getDBString before it is inserted into the instruction
	 * template.
	 */
	public void setAppeasementOfferSelectionInstruction(String selectedAppeasementReason) {
		txtAppeasementOfferSelectionInstruction.setText(YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_SELECT_OFFER_INSTRUCTION",
				new String[] { YRCPlatformUI.getDBString(selectedAppeasementReason)}));		
	}

	

	/**
	 * Returns the current, possibly hand-edited, note text rather than lastNoteText.
	 */
	public String getNoteText() {
		return pnlOrderNotes.getNoteText();
	}
	
	public void setWizBehavior(YCDCustomerAppeasementWizardBehavior behavior){
		wizBehavior = behavior;
	}
	
	/**
	 * The order details are passed straight to the notes panel; this page keeps no copy.
	 */
	public void setOrderDetailsElement(Element orderDetailsModel){
		pnlOrderNotes.setOrderDetailsElement(orderDetailsModel);
	}
	
	Element getNoteElement(){
		return pnlOrderNotes.getNoteElement();
	}
	/**
	 * This method initializes pnlCustomerCredentials .
	 */
	private void createDisplayCustomerCredentials() {
		GridData credentialsLayoutData = new GridData();
		credentialsLayoutData.horizontalAlignment = GridData.CENTER;
		credentialsLayoutData.horizontalSpan = 1;
		credentialsLayoutData.verticalAlignment = GridData.BEGINNING;
		credentialsLayoutData.grabExcessHorizontalSpace = false;
		
		GridLayout credentialsLayout = new GridLayout();
		credentialsLayout.horizontalSpacing = 0;
		credentialsLayout.marginWidth = 3;
		credentialsLayout.marginHeight = 2;
		credentialsLayout.verticalSpacing = 0;
		
		
		pnlCustomerCredentials = new YCDDisplayCustomerCredentials(pnlAppeasementOffers, 0,inputElement);
		pnlCustomerCredentials.setLayout(credentialsLayout);
		pnlCustomerCredentials.setLayoutData(credentialsLayoutData);
		pnlCustomerCredentials.setData("name", "pnlCustomerCredentials");
	}
	
	

	/**
	 * This method initializes pnlAppeasementOfferScrollComposite	
	 *
	 */
	private void createPnlAppeasementOfferScrollComposite(){
		GridData scrollLayoutData = new GridData();
		scrollLayoutData.horizontalAlignment = GridData.FILL;
		scrollLayoutData.grabExcessHorizontalSpace = true;
		scrollLayoutData.grabExcessVerticalSpace = true;
		scrollLayoutData.heightHint = SWT.DEFAULT;
		scrollLayoutData.verticalSpan = 0;
		scrollLayoutData.horizontalSpan = 2;
		scrollLayoutData.verticalAlignment = GridData.FILL;
		
		pnlAppeasementOfferScrollComposite = new ScrolledComposite(pnlAppeasementOffers, SWT.V_SCROLL);
		pnlAppeasementOfferScrollComposite.setLayout(new GridLayout());
		pnlAppeasementOfferScrollComposite.setExpandHorizontal(true);
		pnlAppeasementOfferScrollComposite.setExpandVertical(true);
		pnlAppeasementOfferScrollComposite.setLayoutData(scrollLayoutData);
		// The list must be created before setContent, since it is parented to this scrolled
		// composite.
		createPnlAppeasementOfferList();
		pnlAppeasementOfferScrollComposite.setContent(pnlAppeasementOfferList);	
	}
	
	
	public ScrolledComposite getPnlAppeasementOfferScrollComposite(){
		return pnlAppeasementOfferScrollComposite;
	}


	public Composite getpnlAppeasementOfferList() {
		return pnlAppeasementOfferList;
	}


	/**
	 * "RETURNS" hides the wizard buttons and "DEFAULT" hides the return breadcrumbs; any other
	 * mode leaves both visible. Setting exclude also removes the hidden panel's space from the
	 * grid layout.
	 */
	public void showNavigationPanelFor(String mode) {
		if(YRCPlatformUI.equals(mode, "RETURNS")){
			pnlWizardActions.setVisible(false);
			((GridData)pnlWizardActions.getLayoutData()).exclude = true;
		}
		else if(YRCPlatformUI.equals(mode, "DEFAULT")){
			cmpstReturnNavigationBreadcrumbs.setVisible(false);
			((GridData)cmpstReturnNavigationBreadcrumbs.getLayoutData()).exclude = true;
		}
	}


	public YCDDisplayCustomerCredentials getCustomerCredentialsPanel(){
		return pnlCustomerCredentials;
	}
	
	/**
	 * Returns the behavior's currency prefix, or null when it is void, and then replaces it with
	 * "%" when the given offer is either percent kind. For example a "$" prefix on a percent offer
	 * returns "%", and no prefix on a fixed offer returns null.
	 */
	private String getCurrencyPrefixSymbol(Element appeasementOffer){
		String prefixSymbol = null;
		String prefix = pageBehavior.getCurrencyPrefixSymbol();
		
		if(!YRCPlatformUI.isVoid(prefix)){
			prefixSymbol=prefix;
		}
		if(("Y".equals(appeasementOffer.getAttribute("IsVariablePercentOffer")))){
		
			prefixSymbol="%";
		}
		if(("Y".equals(appeasementOffer.getAttribute("IsVariableFuturePercentOrderOffer")))){
	
			prefixSymbol="%";
		}
		return prefixSymbol;
	}
	
}
