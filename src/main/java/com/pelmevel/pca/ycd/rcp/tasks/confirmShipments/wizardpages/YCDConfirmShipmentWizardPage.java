/*
 * Builds the confirm-shipments wizard page as an SWT composite: a title bar, a carrier row with a
 * read-only combo and a Search button, a titled table of manifested shipments, and Confirm and
 * Close buttons. The constructor builds the whole widget tree first. It then stores a binding-data
 * object on each bound widget, naming the model paths, attributes and action ids that widget works
 * with. A helper object takes part at every stage: it paints the two header panels, supplies text
 * for two table columns, picks the focus control and may add binding attributes. A behavior object
 * resolves control names for the enable, exclude, show, editable and text methods.
 */
package com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * <code>YCDConfirmShipmentWizardPage</code> - Wizard Page.
 *
 */
public class YCDConfirmShipmentWizardPage extends Composite implements IYRCComposite {
	/**
	 * Resolves control names to controls and reports whether a control is a hidden extended
	 * control; enableField, excludeField, showField, setEditable and setText all go through it.
	 */
	private YCDConfirmShipmentWizardPageBehavior myBehavior;
	/**
	 * Identifies this form. It is passed to both the helper and the behavior and is returned by
	 * getFormId. Because it is static, one value is shared by all instances of the page.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizardpages.YCDConfirmShipmentWizardPage"; 
	/**
	 * Assigned only through setWizBehavior; nothing in this class sets it otherwise, so
	 * getWizardBehavior returns null until that call.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created first in the constructor. It is used by the header paint listeners, the column label
	 * providers, each binding step and setFocus.
	 */
	private YCDConfirmShipmentWizardPageHelper helper;
	
   	/**
   	 * The widget fields below are assigned by the create methods during initialize. They have
   	 * package access, so other classes in this package can reach them directly.
   	 */
   	Button bttnSearch;
   	Button bttnConfirm;
   	Button bttnClose;
   	TableColumn tblClmnShipmentNo;
   	TableColumn tblClmnStatus;
   	TableColumn tblClmnService;
   	TableColumn tblClmnExpectedShipDate;
   	TableColumn tblClmnNoOfContainers;
   	TableColumn tblClmnManifestKey;
   	Label lblshipmentsearchtitle;
   	Label lblExpandCollapseIcon;
   	Label lblCarrier;
   	Label lblShipments;
   	Table tblManifestedShipments;
   	Combo cmbCarrier;
   	Composite cmpstRootpanel;
   	Composite cmpstCriteria;
   	Composite cmpstHeaderTitle;
   	Composite cmpstHeader;
   	Composite cmpstCarrier;
   	Composite cmpstManifestedShipTbl;
   	Composite cmpstTableHeader;
   	Composite cmpstButtons;
   	/*
   	 * This is a default constructor.
	 */
     public YCDConfirmShipmentWizardPage(Composite parent, int style) {
    	 /*
    	  * invoking the other constructor with a null argument. 
    	  */
    	this(parent, style, null);       
     }// end of method YCDConfirmShipmentWizardPage
     /*
      * This is constructor of the composite.
      */
     public YCDConfirmShipmentWizardPage(Composite parent, int style, Object input) {
        // The order of the steps in this constructor matters. The helper must exist before
        // initialize(), because the paint listeners created there call helper. Bindings can only
        // be set after initialize() has assigned every widget field, or setData would hit null
        // fields. The behavior is created last, so myBehavior is still null until then. That means
        // enableField, excludeField, showField, setEditable and setText must not be called from
        // the helper's screenInitialized or bindingRegistered callbacks.
        super(parent, style);	
        // The helper and the behavior both receive FORM_ID and the same input object, which is
        // null when the two-argument constructor is used.
        helper = new YCDConfirmShipmentWizardPageHelper(this, FORM_ID, input);
        initialize();
        // At this point every widget exists, but no binding data has been stored on any of them
        // yet.
        helper.screenInitialized();
        setBindingForComponents();
		// Runs after all binding data has been stored on the widgets, so the helper can inspect
		// the finished bindings.
		helper.bindingRegistered();
        myBehavior = new YCDConfirmShipmentWizardPageBehavior(this, FORM_ID, input, helper);
		// The helper gets its reference to the behavior only here, after both objects exist.
		helper.setBehavior(myBehavior);
     }// end of constructor.
     
     /*
      * This is helper method for initializing composite.
      */
     private void initialize( ) {
		// The page itself is tagged under the same "name" key that each child composite uses for
		// its own name.
		setData("name", "this"); //$NON-NLS-1$ //$NON-NLS-2$
		// One column with no spacing and no margins, so the root panel below fills the page edge
		// to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		// The entire widget tree under the page is built from this single call.
		createCmpstRootpanel();
     }// end of initialize
     
     /*
      * Create the cmpstRootpanel with the children under it.
      */
     private void createCmpstRootpanel() {
     		cmpstRootpanel = new Composite(this,SWT.NONE);
     		cmpstRootpanel.setBackgroundMode(SWT.INHERIT_NONE);
     		cmpstRootpanel.setData("name", "cmpstRootpanel"); //$NON-NLS-1$ //$NON-NLS-2$
     		GridData cmpstRootpanellayoutData = new GridData();
     		// FILL in both directions plus grabbing excess space in both directions lets the root
     		// panel take all the space the page is given.
     		cmpstRootpanellayoutData.horizontalAlignment = SWT.FILL;
     		cmpstRootpanellayoutData.verticalAlignment = SWT.FILL;
     		cmpstRootpanellayoutData.grabExcessHorizontalSpace = true;
     		cmpstRootpanellayoutData.grabExcessVerticalSpace = true;
     		cmpstRootpanel.setLayoutData(cmpstRootpanellayoutData);
			cmpstRootpanel.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
        	// A single-column grid stacks children in creation order, so the three calls below set
        	// the top-to-bottom order: criteria area, table area, button row.
        	GridLayout cmpstRootpanellayout = new GridLayout(1, false);
     		cmpstRootpanel.setLayout(cmpstRootpanellayout);
			createCmpstCriteria();
			createCmpstManifestedShipTbl();
			createCmpstButtons();
 		}// end of createCmpstRootpanel
     
     /*
      * create the cmpstCriteria with the children under it.
      */
     private void createCmpstCriteria() {
			cmpstCriteria = new Composite(cmpstRootpanel,SWT.NONE);
			cmpstCriteria.setBackgroundMode(SWT.INHERIT_NONE);
			cmpstCriteria.setData("name", "cmpstCriteria"); //$NON-NLS-1$ //$NON-NLS-2$
			GridData cmpstCriterialayoutData = new GridData();
			cmpstCriterialayoutData.horizontalAlignment = SWT.FILL;
			// Fills the width but does not grab extra height, so any spare vertical space goes to
			// the table area instead.
			cmpstCriterialayoutData.verticalAlignment = SWT.CENTER;
			cmpstCriterialayoutData.grabExcessHorizontalSpace = true;
			cmpstCriteria.setLayoutData(cmpstCriterialayoutData);
			cmpstCriteria.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
			GridLayout cmpstCriterialayout = new GridLayout(1, false);
			cmpstCriterialayout.horizontalSpacing = 1;
			cmpstCriterialayout.verticalSpacing = 1;
			cmpstCriterialayout.marginHeight = 1;
			cmpstCriterialayout.marginWidth = 1;
			cmpstCriteria.setLayout(cmpstCriterialayout);
			// The title bar is created first, so it sits above the carrier row and the Search
			// button.
			createCmpstHeaderTitle();
			createCmpstHeader();
      }// end of createCmpstCriteria
      
     /*
      * create the cmpstHeader with the children under it.
      */
      private void createCmpstHeader() {
			cmpstHeader = new Composite(cmpstCriteria,SWT.NONE);
			cmpstHeader.setBackgroundMode(SWT.INHERIT_NONE);
			cmpstHeader.setData("name", "cmpstHeader"); //$NON-NLS-1$ //$NON-NLS-2$
			GridData cmpstHeaderlayoutData = new GridData();
			cmpstHeaderlayoutData.horizontalAlignment = SWT.FILL;
			cmpstHeaderlayoutData.verticalAlignment = SWT.FILL;
			cmpstHeaderlayoutData.grabExcessHorizontalSpace = true;
			cmpstHeader.setLayoutData(cmpstHeaderlayoutData);
			cmpstHeader.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
			// One column with no gaps: the carrier row comes first, and the Search button goes on
			// its own row below it.
			GridLayout cmpstHeaderlayout = new GridLayout(1, false);
			cmpstHeaderlayout.horizontalSpacing = 0;
			cmpstHeaderlayout.verticalSpacing = 0;
			cmpstHeaderlayout.marginHeight = 0;
			cmpstHeaderlayout.marginWidth = 0;
			cmpstHeader.setLayout(cmpstHeaderlayout);
			createCmpstCarrier();
			bttnSearch = new Button(cmpstHeader,SWT.PUSH);
			GridData bttnSearchlayoutData = new GridData();
			// END alignment combined with horizontal grab pushes the button to the right edge of
			// its row; the 5-pixel indent separates it from the carrier row above.
			bttnSearchlayoutData.horizontalAlignment = SWT.END;
			bttnSearchlayoutData.verticalAlignment = SWT.CENTER;
			bttnSearchlayoutData.grabExcessHorizontalSpace = true;
			bttnSearchlayoutData.verticalIndent = 5;
			bttnSearch.setLayoutData(bttnSearchlayoutData);
			bttnSearch.setData("yrc:customType", "Button"); //$NON-NLS-1$ //$NON-NLS-2$
			bttnSearch.setText("Search"); //$NON-NLS-1$
			
      }// end of createCmpstHeader
      
      /**
       * Builds the Carrier label and the carrier combo side by side inside the header composite.
       */
      private void createCmpstCarrier() {
			cmpstCarrier = new Composite(cmpstHeader,SWT.NONE);
			cmpstCarrier.setBackgroundMode(SWT.INHERIT_NONE);
			cmpstCarrier.setData("name", "cmpstCarrier"); //$NON-NLS-1$ //$NON-NLS-2$
			GridData cmpstCarrierlayoutData = new GridData();
			cmpstCarrierlayoutData.horizontalAlignment = SWT.FILL;
			cmpstCarrierlayoutData.verticalAlignment = SWT.FILL;
			cmpstCarrierlayoutData.grabExcessHorizontalSpace = true;
			// Sets the row's preferred height to 35 pixels, whatever the natural sizes of the
			// label and the combo.
			cmpstCarrierlayoutData.heightHint = 35;
			cmpstCarrier.setLayoutData(cmpstCarrierlayoutData);
			// Two columns with no spacing put the label and the combo on a single row; each relies
			// on its indents for separation.
			GridLayout cmpstCarrierlayout = new GridLayout(2, false);
			cmpstCarrierlayout.horizontalSpacing = 0;
			cmpstCarrierlayout.verticalSpacing = 0;
			cmpstCarrierlayout.marginHeight = 0;
			cmpstCarrierlayout.marginWidth = 0;
			cmpstCarrier.setLayout(cmpstCarrierlayout);
			lblCarrier = new Label(cmpstCarrier,SWT.CENTER);
			GridData lblCarrierlayoutData = new GridData();
			lblCarrierlayoutData.horizontalIndent = 6;
			lblCarrierlayoutData.verticalAlignment = SWT.CENTER;
			lblCarrierlayoutData.verticalIndent = 6;
			lblCarrier.setLayoutData(lblCarrierlayoutData);
			lblCarrier.setData("yrc:customType", "Label"); //$NON-NLS-1$ //$NON-NLS-2$
			lblCarrier.setText("Carrier"); //$NON-NLS-1$
			// READ_ONLY means the user can only pick an entry from the list and cannot type a
			// value of their own.
			cmbCarrier = new Combo(cmpstCarrier,SWT.READ_ONLY);
			GridData cmbCarrierlayoutData = new GridData();
			cmbCarrierlayoutData.horizontalIndent = 8;
			cmbCarrierlayoutData.verticalAlignment = SWT.CENTER;
			cmbCarrierlayoutData.verticalIndent = 6;
			cmbCarrier.setLayoutData(cmbCarrierlayoutData);			
      }// end of createCmpstCarrier
       /*
        * create the cmpstHeaderTitle with the children under it.
        */
       private void createCmpstHeaderTitle() {
     			cmpstHeaderTitle = new Composite(cmpstCriteria,SWT.NONE);
     			cmpstHeaderTitle.setBackgroundMode(SWT.INHERIT_NONE);
     			cmpstHeaderTitle.setData("name", "cmpstHeaderTitle"); //$NON-NLS-1$ //$NON-NLS-2$
     			GridData cmpstHeaderTitlelayoutData = new GridData();
     			cmpstHeaderTitlelayoutData.horizontalAlignment = SWT.FILL;
     			cmpstHeaderTitlelayoutData.verticalAlignment = SWT.FILL;
     			cmpstHeaderTitlelayoutData.grabExcessHorizontalSpace = true;
     			cmpstHeaderTitle.setLayoutData(cmpstHeaderTitlelayoutData);
     			cmpstHeaderTitle.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$ //$NON-NLS-2$
     			// Two columns: the title label on the left, and the expand/collapse icon pushed to
     			// the right by its END alignment with horizontal grab.
     			GridLayout cmpstHeaderTitlelayout = new GridLayout(2, false);
     			cmpstHeaderTitlelayout.horizontalSpacing = 0;
     			cmpstHeaderTitlelayout.verticalSpacing = 0;
     			cmpstHeaderTitlelayout.marginHeight = 2;
     			cmpstHeaderTitlelayout.marginWidth = 2;
     			cmpstHeaderTitle.setLayout(cmpstHeaderTitlelayout);
				// Painting is delegated to the helper along with the composite's name, so one
				// helper method can serve both header panels.
				cmpstHeaderTitle.addPaintListener(new PaintListener() {
					public void paintControl(PaintEvent e) {
						helper.paintControl(e, "cmpstHeaderTitle");
					}//# end of method paintControl
				}); //# adding painting listener.
     			lblshipmentsearchtitle = new Label(cmpstHeaderTitle,SWT.LEFT);
     			GridData lblshipmentsearchtitlelayoutData = new GridData();
     			lblshipmentsearchtitlelayoutData.verticalAlignment = SWT.CENTER;
     			lblshipmentsearchtitle.setLayoutData(lblshipmentsearchtitlelayoutData);
     			lblshipmentsearchtitle.setData("yrc:customType", "NoTheme"); //$NON-NLS-1$ //$NON-NLS-2$
     			lblshipmentsearchtitle.setText("Shipment_Search"); //$NON-NLS-1$
     			lblExpandCollapseIcon = new Label(cmpstHeaderTitle,SWT.LEFT);
     			// The image is fetched from the platform by the key "CollapseUp".
     			lblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp")); //$NON-NLS-1$
     			GridData lblExpandCollapseIconlayoutData = new GridData();
     			lblExpandCollapseIconlayoutData.horizontalAlignment = SWT.END;
     			lblExpandCollapseIconlayoutData.verticalAlignment = SWT.CENTER;
     			lblExpandCollapseIconlayoutData.grabExcessHorizontalSpace = true;
     			lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);
     			lblExpandCollapseIcon.setData("yrc:customType", "NoTheme"); //$NON-NLS-1$ //$NON-NLS-2$
     			lblExpandCollapseIcon.setText("lblExpandCollapseIcon"); //$NON-NLS-1$
       }// end of createCmpstHeaderTitle

       /*
        * create the cmpstButtons with the children under it.
        */
      private void createCmpstButtons() {
			cmpstButtons = new Composite(cmpstRootpanel,SWT.NONE);
			cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
			cmpstButtons.setData("name", "cmpstButtons"); //$NON-NLS-1$ //$NON-NLS-2$
			GridData cmpstButtonslayoutData = new GridData();
			// END alignment without grab still right-aligns this composite within the root panel's
			// single column.
			cmpstButtonslayoutData.horizontalAlignment = SWT.END;
			cmpstButtonslayoutData.horizontalIndent = 2;
			cmpstButtonslayoutData.verticalAlignment = SWT.CENTER;
			cmpstButtons.setLayoutData(cmpstButtonslayoutData);
			cmpstButtons.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
			// Two columns place Confirm and Close side by side, left to right in creation order.
			GridLayout cmpstButtonslayout = new GridLayout(2, false);
			cmpstButtonslayout.horizontalSpacing = 1;
			cmpstButtonslayout.verticalSpacing = 1;
			cmpstButtonslayout.marginHeight = 1;
			cmpstButtonslayout.marginWidth = 1;
			cmpstButtons.setLayout(cmpstButtonslayout);
			bttnConfirm = new Button(cmpstButtons,SWT.PUSH);
			GridData bttnConfirmlayoutData = new GridData();
			bttnConfirmlayoutData.horizontalAlignment = GridData.CENTER;
			bttnConfirm.setLayoutData(bttnConfirmlayoutData);
			bttnConfirm.setData("yrc:customType", "Button"); //$NON-NLS-1$ //$NON-NLS-2$
			bttnConfirm.setText("Confirm"); //$NON-NLS-1$
			bttnClose = new Button(cmpstButtons,SWT.PUSH);
			GridData bttnCloselayoutData = new GridData();
			bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
			bttnClose.setLayoutData(bttnCloselayoutData);
			bttnClose.setData("yrc:customType", "Button"); //$NON-NLS-1$ //$NON-NLS-2$
			bttnClose.setText("Close"); //$NON-NLS-1$

      }// end of createCmpstButtons
         
       /*
        * create the cmpstManifestedShipTbl with the children under it.
        */
      private void createCmpstManifestedShipTbl()
		{
			cmpstManifestedShipTbl = new Composite(cmpstRootpanel,SWT.NONE);
			cmpstManifestedShipTbl.setBackgroundMode(SWT.INHERIT_NONE);
			cmpstManifestedShipTbl.setData("name", "cmpstManifestedShipTbl"); //$NON-NLS-1$ //$NON-NLS-2$
			GridData cmpstManifestedShipTbllayoutData = new GridData();
			cmpstManifestedShipTbllayoutData.horizontalAlignment = SWT.FILL;
			cmpstManifestedShipTbllayoutData.verticalAlignment = SWT.FILL;
			cmpstManifestedShipTbllayoutData.grabExcessHorizontalSpace = true;
			// Grabbing excess space in both directions gives the table area all the height left
			// over by the criteria area and the button row.
			cmpstManifestedShipTbllayoutData.grabExcessVerticalSpace = true;
			cmpstManifestedShipTbllayoutData.verticalIndent = 2;
			cmpstManifestedShipTbl.setLayoutData(cmpstManifestedShipTbllayoutData);
			GridLayout cmpstManifestedShipTbllayout = new GridLayout(1, false);
			cmpstManifestedShipTbllayout.horizontalSpacing = 2;
			cmpstManifestedShipTbllayout.verticalSpacing = 2;
			cmpstManifestedShipTbllayout.marginHeight = 2;
			cmpstManifestedShipTbllayout.marginWidth = 2;
			cmpstManifestedShipTbl.setLayout(cmpstManifestedShipTbllayout);
			// The header bar is created before the table, so it appears above the table in this
			// one-column layout.
			createCmpstTableHeader();
			createTblManifestedShipments();
		}// end of createCmpstManifestedShipTbl
      
      /**
       * Creates the shipments table with six columns. Their creation order matches the order of
       * the six column binding entries in setBindingForComponents, so both must change together.
       */
      private void createTblManifestedShipments() {
			// FULL_SELECTION highlights the whole row when it is selected, not just the first
			// cell.
			tblManifestedShipments = new Table(cmpstManifestedShipTbl,SWT.FULL_SELECTION);
			tblManifestedShipments.setHeaderVisible(true);
			tblManifestedShipments.setLinesVisible(true);
			tblManifestedShipments.setData("name", "tblManifestedShipments"); //$NON-NLS-1$ //$NON-NLS-2$
			GridData tblManifestedShipmentslayoutData = new GridData();
			tblManifestedShipmentslayoutData.horizontalAlignment = SWT.FILL;
			tblManifestedShipmentslayoutData.verticalAlignment = SWT.FILL;
			tblManifestedShipmentslayoutData.grabExcessHorizontalSpace = true;
			tblManifestedShipmentslayoutData.grabExcessVerticalSpace = true;
			tblManifestedShipments.setLayoutData(tblManifestedShipmentslayoutData);
			tblClmnShipmentNo = new TableColumn(tblManifestedShipments,SWT.LEFT);
			tblClmnShipmentNo.setWidth(120);
			tblClmnShipmentNo.setResizable(true);
			tblClmnShipmentNo.setMoveable(false);			
			tblClmnStatus = new TableColumn(tblManifestedShipments,SWT.LEFT);
			tblClmnStatus.setWidth(180);
			tblClmnStatus.setResizable(true);
			tblClmnStatus.setMoveable(false);			
			tblClmnService = new TableColumn(tblManifestedShipments,SWT.LEFT);
			tblClmnService.setWidth(180);
			tblClmnService.setResizable(true);
			tblClmnService.setMoveable(false);			
			tblClmnExpectedShipDate = new TableColumn(tblManifestedShipments,SWT.LEFT);
			tblClmnExpectedShipDate.setWidth(140);
			tblClmnExpectedShipDate.setResizable(true);
			tblClmnExpectedShipDate.setMoveable(false);			
			// Right-aligned because this column shows a count.
			tblClmnNoOfContainers = new TableColumn(tblManifestedShipments,SWT.RIGHT);
			tblClmnNoOfContainers.setWidth(120);
			tblClmnNoOfContainers.setResizable(true);
			tblClmnNoOfContainers.setMoveable(false);			
			tblClmnManifestKey = new TableColumn(tblManifestedShipments,SWT.CENTER);
			// A width of zero that cannot be resized keeps this column out of sight. The five
			// visible columns add up to 120+180+180+140+120 = 740 pixels.
			tblClmnManifestKey.setWidth(0);
			tblClmnManifestKey.setResizable(false);
			tblClmnManifestKey.setMoveable(false);			
		}// end of createTblManifestedShipments
      
      /*
       * Creates the cmpstTableHeader with its children controls.
       */		
		private void createCmpstTableHeader()
		{
			cmpstTableHeader = new Composite(cmpstManifestedShipTbl,SWT.NONE);
			cmpstTableHeader.setBackgroundMode(SWT.INHERIT_NONE);
			cmpstTableHeader.setData("name", "cmpstTableHeader"); //$NON-NLS-1$ //$NON-NLS-2$
			GridData cmpstTableHeaderlayoutData = new GridData();
			cmpstTableHeaderlayoutData.horizontalAlignment = SWT.FILL;
			cmpstTableHeaderlayoutData.verticalAlignment = SWT.FILL;
			cmpstTableHeaderlayoutData.grabExcessHorizontalSpace = true;
			cmpstTableHeader.setLayoutData(cmpstTableHeaderlayoutData);
			cmpstTableHeader.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$ //$NON-NLS-2$
			GridLayout cmpstTableHeaderlayout = new GridLayout(1, false);
			cmpstTableHeaderlayout.horizontalSpacing = 0;
			cmpstTableHeaderlayout.verticalSpacing = 0;
			cmpstTableHeaderlayout.marginHeight = 2;
			cmpstTableHeaderlayout.marginWidth = 2;
			cmpstTableHeader.setLayout(cmpstTableHeaderlayout);
			// Same delegation as the title bar, identified here by the name cmpstTableHeader.
			cmpstTableHeader.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent e) {
					helper.paintControl(e, "cmpstTableHeader");
				}//# end of method paintControl
			}); //# adding painting listener.
			lblShipments = new Label(cmpstTableHeader,SWT.LEFT);
			GridData lblShipmentslayoutData = new GridData();
			lblShipmentslayoutData.verticalAlignment = SWT.CENTER;
			lblShipments.setLayoutData(lblShipmentslayoutData);
			lblShipments.setData("yrc:customType", "NoTheme"); //$NON-NLS-1$ //$NON-NLS-2$
			lblShipments.setText("Shipments"); //$NON-NLS-1$
		}
      
	/**
	 * For each bound widget, fills a binding-data object, stores it on the widget, and then passes
	 * it to the helper. Every widget field must already be assigned before this runs.
	 */
	public void setBindingForComponents() {
		//#bindings for bttnSearch
		YRCButtonBindingData bttnSearchbd = new YRCButtonBindingData();
		// Each binding name equals its field name, and the same string goes to the helper so it
		// can tell the widgets apart.
		bttnSearchbd.setName("bttnSearch"); //$NON-NLS-1$
		bttnSearchbd.setActionHandlerEnabled(true);
		// A press of Search is tied to this action id, just as Confirm and Close are tied to their
		// own ids below.
		bttnSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.actions.YCDSearchManifestedShipmentsAction"); //$NON-NLS-1$

		// The object is stored on the widget before the helper call. The helper receives that same
		// reference, so any attribute it adds is already present on the stored binding.
		bttnSearch.setData("YRCButtonBindingDefination", bttnSearchbd); //$NON-NLS-1$
		helper.setAdditionalButtonBindingAttributes(bttnSearchbd, "bttnSearch"); //$NON-NLS-1$
		//#bindings for lblCarrier
		YRCLabelBindingData lblCarrierbd = new YRCLabelBindingData();
		lblCarrierbd.setName("lblCarrier"); //$NON-NLS-1$

		lblCarrier.setData("YRCLabelBindingDefinition", lblCarrierbd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(lblCarrierbd, "lblCarrier"); //$NON-NLS-1$
		//#bindings for cmbCarrier
		YRCComboBindingData cmbCarrierbd = new YRCComboBindingData();
		cmbCarrierbd.setName("cmbCarrier"); //$NON-NLS-1$
		// The chosen carrier targets the SCAC attribute of Shipment in the Carrier model. The list
		// comes from each Scac element of the scacForCombo model, with ScacKey as the code and
		// ScacDesc as the shown text.
		cmbCarrierbd.setTargetBinding("Carrier:/Shipment/@SCAC"); //$NON-NLS-1$
		cmbCarrierbd.setCodeBinding("ScacKey"); //$NON-NLS-1$
		cmbCarrierbd.setListBinding("scacForCombo:/ScacList/Scac"); //$NON-NLS-1$
		cmbCarrierbd.setDescriptionBinding("@ScacDesc"); //$NON-NLS-1$
		// Marks the carrier selection as mandatory.
		cmbCarrierbd.setMandatory(true);
		cmbCarrierbd.setLocalized(true);

		cmbCarrier.setData("YRCComboBindingDefination", cmbCarrierbd); //$NON-NLS-1$
		helper.setAdditionalComboBindingAttributes(cmbCarrierbd, "cmbCarrier"); //$NON-NLS-1$
		//#bindings for lblshipmentsearchtitle
		YRCLabelBindingData lblshipmentsearchtitlebd = new YRCLabelBindingData();
		lblshipmentsearchtitlebd.setName("lblshipmentsearchtitle"); //$NON-NLS-1$

		lblshipmentsearchtitle.setData("YRCLabelBindingDefinition", lblshipmentsearchtitlebd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(lblshipmentsearchtitlebd, "lblshipmentsearchtitle"); //$NON-NLS-1$
		//#bindings for lblExpandCollapseIcon
		YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
		lblExpandCollapseIconbd.setName("lblExpandCollapseIcon"); //$NON-NLS-1$
		// This label's binding is an image binding, unlike the text labels.
		lblExpandCollapseIconbd.setImageBinding(true);

		lblExpandCollapseIcon.setData("YRCLabelBindingDefinition", lblExpandCollapseIconbd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIconbd, "lblExpandCollapseIcon"); //$NON-NLS-1$
		//#bindings for bttnConfirm
		YRCButtonBindingData bttnConfirmbd = new YRCButtonBindingData();
		bttnConfirmbd.setName("bttnConfirm"); //$NON-NLS-1$
		bttnConfirmbd.setActionHandlerEnabled(true);
		bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.actions.YCDConfirmManifestedShipmentsAction"); //$NON-NLS-1$

		bttnConfirm.setData("YRCButtonBindingDefination", bttnConfirmbd); //$NON-NLS-1$
		helper.setAdditionalButtonBindingAttributes(bttnConfirmbd, "bttnConfirm"); //$NON-NLS-1$
		//#bindings for bttnClose
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose"); //$NON-NLS-1$
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.actions.YCDConfirmManifestedShipmentsCloseAction"); //$NON-NLS-1$

		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd); //$NON-NLS-1$
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose"); //$NON-NLS-1$
		//#bindings for tblManifestedShipments
		YRCTableBindingData tblManifestedShipmentsbd = new YRCTableBindingData();
		tblManifestedShipmentsbd.setName("tblManifestedShipments"); //$NON-NLS-1$
		// Each Shipment element under Shipments in the Shipments_op model becomes one table row.
		tblManifestedShipmentsbd.setSourceBinding("Shipments_op:/Shipments/Shipment"); //$NON-NLS-1$

		// Both arrays have six slots, one per table column. The counter indexes them and is
		// incremented after each entry, ending at 6. Adding a column means growing both arrays and
		// creating its TableColumn at the matching position.
		YRCTblClmBindingData[] tblManifestedShipmentsClmBd = new YRCTblClmBindingData[6];
		String[] tblManifestedShipmentsEditors = new String[6];
		int tblManifestedShipmentsCounter = 0;
		//# ---tblClmnShipmentNo
		//# ---Column Binding Data
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter] = new YRCTblClmBindingData();
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setName("tblClmnShipmentNo"); //$NON-NLS-1$
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setAttributeBinding("@ShipmentNo"); //$NON-NLS-1$
		// Only the shipment number column requests a link.
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setLinkReqd(true);

		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setSortReqd(true);
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setFilterReqd(true);
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setColumnBinding("Shipment_No"); //$NON-NLS-1$

		tblManifestedShipmentsCounter++;
		//# ---tblClmnStatus
		//# ---Column Binding Data
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter] = new YRCTblClmBindingData();
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setName("tblClmnStatus"); //$NON-NLS-1$
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setAttributeBinding("@Status"); //$NON-NLS-1$
		// Status is the only column marked for database localisation.
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setDbLocaliseReqd(true);

		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setSortReqd(true);
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setFilterReqd(true);
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setColumnBinding("Status"); //$NON-NLS-1$
       // The text for this column comes from the helper, which is given the row's element and this
       // column's name.
       tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
				public String getColumnText(Element element) {
						return helper.getColumnText(element,"tblClmnStatus" );
				}
			});
		tblManifestedShipmentsCounter++;
		//# ---tblClmnService
		//# ---Column Binding Data
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter] = new YRCTblClmBindingData();
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setName("tblClmnService"); //$NON-NLS-1$
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setAttributeBinding("/@ScacAndService"); //$NON-NLS-1$
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setSortReqd(true);
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setFilterReqd(true);
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setColumnBinding("Service"); //$NON-NLS-1$

		tblManifestedShipmentsCounter++;
		//# ---tblClmnExpectedShipDate
		//# ---Column Binding Data
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter] = new YRCTblClmBindingData();
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setName("tblClmnExpectedShipDate"); //$NON-NLS-1$
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setAttributeBinding("@ExpectedShipmentDate"); //$NON-NLS-1$
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setSortReqd(true);
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setFilterReqd(true);
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setColumnBinding("Expected_Ship_Date"); //$NON-NLS-1$

		tblManifestedShipmentsCounter++;
		//# ---tblClmnNoOfContainers
		//# ---Column Binding Data
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter] = new YRCTblClmBindingData();
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setName("tblClmnNoOfContainers"); //$NON-NLS-1$
		// The count is read from the TotalNumberOfRecords attribute of the row's Containers child.
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setAttributeBinding("/Containers/@TotalNumberOfRecords"); //$NON-NLS-1$
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setSortReqd(true);
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setFilterReqd(true);
		tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setColumnBinding("No_Containers"); //$NON-NLS-1$

		tblManifestedShipmentsCounter++;
        //# ---tblClmnManifestKey
        //# ---Column Binding Data
        tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter] = new YRCTblClmBindingData();
        tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setName("tblClmnManifestKey"); //$NON-NLS-1$
        // This entry has no attribute binding. It is filterable but not visible, and it gets its
        // text only from the helper through the label provider below.
        tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setFilterReqd(true);
        tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setVisible(false);
        tblManifestedShipmentsClmBd[tblManifestedShipmentsCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
				public String getColumnText(Element element) {
						return helper.getColumnText(element,"tblClmnManifestKey" );
				}
			});
        tblManifestedShipmentsCounter++;
		// Hands over all six column bindings, along with a cell-type array of the same length.
		tblManifestedShipmentsbd.setTblClmBindings(tblManifestedShipmentsClmBd);
		tblManifestedShipmentsbd.setCellTypes(tblManifestedShipmentsEditors);

		// Sorting is enabled for the table as a whole, not only per column, and default sorting is
		// switched on.
		tblManifestedShipmentsbd.setSortRequired(true);
		tblManifestedShipmentsbd.setDefaultSort(true);
		tblManifestedShipmentsbd.setCopySourceModelAttributes(true);

		// The table binding is stored only after all its columns and options are set, and the
		// helper sees the finished object.
		tblManifestedShipments.setData("YRCTableBindingDefination", tblManifestedShipmentsbd); //$NON-NLS-1$
		helper.setAdditionalTableBindingAttributes(tblManifestedShipmentsbd, "tblManifestedShipments"); //$NON-NLS-1$
		//#bindings for lblShipments
		YRCLabelBindingData lblShipmentsbd = new YRCLabelBindingData();
		lblShipmentsbd.setName("lblShipments"); //$NON-NLS-1$

		lblShipments.setData("YRCLabelBindingDefinition", lblShipmentsbd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(lblShipmentsbd, "lblShipments"); //$NON-NLS-1$
	}// end of bindings
	
	/**
	 * <code>enableField(String, boolean)</code> - Method to enable/disable the field. Typically used to  
	 * enable or disable the field based on the condition.
	 * @param ctrlName - control name.
	 * @param enable - whether the control to be enabled.
	 */
	void enableField(String ctrlName, boolean enable) {
		// If the lookup returns null for the name, the call does nothing.
		Control ctrl =  myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			ctrl.setEnabled(enable);
		}

	}
	/**
	 * <code>excludeField(String, boolean)</code> - Method to show/hide the field. 
	 * @param ctrlName - control name.
	 * @param exclude - whether the control to be excluded.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl =  myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			// Excluding always goes ahead. Including goes ahead only when the behavior does not
			// report the control as a hidden extended control. For example, excludeField(name,
			// false) on such a control leaves it invisible and still excluded.
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				// A control with no layout data is given a fresh GridData, so the exclude flag has
				// somewhere to be set.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				// With exclude set, the grid or row layout skips the control, and its neighbours
				// close the gap the next time the parent is laid out. For layout data of any other
				// type, only the visibility changes.
				if (obj instanceof GridData)  {
					((GridData)obj).exclude = exclude;			
				} else if (obj instanceof RowData)  {
					((RowData)obj).exclude = exclude;
				}
			}
		}
	}

	void showField(String ctrlName, boolean toShow) {
		// Unlike excludeField, this only toggles visibility, so a hidden control keeps its space
		// in the layout. Showing is skipped for controls the behavior reports as hidden extended
		// controls.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl =  myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}		
	}
	
	boolean setEditable(String ctrlName, boolean enable) {
		// Returns true only when the control's runtime class has a public setEditable(boolean) and
		// the call completes. A Label has no such method, so the NoSuchMethodException path
		// returns false.
		Control ctrl =  myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			Method method;
			try {
				method = ctrl.getClass().getMethod("setEditable", boolean.class); //$NON-NLS-1$
				if(null == method) {
					return false;
				}
				// Any exception thrown by the setter itself arrives wrapped in
				// InvocationTargetException and also makes the method return false.
				method.invoke(ctrl, new Boolean(enable));
				return true;
			}catch (SecurityException e) {
				return false;
			}
			catch (IllegalArgumentException e) {
				return false;
			}
			catch (NoSuchMethodException e) {
				return false;
			}
			catch (IllegalAccessException e) {
				return false;
			}
			catch (InvocationTargetException e) {
				return false;
			}
		}
		return false;
	}
	
	boolean setText(String ctrlName, String text) {
		// Works like setEditable but looks for a public setText(String). A Button or a Label has
		// that method; a plain Composite does not, which leads to false.
		Control ctrl =  myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			Method method;
			try {
				method = ctrl.getClass().getMethod("setText", String.class); //$NON-NLS-1$
				if(null == method) {
					return false;
				}
				// The text must not be null: copying it throws NullPointerException before the
				// reflective call, and that exception is not among the ones caught below.
				method.invoke(ctrl, new String(text));
				return true;
			}catch (SecurityException e) {
				return false;
			}
			catch (IllegalArgumentException e) {
				return false;
			}
			catch (NoSuchMethodException e) {
				return false;
			}
			catch (IllegalAccessException e) {
				return false;
			}
			catch (InvocationTargetException e) {
				return false;
			}
		}
		return false;
	}

	/*
	 * Provides the formId for the page.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/*
	 * Provides the helpid for the page.
	 */
	public String getHelpId() {
		// The page supplies no help id.
		return null;
	}

	/*
	 * Provides the panel holder for the current page.
	 */
	public IYRCPanelHolder getPanelHolder() {
		// The page supplies no panel holder.
		return null;
	}
	/*
	 * Provides the root panel for this composite.
	 */
	public Composite getRootPanel() {
		// The page itself, not cmpstRootpanel, is reported as the root panel.
		return this;
	}
	/*
	 * Provide focus to appropriate components.
	 */
	@Override
	public boolean setFocus() {
		// The helper decides which control receives focus, and its result becomes the result of
		// this override.
		return helper.setFocus();
	}
	
	/*
	 * returns the behavior class.
	 */
	public YCDConfirmShipmentWizardPageBehavior getBehavior() {
		return myBehavior;
	}
	
	/*
	 * returns the helper class.
	 */
	public YCDConfirmShipmentWizardPageHelper getHelper() {
		return helper;
	}
	
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	
	/**
	 * The setter is named setWizBehavior, while the matching getter is getWizardBehavior.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
