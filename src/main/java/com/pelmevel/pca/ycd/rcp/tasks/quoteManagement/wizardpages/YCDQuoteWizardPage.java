/*
 * Builds a quote-details wizard page as an SWT composite: a read-only summary grid, a reason-code
 * panel that starts hidden, a note panel the helper embeds, a filler and a Confirm/Cancel button
 * row. Construction runs in a fixed order: the helper is created first, all widgets are built, and
 * the helper is notified. Then a binding definition is attached to every bound widget, the helper
 * is notified again, and only then is the behavior created and handed to the helper. After that,
 * enableField, excludeField, showField, setEditable and setText look controls up by name through
 * the behavior and change their state. Two of them do this by reflection.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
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
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

/**
 * Acts both as the SWT container for every widget below and as the IYRCComposite the framework
 * queries for form id, root panel and focus; every child is created with this composite or one of
 * its descendants as parent.
 */
public class YCDQuoteWizardPage extends Composite implements IYRCComposite{
	/**
	 * Assigned as the last step of the constructor, so every name-based lookup in this class goes
	 * through it and depends on construction having finished.
	 */
	private YCDQuoteWizardPageBehavior myBehavior;
	//Form ID
	public static String FORM_ID =  "com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizardpages.YCDQuoteWizardPage";

	//Reference to the wizard behavior
	private YRCWizardBehavior wizBehavior;
	//Reference to the Helper
	private YCDQuoteWizardPageHelper helper;


	// Attributes
	Text txtOrderName;
	/**
	 * Status, expiration date and the other detail fields are all created with SWT.READ_ONLY, so
	 * the user cannot type in them; their content comes from the source bindings set in
	 * setBindingForComponents.
	 */
	Text txtOverallStatus;
	Text txtExpirationDate;
	Text txtQuoteID;
	Text txtQuoteOwner;
	Text txtExpectedCloseDate;
	Text txtCoOwner;
	Text txtPricingDate;
	/**
	 * Each of the two buttons is wired to an action id in setBindingForComponents rather than to
	 * an SWT selection listener in this class.
	 */
	Button bttnConfirm;
	Button bttnCancel;
	/**
	 * These links carry an action id in their binding data, and lnkOrderNo is created invisible.
	 */
	Link lnkOpportunityName;
	Link lnkOrderNo;


	// Elements
	Label lblQuoteDetailsTitle;
	Label lblOrderName;
	Label lblStatus;
	Label lblApprovalStatus;
	Label lblExpirationDate;
	Label lblExpirationDateWarning;
	Label lblQuoteId;
	Label lblOwner;
	Label lblExpectedCloseDate;
	Label lblOpportunityName;
	Label lblCoOwnerName;
	Label lblPricingDate;
	Label lblOrderNo;
	Label lblReasonCodeTitle;
	Label lblReasonCode;
	Combo cmbReasonCode;
	/**
	 * Top-level vertical stack: one column holding, in creation order, the details holder,
	 * reason-code holder, embedded note panel, filler and button row.
	 */
	Composite pnlRoot;
	Composite pnlQuoteDetailsHolder;
	Composite pnlQuoteDetailsTitle;
	Composite pnlQuoteDetailsBody;
	Composite pnlStatus;
	Composite cmpstExpirationDateContainer;
	Composite pnlReasonCodeHolder;
	Composite pnlReasonCodeTitle;
	Composite pnlReasonCodeBody;
	Composite cstmNotePanel;
	Composite cmpstFiller;
	Composite pnlButtons;

	/**
	 * Convenience form that passes a null input on to the full constructor.
	 */
	public YCDQuoteWizardPage(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The input object is not used directly here; it is passed to both the helper and the
	 * behavior.
	 */
	public YCDQuoteWizardPage(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper has to exist before initialize runs, because createCstmNotePanel and the two
		// paint listeners call it.
		helper= new YCDQuoteWizardPageHelper(this, FORM_ID, input);
		// Builds the whole widget tree; every widget field is null before this returns.
		initialize();
		// The first helper callback runs once the widgets exist but before any binding data is
		// attached to them.
		helper.screenInitialized();
// Must follow initialize: each block dereferences a widget field, so calling it earlier would
// throw NullPointerException on the first setData.
setBindingForComponents();
		// The second helper callback runs once every widget carries its binding definition under
		// its setData key.
		helper.bindingRegistered();
        // myBehavior stays null until this point, so enableField, excludeField, showField,
        // setEditable and setText must not be reached from the helper callbacks above.
        myBehavior= new YCDQuoteWizardPageBehavior(this, FORM_ID, input, helper);
        // Completes the two-way link, so the helper can reach the behavior that was built with it.
        helper.setBehavior(myBehavior);
	}

	/**
	 * Gives this composite a single zero-margin column, so pnlRoot fills it edge to edge, and then
	 * builds the tree.
	 */
	private void initialize() {
setData("name","this");
		GridLayout thislayout= new GridLayout(1, false);
		thislayout.marginHeight= 0;
		thislayout.marginWidth= 0;
		this.setLayout(thislayout);
		// pnlRoot's own layout keeps its default margins, so the inset around the content comes
		// from pnlRoot and not from this outer composite.
		createPnlRoot();
	}

	/**
	 * Child creation order sets the top-to-bottom order in the one-column grid, so reordering
	 * these calls moves the panels on screen.
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name","pnlRoot");
		GridData pnlRootlayoutData= new GridData();
		pnlRootlayoutData.horizontalAlignment= SWT.FILL;
		pnlRootlayoutData.verticalAlignment= SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace= true;
		pnlRootlayoutData.grabExcessVerticalSpace= true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootlayout= new GridLayout(1, false);
		pnlRoot.setLayout(pnlRootlayout);
		createPnlQuoteDetailsHolder();
		createPnlReasonCodeHolder();
		// The note panel is produced by the helper between the reason-code holder and the filler,
		// so it lands in that slot of the stack; no field here holds a reference to it, and
		// cstmNotePanel stays null in this class.
		createCstmNotePanel();
		// The filler comes before the buttons so that it takes the remaining height and pushes the
		// button row to the bottom.
		createCmpstFiller();
		// Built last, so the button row is the bottom cell of pnlRoot.
		createPnlButtons();
	}

	/**
	 * An empty composite that exists only to take up space; with no children, its four-column
	 * layout adds nothing visible.
	 */
	private void createCmpstFiller() {
		cmpstFiller = new Composite(pnlRoot, SWT.NONE);
		cmpstFiller.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstFiller.setData("name","cmpstFiller");
		GridData cmpstFillerlayoutData= new GridData();
		cmpstFillerlayoutData.horizontalAlignment= SWT.FILL;
		cmpstFillerlayoutData.verticalAlignment= SWT.FILL;
		cmpstFillerlayoutData.grabExcessHorizontalSpace= true;
		// This is the only direct child of pnlRoot other than pnlRoot itself that grabs excess
		// vertical space, so extra height goes to it and the rows around it keep their natural
		// size.
		cmpstFillerlayoutData.grabExcessVerticalSpace= true;
		cmpstFiller.setLayoutData(cmpstFillerlayoutData);
		cmpstFiller.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstFillerlayout= new GridLayout(4, false);
		cmpstFiller.setLayout(cmpstFillerlayout);
	}

	/**
	 * A bordered-looking section container: a one-column grid with 1-pixel margins and spacing
	 * that stacks a title bar over the body, and forwards its paint events to the helper.
	 */
	private void createPnlQuoteDetailsHolder() {
		pnlQuoteDetailsHolder = new Composite(pnlRoot, SWT.NONE);
		pnlQuoteDetailsHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlQuoteDetailsHolder.setData("name","pnlQuoteDetailsHolder");
		GridData pnlQuoteDetailsHolderlayoutData= new GridData();
		pnlQuoteDetailsHolderlayoutData.horizontalAlignment= SWT.FILL;
		pnlQuoteDetailsHolderlayoutData.verticalAlignment= SWT.FILL;
		pnlQuoteDetailsHolderlayoutData.grabExcessHorizontalSpace= true;
		pnlQuoteDetailsHolderlayoutData.horizontalSpan= 2;
		pnlQuoteDetailsHolder.setLayoutData(pnlQuoteDetailsHolderlayoutData);
		GridLayout pnlQuoteDetailsHolderlayout= new GridLayout(1, false);
		pnlQuoteDetailsHolderlayout.verticalSpacing= 1;
		pnlQuoteDetailsHolderlayout.marginHeight= 1;
		pnlQuoteDetailsHolderlayout.marginWidth= 1;
		pnlQuoteDetailsHolder.setLayout(pnlQuoteDetailsHolderlayout);
// Every repaint of this panel is forwarded to the helper together with the panel's name, so the
// helper can tell this panel from the reason-code panel, which uses the same hook.
pnlQuoteDetailsHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlQuoteDetailsHolder");
			}
		});
		// Title first, then body, which gives header-above-content order in the one-column holder.
		createPnlQuoteDetailsTitle();
		createPnlQuoteDetailsBody();
	}

	/**
	 * A header strip holding one left-aligned title label, with 2-pixel margins and spacing.
	 */
	private void createPnlQuoteDetailsTitle() {
		pnlQuoteDetailsTitle = new Composite(pnlQuoteDetailsHolder, SWT.NONE);
		pnlQuoteDetailsTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlQuoteDetailsTitle.setData("name","pnlQuoteDetailsTitle");
		GridData pnlQuoteDetailsTitlelayoutData= new GridData();
		pnlQuoteDetailsTitlelayoutData.horizontalAlignment= SWT.FILL;
		pnlQuoteDetailsTitlelayoutData.verticalAlignment= SWT.FILL;
		pnlQuoteDetailsTitlelayoutData.grabExcessHorizontalSpace= true;
		pnlQuoteDetailsTitle.setLayoutData(pnlQuoteDetailsTitlelayoutData);
		pnlQuoteDetailsTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlQuoteDetailsTitlelayout= new GridLayout(1, false);
		pnlQuoteDetailsTitlelayout.horizontalSpacing= 2;
		pnlQuoteDetailsTitlelayout.verticalSpacing= 2;
		pnlQuoteDetailsTitlelayout.marginHeight= 2;
		pnlQuoteDetailsTitlelayout.marginWidth= 2;
		pnlQuoteDetailsTitle.setLayout(pnlQuoteDetailsTitlelayout);
		lblQuoteDetailsTitle = new Label(pnlQuoteDetailsTitle, SWT.LEFT);
		GridData lblQuoteDetailsTitlelayoutData= new GridData();
		lblQuoteDetailsTitlelayoutData.verticalAlignment= SWT.CENTER;
		lblQuoteDetailsTitle.setLayoutData(lblQuoteDetailsTitlelayoutData);
		lblQuoteDetailsTitle.setData("yrc:customType", "PanelHeader");
		lblQuoteDetailsTitle.setText("Quote_Details");
	}

	/**
	 * Six-column grid of label/value pairs, three pairs per row, filled strictly in creation
	 * order. For example, the first six children (Quote_Name label and text, Status label and
	 * pnlStatus, expiration label and container) form row one. Quote ID, owner and close date form
	 * row two. Opportunity, co-owner and pricing date form row three. The order-number label and
	 * link take the first two cells of row four.
	 */
	private void createPnlQuoteDetailsBody() {
		pnlQuoteDetailsBody = new Composite(pnlQuoteDetailsHolder, SWT.NONE);
		pnlQuoteDetailsBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlQuoteDetailsBody.setData("name","pnlQuoteDetailsBody");
		GridData pnlQuoteDetailsBodylayoutData= new GridData();
		pnlQuoteDetailsBodylayoutData.horizontalAlignment= SWT.FILL;
		pnlQuoteDetailsBodylayoutData.verticalAlignment= SWT.FILL;
		pnlQuoteDetailsBodylayoutData.grabExcessHorizontalSpace= true;
		pnlQuoteDetailsBodylayoutData.grabExcessVerticalSpace= true;
		pnlQuoteDetailsBody.setLayoutData(pnlQuoteDetailsBodylayoutData);
		// The false argument lets columns differ in width, so label columns size to their text
		// while value columns with grabExcessHorizontalSpace share the leftover width.
		GridLayout pnlQuoteDetailsBodylayout= new GridLayout(6, false);
		pnlQuoteDetailsBody.setLayout(pnlQuoteDetailsBodylayout);
		lblOrderName = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblOrderNamelayoutData= new GridData();
		lblOrderNamelayoutData.verticalAlignment= SWT.CENTER;
		lblOrderName.setLayoutData(lblOrderNamelayoutData);
		lblOrderName.setText("Quote_Name");
		// Value fields fill and grab horizontal space so the three value columns stretch as the
		// page widens.
		txtOrderName = new Text(pnlQuoteDetailsBody, SWT.READ_ONLY);
		GridData txtOrderNamelayoutData= new GridData();
		txtOrderNamelayoutData.horizontalAlignment= SWT.FILL;
		txtOrderNamelayoutData.grabExcessHorizontalSpace= true;
		txtOrderName.setLayoutData(txtOrderNamelayoutData);
		txtOrderName.setText("OrderName");
		lblStatus = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblStatuslayoutData= new GridData();
		lblStatuslayoutData.verticalAlignment= SWT.CENTER;
		lblStatus.setLayoutData(lblStatuslayoutData);
		lblStatus.setText("Status");
		// A nested two-cell panel stands in the status value slot, so the status text and the
		// approval image count as one cell of the six-column grid.
		createPnlStatus();
		lblExpirationDate = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblExpirationDatelayoutData= new GridData();
		lblExpirationDatelayoutData.verticalAlignment= SWT.CENTER;
		lblExpirationDate.setLayoutData(lblExpirationDatelayoutData);
		lblExpirationDate.setText("Q_Expiration_Date");
		// The expiration value is likewise a nested container taking a single grid cell, which
		// lets the warning icon sit next to the date without shifting columns.
		createCmpstExpirationDateContainer();
		lblQuoteId = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblQuoteIdlayoutData= new GridData();
		lblQuoteIdlayoutData.verticalAlignment= SWT.CENTER;
		lblQuoteId.setLayoutData(lblQuoteIdlayoutData);
		lblQuoteId.setData("yrc:customType", "Label");
		lblQuoteId.setText("Quote_ID");
		txtQuoteID = new Text(pnlQuoteDetailsBody, SWT.READ_ONLY);
		GridData txtQuoteIDlayoutData= new GridData();
		txtQuoteIDlayoutData.horizontalAlignment= SWT.FILL;
		txtQuoteIDlayoutData.grabExcessHorizontalSpace= true;
		txtQuoteID.setLayoutData(txtQuoteIDlayoutData);
		txtQuoteID.setData("yrc:customType", "Text");
		lblOwner = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblOwnerlayoutData= new GridData();
		lblOwnerlayoutData.verticalAlignment= SWT.CENTER;
		lblOwner.setLayoutData(lblOwnerlayoutData);
		lblOwner.setText("Quote_Owner");
		txtQuoteOwner = new Text(pnlQuoteDetailsBody, SWT.READ_ONLY);
		GridData txtQuoteOwnerlayoutData= new GridData();
		txtQuoteOwnerlayoutData.horizontalAlignment= SWT.FILL;
		txtQuoteOwnerlayoutData.grabExcessHorizontalSpace= true;
		txtQuoteOwner.setLayoutData(txtQuoteOwnerlayoutData);
		lblExpectedCloseDate = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblExpectedCloseDatelayoutData= new GridData();
		lblExpectedCloseDatelayoutData.verticalAlignment= SWT.CENTER;
		lblExpectedCloseDate.setLayoutData(lblExpectedCloseDatelayoutData);
		lblExpectedCloseDate.setText("Close_Date");
		txtExpectedCloseDate = new Text(pnlQuoteDetailsBody, SWT.READ_ONLY);
		GridData txtExpectedCloseDatelayoutData= new GridData();
		txtExpectedCloseDatelayoutData.horizontalAlignment= SWT.FILL;
		txtExpectedCloseDatelayoutData.grabExcessHorizontalSpace= true;
		txtExpectedCloseDate.setLayoutData(txtExpectedCloseDatelayoutData);
		txtExpectedCloseDate.setText("ExpectedCloseDate");
		lblOpportunityName = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblOpportunityNamelayoutData= new GridData();
		lblOpportunityNamelayoutData.verticalAlignment= SWT.CENTER;
		lblOpportunityName.setLayoutData(lblOpportunityNamelayoutData);
		lblOpportunityName.setText("Q_Opportunity_Name");
		// A Link rather than a Text is used for the opportunity name because its binding in
		// setBindingForComponents attaches an action to it.
		lnkOpportunityName = new Link(pnlQuoteDetailsBody, SWT.NONE);
		GridData lnkOpportunityNamelayoutData= new GridData();
		lnkOpportunityNamelayoutData.horizontalAlignment= SWT.FILL;
		lnkOpportunityNamelayoutData.horizontalIndent= 2;
		lnkOpportunityNamelayoutData.verticalAlignment= SWT.CENTER;
		lnkOpportunityName.setLayoutData(lnkOpportunityNamelayoutData);
		lnkOpportunityName.setData("yrc:customType", "Link");
		lblCoOwnerName = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblCoOwnerNamelayoutData= new GridData();
		lblCoOwnerNamelayoutData.verticalAlignment= SWT.CENTER;
		lblCoOwnerName.setLayoutData(lblCoOwnerNamelayoutData);
		lblCoOwnerName.setText("Co_Owner");
		txtCoOwner = new Text(pnlQuoteDetailsBody, SWT.READ_ONLY);
		GridData txtCoOwnerlayoutData= new GridData();
		txtCoOwnerlayoutData.horizontalAlignment= SWT.FILL;
		txtCoOwnerlayoutData.grabExcessHorizontalSpace= true;
		txtCoOwner.setLayoutData(txtCoOwnerlayoutData);
		lblPricingDate = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblPricingDatelayoutData= new GridData();
		lblPricingDatelayoutData.verticalAlignment= SWT.CENTER;
		lblPricingDate.setLayoutData(lblPricingDatelayoutData);
		lblPricingDate.setText("Pricing_Date");
		txtPricingDate = new Text(pnlQuoteDetailsBody, SWT.READ_ONLY);
		GridData txtPricingDatelayoutData= new GridData();
		txtPricingDatelayoutData.horizontalAlignment= SWT.FILL;
		txtPricingDatelayoutData.grabExcessHorizontalSpace= true;
		txtPricingDate.setLayoutData(txtPricingDatelayoutData);
		// The order-number pair is hidden with setVisible(false) only, without exclude, so it
		// still takes its two cells in row four and leaves a blank gap until something shows it.
		lblOrderNo = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblOrderNolayoutData= new GridData();
		lblOrderNolayoutData.verticalAlignment= SWT.CENTER;
		lblOrderNo.setLayoutData(lblOrderNolayoutData);
		lblOrderNo.setVisible(false);
		lblOrderNo.setText("OrderNo");
		lnkOrderNo = new Link(pnlQuoteDetailsBody, SWT.NONE);
		GridData lnkOrderNolayoutData= new GridData();
		lnkOrderNolayoutData.horizontalAlignment= SWT.FILL;
		lnkOrderNolayoutData.horizontalIndent= 2;
		lnkOrderNolayoutData.verticalAlignment= SWT.CENTER;
		lnkOrderNo.setLayoutData(lnkOrderNolayoutData);
		lnkOrderNo.setData("yrc:customType", "Link");
		// Hidden in the same way as its label, so both need to be shown together for the pair to
		// appear.
		lnkOrderNo.setVisible(false);
		lnkOrderNo.setText("lnkOrderNo");
	}

	/**
	 * Zero margins and spacing in this two-column grid make the date and warning icon touch, and
	 * keep the container the same height as a plain text cell.
	 */
	private void createCmpstExpirationDateContainer() {
		cmpstExpirationDateContainer = new Composite(pnlQuoteDetailsBody, SWT.NONE);
		cmpstExpirationDateContainer.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstExpirationDateContainer.setData("name","cmpstExpirationDateContainer");
		GridData cmpstExpirationDateContainerlayoutData= new GridData();
		cmpstExpirationDateContainerlayoutData.horizontalAlignment= SWT.FILL;
		cmpstExpirationDateContainerlayoutData.verticalAlignment= SWT.CENTER;
		cmpstExpirationDateContainerlayoutData.grabExcessHorizontalSpace= true;
		cmpstExpirationDateContainer.setLayoutData(cmpstExpirationDateContainerlayoutData);
		GridLayout cmpstExpirationDateContainerlayout= new GridLayout(2, false);
		cmpstExpirationDateContainerlayout.horizontalSpacing= 0;
		cmpstExpirationDateContainerlayout.verticalSpacing= 0;
		cmpstExpirationDateContainerlayout.marginHeight= 0;
		cmpstExpirationDateContainerlayout.marginWidth= 0;
		cmpstExpirationDateContainer.setLayout(cmpstExpirationDateContainerlayout);
		// Centered horizontally inside its container and, unlike most value fields, not stretched.
		txtExpirationDate = new Text(cmpstExpirationDateContainer, SWT.READ_ONLY);
		GridData txtExpirationDatelayoutData= new GridData();
		txtExpirationDatelayoutData.horizontalAlignment= SWT.CENTER;
		txtExpirationDate.setLayoutData(txtExpirationDatelayoutData);
		// The warning image comes from YRCPlatformUI by key when the page is built, not from data.
		lblExpirationDateWarning = new Label(cmpstExpirationDateContainer, SWT.LEFT);
		lblExpirationDateWarning.setImage(YRCPlatformUI.getImage("WarningIcon"));
		GridData lblExpirationDateWarninglayoutData= new GridData();
		lblExpirationDateWarninglayoutData.verticalAlignment= SWT.CENTER;
		// Excluded as well as hidden, so while off it takes no room and the date sits alone in the
		// container; showing it needs both flags cleared, which excludeField does in one call.
		lblExpirationDateWarninglayoutData.exclude= true;
		lblExpirationDateWarning.setLayoutData(lblExpirationDateWarninglayoutData);
		lblExpirationDateWarning.setVisible(false);
	}

	/**
	 * Two-column strip: the overall status text fills the first column and the approval-status
	 * label, bound as an image, sits after it.
	 */
	private void createPnlStatus() {
		pnlStatus = new Composite(pnlQuoteDetailsBody, SWT.NONE);
		pnlStatus.setBackgroundMode(SWT.INHERIT_NONE);
		pnlStatus.setData("name","pnlStatus");
		GridData pnlStatuslayoutData= new GridData();
		pnlStatuslayoutData.verticalAlignment= SWT.CENTER;
		pnlStatuslayoutData.grabExcessHorizontalSpace= true;
		pnlStatuslayoutData.grabExcessVerticalSpace= true;
		pnlStatus.setLayoutData(pnlStatuslayoutData);
		// 1-pixel margins and spacing keep this nested strip close in height to the plain text
		// cells beside it.
		GridLayout pnlStatuslayout= new GridLayout(2, false);
		pnlStatuslayout.verticalSpacing= 1;
		pnlStatuslayout.marginHeight= 1;
		pnlStatuslayout.marginWidth= 1;
		pnlStatus.setLayout(pnlStatuslayout);
		// Fills and grabs horizontal space, so any width the strip has left over goes to the
		// status text and not to the approval icon.
		txtOverallStatus = new Text(pnlStatus, SWT.READ_ONLY);
		GridData txtOverallStatuslayoutData= new GridData();
		txtOverallStatuslayoutData.horizontalAlignment= SWT.FILL;
		txtOverallStatuslayoutData.grabExcessHorizontalSpace= true;
		txtOverallStatus.setLayoutData(txtOverallStatuslayoutData);
		lblApprovalStatus = new Label(pnlStatus, SWT.LEFT);
		GridData lblApprovalStatuslayoutData= new GridData();
		lblApprovalStatuslayoutData.verticalAlignment= SWT.CENTER;
		lblApprovalStatus.setLayoutData(lblApprovalStatuslayoutData);
	}

	/**
	 * The reason-code section, built with the same title-over-body structure and paint forwarding
	 * as the details holder.
	 */
	private void createPnlReasonCodeHolder() {
		pnlReasonCodeHolder = new Composite(pnlRoot, SWT.NONE);
		pnlReasonCodeHolder.setBackgroundMode(SWT.INHERIT_NONE);
		// Starts both invisible and excluded from pnlRoot's grid, so the page opens with no gap
		// where it would be; making it appear requires clearing exclude, setting it visible and
		// laying pnlRoot out again.
		pnlReasonCodeHolder.setVisible(false);
		pnlReasonCodeHolder.setData("name","pnlReasonCodeHolder");
		GridData pnlReasonCodeHolderlayoutData= new GridData();
		pnlReasonCodeHolderlayoutData.horizontalAlignment= SWT.FILL;
		pnlReasonCodeHolderlayoutData.verticalAlignment= SWT.FILL;
		pnlReasonCodeHolderlayoutData.grabExcessHorizontalSpace= true;
		pnlReasonCodeHolderlayoutData.exclude= true;
		pnlReasonCodeHolder.setLayoutData(pnlReasonCodeHolderlayoutData);
		GridLayout pnlReasonCodeHolderlayout= new GridLayout(1, false);
		pnlReasonCodeHolderlayout.verticalSpacing= 1;
		pnlReasonCodeHolderlayout.marginHeight= 1;
		pnlReasonCodeHolderlayout.marginWidth= 1;
		pnlReasonCodeHolder.setLayout(pnlReasonCodeHolderlayout);
// Shares the helper's paint hook with the details holder; the panel-name argument is what tells
// the two apart.
pnlReasonCodeHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlReasonCodeHolder");
			}
		});
		// Title first, then body, matching the order used by the details holder.
		createPnlReasonCodeTitle();
		createPnlReasonCodeBody();
	}

	private void createPnlReasonCodeTitle() {
		pnlReasonCodeTitle = new Composite(pnlReasonCodeHolder, SWT.NONE);
		pnlReasonCodeTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlReasonCodeTitle.setData("name","pnlReasonCodeTitle");
		GridData pnlReasonCodeTitlelayoutData= new GridData();
		pnlReasonCodeTitlelayoutData.horizontalAlignment= SWT.FILL;
		pnlReasonCodeTitlelayoutData.verticalAlignment= SWT.FILL;
		pnlReasonCodeTitlelayoutData.grabExcessHorizontalSpace= true;
		pnlReasonCodeTitle.setLayoutData(pnlReasonCodeTitlelayoutData);
		pnlReasonCodeTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlReasonCodeTitlelayout= new GridLayout(1, false);
		pnlReasonCodeTitlelayout.horizontalSpacing= 2;
		pnlReasonCodeTitlelayout.verticalSpacing= 2;
		pnlReasonCodeTitlelayout.marginHeight= 2;
		pnlReasonCodeTitlelayout.marginWidth= 2;
		pnlReasonCodeTitle.setLayout(pnlReasonCodeTitlelayout);
		lblReasonCodeTitle = new Label(pnlReasonCodeTitle, SWT.LEFT);
		GridData lblReasonCodeTitlelayoutData= new GridData();
		lblReasonCodeTitlelayoutData.verticalAlignment= SWT.CENTER;
		lblReasonCodeTitle.setLayoutData(lblReasonCodeTitlelayoutData);
		lblReasonCodeTitle.setData("yrc:customType", "PanelHeader");
		lblReasonCodeTitle.setText("Reason");
	}

	/**
	 * Two-column grid holding only the Reason_Code label and its combo.
	 */
	private void createPnlReasonCodeBody() {
		pnlReasonCodeBody = new Composite(pnlReasonCodeHolder, SWT.NONE);
		pnlReasonCodeBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlReasonCodeBody.setData("name","pnlReasonCodeBody");
		GridData pnlReasonCodeBodylayoutData= new GridData();
		pnlReasonCodeBodylayoutData.horizontalAlignment= SWT.FILL;
		pnlReasonCodeBodylayoutData.verticalAlignment= SWT.FILL;
		pnlReasonCodeBodylayoutData.grabExcessHorizontalSpace= true;
		pnlReasonCodeBodylayoutData.grabExcessVerticalSpace= true;
		pnlReasonCodeBody.setLayoutData(pnlReasonCodeBodylayoutData);
		GridLayout pnlReasonCodeBodylayout= new GridLayout(2, false);
		pnlReasonCodeBody.setLayout(pnlReasonCodeBodylayout);
		lblReasonCode = new Label(pnlReasonCodeBody, SWT.LEFT);
		GridData lblReasonCodelayoutData= new GridData();
		lblReasonCodelayoutData.verticalAlignment= SWT.CENTER;
		lblReasonCode.setLayoutData(lblReasonCodelayoutData);
		lblReasonCode.setText("Reason_Code");
		// SWT.READ_ONLY here makes the combo selection-only, so the user can pick from its list
		// but cannot type a value of their own.
		cmbReasonCode = new Combo(pnlReasonCodeBody, SWT.READ_ONLY);
		GridData cmbReasonCodelayoutData= new GridData();
		cmbReasonCodelayoutData.horizontalAlignment= SWT.FILL;
		cmbReasonCode.setLayoutData(cmbReasonCodelayoutData);
	}

	/**
	 * The button row is aligned with SWT.END inside a cell that grabs horizontal space, so the two
	 * buttons sit together at the right edge of pnlRoot.
	 */
	private void createPnlButtons() {
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name","pnlButtons");
		GridData pnlButtonslayoutData= new GridData();
		pnlButtonslayoutData.horizontalAlignment= SWT.END;
		pnlButtonslayoutData.verticalAlignment= SWT.CENTER;
		pnlButtonslayoutData.grabExcessHorizontalSpace= true;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		GridLayout pnlButtonslayout= new GridLayout(2, false);
		pnlButtonslayout.marginHeight= 0;
		pnlButtonslayout.marginWidth= 0;
		pnlButtons.setLayout(pnlButtonslayout);
		// Confirm is created before Cancel, so it occupies the left column of the two-column
		// button grid.
		bttnConfirm = new Button(pnlButtons, SWT.PUSH);
		GridData bttnConfirmlayoutData= new GridData();
		bttnConfirmlayoutData.horizontalAlignment= GridData.CENTER;
		// A fixed 25-pixel height hint makes both buttons the same height regardless of font
		// metrics.
		bttnConfirmlayoutData.heightHint= 25;
		bttnConfirm.setLayoutData(bttnConfirmlayoutData);
		bttnConfirm.setText("Btn_Confirm");
		bttnCancel = new Button(pnlButtons, SWT.PUSH);
		GridData bttnCancellayoutData= new GridData();
		bttnCancellayoutData.horizontalAlignment= GridData.CENTER;
		bttnCancellayoutData.heightHint= 25;
		bttnCancel.setLayoutData(bttnCancellayoutData);
		bttnCancel.setText("Btn_Cancel");
	}

	/**
	 * Only delegates: the note panel's content and its layout data are whatever the helper creates
	 * inside pnlRoot.
	 */
	private void createCstmNotePanel() {
		helper.embedExistingScreen(pnlRoot, "cstmNotePanel");
	}
	
	public void setBindingForComponents() {

		// Labels get a binding object with a name only; their texts were already set during widget
		// creation.
		YRCLabelBindingData lblQuoteDetailsTitlebd = new YRCLabelBindingData();
		lblQuoteDetailsTitlebd.setName("lblQuoteDetailsTitle");
		lblQuoteDetailsTitle.setData("YRCLabelBindingDefinition", lblQuoteDetailsTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblQuoteDetailsTitlebd,
				"lblQuoteDetailsTitle");

		YRCLabelBindingData lblOrderNamebd = new YRCLabelBindingData();
		lblOrderNamebd.setName("lblOrderName");
		lblOrderName.setData("YRCLabelBindingDefinition", lblOrderNamebd);
		helper.setAdditionalLabelBindingAttributes(lblOrderNamebd,
				"lblOrderName");

		YRCTextBindingData txtOrderNamebd = new YRCTextBindingData();
		txtOrderNamebd.setName("txtOrderName");
		// The quote name value reads the OrderName attribute of the Order element in
		// getCompleteOrderDetails_output.
		txtOrderNamebd.setSourceBinding("getCompleteOrderDetails_output:/Order/@OrderName");
		// The text, link, combo and button bindings are stored under key strings that differ from
		// the label key, so anything that reads these definitions back must use the exact strings
		// written here.
		txtOrderName.setData("YRCTextBindingDefination", txtOrderNamebd);
		helper.setAdditionalTextBindingAttributes(txtOrderNamebd, "txtOrderName");

		YRCLabelBindingData lblStatusbd = new YRCLabelBindingData();
		lblStatusbd.setName("lblStatus");
		lblStatus.setData("YRCLabelBindingDefinition", lblStatusbd);
		helper.setAdditionalLabelBindingAttributes(lblStatusbd,
				"lblStatus");

		YRCLabelBindingData lblExpirationDatebd = new YRCLabelBindingData();
		lblExpirationDatebd.setName("lblExpirationDate");
		lblExpirationDate.setData("YRCLabelBindingDefinition", lblExpirationDatebd);
		helper.setAdditionalLabelBindingAttributes(lblExpirationDatebd,
				"lblExpirationDate");

		YRCLabelBindingData lblQuoteIdbd = new YRCLabelBindingData();
		lblQuoteIdbd.setName("lblQuoteId");
		lblQuoteId.setData("YRCLabelBindingDefinition", lblQuoteIdbd);
		helper.setAdditionalLabelBindingAttributes(lblQuoteIdbd,
				"lblQuoteId");

		YRCTextBindingData txtQuoteIDbd = new YRCTextBindingData();
		txtQuoteIDbd.setName("txtQuoteID");
		// The Quote ID field shows the order's OrderNo attribute.
		txtQuoteIDbd.setSourceBinding("getCompleteOrderDetails_output:/Order/@OrderNo");
		txtQuoteID.setData("YRCTextBindingDefination", txtQuoteIDbd);
		helper.setAdditionalTextBindingAttributes(txtQuoteIDbd, "txtQuoteID");

		YRCLabelBindingData lblOwnerbd = new YRCLabelBindingData();
		lblOwnerbd.setName("lblOwner");
		lblOwner.setData("YRCLabelBindingDefinition", lblOwnerbd);
		helper.setAdditionalLabelBindingAttributes(lblOwnerbd,
				"lblOwner");

		YRCTextBindingData txtQuoteOwnerbd = new YRCTextBindingData();
		txtQuoteOwnerbd.setName("txtQuoteOwner");
		txtQuoteOwnerbd.setSourceBinding("getCompleteOrderDetails_output:/Order/Opportunity/OwnerUser/@Username");
		txtQuoteOwner.setData("YRCTextBindingDefination", txtQuoteOwnerbd);
		helper.setAdditionalTextBindingAttributes(txtQuoteOwnerbd, "txtQuoteOwner");

		YRCLabelBindingData lblExpectedCloseDatebd = new YRCLabelBindingData();
		lblExpectedCloseDatebd.setName("lblExpectedCloseDate");
		lblExpectedCloseDate.setData("YRCLabelBindingDefinition", lblExpectedCloseDatebd);
		helper.setAdditionalLabelBindingAttributes(lblExpectedCloseDatebd,
				"lblExpectedCloseDate");

		YRCTextBindingData txtExpectedCloseDatebd = new YRCTextBindingData();
		txtExpectedCloseDatebd.setName("txtExpectedCloseDate");
		txtExpectedCloseDatebd.setSourceBinding("getCompleteOrderDetails_output:/Order/Opportunity/@ExpectedCloseDate");
		txtExpectedCloseDate.setData("YRCTextBindingDefination", txtExpectedCloseDatebd);
		helper.setAdditionalTextBindingAttributes(txtExpectedCloseDatebd, "txtExpectedCloseDate");

		YRCLabelBindingData lblOpportunityNamebd = new YRCLabelBindingData();
		lblOpportunityNamebd.setName("lblOpportunityName");
		lblOpportunityName.setData("YRCLabelBindingDefinition", lblOpportunityNamebd);
		helper.setAdditionalLabelBindingAttributes(lblOpportunityNamebd,
				"lblOpportunityName");

		YRCLinkBindingData lnkOpportunityNamebd = new YRCLinkBindingData();
		lnkOpportunityNamebd.setName("lnkOpportunityName");
		// Enabling the action handler with this action id ties a click on the opportunity link to
		// that action, with the link text coming from the Opportunity element's OpportunityName
		// attribute.
		lnkOpportunityNamebd.setActionHandlerEnabled(true);
		lnkOpportunityNamebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.actions.YCDQuoteSummaryOpenOpportunity");
		lnkOpportunityNamebd.setSourceBinding("getCompleteOrderDetails_output:/Order/Opportunity/@OpportunityName");
		lnkOpportunityName.setData("YRCLinkBindingDefination", lnkOpportunityNamebd);
		helper.setAdditionalLinkBindingAttributes(lnkOpportunityNamebd, "lnkOpportunityName");

		YRCLabelBindingData lblCoOwnerNamebd = new YRCLabelBindingData();
		lblCoOwnerNamebd.setName("lblCoOwnerName");
		lblCoOwnerName.setData("YRCLabelBindingDefinition", lblCoOwnerNamebd);
		helper.setAdditionalLabelBindingAttributes(lblCoOwnerNamebd,
				"lblCoOwnerName");

		YRCTextBindingData txtCoOwnerbd = new YRCTextBindingData();
		txtCoOwnerbd.setName("txtCoOwner");
		txtCoOwnerbd.setSourceBinding("getCompleteOrderDetails_output:/Order/Opportunity/CoOwnerUser/@Username");
		txtCoOwner.setData("YRCTextBindingDefination", txtCoOwnerbd);
		helper.setAdditionalTextBindingAttributes(txtCoOwnerbd, "txtCoOwner");

		YRCLabelBindingData lblPricingDatebd = new YRCLabelBindingData();
		lblPricingDatebd.setName("lblPricingDate");
		lblPricingDate.setData("YRCLabelBindingDefinition", lblPricingDatebd);
		helper.setAdditionalLabelBindingAttributes(lblPricingDatebd,
				"lblPricingDate");

		YRCTextBindingData txtPricingDatebd = new YRCTextBindingData();
		txtPricingDatebd.setName("txtPricingDate");
		txtPricingDatebd.setSourceBinding("getCompleteOrderDetails_output:/Order/@ActualPricingDate");
		txtPricingDate.setData("YRCTextBindingDefination", txtPricingDatebd);
		helper.setAdditionalTextBindingAttributes(txtPricingDatebd, "txtPricingDate");

		YRCLabelBindingData lblOrderNobd = new YRCLabelBindingData();
		lblOrderNobd.setName("lblOrderNo");
		lblOrderNo.setData("YRCLabelBindingDefinition", lblOrderNobd);
		helper.setAdditionalLabelBindingAttributes(lblOrderNobd,
				"lblOrderNo");

		YRCLinkBindingData lnkOrderNobd = new YRCLinkBindingData();
		lnkOrderNobd.setName("lnkOrderNo");
		lnkOrderNobd.setActionHandlerEnabled(true);
		lnkOrderNobd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.actions.YCDQuoteSummaryOpenOrder");
		// This is the only source binding that reads getOrderList_output; every other bound field
		// reads getCompleteOrderDetails_output.
		lnkOrderNobd.setSourceBinding("getOrderList_output:/OrderList/Order/@OrderNo");
		lnkOrderNo.setData("YRCLinkBindingDefination", lnkOrderNobd);
		helper.setAdditionalLinkBindingAttributes(lnkOrderNobd, "lnkOrderNo");

		YRCTextBindingData txtExpirationDatebd = new YRCTextBindingData();
		txtExpirationDatebd.setName("txtExpirationDate");
		// Expiration date and the two status bindings below are the bindings marked dynamic.
		txtExpirationDatebd.setDynamic(true);
		txtExpirationDatebd.setSourceBinding("getCompleteOrderDetails_output:/Order/@ExpirationDate");
		txtExpirationDate.setData("YRCTextBindingDefination", txtExpirationDatebd);
		helper.setAdditionalTextBindingAttributes(txtExpirationDatebd, "txtExpirationDate");

		YRCLabelBindingData lblExpirationDateWarningbd = new YRCLabelBindingData();
		lblExpirationDateWarningbd.setName("lblExpirationDateWarning");
		// The warning label's binding has no source path; it is marked image-bound and
		// DB-localized only.
		lblExpirationDateWarningbd.setDBLocalized(true);
		lblExpirationDateWarningbd.setImageBinding(true);
		lblExpirationDateWarning.setData("YRCLabelBindingDefinition", lblExpirationDateWarningbd);
		helper.setAdditionalLabelBindingAttributes(lblExpirationDateWarningbd,
				"lblExpirationDateWarning");

		YRCTextBindingData txtOverallStatusbd = new YRCTextBindingData();
		txtOverallStatusbd.setName("txtOverallStatus");
		txtOverallStatusbd.setDynamic(true);
		txtOverallStatusbd.setSourceBinding("getCompleteOrderDetails_output:/Order/@Status");
		txtOverallStatus.setData("YRCTextBindingDefination", txtOverallStatusbd);
		helper.setAdditionalTextBindingAttributes(txtOverallStatusbd, "txtOverallStatus");

		YRCLabelBindingData lblApprovalStatusbd = new YRCLabelBindingData();
		lblApprovalStatusbd.setName("lblApprovalStatus");
		// Approval status is bound as an image rather than text, so the value of the
		// ApprovalStatus attribute drives the label's picture.
		lblApprovalStatusbd.setDynamic(true);
		lblApprovalStatusbd.setImageBinding(true);
		lblApprovalStatusbd.setSourceBinding("getCompleteOrderDetails_output:/Order/@ApprovalStatus");
		lblApprovalStatus.setData("YRCLabelBindingDefinition", lblApprovalStatusbd);
		helper.setAdditionalLabelBindingAttributes(lblApprovalStatusbd,
				"lblApprovalStatus");

		YRCLabelBindingData lblReasonCodeTitlebd = new YRCLabelBindingData();
		lblReasonCodeTitlebd.setName("lblReasonCodeTitle");
		lblReasonCodeTitle.setData("YRCLabelBindingDefinition", lblReasonCodeTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblReasonCodeTitlebd,
				"lblReasonCodeTitle");

		YRCLabelBindingData lblReasonCodebd = new YRCLabelBindingData();
		lblReasonCodebd.setName("lblReasonCode");
		lblReasonCode.setData("YRCLabelBindingDefinition", lblReasonCodebd);
		helper.setAdditionalLabelBindingAttributes(lblReasonCodebd,
				"lblReasonCode");

		// The combo reads its choices from the CommonCode elements of getCommonCodeList_output and
		// writes the chosen code to the ModificationReasonCode attribute under changeOrder.
		YRCComboBindingData cmbReasonCodebd = new YRCComboBindingData();
		cmbReasonCodebd.setName("cmbReasonCode");
		cmbReasonCodebd.setTargetBinding("changeOrder:/Order/@ModificationReasonCode");
		// The code and description paths start at @ with no data-set prefix, so they are read
		// relative to each CommonCode element in the list binding.
		cmbReasonCodebd.setCodeBinding("@CodeValue");
		cmbReasonCodebd.setListBinding("getCommonCodeList_output:/CommonCodeList/CommonCode");
		cmbReasonCodebd.setDescriptionBinding("@CodeShortDescription");
		// The reason code is flagged mandatory and localized.
		cmbReasonCodebd.setMandatory(true);
		cmbReasonCodebd.setLocalized(true);
		cmbReasonCode.setData("YRCComboBindingDefination", cmbReasonCodebd);
		helper.setAdditionalComboBindingAttributes(cmbReasonCodebd, "cmbReasonCode");

		// The two buttons carry distinct action ids, one for confirm and one for cancel.
		YRCButtonBindingData bttnConfirmbd = new YRCButtonBindingData();
		bttnConfirmbd.setName("bttnConfirm");
		bttnConfirmbd.setActionHandlerEnabled(true);
		bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.actions.YCDQuoteWizardPageConfirmAction");
		bttnConfirm.setData("YRCButtonBindingDefination", bttnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(bttnConfirmbd, "bttnConfirm");

		YRCButtonBindingData bttnCancelbd = new YRCButtonBindingData();
		bttnCancelbd.setName("bttnCancel");
		bttnCancelbd.setActionHandlerEnabled(true);
		bttnCancelbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.actions.YCDQuoteWizardPageCancelAction");
		bttnCancel.setData("YRCButtonBindingDefination", bttnCancelbd);
		helper.setAdditionalButtonBindingAttributes(bttnCancelbd, "bttnCancel");
	}

	/**
	 * Enables/disables a control
	 * @param ctrlName : Control name for which this operation needs to be performed
	 * @param enable : True if the control needs to be enabled
	 */
	void enableField(String ctrlName, boolean enable)
	{
		// The name is resolved through the behavior, so this needs construction finished; before
		// that myBehavior is null and the call throws NullPointerException.
		Control ctrl = myBehavior.getControl(ctrlName);
		// An unknown name is ignored silently rather than reported.
		if (null == ctrl) return;
		ctrl.setEnabled(enable);
	}

	/**
	 * Excludes a control from the layout or not
	 * @param ctrlName : Name of the control to be configured
	 * @param exclude : True if the control needs to be excluded from layout and hidden
	 */
	void excludeField(String ctrlName, boolean exclude)
	{
		// Same lookup, precondition and silent return on an unknown name as enableField.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null == ctrl) return;

		// we don't show a control that has been hidden by the extended behavior
		if (!exclude && myBehavior.isExtendedControlHidden(ctrlName))
			return;
		// extract layoutdata from the control
		Object obj = ctrl.getLayoutData();
		// A control with no layout data gets a fresh GridData, so the exclude flag below has an
		// object to set; this assumes the parent uses a GridLayout.
		if (null == obj) {
			obj = new GridData();
			ctrl.setLayoutData(obj);
		}

		// configure hidden state and layout exclusion for these objects
		ctrl.setVisible(!exclude);
		// Layout data of any type other than GridData or RowData gets only the visibility change,
		// with no exclusion. The parent layout is not recalculated here, so the freed or reclaimed
		// space appears only after the caller lays the parent out again.
		if (obj instanceof GridData) {
			((GridData)obj).exclude = exclude;
		} else if (obj instanceof RowData) {
			((RowData)obj).exclude = exclude;
		}
	}

	/**
	 * Hide a particular field
	 * @param ctrlName : Name of the control to be hidden
	 * @param toShow : True - to make the control visible; False - to hide the control
	 */
	void showField(String ctrlName, boolean toShow) {
		// we hide only if either we are hiding it, or it has not been hidden by the extended behavior
		if (toShow && myBehavior.isExtendedControlHidden(ctrlName)) {
			// Hiding is always honored, but showing a control the extended behavior has hidden is
			// skipped, so showField(name, true) can return with nothing changed.
			return;
		}

		// get the control and check for null
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null == ctrl) return;
		// Changes visibility only, never the layout exclude flag, so a control hidden this way
		// still keeps its grid cell, as lblOrderNo does.
		ctrl.setVisible(toShow);
	}

	/**
	 * Sets a text field as editable or non-editable
	 * @param ctrlName : Name of the field to be configured
	 * @param enable : True if the field needs to be made editable
	 * @return : Returns true if the field was successfully configured
	 */
	boolean setEditable(String ctrlName, boolean enable) {

		// get the control and check for null
		Control ctrl = myBehavior.getControl(ctrlName);
		// A name with no matching control reports false, the same result as a control that cannot
		// be made editable.
		if (null == ctrl) return false;

		// Reflection lets one method serve any control class with a public setEditable(boolean),
		// found by getMethod including inherited public methods. Text has one, so it succeeds; a
		// control class with no such method ends in NoSuchMethodException and false.
		try {
			// get the target method, and check for null
			Method method = ctrl.getClass().getMethod("setEditable", new Class[] {Boolean.TYPE});
			if (null == method) return false;

			// invoke the method and return
			method.invoke(ctrl, new Object[] {new Boolean(enable)});
			// True means only that the call returned normally.
			return true;
		} catch (SecurityException e) {
		} catch (IllegalArgumentException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		// Reached when any of the five caught reflection exceptions occurs; the exception is
		// dropped and only false is reported.
		return false;
	}

	/**
	 * Sets the text for a text widget
	 * @param ctrlName : Name of the control whose text needs to be set
	 * @param text : Text to be set on the text widget
	 * @return : Returns true if the text is successfully set on the widget
	 */
	boolean setText(String ctrlName, String text) {

		// get the control and check for null
		Control ctrl = myBehavior.getControl(ctrlName);
		// Same name lookup and false-on-missing rule as setEditable.
		if (null == ctrl) return false;

		try {
			// get the target method, and check for null
			Method method = ctrl.getClass().getMethod("setText", new Class[] { String.class });
			if (null == method) return false;

			// invoke the method and return
			method.invoke(ctrl, new Object[] {new String(text)});
			// Works for any control with a public setText(String), such as Text, Label, Link,
			// Button or Combo; a plain Composite has none and yields false. A null text throws
			// NullPointerException from the String copy, which none of the catches handle.
			return true;
		} catch (SecurityException e) {
		} catch (IllegalArgumentException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		// As in setEditable, any caught reflection failure is swallowed and turned into false.
		return false;
	}


	/* This method is from IYRCComposite and needs to be implemented by
	 * all forms/composite of YFS
	 */
	@Override
	public String getFormId() {
		// The same FORM_ID string is passed to the helper and to the behavior in the constructor.
		return FORM_ID;
	}

	/* This method is from IYRCComposite and needs to be implemented by
	 * all forms/composite of YFS
	 */
	public String getHelpId() {
		// No help id is supplied for this page.
		return null;
	}

	/* This method is from IYRCComposite and needs to be implemented by
	 * all forms/composite of YFS
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied for this page.
		return null;
	}

	/* This method is from IYRCComposite and needs to be implemented by
	 * all forms/composite of YFS
	 */
	public Composite getRootPanel() {
		// This composite itself is reported as the root panel, not pnlRoot.
		return this;
	}

	/* This method is from IYRCComposite and needs to be implemented by
	 * all forms/composite of YFS
	 */
	@Override
	public boolean setFocus() {
		// Overrides Composite.setFocus, so focus requests from SWT or the framework go through the
		// helper's choice and return the helper's result.
		return helper.setFocus();
	}

	public YCDQuoteWizardPageBehavior getBehavior() {
		// Null if called before the constructor's last step has run.
		return myBehavior;
	}

	public YCDQuoteWizardPageHelper getHelper() {
		// Set at the start of construction, so it is non-null once any constructor has returned.
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		// Returns null until setWizBehavior has been called, since nothing in this class assigns
		// the field otherwise.
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// The only way this field gets a value; this class stores it and hands it back through
		// getWizardBehavior.
		this.wizBehavior = wizBehavior;
	}

}
