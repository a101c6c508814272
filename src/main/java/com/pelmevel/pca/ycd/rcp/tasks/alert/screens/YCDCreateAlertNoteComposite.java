/*
 * Lays out a note-entry form: an alert note composite fills the top, and a three-column button row
 * sits below it. The buttons carry action bindings instead of listeners, so Add Note and Close run
 * through the action IDs set in setBindingForComponents. The behavior is created after the widgets
 * and bindings. getAlertnote checks the behavior's error state before it hands out the note
 * composite.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class YCDCreateAlertNoteComposite extends Composite implements
		IYRCComposite {

	private Composite pnlRoot = null;

	private YCDCreateAlertNoteCompositeBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDCreateAlertNoteComposite";

	private Composite compositeButtons = null;

	private Button buttonSave = null;

	private Button buttonClose = null;

	private YCDAlertNoteComposite alertnote;

	private Label labelDummy = null;

	/**
	 * This flag is passed through to the note composite, so it is assigned before initialize()
	 * builds that composite.
	 */
	private boolean hasAssociatedOrder;

	public YCDCreateAlertNoteComposite(Composite parent, int style, Object input, String taskID, boolean hasAssociatedOrder) {
		super(parent, style);
		this.hasAssociatedOrder = hasAssociatedOrder;

		initialize();
		setBindingForComponents();
		myBehavior = new YCDCreateAlertNoteCompositeBehavior(this, FORM_ID);

	}

	private void initialize() {
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(560, 43));
	}

	private void setBindingForComponents() {

		// Each button gets its action ID through binding data stored under the key
		// "YRCButtonBindingDefination", spelled exactly as the key is used here.
		YRCButtonBindingData bb0 = new YRCButtonBindingData();
		bb0.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDCreateAlertConfirmAction");
		bb0.setActionHandlerEnabled(true);
		bb0.setName("buttonSave");
		buttonSave.setData("YRCButtonBindingDefination", bb0);

		YRCButtonBindingData bb1 = new YRCButtonBindingData();
		bb1.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDCreateAlertCloseAction");
		bb1.setActionHandlerEnabled(true);
		bb1.setName("buttonClose");
		buttonClose.setData("YRCButtonBindingDefination", bb1);
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Returns the behavior of this composite.
	 */
	public YCDCreateAlertNoteCompositeBehavior getBehavior() {
		return myBehavior;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType",
				"TaskComposite");
		createAlert();
		createCompositeButtons();
		
	}

	private void createAlert() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;

		
		// The note composite gets a null input and an empty task ID, and only the associated-order
		// flag comes from this form.
		alertnote = new YCDAlertNoteComposite(pnlRoot, SWT.NONE, null, "", this.hasAssociatedOrder);
		alertnote.setLayout(new FillLayout());
		alertnote.setLayoutData(gridData1);
		alertnote.setData("name", "alertnote");
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	private void createCompositeButtons() {
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.END;
		gridData6.heightHint = 25;
		gridData6.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.END;
		gridData5.minimumWidth = 80;
		gridData5.heightHint = 25;
		gridData5.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		// The three columns hold the placeholder label, Add Note and Close, in that order.
		gridLayout2.numColumns = 3;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		// The button row fills the width of the root's single column but takes no extra space, so
		// the note area above gets the remaining height.
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.grabExcessVerticalSpace = false;
		gridData3.verticalAlignment = GridData.CENTER;
		compositeButtons = new Composite(getRootPanel(), SWT.NONE);
		compositeButtons.setLayoutData(gridData3);
		compositeButtons.setLayout(gridLayout2);

		compositeButtons.setData("yrc:customType",
				"TaskComposite");

		// The label is invisible but not excluded, so it still holds its cell. Because it grabs
		// horizontal space, it pushes both buttons to the right end.
		labelDummy = new Label(compositeButtons, SWT.NONE);
		labelDummy.setText("Label");
		labelDummy.setEnabled(false);
		labelDummy.setVisible(false);
		labelDummy.setLayoutData(gridData8);
		labelDummy.setData("yrc:customType",
				"TaskComposite");
		labelDummy.setData("name", "labelDummy");
		compositeButtons.setData("name",
				"compositeButtons");
		buttonSave = new Button(compositeButtons,
				SWT.NONE);
		buttonSave.setText("Btn_Add_Note");
		buttonSave.setLayoutData(gridData5);
		buttonSave.setData("name", "buttonSave");
		buttonClose = new Button(compositeButtons,
				SWT.NONE);
		buttonClose.setText("Btn_Close");
		buttonClose.setLayoutData(gridData6);
		buttonClose.setData("name", "buttonClose");
	}

	/**
	 * When the behavior reports an error, the error is shown and null is returned; otherwise the
	 * note composite is returned. Callers must be ready for null.
	 */
	public YCDAlertNoteComposite getAlertnote() {
		if (myBehavior.hasError()) {
			myBehavior.showError();
		} else {
			return alertnote;
		}
		return null;

	}


	public YCDCreateAlertNoteCompositeBehavior getMyBehavior() {
		return myBehavior;
	}

}
