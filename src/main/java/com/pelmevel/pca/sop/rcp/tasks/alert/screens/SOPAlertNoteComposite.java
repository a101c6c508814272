/*
 * Builds an SWT panel for writing a note on an alert and pairs it with a behavior object that
 * turns the entered data into an "InboxNotes" element. The constructor builds the widget tree
 * first: a root panel holding a header label, then a container with a caption, a smiley label and
 * a multi-line text field. It then attaches binding data to the text field and the smiley label,
 * and creates the behavior last, once those widgets exist. A smiley button press stores its index
 * in currentSmiley, which the behavior reads back through getCurrentSmiley when it builds the
 * note. Callers can hide parts of the panel, prefill the text, and fetch the finished note
 * element.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * This component provides the functionality for adding / editing notes.
 */
public class SOPAlertNoteComposite extends Composite implements IYRCComposite {

	/**
	 * Only direct child of this composite; every other widget is nested inside it, getRootPanel
	 * returns it, and the hide and set methods re-layout from it.
	 */
	private Composite pnlRoot = null;
	private SOPAlertNoteCompositeBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.common.orderNotes.screens.SOPNoteComposite";
	private Composite pnlNoteComposite = null;
	private Text txtNoteText = null;
	private Element orderDetailsElement = null;
	private String pnlNoteCompositeHeading = "";
	private Composite pnlNoteCompositeContainer = null;
	private Label lblAddSmiley = null;
	/**
	 * Parallel to smileys: button i shows the image for smileys[i].
	 */
	private Button[] btnSmileys = null;
	private Object[] smileys;
	/**
	 * Index into smileys of the last pressed smiley button; -1 means none has been chosen.
	 */
	private int currentSmiley = -1;
	private String currentTask = "";
	private Label label1 = null;

	public SOPAlertNoteComposite(Composite parent, int style,
			Object inputObject, String currentTask) {

		// Delegates with an empty heading for the panel header.
		this(parent, style, inputObject, currentTask, "");

	}

	public SOPAlertNoteComposite(Composite parent, int style,
			Object inputObject, String currentTask, String noteCompositeHeading) {
		super(parent, style);
		pnlNoteCompositeHeading = noteCompositeHeading;
		this.currentTask = currentTask;
		// inputObject is cast to a DOM Element here and again in the behavior, so a non-null value
		// of any other type fails with ClassCastException.
		orderDetailsElement = (Element)inputObject;
		// Must run before setBindingForComponents, which dereferences txtNoteText and
		// lblAddSmiley; those fields are only assigned while initialize builds the widgets.
		initialize();
		setBindingForComponents();

		myBehavior = new SOPAlertNoteCompositeBehavior(this, FORM_ID, inputObject);
	}

	private void initialize() {

		createRootPanel();
		// With FillLayout, pnlRoot, the single child, is stretched over the whole of this
		// composite.
		setLayout(new FillLayout());

		this.setSize(new org.eclipse.swt.graphics.Point(616, 118));

	}

	/**
	 * Call the Framework to Set the Bindings for the Widgets on the
	 * Composite/Explorer.
	 */
	private void setBindingForComponents() {
		// The note text is bound to the NoteText attribute of the InboxNotes target and flagged
		// mandatory; the definition reaches the widget only through the setData key below.
		YRCTextBindingData txtBindingData = new YRCTextBindingData();
		txtBindingData.setTargetBinding("/InboxNotes/@NoteText");
		txtBindingData.setName("txtNoteText");
		txtBindingData.setMandatory(true);
		txtNoteText.setData("YRCTextBindingDefination", txtBindingData);

		YRCComboBindingData contactTypeBindingData = new YRCComboBindingData();
		contactTypeBindingData.setListBinding("ContactTypes:CommonCodeList/CommonCode");
		contactTypeBindingData.setDescriptionBinding("CodeShortDescription");
		contactTypeBindingData.setCodeBinding("CodeValue");
		contactTypeBindingData.setTargetBinding("/InboxNotes/@ContactType");
		contactTypeBindingData.setLocalized(true);
		contactTypeBindingData.setName("cmbAddContactType");

		YRCTextBindingData noteReferenceBindingData = new YRCTextBindingData();
		noteReferenceBindingData.setTargetBinding("/InboxNotes/@ContactReference");
		noteReferenceBindingData.setName("txtNoteReference");

		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setCheckedBinding("1");
		buttonBindingData.setUnCheckedBinding("0");
		buttonBindingData.setTargetBinding("/InboxNotes/@Priority");
		buttonBindingData.setName("chkPriority");

		YRCButtonBindingData saveOnOrderBindingData = new YRCButtonBindingData();
		saveOnOrderBindingData.setCheckedBinding("Y");
		saveOnOrderBindingData.setUnCheckedBinding("N");
		saveOnOrderBindingData.setTargetBinding("/InboxNotes/@SaveOnOrder");
		saveOnOrderBindingData.setName("chkPriority");



		// Binds the smiley label to CustomerSatIndicator; the label's text becomes the selected
		// smiley's index when a smiley button is pressed.
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setTargetBinding("/InboxNotes/@CustomerSatIndicator");
		labelBindingData.setName("lblAddSmiley");
		lblAddSmiley.setData("YRCLabelBindingDefinition", labelBindingData);
		
		
		YRCLabelBindingData lblAddContactTypeBindingData = new YRCLabelBindingData();
		lblAddContactTypeBindingData.setName("lblAddContactType");
		YRCLabelBindingData lblAddNotesReferenceBindingData = new YRCLabelBindingData();
		lblAddNotesReferenceBindingData.setName("lblAddNotesReference");
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes the Panel(this is the default panel
	 * on this composite)
	 */
	private void createRootPanel() {

		// Three columns with no margins or spacing: the header takes one cell, and the container,
		// spanning all three columns, starts on the next row.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.numColumns = 3;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot");

		addPanelHeader(pnlRoot, pnlNoteCompositeHeading, "NotesImage", 1, false);
		createPnlNoteCompositeContainer();
	}

	/*
	 * This method add the Panel header on the Panel depending upon the number
	 * of horizontal span for the panel
	 */
	private void addPanelHeader(final Composite composite, String sPanelHeader,
			String sPanelImageTheme, final int hSpan,
			boolean bPanelOptions) {

		// The heading label is fixed at 17 pixels high and stretches across its cell.
		GridData gridDataHeading = new GridData();
		gridDataHeading.heightHint = 17;
		gridDataHeading.horizontalAlignment = GridData.FILL;
		gridDataHeading.horizontalSpan = hSpan;
		gridDataHeading.grabExcessHorizontalSpace = true;
		final Label lblHeading = new Label(composite, SWT.NONE); 
		lblHeading.setData("yrc:customType", "PanelHeader");
		lblHeading.setText(sPanelHeader);
		lblHeading.setLayoutData(gridDataHeading);
		lblHeading.setData("name", "lblHeading");
		
		GridData gridDataLink = new GridData();
		gridDataLink.heightHint = 17;
		gridDataLink.horizontalAlignment = 128;
		gridDataLink.horizontalSpan = hSpan;
		// Repaints a frame on every paint of the composite: an outline in the TaskComposite
		// colour, a gray line at the heading's bottom edge, a strip rr.height + 1 pixels high
		// filled with that colour, dark gray right and bottom edges, and gray top and left edges.
		composite.addPaintListener(new PaintListener() {

			public void paintControl(PaintEvent e) {
				// A GC is created on each paint, so it is disposed at the end of the handler to
				// release its native resource.
				GC gc = new GC(composite);
				Rectangle r = composite.getClientArea();
				gc.setForeground(YRCPlatformUI
						.getBackGroundColor("TaskComposite"));

				gc.drawRectangle(r.x, r.y, r.width - 1, r.height - 1);
				gc.setForeground(Display.getCurrent().getSystemColor(
						SWT.COLOR_GRAY));
				// Heading bounds in the composite's coordinates; rr.y + rr.height is the first row
				// below the label.
				Rectangle rr = lblHeading.getBounds();
				gc.drawLine(r.x, rr.y + rr.height, r.x + r.width - 2, rr.y
						+ rr.height);
				gc.setForeground(YRCPlatformUI
						.getBackGroundColor("TaskComposite"));
				gc.setBackground(YRCPlatformUI
						.getBackGroundColor("TaskComposite"));
				gc.fillRectangle(r.x, r.y, r.width, rr.height + 1);
				gc.setForeground(YRCPlatformUI
						.getBackGroundColor("TaskComposite"));
				gc.setBackground(YRCPlatformUI
						.getBackGroundColor("TaskComposite"));
				gc.setForeground(Display.getCurrent().getSystemColor(
						SWT.COLOR_DARK_GRAY));
				// For a 616 x 118 client area at 0,0, the right edge is drawn at x = 615 and the
				// bottom edge at y = 117, the last visible pixels.
				gc.drawLine(r.x + r.width - 1, r.y, r.x + r.width - 1, r.y
						+ r.height - 1);
				gc.drawLine(r.x, r.y + r.height - 1, r.x + r.width - 1, r.y
						+ r.height - 1);
				gc.setForeground(Display.getCurrent().getSystemColor(
						SWT.COLOR_GRAY));
				gc.drawLine(r.x, r.y, r.x + r.width, r.y);
				gc.drawLine(r.x, r.y, r.x, r.y + r.height - 1);
				gc.dispose();
			}
		});

	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// This composite supplies no panel holder.
		return null;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		// No help id is supplied.
		return null;
	}

	/**
	 * This method initializes pnlNoteComposite
	 * 
	 */
	private void createComposite1() {
		// gridData3 keeps the smiley label at 25 x 25 pixels, top-centred; gridData1 lets the text
		// field take the remaining space, with a 30-pixel height hint.
		GridData gridData3 = new GridData();
		gridData3.heightHint = 25;
		gridData3.horizontalAlignment = GridData.CENTER;
		gridData3.verticalAlignment = GridData.BEGINNING;
		gridData3.widthHint = 25;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.horizontalSpan = 3;
		gridData2.verticalAlignment = GridData.FILL;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.heightHint = 30;
		gridData1.verticalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 0;
		// Two columns: the smiley label on the left and the note text on the right.
		gridLayout1.numColumns = 2;
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginHeight = 0;
		pnlNoteComposite = new Composite(pnlNoteCompositeContainer, SWT.NONE);
		pnlNoteComposite.setLayout(gridLayout1);
		pnlNoteComposite.setLayoutData(gridData2);
		pnlNoteComposite.setData("name", "pnlNoteComposite");
		
		lblAddSmiley = new Label(pnlNoteComposite, SWT.NONE);
		lblAddSmiley.setLayoutData(gridData3);
		lblAddSmiley.setData("name", "lblAddSmiley");
		// Multi-line, word-wrapped field with a vertical scrollbar.
		txtNoteText = new Text(pnlNoteComposite, SWT.BORDER | SWT.V_SCROLL
				| SWT.WRAP | SWT.MULTI);
		txtNoteText.setLayoutData(gridData1);
		txtNoteText.setData("name", "txtNoteText");
		txtNoteText.setData("yrc:customType", "Text");
	}

	public String getNoteText() {
		// Reads the widget's current text directly rather than the bound model.
		return txtNoteText.getText();
	}

	public Element getTargetModelForNotes() {
		// Delegates to the behavior, which stamps attributes on the InboxNotes target on each
		// call.
		return myBehavior.getNotesModel();
	}

	public void setOrderDetailsElement(Element orderDetailsElement) {
		this.orderDetailsElement = orderDetailsElement;
	}

	public void hideTextField() {
		// Setting exclude makes GridLayout give the panel no space; setVisible(false) alone would
		// leave an empty gap. layout(true, true) then recomputes every descendant.
		GridData tempGridData = (GridData) pnlNoteComposite.getLayoutData();
		tempGridData.exclude = true;
		pnlNoteComposite.setLayoutData(tempGridData);
		pnlNoteComposite.setVisible(false);
		pnlRoot.layout(true, true);

	}

	public void hidePnlNoteCompositeContainer() {
		// Same exclude-and-hide sequence as hideTextField, applied to the whole container, so the
		// caption and any smiley buttons disappear too.
		GridData tempGridData = (GridData) pnlNoteCompositeContainer
				.getLayoutData();
		tempGridData.exclude = true;
		pnlNoteCompositeContainer.setLayoutData(tempGridData);
		pnlNoteCompositeContainer.setVisible(false);
		pnlRoot.layout(true, true);
	}

	private void createPnlNoteCompositeContainer() {
		// In three columns, label1 takes the first cell of row one. pnlNoteComposite spans three
		// columns, so it cannot fit beside label1 and wraps to row two. Smiley buttons created
		// later follow on row three onward, three per row.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		gridLayout.verticalSpacing = 2;
		gridLayout.marginWidth = 3;
		gridLayout.marginHeight = 3;
		gridLayout.horizontalSpacing = 15;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalSpan = 3;
		gridData.verticalAlignment = GridData.FILL;
		pnlNoteCompositeContainer = new Composite(this.getRootPanel(),
				SWT.NONE);
		pnlNoteCompositeContainer.setLayoutData(gridData);
		pnlNoteCompositeContainer.setLayout(gridLayout);
		pnlNoteCompositeContainer.setData("name",
				"pnlNoteCompositeContainer");
		
		label1 = new Label(pnlNoteCompositeContainer, SWT.NONE);
		label1.setText("Add_Notes_For_The_Alert");
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("label1");
		label1.setData("YRCLabelBindingDefinition", labelBindingData);
		createComposite1();
	}

	private void createPnlSmileys() {
		// Each theme entry is later cast to String and used as an image key.
		ArrayList smileyAL = YRCPlatformUI.getSmileyThemeEntries();
		smileys = smileyAL.toArray();
		createButtons();
	}

	public void createButtons() {
		// smileys must already be filled by createPnlSmileys; the array gets one button per entry,
		// so the indices match.
		int noOfSmileys = smileys.length;
		btnSmileys = new Button[noOfSmileys];

		for (int i = 0; i < noOfSmileys; i++) {
			createButton(i);
		}
	}

	/**
	 * i is final, so each selection listener captures its own button's index.
	 */
	private void createButton(final int i) {
		GridData gridData = new GridData();
		gridData.widthHint = 25;
		gridData.heightHint = 25;
		Image img = YRCPlatformUI.getImage((String) smileys[i]);
		// Each smiley button is created in the note container before it is configured.
		btnSmileys[i] = new Button(pnlNoteCompositeContainer, SWT.PUSH);
		// Each button is fixed at 25 x 25 pixels, the same size as the smiley label.
		btnSmileys[i].setLayoutData(gridData);
		btnSmileys[i].setImage(img);
		btnSmileys[i].addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Records the choice for getCurrentSmiley and shows the chosen smiley's index and
				// image on lblAddSmiley.
				currentSmiley = i;
				lblAddSmiley.setText(Integer.toString(i));
				lblAddSmiley.setImage(YRCPlatformUI
						.getImage((String) smileys[i]));

			}
		});

	}

	public void setNoteText(String text) {
		txtNoteText.setText(text);
		Event e = new Event();
		e.widget = txtNoteText;
		e.text = text;
		// Sends FocusOut carrying the new text, so listeners that act when the field loses focus
		// run as if the user had left the field after typing.
		txtNoteText.notifyListeners(SWT.FocusOut, e);
		pnlRoot.layout(true, true);
	}

	String getCurrentSmiley() {
		// Returns the theme entry of the chosen smiley, or null while currentSmiley is still -1.
		if (currentSmiley >= 0)
			return (String) smileys[currentSmiley];
		return null;

	}

	public Element getNoteElement() {

		// Same result as getTargetModelForNotes.
		return myBehavior.getNotesModel();
	}

	String getCurrentTask() {
		// Returns the task string given at construction.
		return currentTask;
	}

} // @jve:decl-index=0:visual-constraint="10,10"
