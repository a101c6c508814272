/*
 * Shows a warning icon, a fixed possible-price-match message, one radio button and label per
 * possible match, and a manual verification link that starts hidden. The constructor builds the
 * widgets, attaches the link binding, then creates YCDPriceMatchResultPossiblePanelBehavior. That
 * behavior walks OrderLines/OrderLine/PriceMatchResult/PossibleMatches in the input, calls
 * setLabels once per match child and binds each new row. It reveals the link when either of two
 * permissions is held. The user's choice is written to /Order/@MatchSelected and read back through
 * getPossiblePanelModel, and getParentBehavior climbs the widget tree so the behavior's
 * manualLinkAction can reach the enclosing check page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCheckPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Element;

/**
* The class corresponds to the panel for showing possible price match results,
* in which the user is allowed to choose the required result.
***/
public class YCDPriceMatchResultPossiblePanel extends Composite implements IYRCComposite {

	private Composite pnlRoot 			= null;
	/**
	 * Created last in the constructor, because its own constructor already adds the match rows, so
	 * every widget it touches must exist by then.
	 */
	private YCDPriceMatchResultPossiblePanelBehavior myBehavior ;
	
	public static final String FORM_ID ="com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchResultPossiblePanel"; //$NON-NLS-1$
	private Composite outerComposite = null;
	private Label labelIcon = null;
	private StyledText txtMessage = null;
	private Button radioButton = null;
	private Label labelPossibleMatch = null;
	private Link link = null;
	/**
	 * Public so the behavior can pass it to addAndBindNewControl after each setLabels call adds a
	 * row.
	 */
	public Composite buttonLabelComposite = null;
	private Composite linkComposite = null;
	/**
	 * Assigned only after the behavior is built, so getParentBehavior can be used only once the
	 * constructor has returned.
	 */
	private Composite parent;//To get the parent behavior reference to set the link action.
	
	/**
	 * Constructor for creating the panel for price match results. Binding is done for the required fields.
	 * @param parent Composite
	 * @param style 
	 * @param inputObject The input object containing the price match results.
	 * 
	 */
	public YCDPriceMatchResultPossiblePanel(Composite parent, int style, Object inputObject){
		super(parent, style);
		// Must run before setBindingForComponents, which stores binding data on link; link is
		// created here through createRootPanel, createComposite and createlinkComposite.
		initialize();
		setBindingForComponents();
		// Comes after the widgets exist because the behavior constructor calls setLabels, which
		// adds children to buttonLabelComposite.
		myBehavior = new YCDPriceMatchResultPossiblePanelBehavior(this,FORM_ID,inputObject);
		this.parent=parent;
	}
	
	private void initialize(){
		createRootPanel();
		setLayout(new GridLayout());
		setData("name","this");//$NON-NLS-1$
		setSize(new Point(300, 200));
	}
	
	private void setBindingForComponents(){
//		for binding link on panel
		YRCLinkBindingData linkBindindingData = new YRCLinkBindingData();
		// Clicking the link runs this action once the framework reads the definition stored on the
		// link below.
		linkBindindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardManualVerificationAction");
		linkBindindingData.setActionHandlerEnabled(true);
		linkBindindingData.setName("link");
		link.setData("YRCLinkBindingDefination", linkBindindingData);
		//END for binding link on panel
	}
	
	public String getFormId(){
		return FORM_ID;
	}
	
	public Composite getRootPanel(){
		return pnlRoot;
	}
	
	/**
	 * This method initializes pnlRoot	
	 * 	
	 */
	private void createRootPanel() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = SWT.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = SWT.FILL;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setLayoutData(gridData3);		
		pnlRoot.setData("name", "pnlRoot");
		createComposite();
	}

	/**
	 * No panel holder or help id is supplied for this panel.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes outerComposite	
	 *
	 */
	private void createComposite() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		// Caps the message width at 330 pixels so the SWT.WRAP text wraps instead of widening the
		// panel, and verticalSpan makes it occupy two grid rows.
		gridData1.widthHint = 330;
		gridData1.verticalSpan = 2;
		gridData1.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = SWT.FILL;
		outerComposite = new Composite(getRootPanel(), SWT.NONE);
		outerComposite.setLayoutData(gridData);
		outerComposite.setLayout(gridLayout);		
		outerComposite.setData("name", "outerComposite");
		// outerComposite has two columns: the icon and message share the first row, and the row
		// and link composites below each span both columns.
		labelIcon = new Label(outerComposite, SWT.NONE);
		labelIcon.setImage(YRCPlatformUI.getImage("WarningImage"));//$NON-NLS-1$
		labelIcon.setData("name", "labelIcon");
		
		txtMessage  = new StyledText(outerComposite, SWT.WRAP);
		txtMessage.setEditable(false);
		txtMessage.setText(YRCPlatformUI.getString("Possible_Price_Match"));//$NON-NLS-1$
		txtMessage.setData("yrc:customType","BoldTextBlackOnWhite");
		txtMessage.setData("name", "txtMessage");
		txtMessage.setLayoutData(gridData1);
		createbuttonLabelComposite();
		createlinkComposite();
	}
	
	/**
	 * Creates a radio button bound to the given price and the label displayed beside it,
	 * worded according to which region details are available.
	 * 
	 */
	public void setLabels(String newUnitPriceWithCurrency, String regionCity, String regionState, String newUnitPrice) {
	// radio	
	radioButton = new Button(buttonLabelComposite,SWT.RADIO);
	// Each call adds a new radio and label and reassigns these fields, so they refer only to the
	// latest row; SWT radio buttons sharing buttonLabelComposite as parent form one group, so
	// selecting one clears the others.
	radioButton.setText("");
	radioButton.setData("yrc:customType","TaskWhiteComposite");
	YRCButtonBindingData btnBindingData = new YRCButtonBindingData();
	// Source and target both use MatchSelected, so the chosen price is written back to the Order
	// target model that getPossiblePanelModel returns.
	btnBindingData.setCurrencyXPath("Order:Order/@Currency");
	btnBindingData.setSourceBinding("Order:Order/@MatchSelected");
	btnBindingData.setTargetBinding("/Order/@MatchSelected");
	// The checked value is the raw price, while the label shows the currency-decorated one: a
	// prefix "$" and price "10.00" give "$10.00" in the label but "10.00" here.
	btnBindingData.setCheckedBinding(newUnitPrice);
	
	btnBindingData.setName("radioButton");
	radioButton.setData("YRCButtonBindingDefination", btnBindingData);
	
	//label
	labelPossibleMatch = new Label(buttonLabelComposite, SWT.NONE);
		labelPossibleMatch.setData("yrc:customType","DisplayText");
		// Picks the message key by which region parts are present: with city "" and state "Ohio"
		// the second branch formats the price and "Ohio"; only the no-region case also forces
		// white backgrounds on the label and radio.
		if(YRCPlatformUI.isVoid(regionCity) && YRCPlatformUI.isVoid(regionState)){
			labelPossibleMatch.setText(YRCPlatformUI.getFormattedString("Possible_Matches_With_No_Region_Info",new String[]{newUnitPriceWithCurrency}));
			labelPossibleMatch.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
			radioButton.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		}else if(YRCPlatformUI.isVoid(regionCity) && !YRCPlatformUI.isVoid(regionState)){
			labelPossibleMatch.setText(YRCPlatformUI.getFormattedString("Possible_Matches_With_No_Region_City_Or_State_Info",new String[]{newUnitPriceWithCurrency,regionState}));
		}else if(!YRCPlatformUI.isVoid(regionCity) && YRCPlatformUI.isVoid(regionState)){
			// Uses the same message key as the state-only case, passing the city as the second
			// argument instead.
			labelPossibleMatch.setText(YRCPlatformUI.getFormattedString("Possible_Matches_With_No_Region_City_Or_State_Info",new String[]{newUnitPriceWithCurrency,regionCity}));
		}else{
			labelPossibleMatch.setText(YRCPlatformUI.getFormattedString("Possible_Matches",new String[]{newUnitPriceWithCurrency,regionCity,regionState}));
		}
		labelPossibleMatch.setData("name", "labelPossibleMatch");
		
		
	}

	/**
	 * This method initializes buttonLabelComposite, the cell holding the radio buttons and their labels.
	 * 
	 */
	private void createbuttonLabelComposite() {
		
		GridData gridData4 = new GridData();
		gridData4.horizontalSpan = 2;
		gridData4.verticalAlignment = SWT.FILL;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.grabExcessHorizontalSpace =true;
		gridData4.horizontalAlignment = SWT.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.makeColumnsEqualWidth = false;
		// Two columns of unequal width hold each radio in the first and its label in the second,
		// one match per row.
		buttonLabelComposite = new Composite(outerComposite, SWT.NONE);
		buttonLabelComposite.setLayout(gridLayout1);
		buttonLabelComposite.setLayoutData(gridData4);
		buttonLabelComposite.setData("yrc:customType","TaskWhiteComposite");
		buttonLabelComposite.setData("name", "buttonLabelComposite");
	}

	/**
	 * This method initializes linkComposite and the initially hidden manual verification link.
	 * 
	 */
	private void createlinkComposite() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.makeColumnsEqualWidth = true;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.horizontalSpan = 2;
		gridData5.verticalAlignment = GridData.FILL;
		linkComposite = new Composite(outerComposite, SWT.NONE);
		linkComposite.setLayoutData(gridData5);
		linkComposite.setLayout(gridLayout2);
		linkComposite.setData("name","linkComposite");
		
		GridData gridData2 = new GridData();
		gridData2.horizontalSpan = 2;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = GridData.END;
		link = new Link(linkComposite, SWT.NONE);
		link.setText("Manual_Verification");//$NON-NLS-1$
		// Stays hidden until showManualVerificationLink is called, which the behavior does only
		// when the user holds one of its two permissions.
		link.setVisible(false);
		link.setLayoutData(gridData2);
	}

	public Element getPossiblePanelModel() {
		// Returns the behavior's Order target model, where the radio binding writes the selected
		// match.
		return myBehavior.getPossiblePanelModel();
	}

	public YRCWizardPageBehavior getParentBehavior(){
		// Climbs three parents above the composite passed to the constructor; if that ancestor is
		// not a YCDPriceMatchCheckPage, null is returned and the behavior's manualLinkAction does
		// nothing.
		Composite par = parent.getParent().getParent().getParent();
		if(par instanceof YCDPriceMatchCheckPage){
			return ((YCDPriceMatchCheckPage) par).getWizardPageBehavior();
		}
		return null;
	}
	
	public void showManualVerificationLink(){
		link.setVisible(true);
	}
	
}
