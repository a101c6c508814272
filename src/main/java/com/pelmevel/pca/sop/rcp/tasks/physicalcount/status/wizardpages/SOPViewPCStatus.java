/*
 * Builds the SWT page that shows physical count status: a header, an upper row of instruction and
 * count sheet number labels, a scrolling panel of missing sheet numbers, and two buttons that
 * start hidden. The constructor creates every widget first and only then creates
 * SOPViewPCStatusBehavior, passing this page as its parent. Once its API calls complete, the
 * behavior fills the page by calling createUpperPanelText, createMissingCountSheetLabels,
 * createUpperPanelTextForMissingSheets, showAdditionalButtons and adjustHeight. The page holds no
 * data of its own; the behavior decides what each label says and when the buttons appear.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCViewVarianceAction;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.actions.SOPPCRectifyCountSheetAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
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
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class SOPViewPCStatus extends Composite implements IYRCComposite {

	/**
	 * FORM_ID is passed to the behavior in the constructor and returned by getFormId, so both
	 * report the same identifier.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizardpages.SOPViewPCStatus";

	/**
	 * Set from outside through setWizBehavior; it stays null until then, and getWizardBehavior
	 * returns whatever was last set.
	 */
	private YRCWizardBehavior wizBehavior = null;

	private Composite pnlRoot = null;

	private Composite pnlViewPCStatus = null;

	/**
	 * Child of scrolledComposite and its scrolled content; one label per missing count sheet
	 * number is added here, and adjustHeight sums the heights of these labels to size the scroll
	 * area.
	 */
	protected Composite pnlCountSheetNos = null;
	
	//Behavior of this page
	private SOPViewPCStatusBehavior myBehavior;

	/**
	 * Instruction text label of the upper panel
	 */
	protected Label lblViewPCInstText1 = null;

	/**
	 * Four-column row: the instruction label takes the first cell and createUpperPanelText adds
	 * one or three more, so a recorded range fills exactly one row.
	 */
	protected Composite pnlViewPCStatusUpper = null;

	/**
	 * Used to display extra buttons
	 */
	protected Composite pnlAddtnlButtons = null;

	/**
	 * This panel contains the View Variance and Rectify Count buttons.
	 */
	private Composite pnlCloseBtnHolder = null;

	/**
	 * Hidden at creation, like btnRectifyCount; only showAdditionalButtons makes them visible.
	 */
	private Button btnVwVariance = null;

	private Button btnRectifyCount = null;

	private ScrolledComposite scrolledComposite = null;

	public SOPViewPCStatus(Composite parent, int style) {
		super(parent, style);
		// initialize must run before setBindingForComponents, which dereferences both buttons and
		// would throw NullPointerException if they did not exist yet; the behavior is created
		// last, once every panel it later fills exists.
		initialize();
		setBindingForComponents();
		myBehavior = new SOPViewPCStatusBehavior(this, FORM_ID);
	}

	/**
	 * Stores binding data under the key "YRCButtonBindingDefination" on each button, naming the
	 * same action id that the button's selection listener fires in createPnlCloseBtnHolder.
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData bData = new YRCButtonBindingData();
		bData.setActionId(SOPPCViewVarianceAction.ACTION_ID);
		bData.setName("btnVwVariance");
		btnVwVariance.setData("YRCButtonBindingDefination", bData);

		YRCButtonBindingData buttonData = new YRCButtonBindingData();
		buttonData.setActionId(SOPPCRectifyCountSheetAction.ACTION_ID);
		buttonData.setName("btnRectifyCount");
		btnRectifyCount.setData("YRCButtonBindingDefination", buttonData);
	}

	private void initialize() {
		// FillLayout makes pnlRoot, the only direct child of this page, fill the whole page.
		this.setLayout(new FillLayout());
		createPnlRoot();
		this.setSize(new Point(300, 200));
	}

	private void createPnlRoot() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// The status panel is created before the button holder, so in this one-column grid it sits
		// above the buttons.
		createPnlEndPC();
		pnlRoot.setLayout(gridLayout3);
		createPnlCloseBtnHolder();
	}

	/**
	 * This method initializes pnlViewPCStatus
	 * 
	 */
	private void createPnlEndPC() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 1;
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 1;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalSpan = 1;
		gridData1.verticalAlignment = GridData.BEGINNING;

		pnlViewPCStatus = new Composite(pnlRoot, SWT.NONE);
		pnlViewPCStatus.setLayoutData(gridData1);
		pnlViewPCStatus.setLayout(gridLayout);
		SOPUIUtil.addPanelHeader(pnlViewPCStatus,
				"View_Physical_Count_Status_Pnl_Hdr_Title", "lblPnlHdr", "", 5);
		pnlViewPCStatus.setData("name", "pnlViewPCStatus");

		// Created before scrolledComposite so that the upper row is laid out above the scroll area
		// in the one-column grid of pnlViewPCStatus.
		createPnlViewPCStatusUpper();

		/**
		 * All Labels carrying details about the range of Physical Count Sheet
		 * Numbers not recorded are to be placed in a scrolling composite
		 */
		scrolledComposite = new ScrolledComposite(pnlViewPCStatus,
				SWT.V_SCROLL | SWT.H_SCROLL);
		// With both expand flags set, the content stretches to fill the visible area, and scroll
		// bars appear only when that area is smaller than the minimum size set in adjustHeight.
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);

		scrolledComposite.setAlwaysShowScrollBars(false);
		// The scrolled composite uses its own layout data with the same settings as pnlViewPCStatus.
		scrolledComposite.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, true));
		// Must follow the ScrolledComposite construction, because pnlCountSheetNos is created with
		// scrolledComposite as its parent; setContent below then makes it the scrolled content.
		createPnlEndPCbtn();
		scrolledComposite.setLayout(gridLayout);
		scrolledComposite.setContent(pnlCountSheetNos);
		scrolledComposite.setData("yrc:customType", "TaskComposite");
		scrolledComposite.setData("name", "scrolledComposite");
	}

	/**
	 * This method initializes pnlCountSheetNos
	 * 
	 */
	private void createPnlEndPCbtn() {
		GridLayout gridLayout1 = new GridLayout();
		// Left at the default single column, so each missing-sheet label added later goes on its
		// own row.
		gridLayout1.marginHeight = 5;

		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.CENTER;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalSpan = 1;
		gridData4.verticalAlignment = GridData.BEGINNING;

		pnlCountSheetNos = new Composite(scrolledComposite, SWT.NONE);
		pnlCountSheetNos.setLayout(gridLayout1);
		pnlCountSheetNos.setData("name", "pnlCountSheetNos");
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {

		return "";
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;

	}

	public YRCWizardBehavior getWizardBehavior() {

		return this.wizBehavior;
	}

	public SOPViewPCStatusBehavior getPageBehavior() {
		return myBehavior;
	}
	
	/**
	 * Adds one highlighted label for a missing count sheet number, indented 150 pixels; the
	 * behavior binds the panel and calls adjustHeight after adding all labels so the scroll area
	 * grows to include them.
	 */
	protected void createMissingCountSheetLabels(String MissingCountSheet) {
		GridData gridData1 = new GridData();
		gridData1.horizontalIndent = 150;
		Label lblMissingCountSheetNo = null;

		lblMissingCountSheetNo = new Label(pnlCountSheetNos, SWT.NONE);
		lblMissingCountSheetNo.setText(MissingCountSheet);
		lblMissingCountSheetNo.setData("yrc:customType", "HighlightColor");
		lblMissingCountSheetNo.setLayoutData(gridData1);
		lblMissingCountSheetNo.setData("name", "lblMissingCountSheet");

	}

	/**
	 * This method initializes pnlViewPCStatusUpper
	 * 
	 */
	private void createPnlViewPCStatusUpper() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 4;

		GridData gridData2 = new GridData();
		gridData2.horizontalIndent = 5;

		pnlViewPCStatusUpper = new Composite(pnlViewPCStatus, SWT.NONE);
		pnlViewPCStatusUpper.setLayout(gridLayout2);
		pnlViewPCStatusUpper.setData("name", "pnlViewPCStatusUpper");

		// Its text stays empty here; the behavior later sets it to a different message depending
		// on whether a count is on and what was recorded.
		lblViewPCInstText1 = new Label(pnlViewPCStatusUpper, SWT.WRAP);
		lblViewPCInstText1.setLayoutData(gridData2);
		lblViewPCInstText1.setData("name", "lblViewPCInstText1");
	}

	/**
	 * 
	 * @param maxCountSheetNo -
	 *            The recorded max Count Sheet No
	 * 
	 * @param minCountSheetNo -
	 *            The recorded min Count Sheet No
	 * 
	 * This method is called to generate the upper panel's text based on the
	 * max and min Recorded Count Sheet No
	 */

	protected void createUpperPanelText(String maxCountSheetNo,
			String minCountSheetNo) {
		// The min label always takes the second cell; when max and min differ, the "to" text and
		// the max label fill cells three and four. For example min "101" and max "150" give
		// instruction, 101, to-text, 150, while min and max both "101" give only the instruction
		// and 101 with the single-record text.
		Label lblMinCountSheetNo = new Label(pnlViewPCStatusUpper, SWT.NONE);
		lblMinCountSheetNo.setData("name", "lblMinCountSheetNo");
		lblMinCountSheetNo.setData("yrc:customType", "HighlightColor");
		lblMinCountSheetNo.setText(minCountSheetNo);
		if (!YRCPlatformUI.equals(maxCountSheetNo, minCountSheetNo)) {
			lblViewPCInstText1.setText("View_Physical_Count_Status_Recorded_Range_Text");

			Label lblTo = new Label(pnlViewPCStatusUpper, SWT.NONE);
			lblTo.setText("View_Physical_Count_Status_Msg_Text2");
			lblTo.setData("name", "lblTo");
			Label lblMaxCountSheetNo = new Label(pnlViewPCStatusUpper,
					SWT.NONE);
			lblMaxCountSheetNo.setData("name", "lblMaxCountSheetNo");
			lblMaxCountSheetNo.setData("yrc:customType", "HighlightColor");
			lblMaxCountSheetNo.setText(maxCountSheetNo);
		} else {
			lblViewPCInstText1.setText("View_Physical_Count_Status_Recorded_Text");
		}
	}

	/**
	 * Appends one more label to the upper row; after a range all four cells are full, so it wraps
	 * to a new row, while after a single number it takes the third cell.
	 */
	public void createUpperPanelTextForMissingSheets() {

		GridData gridData1 = new GridData();
		gridData1.horizontalIndent = 5;

		Label lblViewPCInstText3 = null;
		lblViewPCInstText3 = new Label(pnlViewPCStatusUpper, SWT.NONE);
		lblViewPCInstText3.setLayoutData(gridData1);
		lblViewPCInstText3.setText("View_Physical_Count_Status_Msg_Text3");
		lblViewPCInstText3.setData("name", "lblViewPCInstText3");
       

	}

	/**
	 * Called by the behavior only when a physical count session is on.
	 */
	public void showAdditionalButtons() {
		btnVwVariance.setVisible(true);
		btnRectifyCount.setVisible(true);
	}

	/**
	 * This method initializes pnlCloseBtnHolder
	 */
	private void createPnlCloseBtnHolder() {

		// A row layout in a grid cell aligned to END, so the buttons sit at the right edge of the
		// page.
		RowLayout rowLayout = new RowLayout();
		rowLayout.marginRight = 3;

		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.END;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		pnlCloseBtnHolder = new Composite(this.getRootPanel(), SWT.NONE);
		pnlCloseBtnHolder.setLayoutData(gridData6);
		pnlCloseBtnHolder.setLayout(rowLayout);
		pnlCloseBtnHolder.setData("name", "pnlCloseBtnHolder");
		pnlCloseBtnHolder.setData("yrc:customType", "TaskComposite");
		btnVwVariance = new Button(pnlCloseBtnHolder, SWT.NONE);
		btnVwVariance.setText("View_Physical_Count_Status_View_Variance");
		// Fires the view-variance action directly on selection, besides the binding data set in
		// setBindingForComponents.
		btnVwVariance.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPPCViewVarianceAction.ACTION_ID);
			}
		});
		btnVwVariance.setData("name", "btnVwVariance");
		btnVwVariance.setData("yrc:customType", "TaskComposite");
		btnVwVariance.setVisible(false);
		btnRectifyCount = new Button(pnlCloseBtnHolder, SWT.NONE);
		btnRectifyCount.setText("View_Physical_Count_Status_Rectify_Count");
		btnRectifyCount.setData("name", "btnRectifyCount");
		btnRectifyCount.setData("yrc:customType", "TaskComposite");
		btnRectifyCount.setVisible(false);
		btnRectifyCount.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction(SOPPCRectifyCountSheetAction.ACTION_ID);
			}
		});
	}

	/**
	 * The first layout gives each label its real bounds; the height is then 5 plus, for each
	 * label, its height plus 5. For example three labels 15 pixels high give 5 + 3 × 20 = 65. The
	 * minimum width is fixed at 747, and the second layout applies the new minimum size so scroll
	 * bars appear when the visible area is smaller.
	 */
	public void adjustHeight() {
		pnlViewPCStatus.layout(true, true);
		int H = 5;
		Control[] childIterator = pnlCountSheetNos.getChildren();
		int noOfChildren = childIterator.length;
		for (int k = 0; k < noOfChildren; k++) {
			H += childIterator[k].getBounds().height + 5;
		}
		scrolledComposite.setMinSize(747, H);
		pnlViewPCStatus.layout(true, true);
	}
}
