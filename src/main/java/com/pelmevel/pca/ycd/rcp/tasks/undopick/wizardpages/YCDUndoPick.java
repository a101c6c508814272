/*
 * Builds an SWT screen for undoing picks on a shipment. It holds a hidden message strip, a hidden
 * main panel, and a row with confirm and close buttons. The main panel has radio choices for
 * undoing the whole shipment or chosen items, the requested date and order-number details, and a
 * six-column line table next to an embedded notes panel. The constructor creates the controls,
 * then stores binding definitions as widget data under fixed keys, and calls the helper after each
 * stage before it creates the behavior. Selection, paint, column-text and focus events go to the
 * helper together with the control's name. The package-private field utilities find controls by
 * name through the behavior, so they only work after the constructor has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.undopick.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * The composite is its own root panel and reports the fixed form id. The wizard behavior is kept
 * only if a caller sets it.
 */
public class YCDUndoPick extends Composite implements IYRCComposite {

	/**
	 * Assigned as the last real step of the constructor and read by every name-based field utility
	 * below.
	 */
	private YCDUndoPickBehavior myBehavior;

	/**
	 * The same id is passed to both the helper and the behavior and returned from getFormId. It is
	 * public, static and not final, so any code can reassign it.
	 */
	public static String FORM_ID =
		"com.pelmevel.pca.ycd.rcp.tasks.undopick.wizardpages.YCDUndoPick";

	/**
	 * Nothing in this class assigns this except setWizBehavior, so getWizardBehavior returns null
	 * until a caller sets it.
	 */
	private YRCWizardBehavior wizBehavior;



	
	/**
	 * Created before initialize runs, because the listeners and the notes-panel embedding built
	 * during initialize call into it.
	 */
	private YCDUndoPickHelper helper;

	/**
	 * The control fields are package-private so that code in the same package can reach them
	 * directly. Each is assigned once while initialize builds the tree.
	 */
	Text txtMessage;
	Text txtRequestedShipmentDate;
	Button bttnUndoAll;
	Button bttnUndoShipmentLines;
	Button bttnUndo;
	Button bttnClose;
	TableColumn tblClmncheckbox;
	TableColumn tblClmnImange;
	TableColumn tblclmItemID;
	TableColumn tblclmOrderNo;
	TableColumn tblclmOrderdQty;
	TableColumn tblClmnavailableQty;
	Label lblTitle2;
	Label lblRequestedShipmentDate;
	Label lblOrderNo;
	Table tblUndo;
	Composite cmpstMessage;
	Composite cmpstUndopickScreen;
	Composite cmpstBttnsAndTable;
	Composite cmpstShipmentLines;
	Composite pnlTitle2;
	Composite pnlBody;
	Composite cmpstItemShipment;
	Composite cmpstOrderNumberLinks;
	Composite cmpstTableAndNotes;
	Composite cstmNotesPanel;
	Composite cmpstButtons;
	
	/**
	 * Delegates with a null input, which is then handed on unchanged to both the helper and the
	 * behavior.
	 */
	public YCDUndoPick(final Composite parent, final int style) {

		this(parent, style, null);
	}

	/**
	 * The order of the steps matters: the controls must exist before bindings are attached to
	 * them, and the helper is told after each of those two stages.
	 */
	public YCDUndoPick(final Composite parent, final int style, final Object input) {
		super(parent, style);
		// The helper must exist before initialize, since createCstmNotesPanel and the anonymous
		// listeners use it right away.
		helper = new YCDUndoPickHelper(this, YCDUndoPick.FORM_ID, input);	
		initialize();
		// This runs after every control exists but before any binding definition is stored on a
		// widget.
		helper.screenInitialized();		 
		setBindingForComponents();
		// This runs after every binding object has been stored as widget data and passed to the
		// helper's setAdditional methods.
		helper.bindingRegistered();	
			// The behavior is created last, after controls and bindings are in place. Until this
			// line, myBehavior is null, so enableField, excludeField, showField, setEditable and
			// setText must not be called from anything that runs earlier in the constructor.
			myBehavior = new YCDUndoPickBehavior(this, YCDUndoPick.FORM_ID, input, helper);
			// Lets the helper reach the behavior from now on. Until this call the helper has had
			// no behavior reference from this class.
			helper.setBehavior(myBehavior);	
		
	}


	/**
	 * This method initializes the composite. It contains code to create and
	 * initialize the composite and all the controls present on it.
	 */
	private void initialize() {
		// Each container and most controls get a "name" data entry equal to their field name,
		// which is how they are labelled as widget data.
		this.setData("name", "this");


		// A single column with no margins stacks the three top-level panels vertically, in the
		// order they are created below.
		final GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);

			//Message panel
			createCmpstMessage();
			
			//Undopick panel
			createCmpstUndopickScreen();
			
			//Button panel
			createCmpstButtons();		
	}

	/**
	 * A four-column grid holds only two push buttons, so both buttons share the first row.
	 */
	private void createCmpstButtons() {
		cmpstButtons = new Composite(this, SWT.NONE);
		cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtons.setData("name", "cmpstButtons");


		final GridData cmpstButtonslayoutData =
			new GridData();
		cmpstButtonslayoutData.horizontalAlignment = GridData.FILL;
		cmpstButtonslayoutData.verticalAlignment = SWT.CENTER;
		cmpstButtonslayoutData.grabExcessHorizontalSpace = true;
		cmpstButtonslayoutData.horizontalSpan = 3;

		cmpstButtons.setLayoutData(cmpstButtonslayoutData);
		cmpstButtons.setData("yrc:customType", "TaskComposite");

		final GridLayout cmpstButtonslayout =
			new GridLayout(4, false);

		cmpstButtons.setLayout(cmpstButtonslayout);

		bttnUndo = new Button(cmpstButtons, SWT.PUSH);

		final GridData bttnUndolayoutData = new GridData();
		bttnUndolayoutData.horizontalAlignment = SWT.END;
		bttnUndolayoutData.verticalAlignment = SWT.CENTER;
		// The Undo button grabs the spare width and aligns to the end. This pushes it, and the
		// Close button beside it, against the right edge.
		bttnUndolayoutData.grabExcessHorizontalSpace = true;

		bttnUndo.setLayoutData(bttnUndolayoutData);

		bttnUndo.setText("Confirm_Btn");

		bttnClose = new Button(cmpstButtons, SWT.PUSH);

		final GridData bttnCloselayoutData =
			new GridData();
		bttnCloselayoutData.horizontalAlignment = SWT.END;
		bttnCloselayoutData.verticalAlignment = SWT.CENTER;

		bttnClose.setLayoutData(bttnCloselayoutData);
		// The captions stay as set here unless something else replaces them later.
		bttnClose.setText("Close_Btn");

	}

	/**
	 * This method initializes cmpstUndopickScreen	
	 *
	 */
	private void createCmpstUndopickScreen() {
		// Created invisible, but without the exclude flag, so it still reserves its layout space
		// while hidden. The message panel is different and is also excluded.
		cmpstUndopickScreen = new Composite(this, SWT.NONE);

		cmpstUndopickScreen.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstUndopickScreen.setVisible(false);
		cmpstUndopickScreen.setData("name", "cmpstUndopickScreen");


		final GridData cmpstUndopickScreenlayoutData = new GridData();
		cmpstUndopickScreenlayoutData.horizontalAlignment = GridData.FILL;
		cmpstUndopickScreenlayoutData.verticalAlignment = GridData.FILL;
		cmpstUndopickScreenlayoutData.grabExcessHorizontalSpace = true;
		cmpstUndopickScreenlayoutData.grabExcessVerticalSpace = true;

		cmpstUndopickScreen.setLayoutData(cmpstUndopickScreenlayoutData);
		cmpstUndopickScreen.setData("yrc:customType", "TaskComposite");

		// Two equal-width columns with no margins. Its only child spans both columns.
		final GridLayout cmpstUndopickScreenlayout = new GridLayout(2, true);
		cmpstUndopickScreenlayout.marginHeight = 0;
		cmpstUndopickScreenlayout.marginWidth = 0;

		cmpstUndopickScreen.setLayout(cmpstUndopickScreenlayout);

		createCmpstBttnsAndTable();
	}

	/**
	 * This method initializes cmpstBttnsAndTable	
	 *
	 */
	private void createCmpstBttnsAndTable() {
		// SWT.BORDER draws a frame around the whole area that holds the title, choices, details
		// and table.
		cmpstBttnsAndTable = new Composite(cmpstUndopickScreen, SWT.BORDER);

		cmpstBttnsAndTable.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBttnsAndTable.setData("name", "cmpstBttnsAndTable");


		final GridData cmpstBttnsAndTablelayoutData =
			new GridData();
		cmpstBttnsAndTablelayoutData.horizontalAlignment = GridData.FILL;
		cmpstBttnsAndTablelayoutData.verticalAlignment = GridData.FILL;
		cmpstBttnsAndTablelayoutData.grabExcessHorizontalSpace = true;
		cmpstBttnsAndTablelayoutData.grabExcessVerticalSpace = true;
		cmpstBttnsAndTablelayoutData.horizontalSpan = 2;

		cmpstBttnsAndTable.setLayoutData(cmpstBttnsAndTablelayoutData);
		cmpstBttnsAndTable.setData("yrc:customType", "TaskComposite");

		final GridLayout cmpstBttnsAndTablelayout =
			new GridLayout(2, false);
		cmpstBttnsAndTablelayout.marginHeight = 0;
		cmpstBttnsAndTablelayout.marginWidth = 0;

		cmpstBttnsAndTable.setLayout(cmpstBttnsAndTablelayout);

		createCmpstShipmentLines();
	}


	/**
	 * This method initializes cmpstShipmentLines	
	 *
	 */
	private void createCmpstShipmentLines() {
		// Two equal columns with no spacing. The title spans the width, then the choices panel and
		// the details panel share one row side by side, and then the table and notes area spans
		// the width. SWT clamps spans larger than the column count.
		cmpstShipmentLines = new Composite(cmpstBttnsAndTable, SWT.NONE);
		cmpstShipmentLines.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstShipmentLines.setData("name", "cmpstShipmentLines");


		final GridData cmpstShipmentLineslayoutData = new GridData();
		cmpstShipmentLineslayoutData.horizontalAlignment = GridData.FILL;
		cmpstShipmentLineslayoutData.verticalAlignment = GridData.FILL;
		cmpstShipmentLineslayoutData.grabExcessHorizontalSpace = true;
		cmpstShipmentLineslayoutData.grabExcessVerticalSpace = true;
		cmpstShipmentLineslayoutData.horizontalSpan = 2;

		cmpstShipmentLines.setLayoutData(cmpstShipmentLineslayoutData);

		final GridLayout cmpstShipmentLineslayout =
			new GridLayout(2, true);
		cmpstShipmentLineslayout.horizontalSpacing = 0;
		cmpstShipmentLineslayout.verticalSpacing = 0;
		cmpstShipmentLineslayout.marginHeight = 0;
		cmpstShipmentLineslayout.marginWidth = 0;

		cmpstShipmentLines.setLayout(cmpstShipmentLineslayout);

		// The creation order below sets the grid position of each child, so reordering these calls
		// rearranges the screen.
		createPnlTitle2();

		createPnlBody();

		createCmpstItemShipment();
		
		createCmpstTableAndNotes();
	}

	/**
	 * This method initializes cmpstTableAndNotes	
	 *
	 */
	private void createCmpstTableAndNotes() {
		// Two columns: the table is created first and the embedded notes panel second, so the
		// notes appear to its right.
		cmpstTableAndNotes = new Composite(cmpstShipmentLines, SWT.NONE);
		cmpstTableAndNotes.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstTableAndNotes.setData("name", "cmpstTableAndNotes");


		final GridData cmpstTableAndNoteslayoutData =
			new GridData();
		cmpstTableAndNoteslayoutData.horizontalAlignment = GridData.FILL;
		cmpstTableAndNoteslayoutData.verticalAlignment = GridData.FILL;
		cmpstTableAndNoteslayoutData.grabExcessHorizontalSpace = true;
		cmpstTableAndNoteslayoutData.grabExcessVerticalSpace = true;
		cmpstTableAndNoteslayoutData.horizontalSpan = 3;

		cmpstTableAndNotes.setLayoutData(cmpstTableAndNoteslayoutData);
		cmpstTableAndNotes.setData("yrc:customType", "TaskComposite");

		final GridLayout cmpstTableAndNoteslayout =
			new GridLayout(2, false);
		cmpstTableAndNoteslayout.verticalSpacing = 0;
		cmpstTableAndNoteslayout.marginHeight = 0;
		cmpstTableAndNoteslayout.marginWidth = 0;

		cmpstTableAndNotes.setLayout(cmpstTableAndNoteslayout);

		createTblUndo();

		createCstmNotesPanel();
		
	}

	/**
	 * This method initializes cstmNotesPanel	
	 *
	 */
	private void createCstmNotesPanel() {		
		// The notes content is built by the helper under the name "cstmNotesPanel". The
		// cstmNotesPanel field is not assigned in this class.
		helper.embedExistingScreen(cmpstTableAndNotes,"cstmNotesPanel");
	}
	/**
	 * This method initializes table	
	 *
	 */
	private void createTblUndo() {
		// FULL_SELECTION highlights the whole row rather than only the first cell.
		tblUndo = new Table(cmpstTableAndNotes, SWT.BORDER
				| SWT.FULL_SELECTION);
		tblUndo.setHeaderVisible(true);
		tblUndo.setLinesVisible(true);
		tblUndo.setData("name", "tblUndo");


		final GridData tblUndolayoutData = new GridData();
		tblUndolayoutData.horizontalAlignment = GridData.FILL;
		tblUndolayoutData.verticalAlignment = GridData.FILL;
		tblUndolayoutData.grabExcessHorizontalSpace = true;
		tblUndolayoutData.grabExcessVerticalSpace = true;
		tblUndolayoutData.horizontalSpan = 3;
		tblUndo.setLayoutData(tblUndolayoutData);

		// The columns are created in this order, giving indexes 0 to 5: checkbox, image, item id,
		// order number, ordered quantity, available quantity. The binding array in
		// setBindingForComponents uses the same order. The widths add up to 35+48+204+153+139+182
		// = 761 pixels.
		tblClmncheckbox = new TableColumn(tblUndo, SWT.CENTER);
		tblClmncheckbox.setWidth(35);
		tblClmncheckbox.setResizable(false);
		tblClmncheckbox.setMoveable(true);

		tblClmnImange = new TableColumn(tblUndo, SWT.CENTER);
		tblClmnImange.setWidth(48);
		tblClmnImange.setResizable(true);
		tblClmnImange.setMoveable(true);

		tblclmItemID = new TableColumn(tblUndo, SWT.LEFT);
		tblclmItemID.setWidth(204);
		tblclmItemID.setResizable(true);
		// The item-id column is the only one that cannot be dragged to a new position.
		tblclmItemID.setMoveable(false);

		tblclmOrderNo = new TableColumn(tblUndo, SWT.LEFT);
		tblclmOrderNo.setWidth(153);
		tblclmOrderNo.setResizable(true);
		tblclmOrderNo.setMoveable(true);

		tblclmOrderdQty = new TableColumn(tblUndo, SWT.RIGHT);
		tblclmOrderdQty.setWidth(139);
		tblclmOrderdQty.setResizable(true);
		tblclmOrderdQty.setMoveable(true);

		tblClmnavailableQty = new TableColumn(tblUndo, SWT.RIGHT);
		tblClmnavailableQty.setWidth(182);
		tblClmnavailableQty.setResizable(true);
		tblClmnavailableQty.setMoveable(true);
	}
	/**
	 * This method initializes pnlBody	
	 *
	 */
	private void createPnlBody() {
		pnlBody = new Composite(cmpstShipmentLines, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name", "pnlBody");


		final GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlBodylayoutData.verticalAlignment = SWT.CENTER;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;

		pnlBody.setLayoutData(pnlBodylayoutData);

		final GridLayout pnlBodylayout = new GridLayout(2, false);
		pnlBodylayout.verticalSpacing = 3;
		pnlBodylayout.marginHeight = 1;
		pnlBodylayout.marginWidth = 2;
		pnlBodylayout.marginTop = 4;
		pnlBodylayout.marginBottom = 4;

		pnlBody.setLayout(pnlBodylayout);

		// SWT radio buttons in the same parent act as one group, so selecting one of these two
		// clears the other.
		bttnUndoAll = new Button(pnlBody, SWT.LEFT | SWT.RADIO);

		final GridData bttnUndoAlllayoutData = new GridData();
		bttnUndoAlllayoutData.verticalAlignment = SWT.CENTER;
		// Spanning both columns puts this choice on its own row, with the specific-items choice on
		// the row below.
		bttnUndoAlllayoutData.horizontalSpan = 2;

		bttnUndoAll.setLayoutData(bttnUndoAlllayoutData);
		bttnUndoAll.setData("yrc:customType", "BoldText");

		bttnUndoAll.setText("Undo_Pick_For_Entire_Shipment");
		bttnUndoAll.addSelectionListener(new SelectionListener() {

			@Override
            public void widgetSelected(final SelectionEvent e) {
				// Only plain selection is forwarded. widgetDefaultSelected is left empty, so
				// default selection does nothing here.
				helper.widgetSelected(e, "bttnUndoAll");
			}

			@Override
            public void widgetDefaultSelected(final SelectionEvent e) {
	
				
			}

		});

		bttnUndoShipmentLines = new Button(pnlBody, SWT.LEFT | SWT.RADIO);

		final GridData bttnUndoShipmentLineslayoutData =
			new GridData();
		bttnUndoShipmentLineslayoutData.verticalAlignment = SWT.CENTER;

		bttnUndoShipmentLines.setLayoutData(bttnUndoShipmentLineslayoutData);
		bttnUndoShipmentLines.setData("yrc:customType", "BoldText");

		bttnUndoShipmentLines.setText("Undo_Pick_For_Specific_Items");
		bttnUndoShipmentLines.addSelectionListener(new SelectionListener() {

			@Override
            public void widgetSelected(final SelectionEvent e) {
				// The helper tells the two radio buttons apart by the name string passed here.
				helper.widgetSelected(e, "bttnUndoShipmentLines");
			}

			@Override
            public void widgetDefaultSelected(final SelectionEvent e) {
	
				
			}

		});
	}

	/**
	 * This method initializes pnlTitle2	
	 *
	 */
	private void createPnlTitle2() {
		pnlTitle2 = new Composite(cmpstShipmentLines, SWT.NONE);
		pnlTitle2.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitle2.setData("name", "pnlTitle2");


		final GridData pnlTitle2layoutData = new GridData();
		pnlTitle2layoutData.horizontalAlignment = GridData.FILL;
		pnlTitle2layoutData.verticalAlignment = GridData.FILL;
		pnlTitle2layoutData.grabExcessHorizontalSpace = true;
		pnlTitle2layoutData.horizontalSpan = 3;

		pnlTitle2.setLayoutData(pnlTitle2layoutData);
		pnlTitle2.setData("yrc:customType", "PanelHeader");

		final GridLayout pnlTitle2layout = new GridLayout(2, false);
		pnlTitle2layout.horizontalSpacing = 2;
		pnlTitle2layout.verticalSpacing = 2;
		pnlTitle2layout.marginHeight = 2;
		pnlTitle2layout.marginWidth = 2;

		pnlTitle2.setLayout(pnlTitle2layout);
		// Called on every repaint of the header panel, so the helper's paintControl runs often and
		// should stay cheap.
		pnlTitle2.addPaintListener(new PaintListener() {

			@Override
            public void paintControl(final PaintEvent e) {
				helper.paintControl(e, "pnlTitle2");
			}

		});

		lblTitle2 = new Label(pnlTitle2, SWT.LEFT);

		final GridData lblTitle2layoutData = new GridData();
		lblTitle2layoutData.verticalAlignment = SWT.CENTER;
		lblTitle2layoutData.horizontalSpan = 2;

		lblTitle2.setLayoutData(lblTitle2layoutData);
		// This label is marked "NoTheme" while its panel is marked "PanelHeader".
		lblTitle2.setData("yrc:customType", "NoTheme");

		lblTitle2.setText("Undo_Pick");
	}
	/**
	 * This method initializes cmpstItemShipment	
	 *
	 */
	private void createCmpstItemShipment() {
		cmpstItemShipment = new Composite(cmpstShipmentLines, SWT.NONE);
		cmpstItemShipment.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstItemShipment.setData("name", "cmpstItemShipment");


		final GridData cmpstItemShipmentlayoutData =
			new GridData();
		cmpstItemShipmentlayoutData.horizontalAlignment = GridData.FILL;
		cmpstItemShipmentlayoutData.verticalAlignment = SWT.CENTER;
		cmpstItemShipmentlayoutData.grabExcessHorizontalSpace = true;

		cmpstItemShipment.setLayoutData(cmpstItemShipmentlayoutData);

		final GridLayout cmpstItemShipmentlayout =
			new GridLayout(2, false);
		cmpstItemShipmentlayout.verticalSpacing = 4;
		cmpstItemShipmentlayout.marginHeight = 3;
		cmpstItemShipmentlayout.marginWidth = 2;
		cmpstItemShipmentlayout.marginTop = 4;
		cmpstItemShipmentlayout.marginBottom = 5;

		cmpstItemShipment.setLayout(cmpstItemShipmentlayout);

		lblRequestedShipmentDate = new Label(cmpstItemShipment, SWT.LEFT);

		final GridData lblRequestedShipmentDatelayoutData =
			new GridData();
		lblRequestedShipmentDatelayoutData.horizontalAlignment = SWT.END;
		lblRequestedShipmentDatelayoutData.verticalAlignment = SWT.CENTER;

		lblRequestedShipmentDate.setLayoutData(lblRequestedShipmentDatelayoutData);

		lblRequestedShipmentDate.setText("Requested_Pick_Date");

		// READ_ONLY stops user edits. Its value comes from the RequestedShipmentDate source
		// binding.
		txtRequestedShipmentDate = new Text(cmpstItemShipment, SWT.READ_ONLY);

		final GridData txtRequestedShipmentDatelayoutData =
			new GridData();
		txtRequestedShipmentDatelayoutData.horizontalAlignment = GridData.FILL;
		txtRequestedShipmentDatelayoutData.verticalAlignment = SWT.CENTER;
		txtRequestedShipmentDatelayoutData.grabExcessHorizontalSpace = true;

		txtRequestedShipmentDate.setLayoutData(txtRequestedShipmentDatelayoutData);

		// With a two-column grid, the label and text form one row, and this label plus the links
		// composite form the next row.
		lblOrderNo = new Label(cmpstItemShipment, SWT.LEFT);

		final GridData lblOrderNolayoutData = new GridData();
		lblOrderNolayoutData.verticalAlignment = SWT.CENTER;

		lblOrderNo.setLayoutData(lblOrderNolayoutData);

		lblOrderNo.setText("OrderNo");

		createCmpstOrderNumberLinks();
	}
	/**
	 * This method initializes cmpstOrderNumberLinks	
	 *
	 */
	private void createCmpstOrderNumberLinks() {
		// Single column with zero spacing and margins, so any links added later stack tightly. No
		// children are created in this class.
		cmpstOrderNumberLinks = new Composite(cmpstItemShipment, SWT.NONE);

		cmpstOrderNumberLinks.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstOrderNumberLinks.setData("name", "cmpstOrderNumberLinks");

		
		final GridData cmpstOrderNumberLinkslayoutData = new GridData();
		cmpstOrderNumberLinkslayoutData.horizontalAlignment = GridData.FILL;
		cmpstOrderNumberLinkslayoutData.verticalAlignment = GridData.FILL;
		cmpstOrderNumberLinkslayoutData.grabExcessHorizontalSpace = true;
		cmpstOrderNumberLinkslayoutData.grabExcessVerticalSpace = true;

		cmpstOrderNumberLinks.setLayoutData(cmpstOrderNumberLinkslayoutData);

		final GridLayout cmpstOrderNumberLinkslayout =
			new GridLayout(1, false);
		cmpstOrderNumberLinkslayout.horizontalSpacing = 0;
		cmpstOrderNumberLinkslayout.verticalSpacing = 0;
		cmpstOrderNumberLinkslayout.marginHeight = 0;
		cmpstOrderNumberLinkslayout.marginWidth = 0;

		cmpstOrderNumberLinks.setLayout(cmpstOrderNumberLinkslayout);
	}
	/**
	 * This method initializes cmpstMessage	
	 *
	 */
	private void createCmpstMessage() {
		// Created both invisible and excluded from layout, so it takes no height. To show it, both
		// the visibility and the exclude flag must change, which is what excludeField does.
		// setVisible alone would leave it with no space.
		cmpstMessage = new Composite(this, SWT.NONE);
		cmpstMessage.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstMessage.setVisible(false);
		cmpstMessage.setData("name", "cmpstMessage");


		final GridData cmpstMessagelayoutData = new GridData();
		cmpstMessagelayoutData.horizontalAlignment = SWT.FILL;
		cmpstMessagelayoutData.verticalAlignment = SWT.CENTER;
		cmpstMessagelayoutData.grabExcessHorizontalSpace = true;
		cmpstMessagelayoutData.exclude = true;
		cmpstMessage.setLayoutData(cmpstMessagelayoutData);

		// A four-column grid that holds only the message text, which fills the width.
		final GridLayout cmpstMessagelayout = new GridLayout(4, false);
		cmpstMessage.setLayout(cmpstMessagelayout);

		txtMessage = new Text(cmpstMessage, SWT.NONE);
		final GridData txtMessagelayoutData =
			new GridData();
		txtMessagelayoutData.horizontalAlignment = SWT.FILL;
		txtMessagelayoutData.grabExcessHorizontalSpace = true;

		txtMessage.setLayoutData(txtMessagelayoutData);
		txtMessage.setData("yrc:customType", "BigBoldTextBlackOnWhite");

	}

	/**
	 * This method initiallizes Binding Data for UI Components
	 *
	 */
	public void setBindingForComponents(){

		/*buttons*/

		final YRCButtonBindingData bttnUndobd = new YRCButtonBindingData();
		// Each button stores its binding under the "YRCButtonBindingDefination" key. The action id
		// string links the button to its action class, and the helper may add more attributes to
		// the binding afterwards.
		bttnUndobd.setName("bttnUndo");
		bttnUndobd.setActionHandlerEnabled(true);
bttnUndobd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.undopick.actions.YCDUndoPickConfirmAction");		
		bttnUndo.setData("YRCButtonBindingDefination", bttnUndobd);
		helper.setAdditionalButtonBindingAttributes(bttnUndobd, "bttnUndo");

		final YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.undopick.actions.YCDUndoPickCloseAction");		
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");

		/*tables*/

		final YRCTableBindingData tblUndobd = new YRCTableBindingData();
		tblUndobd.setName("tblUndo");
		// Each ShipmentLine element from the getShipmentDetails output becomes one row. Edits go
		// to the ShipmentLines element of the changeShipment input.
		tblUndobd.setSourceBinding("getShipmentDetails_output:/Shipment/ShipmentLines/ShipmentLine");
		tblUndobd.setTargetBinding("changeShipment_input:/Shipment/ShipmentLines");
		// Both arrays have one slot per column and are filled in column order. The counter goes up
		// after each entry and ends at 6. Only slot 0 of the editors array is set, so the other
		// columns have a null cell type.
		final YRCTblClmBindingData[] tblUndoClmBd = new YRCTblClmBindingData[6];
		final String[] tblUndoEditors  = new String [6];
		int tblUndoCounter = 0;
		tblUndoClmBd[tblUndoCounter] = new YRCTblClmBindingData();
		tblUndoClmBd[tblUndoCounter].setName("tblClmncheckbox");
		// The checkbox cell reads and writes @Checked as "Y" or "N", and the value is copied to
		// /ShipmentLine/@Checked on the target side.
		tblUndoClmBd[tblUndoCounter].setAttributeBinding("@Checked");
		tblUndoClmBd[tblUndoCounter].setCheckedBinding("Y");
		tblUndoClmBd[tblUndoCounter].setUnCheckedBinding("N");
		tblUndoEditors[tblUndoCounter] = "YRCCheckBoxCellEditor";
		tblUndoClmBd[tblUndoCounter].setFilterReqd(true);
		tblUndoClmBd[tblUndoCounter].setTargetAttributeBinding("/ShipmentLine/@Checked");
		tblUndoCounter++;
		tblUndoClmBd[tblUndoCounter] = new YRCTblClmBindingData();
		tblUndoClmBd[tblUndoCounter].setName("tblClmnImange");
		// The image column ignores the text and uses the item id only to look up the IMAGE_SMALL
		// server image.
		tblUndoClmBd[tblUndoCounter].setAttributeBinding("/OrderLine/Item/@ItemID");
		tblUndoClmBd[tblUndoCounter].setIgnoreText(true);
		tblUndoClmBd[tblUndoCounter].setFilterReqd(true);
		tblUndoClmBd[tblUndoCounter].setServerImageConfiguration(
			"IMAGE_SMALL");
		tblUndoCounter++;
		tblUndoClmBd[tblUndoCounter] = new YRCTblClmBindingData();
		tblUndoClmBd[tblUndoCounter].setName("tblclmItemID");
		tblUndoClmBd[tblUndoCounter].setAttributeBinding("OrderLine/Item/@ItemID");
		tblUndoClmBd[tblUndoCounter].setSortReqd(true);
		tblUndoClmBd[tblUndoCounter].setFilterReqd(true);
		tblUndoClmBd[tblUndoCounter].setColumnBinding("ItemID");
		// The cell text for this column comes from the helper, keyed by column name, instead of
		// the raw attribute.
		tblUndoClmBd[tblUndoCounter].setLabelProvider(
			new IYRCTableColumnTextProvider() {

				@Override
	            public String getColumnText(final Element element) {
					return helper.getColumnText(element, "tblclmItemID");
				}

			});
		tblUndoCounter++;
		tblUndoClmBd[tblUndoCounter] = new YRCTblClmBindingData();
		tblUndoClmBd[tblUndoCounter].setName("tblclmOrderNo");
		tblUndoClmBd[tblUndoCounter].setAttributeBinding("@OrderNo");
		tblUndoClmBd[tblUndoCounter].setSortReqd(true);
		tblUndoClmBd[tblUndoCounter].setFilterReqd(true);
		tblUndoClmBd[tblUndoCounter].setColumnBinding("OrderNo");
		tblUndoCounter++;
		tblUndoClmBd[tblUndoCounter] = new YRCTblClmBindingData();
		tblUndoClmBd[tblUndoCounter].setName("tblclmOrderdQty");
		tblUndoClmBd[tblUndoCounter].setAttributeBinding("@Quantity");
		tblUndoClmBd[tblUndoCounter].setSortReqd(true);
		tblUndoClmBd[tblUndoCounter].setFilterReqd(true);
		// Each column binding string is given as written here.
		tblUndoClmBd[tblUndoCounter].setColumnBinding("Shipment_Qty");
		tblUndoClmBd[tblUndoCounter].setLabelProvider(
			new IYRCTableColumnTextProvider() {

				@Override
	            public String getColumnText(final Element element) {
					return helper.getColumnText(element, "tblclmOrderdQty");
				}

			});
		tblUndoCounter++;
		tblUndoClmBd[tblUndoCounter] = new YRCTblClmBindingData();
		tblUndoClmBd[tblUndoCounter].setName("tblClmnavailableQty");
		// This is the only column besides the checkbox with a target attribute, so its value is
		// also written back under ShipmentLine.
		tblUndoClmBd[tblUndoCounter].setAttributeBinding("@BackroomPickedQuantity");

		tblUndoClmBd[tblUndoCounter].setSortReqd(true);
		tblUndoClmBd[tblUndoCounter].setFilterReqd(true);
		tblUndoClmBd[tblUndoCounter].setColumnBinding("Available_For_Undo_Pick");
		tblUndoClmBd[tblUndoCounter].setTargetAttributeBinding("ShipmentLine/@BackroomPickedQuantity");
		tblUndoClmBd[tblUndoCounter].setLabelProvider(
			new IYRCTableColumnTextProvider() {

				@Override
	            public String getColumnText(final Element element) {
					return helper.getColumnText(element, "tblClmnavailableQty");
				}

			});
		tblUndoCounter++;
		tblUndobd.setTblClmBindings(tblUndoClmBd);
		tblUndobd.setCellTypes(tblUndoEditors);
		tblUndobd.setKeyNavigationRequired(true);
		tblUndobd.setSortRequired(true);
		// Rows can be sorted, but no sort is applied when the table first loads.
		tblUndobd.setDefaultSort(false);
		tblUndobd.setCopySourceModelAttributes(true);
		tblUndo.setData("YRCTableBindingDefination", tblUndobd);
		helper.setAdditionalTableBindingAttributes(tblUndobd, "tblUndo");

		/*buttons*/

		final YRCButtonBindingData bttnUndoAllbd = new YRCButtonBindingData();
		// The radio-button bindings only carry a name. Their behavior comes from the selection
		// listeners that call the helper.
		bttnUndoAllbd.setName("bttnUndoAll");

		bttnUndoAll.setData("YRCButtonBindingDefination", bttnUndoAllbd);
		helper.setAdditionalButtonBindingAttributes(bttnUndoAllbd, "bttnUndoAll");

		final YRCButtonBindingData bttnUndoShipmentLinesbd = new YRCButtonBindingData();
		bttnUndoShipmentLinesbd.setName("bttnUndoShipmentLines");

		bttnUndoShipmentLines.setData("YRCButtonBindingDefination", bttnUndoShipmentLinesbd);
		helper.setAdditionalButtonBindingAttributes(bttnUndoShipmentLinesbd, "bttnUndoShipmentLines");

		/*labels*/

		final YRCLabelBindingData lblTitle2bd = new YRCLabelBindingData();
		lblTitle2bd.setName("lblTitle2");


		// Labels use the key spelled "YRCLabelBindingDefinition", while buttons, tables and texts
		// use the "Defination" spelling. Each consumer has to match the exact spelling for its
		// widget type.
		lblTitle2.setData("YRCLabelBindingDefinition", lblTitle2bd);
		helper.setAdditionalLabelBindingAttributes(lblTitle2bd, "lblTitle2");

		final YRCLabelBindingData lblRequestedShipmentDatebd = new YRCLabelBindingData();
		lblRequestedShipmentDatebd.setName("lblRequestedShipmentDate");


		lblRequestedShipmentDate.setData("YRCLabelBindingDefinition", lblRequestedShipmentDatebd);
		helper.setAdditionalLabelBindingAttributes(lblRequestedShipmentDatebd, "lblRequestedShipmentDate");

		/*text*/

		final YRCTextBindingData txtRequestedShipmentDatebd = new YRCTextBindingData();
		txtRequestedShipmentDatebd.setName("txtRequestedShipmentDate");

		txtRequestedShipmentDatebd.setSourceBinding("getShipmentDetails_output:/Shipment/@RequestedShipmentDate");

		txtRequestedShipmentDate.setData("YRCTextBindingDefination", txtRequestedShipmentDatebd);
		helper.setAdditionalTextBindingAttributes(txtRequestedShipmentDatebd, "txtRequestedShipmentDate");

		/*labels*/

		final YRCLabelBindingData lblOrderNobd = new YRCLabelBindingData();
		lblOrderNobd.setName("lblOrderNo");


		lblOrderNo.setData("YRCLabelBindingDefinition", lblOrderNobd);
		helper.setAdditionalLabelBindingAttributes(lblOrderNobd, "lblOrderNo");

		/*text*/

		final YRCTextBindingData txtMessagebd = new YRCTextBindingData();
		txtMessagebd.setName("txtMessage");
		// The message text has the "Message" data type and reads @Message from the shipment
		// details output.
		txtMessagebd.setDataType("Message");
		txtMessagebd.setSourceBinding("getShipmentDetails_output:/Shipment/@Message");

		txtMessage.setData("YRCTextBindingDefination", txtMessagebd);
		helper.setAdditionalTextBindingAttributes(txtMessagebd, "txtMessage");







	}


	/**
	 * Does nothing if the behavior finds no control for the name.
	 */
	void enableField( final String ctrlName, final boolean enable ) {
		final Control ctrl = myBehavior.getControl(ctrlName);
		if( null != ctrl ) 
			ctrl.setEnabled(enable);			
	}

	/**
	 * Hides a control and removes it from layout, or does the reverse. A control with no layout
	 * data gets a new GridData first. For layout data that is neither GridData nor RowData, only
	 * visibility changes.
	 */
	void excludeField( final String ctrlName, final boolean exclude ) {
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl == null) return;
		// Excluding always goes ahead. Including is skipped when the behavior reports the control
		// as a hidden extended control. For example, excludeField("x", false) on such a control
		// leaves it untouched.
		if(exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
		
			Object obj = ctrl.getLayoutData();
			if( obj == null ) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
					}
			// Visibility changes before the flag, and both must change together. A visible control
			// left excluded would get no space, and a hidden one left included would leave a gap.
			ctrl.setVisible(!exclude);	
			if (obj instanceof GridData) {
				final GridData dataCtrl = (GridData) obj;
				dataCtrl.exclude = exclude;
			} else if (obj instanceof RowData) {
	              final RowData dataCtrl = (RowData) obj;
	              dataCtrl.exclude = exclude; 
			}
		}
	}

	/**
	 * True shows and false hides. Showing is skipped for a control the
	 * behavior reports as a hidden extended control. Unlike excludeField, layout space is kept.
	 */
	void showField( final String ctrlName, final boolean toShow ) {
		// The control is looked up only when the condition passes. Hiding always goes ahead, and
		// showing is refused for a hidden extended control.
		if( !toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName)) ) {
			final Control ctrl = myBehavior.getControl(ctrlName);
			if( null != ctrl ) 
				ctrl.setVisible(toShow);
		}
	}
	
	/**
	 * Uses reflection so it works with any control that has a public setEditable(boolean). For
	 * example, a Text returns true. A Button has no such method, so NoSuchMethodException is
	 * caught and the result is false. It also returns false for an unknown name or a failed
	 * invoke.
	 */
	boolean setEditable( final String ctrlName, final boolean enable ) {
		final Control ctrl = myBehavior.getControl(ctrlName);
		if( null != ctrl ) {
			try {
				final java.lang.reflect.Method method = 
					ctrl.getClass().getMethod("setEditable", boolean.class);
				if( null == method ) return false;
				method.invoke(ctrl,  new java.lang.Boolean(enable));
				return true;
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return false;
	}
	
	/**
	 * Same reflective pattern for setText(String). Text, Label and Button accept it and return
	 * true. A Table has no such method, so the result is false, as it is for an unknown name.
	 */
	boolean setText( final String ctrlName, final String text ) {
		final Control ctrl = myBehavior.getControl(ctrlName);
		if( null != ctrl ) {
			try {
				final java.lang.reflect.Method method = 
					ctrl.getClass().getMethod("setText", String.class);
				if( null == method ) return false;
				method.invoke(ctrl,  new String(text));
				return true;
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return false;
	}
	

	@Override
	public String getFormId() {

		return YCDUndoPick.FORM_ID;

	}

	@Override
	public String getHelpId() {

		// No help id is provided for this form.
		return null;

	}

	@Override
	public IYRCPanelHolder getPanelHolder() {

		// No panel holder is provided, so callers get null.
		return null;

	}

	@Override
	public Composite getRootPanel() {

		// The composite is its own root panel.
		return this;

	}

	@Override
	public boolean setFocus() {
		
		// Focus is handled by the helper, and its answer is returned as the result.
		return helper.setFocus();

	}
	/**
	 * @return the myBehavior
	 */
	public YCDUndoPickBehavior getBehavior() {
		// Returns null if called before the constructor has finished.
		return myBehavior;
	}
	
	public YCDUndoPickHelper getHelper(){
		// Never null once the constructor's first statement after super has run.
		return helper;
	}

	/**
	 * @return the wizBehavior
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}


	/**
	 * @param wizBehavior the wizBehavior to set
	 */
	public void setWizBehavior(final YRCWizardBehavior wizBehavior) {
		// Stores the reference for getWizardBehavior. This class does not use it otherwise.
		this.wizBehavior = wizBehavior;
	}


}
