/*
 * Builds an SWT panel for writing one note against a DOM element. The panel has a header with a
 * heading and a view/add-notes link, a row of smiley buttons, controls for contact type,
 * reference, priority and internal-only, and a multi-line note text box. The constructors store
 * the input element, task and popup flag, then build the widget tree from the top down. They then
 * attach binding definitions that map each input to an attribute under /Order/Notes/Note, and only
 * after that create the behavior object that most getters and setters delegate to. The chosen
 * smiley is held in the composite itself as an index into the theme entries, while popup mode
 * changes column counts and spans so the details wrap onto more rows.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * getFormId, getRootPanel, getPanelHolder and getHelpId answer the composite interface;
 * getPanelHolder and getHelpId always return null.
 */
public class YCDNoteComposite extends Composite implements IYRCComposite {
	private Composite pnlRoot = null;
	private YCDNoteCompositeBehavior myBehavior;
	/**
	 * Passed to the behavior on creation and returned by getFormId; it equals the fully qualified
	 * class name.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite"; //$NON-NLS-1$

	private Composite pnlNoteComposite = null;

	private Text txtNoteText = null;

	/**
	 * Input element; addPanelHeader reads its node name and key attributes to decide whether the
	 * header link is bound, so it must be set before initialize runs.
	 */
	private Element orderDetailsElement = null;
	/**
	 * Heading text; the four-argument constructor passes an empty string.
	 */
	private String pnlNoteCompositeHeading = "";
	private Composite pnlNoteCompositeContainer = null;
	private Composite pnlCheckBoxes = null;
	private Composite pnlSmileys = null;
	private Composite pnlNoteDetails = null;
	private Label lblAddContactType = null;
	private Combo cmbAddContactType = null;
	private Label lblAddNotesReference = null;
	private Text txtNoteReference = null;
	private Button chkPriority = null;
	private Label lblAddSmiley = null;

	/**
	 * Parallel to smileys: button i shows the image and tooltip of theme entry i.
	 */
	private Button[] btnSmileys = null;
	private Object[] smileys;
	/**
	 * Index into smileys of the chosen entry, or -1 while none is chosen; getCurrentSmiley maps -1
	 * to null.
	 */
	private int currentSmiley = -1;
	private String currentTask = "";
	/**
	 * Read from the input's NoteType attribute only when the task is void; otherwise it stays
	 * empty.
	 */
	private String noteType = "";

	private Button chkInternal;
	/**
	 * Popup mode widens the smiley cell and cuts the details grid from 6 to 4 columns. Being a
	 * Boolean, a null passed in fails when unboxed in createPnlSmileys.
	 */
	private Boolean isPopup = false;

	/**
	 * Chains with an empty heading; the popup flag keeps its default of false.
	 */
	public YCDNoteComposite(Composite parent, int style, Object inputObject,
			String currentTask) {
		this(parent, style, inputObject, currentTask, "");
	}

	/**
	 * Builds only the bare SWT composite, with no widgets, bindings or behavior, so methods that
	 * touch those need one of the other constructors.
	 */
	public YCDNoteComposite(Composite parent, int style) {
		super(parent, style);
	}

	public YCDNoteCompositeBehavior getBehavior() {
		return myBehavior;
	}

	public YCDNoteComposite(Composite parent, int style, Object inputObject,
			String currentTask, String noteCompositeHeading) {
		super(parent, style);
		// The task argument only decides whether noteType is read; the input is cast to Element,
		// so it must be a DOM element.
		if (YRCPlatformUI.isVoid(currentTask)) {
			noteType = ((Element) inputObject).getAttribute("NoteType");
		}
		// Heading, task and element are stored before initialize because addPanelHeader reads the
		// heading and the element's attributes while building the header.
		pnlNoteCompositeHeading = noteCompositeHeading;
		this.currentTask = currentTask;
		orderDetailsElement = (Element) inputObject;
		this.initialize();
		this.setBindingForComponents();
		// The behavior is created last, once every widget exists and carries its binding
		// definition.
		myBehavior = new YCDNoteCompositeBehavior(this, FORM_ID, inputObject);
	}

	public YCDNoteComposite(Composite parent, int style, Object inputObject,
			String task, String noteCompositeHeading, Boolean isPopup) {
		super(parent, style);
		// Same sequence as the five-argument constructor, plus the popup flag, which must be
		// stored before initialize because createPnlSmileys, createPnlNoteDetails and the smiley
		// listeners branch on it.
		if (YRCPlatformUI.isVoid(task)) {
			noteType = ((Element) inputObject).getAttribute("NoteType");
		}
		pnlNoteCompositeHeading = noteCompositeHeading;
		currentTask = task;
		this.isPopup = isPopup;
		orderDetailsElement = (Element) inputObject;
		this.initialize();
		this.setBindingForComponents();
		myBehavior = new YCDNoteCompositeBehavior(this, FORM_ID, inputObject);
	}

	private void initialize() {
		// Builds the widget tree, then lets the root panel fill this composite; 616 by 118 is only
		// the starting size.
		this.createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(616, 118));
	}

	private void setBindingForComponents() {
		// Each binding definition is stored on its widget under a fixed data key together with the
		// widget's name. The note text is the only input marked mandatory.
		YRCTextBindingData txtBindingData = new YRCTextBindingData();
		txtBindingData.setTargetBinding("/Order/Notes/Note/@NoteText");
		txtBindingData.setName("txtNoteText");
		txtBindingData.setMandatory(true);
		txtNoteText.setData("YRCTextBindingDefination",
				txtBindingData);

		YRCComboBindingData oCmbData = new YRCComboBindingData();
		// Choices come from the common code list in the ContactTypes model: each entry shows its
		// CodeShortDescription and writes its CodeValue to ContactType.
		oCmbData.setListBinding("ContactTypes:CommonCodeList/CommonCode");
		oCmbData.setDescriptionBinding("CodeShortDescription");
		oCmbData.setCodeBinding("CodeValue");
		oCmbData.setTargetBinding("/Order/Notes/Note/@ContactType");
		oCmbData.setName("cmbAddContactType");
		oCmbData.setLocalized(true);
		cmbAddContactType.setData("YRCComboBindingDefination",
				oCmbData);

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setTargetBinding("/Order/Notes/Note/@ContactReference");
		textBindingData.setName("txtNoteReference");
		txtNoteReference.setData("YRCTextBindingDefination",
				textBindingData);

		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();

		// A checked priority box writes "1" and an unchecked one writes "0".
		buttonBindingData.setCheckedBinding("1");
		buttonBindingData.setUnCheckedBinding("0");
		buttonBindingData.setTargetBinding("/Order/Notes/Note/@Priority");
		buttonBindingData.setName("chkPriority");
		chkPriority.setData("YRCButtonBindingDefination",
				buttonBindingData);

		YRCButtonBindingData buttonBindingDataInternal = new YRCButtonBindingData();

		// The mapping is inverted: checking the internal-only box writes VisibleToAll="N", and
		// unchecking it writes "Y".
		buttonBindingDataInternal.setCheckedBinding("N");
		buttonBindingDataInternal.setUnCheckedBinding("Y");
		buttonBindingDataInternal
				.setTargetBinding("/Order/Notes/Note/@VisibleToAll");
		buttonBindingDataInternal.setName("chkInternal");
		chkInternal.setData("YRCButtonBindingDefination",
				buttonBindingDataInternal);

		// The two caption labels get a name but no target binding.
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblAddContactType");
		lblAddContactType.setData("YRCLabelBindingDefinition",
				labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblAddNotesReference");
		lblAddNotesReference.setData("YRCLabelBindingDefinition",
				labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		// Bound to CustomerSatIndicator; the smiley button listener in createButton sets this
		// label's text to the selected index.
		labelBindingData.setTargetBinding("/Order/Notes/Note/@CustomerSatIndicator");
		labelBindingData.setName("lblAddSmiley");
		lblAddSmiley.setData("YRCLabelBindingDefinition",
				labelBindingData);

	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		// Three columns with no margins or spacing: the header label and link take the first
		// cells, and the container spans all three on the row below.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.numColumns = 3;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot");
		// The header is added before the container so it fills the first grid row.
		addPanelHeader(pnlRoot, pnlNoteCompositeHeading, "NotesImage", 1, false);
		createPnlNoteCompositeContainer();
	}

	/**
	 * Adds a heading label and a link to the given composite. It decides from the input element
	 * whether the link is laid out and bound to the view/add-notes action, and installs a paint
	 * listener that draws the panel frame.
	 */
	private void addPanelHeader(final Composite composite,
			String sPanelHeader, String sPanelImageTheme, int hSpan,
			boolean bPanelOptions) {
		GridData gridDataHeading = new GridData();

		// Fixed 17-pixel header height; the label fills and grabs horizontal space across hSpan
		// columns.
		gridDataHeading.heightHint = 17;
		gridDataHeading.horizontalAlignment = GridData.FILL;
		gridDataHeading.horizontalSpan = hSpan;
		gridDataHeading.grabExcessHorizontalSpace = true;
		composite.setBackgroundImage(YRCPlatformUI
				.getImage("PanelHeaderImage"));

		final Label lblHeading = new Label(composite, SWT.NONE);
		lblHeading.setData("yrc:customType",
				"PanelHeader");
		lblHeading.setText(sPanelHeader);
		lblHeading.setLayoutData(gridDataHeading);
		lblHeading.setData("name", "lblHeading");

		// Left at defaults unless a branch below fills it in through setLayoutInformationForLink.
		GridData gridDataLink = new GridData();
		
		
		lblHeading.setBackgroundImage(YRCPlatformUI
				.getImage("PanelHeaderImage"));

		
		final Link linkOrderNotes = new Link(composite, SWT.NONE);
		linkOrderNotes.setData("yrc:customType",
				"PanelHeader");
		linkOrderNotes.setText("View_Add_Notes");
		linkOrderNotes.setBackgroundImage(YRCPlatformUI
				.getImage("PanelHeaderImage"));


		// The link is bound unless the element is an Opportunity with no OpportunityKey. For
		// example, an OrderLine with neither OrderHeaderKey nor OrderLineKey fails the first two
		// tests, is not an Opportunity, and still gets the link in the last branch.
		if (!YRCPlatformUI.isVoid(orderDetailsElement
				.getAttribute("OrderHeaderKey"))) {
			setLayoutInformationForLink(gridDataLink, linkOrderNotes, hSpan);
		} else if (YRCPlatformUI.equals(orderDetailsElement.getNodeName(),
								"OrderLine")
						&& !YRCPlatformUI.isVoid(orderDetailsElement
								.getAttribute("OrderLineKey"))) {
				 setLayoutInformationForLink(gridDataLink, linkOrderNotes, hSpan);
		} else if (YRCPlatformUI
				.equals(orderDetailsElement.getNodeName(),
						"Opportunity")
				&& YRCPlatformUI.isVoid(orderDetailsElement
						.getAttribute("OpportunityKey"))) {
			// An opportunity that is not yet saved has no notes to view or add
			gridDataLink = new GridData();
			// The action is disabled through the platform helper, not only on this link, and the
			// link keeps a default GridData with no binding attached.
			linkOrderNotes.setText("");
			YRCPlatformUI
					.enableAction(
							"com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDViewAddNoteAction",
							false);
		} else {
				setLayoutInformationForLink(gridDataLink, linkOrderNotes, hSpan);
		}
		linkOrderNotes.setLayoutData(gridDataLink);
		
		
		// Draws the panel border and the header background
		composite.addPaintListener(new PaintListener() {

			// Paints with a GC of its own on the composite, disposed at the end. The steps are: a
			// frame in the task background color, gray lines under the heading and link rows,
			// header-height fills in the background color, then dark gray right and bottom edges
			// and gray top and left edges, drawn last so they lie over the fills.
			public void paintControl(PaintEvent e) {
				GC gc = new GC(composite);

				Rectangle r = composite.getClientArea();
				gc.setForeground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
				 gc.drawRectangle(r.x, r.y, r.width-1, r.height-1);
				 gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY));
				Rectangle r1 = lblHeading.getBounds();

				// r1.y + r1.height is the first pixel row below the heading label; the line ends 2
				// pixels short of the right edge.
				gc.drawLine(r.x, r1.y + r1.height, (r.x + r.width-2),
						 r1.y + r1.height);
				 gc.setForeground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
				 gc.setBackground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
				 // Fills from the top of the client area down to one pixel more than the label's
				 // height.
				 gc.fillRectangle(r.x, r.y, r.width, r1.height+1);
				 Rectangle r2 = linkOrderNotes.getBounds();
				 
				 gc.drawLine(r.x, r2.y + r2.height, (r.x + r.width-2),
						 r2.y + r2.height);
				 gc.setForeground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
				 gc.setBackground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
				 gc.fillRectangle(r.x, r.y, r.width, r2.height+1);
				
				gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
				
				gc.drawLine(r.x+r.width-1, r.y, r.x + r.width-1, (r.y + r.height-1));
				gc.drawLine(r.x, (r.y + r.height-1), r.x + r.width-1, (r.y + r.height-1));
				
				gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY));
				gc.drawLine(r.x, r.y, r.x + r.width, r.y);
				gc.drawLine(r.x, r.y, r.x, (r.y + r.height-1));
				gc.dispose();
			}
		});

	}

	/**
	 * Gives the link cell the header's 17-pixel height and a span of hSpan, then attaches the
	 * action binding.
	 */
	private void setLayoutInformationForLink(GridData gridDataLink,
			Link linkOrderNotes, int hSpan) {
		gridDataLink.heightHint = 17;
		gridDataLink.horizontalAlignment = 128;
		gridDataLink.horizontalSpan = hSpan;
		setLinkOrderNotesBinding(linkOrderNotes);
	}

	/**
	 * Binds the link to the view/add-notes action with its handler enabled; this runs only from
	 * branches of addPanelHeader that call setLayoutInformationForLink.
	 */
	private void setLinkOrderNotesBinding(Link linkOrderNotes) {
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDViewAddNoteAction");
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData.setName("linkOrderNotes");
		linkOrderNotes.setData("YRCLinkBindingDefination",
				linkBindingData);
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * Builds the note text row: a 25-by-25 smiley label in the first of two columns and a
	 * wrapping, vertically scrolling text filling the second. It needs pnlNoteCompositeContainer
	 * to exist, so it runs last in createPnlNoteCompositeContainer.
	 */
	private void createComposite1() {
		GridData gridData22 = new GridData();
		gridData22.heightHint = 25;
		gridData22.horizontalAlignment = GridData.CENTER;
		gridData22.verticalAlignment = GridData.BEGINNING;
		gridData22.widthHint = 25;

		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = true;
		// This panel is the third child of the two-column container, so it starts a new row below
		// the smiley and details panels.
		gridData11.horizontalSpan = 4;
		gridData11.verticalAlignment = SWT.FILL;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		// The height hint is 30 pixels, but grabbing vertical space lets the text grow with its
		// panel.
		gridData.heightHint = 30;
		gridData.verticalAlignment = SWT.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.numColumns = 2;
		gridLayout1.verticalSpacing = 0;

		gridLayout1.marginHeight = 0;
		pnlNoteComposite = new Composite(pnlNoteCompositeContainer, SWT.NULL);
		pnlNoteComposite.setLayout(gridLayout1);
		pnlNoteComposite.setLayoutData(gridData11);
		pnlNoteComposite.setData("name", "pnlNoteComposite");
		lblAddSmiley = new Label(pnlNoteComposite, SWT.NULL);

		lblAddSmiley.setLayoutData(gridData22);
		lblAddSmiley.setData("name", "lblAddSmiley");

		txtNoteText = new Text(pnlNoteComposite, SWT.V_SCROLL | SWT.BORDER
				| SWT.MULTI | SWT.WRAP);
		txtNoteText.setLayoutData(gridData);
		txtNoteText.setData("yrc:customType",
				"Text");
		txtNoteText.setData("name", "txtNoteText");

	}

	/**
	 * Reads the live widget text, not the bound model.
	 */
	public String getNoteText() {
		return txtNoteText.getText();
	}

	/**
	 * Both this and getNoteElement return the behavior's notes model, so they need a constructor
	 * that creates the behavior.
	 */
	public Element getTargetModelForNotes() {
		return myBehavior.getNotesModel();
	}

	/**
	 * Only replaces the stored element; the header built from the earlier element is not rebuilt.
	 */
	public void setOrderDetailsElement(Element orderDetailsElement) {
		this.orderDetailsElement = orderDetailsElement;

	}

	/**
	 * Changes the panel's existing GridData: exclude makes the grid skip it, setVisible hides it,
	 * and a deep layout of the root lets the remaining rows take the freed space.
	 */
	public void hideTextField() {
		GridData tempGridData = (GridData) pnlNoteComposite.getLayoutData();
		tempGridData.exclude = true;
		pnlNoteComposite.setLayoutData(tempGridData);
		pnlNoteComposite.setVisible(false);
		pnlRoot.layout(true, true);
	}
	/**
	 * Same steps as hideTextField, applied to the whole container so only the header row stays
	 * laid out.
	 */
	public void hidePnlNoteCompositeContainer() {
		GridData tempGridData = (GridData) pnlNoteCompositeContainer.getLayoutData();
		tempGridData.exclude = true;
		pnlNoteCompositeContainer.setLayoutData(tempGridData);
		pnlNoteCompositeContainer.setVisible(false);
		pnlRoot.layout(true, true);
	}

	/**
	 * Two columns 10 pixels apart: the smiley panel and details panel share the first row, and the
	 * note text panel sits below. Creation order fixes the grid positions.
	 */
	private void createPnlNoteCompositeContainer() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.verticalSpacing = 0;
		gridLayout2.marginWidth = 3;
		gridLayout2.marginHeight = 3;
		gridLayout2.horizontalSpacing = 10;

		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalSpan = 3;
		gridData1.verticalAlignment = SWT.FILL;
		pnlNoteCompositeContainer = new Composite(getRootPanel(), SWT.NONE);
		pnlNoteCompositeContainer.setLayoutData(gridData1);
		pnlNoteCompositeContainer.setLayout(gridLayout2);
		pnlNoteCompositeContainer.setData("name", "pnlNoteCompositeContainer");

		createPnlSmileys();
		createPnlNoteDetails();
		createComposite1();
	}

	private void createPnlSmileys() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.BEGINNING;
		gridData2.horizontalSpan = 1;
		// The smiley cell grabs extra width only in popup mode.
		if (isPopup) {
			gridData2.grabExcessHorizontalSpace = true;
		} else {
			gridData2.grabExcessHorizontalSpace = false;
		}
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 4;
		gridLayout3.marginHeight = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.horizontalSpacing = 1;
		pnlSmileys = new Composite(pnlNoteCompositeContainer, 64);
		
		pnlSmileys.setLayout(gridLayout3);
		pnlSmileys.setLayoutData(gridData2);
		pnlSmileys.setData("yrc:customType",
				"TaskGroupComposite");
		pnlSmileys.setData("name", "pnlSmileys");
		// Each theme entry is a key used to look up both the button image and its tooltip text.
		ArrayList smileyAL = YRCPlatformUI.getSmileyThemeEntries();
		this.smileys = smileyAL.toArray();
		createButtons();

	}

	/**
	 * Sizes btnSmileys to the number of theme entries and creates one button per entry. With 4
	 * columns, 6 entries give a row of 4 and a row of 2; with no entries, the array is empty and
	 * no buttons are made.
	 */
	public void createButtons() {
		int noOfSmileys = smileys.length;
		

		btnSmileys = new Button[noOfSmileys];

		for (int i = 0; i < noOfSmileys; i++) {
			createButton(i);

		}

	}

	private void createButton(final int i) {
		GridData gridData5 = new GridData();
		gridData5.widthHint = 25;
		gridData5.heightHint = 25;
		gridData5.grabExcessHorizontalSpace = true;

		Image img = YRCPlatformUI.getImage((String) smileys[i]);
		this.btnSmileys[i] = new Button(pnlSmileys, SWT.NONE);
		this.btnSmileys[i].setLayoutData(gridData5);
		this.btnSmileys[i].setImage(img);
		this.btnSmileys[i].setToolTipText(YRCPlatformUI.getString((String)smileys[i]));
		// The handler captures i: clicking button 2 sets currentSmiley to 2, writes "2" into the
		// smiley label and shows that entry's image there. In popup mode the label also gets a
		// fresh GridData that grabs width, replacing its 25-by-25 size hints.
		this.btnSmileys[i].addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (isPopup) {
					currentSmiley = i;
					GridData gridData10 = new GridData();
					gridData10.grabExcessHorizontalSpace = true; 
					lblAddSmiley.setText(Integer.toString(i));
					lblAddSmiley
							.setImage(YRCPlatformUI.getImage((String) smileys[i]));
					lblAddSmiley.setLayoutData(gridData10);
				} else {
					currentSmiley = i;
					lblAddSmiley.setText(Integer.toString(i));
					lblAddSmiley
							.setImage(YRCPlatformUI.getImage((String) smileys[i]));
				}
				
				
			}
		});
		this.btnSmileys[i].setData("name", "btnSmileys" + i);

	}

	/**
	 * In popup mode the grid has 4 columns and the two check boxes span 2 each. The contact type
	 * label and combo plus the reference label and field fill the first row, and each check box
	 * gets a row of its own. Otherwise 6 columns put all six controls on one row.
	 */
	private void createPnlNoteDetails() {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.BEGINNING;
		gridData4.grabExcessHorizontalSpace = false;
		gridData4.verticalAlignment = GridData.CENTER;

		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL_HORIZONTAL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = false;
		gridData3.verticalAlignment = GridData.CENTER;

		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.BEGINNING;
		gridData9.horizontalSpan = 1;
		gridData9.grabExcessHorizontalSpace = false;
		gridData9.verticalAlignment = GridData.CENTER;

		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.BEGINNING;
		gridData10.horizontalIndent = 10;
		gridData10.grabExcessHorizontalSpace = false;
		gridData10.verticalAlignment = GridData.CENTER;

		GridData gridData19 = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
		// The BEGINNING alignment set here overrides the HORIZONTAL_ALIGN_CENTER style given to
		// the constructor; the same holds for gridData20.
		gridData19.horizontalAlignment = GridData.BEGINNING;
		gridData19.grabExcessVerticalSpace = true;
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.verticalAlignment = GridData.CENTER;
		gridData19.horizontalSpan = 1;

		GridData gridData20 = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
		gridData20.horizontalSpan = 1;
		gridData20.horizontalAlignment = GridData.BEGINNING;
		gridData20.grabExcessVerticalSpace = true;
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.horizontalIndent = 0;
		gridData20.verticalAlignment = GridData.CENTER;

		GridLayout gridLayout4 = new GridLayout();
		if (isPopup) {
			gridLayout4.numColumns = 4;
			gridData19.horizontalSpan = 2;
			gridData20.horizontalIndent = 10;
			gridData20.horizontalSpan = 2;
		} else {
			gridLayout4.numColumns = 6;
		}
		gridLayout4.marginHeight = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.horizontalSpacing = 2;

		pnlNoteDetails = new Composite(pnlNoteCompositeContainer, 64);
		pnlNoteDetails.setLayout(gridLayout4);
		pnlNoteDetails.setLayoutData(gridData3);
		pnlNoteDetails.setData("name", "pnlNoteDetails");

		lblAddContactType = new Label(pnlNoteDetails, SWT.NONE);
		lblAddContactType.setText("Notes_Contact_Type");
		lblAddContactType.setLayoutData(gridData4);
		lblAddContactType.setData("name", "lblAddContactType");

		// Created between the two labels so the combo lands in the second grid cell.
		createCmbAddContactType();

		lblAddNotesReference = new Label(pnlNoteDetails, SWT.WRAP);
		lblAddNotesReference.setText("Notes_Reference");
		lblAddNotesReference.setLayoutData(gridData10);
		lblAddNotesReference
				.setData("name", "lblAddNotesReference");

		txtNoteReference = new Text(pnlNoteDetails, SWT.BORDER);
		txtNoteReference.setLayoutData(gridData9);
		txtNoteReference.setData("name", "txtNoteReference");

		chkPriority = new Button(pnlNoteDetails, SWT.CHECK | SWT.WRAP);
		chkPriority.setLayoutData(gridData19);
		chkPriority.setText("Priority_High");
		chkPriority.setData("name", "chkPriority");
		chkPriority.setData("yrc:customType",
				"TaskWhiteComposite");

		chkInternal = new Button(pnlNoteDetails, SWT.CHECK | SWT.WRAP);
		chkInternal.setLayoutData(gridData20);
		chkInternal.setText("Internal_Only_Note");
		chkInternal.setData("name", "chkInternal");
		chkInternal.setData("yrc:customType",
				"TaskWhiteComposite");

	}

	private void createCmbAddContactType() {
		GridData gridData141 = new GridData();
		gridData141.horizontalAlignment = GridData.BEGINNING;
		gridData141.horizontalSpan = 1;
		gridData141.grabExcessHorizontalSpace = false;
		gridData141.verticalAlignment = GridData.CENTER;

		// Read-only, so only the bound contact type entries can be chosen.
		cmbAddContactType = new Combo(pnlNoteDetails, SWT.READ_ONLY);

		cmbAddContactType.setLayoutData(gridData141);
		cmbAddContactType.setData("name", "cmbAddContactType");

	}

	/**
	 * Clears any error mark on txtNoteText, then lays out the whole tree again;
	 * setNoteTextWithoutLayout does the same but skips the layout.
	 */
	public void setNoteText(String text) {
		this.txtNoteText.setText(text);
		myBehavior.removeFieldInError("txtNoteText");
		pnlRoot.layout(true, true);
	}

	public void setNoteTextWithoutLayout(String text) {
		this.txtNoteText.setText(text);
		myBehavior.removeFieldInError("txtNoteText");
	}

	/**
	 * Returns the theme entry key of the chosen smiley, so index 1 gives smileys[1]; returns null
	 * while currentSmiley is still -1.
	 */
	String getCurrentSmiley() {

		if (currentSmiley >= 0)
			return (String) smileys[currentSmiley];

		return null;
	}

	public Element getNoteElement() {
		return myBehavior.getNotesModel();
	}
	
	/**
	 * Returns the task given at construction, which may be void.
	 */
	String getCurrentTask() {
		return currentTask;
	}

	public String getNoteType() {
		return noteType;
	}

	public void hideControls() {
		// Does nothing until the behavior exists. It hides the smiley panel and label through the
		// behavior, then sets the details panel and note text to span two columns so they take the
		// cells the hidden controls used, and lays out again.
		if(!YRCPlatformUI.isVoid(myBehavior)){
     		myBehavior.hideOrShowControl(pnlSmileys, false, true);
    		myBehavior.hideOrShowControl(lblAddSmiley, false, true);
    		((GridData)pnlNoteDetails.getLayoutData()).horizontalSpan = 2;
    		((GridData)txtNoteText.getLayoutData()).horizontalSpan = 2;
    		layout(true, true);
		}
	}
	
}
