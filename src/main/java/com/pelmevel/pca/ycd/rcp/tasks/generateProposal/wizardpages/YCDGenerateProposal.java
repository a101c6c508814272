/*
 * Builds an SWT form where the user picks a print template and a print format from two read-only
 * combos, fills in a title, a salutation, three multi-line text blocks and a minor-lines checkbox,
 * and presses one of two action buttons, with a tree area that the helper fills beside the inputs.
 * The constructor builds the widget tree top-down through nested create methods, then attaches a
 * binding definition object to each label, text, combo and button via setData and lets the helper
 * add to each one. No event logic lives here: the paint, focus and selection listeners pass the
 * event and the widget's name string to the shared helper. The package-private setEditable,
 * setText, enableField, excludeField and showField find controls by name through the behavior
 * object, so they only reach names that object resolves.
 */
package com.pelmevel.pca.ycd.rcp.tasks.generateProposal.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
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
import org.eclipse.swt.widgets.Text;

/**
 * Besides building the form, it answers the IYRCComposite queries at the end: it reports itself as
 * its own root panel, its FORM_ID as form id, and null for help id and panel holder.
 */
public class YCDGenerateProposal extends Composite implements IYRCComposite {

	
	/**
	 * Assigned in the last steps of the constructor; every name-based control lookup below goes
	 * through it, and getBehavior returns it as is.
	 */
	private YCDGenerateProposalBehavior myBehavior;  
  
	/**
	 * Holds this class's fully qualified name; the same string is handed to both the helper and
	 * the behavior and returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.generateProposal.wizardpages.YCDGenerateProposal";
	/**
	 * Nothing in this class assigns it except setWizBehavior, so getWizardBehavior returns null
	 * until a caller has set it.
	 */
	private YRCWizardBehavior wizBehavior;  
	/**
	 * Created first in the constructor and never replaced; every listener and
	 * createCmpstProposalTree dereference it.
	 */
	private YCDGenerateProposalHelper helper;
	/**
	 * Widget fields are package-private and filled in by the create methods during initialize();
	 * each stays null if its create method has not run.
	 */
	Text txtProposalTitle;
	Text txtSalutation;
	Text txtOpeningComments;
	Text txtClosingComments;
	Text txtComplimentaryClosing;
	Button cbxShowMinorLines;
	Button btnPrint;
	Button btnClose;
	Label lblProposalTmplFormat;
	Label lblTemplate;
	Label lblPrintFormat;
	Label lblTitle;
	Label lblProposalTitle;
	Label lblSalutaion;
	Label lblOpeningComments;
	Label lblClosingComments;
	Label lblComplimentaryClosing;
	Label lblMinorLinesFiller;
	Label lblIncludeInPrint;
	Combo cmbTemplate;
	Combo cmbPrintFormat;
	/**
	 * Containment: pnlRoot holds pnlCmbHeader above cmpstButtons; pnlCmbHeader holds
	 * dummyComposite (pnlCmbTtile and the pnlCmb combo row) above cmpstUserAndTree (pnlTitle above
	 * pnlBody); pnlBody holds cmpstMain, which sets cmpstUserInput beside cmpstTree.
	 */
	Composite pnlRoot;
	Composite pnlCmbHeader;
	Composite dummyComposite;
	Composite pnlCmbTtile;
	Composite pnlCmb;
	Composite cmpstUserAndTree;
	Composite pnlTitle;
	Composite pnlBody;
	Composite cmpstMain;
	Composite cmpstUserInput;
	Composite cmpstTree;
	Composite cmpstTreeHeader;
	Composite cmpstProposalTree;
	Composite cmpstButtons;
	Composite cmpstInnerBtnPanel;
	

	/**
	 * Delegates with a null input, so the helper and the behavior are both built without input
	 * data.
	 */
	public YCDGenerateProposal(Composite parent, int style) {
		this(parent,style,null);
	}

	/**
	 * The order here matters. The helper must exist before initialize() because paint, focus and
	 * selection listeners and createCmpstProposalTree call into it. Bindings are attached only
	 * after all widgets exist. The behavior is built last, so myBehavior stays null during
	 * initialize() and setBindingForComponents(), and setEditable, setText, enableField,
	 * excludeField and showField must not be called before the constructor returns.
	 */
	public YCDGenerateProposal(Composite parent, int style, Object input) {
		super(parent, style);
		helper= new YCDGenerateProposalHelper(this,FORM_ID,input);
		initialize();		
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered(); 		 
		myBehavior = new YCDGenerateProposalBehavior(this,FORM_ID,input,helper);
		helper.setBehavior(myBehavior);
	}
	
	  /**
	   * Only fixes this composite's own layout and starts the nested build at pnlRoot; all other
	   * widgets are created from there.
	   */
	  private void initialize() {
		  
	

		  // Each composite gets a "name" data entry equal to its field name, and the same strings
		  // are what the listeners pass to the helper, so a rename must change both together.
		  setData("name", "this");

		   		 // Zero margins and spacing on a single column let pnlRoot cover this composite
		   		 // edge to edge.
		   		 GridLayout thislayout = new GridLayout(1, false); 
		   		 thislayout.horizontalSpacing = 0; 
		   		 thislayout.verticalSpacing = 0; 
		   		 thislayout.marginHeight = 0; 
		   		 thislayout.marginWidth = 0; 
		   		 setLayout(thislayout);	
		   		 createPnlRoot();
		   		
		   	 
		  } 
	  /**
	   * Creates the outermost panel, which fills and grabs all space in both directions.
	   */
	  private void createPnlRoot() {		
		  pnlRoot = new Composite(this, SWT.NONE);		
		  pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		  pnlRoot.setData("name", "pnlRoot"); 
		  GridData pnlRootlayoutData = new GridData(); 
		  pnlRootlayoutData.horizontalAlignment = SWT.FILL; 
		  pnlRootlayoutData.verticalAlignment = SWT.FILL; 
		  pnlRootlayoutData.grabExcessHorizontalSpace = true; 
		  pnlRootlayoutData.grabExcessVerticalSpace = true; 
		  pnlRoot.setLayoutData(pnlRootlayoutData); 
		  pnlRoot.setData("yrc:customType","TaskComposite");
		  // One column, so its children stack vertically in the order they are created.
		  GridLayout pnlRootlayout = new GridLayout(1, false); 
		  pnlRoot.setLayout(pnlRootlayout);
		  
		  // Called before createCmpstButtons, which puts the header and input area above the
		  // button row; swapping the calls would swap their vertical order.
		  createPnlCmbHeader();
		  
		  

		  createCmpstButtons();
		  
		 
		
	  } 

	  /**
	   * Holds the template/format picker section above the input-and-tree section, and asks the
	   * helper to draw on each paint.
	   */
	  private void createPnlCmbHeader() {		
		  pnlCmbHeader = new Composite(pnlRoot, SWT.NONE);		
		  pnlCmbHeader.setBackgroundMode(SWT.INHERIT_NONE);
		  pnlCmbHeader.setData("name", "pnlCmbHeader"); 
		  GridData pnlCmbHeaderlayoutData = new GridData(); 
		  pnlCmbHeaderlayoutData.horizontalAlignment = SWT.FILL; 
		  pnlCmbHeaderlayoutData.verticalAlignment = SWT.FILL; 
		  pnlCmbHeaderlayoutData.grabExcessHorizontalSpace = true; 
		  pnlCmbHeaderlayoutData.grabExcessVerticalSpace = true; 
		  pnlCmbHeader.setLayoutData(pnlCmbHeaderlayoutData); 		  
		  GridLayout pnlCmbHeaderlayout = new GridLayout(1, false);		  
		  pnlCmbHeader.setLayout(pnlCmbHeaderlayout);		  
		  // Runs on every repaint of pnlCmbHeader, passing the paint event and this panel's name
		  // to the helper.
		  pnlCmbHeader.addPaintListener(new PaintListener(){ 

			public void paintControl(PaintEvent e)
			{ 
				helper.paintControl(e, "pnlCmbHeader"); 
			} 
			}
		  );
		  
		  // Creation order sets row order in this one-column layout: the combo section first, then
		  // the inputs and tree.
		  createDummyComposite();
		  
		  createCmpstUserAndTree();
		  
		 
		
	  } 

	  /**
	   * Groups the section title and the body; like pnlCmbHeader, it forwards its paint events to
	   * the helper with its own name.
	   */
	  private void createCmpstUserAndTree() {		
		  cmpstUserAndTree = new Composite(pnlCmbHeader, SWT.NONE);		
		  cmpstUserAndTree.setBackgroundMode(SWT.INHERIT_NONE);
		  cmpstUserAndTree.setData("name", "cmpstUserAndTree"); 
		  GridData cmpstUserAndTreelayoutData = new GridData(); 
		  cmpstUserAndTreelayoutData.horizontalAlignment = SWT.FILL; 
		  cmpstUserAndTreelayoutData.verticalAlignment = SWT.FILL; 
		  cmpstUserAndTreelayoutData.grabExcessHorizontalSpace = true; 
		  cmpstUserAndTreelayoutData.grabExcessVerticalSpace = true; 
		  cmpstUserAndTree.setLayoutData(cmpstUserAndTreelayoutData); 		  
		  GridLayout cmpstUserAndTreelayout = new GridLayout(1, false); 
		  // One-pixel spacing and margins keep the title bar and body nearly flush inside this
		  // panel.
		  cmpstUserAndTreelayout.verticalSpacing = 1; 
		  cmpstUserAndTreelayout.marginHeight = 1; 
		  cmpstUserAndTreelayout.marginWidth = 1; 
		  cmpstUserAndTree.setLayout(cmpstUserAndTreelayout);		  
		  cmpstUserAndTree.addPaintListener(new PaintListener(){ 

			public void paintControl(PaintEvent e)
			{ 
				helper.paintControl(e, "cmpstUserAndTree"); 
			} 
			}
		  );
		  
		  // The title must come first so it sits above the body in the single column.
		  createPnlTitle();
		  
		  createPnlBody();
		  
		 
		
	  } 

	  /**
	   * Title bar: fills the width but does not grab extra height, so it keeps the label's height
	   * while the body below takes the vertical slack.
	   */
	  private void createPnlTitle() {		
		  pnlTitle = new Composite(cmpstUserAndTree, SWT.NONE);		
		  pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
		  // The image is fetched from YRCPlatformUI by the key "PanelHeaderImage" and drawn as the
		  // panel's background.
		  pnlTitle.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		  pnlTitle.setData("name", "pnlTitle"); 
		  GridData pnlTitlelayoutData = new GridData(); 
		  pnlTitlelayoutData.horizontalAlignment = SWT.FILL; 
		  pnlTitlelayoutData.verticalAlignment = SWT.FILL; 
		  pnlTitlelayoutData.grabExcessHorizontalSpace = true; 
		  pnlTitle.setLayoutData(pnlTitlelayoutData); 
		  // The "yrc:customType" data entries tag widgets with a string; this one marks the panel
		  // as "PanelHeader", and its label below is tagged "NoTheme".
		  pnlTitle.setData("yrc:customType","PanelHeader");
		  GridLayout pnlTitlelayout = new GridLayout(1, false); 
		  pnlTitlelayout.horizontalSpacing = 2; 
		  pnlTitlelayout.verticalSpacing = 2; 
		  pnlTitlelayout.marginHeight = 2; 
		  pnlTitlelayout.marginWidth = 2; 
		  pnlTitle.setLayout(pnlTitlelayout);
		  lblTitle = new Label(pnlTitle, SWT.LEFT);
		  GridData lblTitlelayoutData = new GridData(); 
		  lblTitlelayoutData.verticalAlignment = SWT.CENTER; 
		  lblTitle.setLayoutData(lblTitlelayoutData); 
		  lblTitle.setData("yrc:customType", "NoTheme");
		  lblTitle.setText("User_Input_Tree_Details_Title");
		 
		
	  } 

	  /**
	   * Wraps cmpstMain in a zero-margin, zero-spacing grid so the body adds no border of its own.
	   */
	  private void createPnlBody() {		
		  pnlBody = new Composite(cmpstUserAndTree, SWT.NONE);		
		  pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		  pnlBody.setData("name", "pnlBody"); 
		  GridData pnlBodylayoutData = new GridData(); 
		  pnlBodylayoutData.horizontalAlignment = SWT.FILL; 
		  pnlBodylayoutData.verticalAlignment = SWT.FILL; 
		  pnlBodylayoutData.grabExcessHorizontalSpace = true; 
		  pnlBodylayoutData.grabExcessVerticalSpace = true; 
		  pnlBody.setLayoutData(pnlBodylayoutData); 		  
		  GridLayout pnlBodylayout = new GridLayout(2, false); 
		  pnlBodylayout.horizontalSpacing = 0; 
		  pnlBodylayout.verticalSpacing = 0; 
		  pnlBodylayout.marginHeight = 0; 
		  pnlBodylayout.marginWidth = 0; 
		  pnlBody.setLayout(pnlBodylayout);
		  
		  createCmpstMain();
		  
		 
		
	  } 

	  /**
	   * Lays out the user-input panel and the tree panel side by side.
	   */
	  private void createCmpstMain() {		
		  cmpstMain = new Composite(pnlBody, SWT.NONE);		
		  cmpstMain.setBackgroundMode(SWT.INHERIT_NONE);
		  cmpstMain.setData("name", "cmpstMain"); 
		  GridData cmpstMainlayoutData = new GridData(); 
		  cmpstMainlayoutData.horizontalAlignment = SWT.FILL; 
		  cmpstMainlayoutData.verticalAlignment = SWT.FILL; 
		  cmpstMainlayoutData.grabExcessHorizontalSpace = true; 
		  cmpstMainlayoutData.grabExcessVerticalSpace = true; 
		  cmpstMain.setLayoutData(cmpstMainlayoutData); 		  
		  // Three equal-width columns, with cmpstUserInput spanning two and cmpstTree one, give
		  // the inputs about two-thirds of the width; at 906 px, minus default 5 px margins and
		  // two 5 px gaps, each column is about 295 px, so the inputs get about 595 px and the
		  // tree about 295 px.
		  GridLayout cmpstMainlayout = new GridLayout(3, true);		  
		  cmpstMain.setLayout(cmpstMainlayout);
		  
		  // Creation order places the inputs in the left two columns and the tree in the right
		  // one.
		  createCmpstUserInput();
		  
		  createCmpstTree();
		  
		 
		
	  } 

	  /**
	   * Builds the input fields as label/field pairs in a two-column grid, so each widget must be
	   * created right after its label to land in the right cell.
	   */
	  private void createCmpstUserInput() {		
		  cmpstUserInput = new Composite(cmpstMain, SWT.NONE);		
		  cmpstUserInput.setBackgroundMode(SWT.INHERIT_NONE);
		  cmpstUserInput.setData("name", "cmpstUserInput"); 
		  GridData cmpstUserInputlayoutData = new GridData(); 
		  cmpstUserInputlayoutData.horizontalAlignment = SWT.FILL; 
		  cmpstUserInputlayoutData.verticalAlignment = SWT.FILL; 
		  cmpstUserInputlayoutData.grabExcessHorizontalSpace = true; 
		  cmpstUserInputlayoutData.grabExcessVerticalSpace = true; 
		  // Spans two of cmpstMain's three equal columns; changing it changes the split with the
		  // tree.
		  cmpstUserInputlayoutData.horizontalSpan = 2; 
		  cmpstUserInput.setLayoutData(cmpstUserInputlayoutData); 		  
		  GridLayout cmpstUserInputlayout = new GridLayout(2, false);		  
		  cmpstUserInput.setLayout(cmpstUserInputlayout);		  
		  lblProposalTitle = new Label(cmpstUserInput, SWT.LEFT);
		  GridData lblProposalTitlelayoutData = new GridData(); 
		  lblProposalTitlelayoutData.verticalAlignment = SWT.CENTER; 
		  lblProposalTitle.setLayoutData(lblProposalTitlelayoutData); 
		  lblProposalTitle.setText("Proposal_Title");
		  txtProposalTitle = new Text(cmpstUserInput, SWT.BORDER);
		  GridData txtProposalTitlelayoutData = new GridData(); 
		  txtProposalTitlelayoutData.horizontalAlignment = SWT.FILL; 
		  txtProposalTitlelayoutData.verticalAlignment = SWT.FILL; 
		  txtProposalTitlelayoutData.grabExcessHorizontalSpace = true; 
		  // A width hint of 110 sets the single-line fields' preferred width, while the FILL
		  // alignment and grabbing still stretch them to the column.
		  txtProposalTitlelayoutData.widthHint = 110; 
		  txtProposalTitle.setLayoutData(txtProposalTitlelayoutData);
		  lblSalutaion = new Label(cmpstUserInput, SWT.LEFT);
		  GridData lblSalutaionlayoutData = new GridData(); 
		  lblSalutaionlayoutData.verticalAlignment = SWT.CENTER; 
		  lblSalutaion.setLayoutData(lblSalutaionlayoutData); 
		  lblSalutaion.setText("Salutation");
		  txtSalutation = new Text(cmpstUserInput, SWT.BORDER);
		  GridData txtSalutationlayoutData = new GridData(); 
		  txtSalutationlayoutData.horizontalAlignment = SWT.FILL; 
		  txtSalutationlayoutData.verticalAlignment = SWT.FILL; 
		  txtSalutationlayoutData.grabExcessHorizontalSpace = true; 
		  txtSalutationlayoutData.widthHint = 110; 
		  txtSalutation.setLayoutData(txtSalutationlayoutData);
		  lblOpeningComments = new Label(cmpstUserInput, SWT.LEFT);
		  GridData lblOpeningCommentslayoutData = new GridData(); 
		  // Aligned to the top, so the label lines up with the first line of the
		  // multi-line field rather than its middle.
		  lblOpeningCommentslayoutData.verticalAlignment = SWT.BEGINNING; 
		  lblOpeningComments.setLayoutData(lblOpeningCommentslayoutData); 
		  lblOpeningComments.setText("Opening_Comments");
		  // Multi-line with wrapping and a vertical scroll bar, so long text wraps at the field
		  // width and scrolls instead of growing the field.
		  txtOpeningComments = new Text(cmpstUserInput, SWT.V_SCROLL | SWT.MULTI | SWT.WRAP | SWT.BORDER);
		  GridData txtOpeningCommentslayoutData = new GridData(); 
		  txtOpeningCommentslayoutData.horizontalAlignment = SWT.FILL; 
		  txtOpeningCommentslayoutData.verticalAlignment = SWT.FILL; 
		  txtOpeningCommentslayoutData.grabExcessHorizontalSpace = true; 
		  txtOpeningCommentslayoutData.grabExcessVerticalSpace = true; 
		  // Height 110 and width 370 set the preferred size of each comment box; they also grab
		  // vertical space, so extra height is shared among the three boxes.
		  txtOpeningCommentslayoutData.heightHint = 110; 
		  txtOpeningCommentslayoutData.widthHint = 370; 
		  txtOpeningComments.setLayoutData(txtOpeningCommentslayoutData);
		  lblClosingComments = new Label(cmpstUserInput, SWT.LEFT);
		  GridData lblClosingCommentslayoutData = new GridData(); 
		  lblClosingCommentslayoutData.verticalAlignment = SWT.BEGINNING; 
		  lblClosingComments.setLayoutData(lblClosingCommentslayoutData); 
		  lblClosingComments.setText("Closing_Comments");
		  txtClosingComments = new Text(cmpstUserInput, SWT.V_SCROLL | SWT.MULTI | SWT.WRAP | SWT.BORDER);
		  GridData txtClosingCommentslayoutData = new GridData(); 
		  txtClosingCommentslayoutData.horizontalAlignment = SWT.FILL; 
		  txtClosingCommentslayoutData.verticalAlignment = SWT.FILL; 
		  txtClosingCommentslayoutData.grabExcessHorizontalSpace = true; 
		  txtClosingCommentslayoutData.grabExcessVerticalSpace = true; 
		  txtClosingCommentslayoutData.heightHint = 110; 
		  txtClosingCommentslayoutData.widthHint = 370; 
		  txtClosingComments.setLayoutData(txtClosingCommentslayoutData);
		  lblComplimentaryClosing = new Label(cmpstUserInput, SWT.LEFT);
		  GridData lblComplimentaryClosinglayoutData = new GridData(); 
		  lblComplimentaryClosinglayoutData.verticalAlignment = SWT.BEGINNING; 
		  lblComplimentaryClosing.setLayoutData(lblComplimentaryClosinglayoutData); 
		  lblComplimentaryClosing.setText("Complimentary_Closing");
		  txtComplimentaryClosing = new Text(cmpstUserInput, SWT.V_SCROLL | SWT.MULTI | SWT.WRAP | SWT.BORDER);
		  GridData txtComplimentaryClosinglayoutData = new GridData(); 
		  txtComplimentaryClosinglayoutData.horizontalAlignment = SWT.FILL; 
		  txtComplimentaryClosinglayoutData.verticalAlignment = SWT.FILL; 
		  txtComplimentaryClosinglayoutData.grabExcessHorizontalSpace = true; 
		  txtComplimentaryClosinglayoutData.grabExcessVerticalSpace = true; 
		  txtComplimentaryClosinglayoutData.heightHint = 110; 
		  txtComplimentaryClosinglayoutData.widthHint = 370; 
		  txtComplimentaryClosing.setLayoutData(txtComplimentaryClosinglayoutData);
		  // An empty label that fills the left cell of the checkbox row, so the checkbox falls
		  // into the field column instead of the label column.
		  lblMinorLinesFiller = new Label(cmpstUserInput, SWT.LEFT);
		  GridData lblMinorLinesFillerlayoutData = new GridData(); 
		  lblMinorLinesFillerlayoutData.verticalAlignment = SWT.CENTER; 
		  lblMinorLinesFiller.setLayoutData(lblMinorLinesFillerlayoutData); 
		  // Hidden but not excluded from the layout, so it still takes its grid cell and keeps the
		  // checkbox aligned under the fields.
		  lblMinorLinesFiller.setVisible(false);
		  cbxShowMinorLines = new Button(cmpstUserInput, SWT.CHECK );
		  GridData cbxShowMinorLineslayoutData = new GridData(); 
		  cbxShowMinorLineslayoutData.verticalAlignment = SWT.CENTER; 
		  cbxShowMinorLineslayoutData.grabExcessHorizontalSpace = true; 
		  cbxShowMinorLines.setLayoutData(cbxShowMinorLineslayoutData); 
		  // The checkbox is tagged "TaskWhiteComposite", unlike the other inputs in this panel.
		  cbxShowMinorLines.setData("yrc:customType","TaskWhiteComposite");
		  cbxShowMinorLines.setText("Show_Minor_Lines");
		 
		
	  } 
	  
	  /**
	   * Right-hand panel: a header label above the tree content that the helper embeds.
	   */
	  private void createCmpstTree() {		
		  cmpstTree = new Composite(cmpstMain, SWT.NONE);		
		  cmpstTree.setBackgroundMode(SWT.INHERIT_NONE);
		  cmpstTree.setData("name", "cmpstTree"); 
		  GridData cmpstTreelayoutData = new GridData(); 
		  cmpstTreelayoutData.horizontalAlignment = SWT.FILL; 
		  cmpstTreelayoutData.verticalAlignment = SWT.FILL; 
		  cmpstTreelayoutData.grabExcessHorizontalSpace = true; 
		  cmpstTreelayoutData.grabExcessVerticalSpace = true; 
		  cmpstTree.setLayoutData(cmpstTreelayoutData); 		  
		  GridLayout cmpstTreelayout = new GridLayout(1, false); 
		  cmpstTreelayout.horizontalSpacing = 2; 
		  cmpstTreelayout.verticalSpacing = 2; 
		  cmpstTreelayout.marginHeight = 2; 
		  cmpstTreelayout.marginWidth = 2; 
		  cmpstTree.setLayout(cmpstTreelayout);
		  
		  // The header must be created before the embedded tree so the one-column layout puts it
		  // on top.
		  createCmpstTreeHeader();
		  
		  createCmpstProposalTree();
		  
		 
		
	  }  
	  /**
	   * Header row over the tree; it fills the width but is centered vertically and does not grab
	   * extra height.
	   */
	  private void createCmpstTreeHeader() {		
		  cmpstTreeHeader = new Composite(cmpstTree, SWT.NONE);		
		  cmpstTreeHeader.setBackgroundMode(SWT.INHERIT_NONE);
		  cmpstTreeHeader.setData("name", "cmpstTreeHeader"); 
		  GridData cmpstTreeHeaderlayoutData = new GridData(); 
		  cmpstTreeHeaderlayoutData.horizontalAlignment = SWT.FILL; 
		  cmpstTreeHeaderlayoutData.verticalAlignment = SWT.CENTER; 
		  cmpstTreeHeaderlayoutData.grabExcessHorizontalSpace = true; 
		  cmpstTreeHeader.setLayoutData(cmpstTreeHeaderlayoutData); 		  
		  GridLayout cmpstTreeHeaderlayout = new GridLayout(1, false);		  
		  cmpstTreeHeader.setLayout(cmpstTreeHeaderlayout);		  
		  lblIncludeInPrint = new Label(cmpstTreeHeader, SWT.LEFT);
		  GridData lblIncludeInPrintlayoutData = new GridData(); 
		  lblIncludeInPrintlayoutData.verticalAlignment = SWT.CENTER; 
		  lblIncludeInPrint.setLayoutData(lblIncludeInPrintlayoutData); 
		  lblIncludeInPrint.setData("yrc:customType","Label");
		  lblIncludeInPrint.setText("Include_In_Print");
		 
		
	  }  
	 
	  /**
	   * Does not build the tree itself; the helper places content into cmpstTree under the name
	   * "cmpstProposalTree", below the header created just before.
	   */
	  private void createCmpstProposalTree() {
		  helper.embedExistingScreen(cmpstTree,"cmpstProposalTree");
		  
	  }

	  /**
	   * Stacks the picker section's title bar above the combo row with no margins or spacing
	   * between them.
	   */
	  private void createDummyComposite() {		
		  dummyComposite = new Composite(pnlCmbHeader, SWT.NONE);		
		  dummyComposite.setBackgroundMode(SWT.INHERIT_NONE);
		  dummyComposite.setData("name", "dummyComposite"); 
		  GridData dummyCompositelayoutData = new GridData(); 
		  dummyCompositelayoutData.horizontalAlignment = SWT.FILL; 
		  dummyCompositelayoutData.verticalAlignment = SWT.CENTER; 
		  dummyCompositelayoutData.grabExcessHorizontalSpace = true; 
		  dummyComposite.setLayoutData(dummyCompositelayoutData); 		  
		  GridLayout dummyCompositelayout = new GridLayout(1, false); 
		  dummyCompositelayout.horizontalSpacing = 0; 
		  dummyCompositelayout.verticalSpacing = 0; 
		  dummyCompositelayout.marginHeight = 0; 
		  dummyCompositelayout.marginWidth = 0; 
		  dummyComposite.setLayout(dummyCompositelayout);
		  
		  // Title before combos keeps the header bar above the pickers.
		  createPnlCmbTtile();
		  
		  createPnlCmb();
		  
		 
		
	  }  
	  /**
	   * Puts both pickers on one row: template label, template combo, format label, format combo.
	   */
	  private void createPnlCmb() {		
		  pnlCmb = new Composite(dummyComposite, SWT.NONE);		
		  pnlCmb.setBackgroundMode(SWT.INHERIT_NONE);
		  pnlCmb.setData("name", "pnlCmb"); 
		  GridData pnlCmblayoutData = new GridData(); 
		  pnlCmblayoutData.horizontalAlignment = SWT.FILL; 
		  pnlCmblayoutData.verticalAlignment = SWT.CENTER; 
		  pnlCmblayoutData.grabExcessHorizontalSpace = true; 
		  pnlCmb.setLayoutData(pnlCmblayoutData); 		  
		  // Four columns give one row for two label/combo pairs; both combos grab excess width, so
		  // extra width is split between them.
		  GridLayout pnlCmblayout = new GridLayout(4, false);		  
		  pnlCmb.setLayout(pnlCmblayout);		  
		  lblTemplate = new Label(pnlCmb, SWT.LEFT);
		  GridData lblTemplatelayoutData = new GridData(); 
		  lblTemplatelayoutData.verticalAlignment = SWT.CENTER; 
		  lblTemplate.setLayoutData(lblTemplatelayoutData); 
		  lblTemplate.setText("Choose_Print_Template");
		  // READ_ONLY means the user can only choose from the list, never type a free value.
		  cmbTemplate = new Combo(pnlCmb, SWT.READ_ONLY );
		  GridData cmbTemplatelayoutData = new GridData(); 
		  cmbTemplatelayoutData.horizontalAlignment = SWT.FILL; 
		  cmbTemplatelayoutData.grabExcessHorizontalSpace = true; 
		  cmbTemplate.setLayoutData(cmbTemplatelayoutData);
		  // Focus loss on the template combo is reported to the helper with its name.
		  FocusAdapter cmbTemplateFocusAdapter= new FocusAdapter(){
			public void focusLost(FocusEvent e)
			{
				helper.focusLost(e, "cmbTemplate"); 
			}
		  };
		  
		  cmbTemplate.addFocusListener(cmbTemplateFocusAdapter);
		  // Both the normal and the default selection (for example Enter on the combo) are
		  // forwarded to the helper, each tagged "cmbTemplate".
		  SelectionListener cmbTemplateSelectionListener = new SelectionListener()
		  {
		    public void widgetSelected(SelectionEvent e)
		    {
		      helper.widgetSelected(e, "cmbTemplate"); 
		    }

		    public void widgetDefaultSelected(SelectionEvent e)
		    {
		      helper.widgetDefaultSelected(e, "cmbTemplate"); 
		    }
		  };
		  
		  cmbTemplate.addSelectionListener(cmbTemplateSelectionListener);
		  lblPrintFormat = new Label(pnlCmb, SWT.LEFT);
		  GridData lblPrintFormatlayoutData = new GridData(); 
		  lblPrintFormatlayoutData.verticalAlignment = SWT.CENTER; 
		  lblPrintFormat.setLayoutData(lblPrintFormatlayoutData); 
		  lblPrintFormat.setText("Choose_Print_Format");
		  // The format combo gets a selection listener only; unlike cmbTemplate, no focus listener
		  // is added, so the helper never gets a focusLost tagged "cmbPrintFormat" from here.
		  cmbPrintFormat = new Combo(pnlCmb, SWT.DROP_DOWN | SWT.READ_ONLY );
		  GridData cmbPrintFormatlayoutData = new GridData(); 
		  cmbPrintFormatlayoutData.horizontalAlignment = SWT.FILL; 
		  cmbPrintFormatlayoutData.grabExcessHorizontalSpace = true; 
		  cmbPrintFormat.setLayoutData(cmbPrintFormatlayoutData);
		  SelectionListener cmbPrintFormatSelectionListener = new SelectionListener()
		  {
		    public void widgetSelected(SelectionEvent e)
		    {
		      helper.widgetSelected(e, "cmbPrintFormat"); 
		    }

		    public void widgetDefaultSelected(SelectionEvent e)
		    {
		      helper.widgetDefaultSelected(e, "cmbPrintFormat"); 
		    }
		  };
		  
		  cmbPrintFormat.addSelectionListener(cmbPrintFormatSelectionListener);
		  
		  
		 
		
	  }  
	  
	  /**
	   * Header bar for the picker section, built the same way as pnlTitle with the shared header
	   * image and "PanelHeader" tag.
	   */
	  private void createPnlCmbTtile() {		
		  pnlCmbTtile = new Composite(dummyComposite, SWT.NONE);		
		  pnlCmbTtile.setBackgroundMode(SWT.INHERIT_NONE);
		  pnlCmbTtile.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		  pnlCmbTtile.setData("name", "pnlCmbTtile"); 
		  GridData pnlCmbTtilelayoutData = new GridData(); 
		  pnlCmbTtilelayoutData.horizontalAlignment = SWT.FILL; 
		  pnlCmbTtilelayoutData.verticalAlignment = SWT.FILL; 
		  pnlCmbTtilelayoutData.grabExcessHorizontalSpace = true; 
		  pnlCmbTtile.setLayoutData(pnlCmbTtilelayoutData); 
		  pnlCmbTtile.setData("yrc:customType","PanelHeader");
		  GridLayout pnlCmbTtilelayout = new GridLayout(1, false); 
		  pnlCmbTtilelayout.horizontalSpacing = 2; 
		  pnlCmbTtilelayout.verticalSpacing = 2; 
		  pnlCmbTtilelayout.marginHeight = 2; 
		  pnlCmbTtilelayout.marginWidth = 2; 
		  pnlCmbTtile.setLayout(pnlCmbTtilelayout);
		  lblProposalTmplFormat = new Label(pnlCmbTtile, SWT.LEFT);
		  GridData lblProposalTmplFormatlayoutData = new GridData(); 
		  lblProposalTmplFormatlayoutData.verticalAlignment = SWT.CENTER; 
		  lblProposalTmplFormat.setLayoutData(lblProposalTmplFormatlayoutData); 
		  lblProposalTmplFormat.setData("yrc:customType", "NoTheme");
		  lblProposalTmplFormat.setText("Select_Proposal_Template_Format");
		 
		
	  } 

	  /**
	   * Bottom row of pnlRoot, holding the inner button panel.
	   */
	  private void createCmpstButtons() {		
		  cmpstButtons = new Composite(pnlRoot, SWT.NONE);		
		  cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
		  cmpstButtons.setData("name", "cmpstButtons"); 
		  GridData cmpstButtonslayoutData = new GridData(); 
		  cmpstButtonslayoutData.horizontalAlignment = SWT.FILL; 
		  cmpstButtonslayoutData.verticalAlignment = SWT.FILL; 
		  cmpstButtonslayoutData.grabExcessHorizontalSpace = true; 
		  cmpstButtonslayoutData.horizontalSpan = 2; 
		  cmpstButtons.setLayoutData(cmpstButtonslayoutData); 
		  cmpstButtons.setData("yrc:customType","TaskComposite");
		  GridLayout cmpstButtonslayout = new GridLayout(1, false); 
		  cmpstButtonslayout.horizontalSpacing = 0; 
		  cmpstButtonslayout.verticalSpacing = 0; 
		  cmpstButtonslayout.marginHeight = 0; 
		  cmpstButtonslayout.marginWidth = 0; 
		  cmpstButtons.setLayout(cmpstButtonslayout);
		  
		  createCmpstInnerBtnPanel();
		  
		 
		
	  } 

	  /**
	   * Holds the two action buttons; it is sized to its content and pushed to the right by the
	   * layout data below.
	   */
	  private void createCmpstInnerBtnPanel() {		
		  cmpstInnerBtnPanel = new Composite(cmpstButtons, SWT.NONE);		
		  cmpstInnerBtnPanel.setBackgroundMode(SWT.INHERIT_NONE);
		  cmpstInnerBtnPanel.setData("name", "cmpstInnerBtnPanel"); 
		  GridData cmpstInnerBtnPanellayoutData = new GridData(); 
		  // Right-aligned, which pushes the Generate and Close buttons to the
		  // trailing edge.
		  cmpstInnerBtnPanellayoutData.horizontalAlignment = SWT.END; 
		  cmpstInnerBtnPanellayoutData.verticalAlignment = SWT.CENTER; 
		  cmpstInnerBtnPanellayoutData.grabExcessHorizontalSpace = true; 
		  cmpstInnerBtnPanel.setLayoutData(cmpstInnerBtnPanellayoutData); 
		  cmpstInnerBtnPanel.setData("yrc:customType","TaskComposite");
		  // Two columns so the buttons share one row, btnPrint first and btnClose second.
		  GridLayout cmpstInnerBtnPanellayout = new GridLayout(2, false);		  
		  cmpstInnerBtnPanel.setLayout(cmpstInnerBtnPanellayout);		  
		  // With SWT.NONE, Button falls back to a push button, so it looks the same as btnClose's
		  // explicit SWT.PUSH.
		  btnPrint = new Button(cmpstInnerBtnPanel, SWT.NONE);
		  GridData btnPrintlayoutData = new GridData(); 
		  btnPrintlayoutData.horizontalAlignment = SWT.CENTER; 
		  btnPrintlayoutData.verticalAlignment = SWT.CENTER; 
		  btnPrintlayoutData.grabExcessHorizontalSpace = true; 
		  // Both buttons use a fixed preferred height of 25 so they match regardless of their
		  // label text.
		  btnPrintlayoutData.heightHint = 25; 
		  btnPrint.setLayoutData(btnPrintlayoutData); 
		  btnPrint.setData("yrc:customType","TaskComposite");
		  btnPrint.setText("btn_Generate");
		  btnClose = new Button(cmpstInnerBtnPanel, SWT.PUSH);
		  GridData btnCloselayoutData = new GridData(); 
		  // END alignment within its cell keeps the Close button flush to the right edge of the
		  // panel.
		  btnCloselayoutData.horizontalAlignment = SWT.END; 
		  btnCloselayoutData.verticalAlignment = SWT.CENTER; 
		  btnCloselayoutData.grabExcessHorizontalSpace = true; 
		  btnCloselayoutData.heightHint = 25; 
		  btnClose.setLayoutData(btnCloselayoutData); 
		  btnClose.setData("yrc:customType","TaskComposite");
		  btnClose.setText("Close");
		 
		
	  } 

		
		
		  /**
		   * For each widget it creates a binding object, names it after the widget field, sets its
		   * paths, stores it on the widget with setData, and then passes the same instance to the
		   * helper, so whatever the helper sets is seen through the widget's data. It runs after
		   * initialize(), so every widget exists, and before the behavior is built.
		   */
		  public void setBindingForComponents() { 
			  YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		  lblTitlebd.setName("lblTitle");
		  // Label bindings are stored under "YRCLabelBindingDefinition", while the text, combo and
		  // button bindings below use keys spelled "...Defination"; each key is used here exactly
		  // as written, and changing its spelling stores the object under a different key.
		  lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
		  helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle"); 
			  YRCLabelBindingData lblProposalTitlebd = new YRCLabelBindingData();
		  lblProposalTitlebd.setName("lblProposalTitle");
		  lblProposalTitle.setData("YRCLabelBindingDefinition", lblProposalTitlebd);
		  helper.setAdditionalLabelBindingAttributes(lblProposalTitlebd, "lblProposalTitle"); 
			  YRCTextBindingData txtProposalTitlebd = new YRCTextBindingData();
		  txtProposalTitlebd.setName("txtProposalTitle");
		  // Source and target paths end in the same attribute name: Title is read from @Title
		  // under GenerateProposal and written to @Title under UserInput; the other inputs follow
		  // the same pattern with their own attribute.
		  txtProposalTitlebd.setTargetBinding("UserInput:/UserInput/@Title"); 
		  // The data type string differs per field: the title and salutation have their own types,
		  // while the three comment boxes share "ReferenceValue".
		  txtProposalTitlebd.setDataType("ProposalTitle");
		  txtProposalTitlebd.setSourceBinding("SourceBinding:/GenerateProposal/@Title"); 
		  txtProposalTitle.setData("YRCTextBindingDefination", txtProposalTitlebd);
		  helper.setAdditionalTextBindingAttributes(txtProposalTitlebd, "txtProposalTitle"); 
			  YRCLabelBindingData lblSalutaionbd = new YRCLabelBindingData();
		  lblSalutaionbd.setName("lblSalutaion");
		  lblSalutaion.setData("YRCLabelBindingDefinition", lblSalutaionbd);
		  helper.setAdditionalLabelBindingAttributes(lblSalutaionbd, "lblSalutaion"); 
			  YRCTextBindingData txtSalutationbd = new YRCTextBindingData();
		  txtSalutationbd.setName("txtSalutation");
		  txtSalutationbd.setTargetBinding("UserInput:/UserInput/@Salutation"); 
		  txtSalutationbd.setDataType("ProposalSalutation");
		  txtSalutationbd.setSourceBinding("SourceBinding:/GenerateProposal/@Salutation"); 
		  txtSalutation.setData("YRCTextBindingDefination", txtSalutationbd);
		  helper.setAdditionalTextBindingAttributes(txtSalutationbd, "txtSalutation"); 
			  YRCLabelBindingData lblOpeningCommentsbd = new YRCLabelBindingData();
		  lblOpeningCommentsbd.setName("lblOpeningComments");
		  lblOpeningComments.setData("YRCLabelBindingDefinition", lblOpeningCommentsbd);
		  helper.setAdditionalLabelBindingAttributes(lblOpeningCommentsbd, "lblOpeningComments"); 
			  YRCTextBindingData txtOpeningCommentsbd = new YRCTextBindingData();
		  txtOpeningCommentsbd.setName("txtOpeningComments");
		  txtOpeningCommentsbd.setTargetBinding("UserInput:/UserInput/@OpeningComments"); 
		  txtOpeningCommentsbd.setDataType("ReferenceValue");
		  txtOpeningCommentsbd.setSourceBinding("SourceBinding:/GenerateProposal/@OpeningComments"); 
		  txtOpeningComments.setData("YRCTextBindingDefination", txtOpeningCommentsbd);
		  helper.setAdditionalTextBindingAttributes(txtOpeningCommentsbd, "txtOpeningComments"); 
			  YRCLabelBindingData lblClosingCommentsbd = new YRCLabelBindingData();
		  lblClosingCommentsbd.setName("lblClosingComments");
		  lblClosingComments.setData("YRCLabelBindingDefinition", lblClosingCommentsbd);
		  helper.setAdditionalLabelBindingAttributes(lblClosingCommentsbd, "lblClosingComments"); 
			  YRCTextBindingData txtClosingCommentsbd = new YRCTextBindingData();
		  txtClosingCommentsbd.setName("txtClosingComments");
		  txtClosingCommentsbd.setTargetBinding("UserInput:/UserInput/@ClosingComments"); 
		  txtClosingCommentsbd.setDataType("ReferenceValue");
		  txtClosingCommentsbd.setSourceBinding("SourceBinding:/GenerateProposal/@ClosingComments"); 
		  txtClosingComments.setData("YRCTextBindingDefination", txtClosingCommentsbd);
		  helper.setAdditionalTextBindingAttributes(txtClosingCommentsbd, "txtClosingComments"); 
			  YRCLabelBindingData lblComplimentaryClosingbd = new YRCLabelBindingData();
		  lblComplimentaryClosingbd.setName("lblComplimentaryClosing");
		  lblComplimentaryClosing.setData("YRCLabelBindingDefinition", lblComplimentaryClosingbd);
		  helper.setAdditionalLabelBindingAttributes(lblComplimentaryClosingbd, "lblComplimentaryClosing"); 
			  YRCTextBindingData txtComplimentaryClosingbd = new YRCTextBindingData();
		  txtComplimentaryClosingbd.setName("txtComplimentaryClosing");
		  txtComplimentaryClosingbd.setTargetBinding("UserInput:/UserInput/@ComplimentaryClosing"); 
		  txtComplimentaryClosingbd.setDataType("ReferenceValue");
		  txtComplimentaryClosingbd.setSourceBinding("SourceBinding:/GenerateProposal/@ComplimentaryClosing"); 
		  txtComplimentaryClosing.setData("YRCTextBindingDefination", txtComplimentaryClosingbd);
		  helper.setAdditionalTextBindingAttributes(txtComplimentaryClosingbd, "txtComplimentaryClosing"); 
			  YRCLabelBindingData lblMinorLinesFillerbd = new YRCLabelBindingData();
		  lblMinorLinesFillerbd.setName("lblMinorLinesFiller");
		  lblMinorLinesFiller.setData("YRCLabelBindingDefinition", lblMinorLinesFillerbd);
		  helper.setAdditionalLabelBindingAttributes(lblMinorLinesFillerbd, "lblMinorLinesFiller"); 
			  YRCButtonBindingData cbxShowMinorLinesbd = new YRCButtonBindingData();
		  cbxShowMinorLinesbd.setName("cbxShowMinorLines");
		  cbxShowMinorLinesbd.setSourceBinding("SourceBinding:/GenerateProposal/@ShowMinorLines"); 
		  cbxShowMinorLinesbd.setTargetBinding("UserInput:/UserInput/@ShowMinorLines"); 
		  // The checkbox maps its checked state to "Y" and its unchecked state to "N" in the
		  // ShowMinorLines attribute.
		  cbxShowMinorLinesbd.setCheckedBinding("Y");
		  cbxShowMinorLinesbd.setUnCheckedBinding("N");
		  cbxShowMinorLines.setData("YRCButtonBindingDefination", cbxShowMinorLinesbd);
		  helper.setAdditionalButtonBindingAttributes(cbxShowMinorLinesbd, "cbxShowMinorLines"); 
			  YRCLabelBindingData lblIncludeInPrintbd = new YRCLabelBindingData();
		  lblIncludeInPrintbd.setName("lblIncludeInPrint");
		  lblIncludeInPrint.setData("YRCLabelBindingDefinition", lblIncludeInPrintbd);
		  helper.setAdditionalLabelBindingAttributes(lblIncludeInPrintbd, "lblIncludeInPrint"); 
			  YRCLabelBindingData lblTemplatebd = new YRCLabelBindingData();
		  lblTemplatebd.setName("lblTemplate");
		  lblTemplate.setData("YRCLabelBindingDefinition", lblTemplatebd);
		  helper.setAdditionalLabelBindingAttributes(lblTemplatebd, "lblTemplate"); 
			  // Combo entries come from the CommonCode elements of the list binding; for each one,
			  // @CodeValue is the stored code and @CodeShortDescription is the text shown.
			  YRCComboBindingData cmbTemplatebd = new YRCComboBindingData();
		  cmbTemplatebd.setName("cmbTemplate");
		  cmbTemplatebd.setSourceBinding("SourceBinding:/GenerateProposal/@Template"); 
		  cmbTemplatebd.setTargetBinding("UserInput:/UserInput/@Template"); 
		  cmbTemplatebd.setCodeBinding("/@CodeValue");
		  cmbTemplatebd.setListBinding("getCommonCodeList_ProposalTemplate_output:/CommonCodeList/CommonCode");
		  cmbTemplatebd.setDescriptionBinding("/@CodeShortDescription");
		  // Both combos are flagged mandatory and localized; the format combo below is set up the
		  // same way, with its own list and attribute.
		  cmbTemplatebd.setMandatory(true);
		  cmbTemplatebd.setLocalized(true);
		  cmbTemplate.setData("YRCComboBindingDefination", cmbTemplatebd);
		  helper.setAdditionalComboBindingAttributes(cmbTemplatebd, "cmbTemplate"); 
			  YRCLabelBindingData lblPrintFormatbd = new YRCLabelBindingData();
		  lblPrintFormatbd.setName("lblPrintFormat");
		  lblPrintFormat.setData("YRCLabelBindingDefinition", lblPrintFormatbd);
		  helper.setAdditionalLabelBindingAttributes(lblPrintFormatbd, "lblPrintFormat"); 
			  YRCComboBindingData cmbPrintFormatbd = new YRCComboBindingData();
		  cmbPrintFormatbd.setName("cmbPrintFormat");
		  // Like every other source binding in this method, this path has a "/" after
		  // "SourceBinding:".
		  cmbPrintFormatbd.setSourceBinding("SourceBinding:/GenerateProposal/@Format"); 
		  cmbPrintFormatbd.setTargetBinding("UserInput:/UserInput/@Format"); 
		  cmbPrintFormatbd.setCodeBinding("/@CodeValue");
		  cmbPrintFormatbd.setListBinding("getCommonCodeList_PrintFormat_output:/CommonCodeList/CommonCode");
		  cmbPrintFormatbd.setDescriptionBinding("/@CodeShortDescription");
		  cmbPrintFormatbd.setMandatory(true);
		  cmbPrintFormatbd.setLocalized(true);
		  cmbPrintFormat.setData("YRCComboBindingDefination", cmbPrintFormatbd);
		  helper.setAdditionalComboBindingAttributes(cmbPrintFormatbd, "cmbPrintFormat"); 
			  YRCLabelBindingData lblProposalTmplFormatbd = new YRCLabelBindingData();
		  lblProposalTmplFormatbd.setName("lblProposalTmplFormat");
		  lblProposalTmplFormat.setData("YRCLabelBindingDefinition", lblProposalTmplFormatbd);
		  helper.setAdditionalLabelBindingAttributes(lblProposalTmplFormatbd, "lblProposalTmplFormat"); 
			  YRCButtonBindingData btnPrintbd = new YRCButtonBindingData();
		  btnPrintbd.setName("btnPrint");
		  // Button bindings carry no data paths, only an enabled action handler and an action id
		  // string; btnClose below is set up the same way with a different action id.
		  btnPrintbd.setActionHandlerEnabled(true);
		  btnPrintbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.generateProposal.actions.YCDGenerateProposalPrintAction"); 
		  btnPrint.setData("YRCButtonBindingDefination", btnPrintbd);
		  helper.setAdditionalButtonBindingAttributes(btnPrintbd, "btnPrint"); 
			  YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		  btnClosebd.setName("btnClose");
		  btnClosebd.setActionHandlerEnabled(true);
		  btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.generateProposal.actions.YCDGenerateProposalCancelAction"); 
		  btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		  helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose"); 
		  
		  }   

		  /**
		   * Calls setEditable(boolean) by reflection on whichever control the behavior maps to
		   * ctrlName, so it works on any control class that has that public method; for example a
		   * Text accepts it, while a Label, which has none, gives false. An unknown name also
		   * gives false.
		   */
		  boolean setEditable(String ctrlName, boolean enable) {
	 			Control ctrl = myBehavior.getControl(ctrlName);
				if (null == ctrl)
					return false;
				Method method;
				// Every reflection failure, and any exception thrown inside the invoked setter
				// (wrapped in InvocationTargetException), is turned into a false return instead of
				// being thrown.
				try{
					 method = ctrl.getClass().getMethod(
							"setEditable", new Class[] { boolean.class });
					if (null == method)
							return false;
					// The boolean is boxed because Method.invoke takes its arguments as objects.
					method.invoke(ctrl,new Boolean( enable));
				}
				catch (SecurityException e){
					return false;
				}catch (IllegalArgumentException e){
					return false;
				}catch (NoSuchMethodException e){
					return false;
				} catch (IllegalAccessException e){
					return false;
				} catch (InvocationTargetException e){
					return false;
				}
				return true;
	
		}
 		 /**
 		  * Same reflective approach as setEditable but for setText(String), which Label, Text,
 		  * Button and Combo all have; it returns true only when the call completed without an
 		  * exception.
 		  */
 		 boolean setText(String ctrlName, String text) {
 			Control ctrl = myBehavior.getControl(ctrlName);
 			if (null == ctrl)
 				return false;
			Method method;
			try{
				 method = ctrl.getClass().getMethod(
						"setText", new Class[] { String.class });
				if (null == method)
						return false;
				// Copying the text dereferences it, so a null text throws NullPointerException
				// here, and that exception is not among the ones caught below.
				method.invoke(ctrl,new String( text));
			}
			catch (SecurityException e){
				return false;
			}catch (IllegalArgumentException e){
				return false;
			}catch (NoSuchMethodException e){
				return false;
			} catch (IllegalAccessException e){
				return false;
			} catch (InvocationTargetException e){
				return false;
			}
		return true;

		}

 		/**
 		 * Unknown names are ignored without any signal, unlike setEditable and setText, which
 		 * return false.
 		 */
 		void enableField(String ctrlName, boolean enable) {
				Control ctrl = myBehavior.getControl(ctrlName);
				if ( null != ctrl) {
					ctrl.setEnabled(enable);
				
 				}
			 }
			 /**
			  * Hides a control and removes it from its layout (exclude true), or puts it back
			  * (exclude false). Nothing here calls layout(), so the freed or regained space only
			  * shows after the parent's next layout pass.
			  */
			 void excludeField(String ctrlName, boolean exclude) {
				Control ctrl = myBehavior.getControl(ctrlName);

				// The condition reduces to "exclude or not hidden": excluding always proceeds, but
				// a control the behavior reports as an extended hidden control is never brought
				// back by this method.
				if ( ctrl != null &&
					(exclude || (!exclude && !(myBehavior.isExtendedControlHidden(ctrlName))))) {							
			
					Object obj = ctrl.getLayoutData();
					// Without layout data there is nowhere to store the exclude flag, so a fresh
					// GridData is attached first; that replaces the control's layout defaults with
					// GridData defaults.
					if (obj == null) {
						obj = new GridData();
						ctrl.setLayoutData(obj);
					}
					// Visibility is set before the flag; for layout data that is neither GridData
					// nor RowData, only visibility changes and the control keeps its cell.
					ctrl.setVisible(!exclude);
					
					if (obj instanceof GridData) {
						((GridData)obj).exclude = exclude;
					} else if (obj instanceof RowData) {
						((RowData)obj).exclude = exclude;
					}
				}
			 }
			 

			 /**
			  * Toggles visibility only: unlike excludeField it leaves layout data untouched, so a
			  * hidden control still takes up its cell.
			  */
			 void showField(String ctrlName, boolean toShow) {
				// Reduces to "hide, or not hidden by the behavior": hiding always proceeds, and
				// showing is skipped for controls the behavior reports as extended hidden.
				if (!toShow || (toShow && !(myBehavior.isExtendedControlHidden(ctrlName)))) {
					Control ctrl = myBehavior.getControl(ctrlName);
					if ( null != ctrl) {
					 ctrl.setVisible(toShow);
		
					}
				}
			 }

		public String getFormId() {			
			return FORM_ID;
		}		
		
		/**
		 * No help id is given; callers get null.
		 */
		public String getHelpId(){			
			return null;
		}
		
		/**
		 * No panel holder is given; callers get null.
		 */
		public IYRCPanelHolder getPanelHolder(){			
			return null;
		}

		/**
		 * The form itself is the root panel, not pnlRoot.
		 */
		public Composite getRootPanel(){			
			return this;
		}

		/*
		 * Call the helper method to set the default focus control
		 * @see org.eclipse.swt.widgets.Control#setFocus()
		 */
		public boolean setFocus(){
			return helper.setFocus();
		}
		
		/**
		 * Null if called before the constructor has finished.
		 */
		public YCDGenerateProposalBehavior getBehavior(){
			return myBehavior;
		}
		
		public YCDGenerateProposalHelper getHelper(){
			return helper;
		}
		
		public YRCWizardBehavior getWizardBehavior() {
			return this.wizBehavior;
		}
		/**
		 * The only way to set the value that getWizardBehavior returns; passing null clears it.
		 */
		public void setWizBehavior(YRCWizardBehavior wizBehavior) {
			this.wizBehavior = wizBehavior;
		} 
	 
			 

	  
}
