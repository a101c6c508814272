/*
 * Builds the SWT screen for one wizard step and connects its widgets to data bindings and actions.
 * The page stacks three parts vertically: a contact section (a header row, a contact combo, and
 * ship-to, bill-to and sold-to address panels), a screen embedded by the helper, and a
 * Confirm/Cancel button bar. The constructor fixes the call order: create the helper, build the
 * widgets, tell the helper, attach binding definitions, tell the helper again, then create the
 * behavior and give it to the helper. The field, visibility and text methods find controls by name
 * through the behavior, so they work only once construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Acts both as the SWT composite holding the page and as the IYRCComposite the framework queries
 * for the form id, root panel and focus. The widget fields are package-private, so classes in the
 * same package can reach them directly.
 */
public class YCDQuote2OrderCustomerWizardPage extends Composite implements IYRCComposite {

	/**
	 * Assigned as the last step of the constructor and handed to the helper there. It is null
	 * while initialize and setBindingForComponents run, so nothing those steps call may use it.
	 */
	private YCDQuote2OrderCustomerWizardPageBehavior myBehavior;

	/**
	 * Passed to both the helper and the behavior and returned by getFormId, so all three identify
	 * the page by the same string. It is static but not final, so a reassignment would affect
	 * every later page instance.
	 */
	public static String FORM_ID ="com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizardpages.YCDQuote2OrderCustomerWizardPage";

	/**
	 * Filled only by setWizBehavior. Until that call, getWizardBehavior returns null.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created before any widget exists, because building the page already calls it to embed a
	 * screen and to paint the contact holder.
	 */
	private YCDQuote2OrderCustomerWizardPageHelper helper;

	/**
	 * Each widget field is assigned during initialize. setBindingForComponents reads these fields
	 * next, so a widget that is not created there would cause a NullPointerException during
	 * binding.
	 */
	Button btnConfirmYCDQuote2OrderCustomerWizardPage;
	Button btnCancelYCDQuote2OrderCustomerWizardPage;
	Label lblConactInfoTitle;
	Label lblExpandCollapseIcon;
	Label lblCustomerContactID;
	Combo cmbCustomerContactID;
	Composite pnlRootYCDQuote2OrderCustomerWizardPage;
	Composite pnlContactInfoHolder;
	Composite pnlContactInfoTitle;
	Composite pnlBody;
	Composite pnlShipToContainer;
	Composite pnlShipToAddress;
	Composite pnlBillToContainer;
	Composite pnlBillToAddress;
	Composite pnlSoldToContainer;
	Composite pnlSoldToAddress;
	Composite pnlFulfillmentSummaryHolder;
	Composite pnlButtonsYCDQuote2OrderCustomerWizardPage;

	/**
	 * Constructor which accepts parent and style
	 * @param parent
	 * @param style
	 */
	public YCDQuote2OrderCustomerWizardPage(Composite parent, int style){
		// Delegates with a null input, so the helper and the behavior both receive null as their
		// input object.
		this(parent, style, null);
	}

	/**
	 * Constructor which accepts parent, style & input
	 * @param parent
	 * @param style
	 * @param input
	 */
	public YCDQuote2OrderCustomerWizardPage(Composite parent, int style, Object input) {
		super(parent, style);
		// This step has to come before initialize. createPnlFulfillmentSummaryHolder and the
		// contact holder's paint listener both go through the helper.
		helper = new YCDQuote2OrderCustomerWizardPageHelper(this, FORM_ID, input);
		// Step1: Call this method to create, load and initialize all the controls.
		initialize();
		// Runs after every control exists and before any binding definition is attached. The
		// helper therefore sees the finished widget tree while the bindings are still empty.
		helper.screenInitialized();
		// Step2: Now set the binding for all the controls which are created in the above step.
		setBindingForComponents();
		// By this point each bound widget holds its binding definition in its data, so the helper
		// is told only after all of them are attached.
		helper.bindingRegistered();
		//Step 3: Now create the behavior
		myBehavior = new YCDQuote2OrderCustomerWizardPageBehavior(this, FORM_ID, input, helper);
		// Set the local behavior into the helper
		helper.setBehavior(myBehavior);
	}

	/**
	 * Creates all the controls
	 */
	private void initialize() {
		// Stores "this" under the "name" key, following the same naming rule as the child panels,
		// which each store their own field name.
		setData("name", "this");
		// A single column with no spacing and no margins, so the root panel created next fills the
		// whole page.
		GridLayout layout = new GridLayout(1, false);
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0; 
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		this.setLayout(layout);
		createPnlRootYCDQuote2OrderCustomerWizardPage();
	}

	/**
	 * The root uses a one-column grid, so the order of the three create calls at its end decides
	 * the row order: contact section on top, embedded screen in the middle, buttons at the bottom.
	 */
	private void createPnlRootYCDQuote2OrderCustomerWizardPage() {
		pnlRootYCDQuote2OrderCustomerWizardPage = new Composite(this, SWT.NONE);
		pnlRootYCDQuote2OrderCustomerWizardPage.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRootYCDQuote2OrderCustomerWizardPage.setData("name", "pnlRootYCDQuote2OrderCustomerWizardPage");
		GridData pnlRootYCDQuote2OrderCustomerWizardPagelayoutData = new GridData();
		pnlRootYCDQuote2OrderCustomerWizardPagelayoutData.horizontalAlignment = SWT.FILL;
		pnlRootYCDQuote2OrderCustomerWizardPagelayoutData.verticalAlignment = SWT.FILL;
		pnlRootYCDQuote2OrderCustomerWizardPagelayoutData.grabExcessHorizontalSpace = true;
		pnlRootYCDQuote2OrderCustomerWizardPagelayoutData.grabExcessVerticalSpace = true;
		pnlRootYCDQuote2OrderCustomerWizardPage.setLayoutData(pnlRootYCDQuote2OrderCustomerWizardPagelayoutData);
		pnlRootYCDQuote2OrderCustomerWizardPage.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootYCDQuote2OrderCustomerWizardPagelayout = new GridLayout(1, false);
		pnlRootYCDQuote2OrderCustomerWizardPage.setLayout(pnlRootYCDQuote2OrderCustomerWizardPagelayout);
		createPnlContactInfoHolder();
		createPnlFulfillmentSummaryHolder();
		createPnlButtonsYCDQuote2OrderCustomerWizardPage();
	}

	private void createPnlFulfillmentSummaryHolder() {
		// The helper places an existing screen inside the root panel under the key
		// "pnlFulfillmentSummaryHolder". No field is assigned here.
		helper.embedExistingScreen(pnlRootYCDQuote2OrderCustomerWizardPage, "pnlFulfillmentSummaryHolder");
	}

	/**
	 * The bar aligns to SWT.END while grabbing horizontal space, which pushes it to the right
	 * edge. Its two-column grid puts Confirm and Cancel side by side, in the order they are
	 * created.
	 */
	private void createPnlButtonsYCDQuote2OrderCustomerWizardPage() {
		pnlButtonsYCDQuote2OrderCustomerWizardPage = new Composite(pnlRootYCDQuote2OrderCustomerWizardPage, SWT.NONE);
		pnlButtonsYCDQuote2OrderCustomerWizardPage.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtonsYCDQuote2OrderCustomerWizardPage.setData("name", "pnlButtonsYCDQuote2OrderCustomerWizardPage");
		GridData pnlButtonsYCDQuote2OrderCustomerWizardPagelayoutData = new GridData();
		pnlButtonsYCDQuote2OrderCustomerWizardPagelayoutData.horizontalAlignment = SWT.END;
		pnlButtonsYCDQuote2OrderCustomerWizardPagelayoutData.verticalAlignment = SWT.CENTER;
		pnlButtonsYCDQuote2OrderCustomerWizardPagelayoutData.grabExcessHorizontalSpace = true;
		pnlButtonsYCDQuote2OrderCustomerWizardPage.setLayoutData(pnlButtonsYCDQuote2OrderCustomerWizardPagelayoutData);
		pnlButtonsYCDQuote2OrderCustomerWizardPage.setData("yrc:customType", "TaskComposite");
		GridLayout pnlButtonsYCDQuote2OrderCustomerWizardPagelayout = new GridLayout(2, false);
		pnlButtonsYCDQuote2OrderCustomerWizardPagelayout.marginHeight = 0;
		pnlButtonsYCDQuote2OrderCustomerWizardPagelayout.marginWidth = 0;
		pnlButtonsYCDQuote2OrderCustomerWizardPage.setLayout(pnlButtonsYCDQuote2OrderCustomerWizardPagelayout);
		btnConfirmYCDQuote2OrderCustomerWizardPage = new Button(pnlButtonsYCDQuote2OrderCustomerWizardPage, SWT.PUSH);
		GridData btnConfirmYCDQuote2OrderCustomerWizardPagelayoutData = new GridData();
		btnConfirmYCDQuote2OrderCustomerWizardPagelayoutData.horizontalAlignment = GridData.CENTER;
		// A fixed height hint of 25 pixels. The Cancel button uses the same value so the two
		// buttons match in height.
		btnConfirmYCDQuote2OrderCustomerWizardPagelayoutData.heightHint = 25;
		btnConfirmYCDQuote2OrderCustomerWizardPage.setLayoutData(btnConfirmYCDQuote2OrderCustomerWizardPagelayoutData);
		btnConfirmYCDQuote2OrderCustomerWizardPage.setText("Btn_Confirm");
		btnCancelYCDQuote2OrderCustomerWizardPage = new Button(pnlButtonsYCDQuote2OrderCustomerWizardPage, SWT.PUSH);
		GridData btnCancelYCDQuote2OrderCustomerWizardPagelayoutData = new GridData();
		btnCancelYCDQuote2OrderCustomerWizardPagelayoutData.horizontalAlignment = GridData.CENTER;
		btnCancelYCDQuote2OrderCustomerWizardPagelayoutData.heightHint = 25;
		btnCancelYCDQuote2OrderCustomerWizardPage.setLayoutData(btnCancelYCDQuote2OrderCustomerWizardPagelayoutData);
		btnCancelYCDQuote2OrderCustomerWizardPage.setText("Btn_Cancel");
	}

	/**
	 * The holder uses a three-column grid. The title and body each span 3 columns and take full
	 * rows, while the ship-to, bill-to and sold-to containers take one column each. For example,
	 * the title fills row 1, the body fills row 2, and the three addresses share row 3, left to
	 * right in creation order.
	 */
	private void createPnlContactInfoHolder() {
		pnlContactInfoHolder = new Composite(pnlRootYCDQuote2OrderCustomerWizardPage, SWT.NONE);
		pnlContactInfoHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactInfoHolder.setData("name", "pnlContactInfoHolder");
		GridData pnlContactInfoHolderlayoutData = new GridData();
		pnlContactInfoHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlContactInfoHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlContactInfoHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlContactInfoHolder.setLayoutData(pnlContactInfoHolderlayoutData);
		pnlContactInfoHolder.setData("yrc:customType", "TaskComposite");
		GridLayout pnlContactInfoHolderlayout = new GridLayout(3, false);
		pnlContactInfoHolderlayout.horizontalSpacing = 0;
		pnlContactInfoHolderlayout.verticalSpacing = 0;
		pnlContactInfoHolderlayout.marginHeight = 1;
		pnlContactInfoHolderlayout.marginWidth = 1;
		pnlContactInfoHolder.setLayout(pnlContactInfoHolderlayout);
		// Painting for this panel goes to the helper, identified by the panel name, on every paint
		// event. Anything drawn there does not depend on the child widgets.
		pnlContactInfoHolder.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e){
				helper.paintControl(e, "pnlContactInfoHolder");
			}
		});
		// The call order matters because GridLayout places children in creation order. Swapping
		// these calls would move the address panels out of the shared third row.
		createPnlContactInfoTitle();
		createPnlBody();
		createPnlShipToContainer();
		createPnlBillToContainer();
		createPnlSoldToContainer();
	}

	/**
	 * The container takes one of the holder's three columns. Its one-column grid, with 2-pixel
	 * spacing and margins, frames the address panel.
	 */
	private void createPnlShipToContainer() {
		pnlShipToContainer = new Composite(pnlContactInfoHolder, SWT.NONE);
		pnlShipToContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlShipToContainer.setData("name", "pnlShipToContainer");
		GridData pnlShipToContainerlayoutData = new GridData();
		pnlShipToContainerlayoutData.horizontalAlignment = SWT.FILL;
		pnlShipToContainerlayoutData.verticalAlignment = SWT.FILL;
		pnlShipToContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlShipToContainer.setLayoutData(pnlShipToContainerlayoutData);
		GridLayout pnlShipToContainerlayout = new GridLayout(1, false);
		pnlShipToContainerlayout.horizontalSpacing = 2;
		pnlShipToContainerlayout.verticalSpacing = 2;
		pnlShipToContainerlayout.marginHeight = 2;
		pnlShipToContainerlayout.marginWidth = 2;
		pnlShipToContainer.setLayout(pnlShipToContainerlayout);
		createPnlShipToAddress();
	}

	private void createPnlShipToAddress() {

		// The address panel is created here but kept as a plain Composite, and getPnlShipToAddress
		// returns it with that type.
		pnlShipToAddress = new YCDAddressPanel(pnlShipToContainer, SWT.NONE);

		pnlShipToAddress.setData("name", "pnlShipToAddress");
		GridData pnlShipToAddresslayoutData = new GridData();
		pnlShipToAddresslayoutData.horizontalAlignment = SWT.FILL;
		pnlShipToAddresslayoutData.verticalAlignment = SWT.FILL;
		pnlShipToAddresslayoutData.grabExcessHorizontalSpace = true;
		pnlShipToAddresslayoutData.grabExcessVerticalSpace = true;
		// The container has one column. SWT's GridLayout clamps a span to the column count, so
		// this span of 4 acts as 1 and the panel fills its container.
		pnlShipToAddresslayoutData.horizontalSpan = 4;
		pnlShipToAddress.setLayoutData(pnlShipToAddresslayoutData);
	}

	/**
	 * Package-private accessor. Callers get the ship-to address panel typed as Composite and must
	 * cast it to reach panel-specific methods.
	 */
	Composite getPnlShipToAddress() {
		return pnlShipToAddress;
	}

	/**
	 * Same shape as the ship-to container. It takes the middle column of the holder's shared row
	 * because it is created second.
	 */
	private void createPnlBillToContainer() {
		pnlBillToContainer = new Composite(pnlContactInfoHolder, SWT.NONE);
		pnlBillToContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBillToContainer.setData("name", "pnlBillToContainer");
		GridData pnlBillToContainerlayoutData = new GridData();
		pnlBillToContainerlayoutData.horizontalAlignment = SWT.FILL;
		pnlBillToContainerlayoutData.verticalAlignment = SWT.FILL;
		pnlBillToContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlBillToContainer.setLayoutData(pnlBillToContainerlayoutData);
		GridLayout pnlBillToContainerlayout = new GridLayout(1, false);
		pnlBillToContainerlayout.horizontalSpacing = 2;
		pnlBillToContainerlayout.verticalSpacing = 2;
		pnlBillToContainerlayout.marginHeight = 2;
		pnlBillToContainerlayout.marginWidth = 2;
		pnlBillToContainer.setLayout(pnlBillToContainerlayout);
		createPnlBillToAddress();
	}

	private void createPnlBillToAddress() {

		pnlBillToAddress = new YCDAddressPanel(pnlBillToContainer, SWT.NONE);

		pnlBillToAddress.setData("name", "pnlBillToAddress");
		GridData pnlBillToAddresslayoutData = new GridData();
		pnlBillToAddresslayoutData.horizontalAlignment = SWT.FILL;
		pnlBillToAddresslayoutData.verticalAlignment = SWT.FILL;
		pnlBillToAddresslayoutData.grabExcessHorizontalSpace = true;
		pnlBillToAddresslayoutData.grabExcessVerticalSpace = true;
		pnlBillToAddresslayoutData.horizontalSpan = 4;
		pnlBillToAddress.setLayoutData(pnlBillToAddresslayoutData);
	}

	/**
	 * Package-private accessor for the bill-to address panel. It is typed as Composite, like the
	 * ship-to accessor.
	 */
	Composite getPnlBillToAddress() {
		return pnlBillToAddress;
	}

	/**
	 * The body spans all three holder columns and has a two-column grid of its own. The label
	 * keeps its natural width, and the combo grabs the rest of the row.
	 */
	private void createPnlBody() {
		pnlBody = new Composite(pnlContactInfoHolder, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name", "pnlBody");
		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlBodylayoutData.verticalAlignment = SWT.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.horizontalSpan = 3;
		pnlBody.setLayoutData(pnlBodylayoutData);
		GridLayout pnlBodylayout = new GridLayout(2, false);
		pnlBody.setLayout(pnlBodylayout);
		lblCustomerContactID = new Label(pnlBody, SWT.LEFT);
		GridData lblCustomerContactIDlayoutData = new GridData();
		lblCustomerContactIDlayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerContactID.setLayoutData(lblCustomerContactIDlayoutData);
		lblCustomerContactID.setText("Contact");
		// READ_ONLY lets the user pick only an entry the binding loads into the list, not type a
		// free value.
		cmbCustomerContactID = new Combo(pnlBody, SWT.READ_ONLY);
		GridData cmbCustomerContactIDlayoutData = new GridData();
		cmbCustomerContactIDlayoutData.horizontalAlignment = SWT.FILL;
		cmbCustomerContactIDlayoutData.grabExcessHorizontalSpace = true;
		cmbCustomerContactID.setLayoutData(cmbCustomerContactIDlayoutData);
	}

	/**
	 * The header spans the holder's full width and is tagged as a PanelHeader, as are its two
	 * labels. The title label grabs the spare width, which pushes the icon label to the right end
	 * of the row.
	 */
	private void createPnlContactInfoTitle() {
		pnlContactInfoTitle = new Composite(pnlContactInfoHolder, SWT.NONE);
		pnlContactInfoTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactInfoTitle.setData("name", "pnlContactInfoTitle");
		GridData pnlContactInfoTitlelayoutData = new GridData();
		pnlContactInfoTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlContactInfoTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlContactInfoTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlContactInfoTitlelayoutData.horizontalSpan = 3;
		pnlContactInfoTitle.setLayoutData(pnlContactInfoTitlelayoutData);
		pnlContactInfoTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlContactInfoTitlelayout = new GridLayout(3, false);
		pnlContactInfoTitlelayout.horizontalSpacing = 2;
		pnlContactInfoTitlelayout.verticalSpacing = 2;
		pnlContactInfoTitlelayout.marginHeight = 2;
		pnlContactInfoTitlelayout.marginWidth = 2;
		pnlContactInfoTitle.setLayout(pnlContactInfoTitlelayout);
		lblConactInfoTitle = new Label(pnlContactInfoTitle, SWT.LEFT);
		GridData lblConactInfoTitlelayoutData = new GridData();
		lblConactInfoTitlelayoutData.horizontalAlignment = SWT.FILL;
		lblConactInfoTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblConactInfoTitlelayoutData.grabExcessHorizontalSpace = true;
		lblConactInfoTitle.setLayoutData(lblConactInfoTitlelayoutData);
		lblConactInfoTitle.setData("yrc:customType", "PanelHeader");
		lblConactInfoTitle.setText("Customer_Info");
		lblExpandCollapseIcon = new Label(pnlContactInfoTitle, SWT.LEFT);
		// The image is fetched from the platform by the key "CollapseUp". The binding set later
		// marks this label as image-bound.
		lblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
		GridData lblExpandCollapseIconlayoutData = new GridData();
		lblExpandCollapseIconlayoutData.horizontalAlignment = SWT.END;
		lblExpandCollapseIconlayoutData.verticalAlignment = SWT.CENTER;
		lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);
		lblExpandCollapseIcon.setData("yrc:customType", "PanelHeader");
		lblExpandCollapseIcon.setText("lblExpandCollapseIcon");
	}

	/**
	 * Created last, so it takes the third column of the holder's shared row.
	 */
	private void createPnlSoldToContainer() {
		pnlSoldToContainer = new Composite(pnlContactInfoHolder, SWT.NONE);
		pnlSoldToContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSoldToContainer.setData("name", "pnlSoldToContainer");
		GridData pnlSoldToContainerlayoutData = new GridData();
		pnlSoldToContainerlayoutData.horizontalAlignment = SWT.FILL;
		pnlSoldToContainerlayoutData.verticalAlignment = SWT.FILL;
		pnlSoldToContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlSoldToContainer.setLayoutData(pnlSoldToContainerlayoutData);
		GridLayout pnlSoldToContainerlayout = new GridLayout(1, false);
		pnlSoldToContainerlayout.horizontalSpacing = 2;
		pnlSoldToContainerlayout.verticalSpacing = 2;
		pnlSoldToContainerlayout.marginHeight = 2;
		pnlSoldToContainerlayout.marginWidth = 2;
		pnlSoldToContainer.setLayout(pnlSoldToContainerlayout);
		createPnlSoldToAddress();
	}

	private void createPnlSoldToAddress() {

		pnlSoldToAddress = new YCDAddressPanel(pnlSoldToContainer, SWT.NONE);

		pnlSoldToAddress.setData("name", "pnlSoldToAddress");
		GridData pnlSoldToAddresslayoutData = new GridData();
		pnlSoldToAddresslayoutData.horizontalAlignment = SWT.FILL;
		pnlSoldToAddresslayoutData.verticalAlignment = SWT.FILL;
		pnlSoldToAddresslayoutData.grabExcessHorizontalSpace = true;
		pnlSoldToAddresslayoutData.grabExcessVerticalSpace = true;
		pnlSoldToAddresslayoutData.horizontalSpan = 4;
		pnlSoldToAddress.setLayoutData(pnlSoldToAddresslayoutData);
	}

	/**
	 * Package-private accessor for the sold-to address panel. It is typed as Composite, like the
	 * other two.
	 */
	Composite getPnlSoldToAddress() {
		return pnlSoldToAddress;
	}

	/**
	 * For each bound widget the method builds a binding-data object, stores it in the widget's
	 * data under a fixed key, then lets the helper add more attributes by widget name. Keys are
	 * matched by exact string, and the button and combo keys are spelled differently from the
	 * label key. All of them must stay exactly as written.
	 */
	public void setBindingForComponents() {
		YRCButtonBindingData btnConfirmYCDQuote2OrderCustomerWizardPagebd = new YRCButtonBindingData();
		btnConfirmYCDQuote2OrderCustomerWizardPagebd.setName("btnConfirmYCDQuote2OrderCustomerWizardPage");
		btnConfirmYCDQuote2OrderCustomerWizardPagebd.setActionHandlerEnabled(true);
		// Pressing Confirm triggers the action with this id, and the action handler is enabled
		// just above. Cancel is wired the same way to its own action id.
		btnConfirmYCDQuote2OrderCustomerWizardPagebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quote2order.actions.YCDQuote2OrderNextAction");
		btnConfirmYCDQuote2OrderCustomerWizardPage.setData(
			"YRCButtonBindingDefination", btnConfirmYCDQuote2OrderCustomerWizardPagebd);
		helper.setAdditionalButtonBindingAttributes(btnConfirmYCDQuote2OrderCustomerWizardPagebd, "btnConfirmYCDQuote2OrderCustomerWizardPage");
		YRCButtonBindingData btnCancelYCDQuote2OrderCustomerWizardPagebd = new YRCButtonBindingData();
		btnCancelYCDQuote2OrderCustomerWizardPagebd.setName("btnCancelYCDQuote2OrderCustomerWizardPage");
		btnCancelYCDQuote2OrderCustomerWizardPagebd.setActionHandlerEnabled(true);
		btnCancelYCDQuote2OrderCustomerWizardPagebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quote2order.actions.YCDQuote2OrderCancelAction");
		btnCancelYCDQuote2OrderCustomerWizardPage.setData(
			"YRCButtonBindingDefination", btnCancelYCDQuote2OrderCustomerWizardPagebd);
		helper.setAdditionalButtonBindingAttributes(btnCancelYCDQuote2OrderCustomerWizardPagebd, "btnCancelYCDQuote2OrderCustomerWizardPage");
		YRCLabelBindingData lblCustomerContactIDbd = new YRCLabelBindingData();
		lblCustomerContactIDbd.setName("lblCustomerContactID");
		lblCustomerContactID.setData(
			"YRCLabelBindingDefinition", lblCustomerContactIDbd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerContactIDbd, "lblCustomerContactID");
		YRCComboBindingData cmbCustomerContactIDbd = new YRCComboBindingData();
		cmbCustomerContactIDbd.setName("cmbCustomerContactID");
		// The combo's current value comes from CustomerContactID on the order model. A selection
		// is written back to the same attribute on the change-order input.
		cmbCustomerContactIDbd.setSourceBinding("order:/Order/@CustomerContactID");
		cmbCustomerContactIDbd.setTargetBinding("changeOrder_input:/Order/@CustomerContactID");
		cmbCustomerContactIDbd.setCodeBinding("CustomerContactID");
		// List entries come from the customer contacts in the customer-details output. Each
		// entry's code is its CustomerContactID, and its displayed text is built from the three
		// attributes listed in the description binding through the localized
		// "Customer_Contact_Display" key.
		cmbCustomerContactIDbd.setListBinding("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact");
		cmbCustomerContactIDbd.setDescriptionBinding("FirstName;LastName;DisplayUserID");
		cmbCustomerContactIDbd.setLocalized(true);
		cmbCustomerContactIDbd.setKey("Customer_Contact_Display");
		cmbCustomerContactID.setData(
			"YRCComboBindingDefination", cmbCustomerContactIDbd);
		helper.setAdditionalComboBindingAttributes(cmbCustomerContactIDbd, "cmbCustomerContactID");
		YRCLabelBindingData lblConactInfoTitlebd = new YRCLabelBindingData();
		lblConactInfoTitlebd.setName("lblConactInfoTitle");
		// Marked dynamic, so the title text follows the CustomerID bound from the customer-details
		// output rather than staying the fixed "Customer_Info" set at creation.
		lblConactInfoTitlebd.setDynamic(true);
		lblConactInfoTitlebd.setSourceBinding("getCustomerDetails_output:/Customer/@CustomerID");
		lblConactInfoTitle.setData(
			"YRCLabelBindingDefinition", lblConactInfoTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblConactInfoTitlebd, "lblConactInfoTitle");
		YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
		lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");
		// The icon label is bound as an image, not as text.
		lblExpandCollapseIconbd.setImageBinding(true);
		lblExpandCollapseIcon.setData(
			"YRCLabelBindingDefinition", lblExpandCollapseIconbd);
		helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIconbd, "lblExpandCollapseIcon");
	}

	/**
	Following method is to be used to enable and disable the controls.
	*/
	void enableField(String ctrlName, boolean enable) {
		// Looks the control up by name through the behavior. An unknown name returns null, and the
		// call then does nothing.
		Control ctrl= myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	Following method is to be used to include or exclude the controls on the panel.
	*/
	void excludeField(String ctrlName, boolean exclude) {
		// A request to include a control is ignored when the behavior reports it as an
		// extension-hidden control, but exclusion always goes ahead. For example,
		// excludeField(name, false) on an extension-hidden control changes nothing.
		Control ctrl= myBehavior.getControl(ctrlName);
		if(ctrl!=null && !(!exclude && myBehavior.isExtendedControlHidden(ctrlName))) {
			Object obj = ctrl.getLayoutData();
			// Without layout data there would be no exclude flag to set, so a fresh GridData is
			// attached first.
			if(obj==null){
				obj= new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry an exclude flag. With any other layout data, the
			// control's visibility changes but its space stays reserved. No layout call is made
			// here, so the change in space shows only when the parent is laid out again.
			if (obj instanceof GridData) {
				((GridData)obj).exclude=exclude;
			} else if (obj instanceof RowData) {
				((RowData)obj).exclude = exclude;
			}
		}
	}

	//To be used to hide a control irrespective of exclusion
	void showField(String ctrlName, boolean toShow){
		// The condition reduces to hiding always, or showing only when the control is not
		// extension-hidden. Only visibility changes and layout data is left alone, so a hidden
		// control keeps its space.
		if(!toShow|| (toShow && !myBehavior.isExtendedControlHidden(ctrlName))){
			Control ctrl= myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * Calls the control's public setEditable(boolean) through reflection, so any control type that
	 * has that method can be switched. It returns false when the name finds no control, no such
	 * method exists, or the call throws. Otherwise it returns true.
	 */
	boolean setEditable(String ctrlName,boolean enable) {
		Control ctrl= myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable", new Class[] { boolean.class });
				if (null == method) {
					return false;
				}
				method.invoke(ctrl, new Object[] {new Boolean(enable)});
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Works like setEditable but calls a public setText(String). The String copy constructor
	 * throws a NullPointerException when text is null, and no catch block here handles it, so the
	 * exception reaches the caller.
	 */
	boolean setText(String ctrlName,String text) {
		Control ctrl= myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText", new Class[] { String.class });
				if (null == method) {
					return false;
				}
				method.invoke(ctrl, new Object[] {new String(text)});
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns the same id that was passed to the helper and the behavior during construction.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id is set for this page, so callers always receive null.
	 */
	public String getHelpId(){
		return null;
	}

	/**
	 * The page provides no panel holder, so callers always receive null.
	 */
	public IYRCPanelHolder getPanelHolder(){
		return null;
	}

	/**
	 * The page itself is the root, so callers get this composite rather than
	 * pnlRootYCDQuote2OrderCustomerWizardPage.
	 */
	public Composite getRootPanel() {
		return this;
	}

	@Override
	public boolean setFocus() {
		// Leaves to the helper the choice of which control gets focus and what result to report.
		return helper.setFocus();
	}

	public YCDQuote2OrderCustomerWizardPageBehavior getBehavior(){
		return myBehavior;
	}

	public YCDQuote2OrderCustomerWizardPageHelper getHelper(){
		return helper;
	}

	/**
	 * Returns null until setWizBehavior has been called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * The only place wizBehavior is assigned. The constructor never calls it, so the caller that
	 * creates the page has to.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
