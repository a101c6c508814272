/*
 * Builds a popup panel for entering a price-match manual-override note: a one-column root grid
 * holding a notes area above a right-aligned row with Confirm and Close buttons. The constructor
 * creates the widgets first, because setBindingForComponents attaches action bindings to
 * confirmButton and closeButton, and the behavior constructor writes default note text into the
 * notes composite. The input element goes to both the notes composite and the behavior, which
 * reads the order header key from it. getNoteElement hands the note the user typed to the
 * behavior's confirm handler.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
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
import org.w3c.dom.Element;

public class YCDPriceMatchManualOverrideNotesPanel extends org.eclipse.swt.widgets.Composite implements IYRCComposite {

	private Composite pnlRoot = null;
	private YCDPriceMatchManualOverrideNotesPanelBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchManualOverrideNotesPanel";
	private Composite noteOuterComposite = null;
	private Composite buttonComposite = null;
	private Button confirmButton = null;
	private Element inputElement = null;
	private YCDNoteComposite pnlOrderNotes;
	private Button closeButton = null;
	/**
	 * Constructor for YCDPriceMatchManualOverrideNotesPanel.
	 * 
	 * @param parent
	 * @param style
	 * @param input
	 */
	public YCDPriceMatchManualOverrideNotesPanel(Composite parent, int style, Element input) {
		super(parent, style);
		inputElement = input;
		// initialize must run first: it creates the buttons and the notes composite that the next
		// two lines dereference, and those fields stay null until then.
		initialize();
		setBindingForComponents();
		myBehavior = new YCDPriceMatchManualOverrideNotesPanelBehavior(this, FORM_ID, input);
	
	}

	private void initialize() {
		createRootPanel();
		// FillLayout makes the single root composite fill the whole panel.
		setLayout(new FillLayout());
		setData("name", "this");
		// The panel starts at 300 by 200 pixels.
		this.setSize(new Point(300, 200));
	}

	private void setBindingForComponents() {
		// Each binding is stored on its button under the YRCButtonBindingDefination data key, with
		// the action handler enabled, and links the button to its action id.
		YRCButtonBindingData buttonBindindingData = new YRCButtonBindingData();
		buttonBindindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardManualOverridePopUpConfirmAction");
		buttonBindindingData.setActionHandlerEnabled(true);
		buttonBindindingData.setName("confirmButton");
		confirmButton.setData("YRCButtonBindingDefination", buttonBindindingData);
		
		// Creates a new binding object for closeButton, because the first one stays attached to
		// confirmButton.
		buttonBindindingData = new YRCButtonBindingData();
		buttonBindindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardManualOverridePopUpCloseAction");
		buttonBindindingData.setActionHandlerEnabled(true);
		buttonBindindingData.setName("closeButton");
		closeButton.setData("YRCButtonBindingDefination", buttonBindindingData);
		
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes rootPanel
	 * 
	 */
	private void createRootPanel() {
		pnlRoot = new org.eclipse.swt.widgets.Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		// The notes area is created before the button row, so in the one-column grid the notes sit
		// above the buttons.
		createNoteOuterComposite();		
		createButtonComposite();	
	}

	/**
	 * No panel holder is supplied; getHelpId likewise returns null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This method initializes noteOuterComposite
	 * 
	 * @return void
	 */
	private void createNoteOuterComposite() {
		GridData gridData = new GridData();
		// With SWT.FILL, the notes area stretches in both directions.
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = SWT.FILL;
		noteOuterComposite = new Composite(this.getRootPanel(), SWT.NONE);
		noteOuterComposite.setLayout(new GridLayout());
		noteOuterComposite.setLayoutData(gridData);
		noteOuterComposite.setData("yrc:customType", "TaskComposite");
		noteOuterComposite.setData("name", "noteOuterComposite");
		createPnlOrderNotes();
	}

	/**
	 * This method initializes pnlOrderNotes
	 * 
	 * @return void
	 */
	private void createPnlOrderNotes() {

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = SWT.FILL;
		gridData2.verticalAlignment = SWT.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		// The notes composite receives the same input element as the panel, plus the
		// YCD_TASK_PRICE_MATCH_AN_ITEM key.
		pnlOrderNotes = new YCDNoteComposite(noteOuterComposite, SWT.NONE, inputElement, "YCD_TASK_PRICE_MATCH_AN_ITEM");
		pnlOrderNotes.setLayoutData(gridData2);
		pnlOrderNotes.setData("name", "pnlOrderNotes");
	}

	private void createButtonComposite() {
		GridData gridData3 = new GridData();
		// GridData.END pushes the buttons to the right.
		gridData3.horizontalAlignment = GridData.END;
		gridData3.grabExcessHorizontalSpace = true;
		// Each button is 25 pixels high. Confirm and Close use two identical but separate GridData
		// objects, because SWT layout data must not be shared between controls.
		gridData3.heightHint = 25;
		gridData3.verticalAlignment = SWT.FILL;
		GridLayout gridLayout = new GridLayout();
		// Two columns place Confirm and Close side by side on one row.
		gridLayout.numColumns = 2;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.heightHint = 25;
		gridData2.verticalAlignment = SWT.FILL;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = SWT.FILL;
		buttonComposite = new Composite(this.getRootPanel(), SWT.NONE);
		// gridData1 right-aligns the whole button row within the root panel.
		buttonComposite.setLayoutData(gridData1);
		buttonComposite.setLayout(gridLayout);
		buttonComposite.setData("yrc:customType", "TaskComposite");
		buttonComposite.setData("name", "buttonComposite");
		confirmButton = new Button(buttonComposite, SWT.NONE);
		confirmButton.setText("Confirm_Btn");
		confirmButton.setLayoutData(gridData2);
		closeButton = new Button(buttonComposite, SWT.NONE);
		closeButton.setText("Btn_Close");
		closeButton.setLayoutData(gridData3);
		closeButton.setData("name", "closeButton");
		confirmButton.setData("name", "confirmButton");
		
	}

	public String getHelpId() {
		return null;
	}

	public YCDNoteComposite getNotesComposite() {
		return pnlOrderNotes;
	}

	/**
	 * Delegates to the notes composite. The behavior calls this when Confirm is pressed.
	 */
	public Element getNoteElement() {
		return pnlOrderNotes.getNoteElement();
	}

	/**
	 * This method returns the panel behaviour
	 * 
	 * @return the panel behaviour
	 */	
	public YCDPriceMatchManualOverrideNotesPanelBehavior getPanelBehavior() {		
		return myBehavior;	
	}


}
