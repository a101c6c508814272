/*
 * Builds the SWT page where a user reviews and accepts a physical count variance: wrap labels for
 * detail messages, a link bound to the absolute variance value, an Accept Variance button, a
 * Refresh button, and a scrolled list of count sheet numbers. The constructor builds the widget
 * tree, then attaches binding data to widgets it created, then creates the behavior object. After
 * construction, createUpperPanelText, createUpperPanelTextForMissingSheets and
 * createMissingCountSheetLabels add labels. adjustHeight then sizes the scroll area to those
 * labels. The button and link handlers fire framework actions, and doAcceptVariance asks for
 * confirmation before delegating to the behavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCViewVarianceAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

public class SOPAcceptVariance extends Composite implements IYRCComposite, IYRCRefreshable {

	/**
	 * Stays null until setWizBehavior is called; within this class it is only returned by
	 * getWizardBehavior.
	 */
	private YRCWizardBehavior wizBehavior = null;
	/**
	 * Passed to the behavior constructor and returned by getFormId, so both identify the page by
	 * the same string.
	 */
	public static final String FORM_ID =
			"com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPAcceptVariance"; //$NON-NLS-1$


	private Composite pnlRoot = null;

	private Composite pnlViewPCStatus = null;

	protected SOPAcceptVarianceBehavior myBehavior;

	protected Composite pnlAcceptVariance = null;

	protected Label lblViewPCInstText2 = null;

	protected Label lblDetailMsg1 = null;

	protected Label lblDetailMsg2 = null;

	protected Label lblDetailMsg3 = null;

	protected Label lblDetailMsg4 = null;

	protected Label lblvariance = null;

	private Composite pnlAcceptVaraince = null;

	private Label lblDetailMessage1 = null;

	private Label lblDetailMessage2 = null;

	private Label lblDetailMessage3 = null;

	private Label label = null;

	private Label label1 = null;

	private Composite pnlVarianceCost = null;

	private Label lblVarianceMessage = null;

	protected Button btnAcceptVariance = null;

	protected Composite pnlViewPCStatusUpper = null;

	protected Label lblViewPCInstText1 = null;

	protected Link lnkVarianceValue = null;

	protected ScrolledComposite sComposite2 = null;

	private Label label2 = null;

	private Composite Comp = null;

	private Label label3 = null;

	protected Composite pnlCountSheetNos = null;

	private Button btnRefresh = null;

	private Composite compButtons;

	public SOPAcceptVariance(Composite parent, int style) {
		super(parent, style);
		// Must run before setBindingForComponents, which calls setData on lnkVarianceValue and
		// btnAcceptVariance; with the order swapped both fields are still null and binding throws
		// NullPointerException.
		initialize();
		setBindingForComponents();
		// Created last so the behavior receives a page whose widgets and bindings already exist;
		// until this line myBehavior is null.
		myBehavior = new SOPAcceptVarianceBehavior(this, FORM_ID);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// FillLayout stretches the single child, pnlRoot, over the whole composite.
		setLayout(new FillLayout());
		createPnlRoot();
		this.setSize(new Point(300, 200));
	}

	private void setBindingForComponents() {
		// link
		YRCLinkBindingData lbdlnkVarianceValue = new YRCLinkBindingData();
		lbdlnkVarianceValue.setName("lbdlnkVarianceValue");
		lbdlnkVarianceValue.setDynamic(true);
		// Dynamic binding: the link text follows AbsVarianceValue on the CountResultList element
		// of the Variance model.
		lbdlnkVarianceValue
				.setSourceBinding("Variance:CountResultList/@AbsVarianceValue");
		lnkVarianceValue.setData("YRCLinkBindingDefination",
				lbdlnkVarianceValue);
		// Button
		YRCButtonBindingData btnData1 = new YRCButtonBindingData();
		btnData1
				.setActionId("com.pelmevel.SOPAcceptVarianceSOPAcceptVarianceAction");
		btnData1.setName("btnAcceptVariance");
		btnAcceptVariance.setData("YRCButtonBindingDefination", btnData1);
		btnAcceptVariance.setData("name", "btnAcceptVariance");
		btnAcceptVariance.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * This method initializes pnlRoot
	 *
	 */
	private void createPnlRoot() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// pnlRoot has two columns. pnlViewPCStatus spans both, then label2 fills column one as an
		// empty spacer, which pushes compButtons into column two where GridData.END right-aligns
		// it.
		createPnlEndPC();
		pnlRoot.setLayout(gridLayout3);
		label2 = new Label(getRootPanel(), SWT.NONE);
		label2.setData("name", "label2");

		createCompButtons();
	}

	private void createCompButtons() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		gridLayout4.marginHeight = 0;
		gridLayout4.marginWidth = 0;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.END;
		gridData12.verticalAlignment = GridData.CENTER;
		compButtons = new Composite(getRootPanel(), SWT.NONE);
		compButtons.setData("name", "compButtons");
		compButtons.setLayoutData(gridData12);
		compButtons.setLayout(gridLayout4);
		SOPUIUtil.fillPanel(compButtons);

		btnRefresh = new Button(compButtons, SWT.NONE);
		btnRefresh.setText("REFRESH_SCREEN");

		SelectionAdapter adapter2 = new SelectionAdapter(){
			// Fires the framework's refresh screen action. The same adapter is also stored under
			// the validationSet key.
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction("com.pelmevel.yfc.rcp.internal.YRCRefreshScreenAction");
			}
		};
		btnRefresh.addSelectionListener(adapter2);
		btnRefresh.setData("yrc:validationSet",adapter2);
		YRCButtonBindingData btnData2 = new YRCButtonBindingData();
		btnData2.setName("btnRefresh");
		btnRefresh.setData("YRCButtonBindingDefination", btnData2);
		btnRefresh.setData("name", "btnRefresh");
		btnRefresh.setData("yrc:customType", "TaskComposite");
	}

	public void adjustHeight() {
		// Laid out first so each child's getBounds reflects its current size before the heights
		// are summed.
		pnlViewPCStatus.layout(true,true);
		Control [] children = pnlCountSheetNos.getChildren();
		int noOfChildren = children.length;
		int totalHeight = 5;

		// sum the child heights so the scrolled area fits all count sheet labels
		for(int k=0; k<noOfChildren; k++) {
			// Each label adds its height plus 5 pixels of spacing to a base of 5. For example,
			// three labels 15 pixels high give 5 + 3 × 20 = 65.
			totalHeight+=children[k].getBounds().height+5;
		}
		// The minimum width is fixed at 747. Once the viewport is shorter than the summed height,
		// the vertical scroll bar appears.
		sComposite2.setMinSize(747, totalHeight);
		// A second layout applies the new minimum size to the scrolled area.
		pnlViewPCStatus.layout(true,true);
		pnlViewPCStatus.setData("name",  "pnlViewPCStatus");
	}

	protected void createMissingCountSheetLabels(String countSheetNo) {
		GridData gridData = new GridData();
		// pnlCountSheetNos has a one-column GridLayout, so each call stacks one more label below
		// the previous ones, indented 150 pixels. Call adjustHeight afterwards so the scroll area
		// grows to fit.
		gridData.horizontalIndent = 150;
		Label lblMissingCountSheet = new Label(pnlCountSheetNos, SWT.NONE);
		lblMissingCountSheet.setText(countSheetNo);
		lblMissingCountSheet.setData("yrc:customType", "HighlightColor");
		lblMissingCountSheet.setData("name", "lblMissingCountSheet");
		lblMissingCountSheet.setLayoutData(gridData);
	}

	/**
	 * This method initializes pnlViewPCStatus
	 */
	private void createPnlEndPC() {
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;

		// This one GridLayout instance is set on both pnlViewPCStatus and sComposite2.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;

		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		// Spans both columns of pnlRoot so the status panel takes the full first row.
		gridData1.horizontalSpan = 2;
		gridData1.verticalAlignment = GridData.BEGINNING;

		pnlViewPCStatus = new Composite(pnlRoot, SWT.NONE);
		pnlViewPCStatus.setLayoutData(gridData1);

		// In the one-column layout, children are stacked in creation order: message panel,
		// variance panel, separator, upper text panel, scrolled count sheet list. The header call
		// comes before all of them.
		SOPUIUtil.addPanelHeader(pnlViewPCStatus,
				"End_ACCEPTV_Physical_Count_Pnl_Hdr_Title", "lblPnlHdr", "",
				5);

		pnlViewPCStatus.setData("name", "pnlViewPCStatus");
		createPnlAcceptVaraince();
		pnlViewPCStatus.setLayout(gridLayout);
		createPnlVarianceCost();
		label3 = new Label(pnlViewPCStatus, SWT.SEPARATOR | SWT.HORIZONTAL);
		label3.setText("");
		label3.setLayoutData(gridData10);
		label3.setData("name", "label3");
		createPnlViewPCStatusUpper();
		sComposite2 = new ScrolledComposite(pnlViewPCStatus, SWT.V_SCROLL
				| SWT.H_SCROLL);
		sComposite2.setExpandHorizontal(true);
		sComposite2.setExpandVertical(true);
		sComposite2.setAlwaysShowScrollBars(false);
		// sComposite2 has its own GridData with the same fill, grab and two column span settings
		// as gridData1 of pnlViewPCStatus.
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.horizontalSpan = 2;
		gridData9.verticalAlignment = GridData.BEGINNING;
		sComposite2.setLayoutData(gridData9);
		// sComposite2 must exist before this call because it is the parent of pnlCountSheetNos;
		// setContent then makes that panel the scrolled content.
		createPnlCountSheetNos();
		sComposite2.setLayout(gridLayout);
		sComposite2.setData("name", "sComposite2");
		sComposite2.setContent(pnlCountSheetNos);
		sComposite2.setData("yrc:customType", "TaskComposite");
	}

	protected void createUpperPanelText(String strMaxCountSheetNo,
			String strMinCountSheetNo) {
		// The minimum sheet number label is always added. It follows lblViewPCInstText1, which was
		// created first, in the four-column upper panel.
		Label lblMinCountSheetNo = new Label(pnlViewPCStatusUpper, SWT.NONE);
		lblMinCountSheetNo.setData("name", "lblMinCountSheetNo");
		lblMinCountSheetNo.setData("yrc:customType", "HighlightColor");
		lblMinCountSheetNo.setText(strMinCountSheetNo);

		// With "100" and "120", the instruction switches to the range text and the row becomes
		// text, min, "to", max, filling all four columns. With "100" and "100", only the text and
		// the min label appear.
		if (!YRCPlatformUI.equals(strMaxCountSheetNo, strMinCountSheetNo)) {
			lblViewPCInstText1
					.setText("View_ACCEPTV_Physical_Count_Status_Recorded_Range_Text");
			Label lblTo = new Label(pnlViewPCStatusUpper, SWT.NONE);
			lblTo.setText("View_ACCEPTV_Physical_Count_Status_Msg_Text2");
			lblTo.setData("name", "lblTo");

			Label lblMaxCountSheetNo = new Label(pnlViewPCStatusUpper,
					SWT.NONE);
			lblMaxCountSheetNo.setData("name", "lblMaxCountSheetNo");
			lblMaxCountSheetNo.setData("yrc:customType", "HighlightColor");
			lblMaxCountSheetNo.setText(strMaxCountSheetNo);
		} else {
			lblViewPCInstText1
					.setText("View_ACCEPTV_Physical_Count_Status_Recorded_Text");
			lblViewPCInstText1.setData("name", "lblViewPCInstText1");
		}

	}

	public void createUpperPanelTextForMissingSheets() {
		GridData gridData = new GridData();
		gridData.horizontalIndent = 5;
		// Appended after whatever labels createUpperPanelText added. After a range row (four
		// labels) it wraps to a new row; after a single sheet (two labels) it takes column three.
		Label lblViewPCInstText3 = new Label(pnlViewPCStatusUpper, SWT.NONE);
		lblViewPCInstText3.setLayoutData(gridData);
		lblViewPCInstText3
				.setText("View_ACCEPTV_Physical_Count_Status_Msg_Text3");
		lblViewPCInstText3.setData("name", "lblViewPCInstText3");
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied for this page, and getHelpId returns an empty id.
		return null;
	}

	public String getHelpId() {
		return "";
	}

	/**
	 * @param wizBehavior
	 *            The wizBehavior to set.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * @return Returns the wizBehavior.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public SOPAcceptVarianceBehavior getPageBehavior() {
		return myBehavior;
	}

	/**
	 * This method initializes pnlAcceptVaraince
	 *
	 */
	private void createPnlAcceptVaraince() {
		GridData gridData4 = new GridData();
		gridData4.verticalSpan = 1;
		gridData4.heightHint = SWT.DEFAULT;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.verticalSpacing = 10;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = GridData.FILL;
		pnlAcceptVaraince = new Composite(pnlViewPCStatus, SWT.NONE);
		pnlAcceptVaraince.setLayoutData(gridData2);
		pnlAcceptVaraince.setLayout(gridLayout1);
		pnlAcceptVaraince.setData("name", "pnlAcceptVaraince");

		// Creation order sets the grid positions in two columns: message 1 with spacer label,
		// message 2 with spacer label1, then message 3 alone. Setting texts later does not change
		// this order.
		lblDetailMessage1 = new Label(pnlAcceptVaraince, SWT.WRAP);
		label = new Label(pnlAcceptVaraince, SWT.NONE);
		lblDetailMessage1.setText("Detail_MSG1");
		lblDetailMessage1.setLayoutData(gridData4);
		lblDetailMessage1.setData("name", "lblDetailMessage1");
		lblDetailMessage2 = new Label(pnlAcceptVaraince, SWT.WRAP);
		label1 = new Label(pnlAcceptVaraince, SWT.NONE);
		label1.setData("name", "label1");
		lblDetailMessage3 = new Label(pnlAcceptVaraince, SWT.WRAP);
		lblDetailMessage3.setText("Detail_MSG3");
		lblDetailMessage3.setData("name", "lblDetailMessage3");
		lblDetailMessage2.setText("Detail_MSG2");
		lblDetailMessage2.setData("name", "lblDetailMessage2");
	}

	/**
	 * This method initializes pnlVarianceCost
	 *
	 */
	private void createPnlVarianceCost() {
		GridLayout gridLayout2 = new GridLayout();
		// Four columns hold the variance message, the value link and the accept button in one row.
		gridLayout2.numColumns = 4;
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.BEGINNING;
		pnlVarianceCost = new Composite(pnlViewPCStatus, SWT.NONE);
		pnlVarianceCost.setLayoutData(gridData3);
		pnlVarianceCost.setLayout(gridLayout2);
		pnlVarianceCost.setData("name", "pnlVarianceCost");
		lblVarianceMessage = new Label(pnlVarianceCost, SWT.NONE);
		lblVarianceMessage.setText("Detail_MSG4");
		lblVarianceMessage.setData("name", "lblVarianceMessage");

		lnkVarianceValue = new Link(pnlVarianceCost, SWT.NONE);
		// The empty anchor is a placeholder; the dynamic link binding supplies the displayed
		// value. Clicking the link fires the view variance action.
		lnkVarianceValue.setText("<a></a>");
		lnkVarianceValue.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				YRCPlatformUI.fireAction(SOPPCViewVarianceAction.ACTION_ID);
			}
		});

		btnAcceptVariance = new Button(pnlVarianceCost, SWT.NONE);
		btnAcceptVariance.setText("ACCEPT_VARIANCE");
		SelectionAdapter adapter = new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				// Clicking only fires the action. Any confirmation happens in whatever handles the
				// action id, for example through doAcceptVariance.
				YRCPlatformUI.fireAction("com.pelmevel.SOPAcceptVarianceSOPAcceptVarianceAction");
			}
		};
		btnAcceptVariance.addSelectionListener(adapter);
		btnAcceptVariance.setData("yrc:validationSet",adapter);
	}

	public void doAcceptVariance() {
		// confirm with a dialog
		boolean start = YRCPlatformUI.getConfirmation("",
				"AcceptVariancePC_DelayMessage");
		if (true == start) {
			myBehavior.callAcceptvarianceForPhysicalCount();
		}
	}

	/**
	 * This method initializes pnlViewPCStatusUpper
	 *
	 */
	private void createPnlViewPCStatusUpper() {
		GridData gridData7 = new GridData();
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.BEGINNING;
		gridData7.grabExcessVerticalSpace = false;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 4;
		pnlViewPCStatusUpper = new Composite(pnlViewPCStatus, SWT.NONE);
		pnlViewPCStatusUpper.setLayout(gridLayout4);
		pnlViewPCStatusUpper.setLayoutData(gridData7);
		pnlViewPCStatusUpper.setData("name", "pnlViewPCStatusUpper");
		lblViewPCInstText1 = new Label(pnlViewPCStatusUpper, SWT.WRAP);
		lblViewPCInstText1.setText("");
		lblViewPCInstText1.setData("name", "lblViewPCInstText1");
	}

	/**
	 * This method initializes pnlCountSheetNos
	 *
	 */
	private void createPnlCountSheetNos() {
		GridData gridData8 = new GridData();
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.BEGINNING;
		gridData8.grabExcessVerticalSpace = true;
		pnlCountSheetNos = new Composite(sComposite2, SWT.NONE);
		pnlCountSheetNos.setLayout(new GridLayout());
		pnlCountSheetNos.setLayoutData(gridData8);
		pnlCountSheetNos.setData("name", "pnlCountSheetNos");
	}

	public void resetMessages() {
		// Hiding pnlVarianceCost also hides the accept button and link inside it. SWT's isVisible
		// checks ancestors, so actionEnabled then returns false.
		pnlAcceptVaraince.setVisible(false);
		pnlVarianceCost.setVisible(false);
		label.setVisible(false);
		label3.setVisible(false);
	}

	public boolean actionEnabled() {
		// True only when the button and all its ancestors are visible and the button itself is
		// enabled.
		return ((btnAcceptVariance.isVisible()) && (btnAcceptVariance.isEnabled()));
	}

	public void refresh() {
		// Closes the current accept variance editor and then opens a new one. The new input is
		// built from an empty Count element and the related tasks key, so the page is rebuilt from
		// scratch instead of being updated in place.
		YRCPlatformUI
				.closeEditor(
						"com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.editors.SOPAcceptVarianceEditor",
						true);
		YRCPlatformUI
				.openEditor(
						"com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.editors.SOPAcceptVarianceEditor",
						new YRCEditorInput(YRCXmlUtils
								.createFromString("<Count></Count>")
								.getDocumentElement(), new String[] { "" },
								"SOP_ACCEPT_VARIANCE_RELATED_TASKS"));
	}


}
