/*
 * Builds an SWT panel for entering an alert note: a framed header, a row of smiley buttons,
 * contact type and reference fields, a save-on-order checkbox, and a multi-line note text beside a
 * label showing the chosen smiley. The constructor first builds the widgets, then attaches binding
 * definitions to them, and only then creates the behavior, whose constructor reads the checkbox
 * and sets models. Clicking a smiley button stores its index in currentSmiley, and
 * getCurrentSmiley turns that index back into a theme entry name when the behavior assembles the
 * notes element. hideTextField and hidePnlNoteCompositeContainer remove a panel from the grid and
 * lay the root out again.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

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
import org.eclipse.swt.graphics.Cursor;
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
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDAlertNoteComposite extends Composite implements
		IYRCComposite
		{
	private Composite pnlRoot = null;
	private YCDAlertNoteCompositeBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertNoteComposite";
	private Composite pnlNoteComposite = null;
	private Text txtNoteText = null;
	private Element orderDetailsElement = null;
	private String pnlNoteCompositeHeading = "";
	private Composite pnlNoteCompositeContainer = null;
	private Composite pnlSmileys = null;
	private Composite pnlNoteDetails = null;
	private Label lblAddContactType = null;
	private Combo cmbAddContactType = null;
	private Label lblAddNotesReference = null;
	private Text txtNoteReference = null;
	private Label lblAddSmiley = null;
	private Button btnSmileys[] = null;
	/**
	 * Smiley theme entry names from YRCPlatformUI, used both as image keys and as tooltip string
	 * keys; each button's index matches its entry's index here.
	 */
	private Object smileys[];
	/**
	 * Index into smileys of the last clicked button; -1 until the user clicks one, which
	 * getCurrentSmiley reports as null.
	 */
	private int currentSmiley = -1;
	private String currentTask="";
	private Button checkBoxSaveNoteOnOrder = null;

	public YCDAlertNoteComposite(Composite parent, int style,
			Object inputObject,String currentTask,boolean hasAssociatedOrder) {
		// Delegates with an empty heading, so the header label shows no text.
		this(parent,style,inputObject,currentTask,"",hasAssociatedOrder);

	}

	/**
	 * Creates the note composite with the given panel heading.
	 */
	public YCDAlertNoteComposite(Composite parent, int style,
			Object inputObject,String currentTask,String noteCompositeHeading,boolean hasAssociatedOrder) {
		// Widgets must exist before bindings are attached and before the behavior is built,
		// because the behavior's constructor reads the save-on-order checkbox and would fail on a
		// null field.
		super(parent, style);
		pnlNoteCompositeHeading=noteCompositeHeading;
		this.currentTask=currentTask;
		// inputObject must be an Element or null; anything else throws ClassCastException here.
		orderDetailsElement = (Element) inputObject;
		initialize();
		setBindingForComponents();
		myBehavior = new YCDAlertNoteCompositeBehavior(this, FORM_ID,
				inputObject,hasAssociatedOrder);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		// FillLayout makes pnlRoot, the only child created here, fill this composite; the size is
		// just the initial 616 by 118 pixels until a parent layout resizes it.
		this.setSize(new Point(616, 118));
		
	}

	/**
	 * Attaches a binding definition to each widget under a framework data key; the target paths
	 * write into the InboxNotes target model that the behavior reads in getNotesModel.
	 */
	private void setBindingForComponents() {
		YRCTextBindingData txtBindingData = new YRCTextBindingData();
		txtBindingData.setTargetBinding("/InboxNotes/@NoteText");
		txtBindingData.setName("txtNoteText");
		txtBindingData.setMandatory(true);
		txtNoteText.setData("YRCTextBindingDefination",txtBindingData);
		
		YRCComboBindingData oCmbData = new YRCComboBindingData();
		// The combo's entries come from the ContactTypes model, which the behavior sets only after
		// getCommonCodeList succeeds; each entry shows CodeShortDescription and stores its
		// CodeValue as ContactType.
		oCmbData.setListBinding("ContactTypes:CommonCodeList/CommonCode");
		oCmbData.setDescriptionBinding("CodeShortDescription");
		oCmbData.setCodeBinding("CodeValue");
		oCmbData.setTargetBinding("/InboxNotes/@ContactType");
		oCmbData.setName("cmbAddContactType");
		oCmbData.setLocalized(true);
		cmbAddContactType.setData("YRCComboBindingDefination", oCmbData);
		
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setTargetBinding("/InboxNotes/@ContactReference");
		textBindingData.setName("txtNoteReference");
		txtNoteReference.setData("YRCTextBindingDefination",textBindingData);

		YRCButtonBindingData buttonBindingData1 = new YRCButtonBindingData();
		// The checkbox maps to Y and N; its initial state comes from InboxNotesSource, which the
		// behavior creates with SaveOnOrder N only when an order is associated.
		buttonBindingData1.setCheckedBinding("Y");
		buttonBindingData1.setUnCheckedBinding("N");
		buttonBindingData1.setSourceBinding("InboxNotesSource:InboxNotes/@SaveOnOrder");
		buttonBindingData1.setTargetBinding("/InboxNotes/@SaveOnOrder");
		buttonBindingData1.setName("chkPriority");
		checkBoxSaveNoteOnOrder.setData("YRCButtonBindingDefination",buttonBindingData1);
		
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		// The smiley handler writes the clicked index into this label, for example "2";
		// getAddNoteInputXml then sets CustomerSatIndicator to the theme entry name whenever a
		// smiley was chosen.
		labelBindingData.setTargetBinding("/InboxNotes/@CustomerSatIndicator");
		labelBindingData.setName("lblAddSmiley");
		lblAddSmiley.setData("YRCLabelBindingDefinition",labelBindingData);
		
		YRCLabelBindingData labelBindingData1 = new YRCLabelBindingData();
		labelBindingData1.setName("lblAddContactType");
		lblAddContactType.setData("YRCLabelBindingDefinition",labelBindingData1);
		
		YRCLabelBindingData labelBindingData2 = new YRCLabelBindingData();
		labelBindingData2.setName("lblAddNotesReference");
		lblAddNotesReference.setData("YRCLabelBindingDefinition",labelBindingData2);
	}

	/**
	 * This method returns the unique id for the form
	 * 
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method returns a reference to the rootPanel
	 * 
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method creates the rootPanel
	 * 
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		// Three columns: the header takes one, and the container's span of three cannot fit beside
		// it, so the container starts the next row.
		gridLayout.numColumns = 3;
		this.pnlRoot = new Composite(this, SWT.NONE);
		this.pnlRoot.setLayout(gridLayout);
		this.pnlRoot.setData("name","pnlRoot");
		addPanelHeader(pnlRoot, pnlNoteCompositeHeading,
				"NotesImage",1, false);
		createPnlNoteCompositeContainer();
	}
	
	
	/**
	 * Gives the composite the header background image, adds the heading label, and installs a
	 * paint listener that draws a frame around the composite.
	 */
	private void addPanelHeader(Composite composite,
			 String sPanelHeader,
			String sPanelImageTheme,
			int hSpan,
			boolean bPanelOptions) 
			{
					final Composite BackGroundComp = composite;
					GridData gridDataHeading = new GridData();
					gridDataHeading.heightHint = 17;
					gridDataHeading.horizontalAlignment = GridData.FILL;
					gridDataHeading.horizontalSpan = hSpan;
					gridDataHeading.grabExcessHorizontalSpace = true;
					BackGroundComp.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));

					Label lblHeading = new Label(BackGroundComp, SWT.NONE);
					lblHeading.setData("yrc:customType","PanelHeader");
					lblHeading.setText(sPanelHeader);
					
					lblHeading.setLayoutData(gridDataHeading);	
					lblHeading.setData("name", "lblHeading") ;
					lblHeading.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));

					GridData gridDataLink = new GridData();
					gridDataLink.heightHint = 17;
					gridDataLink.horizontalAlignment = SWT.TOP;
					gridDataLink.horizontalSpan = hSpan;


			        BackGroundComp.addPaintListener(new PaintListener() {
			            public void paintControl(PaintEvent e) {

			            // A new GC is created on each paint and disposed at the end, so no
			            // graphics resource outlives the event.
			            GC gc = new GC(BackGroundComp);

						Rectangle r = BackGroundComp.getClientArea(); 
						gc.setForeground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
						// Width and height are reduced by one because drawRectangle covers its end
						// pixel; a 616-wide client area gets its right edge at x 615.
						gc.drawRectangle(r.x, r.y, r.width - 1, r.height - 1);

						gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY));

						Rectangle r1 = lblHeading.getBounds();
						// Gray separator at the bottom y of the heading label.
						gc.drawLine(r.x, r1.y + r1.height, r.x + r.width - 2, r1.y + r1.height); 

						gc.setForeground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
						gc.setBackground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
						// Paints the heading band, the label height plus one pixel, in the task
						// background color.
						gc.fillRectangle(r.x, r.y, r.width, r1.height + 1);
						
						
						gc.setForeground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
						gc.setBackground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
						
						gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
					
						// Dark gray right and bottom edges sit on the last pixel column and row,
						// and the gray top and left edges that follow complete the shaded frame.
						gc.drawLine(r.x + r.width - 1, r.y, r.x + r.width - 1, r.y + r.height - 1); 
						gc.drawLine(r.x, r.y + r.height - 1, r.x + r.width - 1, r.y + r.height - 1);
						gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY));
						gc.drawLine(r.x, r.y, r.x + r.width, r.y); 
						gc.drawLine(r.x, r.y, r.x, r.y + r.height - 1); //left line
						
						gc.dispose();
			            }
			        });
				}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This method initializes pnlNoteComposite with the smiley label and the note text.
	 * 
	 */
	private void createComposite1() {
		// Builds the note row: a 25 by 25 label that shows the chosen smiley, and a note text
		// filling the remaining width.
		GridData gridData22 = new GridData();
		gridData22.heightHint = 25;
		gridData22.horizontalAlignment = GridData.CENTER;
		gridData22.verticalAlignment = GridData.BEGINNING;
		gridData22.widthHint = 25;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = true;
		// Spanning all three container columns puts this row below the smileys, the details and
		// the checkbox.
		gridData11.horizontalSpan = 3;
		gridData11.verticalAlignment = GridData.FILL;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.heightHint = 30;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.numColumns = 2;
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginHeight = 0;
		this.pnlNoteComposite = new Composite(pnlNoteCompositeContainer, SWT.NONE);
		this.pnlNoteComposite.setLayout(gridLayout1);
		this.pnlNoteComposite.setLayoutData(gridData11);
		this.pnlNoteComposite.setData("name","pnlNoteComposite");
		this.lblAddSmiley = new Label(pnlNoteComposite, SWT.NONE);
		this.lblAddSmiley.setLayoutData(gridData22);
		this.lblAddSmiley.setData("name","lblAddSmiley");
		// Multi-line, wrapping and vertically scrolling, so long notes stay within the 30-pixel
		// height hint.
		this.txtNoteText = new Text(pnlNoteComposite, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		this.txtNoteText.setLayoutData(gridData);
		this.txtNoteText.setData("name","txtNoteText");
		this.txtNoteText.setData("yrc:customType","Text");
		
	}

	/**
	 * @return Returns the textNoteText
	 */
	public String getNoteText() {
		// Reads the widget directly, not the bound model.
		return this.txtNoteText.getText();
	}

	/**
	 * @return Returns the notes target model of this composite.
	 */
	public Element getTargetModelForNotes() {

		// On each call the behavior stamps the note type, the smiley and the user id onto the
		// InboxNotes target model.
		return myBehavior.getNotesModel();
	}

	/**
	 * @param orderDetailsElement
	 *            The orderDetailsElement to set.
	 */
	public void setOrderDetailsElement(Element orderDetailsElement) {
		this.orderDetailsElement = orderDetailsElement;
	}

	public void hideTextField() 
	{
		// The cast relies on createComposite1 having given this panel GridData; exclude makes the
		// grid reserve no space for it, which setVisible alone would not do.
		GridData tempGridData =(GridData)pnlNoteComposite.getLayoutData();
        tempGridData.exclude=true; 
        pnlNoteComposite.setLayoutData(tempGridData);
        pnlNoteComposite.setVisible(false);
        // Lays out pnlRoot and all its descendants so the freed space is reused at once.
        pnlRoot.layout(true,true);
	}

	public void hidePnlNoteCompositeContainer() 
	{
		// Same exclusion as hideTextField, applied to the whole container, so only the header
		// remains.
		GridData tempGridData =(GridData)pnlNoteCompositeContainer.getLayoutData();
        tempGridData.exclude=true; 
        pnlNoteCompositeContainer.setLayoutData(tempGridData);
        pnlNoteCompositeContainer.setVisible(false);
        pnlRoot.layout(true,true);
	}		

	private void createPnlNoteCompositeContainer() {
		GridData gridData19 = new GridData();
		gridData19.verticalIndent = 7;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 3;
		gridLayout2.verticalSpacing = 2;
		gridLayout2.marginWidth=3;
		gridLayout2.marginHeight = 3;
		gridLayout2.horizontalSpacing = 15;		
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalSpan = 3;
		gridData1.verticalAlignment = GridData.FILL;
		// Creation order fixes grid positions in three columns: pnlSmileys in column one spanning
		// two rows, then pnlNoteDetails, then the checkbox, and createComposite1 last so its
		// full-width row comes below them.
		this.pnlNoteCompositeContainer = new Composite(getRootPanel(), SWT.NONE);
		this.pnlNoteCompositeContainer.setLayoutData(gridData1);
		this.pnlNoteCompositeContainer.setLayout(gridLayout2);
		this.pnlNoteCompositeContainer.setData("name","pnlNoteCompositeContainer");
		createPnlSmileys();
		createPnlNoteDetails();
		this.checkBoxSaveNoteOnOrder = new Button(pnlNoteCompositeContainer, SWT.CHECK);
		this.checkBoxSaveNoteOnOrder.setText("Save_Note_On_Associated_Order");
		this.checkBoxSaveNoteOnOrder.setData("name","checkBoxSaveNoteOnOrder");
		this.checkBoxSaveNoteOnOrder.setData("yrc:customType","TaskWhiteComposite");
		
		createComposite1();
	}

	/**
	 * This method initializes pnlSmileys
	 * 
	 */
	private void createPnlSmileys() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		// Five columns, so buttons wrap after every five; seven theme entries give a row of five
		// and a row of two.
		gridLayout3.numColumns = 5;
		gridLayout3.marginHeight = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.horizontalSpacing = 1;
		this.pnlSmileys = new Composite(this.pnlNoteCompositeContainer,
				SWT.NONE);
		this.pnlSmileys.setLayout(gridLayout3);
		this.pnlSmileys.setLayoutData(gridData2);
		// Set after setLayoutData, but on the same GridData object, so the two-row span still
		// applies at the next layout.
		gridData2.verticalSpan = 2;
		this.pnlSmileys.setData("name","pnlSmileys");
		ArrayList smileyAL = YRCPlatformUI.getSmileyThemeEntries();
		gridData2.grabExcessHorizontalSpace = false;
		// The entries must be Strings, since createButton and getCurrentSmiley cast them.
		this.smileys = smileyAL.toArray();
		createButtons();
	}

	/**
	 * This method creates one button per smiley theme entry
	 * in pnlSmileys.
	 */

	public void createButtons() {
		// One button per entry; an empty list creates none and leaves currentSmiley at -1.
		int noOfSmileys = smileys.length;
		btnSmileys = new Button[noOfSmileys];
		for (int i = 0; i < noOfSmileys; i++) {
			createButton(i);
		}
	}

	/**
	 * i is final so each listener keeps its own button's index.
	 */
	private void createButton(final int i) {
		GridData gridData5 = new GridData();
		gridData5.widthHint = 25;
		gridData5.heightHint = 25;
		Image img = YRCPlatformUI.getImage((String) smileys[i]);

		btnSmileys[i] = new Button(pnlSmileys, SWT.NONE);
		btnSmileys[i].setLayoutData(gridData5);
		btnSmileys[i].setImage(img);
		btnSmileys[i].setCursor(new Cursor(btnSmileys[i].getDisplay(),
				SWT.CURSOR_HAND));		
		btnSmileys[i].setToolTipText(YRCPlatformUI.getString((String) smileys[i]));
		btnSmileys[i].addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Records the index and shows that entry's image on lblAddSmiley; the label text
				// becomes the index, for example "0" for the first button.
				currentSmiley = i;
				lblAddSmiley.setText(Integer.toString(i));
				lblAddSmiley.setImage(YRCPlatformUI
						.getImage((String) smileys[i]));
			}
		});
		btnSmileys[i].setData("name","btnSmileys" + i);
	}

	/**
	 * This method initializes pnlNoteDetails
	 * 
	 */
	private void createPnlNoteDetails() {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.verticalAlignment = GridData.CENTER;		
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalSpan = 1;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.horizontalSpan = 1;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;

		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		// The indent separates the reference label from the combo before it.
		gridData10.horizontalIndent = 10;		
		gridData10.verticalAlignment = GridData.CENTER;


		GridLayout gridLayout4 = new GridLayout();
		// Four columns on one row: contact type label, combo, reference label, reference text.
		gridLayout4.numColumns = 4;
		gridLayout4.marginHeight = 0;
		gridLayout4.marginWidth = 0;


		this.pnlNoteDetails = new Composite(
				pnlNoteCompositeContainer, SWT.NONE);
		this.pnlNoteDetails.setLayout(gridLayout4);
		this.pnlNoteDetails.setLayoutData(gridData3);
		this.pnlNoteDetails.setData("name","pnlNoteDetails");
		this.lblAddContactType = new Label(pnlNoteDetails, SWT.NONE);
		this.lblAddContactType.setText("Notes_Contact_Type");        
		
		this.lblAddContactType.setLayoutData(gridData4);
		this.lblAddContactType.setData("name","lblAddContactType");

		// Create the combo next to its label

		createCmbAddContactType();

		// Create the label and text for the note reference in the same row

		this.lblAddNotesReference = new Label(pnlNoteDetails, SWT.NONE);
		this.lblAddNotesReference.setText("Notes_Reference");        
		
		this.lblAddNotesReference.setLayoutData(gridData10);


		this.txtNoteReference = new Text(pnlNoteDetails, SWT.BORDER);
		this.txtNoteReference.setLayoutData(gridData9);

	}

	

	/**
	 * This method initializes cmbAddContactType
	 * 
	 */
	private void createCmbAddContactType() {
		GridData gridData141 = new GridData();
		gridData141.horizontalAlignment = GridData.FILL;
		gridData141.horizontalSpan = 1;
		gridData141.grabExcessHorizontalSpace = false;
		gridData141.verticalAlignment = GridData.CENTER;		
		// Read-only, so only entries from the bound list can be chosen.
		cmbAddContactType = new Combo(pnlNoteDetails, SWT.READ_ONLY);
		cmbAddContactType.setLayoutData(gridData141);
	}

	
	public void setNoteText(String text) {
		txtNoteText.setText(text);
		// setText sends no FocusOut, so a synthetic one carrying the text is fired to let FocusOut
		// listeners on the note text react as if the user had left the field.
		Event e=new Event();
		e.widget=txtNoteText;
		e.text=text;
		txtNoteText.notifyListeners(SWT.FocusOut, e);
		pnlRoot.layout(true,true);
	}

	String getCurrentSmiley() {
		// Maps the stored index back to its theme entry name; null when no smiley was clicked,
		// which getAddNoteInputXml treats as void and skips.
		if (currentSmiley >= 0) {
			return (String) smileys[currentSmiley];
		}
		return null;
	}

	public Element getNoteElement() {
		// Same result as getTargetModelForNotes.
		return myBehavior.getNotesModel();
	}

	String getCurrentTask() {
		return currentTask;
	}

	/**
	 * Read by the behavior's constructor, so the checkbox must exist before the behavior is
	 * created.
	 */
	public Button getCheckBoxSaveNoteOnOrder() {
		return checkBoxSaveNoteOnOrder;
	}

    public String getHelpId(){
        return null;
    }
}
