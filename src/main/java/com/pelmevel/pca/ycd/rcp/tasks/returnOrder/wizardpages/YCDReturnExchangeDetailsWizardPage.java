/*
 * Builds an SWT wizard page for the return and exchange details of an order: a root panel stacks a
 * vertically scrolling content area above a button row holding a back button. The constructor
 * first builds the widget tree, then attaches action binding data to the back button, then creates
 * the behavior object with this page, the form id and the input. Widgets for the content are added
 * to the container from getReturnExchangeContainer, or createNoReturnsLabel fills it with a
 * message instead. setFocus updates the header title and notifies the wizard behavior, so
 * setWizBehavior has to be called before the page gets focus.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizardpages;

import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class YCDReturnExchangeDetailsWizardPage extends Composite implements
		IYRCComposite {

	/**
	 * Sole child of this composite; the outer composite and the button composite are both its
	 * children.
	 */
	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizardpages.YCDReturnExchangeDetailsWizardPage";
	/**
	 * Stays null until setWizBehavior is called; setFocus dereferences it through
	 * getWizardBehavior.
	 */
	private YRCWizardBehavior wizBehavior;
	private YCDReturnExchangeDetailsWizardPageBehavior myBehavior = null;

	public Composite outerComposite = null;

	private Composite buttonComposite = null;
	private Button backButton = null;
	private Label noReturnsLabel = null;
	private ScrolledComposite scrolledComposite1 = null;
	private Composite innerComposite = null;

	public YCDReturnExchangeDetailsWizardPage(Composite parent, int style,
			Object input) {
		super(parent, style);
		// initialize must run before setBindingForComponents, because backButton is only created
		// inside createButtonComposite; the behavior is created last, so it receives a page whose
		// widgets already exist.
		initialize();
		setBindingForComponents();
		myBehavior = new YCDReturnExchangeDetailsWizardPageBehavior(this,
				FORM_ID, input);
	}

	private void setBindingForComponents() {
		// The binding data is stored on the button under a fixed key and names the back action id,
		// with its action handler enabled.
		YRCButtonBindingData buttonBindindingData = new YRCButtonBindingData();
		buttonBindindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnOrder.actions.YCDReturnExchangeWizardBackAction");
		buttonBindindingData.setActionHandlerEnabled(true);
		buttonBindindingData.setName("backButton");
		backButton.setData("YRCButtonBindingDefination",
				buttonBindindingData);

	}

	private void initialize() {
		createRootPanel();
		// FillLayout stretches pnlRoot, the only child, over the whole page.
		this.setLayout(new FillLayout());
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method is overridden from IYRCComposite.
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	private void createRootPanel() {
		GridData rootGridData = new GridData();
		rootGridData.horizontalAlignment = GridData.FILL;
		rootGridData.grabExcessHorizontalSpace = true;
		rootGridData.grabExcessVerticalSpace = true;
		rootGridData.verticalAlignment = GridData.FILL;
		GridLayout rootLayout = new GridLayout();
		rootLayout.marginWidth = 0;
		rootLayout.marginHeight = 0;
		rootLayout.horizontalSpacing = 0;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		// The outer composite is created before the button composite, so in the default one-column
		// grid the content sits above the button row.
		createOuterComposite();
		pnlRoot.setLayout(rootLayout);
		pnlRoot.setLayoutData(rootGridData);

		createButtonComposite();
	}

	/**
	 * Always false, so this page never offers a next page.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	/**
	 * The page has no panel holder and returns null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This method initializes outerComposite
	 * 
	 */
	private void createOuterComposite() {
		GridLayout outerLayout = new GridLayout();
		outerLayout.horizontalSpacing = 0;
		outerLayout.marginHeight = 0;
		outerLayout.verticalSpacing = 0;
		outerLayout.marginWidth = 0;
		GridData outerGridData = new GridData();
		outerGridData.horizontalAlignment = GridData.FILL;
		outerGridData.grabExcessHorizontalSpace = true;
		outerGridData.grabExcessVerticalSpace = true;
		outerGridData.verticalAlignment = GridData.FILL;
		// Grabbing space in both directions lets the content area take all height the button row
		// does not claim, since the button row does not grab vertical space.
		outerComposite = new Composite(getRootPanel(), SWT.NONE);
		outerComposite.setLayoutData(outerGridData);
		createScrolledComposite1();
		outerComposite.setLayout(outerLayout);
		outerComposite.setData("yrc:customType", "TaskComposite");
		outerComposite.setData("name", "outerComposite");
	}

	/**
	 * This method initializes buttonComposite
	 * 
	 */
	private void createButtonComposite() {
		GridLayout buttonLayout = new GridLayout();
		buttonLayout.horizontalSpacing = 0;
		buttonLayout.marginHeight = 0;
		buttonLayout.marginWidth = 0;
		GridData backButtonGridData = new GridData();
		// END alignment with horizontal grab pushes the back button to the right edge of its row,
		// 25 pixels high.
		backButtonGridData.horizontalAlignment = GridData.END;
		backButtonGridData.grabExcessHorizontalSpace = true;
		backButtonGridData.heightHint = 25;
		backButtonGridData.verticalAlignment = GridData.CENTER;
		GridData buttonCompositeGridData = new GridData();
		buttonCompositeGridData.horizontalAlignment = GridData.FILL;
		buttonCompositeGridData.grabExcessHorizontalSpace = true;
		buttonCompositeGridData.grabExcessVerticalSpace = false;
		buttonCompositeGridData.verticalAlignment = GridData.FILL;
		buttonComposite = new Composite(getRootPanel(), SWT.NONE);
		buttonComposite.setLayoutData(buttonCompositeGridData);
		buttonComposite.setLayout(buttonLayout);
		buttonComposite.setData("yrc:customType", "TaskComposite");
		buttonComposite.setData("name", "buttonComposite");
		backButton = new Button(buttonComposite, SWT.NONE);
		backButton.setLayoutData(backButtonGridData);
		backButton.setText("Btn_Close");
		backButton.setData("name", "backButton");
	}

	/**
	 * The scrolled area's content composite; return and exchange widgets or the no-returns message
	 * are placed here.
	 */
	public Composite getReturnExchangeContainer() {
		return innerComposite;
	}

	/**
	 * Switches the container to two columns, a 10-pixel-wide filler then the message label, both
	 * 100 pixels high with 10 pixels of top and bottom margin. Each call adds another filler and
	 * label pair.
	 */
	public void createNoReturnsLabel() {
		GridLayout noReturnsLayout = new GridLayout();
		noReturnsLayout.numColumns = 2;
		noReturnsLayout.horizontalSpacing = 0;
		noReturnsLayout.marginHeight = 10;
		noReturnsLayout.marginWidth = 0;

		GridData filler1LayoutData = new GridData();
		filler1LayoutData.horizontalAlignment = GridData.FILL;
		filler1LayoutData.grabExcessHorizontalSpace = true;
		filler1LayoutData.grabExcessVerticalSpace = false;
		filler1LayoutData.verticalAlignment = GridData.FILL;
		filler1LayoutData.widthHint = 10;
		filler1LayoutData.heightHint = 100;

		Label filler1 = new Label(getReturnExchangeContainer(), SWT.NONE);
		filler1.setLayoutData(filler1LayoutData);
		filler1.setData("name", "filler");

		GridData noReturnsLabelLayoutData = new GridData();
		noReturnsLabelLayoutData.horizontalAlignment = GridData.FILL;
		noReturnsLabelLayoutData.grabExcessHorizontalSpace = true;
		noReturnsLabelLayoutData.grabExcessVerticalSpace = false;
		noReturnsLabelLayoutData.verticalAlignment = GridData.FILL;
		noReturnsLabelLayoutData.heightHint = 100;

		noReturnsLabel = new Label(getReturnExchangeContainer(), SWT.NONE);
		noReturnsLabel.setText("No_Return_For_Order");
		noReturnsLabel.setLayoutData(noReturnsLabelLayoutData);

		// Replacing the container's layout here discards the one-column layout from
		// createInnerComposite.
		innerComposite.setLayout(noReturnsLayout);
		noReturnsLabel.setData("name", "noReturnsLabel");
		noReturnsLabel.setData("yrc:customType",
				"BigBoldTextBlackOnWhite");

		// Both the outer and inner composites move to the white style variant so the message shows
		// on a white background.
		outerComposite.setData("yrc:customType", "TaskWhiteComposite");
		innerComposite.setData("yrc:customType", "TaskWhiteComposite");

		// layout(true, true) drops cached sizes in every descendant, so the newly added labels and
		// the changed layout are measured.
		pnlRoot.layout(true, true);

	}

	public YRCWizardPageBehavior getWizardPageBehavior() {
		return myBehavior;
	}

	public boolean setFocus() {
		// The header title is set before the wizard behavior is told the page changed;
		// getWizardBehavior returns null unless setWizBehavior was called first.
		YCDHeaderUtil.setHeaderTitle(getTitle());
		getWizardBehavior().pageChanged();
		return super.setFocus();
	}

	private String getTitle() {
		// The title comes from the resource key through YRCPlatformUI.getString.
		return YRCPlatformUI.getString("Return_Exchange_Details");
	}

	/**
	 * This method initializes scrolledComposite1
	 * 
	 */
	private void createScrolledComposite1() {
		GridLayout scrolledLayout = new GridLayout();
		scrolledLayout.marginHeight = 0;
		scrolledLayout.marginWidth = 0;
		scrolledLayout.verticalSpacing = 2;
		GridData scrollLayoutData = new GridData();
		scrollLayoutData.horizontalAlignment = GridData.FILL;
		scrollLayoutData.grabExcessHorizontalSpace = true;
		scrollLayoutData.grabExcessVerticalSpace = true;
		scrollLayoutData.verticalAlignment = GridData.FILL;
		// Only a vertical scroll bar is requested; expanding in both directions stretches the
		// content to the visible area.
		scrolledComposite1 = new ScrolledComposite(outerComposite, SWT.V_SCROLL);
		scrolledComposite1.setLayout(scrolledLayout);
		scrolledComposite1.setExpandHorizontal(true);
		scrolledComposite1.setExpandVertical(true);
		scrolledComposite1.setData("yrc:customType", "TaskComposite");
		scrolledComposite1.setData("name", "scrolledComposite1");

		// innerComposite needs scrolledComposite1 as its parent, so it is created after the
		// scrolled composite and before setContent uses it.
		createInnerComposite();
		scrolledComposite1.setLayoutData(scrollLayoutData);
		scrolledComposite1.setContent(innerComposite);
	}

	/**
	 * No help id is supplied for this page.
	 */
	public String getHelpId() {
		return null;
	}

	public String getOrderHeaderKey() {
		// Delegates to the behavior, which the constructor always creates.
		return myBehavior.getOrderHeaderKey();
	}

	/**
	 * This method initializes innerComposite
	 * 
	 */
	private void createInnerComposite() {
		GridLayout innerLayout = new GridLayout();
		
		innerLayout.horizontalSpacing = 0;
		innerLayout.marginWidth = 0;
		innerLayout.marginHeight = 0;
		// Default one-column grid; items added to the container stack vertically with 5 pixels
		// between them.
		innerLayout.verticalSpacing = 5;
		GridData innerCmpLayoutData = new GridData();
		innerCmpLayoutData.horizontalAlignment = GridData.FILL;
		innerCmpLayoutData.grabExcessHorizontalSpace = true;
		innerCmpLayoutData.grabExcessVerticalSpace = true;
		innerCmpLayoutData.verticalAlignment = GridData.FILL;
		innerComposite = new Composite(scrolledComposite1, SWT.NONE);
		innerComposite.setLayout(innerLayout);
		innerComposite.setData("yrc:customType", "TaskComposite");
		innerComposite.setData("name", "innerComposite");
	}
	

	/*Returns the behavior of this composite  */
	public YCDReturnExchangeDetailsWizardPageBehavior getBehavior(){
		return myBehavior;
	}

}
