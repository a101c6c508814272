/*
 * Builds an SWT wizard page for packing a shipment container. The page has a details panel with
 * container number, SCM, actual weight with a unit combo and tracking number, an item entry row
 * with a lookup button and a last-scanned label, a seven-column table of container contents, and a
 * row with the bttnPrevious, bttnPackContainer and bttnClose buttons. The three-argument
 * constructor creates the helper, builds the widget tree through nested create methods, and
 * attaches a binding-data object to each bound control with setData. Only then does it create the
 * behavior and hand it to the helper. Widget listeners and table label providers do no work
 * themselves; they pass the event or row element, plus the control's name string, to the helper.
 * The package-private callbacks enableField, excludeField, showField, setEditable and setText
 * resolve a control name through the behavior and then change that control.
 */
package com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Acts as its own root panel: getRootPanel returns this, and the whole widget tree hangs directly
 * off this composite.
 */
public class YCDPackContainerWizardPage extends Composite implements IYRCComposite {
	/**
	 * Null until the constructor's last two statements, so getBehavior returns null before then.
	 */
	private YCDPackContainerWizardPageBehavior myBehavior;
	/**
	 * Passed as the form id to both the helper and behavior constructors, and returned by
	 * getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizardpages.YCDPackContainerWizardPage";
	/**
	 * Nothing in this class assigns it except setWizBehavior, so getWizardBehavior returns null
	 * until some caller supplies one.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * Besides the widget listeners, the table's label providers and setFocus call into it, so it
	 * must stay non-null for the page's lifetime.
	 */
	private YCDPackContainerWizardPageHelper helper;
	
	/**
	 * Control fields are package-private and assigned by the create methods during initialize, so
	 * each is null until then. setBindingForComponents dereferences all of them except the table
	 * columns.
	 */
	Text txtContainerNo;
	Text txtContainerSCM;
	Text txtActualWeight;
	Text txtTrackingNo;
	Text txtItemID;
	Button bttnLookup;
	Button bttnPrevious;
	Button bttnPackContainer;
	Button bttnClose;
	TableColumn tblClmnRemoveItem;
	TableColumn tblClmnItemImage;
	TableColumn tblClmnItemDescription;
	TableColumn tblClmnQuantity;
	TableColumn tblClmnUOM;
	/**
	 * These two key columns are created with width 0, so they take no visible space while still
	 * bound to the shipment line key and container details key attributes.
	 */
	TableColumn tblClmnShipmentLinekey;
	TableColumn tblClmnContainerDetailsKey;
	Link lnkTrackingno;
	Label lblContainerDetailsHeader;
	Label lblContainerNo;
	Label lblContainerSCM;
	Label lblActualWeight;
	Label lblTrackingNo;
	Label lblItemID;
	Label lblLastScannedItem;
	/**
	 * A Label, not a Text, despite the prefix. It is tagged with the Text custom type and given
	 * label binding data, so the user cannot edit what it shows.
	 */
	Label txtScannedItem;
	Label lblContainerItems;
	Table tblContainerItems;
	Combo cmbActualWeight;
	
	
	/**
	 * Nesting runs from this to cmpstContainer, which holds the details, item-and-table and
	 * buttons composites in that order. The details composite holds its header and a body split
	 * into criteria and weight. The item-and-table composite holds pnlItem and
	 * cmpstContainerItems, which wraps its own header and the table.
	 */
	Composite cmpstContainer;
	Composite cmpstContainerDetails;
	Composite cmpstContainerDetailsHeader;
	Composite cmpstContainerDetailsBody;
	Composite cmpstContainerCriteria;
	Composite cmpstWeight;
	Composite cmpstContainerDetailsItemandTable;
	Composite pnlItem;
	Composite cmpstContainerItems;
	Composite cmpstContainerItemsHeader;
	Composite cmpstButtons;

	/**
	 * Delegates with a null input, so the helper and the behavior are both constructed with input
	 * null.
	 */
	public YCDPackContainerWizardPage(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The order of steps matters. The helper must exist before initialize, because the listeners
	 * created there call it. Bindings can only be attached after every control exists. The
	 * behavior is created last, so enableField, excludeField, showField, setEditable and setText
	 * must not run until construction finishes, since they dereference myBehavior.
	 */
	public YCDPackContainerWizardPage(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDPackContainerWizardPageHelper(this, FORM_ID, input);
		initialize();
		// Runs after initialize, when every control field is assigned but no binding data is
		// attached yet.
		helper.screenInitialized();
		setBindingForComponents();
		// Runs once every bound control carries its binding object, and still before the behavior
		// exists.
		helper.bindingRegistered();
		myBehavior = new YCDPackContainerWizardPageBehavior(this, FORM_ID, input, helper);
		// The helper receives the behavior only here, after screenInitialized and
		// bindingRegistered have run, so those two calls happen while this page's behavior field
		// is still null.
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		setData("name", "this");
		// One column with no spacing or margins, so cmpstContainer, the only child, can fill the
		// page edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createCmpstContainer();
	}

	/**
	 * Fills the page in both directions and stacks its three children in one column. The order of
	 * the three create calls at the end fixes their top-to-bottom order.
	 */
	private void createCmpstContainer() {
		cmpstContainer = new Composite(this, SWT.NONE);
		cmpstContainer.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstContainer.setData("name", "cmpstContainer");
		GridData cmpstContainerlayoutData = new GridData();
		cmpstContainerlayoutData.horizontalAlignment = SWT.FILL;
		cmpstContainerlayoutData.verticalAlignment = SWT.FILL;
		cmpstContainerlayoutData.grabExcessHorizontalSpace = true;
		cmpstContainerlayoutData.grabExcessVerticalSpace = true;
		cmpstContainer.setLayoutData(cmpstContainerlayoutData);
		cmpstContainer.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstContainerlayout = new GridLayout(1, false);
		cmpstContainer.setLayout(cmpstContainerlayout);
		createCmpstContainerDetails();
		createCmpstContainerDetailsItemandTable();
		createCmpstButtons();
	}

	/**
	 * Margins of 1 and zero spacing leave a one-pixel band around the header and body. Painting of
	 * this composite is handed to the helper under its name.
	 */
	private void createCmpstContainerDetails() {
		cmpstContainerDetails = new Composite(cmpstContainer, SWT.NONE);
		cmpstContainerDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstContainerDetails.setData("name", "cmpstContainerDetails");
		GridData cmpstContainerDetailslayoutData = new GridData();
		cmpstContainerDetailslayoutData.horizontalAlignment = SWT.FILL;
		cmpstContainerDetailslayoutData.verticalAlignment = SWT.CENTER;
		cmpstContainerDetailslayoutData.grabExcessHorizontalSpace = true;
		cmpstContainerDetails.setLayoutData(cmpstContainerDetailslayoutData);
		GridLayout cmpstContainerDetailslayout = new GridLayout(1, false);
		cmpstContainerDetailslayout.horizontalSpacing = 0;
		cmpstContainerDetailslayout.verticalSpacing = 0;
		cmpstContainerDetailslayout.marginHeight = 1;
		cmpstContainerDetailslayout.marginWidth = 1;
		cmpstContainerDetails.setLayout(cmpstContainerDetailslayout);
		cmpstContainerDetails.addPaintListener(new PaintListener() {	
				public void paintControl(PaintEvent e) {
					helper.paintControl(e, "cmpstContainerDetails"); //$NON-NLS-1$
				}
		});
		createCmpstContainerDetailsHeader();
		createCmpstContainerDetailsBody();
	}

	/**
	 * makeColumnsEqualWidth is true, giving two equal columns: criteria, created first, sits on
	 * the left and weight on the right, each half the body width. INHERIT_FORCE makes the child
	 * controls take this composite's background.
	 */
	private void createCmpstContainerDetailsBody() {
		cmpstContainerDetailsBody = new Composite(cmpstContainerDetails, SWT.NONE);
		cmpstContainerDetailsBody.setBackgroundMode(SWT.INHERIT_FORCE);
		cmpstContainerDetailsBody.setData("name", "cmpstContainerDetailsBody");
		GridData cmpstContainerDetailsBodylayoutData = new GridData();
		cmpstContainerDetailsBodylayoutData.horizontalAlignment = SWT.FILL;
		cmpstContainerDetailsBodylayoutData.verticalAlignment = SWT.FILL;
		cmpstContainerDetailsBodylayoutData.grabExcessVerticalSpace = true;
		cmpstContainerDetailsBody.setLayoutData(cmpstContainerDetailsBodylayoutData);
		GridLayout cmpstContainerDetailsBodylayout = new GridLayout(2, true);
		cmpstContainerDetailsBodylayout.horizontalSpacing = 0;
		cmpstContainerDetailsBodylayout.verticalSpacing = 0;
		cmpstContainerDetailsBodylayout.marginHeight = 0;
		cmpstContainerDetailsBodylayout.marginWidth = 0;
		cmpstContainerDetailsBody.setLayout(cmpstContainerDetailsBodylayout);
		createCmpstContainerCriteria();
		createCmpstWeight();
	}

	/**
	 * Three unequal columns. Row one holds the weight label, the weight text and the unit combo.
	 * Row two starts with the tracking label, and the tracking text and the link each span two
	 * columns, but both start excluded, so row two at first shows only the label.
	 */
	private void createCmpstWeight() {
		cmpstWeight = new Composite(cmpstContainerDetailsBody, SWT.NONE);
		cmpstWeight.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstWeight.setData("name", "cmpstWeight");
		GridData cmpstWeightlayoutData = new GridData();
		cmpstWeightlayoutData.horizontalAlignment = SWT.FILL;
		cmpstWeightlayoutData.verticalAlignment = SWT.FILL;
		cmpstWeightlayoutData.grabExcessHorizontalSpace = true;
		cmpstWeightlayoutData.grabExcessVerticalSpace = true;
		cmpstWeight.setLayoutData(cmpstWeightlayoutData);
		GridLayout cmpstWeightlayout = new GridLayout(3, false);
		cmpstWeight.setLayout(cmpstWeightlayout);
		lblActualWeight = new Label(cmpstWeight, SWT.RIGHT);
		GridData lblActualWeightlayoutData = new GridData();
		lblActualWeightlayoutData.horizontalAlignment = SWT.FILL;
		lblActualWeightlayoutData.verticalAlignment = SWT.CENTER;
		lblActualWeightlayoutData.grabExcessVerticalSpace = true;
		lblActualWeightlayoutData.verticalIndent = 2;
		lblActualWeight.setLayoutData(lblActualWeightlayoutData);
		lblActualWeight.setData("yrc:customType", "Label");
		lblActualWeight.setText("Actual_Weight");
		txtActualWeight = new Text(cmpstWeight, SWT.BORDER);
		GridData txtActualWeightlayoutData = new GridData();
		txtActualWeightlayoutData.horizontalAlignment = SWT.CENTER;
		txtActualWeightlayoutData.verticalAlignment = SWT.FILL;
		txtActualWeightlayoutData.grabExcessVerticalSpace = true;
		// widthHint sets the preferred width to 40 pixels, and CENTER alignment keeps it at that
		// width inside a wider column instead of stretching.
		txtActualWeightlayoutData.widthHint = 40;
		txtActualWeight.setLayoutData(txtActualWeightlayoutData);
		txtActualWeight.setData("yrc:customType", "Text");
		// Only loss of focus is forwarded; the helper gets the event and the name txtActualWeight.
		FocusAdapter txtActualWeightFocusAdapter = new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					helper.focusLost(e, "txtActualWeight"); //$NON-NLS-1$
				}
			};
		txtActualWeight.addFocusListener(txtActualWeightFocusAdapter);
		// READ_ONLY lets the user pick an entry but not type one. The entries come from the list
		// binding set in setBindingForComponents.
		cmbActualWeight = new Combo(cmpstWeight, SWT.READ_ONLY);
		GridData cmbActualWeightlayoutData = new GridData();
		cmbActualWeightlayoutData.horizontalAlignment = SWT.CENTER;
		cmbActualWeightlayoutData.horizontalIndent = 3;
		cmbActualWeightlayoutData.verticalAlignment = SWT.CENTER;
		cmbActualWeight.setLayoutData(cmbActualWeightlayoutData);
		cmbActualWeight.setData("yrc:customType", "Combo");
		lblTrackingNo = new Label(cmpstWeight, SWT.RIGHT);
		GridData lblTrackingNolayoutData = new GridData();
		lblTrackingNolayoutData.verticalAlignment = SWT.CENTER;
		lblTrackingNolayoutData.grabExcessVerticalSpace = true;
		lblTrackingNo.setLayoutData(lblTrackingNolayoutData);
		lblTrackingNo.setData("yrc:customType", "Label");
		lblTrackingNo.setText("Tracking_No");
		txtTrackingNo = new Text(cmpstWeight, SWT.BORDER);
		GridData txtTrackingNolayoutData = new GridData();
		txtTrackingNolayoutData.horizontalAlignment = SWT.FILL;
		txtTrackingNolayoutData.verticalAlignment = SWT.FILL;
		txtTrackingNolayoutData.grabExcessVerticalSpace = true;
		txtTrackingNolayoutData.horizontalSpan = 2;
		// exclude keeps GridLayout from positioning or sizing this control until excludeField
		// includes it again.
		txtTrackingNolayoutData.exclude = true;
		txtTrackingNo.setLayoutData(txtTrackingNolayoutData);
		txtTrackingNo.setData("yrc:customType", "Text");
		FocusAdapter txtTrackingNoFocusAdapter = new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					helper.focusLost(e, "txtTrackingNo"); //$NON-NLS-1$
				}
			};
		txtTrackingNo.addFocusListener(txtTrackingNoFocusAdapter);
		lnkTrackingno = new Link(cmpstWeight, SWT.WRAP);
		GridData lnkTrackingnolayoutData = new GridData();
		lnkTrackingnolayoutData.verticalAlignment = SWT.CENTER;
		lnkTrackingnolayoutData.horizontalSpan = 2;
		lnkTrackingnolayoutData.exclude = true;
		lnkTrackingno.setLayoutData(lnkTrackingnolayoutData);
		lnkTrackingno.setData("yrc:customType", "Link");
		// GridData.exclude only drops the control from the layout; setVisible(false) is what hides
		// it. excludeField changes both together.
		lnkTrackingno.setVisible(false);
		SelectionListener lnkTrackingnoSelectionListener = new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					helper.widgetSelected(e, "lnkTrackingno"); //$NON-NLS-1$
				}
				// Default selection is ignored, so only widgetSelected reaches the helper.
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			};
		lnkTrackingno.addSelectionListener(lnkTrackingnoSelectionListener);
		// The same listener object is also stored under the yrc:validationSet data key, as is done
		// for the button listeners below.
		lnkTrackingno.setData("yrc:validationSet", lnkTrackingnoSelectionListener);
	}

	private void createCmpstContainerCriteria() {
		cmpstContainerCriteria = new Composite(cmpstContainerDetailsBody, SWT.NONE);
		cmpstContainerCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstContainerCriteria.setData("name", "cmpstContainerCriteria");
		GridData cmpstContainerCriterialayoutData = new GridData();
		cmpstContainerCriterialayoutData.horizontalAlignment = SWT.FILL;
		cmpstContainerCriterialayoutData.verticalAlignment = SWT.FILL;
		cmpstContainerCriterialayoutData.grabExcessVerticalSpace = true;
		cmpstContainerCriteria.setLayoutData(cmpstContainerCriterialayoutData);
		// Two equal-width columns pair each label with its value: container number in row one and
		// SCM in row two. The verticalIndent of 6 on row two, against 3 on row one, sets the
		// second row further down.
		GridLayout cmpstContainerCriterialayout = new GridLayout(2, true);
		cmpstContainerCriteria.setLayout(cmpstContainerCriterialayout);
		lblContainerNo = new Label(cmpstContainerCriteria, SWT.LEFT);
		GridData lblContainerNolayoutData = new GridData();
		lblContainerNolayoutData.verticalAlignment = SWT.CENTER;
		lblContainerNolayoutData.verticalIndent = 3;
		lblContainerNo.setLayoutData(lblContainerNolayoutData);
		lblContainerNo.setData("yrc:customType", "Label");
		lblContainerNo.setText("Container_No");
		// READ_ONLY and created without SWT.BORDER, so the number is shown but cannot be typed
		// over.
		txtContainerNo = new Text(cmpstContainerCriteria, SWT.READ_ONLY);
		GridData txtContainerNolayoutData = new GridData();
		txtContainerNolayoutData.verticalAlignment = SWT.CENTER;
		txtContainerNolayoutData.verticalIndent = 3;
		txtContainerNo.setLayoutData(txtContainerNolayoutData);
		txtContainerNo.setData("yrc:customType", "Text");
		lblContainerSCM = new Label(cmpstContainerCriteria, SWT.LEFT);
		GridData lblContainerSCMlayoutData = new GridData();
		lblContainerSCMlayoutData.verticalAlignment = SWT.CENTER;
		lblContainerSCMlayoutData.verticalIndent = 6;
		lblContainerSCM.setLayoutData(lblContainerSCMlayoutData);
		lblContainerSCM.setData("yrc:customType", "Label");
		lblContainerSCM.setText("Container_SCM");
		txtContainerSCM = new Text(cmpstContainerCriteria, SWT.WRAP | SWT.READ_ONLY);
		GridData txtContainerSCMlayoutData = new GridData();
		txtContainerSCMlayoutData.verticalAlignment = SWT.CENTER;
		txtContainerSCMlayoutData.verticalIndent = 6;
		txtContainerSCM.setLayoutData(txtContainerSCMlayoutData);
		txtContainerSCM.setData("yrc:customType", "Text");
	}

	/**
	 * A header strip with margins of 2 around one label. Both the strip and its label carry the
	 * PanelHeader custom type, and painting of the strip goes to the helper.
	 */
	private void createCmpstContainerDetailsHeader() {
		cmpstContainerDetailsHeader = new Composite(cmpstContainerDetails, SWT.NONE);
		cmpstContainerDetailsHeader.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstContainerDetailsHeader.setData("name", "cmpstContainerDetailsHeader");
		GridData cmpstContainerDetailsHeaderlayoutData = new GridData();
		cmpstContainerDetailsHeaderlayoutData.horizontalAlignment = SWT.FILL;
		cmpstContainerDetailsHeaderlayoutData.verticalAlignment = SWT.CENTER;
		cmpstContainerDetailsHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstContainerDetailsHeaderlayoutData.grabExcessVerticalSpace = true;
		cmpstContainerDetailsHeader.setLayoutData(cmpstContainerDetailsHeaderlayoutData);
		cmpstContainerDetailsHeader.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstContainerDetailsHeaderlayout = new GridLayout(1, false);
		cmpstContainerDetailsHeaderlayout.horizontalSpacing = 0;
		cmpstContainerDetailsHeaderlayout.verticalSpacing = 0;
		cmpstContainerDetailsHeaderlayout.marginHeight = 2;
		cmpstContainerDetailsHeaderlayout.marginWidth = 2;
		cmpstContainerDetailsHeader.setLayout(cmpstContainerDetailsHeaderlayout);
		cmpstContainerDetailsHeader.addPaintListener(new PaintListener() {	
				public void paintControl(PaintEvent e) {
					helper.paintControl(e, "cmpstContainerDetailsHeader"); //$NON-NLS-1$
				}
		});
		lblContainerDetailsHeader = new Label(cmpstContainerDetailsHeader, SWT.LEFT);
		GridData lblContainerDetailsHeaderlayoutData = new GridData();
		lblContainerDetailsHeaderlayoutData.verticalAlignment = SWT.CENTER;
		lblContainerDetailsHeader.setLayoutData(lblContainerDetailsHeaderlayoutData);
		lblContainerDetailsHeader.setData("yrc:customType", "PanelHeader");
		lblContainerDetailsHeader.setText("Container_Details");
	}

	/**
	 * Four columns in a single row: Previous takes column one, Pack Container column two, and
	 * Close spans columns three and four. That gives 1 + 1 + 2 = 4, so nothing wraps to a second
	 * row.
	 */
	private void createCmpstButtons() {
		cmpstButtons = new Composite(cmpstContainer, SWT.NONE);
		cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtons.setData("name", "cmpstButtons");
		GridData cmpstButtonslayoutData = new GridData();
		cmpstButtonslayoutData.horizontalAlignment = SWT.FILL;
		cmpstButtonslayoutData.verticalAlignment = SWT.CENTER;
		cmpstButtonslayoutData.grabExcessHorizontalSpace = true;
		cmpstButtons.setLayoutData(cmpstButtonslayoutData);
		cmpstButtons.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstButtonslayout = new GridLayout(4, false);
		cmpstButtons.setLayout(cmpstButtonslayout);
		// Unlike the other three buttons, Previous gets no selection listener here. Its only link
		// to an action is the action id in its button binding.
		bttnPrevious = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnPreviouslayoutData = new GridData();
		bttnPreviouslayoutData.horizontalAlignment =  SWT.END;
		bttnPreviouslayoutData.verticalAlignment = SWT.CENTER;
		bttnPrevious.setLayoutData(bttnPreviouslayoutData);
		bttnPrevious.setData("yrc:customType", "Button");
		bttnPrevious.setText("Previous_Btn");
		bttnPackContainer = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnPackContainerlayoutData = new GridData();
		bttnPackContainerlayoutData.horizontalAlignment =  SWT.END;
		bttnPackContainerlayoutData.verticalAlignment = SWT.CENTER;
		// Only this column grabs excess width, so any extra space widens column two. With END
		// alignment, Pack Container sits at that column's right edge beside Close, while Previous
		// stays at the left.
		bttnPackContainerlayoutData.grabExcessHorizontalSpace = true;
		bttnPackContainer.setLayoutData(bttnPackContainerlayoutData);
		bttnPackContainer.setData("yrc:customType", "Button");
		bttnPackContainer.setText("Button_Pack_Container");
		SelectionListener bttnPackContainerSelectionListener = new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					helper.widgetSelected(e, "bttnPackContainer"); //$NON-NLS-1$
				}
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			};
		bttnPackContainer.addSelectionListener(bttnPackContainerSelectionListener);
		bttnPackContainer.setData("yrc:validationSet", bttnPackContainerSelectionListener);
		bttnClose = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment =  SWT.END;
		bttnCloselayoutData.verticalAlignment = SWT.CENTER;
		bttnCloselayoutData.horizontalSpan = 2;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setData("yrc:customType", "Button");
		bttnClose.setText("Btn_Close");
		SelectionListener bttnCloseSelectionListener = new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					helper.widgetSelected(e, "bttnClose"); //$NON-NLS-1$
				}
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			};
		bttnClose.addSelectionListener(bttnCloseSelectionListener);
		bttnClose.setData("yrc:validationSet", bttnCloseSelectionListener);
	}

	/**
	 * No margins, and verticalIndent 4 leaves a small gap below the details panel. The entry row
	 * sits above the items panel in one column.
	 */
	private void createCmpstContainerDetailsItemandTable() {
		cmpstContainerDetailsItemandTable = new Composite(cmpstContainer, SWT.NONE);
		cmpstContainerDetailsItemandTable.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstContainerDetailsItemandTable.setData("name", "cmpstContainerDetailsItemandTable");
		GridData cmpstContainerDetailsItemandTablelayoutData = new GridData();
		cmpstContainerDetailsItemandTablelayoutData.horizontalAlignment = SWT.FILL;
		cmpstContainerDetailsItemandTablelayoutData.verticalAlignment = SWT.FILL;
		cmpstContainerDetailsItemandTablelayoutData.grabExcessHorizontalSpace = true;
		cmpstContainerDetailsItemandTablelayoutData.grabExcessVerticalSpace = true;
		cmpstContainerDetailsItemandTablelayoutData.verticalIndent = 4;
		cmpstContainerDetailsItemandTable.setLayoutData(cmpstContainerDetailsItemandTablelayoutData);
		GridLayout cmpstContainerDetailsItemandTablelayout = new GridLayout(1, false);
		cmpstContainerDetailsItemandTablelayout.marginHeight = 0;
		cmpstContainerDetailsItemandTablelayout.marginWidth = 0;
		cmpstContainerDetailsItemandTable.setLayout(cmpstContainerDetailsItemandTablelayout);
		createPnlItem();
		createCmpstContainerItems();
	}

	/**
	 * Six columns but only five children. The Item ID label, its text, the lookup button, the
	 * last-scanned caption and the last-scanned value all sit on one row, and the sixth column
	 * stays empty.
	 */
	private void createPnlItem() {
		pnlItem = new Composite(cmpstContainerDetailsItemandTable, SWT.NONE);
		pnlItem.setBackgroundMode(SWT.INHERIT_NONE);
		pnlItem.setData("name", "pnlItem");
		GridData pnlItemlayoutData = new GridData();
		pnlItemlayoutData.horizontalAlignment = SWT.FILL;
		pnlItemlayoutData.verticalAlignment = SWT.CENTER;
		pnlItemlayoutData.grabExcessHorizontalSpace = true;
		pnlItem.setLayoutData(pnlItemlayoutData);
		GridLayout pnlItemlayout = new GridLayout(6, false);
		pnlItemlayout.horizontalSpacing = 0;
		pnlItemlayout.verticalSpacing = 0;
		pnlItemlayout.marginHeight = 4;
		pnlItemlayout.marginWidth = 4;
		pnlItem.setLayout(pnlItemlayout);
		lblItemID = new Label(pnlItem, SWT.LEFT);
		GridData lblItemIDlayoutData = new GridData();
		lblItemIDlayoutData.verticalAlignment = SWT.CENTER;
		lblItemID.setLayoutData(lblItemIDlayoutData);
		lblItemID.setData("yrc:customType", "Label");
		lblItemID.setText("Item_ID");
		txtItemID = new Text(pnlItem, SWT.BORDER);
		GridData txtItemIDlayoutData = new GridData();
		txtItemIDlayoutData.horizontalIndent = 4;
		txtItemIDlayoutData.verticalAlignment = SWT.CENTER;
		txtItemID.setLayoutData(txtItemIDlayoutData);
		txtItemID.setData("yrc:customType", "Text");
		FocusAdapter txtItemIDFocusAdapter = new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					helper.focusLost(e, "txtItemID"); //$NON-NLS-1$
				}
			};
		txtItemID.addFocusListener(txtItemIDFocusAdapter);
		// Every key release is forwarded to the helper, in addition to focus loss, so the helper
		// sees the text while it is being entered, not only when the field is left.
		txtItemID.addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent e) {
						helper.keyReleased(e, "txtItemID"); //$NON-NLS-1$
					}
				});
		// Created with SWT.LEFT and given only an image; widthHint 25 keeps the button narrow next
		// to the text field.
		bttnLookup = new Button(pnlItem, SWT.LEFT);
		bttnLookup.setImage(YRCPlatformUI.getImage("Lookup"));
		GridData bttnLookuplayoutData = new GridData();
		bttnLookuplayoutData.horizontalIndent = 4;
		bttnLookuplayoutData.verticalAlignment = SWT.CENTER;
		bttnLookuplayoutData.widthHint = 25;
		bttnLookup.setLayoutData(bttnLookuplayoutData);
		SelectionListener bttnLookupSelectionListener = new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					helper.widgetSelected(e, "bttnLookup"); //$NON-NLS-1$
				}
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			};
		bttnLookup.addSelectionListener(bttnLookupSelectionListener);
		bttnLookup.setData("yrc:validationSet", bttnLookupSelectionListener);
		lblLastScannedItem = new Label(pnlItem, SWT.LEFT);
		GridData lblLastScannedItemlayoutData = new GridData();
		lblLastScannedItemlayoutData.horizontalAlignment = SWT.END;
		lblLastScannedItemlayoutData.horizontalIndent = 12;
		lblLastScannedItemlayoutData.verticalAlignment = SWT.CENTER;
		lblLastScannedItem.setLayoutData(lblLastScannedItemlayoutData);
		lblLastScannedItem.setData("yrc:customType", "Label");
		lblLastScannedItem.setText("Last_Scanned_Item");
		txtScannedItem = new Label(pnlItem, SWT.LEFT);
		GridData txtScannedItemlayoutData = new GridData();
		txtScannedItemlayoutData.horizontalAlignment = SWT.END;
		txtScannedItemlayoutData.horizontalIndent = 8;
		txtScannedItemlayoutData.verticalAlignment = SWT.CENTER;
		txtScannedItem.setLayoutData(txtScannedItemlayoutData);
		txtScannedItem.setData("yrc:customType", "Text");
	}

	/**
	 * Spacing and margins of 1 leave one-pixel gaps around the header and the table, and the
	 * helper paints this composite.
	 */
	private void createCmpstContainerItems() {
		cmpstContainerItems = new Composite(cmpstContainerDetailsItemandTable, SWT.NONE);
		cmpstContainerItems.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstContainerItems.setData("name", "cmpstContainerItems");
		GridData cmpstContainerItemslayoutData = new GridData();
		cmpstContainerItemslayoutData.horizontalAlignment = SWT.FILL;
		cmpstContainerItemslayoutData.verticalAlignment = SWT.FILL;
		cmpstContainerItemslayoutData.grabExcessHorizontalSpace = true;
		cmpstContainerItemslayoutData.grabExcessVerticalSpace = true;
		cmpstContainerItems.setLayoutData(cmpstContainerItemslayoutData);
		GridLayout cmpstContainerItemslayout = new GridLayout(1, false);
		cmpstContainerItemslayout.horizontalSpacing = 1;
		cmpstContainerItemslayout.verticalSpacing = 1;
		cmpstContainerItemslayout.marginHeight = 1;
		cmpstContainerItemslayout.marginWidth = 1;
		cmpstContainerItems.setLayout(cmpstContainerItemslayout);
		cmpstContainerItems.addPaintListener(new PaintListener() {	
				public void paintControl(PaintEvent e) {
					helper.paintControl(e, "cmpstContainerItems"); //$NON-NLS-1$
				}
		});
		createCmpstContainerItemsHeader();
		createTblContainerItems();
	}

	/**
	 * FULL_SELECTION highlights the whole row. The table, its composite and the item-and-table
	 * composite all grab vertical space, so the table takes whatever height the details and button
	 * rows leave.
	 */
	private void createTblContainerItems() {
		tblContainerItems = new Table(cmpstContainerItems, SWT.FULL_SELECTION | SWT.BORDER);
		tblContainerItems.setHeaderVisible(true);
		tblContainerItems.setLinesVisible(true);
		tblContainerItems.setData("name", "tblContainerItems");
		GridData tblContainerItemslayoutData = new GridData();
		tblContainerItemslayoutData.horizontalAlignment = SWT.FILL;
		tblContainerItemslayoutData.verticalAlignment = SWT.FILL;
		tblContainerItemslayoutData.grabExcessHorizontalSpace = true;
		tblContainerItemslayoutData.grabExcessVerticalSpace = true;
		tblContainerItems.setLayoutData(tblContainerItemslayoutData);
		FocusAdapter tblContainerItemsFocusAdapter = new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					helper.focusLost(e, "tblContainerItems"); //$NON-NLS-1$
				}
			};
		tblContainerItems.addFocusListener(tblContainerItemsFocusAdapter);
		// Columns are created in the same order as the binding slots in setBindingForComponents,
		// index 0 to 6: remove item, image, description, quantity, UOM, shipment line key and
		// container details key.
		tblClmnRemoveItem = new TableColumn(tblContainerItems, SWT.CENTER);
		tblClmnRemoveItem.setWidth(36);
		tblClmnRemoveItem.setResizable(false);
		tblClmnRemoveItem.setMoveable(true);
		tblClmnItemImage = new TableColumn(tblContainerItems, SWT.CENTER);
		tblClmnItemImage.setWidth(50);
		tblClmnItemImage.setResizable(false);
		tblClmnItemImage.setMoveable(true);
		tblClmnItemDescription = new TableColumn(tblContainerItems, SWT.LEFT);
		tblClmnItemDescription.setWidth(340);
		tblClmnItemDescription.setResizable(true);
		tblClmnItemDescription.setMoveable(false);
		tblClmnQuantity = new TableColumn(tblContainerItems, SWT.RIGHT);
		tblClmnQuantity.setWidth(70);
		tblClmnQuantity.setResizable(true);
		tblClmnQuantity.setMoveable(false);
		tblClmnUOM = new TableColumn(tblContainerItems, SWT.LEFT);
		tblClmnUOM.setWidth(50);
		tblClmnUOM.setResizable(true);
		tblClmnUOM.setMoveable(false);
		tblClmnShipmentLinekey = new TableColumn(tblContainerItems, SWT.CENTER);
		// Width 0 and not resizable, so the user cannot drag this column open.
		tblClmnShipmentLinekey.setWidth(0);
		tblClmnShipmentLinekey.setResizable(false);
		tblClmnShipmentLinekey.setMoveable(true);
		tblClmnContainerDetailsKey = new TableColumn(tblContainerItems, SWT.LEFT);
		tblClmnContainerDetailsKey.setWidth(0);
		tblClmnContainerDetailsKey.setResizable(true);
		tblClmnContainerDetailsKey.setMoveable(false);
	}

	/**
	 * Same pattern as the details header: margins of 2, one label, the PanelHeader custom type,
	 * and painting delegated to the helper.
	 */
	private void createCmpstContainerItemsHeader() {
		cmpstContainerItemsHeader = new Composite(cmpstContainerItems, SWT.NONE);
		cmpstContainerItemsHeader.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstContainerItemsHeader.setData("name", "cmpstContainerItemsHeader");
		GridData cmpstContainerItemsHeaderlayoutData = new GridData();
		cmpstContainerItemsHeaderlayoutData.horizontalAlignment = SWT.FILL;
		cmpstContainerItemsHeaderlayoutData.verticalAlignment = SWT.CENTER;
		cmpstContainerItemsHeader.setLayoutData(cmpstContainerItemsHeaderlayoutData);
		cmpstContainerItemsHeader.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstContainerItemsHeaderlayout = new GridLayout(1, false);
		cmpstContainerItemsHeaderlayout.horizontalSpacing = 0;
		cmpstContainerItemsHeaderlayout.verticalSpacing = 0;
		cmpstContainerItemsHeaderlayout.marginHeight = 2;
		cmpstContainerItemsHeaderlayout.marginWidth = 2;
		cmpstContainerItemsHeader.setLayout(cmpstContainerItemsHeaderlayout);
		cmpstContainerItemsHeader.addPaintListener(new PaintListener() {	
				public void paintControl(PaintEvent e) {
					helper.paintControl(e, "cmpstContainerItemsHeader"); //$NON-NLS-1$
				}
		});
		lblContainerItems = new Label(cmpstContainerItemsHeader, SWT.LEFT);
		GridData lblContainerItemslayoutData = new GridData();
		lblContainerItemslayoutData.verticalAlignment = SWT.CENTER;
		lblContainerItems.setLayoutData(lblContainerItemslayoutData);
		lblContainerItems.setData("yrc:customType", "PanelHeader");
		lblContainerItems.setText("Container_Items");
	}

	/**
	 * Builds one binding object per bound control, stores it on the control under a key for its
	 * kind, then lets the helper add attributes by control name. Labels use the key
	 * YRCLabelBindingDefinition, while texts, the combo, the link, buttons and the table use keys
	 * spelled with Defination. Calling it again replaces each stored binding with a new object.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblActualWeightbd = new YRCLabelBindingData();
		lblActualWeightbd.setName("lblActualWeight");
		lblActualWeight.setData("YRCLabelBindingDefinition", lblActualWeightbd);
		helper.setAdditionalLabelBindingAttributes(lblActualWeightbd, "lblActualWeight");
		YRCTextBindingData txtActualWeightbd = new YRCTextBindingData();
		txtActualWeightbd.setName("txtActualWeight");
		// Reads the weight from the Container source path and targets the packShipment_input
		// container; the binding is mandatory and typed as Quantity.
		txtActualWeightbd.setTargetBinding("packShipment_input:/Shipment/Containers/Container/@ActualWeight");
		txtActualWeightbd.setDataType("Quantity");
		txtActualWeightbd.setMandatory(true);
		txtActualWeightbd.setSourceBinding("Container/@ActualWeight");
		txtActualWeight.setData("YRCTextBindingDefination", txtActualWeightbd);
		helper.setAdditionalTextBindingAttributes(txtActualWeightbd, "txtActualWeight");
		YRCComboBindingData cmbActualWeightbd = new YRCComboBindingData();
		cmbActualWeightbd.setName("cmbActualWeight");
		// Source and target carry the weight unit code. Choices come from the Uom elements named
		// by the list binding, with the Uom attribute as code and UomDescription as description.
		cmbActualWeightbd.setSourceBinding("Container:/Container/@ActualWeightUOM");
		cmbActualWeightbd.setTargetBinding("packShipment_input:/Shipment/Containers/Container/@ActualWeightUOM");
		cmbActualWeightbd.setCodeBinding("Uom");
		cmbActualWeightbd.setListBinding("actualWeightUom:UomList/Uom");
		cmbActualWeightbd.setDescriptionBinding("UomDescription");
		cmbActualWeightbd.setMandatory(true);
		cmbActualWeightbd.setLocalized(true);
		cmbActualWeight.setData("YRCComboBindingDefination", cmbActualWeightbd);
		helper.setAdditionalComboBindingAttributes(cmbActualWeightbd, "cmbActualWeight");
		YRCLabelBindingData lblTrackingNobd = new YRCLabelBindingData();
		lblTrackingNobd.setName("lblTrackingNo");
		lblTrackingNo.setData("YRCLabelBindingDefinition", lblTrackingNobd);
		helper.setAdditionalLabelBindingAttributes(lblTrackingNobd, "lblTrackingNo");
		YRCTextBindingData txtTrackingNobd = new YRCTextBindingData();
		txtTrackingNobd.setName("txtTrackingNo");
		// Has a target and a source like the weight field, but sets no data type and no mandatory
		// flag.
		txtTrackingNobd.setTargetBinding("packShipment_input:/Shipment/Containers/Container/@TrackingNo");
		txtTrackingNobd.setSourceBinding("Container/@TrackingNo");
		txtTrackingNo.setData("YRCTextBindingDefination", txtTrackingNobd);
		helper.setAdditionalTextBindingAttributes(txtTrackingNobd, "txtTrackingNo");
		YRCLinkBindingData lnkTrackingnobd = new YRCLinkBindingData();
		lnkTrackingnobd.setName("lnkTrackingno");
		// Reads the same TrackingNo attribute as txtTrackingNo but sets no target binding.
		lnkTrackingnobd.setSourceBinding("Container/@TrackingNo");
		lnkTrackingno.setData("YRCLinkBindingDefination", lnkTrackingnobd);
		helper.setAdditionalLinkBindingAttributes(lnkTrackingnobd, "lnkTrackingno");
		YRCLabelBindingData lblContainerNobd = new YRCLabelBindingData();
		lblContainerNobd.setName("lblContainerNo");
		lblContainerNo.setData("YRCLabelBindingDefinition", lblContainerNobd);
		helper.setAdditionalLabelBindingAttributes(lblContainerNobd, "lblContainerNo");
		YRCTextBindingData txtContainerNobd = new YRCTextBindingData();
		txtContainerNobd.setName("txtContainerNo");
		txtContainerNobd.setTargetBinding("packShipment_input:/Shipment/Containers/Container/@ContainerNo");
		txtContainerNobd.setSourceBinding("Container:Container/@ContainerNo");
		txtContainerNo.setData("YRCTextBindingDefination", txtContainerNobd);
		helper.setAdditionalTextBindingAttributes(txtContainerNobd, "txtContainerNo");
		YRCLabelBindingData lblContainerSCMbd = new YRCLabelBindingData();
		lblContainerSCMbd.setName("lblContainerSCM");
		lblContainerSCM.setData("YRCLabelBindingDefinition", lblContainerSCMbd);
		helper.setAdditionalLabelBindingAttributes(lblContainerSCMbd, "lblContainerSCM");
		YRCTextBindingData txtContainerSCMbd = new YRCTextBindingData();
		txtContainerSCMbd.setName("txtContainerSCM");
		txtContainerSCMbd.setTargetBinding("packShipment_input:/Shipment/Containers/Container/@ContainerScm");
		txtContainerSCMbd.setSourceBinding("Container:Container/@ContainerScm");
		txtContainerSCM.setData("YRCTextBindingDefination", txtContainerSCMbd);
		helper.setAdditionalTextBindingAttributes(txtContainerSCMbd, "txtContainerSCM");
		YRCLabelBindingData lblContainerDetailsHeaderbd = new YRCLabelBindingData();
		lblContainerDetailsHeaderbd.setName("lblContainerDetailsHeader");
		lblContainerDetailsHeader.setData("YRCLabelBindingDefinition", lblContainerDetailsHeaderbd);
		helper.setAdditionalLabelBindingAttributes(lblContainerDetailsHeaderbd, "lblContainerDetailsHeader");
		// Each button binding enables the action handler and names an action class by id, and each
		// of the four buttons names a different id.
		YRCButtonBindingData bttnPreviousbd = new YRCButtonBindingData();
		bttnPreviousbd.setName("bttnPrevious");
		bttnPreviousbd.setActionHandlerEnabled(true);
		bttnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDPackContainerWizardPagePreviousAction");
		bttnPrevious.setData("YRCButtonBindingDefination", bttnPreviousbd);
		helper.setAdditionalButtonBindingAttributes(bttnPreviousbd, "bttnPrevious");
		YRCButtonBindingData bttnPackContainerbd = new YRCButtonBindingData();
		bttnPackContainerbd.setName("bttnPackContainer");
		bttnPackContainerbd.setActionHandlerEnabled(true);
		bttnPackContainerbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDPackContainerAction");
		bttnPackContainer.setData("YRCButtonBindingDefination", bttnPackContainerbd);
		helper.setAdditionalButtonBindingAttributes(bttnPackContainerbd, "bttnPackContainer");
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDPackContainerWizardpageCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");
		YRCLabelBindingData lblItemIDbd = new YRCLabelBindingData();
		lblItemIDbd.setName("lblItemID");
		lblItemID.setData("YRCLabelBindingDefinition", lblItemIDbd);
		helper.setAdditionalLabelBindingAttributes(lblItemIDbd, "lblItemID");
		YRCTextBindingData txtItemIDbd = new YRCTextBindingData();
		txtItemIDbd.setName("txtItemID");
		// Only a target binding, and it points into translateBarCode_input, while the container
		// fields all target packShipment_input.
		txtItemIDbd.setTargetBinding("translateBarCode_input:Item/BarCode/@BarCodeData");
		txtItemID.setData("YRCTextBindingDefination", txtItemIDbd);
		helper.setAdditionalTextBindingAttributes(txtItemIDbd, "txtItemID");
		YRCButtonBindingData bttnLookupbd = new YRCButtonBindingData();
		bttnLookupbd.setName("bttnLookup");
		bttnLookupbd.setActionHandlerEnabled(true);
		bttnLookupbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDItemsLookupAction");
		bttnLookup.setData("YRCButtonBindingDefination", bttnLookupbd);
		helper.setAdditionalButtonBindingAttributes(bttnLookupbd, "bttnLookup");
		YRCLabelBindingData lblLastScannedItembd = new YRCLabelBindingData();
		lblLastScannedItembd.setName("lblLastScannedItem");
		lblLastScannedItem.setData("YRCLabelBindingDefinition", lblLastScannedItembd);
		helper.setAdditionalLabelBindingAttributes(lblLastScannedItembd, "lblLastScannedItem");
		YRCLabelBindingData txtScannedItembd = new YRCLabelBindingData();
		txtScannedItembd.setName("txtScannedItem");
		txtScannedItem.setData("YRCLabelBindingDefinition", txtScannedItembd);
		helper.setAdditionalLabelBindingAttributes(txtScannedItembd, "txtScannedItem");
		// Rows are bound to the ContainerDetail elements named by the source path, and the target
		// names the ContainerDetails element of packShipment_input.
		YRCTableBindingData tblContainerItemsbd = new YRCTableBindingData();
		tblContainerItemsbd.setName("tblContainerItems");
		tblContainerItemsbd.setSourceBinding("Container:Container/ContainerDetails/ContainerDetail");
		tblContainerItemsbd.setTargetBinding("packShipment_input:/Shipment/Containers/Container/ContainerDetails/");
		// Both arrays hold seven entries, one per column in creation order. Adding a column means
		// raising both sizes; otherwise the eighth assignment throws
		// ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] tblContainerItemsClmBd = new YRCTblClmBindingData[7];
		// Only one slot ever gets an editor name; every other entry stays null.
		String[] tblContainerItemsEditors = new String[7];
		// The counter gives each column its array slot: 0 remove item, 1 image, 2 description, 3
		// quantity, 4 UOM, 5 shipment line key and 6 container details key. It ends at 7.
		int tblContainerItemsCounter = 0;
		tblContainerItemsClmBd[tblContainerItemsCounter] = new YRCTblClmBindingData();
		tblContainerItemsClmBd[tblContainerItemsCounter].setName("tblClmnRemoveItem");
		tblContainerItemsClmBd[tblContainerItemsCounter].setAttributeBinding("@canRemoveItem");
		tblContainerItemsClmBd[tblContainerItemsCounter].setIgnoreText(true);
		tblContainerItemsClmBd[tblContainerItemsCounter].setLinkReqd(true);
		tblContainerItemsClmBd[tblContainerItemsCounter].setFilterReqd(true);
		tblContainerItemsCounter++;
		tblContainerItemsClmBd[tblContainerItemsCounter] = new YRCTblClmBindingData();
		tblContainerItemsClmBd[tblContainerItemsCounter].setName("tblClmnItemImage");
		tblContainerItemsClmBd[tblContainerItemsCounter].setAttributeBinding("/ShipmentLine/OrderLine/Item/@ItemID");
		tblContainerItemsClmBd[tblContainerItemsCounter].setIgnoreText(true);
		tblContainerItemsClmBd[tblContainerItemsCounter].setFilterReqd(true);
		tblContainerItemsClmBd[tblContainerItemsCounter].setServerImageConfiguration("IMAGE_SMALL");
		tblContainerItemsCounter++;
		tblContainerItemsClmBd[tblContainerItemsCounter] = new YRCTblClmBindingData();
		tblContainerItemsClmBd[tblContainerItemsCounter].setName("tblClmnItemDescription");
		tblContainerItemsClmBd[tblContainerItemsCounter].setAttributeBinding("@ItemID");
		tblContainerItemsClmBd[tblContainerItemsCounter].setSortReqd(true);
		tblContainerItemsClmBd[tblContainerItemsCounter].setFilterReqd(true);
		tblContainerItemsClmBd[tblContainerItemsCounter].setColumnBinding("Item");
		// Display text for the description column is computed by the helper from the row element,
		// keyed by the column name.
		tblContainerItemsClmBd[tblContainerItemsCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnItemDescription");
			}
		});
		tblContainerItemsCounter++;
		tblContainerItemsClmBd[tblContainerItemsCounter] = new YRCTblClmBindingData();
		tblContainerItemsClmBd[tblContainerItemsCounter].setName("tblClmnQuantity");
		tblContainerItemsClmBd[tblContainerItemsCounter].setAttributeBinding("@Quantity");
		// The counter is 3 here, so the text-box editor lands in slot 3, alongside the quantity
		// column binding.
		tblContainerItemsEditors[tblContainerItemsCounter] = "YRCTextBoxCellEditor";
		tblContainerItemsClmBd[tblContainerItemsCounter].setSortReqd(true);
		tblContainerItemsClmBd[tblContainerItemsCounter].setFilterReqd(true);
		tblContainerItemsClmBd[tblContainerItemsCounter].setMandatory(true);
		tblContainerItemsClmBd[tblContainerItemsCounter].setDataType("Quantity");
		tblContainerItemsClmBd[tblContainerItemsCounter].setColumnBinding("Quantity");
		// Edited quantities map to ContainerDetail/@Quantity, and the mandatory flag and Quantity
		// data type apply to this cell.
		tblContainerItemsClmBd[tblContainerItemsCounter].setTargetAttributeBinding("ContainerDetail/@Quantity");
		tblContainerItemsCounter++;
		tblContainerItemsClmBd[tblContainerItemsCounter] = new YRCTblClmBindingData();
		tblContainerItemsClmBd[tblContainerItemsCounter].setName("tblClmnUOM");
		tblContainerItemsClmBd[tblContainerItemsCounter].setAttributeBinding("ShipmentLine/@UnitOfMeasure");
		tblContainerItemsClmBd[tblContainerItemsCounter].setSortReqd(true);
		tblContainerItemsClmBd[tblContainerItemsCounter].setFilterReqd(true);
		tblContainerItemsClmBd[tblContainerItemsCounter].setColumnBinding("UOM");
		tblContainerItemsClmBd[tblContainerItemsCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// Same delegation as the description column, keyed by tblClmnUOM.
				return helper.getColumnText(element, "tblClmnUOM");
			}
		});
		tblContainerItemsCounter++;
		tblContainerItemsClmBd[tblContainerItemsCounter] = new YRCTblClmBindingData();
		tblContainerItemsClmBd[tblContainerItemsCounter].setName("tblClmnShipmentLinekey");
		// Slots 5 and 6 bind the key attributes and map them to ContainerDetail targets, even
		// though both columns have zero width.
		tblContainerItemsClmBd[tblContainerItemsCounter].setAttributeBinding("@ShipmentLineKey");
		tblContainerItemsClmBd[tblContainerItemsCounter].setFilterReqd(true);
		tblContainerItemsClmBd[tblContainerItemsCounter].setTargetAttributeBinding("ContainerDetail/@ShipmentLineKey");
		tblContainerItemsCounter++;
		tblContainerItemsClmBd[tblContainerItemsCounter] = new YRCTblClmBindingData();
		tblContainerItemsClmBd[tblContainerItemsCounter].setName("tblClmnContainerDetailsKey");
		tblContainerItemsClmBd[tblContainerItemsCounter].setAttributeBinding("@ContainerDetailsKey");
		tblContainerItemsClmBd[tblContainerItemsCounter].setFilterReqd(true);
		// Hidden through its binding as well as by its zero width.
		tblContainerItemsClmBd[tblContainerItemsCounter].setVisible(false);
		tblContainerItemsClmBd[tblContainerItemsCounter].setTargetAttributeBinding("ContainerDetail/@ContainerDetailsKey");
		tblContainerItemsCounter++;
		tblContainerItemsbd.setTblClmBindings(tblContainerItemsClmBd);		tblContainerItemsbd.setCellTypes(tblContainerItemsEditors);
		tblContainerItemsbd.setDefaultSort(true);
		tblContainerItemsbd.setCopySourceModelAttributes(false);
		tblContainerItems.setData("YRCTableBindingDefination", tblContainerItemsbd);
		helper.setAdditionalTableBindingAttributes(tblContainerItemsbd, "tblContainerItems");
		YRCLabelBindingData lblContainerItemsbd = new YRCLabelBindingData();
		lblContainerItemsbd.setName("lblContainerItems");
		lblContainerItems.setData("YRCLabelBindingDefinition", lblContainerItemsbd);
		helper.setAdditionalLabelBindingAttributes(lblContainerItemsbd, "lblContainerItems");
	}
	/**
	 * The call back method to enabled/disabled the control. 
	 * @param ctrlName the id of control which needs to be enabled/disabled
	 */
	void enableField(String ctrlName, boolean enable) {
		// A name the behavior cannot resolve gives null, and the call then does nothing.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
			ctrl.setEnabled(enable);
	}
	
	/**
	 * The call back method to exclude/include the control. 
	 * @param ctrlName the id of control which needs to be excluded/included
	 */
	void excludeField(String ctrlName, boolean exclude) {
		// Returns silently for an unknown name. When including, it also stops if the behavior
		// reports the control as a hidden extended control, so such a control stays excluded;
		// excluding is never blocked by that check.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl == null)
			return;
		else if(!exclude && myBehavior.isExtendedControlHidden(ctrlName))
			return;
		// A control with no layout data gets a fresh GridData so the exclude flag has somewhere to
		// live. Layout data of any class other than GridData or RowData only has its visibility
		// changed.
		Object obj = ctrl.getLayoutData();
		if(obj==null){
			obj = new GridData();
			ctrl.setLayoutData(obj);
		}
		// Visibility and the exclude flag move together, so exclude true both hides the control
		// and drops it from the layout. No layout pass is requested here, so the freed or
		// reclaimed space appears when the parent is next laid out.
		ctrl.setVisible(!exclude);
		if(obj instanceof GridData)
			((GridData)obj).exclude=exclude;
		else if(obj instanceof RowData)
			((RowData)obj).exclude=exclude;
	}
	
	/**
	 * The call back method to show/hide the control. 
	 * @param ctrlName the id of control which needs to be shown/hidden
	 */
	void showField(String ctrlName, boolean toShow) {
		// Hiding always goes ahead; showing is skipped for a control the behavior reports as a
		// hidden extended control. Only visibility changes, so a hidden control keeps its layout
		// space, unlike in excludeField.
		if(toShow && myBehavior.isExtendedControlHidden(ctrlName))
			return;
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
			ctrl.setVisible(toShow);
	}
	
	/*
	 * Set the controls as editable or not. 
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		// Looks up a public setEditable(boolean) on the control's runtime class by reflection. For
		// a Text it calls Text.setEditable and returns true. For a Button, which has no such
		// method, getMethod throws NoSuchMethodException, which is caught, and the result is
		// false.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			try{
				Method method = ctrl.getClass().getMethod("setEditable", boolean.class); //$NON-NLS-1$
				if(null == method)
					return false;
				method.invoke(ctrl, new Boolean(enable));
				return true;
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			// Every caught exception ends here with false, including one thrown inside the invoked
			// setter and wrapped in InvocationTargetException.
			return false;
		}
		// Reached only when the behavior resolves no control for the name.
		return false;
	}
	
	/**
	 * The call back method to set the text for the control. 
	 * @param ctrlName the id of control for which the text has to be set
	 * @param text the string value to be set as text
	 */
	boolean setText(String ctrlName, String text){
		// Works like setEditable but looks up setText(String). Text, Label, Button, Combo and Link
		// all declare it and Table does not, so a table name gives false.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			try{
				Method method = ctrl.getClass().getMethod("setText", String.class);
				if(null == method)
					return false;
				// text must not be null: new String(text) would throw NullPointerException, which
				// none of the catch clauses handle.
				method.invoke(ctrl, new String(text));
				return true;
			}catch(SecurityException e){
			}catch(IllegalArgumentException e){
			}catch(NoSuchMethodException e){
			}catch(IllegalAccessException e){
			}catch(InvocationTargetException e){
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Returns the static FORM_ID, the same value the helper and behavior were given.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id is provided, so callers get null.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * No panel holder is provided; this always returns null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The page itself is the root panel, since every other composite hangs below it.
	 */
	public Composite getRootPanel() {
		return this;
	}
	
	/**
	 * Overrides Composite.setFocus. Which control receives focus, and the returned flag, both come
	 * from the helper.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}

	/**
	 * Null if called before the constructor's final steps have run.
	 */
	public YCDPackContainerWizardPageBehavior getBehavior() {
		return myBehavior;
	}

	public YCDPackContainerWizardPageHelper getHelper() {
		return helper;
	}

	/**
	 * Null until setWizBehavior has been called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * Only stores the reference; it triggers no other work on the page.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
}
