/*
 * Builds one SWT wizard page that lists order lines by status in a sortable, filterable table,
 * with message panels above and below it that start hidden, an embedded screen under it, and
 * Confirm and Close buttons at the bottom. Construction runs in a fixed order: the helper is
 * created, the widget tree is built, the helper is told the screen exists, binding objects are
 * attached to widgets through setData, the helper is told the bindings are registered, and finally
 * the behavior is created and handed to the helper. Every paint, mouse, image-theme and
 * column-text callback is forwarded to the helper along with a widget name string. The
 * package-level enableField, excludeField, showField, setEditable and setText methods look
 * controls up by name through the behavior, and the last two call the control's method by
 * reflection.
 */
package com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.wizardPages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * This class represents the Screen class for 'YCDScheduleAndReleasePage' screen. This class mainly has getters & setters for various widgets used
 * in this screen.
 */
public class YCDScheduleAndReleasePage extends Composite implements IYRCComposite
{

	/**
	 * Constructor for the screen without an input object.
	 * @param parent Composite
	 * @param style int
	 */
	public YCDScheduleAndReleasePage(Composite parent, int style)
	{
		// Passes a null target bean, so the helper and the behavior are both constructed with null
		// as their target object.
		this(parent, style, null);

	}

	/**
	 * Constructor for the screen. Creates the helper, the widgets, their bindings and the behavior.
	 * @param parent Composite
	 * @param style int
	 * @param targetBean Object
	 */
	public YCDScheduleAndReleasePage(Composite parent, int style, Object targetBean)
	{
		super(parent, style);
		// The helper must exist before initialize runs, because createCstm and
		// setBindingForComponents call it directly while the widgets are being built. Every paint,
		// mouse and column callback created below also captures this field.
		helper = new YCDScheduleAndReleasePageHelper(this, FORM_ID, targetBean);
		initialize();
		// This notification comes after the whole widget tree exists but before any binding is
		// attached; bindingRegistered then follows once every setData binding is in place, so the
		// two calls bracket setBindingForComponents.
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is created last, after the widgets and bindings exist. Until this line
		// runs, myBehavior is null, so enableField, excludeField, showField, setEditable and
		// setText must not be called during construction.
		myBehavior = new YCDScheduleAndReleasePageBehavior(this, FORM_ID, targetBean, helper);
		// The helper receives its behavior only here, after the behavior constructor has returned,
		// so any helper work triggered earlier in the constructor runs before this behavior is set
		// on it.
		helper.setBehavior(myBehavior);
	}

	/**
	 * Initializes the screen and creates all the widgets.
	 */
	private void initialize()
	{
		// The page itself is tagged under the same "name" key that is also set on pnlRoot, the
		// inner composites and the table.
		setData("name", "this");
		GridLayout thislayout;
		// One column with no spacing or margins, so pnlRoot, the only child, covers the whole
		// page.
		thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createPnlRoot();
	}

	/**
	 * Creates All the widgets for this widget group created by the screen.It creates the outermost container of this screen.
	 */
	private void createPnlRoot()
	{
		pnlRoot = new Composite(/* Parent */this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData;
		pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootlayout;
		// Children of this one-column grid stack top to bottom in creation order, so the three
		// create calls at the end of this method fix the vertical order of the page.
		pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 2;
		pnlRootlayout.verticalSpacing = 2;
		pnlRootlayout.marginHeight = 0;
		pnlRootlayout.marginWidth = 0;
		pnlRoot.setLayout(pnlRootlayout);
		// Order matters: status area first, then the embedded order note screen, then the button
		// row. Moving one of these calls moves that section on the page.
		createCmpst4();
		createOrderNoteComposite();
		createCmpstConfirmClose();
	}

	/**
	 * Creates the Order Note Composite
	 */
	private void createOrderNoteComposite()
	{
		OrderNoteComposite = new Composite(/* Parent */pnlRoot, SWT.NONE);
		OrderNoteComposite.setBackgroundMode(SWT.INHERIT_NONE);
		OrderNoteComposite.setData("name", "OrderNoteComposite");
		GridData OrderNoteCompositelayoutData;
		OrderNoteCompositelayoutData = new GridData();
		OrderNoteCompositelayoutData.horizontalAlignment = SWT.FILL;
		// Fills the width but does not grab extra height, so the status area above, which does
		// grab vertically, takes whatever height remains.
		OrderNoteCompositelayoutData.verticalAlignment = SWT.CENTER;
		OrderNoteCompositelayoutData.grabExcessHorizontalSpace = true;
		OrderNoteComposite.setLayoutData(OrderNoteCompositelayoutData);
		GridLayout OrderNoteCompositelayout;
		OrderNoteCompositelayout = new GridLayout(1, false);
		OrderNoteCompositelayout.horizontalSpacing = 0;
		OrderNoteCompositelayout.verticalSpacing = 0;
		OrderNoteCompositelayout.marginHeight = 0;
		OrderNoteCompositelayout.marginWidth = 0;
		OrderNoteComposite.setLayout(OrderNoteCompositelayout);
		createCstm();
	}

	/**
	 * Creates the embedded Order Note Composite.
	 */
	private void createCstm()
	{
		// The order note composite and the name "cstm" are handed to the helper; this method
		// creates no widgets of its own, so what appears in this area comes from that helper call.
		helper.embedExistingScreen(OrderNoteComposite, "cstm");
	}

	/**
	 * Creates the Confirm Close composite.
	 */
	private void createCmpstConfirmClose()
	{
		cmpstConfirmClose = new Composite(/* Parent */pnlRoot, SWT.NONE);
		cmpstConfirmClose.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstConfirmClose.setData("name", "cmpstConfirmClose");
		GridData cmpstConfirmCloselayoutData;
		cmpstConfirmCloselayoutData = new GridData();
		cmpstConfirmCloselayoutData.horizontalAlignment = SWT.FILL;
		cmpstConfirmCloselayoutData.verticalAlignment = SWT.CENTER;
		cmpstConfirmCloselayoutData.grabExcessHorizontalSpace = true;
		cmpstConfirmClose.setLayoutData(cmpstConfirmCloselayoutData);
		cmpstConfirmClose.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstConfirmCloselayout;
		// Two columns in one row: Confirm in the first cell, Close in the second.
		cmpstConfirmCloselayout = new GridLayout(2, false);
		cmpstConfirmCloselayout.horizontalSpacing = 2;
		cmpstConfirmCloselayout.verticalSpacing = 2;
		cmpstConfirmCloselayout.marginHeight = 2;
		cmpstConfirmCloselayout.marginWidth = 2;
		cmpstConfirmClose.setLayout(cmpstConfirmCloselayout);
		bttnConfirm = new Button(cmpstConfirmClose, SWT.NONE);
		GridData bttnConfirmlayoutData;
		bttnConfirmlayoutData = new GridData();
		// Confirm grabs the spare width and aligns to the end of its cell, which pushes both
		// buttons against the right edge; Close takes only its preferred width.
		bttnConfirmlayoutData.horizontalAlignment = SWT.END;
		bttnConfirmlayoutData.verticalAlignment = SWT.CENTER;
		bttnConfirmlayoutData.grabExcessHorizontalSpace = true;
		bttnConfirm.setLayoutData(bttnConfirmlayoutData);
		bttnConfirm.setData("yrc:customType", "Button");
		bttnConfirm.setText("Button_Confirm");
		bttnClose = new Button(cmpstConfirmClose, SWT.NONE);
		GridData bttnCloselayoutData;
		bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = SWT.END;
		bttnCloselayoutData.verticalAlignment = SWT.CENTER;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setData("yrc:customType", "Button");
		bttnClose.setText("Button_Close");
	}

	/**
	 * Creates the composite which will contain all the information regarding order status.
	 */
	private void createCmpst4()
	{
		cmpst4 = new Composite(/* Parent */pnlRoot, SWT.NONE);
		cmpst4.setBackgroundMode(SWT.INHERIT_NONE);
		cmpst4.setData("name", "cmpst4");
		GridData cmpst4layoutData;
		cmpst4layoutData = new GridData();
		cmpst4layoutData.horizontalAlignment = SWT.FILL;
		cmpst4layoutData.verticalAlignment = SWT.FILL;
		cmpst4layoutData.grabExcessHorizontalSpace = true;
		cmpst4layoutData.grabExcessVerticalSpace = true;
		cmpst4.setLayoutData(cmpst4layoutData);
		GridLayout cmpst4layout;
		cmpst4layout = new GridLayout(1, false);
		cmpst4layout.horizontalSpacing = 0;
		cmpst4layout.verticalSpacing = 0;
		cmpst4layout.marginHeight = 0;
		cmpst4layout.marginWidth = 0;
		cmpst4.setLayout(cmpst4layout);
		// Painting of this composite is delegated to the helper; the string "cmpst4" is the only
		// thing that tells the helper which widget is painting.
		cmpst4.addPaintListener(new PaintListener() {

			public void paintControl(PaintEvent e)
			{
				helper.paintControl(e, "cmpst4");
			}

		});
		// Creation order fixes the vertical order in this one-column grid: header, order hold
		// panel, payment message, not-schedulable message, the table, then the line hold panel.
		createCmpstPanelHeader();
		createCmpstOrderLevelHoldInfo();
		createCmpstPaymentAuthorizationMessage();
		createCmpstAllLinesAreAlreadyScheduled();
		createItemOrderStatus();
		createCmpstOrderLineLevelHoldInfo();
	}

	/**
	 * Creates the composite which will contain the message shown when the order is not in a state where it can be scheduled.
	 */
	private void createCmpstAllLinesAreAlreadyScheduled()
	{
		cmpstAllLinesAreAlreadyScheduled = new Composite(/* Parent */cmpst4, SWT.BORDER);
		cmpstAllLinesAreAlreadyScheduled.setBackgroundMode(SWT.INHERIT_NONE);
		// Starts invisible and, through exclude below, out of the layout, so it takes no space at
		// first. excludeField("cmpstAllLinesAreAlreadyScheduled", false) clears both flags;
		// showField alone would make it visible while leaving it excluded.
		cmpstAllLinesAreAlreadyScheduled.setVisible(false);
		cmpstAllLinesAreAlreadyScheduled.setData("name", "cmpstAllLinesAreAlreadyScheduled");
		GridData cmpstAllLinesAreAlreadyScheduledlayoutData;
		cmpstAllLinesAreAlreadyScheduledlayoutData = new GridData();
		cmpstAllLinesAreAlreadyScheduledlayoutData.horizontalAlignment = SWT.FILL;
		cmpstAllLinesAreAlreadyScheduledlayoutData.verticalAlignment = SWT.FILL;
		cmpstAllLinesAreAlreadyScheduledlayoutData.grabExcessHorizontalSpace = true;
		// exclude = true makes the grid skip this composite when sizing and placing children;
		// together with setVisible(false) the panel is fully collapsed at start.
		cmpstAllLinesAreAlreadyScheduledlayoutData.exclude = true;
		cmpstAllLinesAreAlreadyScheduled.setLayoutData(cmpstAllLinesAreAlreadyScheduledlayoutData);
		GridLayout cmpstAllLinesAreAlreadyScheduledlayout;
		cmpstAllLinesAreAlreadyScheduledlayout = new GridLayout(1, false);
		cmpstAllLinesAreAlreadyScheduled.setLayout(cmpstAllLinesAreAlreadyScheduledlayout);
		lblAllLinesAreAlreadyScheduled = new Label(cmpstAllLinesAreAlreadyScheduled, SWT.LEFT);
		GridData lblAllLinesAreAlreadyScheduledlayoutData;
		lblAllLinesAreAlreadyScheduledlayoutData = new GridData();
		lblAllLinesAreAlreadyScheduledlayoutData.horizontalAlignment = SWT.FILL;
		lblAllLinesAreAlreadyScheduledlayoutData.verticalAlignment = SWT.CENTER;
		lblAllLinesAreAlreadyScheduledlayoutData.grabExcessHorizontalSpace = true;
		lblAllLinesAreAlreadyScheduled.setLayoutData(lblAllLinesAreAlreadyScheduledlayoutData);
		lblAllLinesAreAlreadyScheduled.setData("yrc:customType", "BoldText");
		lblAllLinesAreAlreadyScheduled.setText("Order_is_not_in_a_state_where_it_can_be_scheduled");
	}

	/**
	 * Creates the composite which will contain any message associated with the order lines (for example hold).
	 */
	private void createCmpstOrderLineLevelHoldInfo()
	{
		cmpstOrderLineLevelHoldInfo = new Composite(/* Parent */cmpst4, SWT.BORDER);
		cmpstOrderLineLevelHoldInfo.setBackgroundMode(SWT.INHERIT_NONE);
		// Hidden and excluded like the other message panels; as the last child of cmpst4 it
		// appears below the table once included.
		cmpstOrderLineLevelHoldInfo.setVisible(false);
		cmpstOrderLineLevelHoldInfo.setData("name", "cmpstOrderLineLevelHoldInfo");
		GridData cmpstOrderLineLevelHoldInfolayoutData;
		cmpstOrderLineLevelHoldInfolayoutData = new GridData();
		cmpstOrderLineLevelHoldInfolayoutData.horizontalAlignment = SWT.FILL;
		cmpstOrderLineLevelHoldInfolayoutData.verticalAlignment = SWT.FILL;
		cmpstOrderLineLevelHoldInfolayoutData.grabExcessHorizontalSpace = true;
		cmpstOrderLineLevelHoldInfolayoutData.exclude = true;
		cmpstOrderLineLevelHoldInfo.setLayoutData(cmpstOrderLineLevelHoldInfolayoutData);
		GridLayout cmpstOrderLineLevelHoldInfolayout;
		// Two columns: the 20 by 20 icon button, then the message label, which takes all remaining
		// space.
		cmpstOrderLineLevelHoldInfolayout = new GridLayout(2, false);
		cmpstOrderLineLevelHoldInfolayout.verticalSpacing = 0;
		cmpstOrderLineLevelHoldInfo.setLayout(cmpstOrderLineLevelHoldInfolayout);
		// Despite its lbl prefix this is a push button; the 20 pixel width and height hints fix
		// its size in the grid.
		lblIconForOrderLineLevelHold = new Button(cmpstOrderLineLevelHoldInfo, SWT.PUSH);
		GridData lblIconForOrderLineLevelHoldlayoutData;
		lblIconForOrderLineLevelHoldlayoutData = new GridData();
		lblIconForOrderLineLevelHoldlayoutData.horizontalAlignment = GridData.CENTER;
		lblIconForOrderLineLevelHoldlayoutData.heightHint = 20;
		lblIconForOrderLineLevelHoldlayoutData.widthHint = 20;
		lblIconForOrderLineLevelHold.setLayoutData(lblIconForOrderLineLevelHoldlayoutData);
		// Only a mouse release is forwarded, with the button's name; activating the button from
		// the keyboard raises a selection event, and no selection listener is added here.
		lblIconForOrderLineLevelHold.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseUp(MouseEvent e)
			{
				helper.mouseUp(e, "lblIconForOrderLineLevelHold");

			}
		});
		lblMessageForOrderLineLevelHold = new Label(cmpstOrderLineLevelHoldInfo, SWT.LEFT);
		GridData lblMessageForOrderLineLevelHoldlayoutData;
		lblMessageForOrderLineLevelHoldlayoutData = new GridData();
		lblMessageForOrderLineLevelHoldlayoutData.horizontalAlignment = SWT.FILL;
		lblMessageForOrderLineLevelHoldlayoutData.verticalAlignment = SWT.FILL;
		lblMessageForOrderLineLevelHoldlayoutData.grabExcessHorizontalSpace = true;
		lblMessageForOrderLineLevelHoldlayoutData.grabExcessVerticalSpace = true;
		lblMessageForOrderLineLevelHold.setLayoutData(lblMessageForOrderLineLevelHoldlayoutData);
		lblMessageForOrderLineLevelHold.setData("yrc:customType", "BoldText");
		lblMessageForOrderLineLevelHold.setText("Message_For_Order_Line_Level_Hold");
	}

	/**
	 * Creates the composite which will contain any message associated with the payment authorization.
	 */
	private void createCmpstPaymentAuthorizationMessage()
	{
		cmpstPaymentAuthorizationMessage = new Composite(/* Parent */cmpst4, SWT.BORDER);
		cmpstPaymentAuthorizationMessage.setBackgroundMode(SWT.INHERIT_NONE);
		// Hidden and excluded until revealed, like the hold panels; its one-column grid holds only
		// the message label.
		cmpstPaymentAuthorizationMessage.setVisible(false);
		cmpstPaymentAuthorizationMessage.setData("name", "cmpstPaymentAuthorizationMessage");
		GridData cmpstPaymentAuthorizationMessagelayoutData;
		cmpstPaymentAuthorizationMessagelayoutData = new GridData();
		cmpstPaymentAuthorizationMessagelayoutData.horizontalAlignment = SWT.FILL;
		cmpstPaymentAuthorizationMessagelayoutData.verticalAlignment = SWT.FILL;
		cmpstPaymentAuthorizationMessagelayoutData.grabExcessHorizontalSpace = true;
		cmpstPaymentAuthorizationMessagelayoutData.exclude = true;
		cmpstPaymentAuthorizationMessage.setLayoutData(cmpstPaymentAuthorizationMessagelayoutData);
		GridLayout cmpstPaymentAuthorizationMessagelayout;
		cmpstPaymentAuthorizationMessagelayout = new GridLayout(1, false);
		cmpstPaymentAuthorizationMessage.setLayout(cmpstPaymentAuthorizationMessagelayout);
		lblMessageForPaymentAuthorization = new Label(cmpstPaymentAuthorizationMessage, SWT.LEFT);
		GridData lblMessageForPaymentAuthorizationlayoutData;
		lblMessageForPaymentAuthorizationlayoutData = new GridData();
		lblMessageForPaymentAuthorizationlayoutData.horizontalAlignment = SWT.FILL;
		lblMessageForPaymentAuthorizationlayoutData.verticalAlignment = SWT.CENTER;
		lblMessageForPaymentAuthorizationlayoutData.grabExcessHorizontalSpace = true;
		lblMessageForPaymentAuthorization.setLayoutData(lblMessageForPaymentAuthorizationlayoutData);
		lblMessageForPaymentAuthorization.setData("yrc:customType", "BoldText");
		lblMessageForPaymentAuthorization.setText("Message_For_Payment_Authorization");
	}

	/**
	 * Creates the composite which will contain any message associated with the order (for example hold).
	 */
	private void createCmpstOrderLevelHoldInfo()
	{
		cmpstOrderLevelHoldInfo = new Composite(/* Parent */cmpst4, SWT.BORDER);
		cmpstOrderLevelHoldInfo.setBackgroundMode(SWT.INHERIT_NONE);
		// Same hidden and excluded start as the other panels; this one sits directly under the
		// panel header when included.
		cmpstOrderLevelHoldInfo.setVisible(false);
		cmpstOrderLevelHoldInfo.setData("name", "cmpstOrderLevelHoldInfo");
		GridData cmpstOrderLevelHoldInfolayoutData;
		cmpstOrderLevelHoldInfolayoutData = new GridData();
		cmpstOrderLevelHoldInfolayoutData.horizontalAlignment = SWT.FILL;
		cmpstOrderLevelHoldInfolayoutData.verticalAlignment = SWT.FILL;
		cmpstOrderLevelHoldInfolayoutData.grabExcessHorizontalSpace = true;
		cmpstOrderLevelHoldInfolayoutData.exclude = true;
		cmpstOrderLevelHoldInfo.setLayoutData(cmpstOrderLevelHoldInfolayoutData);
		GridLayout cmpstOrderLevelHoldInfolayout;
		cmpstOrderLevelHoldInfolayout = new GridLayout(2, false);
		cmpstOrderLevelHoldInfolayout.verticalSpacing = 0;
		cmpstOrderLevelHoldInfo.setLayout(cmpstOrderLevelHoldInfolayout);
		// A push button used as a 20 by 20 icon, mirroring the line-level icon; the message label
		// fills the second column.
		lblIconForOrderLevelHold = new Button(cmpstOrderLevelHoldInfo, SWT.PUSH);
		GridData lblIconForOrderLevelHoldlayoutData;
		lblIconForOrderLevelHoldlayoutData = new GridData();
		lblIconForOrderLevelHoldlayoutData.horizontalAlignment = GridData.CENTER;
		lblIconForOrderLevelHoldlayoutData.heightHint = 20;
		lblIconForOrderLevelHoldlayoutData.widthHint = 20;
		lblIconForOrderLevelHold.setLayoutData(lblIconForOrderLevelHoldlayoutData);
		// Mouse release is passed to the helper with "lblIconForOrderLevelHold", the same name
		// used for its button binding.
		lblIconForOrderLevelHold.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseUp(MouseEvent e)
			{
				helper.mouseUp(e, "lblIconForOrderLevelHold");

			}
		});
		lblMessageForOrderLevelHold = new Label(cmpstOrderLevelHoldInfo, SWT.LEFT);
		GridData lblMessageForOrderLevelHoldlayoutData;
		lblMessageForOrderLevelHoldlayoutData = new GridData();
		lblMessageForOrderLevelHoldlayoutData.horizontalAlignment = SWT.FILL;
		lblMessageForOrderLevelHoldlayoutData.verticalAlignment = SWT.FILL;
		lblMessageForOrderLevelHoldlayoutData.grabExcessHorizontalSpace = true;
		lblMessageForOrderLevelHoldlayoutData.grabExcessVerticalSpace = true;
		lblMessageForOrderLevelHold.setLayoutData(lblMessageForOrderLevelHoldlayoutData);
		lblMessageForOrderLevelHold.setData("yrc:customType", "BoldText");
		lblMessageForOrderLevelHold.setText("Message_For_Order_Level_Hold");
	}

	/**
	 * Creates the composite which will contain the header of the Order Lines table.
	 */
	private void createCmpstPanelHeader()
	{
		cmpstPanelHeader = new Composite(/* Parent */cmpst4, SWT.NONE);
		cmpstPanelHeader.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPanelHeader.setData("name", "cmpstPanelHeader");
		GridData cmpstPanelHeaderlayoutData;
		cmpstPanelHeaderlayoutData = new GridData();
		cmpstPanelHeaderlayoutData.horizontalAlignment = SWT.FILL;
		cmpstPanelHeaderlayoutData.verticalAlignment = SWT.CENTER;
		// It does not grab spare width, but FILL still stretches it to the column width, which the
		// grabbing siblings widen to the full area.
		cmpstPanelHeader.setLayoutData(cmpstPanelHeaderlayoutData);
		cmpstPanelHeader.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstPanelHeaderlayout;
		cmpstPanelHeaderlayout = new GridLayout(1, false);
		cmpstPanelHeaderlayout.horizontalSpacing = 2;
		cmpstPanelHeaderlayout.verticalSpacing = 2;
		cmpstPanelHeaderlayout.marginHeight = 2;
		cmpstPanelHeaderlayout.marginWidth = 2;
		cmpstPanelHeader.setLayout(cmpstPanelHeaderlayout);
		// Header painting is delegated to the helper with the key "cmpstPanelHeader".
		cmpstPanelHeader.addPaintListener(new PaintListener() {

			public void paintControl(PaintEvent e)
			{
				helper.paintControl(e, "cmpstPanelHeader");
			}

		});
		lblPanelHeader = new Label(cmpstPanelHeader, SWT.LEFT);
		GridData lblPanelHeaderlayoutData;
		lblPanelHeaderlayoutData = new GridData();
		// END alignment places the header text at the right side of the header strip.
		lblPanelHeaderlayoutData.horizontalAlignment = SWT.END;
		lblPanelHeaderlayoutData.verticalAlignment = SWT.CENTER;
		lblPanelHeader.setLayoutData(lblPanelHeaderlayoutData);
		lblPanelHeader.setData("yrc:customType", "NoTheme");
		lblPanelHeader.setText("Order_Lines_By_Status");
	}

	/**
	 * Creates the table to contain the order line details.
	 */
	private void createItemOrderStatus()
	{
		// FULL_SELECTION highlights whole rows. The table grabs spare space both ways, so it
		// absorbs the height that the collapsed message panels leave free.
		itemOrderStatus = new Table(/* Parent */cmpst4, SWT.FULL_SELECTION);
		itemOrderStatus.setHeaderVisible(true);
		itemOrderStatus.setLinesVisible(true);
		itemOrderStatus.setData("name", "itemOrderStatus");
		GridData itemOrderStatuslayoutData;
		itemOrderStatuslayoutData = new GridData();
		itemOrderStatuslayoutData.horizontalAlignment = SWT.FILL;
		itemOrderStatuslayoutData.verticalAlignment = SWT.FILL;
		itemOrderStatuslayoutData.grabExcessHorizontalSpace = true;
		itemOrderStatuslayoutData.grabExcessVerticalSpace = true;
		itemOrderStatus.setLayoutData(itemOrderStatuslayoutData);
		// Twelve columns are created here in the same order as the twelve column bindings in
		// setBindingForComponents; keep both lists in step when adding, removing or moving a
		// column.
		tblClmItemImage = new TableColumn(itemOrderStatus, SWT.CENTER);
		tblClmItemImage.setWidth(42);
		tblClmItemImage.setResizable(true);
		tblClmItemImage.setMoveable(true);
		tblClmnOpenBox = new TableColumn(itemOrderStatus, SWT.CENTER);
		// Width 0 hides this column at start; it stays resizable, so a user can still drag it
		// open.
		tblClmnOpenBox.setWidth(0);
		tblClmnOpenBox.setResizable(true);
		tblClmnOpenBox.setMoveable(true);
		tblClmnGift = new TableColumn(itemOrderStatus, SWT.CENTER);
		tblClmnGift.setWidth(0);
		tblClmnGift.setResizable(true);
		tblClmnGift.setMoveable(true);
		tblClmnHoldsIcon = new TableColumn(itemOrderStatus, SWT.CENTER);
		// Width 0 and neither resizable nor moveable, so the user cannot drag this column open;
		// only code that sets a width can show it.
		tblClmnHoldsIcon.setWidth(0);
		tblClmnHoldsIcon.setResizable(false);
		tblClmnHoldsIcon.setMoveable(false);
		tblclmItemShortDescription = new TableColumn(itemOrderStatus, SWT.LEFT);
		tblclmItemShortDescription.setWidth(205);
		tblclmItemShortDescription.setResizable(true);
		tblclmItemShortDescription.setMoveable(false);
		tblclmUnitPrice = new TableColumn(itemOrderStatus, SWT.RIGHT);
		tblclmUnitPrice.setWidth(62);
		tblclmUnitPrice.setResizable(true);
		tblclmUnitPrice.setMoveable(false);
		tblclmFulfillmentMethod = new TableColumn(itemOrderStatus, SWT.LEFT);
		tblclmFulfillmentMethod.setWidth(105);
		tblclmFulfillmentMethod.setResizable(true);
		tblclmFulfillmentMethod.setMoveable(false);
		tblclmStatusDescription = new TableColumn(itemOrderStatus, SWT.LEFT);
		tblclmStatusDescription.setWidth(61);
		tblclmStatusDescription.setResizable(true);
		tblclmStatusDescription.setMoveable(false);
		tblclmStatusQuantity = new TableColumn(itemOrderStatus, SWT.RIGHT);
		tblclmStatusQuantity.setWidth(57);
		tblclmStatusQuantity.setResizable(true);
		tblclmStatusQuantity.setMoveable(false);
		tblclmExpectedDate = new TableColumn(itemOrderStatus, SWT.LEFT);
		tblclmExpectedDate.setWidth(90);
		tblclmExpectedDate.setResizable(true);
		tblclmExpectedDate.setMoveable(false);
		tblClmnShipNode = new TableColumn(itemOrderStatus, SWT.LEFT);
		tblClmnShipNode.setWidth(165);
		tblClmnShipNode.setResizable(true);
		tblClmnShipNode.setMoveable(false);
		tblClmComments = new TableColumn(itemOrderStatus, SWT.LEFT);
		// Starts at width 0 like the open box and gift columns, and can likewise be widened by
		// dragging.
		tblClmComments.setWidth(0);
		tblClmComments.setResizable(true);
		tblClmComments.setMoveable(false);
	}

	/**
	 * This method will bind all the components in the form to the corrosponding variables against which the messages from server is rendered.
	 */
	public void setBindingForComponents()
	{
		// Each widget gets a binding object stored under a setData key, then a helper call with
		// the same name that can add attributes to it. The key strings are matched literally, so
		// they must keep exactly the spelling used here: Defination for buttons and the table,
		// Definition for labels.
		YRCButtonBindingData bttnConfirmbd = new YRCButtonBindingData();
		bttnConfirmbd.setName("bttnConfirm");
		// Only the two bottom buttons get an action id and an enabled action handler; the hold
		// icon buttons below are bound with a name only.
		bttnConfirmbd.setActionHandlerEnabled(true);
		bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.actions.YCDScheduleAndReleaseConfirmAction");
		bttnConfirm.setData("YRCButtonBindingDefination", bttnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(bttnConfirmbd, "bttnConfirm");
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.actions.YCDScheduleAndReleaseCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");
		YRCLabelBindingData lblAllLinesAreAlreadyScheduledbd = new YRCLabelBindingData();
		lblAllLinesAreAlreadyScheduledbd.setName("lblAllLinesAreAlreadyScheduled");
		lblAllLinesAreAlreadyScheduled.setData("YRCLabelBindingDefinition", lblAllLinesAreAlreadyScheduledbd);
		helper.setAdditionalLabelBindingAttributes(lblAllLinesAreAlreadyScheduledbd, "lblAllLinesAreAlreadyScheduled");
		// The hold icons get no action id; their clicks reach the helper through the mouse
		// listeners added when they were created.
		YRCButtonBindingData lblIconForOrderLineLevelHoldbd = new YRCButtonBindingData();
		lblIconForOrderLineLevelHoldbd.setName("lblIconForOrderLineLevelHold");
		lblIconForOrderLineLevelHold.setData("YRCButtonBindingDefination", lblIconForOrderLineLevelHoldbd);
		helper.setAdditionalButtonBindingAttributes(lblIconForOrderLineLevelHoldbd, "lblIconForOrderLineLevelHold");
		YRCLabelBindingData lblMessageForOrderLineLevelHoldbd = new YRCLabelBindingData();
		lblMessageForOrderLineLevelHoldbd.setName("lblMessageForOrderLineLevelHold");
		lblMessageForOrderLineLevelHold.setData("YRCLabelBindingDefinition", lblMessageForOrderLineLevelHoldbd);
		helper.setAdditionalLabelBindingAttributes(lblMessageForOrderLineLevelHoldbd, "lblMessageForOrderLineLevelHold");
		YRCLabelBindingData lblMessageForPaymentAuthorizationbd = new YRCLabelBindingData();
		lblMessageForPaymentAuthorizationbd.setName("lblMessageForPaymentAuthorization");
		lblMessageForPaymentAuthorization.setData("YRCLabelBindingDefinition", lblMessageForPaymentAuthorizationbd);
		helper.setAdditionalLabelBindingAttributes(lblMessageForPaymentAuthorizationbd, "lblMessageForPaymentAuthorization");
		YRCButtonBindingData lblIconForOrderLevelHoldbd = new YRCButtonBindingData();
		lblIconForOrderLevelHoldbd.setName("lblIconForOrderLevelHold");
		lblIconForOrderLevelHold.setData("YRCButtonBindingDefination", lblIconForOrderLevelHoldbd);
		helper.setAdditionalButtonBindingAttributes(lblIconForOrderLevelHoldbd, "lblIconForOrderLevelHold");
		YRCLabelBindingData lblMessageForOrderLevelHoldbd = new YRCLabelBindingData();
		lblMessageForOrderLevelHoldbd.setName("lblMessageForOrderLevelHold");
		lblMessageForOrderLevelHold.setData("YRCLabelBindingDefinition", lblMessageForOrderLevelHoldbd);
		helper.setAdditionalLabelBindingAttributes(lblMessageForOrderLevelHoldbd, "lblMessageForOrderLevelHold");
		YRCLabelBindingData lblPanelHeaderbd = new YRCLabelBindingData();
		lblPanelHeaderbd.setName("lblPanelHeader");
		lblPanelHeader.setData("YRCLabelBindingDefinition", lblPanelHeaderbd);
		helper.setAdditionalLabelBindingAttributes(lblPanelHeaderbd, "lblPanelHeader");
		YRCTableBindingData itemOrderStatusbd = new YRCTableBindingData();
		itemOrderStatusbd.setName("itemOrderStatus");
		// Rows are the OrderStatus elements of the getOrderLineStatusList output whose OrderLine
		// ItemGroupCode differs from 'DS'. Under XPath rules a comparison with an empty node-set
		// is false, so an OrderStatus lacking that attribute is left out as well. Column paths
		// below are read relative to one such OrderStatus unless a column sets its own source.
		itemOrderStatusbd.setSourceBinding("getOrderLineStatusList_output:/OrderLineStatusList/OrderStatus[./OrderLine/@ItemGroupCode != 'DS']");
		// Both arrays hold exactly 12 entries, one per column. The counter ends at 12, so a
		// thirteenth column needs both sizes raised, or its index assignment throws
		// ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] itemOrderStatusClmBd = new YRCTblClmBindingData[12];
		// Every one of the 12 editor slots stays null, so this method sets no cell type for any
		// column.
		String[] itemOrderStatusEditors = new String[12];
		int itemOrderStatusCounter = 0;
		itemOrderStatusClmBd[itemOrderStatusCounter] = new YRCTblClmBindingData();
		itemOrderStatusClmBd[itemOrderStatusCounter].setName("tblClmItemImage");
		itemOrderStatusClmBd[itemOrderStatusCounter].setAttributeBinding("OrderLine/Item/@ItemID");
		// The item id is bound but its text is ignored, so the column shows an image: the helper
		// chooses the image theme per row and the small image configuration is requested.
		itemOrderStatusClmBd[itemOrderStatusCounter].setIgnoreText(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setFilterReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {

			public String getImageTheme(Object element)
			{
				return helper.getImageTheme(element, "tblClmItemImage");
			}
		});
		itemOrderStatusClmBd[itemOrderStatusCounter].setServerImageConfiguration("IMAGE_SMALL");
		itemOrderStatusClmBd[itemOrderStatusCounter].setColumnBinding("Item_Image");
		itemOrderStatusCounter++;
		itemOrderStatusClmBd[itemOrderStatusCounter] = new YRCTblClmBindingData();
		itemOrderStatusClmBd[itemOrderStatusCounter].setName("tblClmnOpenBox");
		// This path reads Item directly under the OrderStatus row, while the image and description
		// columns read Item under OrderLine.
		itemOrderStatusClmBd[itemOrderStatusCounter].setAttributeBinding("Item/@OpenBox");
		itemOrderStatusClmBd[itemOrderStatusCounter].setFilterReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setColumnBinding("Open_Box_Column_Title");
		itemOrderStatusCounter++;
		itemOrderStatusClmBd[itemOrderStatusCounter] = new YRCTblClmBindingData();
		itemOrderStatusClmBd[itemOrderStatusCounter].setName("tblClmnGift");
		itemOrderStatusClmBd[itemOrderStatusCounter].setAttributeBinding("GiftFlag");
		itemOrderStatusClmBd[itemOrderStatusCounter].setFilterReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setColumnBinding("Gift");
		itemOrderStatusCounter++;
		itemOrderStatusClmBd[itemOrderStatusCounter] = new YRCTblClmBindingData();
		itemOrderStatusClmBd[itemOrderStatusCounter].setName("tblClmnHoldsIcon");
		// Reads the Hold attribute of the OrderStatus row itself; this column starts at width 0
		// and cannot be resized.
		itemOrderStatusClmBd[itemOrderStatusCounter].setAttributeBinding("@Hold");
		itemOrderStatusClmBd[itemOrderStatusCounter].setFilterReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setColumnBinding("Holds");
		itemOrderStatusCounter++;
		itemOrderStatusClmBd[itemOrderStatusCounter] = new YRCTblClmBindingData();
		itemOrderStatusClmBd[itemOrderStatusCounter].setName("tblclmItemShortDescription");
		itemOrderStatusClmBd[itemOrderStatusCounter].setAttributeBinding("OrderLine/Item/@ItemShortDesc");
		itemOrderStatusClmBd[itemOrderStatusCounter].setSortReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setFilterReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setColumnBinding("Item");
		// The displayed text is whatever the helper returns for this row element and the column
		// name.
		itemOrderStatusClmBd[itemOrderStatusCounter].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element)
			{
				return helper.getColumnText(element, "tblclmItemShortDescription");

			}
		});
		itemOrderStatusCounter++;
		itemOrderStatusClmBd[itemOrderStatusCounter] = new YRCTblClmBindingData();
		itemOrderStatusClmBd[itemOrderStatusCounter].setName("tblclmUnitPrice");
		// Unlike the other columns, this one reads from the order details output. The key pair
		// links the row's OrderLine/@OrderLineKey with @OrderLineKey on each OrderLine there; for
		// example a row whose OrderLine key is K takes ComputedPrice/@UnitPrice from the order
		// line whose key is also K.
		itemOrderStatusClmBd[itemOrderStatusCounter].setKeyMatchBinding("OrderLine/@OrderLineKey", "@OrderLineKey");
		itemOrderStatusClmBd[itemOrderStatusCounter].setSourceBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine");
		itemOrderStatusClmBd[itemOrderStatusCounter].setAttributeBinding("ComputedPrice/@UnitPrice");
		// The currency comes from the order's PriceInfo in the same details output, so it is one
		// currency for every row.
		itemOrderStatusClmBd[itemOrderStatusCounter].setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		itemOrderStatusClmBd[itemOrderStatusCounter].setSortReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setFilterReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setColumnBinding("Unit_Price");
		itemOrderStatusClmBd[itemOrderStatusCounter].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element)
			{
				return helper.getColumnText(element, "tblclmUnitPrice");

			}
		});
		itemOrderStatusCounter++;
		itemOrderStatusClmBd[itemOrderStatusCounter] = new YRCTblClmBindingData();
		itemOrderStatusClmBd[itemOrderStatusCounter].setName("tblclmFulfillmentMethod");
		// The bound attribute is the line's DeliveryMethod; the shown text comes from the helper's
		// column text for "tblclmFulfillmentMethod".
		itemOrderStatusClmBd[itemOrderStatusCounter].setAttributeBinding("OrderLine/@DeliveryMethod");
		itemOrderStatusClmBd[itemOrderStatusCounter].setSortReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setFilterReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setColumnBinding("Fulfillment_Method");
		itemOrderStatusClmBd[itemOrderStatusCounter].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element)
			{
				return helper.getColumnText(element, "tblclmFulfillmentMethod");

			}
		});
		itemOrderStatusCounter++;
		itemOrderStatusClmBd[itemOrderStatusCounter] = new YRCTblClmBindingData();
		itemOrderStatusClmBd[itemOrderStatusCounter].setName("tblclmStatusDescription");
		itemOrderStatusClmBd[itemOrderStatusCounter].setAttributeBinding("@StatusDescription");
		// The status text is flagged for database localisation, and this column sets no label
		// provider, unlike most of its neighbours.
		itemOrderStatusClmBd[itemOrderStatusCounter].setDbLocaliseReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setSortReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setFilterReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setColumnBinding("Status");
		itemOrderStatusCounter++;
		itemOrderStatusClmBd[itemOrderStatusCounter] = new YRCTblClmBindingData();
		itemOrderStatusClmBd[itemOrderStatusCounter].setName("tblclmStatusQuantity");
		itemOrderStatusClmBd[itemOrderStatusCounter].setAttributeBinding("OrderStatusTranQuantity/@StatusQty");
		itemOrderStatusClmBd[itemOrderStatusCounter].setSortReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setFilterReqd(true);
		// The quantity column is typed as Text-250 and reads OrderStatusTranQuantity/@StatusQty,
		// while its target binding names OrderLineTranQuantity/@StatusQuantity under the list
		// output; the two paths differ in both element and attribute name.
		itemOrderStatusClmBd[itemOrderStatusCounter].setDataType("Text-250");
		itemOrderStatusClmBd[itemOrderStatusCounter].setColumnBinding("Quantity");
		itemOrderStatusClmBd[itemOrderStatusCounter].setTargetAttributeBinding("getOrderLineStatusList_output:/OrderLineStatusList/OrderStatus/OrderLine/OrderLineTranQuantity/@StatusQuantity");
		itemOrderStatusClmBd[itemOrderStatusCounter].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element)
			{
				return helper.getColumnText(element, "tblclmStatusQuantity");

			}
		});
		itemOrderStatusCounter++;
		itemOrderStatusClmBd[itemOrderStatusCounter] = new YRCTblClmBindingData();
		itemOrderStatusClmBd[itemOrderStatusCounter].setName("tblclmExpectedDate");
		// The expected date is bound to the line's ReqShipDate; the text shown is supplied by the
		// helper.
		itemOrderStatusClmBd[itemOrderStatusCounter].setAttributeBinding("OrderLine/@ReqShipDate");
		itemOrderStatusClmBd[itemOrderStatusCounter].setSortReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setFilterReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setColumnBinding("Expected_Date");
		itemOrderStatusClmBd[itemOrderStatusCounter].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element)
			{
				return helper.getColumnText(element, "tblclmExpectedDate");

			}
		});
		itemOrderStatusCounter++;
		itemOrderStatusClmBd[itemOrderStatusCounter] = new YRCTblClmBindingData();
		itemOrderStatusClmBd[itemOrderStatusCounter].setName("tblClmnShipNode");
		// Bound to the ship node's PersonInfoKey, yet the visible text is produced by the helper
		// for "tblClmnShipNode".
		itemOrderStatusClmBd[itemOrderStatusCounter].setAttributeBinding("OrderLine/ShipNode/ShipNodePersonInfo/@PersonInfoKey");
		itemOrderStatusClmBd[itemOrderStatusCounter].setSortReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setFilterReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setColumnBinding("Ship_Node");
		itemOrderStatusClmBd[itemOrderStatusCounter].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element)
			{
				return helper.getColumnText(element, "tblClmnShipNode");

			}
		});
		itemOrderStatusCounter++;
		itemOrderStatusClmBd[itemOrderStatusCounter] = new YRCTblClmBindingData();
		itemOrderStatusClmBd[itemOrderStatusCounter].setName("tblClmComments");
		// Bound to the order line key, while the visible text is whatever the helper returns for
		// "tblClmComments"; the column starts at width 0.
		itemOrderStatusClmBd[itemOrderStatusCounter].setAttributeBinding("OrderLine/@OrderLineKey");
		itemOrderStatusClmBd[itemOrderStatusCounter].setFilterReqd(true);
		itemOrderStatusClmBd[itemOrderStatusCounter].setColumnBinding("Comments");
		itemOrderStatusClmBd[itemOrderStatusCounter].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element)
			{
				return helper.getColumnText(element, "tblClmComments");

			}
		});
		itemOrderStatusCounter++;
		// All 12 column bindings and the editor array are attached to the table binding before it
		// is stored on the table.
		itemOrderStatusbd.setTblClmBindings(itemOrderStatusClmBd);
		itemOrderStatusbd.setCellTypes(itemOrderStatusEditors);
		itemOrderStatusbd.setSortRequired(true);
		itemOrderStatusbd.setFilterReqd(true);
		itemOrderStatusbd.setDefaultSort(false);
		itemOrderStatusbd.setCopySourceModelAttributes(true);
		itemOrderStatus.setData("YRCTableBindingDefination", itemOrderStatusbd);
		// Called after setData, with the same binding object already stored on the table.
		helper.setAdditionalTableBindingAttributes(itemOrderStatusbd, "itemOrderStatus");
	}

	/**
	 * Enables/disables the control, supplied as the first parameter, in this screen.
	 * @param ctrlName String
	 * @param enable boolean
	 */
	void enableField(String ctrlName, boolean enable)
	{
		// If the behavior returns no control for the name, the call does nothing and reports
		// nothing.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	/**
	 * Excludes the given control from the layout (and hides it), or includes and shows it again.
	 * @param ctrlName String the control to be excluded from layout
	 * @param exclude boolean value
	 */
	void excludeField(String ctrlName, boolean exclude)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null)
		{
			// The condition reduces to: always act when excluding; when including, act only if the
			// behavior does not report the control as extended-hidden. Example:
			// excludeField("cmpstPaymentAuthorizationMessage", false) for a control not reported
			// hidden makes it visible and clears exclude.
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))
			{
				Object obj = ctrl.getLayoutData();
				// A control without layout data gets a new GridData so the exclude flag has
				// somewhere to be stored.
				if (obj == null)
				{
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				// Only GridData and RowData carry an exclude flag; with any other layout data just
				// the visibility changes. The parent is not laid out again here, so the new space
				// takes effect at its next layout.
				if (obj instanceof GridData)
				{
					((GridData) obj).exclude = exclude;
				} else if (obj instanceof RowData)
				{
					((RowData) obj).exclude = exclude;
				}
			}

		}
	}

	/**
	 * This method is used to show or hide the given control.
	 * @param ctrlName String the control to be shown/hided
	 * @param toShow boolean value
	 */
	void showField(String ctrlName, boolean toShow)
	{
		// Hiding always proceeds; showing proceeds only if the behavior does not report the name
		// as extended-hidden, and that check runs before the control lookup. Only visibility
		// changes, so the message panels created with exclude true stay out of the layout when
		// shown this way.
		if (((!toShow) || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))))
		{
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl)
				ctrl.setVisible(toShow);
		}
	}

	/**
	 * Makes the control editable, from within the code. This is same as setting <i>enabled</i> true/false, but doesn't change the look of the control, only makes it textarea non-editable. As this functionality supported by very few controls, you must confirm that the control supports this. <br/>
	 * @param ctrlName The id of variable declared in .XML file for this control.
	 * @param editable <code>true</code> for setting it editable, else <code>false.</code>
	 * @return boolean <code>true</code> if the operation succeeded, else <code>false</code>.
	 */
	boolean setEditable(String ctrlName, boolean editable)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			try
			{
				// getMethod finds only public methods, inherited ones included. A class without
				// public setEditable(boolean) throws NoSuchMethodException and the result is
				// false; for example a Button or Label on this page returns false.
				Method method = ctrl.getClass().getMethod("setEditable", new Class[] { boolean.class });
				if (null == method)
					return false;
				// An exception thrown inside the control's own setEditable arrives wrapped in
				// InvocationTargetException and becomes false, so a false result does not tell a
				// missing method apart from a failing one.
				method.invoke(ctrl, new Object[] { new Boolean(editable) });
				return true;
			} catch (SecurityException e)
			{
				return false;
			} catch (IllegalArgumentException e)
			{
				return false;
			} catch (NoSuchMethodException e)
			{
				return false;
			} catch (IllegalAccessException e)
			{
				return false;
			} catch (InvocationTargetException e)
			{
				return false;
			}
		} else
			return false;
	}

	/**
	 * Puts the given text into the control, if the control has a setText(String) method.
	 * @param ctrlName Identifier for the control.
	 * @param text Text to be put in the text field.
	 * @return true if text was successfully set.
	 */
	boolean setText(String ctrlName, String text)
	{

		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			try
			{
				// Button and Label both have a public setText(String), so for the buttons and
				// labels of this page the lookup succeeds; a plain Composite or the Table has none
				// and yields false.
				Method method = ctrl.getClass().getMethod("setText", new Class[] { String.class });
				if (null == method)
					return false;
				// text must not be null: new String(null) throws NullPointerException, which none
				// of the catch blocks handles, so it reaches the caller.
				method.invoke(ctrl, new Object[] { new String(text) });
				return true;
			} catch (SecurityException e)
			{
				return false;
			} catch (IllegalArgumentException e)
			{
				return false;
			} catch (NoSuchMethodException e)
			{
				return false;
			} catch (IllegalAccessException e)
			{
				return false;
			} catch (InvocationTargetException e)
			{
				return false;
			}
		} else
			return false;
	}

	/**
	 * Returns the contextID of this form
	 * @return String the formId
	 */
	public String getFormId()
	{
		// The same static value was handed to the helper and the behavior in the constructor.
		return FORM_ID;
	}

	/**
	 * Returns the helpId of this form, used for screen specific help.This is a place holder method.
	 * @return String the helpId
	 */
	public String getHelpId()
	{
		return null;
	}

	/**
	 * Returns this form's panel holder
	 * @return IYRCPanelHolder
	 */
	public IYRCPanelHolder getPanelHolder()
	{
		return null;
	}

	/**
	 * Returns this form as it is a control
	 * @return Composite
	 */
	public Composite getRootPanel()
	{
		// The page is its own root panel, so the root and this Composite are one object.
		return this;
	}

	/**
	 * Method called by framework to set focus on the field initially. Delegates to the helper.
	 * @return <code>true</code> if the focus is successfully on the control.
	 */
	public boolean setFocus()
	{
		// Which control receives focus is left entirely to the helper; the page picks none itself.
		return helper.setFocus();
	}

	/**
	 * Returns the behavior object for the screen class.
	 * @return YCDScheduleAndReleasePageBehavior - The Screen's behavior class.
	 */
	public YCDScheduleAndReleasePageBehavior getBehavior()
	{
		// Returns null if called before the constructor has reached its last steps.
		return myBehavior;
	}

	/**
	 * Returns the helper class for the screen.
	 */
	public YCDScheduleAndReleasePageHelper getHelper()
	{
		return helper;
	}

	/**
	 * Returns the wizard behavior set on this page.
	 */
	public YRCWizardBehavior getWizardBehavior()
	{
		// Null until setWizBehavior is called; nothing in this class assigns it.
		return this.wizBehavior;
	}

	/**
	 * Sets the wizard behavior for this page.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior)
	{
		this.wizBehavior = wizBehavior;
	}

	/**
	 * Assigned only at the end of the constructor; enableField, excludeField, showField,
	 * setEditable and setText all dereference it.
	 */
	private YCDScheduleAndReleasePageBehavior myBehavior;
	/**
	 * Public, static and not final; it is the form id passed to the helper and the behavior and
	 * returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.wizardPages.YCDScheduleAndReleasePage";
	// automatically created variables from screen
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created first in the constructor and never reassigned; every listener and provider defined
	 * in this class calls it.
	 */
	private YCDScheduleAndReleasePageHelper helper;
	/**
	 * The widget fields are package-private, so classes in the same package can reach them
	 * directly; the ones created in initialize are assigned there.
	 */
	Button lblIconForOrderLevelHold;
	Button lblIconForOrderLineLevelHold;
	Button bttnConfirm;
	Button bttnClose;
	TableColumn tblClmItemImage;
	TableColumn tblClmnOpenBox;
	TableColumn tblClmnGift;
	TableColumn tblClmnHoldsIcon;
	TableColumn tblclmItemShortDescription;
	TableColumn tblclmUnitPrice;
	TableColumn tblclmFulfillmentMethod;
	TableColumn tblclmStatusDescription;
	TableColumn tblclmStatusQuantity;
	TableColumn tblclmExpectedDate;
	TableColumn tblClmnShipNode;
	TableColumn tblClmComments;
	Label lblPanelHeader;
	Label lblMessageForOrderLevelHold;
	Label lblMessageForPaymentAuthorization;
	Label lblAllLinesAreAlreadyScheduled;
	Label lblMessageForOrderLineLevelHold;
	Table itemOrderStatus;
	Composite pnlRoot;
	Composite cmpst4;
	Composite cmpstPanelHeader;
	Composite cmpstOrderLevelHoldInfo;
	Composite cmpstPaymentAuthorizationMessage;
	Composite cmpstAllLinesAreAlreadyScheduled;
	Composite cmpstOrderLineLevelHoldInfo;
	Composite OrderNoteComposite;
	Composite cstm;
	Composite cmpstConfirmClose;

}
