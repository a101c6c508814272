/*
 * Shows an unavailable icon, a wrapped bold status message and a manual verification link for an
 * item where price match does not apply. The constructor builds the widgets, attaches label and
 * link bindings, then creates YCDPriceMatchResultRejectedPanelBehavior, which only stores the
 * input element. The message has no data until setModelRejectedPanel is called, which sets that
 * element as the "Rejected" model. Clicking the link triggers the manual override action, and
 * getParentBehavior lets the behavior's manualLinkAction reach the enclosing check page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCheckPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

/**
* The class corresponds to panel when price match is not applicable for the Item.  
***/
public class YCDPriceMatchResultRejectedPanel extends Composite implements IYRCComposite {

	private Composite pnlRoot 			= null;
	private YCDPriceMatchResultRejectedPanelBehavior myBehavior ;
	
	public static final String FORM_ID ="com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchResultRejectedPanel"; //$NON-NLS-1$
	private Composite composite = null;
	private Label labelIcon = null;
	private Label labelMessage = null;
	private Link link = null;
	/**
	 * Assigned after the behavior is created, so getParentBehavior is usable only after
	 * construction.
	 */
	private Composite parent;//To get the parent behavior reference to set the link action.	
	/**
	 * Constructor for creating the panel for price match results. Binding is done for the required fields.
	 * @param parent Composite
	 * @param style 
	 * @param inputObject The input object containing the price match results.
	 * 
	 */
	public YCDPriceMatchResultRejectedPanel(Composite parent, int style, Object inputObject){
		super(parent, style);
		// Runs before setBindingForComponents, which stores binding data on labelMessage and link,
		// both created here.
		initialize();
		setBindingForComponents();
		myBehavior = new YCDPriceMatchResultRejectedPanelBehavior(this,FORM_ID,inputObject);
		this.parent=parent;
	}
	
	private void initialize(){
		createRootPanel();
		setLayout(new GridLayout());
		setSize(new Point(300, 200));
	}
	
	private void setBindingForComponents(){
//		for binding label on panel
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		// The message text comes from the PriceMatchStatusMessage attribute of the "Rejected"
		// model, which exists only after setModelRejectedPanel runs.
		labelBindingData.setSourceBinding("Rejected:Order/OrderLines/OrderLine/PriceMatchResult/@PriceMatchStatusMessage");
		labelBindingData.setTargetBinding("/Order/AbsoluteMatch/@NewUnitPrice");
		labelBindingData.setName("labelMessage");
		labelMessage.setData("YRCLabelBindingDefinition", labelBindingData);
//		END for binding label on panel
		
//		for binding link on panel
		YRCLinkBindingData linkBindindingData = new YRCLinkBindingData();
		// This link runs the manual override action and, unlike the possible-match panel's link,
		// is visible from the start.
		linkBindindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardManualOverrideAction");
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
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setLayoutData(gridData3);		
		pnlRoot.setData("name", "pnlRoot");
		createComposite();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes composite	
	 * 	
	 */
	private void createComposite() {
		GridData gridData2 = new GridData();
		gridData2.horizontalSpan = 2;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.horizontalAlignment = GridData.END;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		// The message fills the width but claims no extra height.
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		// Two columns with 20 pixels between rows: the icon and message form the first row, and
		// the link spans both columns in the second, aligned to the end.
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 20;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = SWT.FILL;
		composite = new Composite(getRootPanel(), SWT.NONE);
		composite.setLayoutData(gridData);
		composite.setLayout(gridLayout);		
		composite.setData("name", "composite");
		labelIcon = new Label(composite, SWT.NONE);
		labelIcon.setImage(YRCPlatformUI.getImage("Unavailable"));//$NON-NLS-1$
		labelIcon.setData("name", "labelIcon");
		labelMessage = new Label(composite, SWT.WRAP);
		labelMessage.setLayoutData(gridData1);
		labelMessage.setData("yrc:customType","BoldTextBlackOnWhite");
		labelMessage.setData("name", "labelMessage");
		link = new Link(composite, SWT.NONE);
		link.setText("<a>Manual_Verification</a>");//$NON-NLS-1$
		link.setLayoutData(gridData2);
		link.setData("name", "link");
		
	}
	public void setModelRejectedPanel(){
		// Sets the stored input element as the "Rejected" model, which fills the bound message
		// label; call it after construction.
		myBehavior.initPage();
	}
	
	public YRCWizardPageBehavior getParentBehavior(){
		// Same lookup as in the possible-match panel: the third ancestor above the constructor's
		// parent must be a YCDPriceMatchCheckPage, otherwise null is returned and the behavior's
		// manualLinkAction does nothing.
		Composite par = parent.getParent().getParent().getParent();
		if(par instanceof YCDPriceMatchCheckPage){
			return ((YCDPriceMatchCheckPage) par).getWizardPageBehavior();
		}
		return null;
	}
	
}
