/*
 * Builds the page where the user picks order lines to refund now: a bordered section holds a
 * header label, a hidden notice, a select-all check box and a seven-column line table, and below
 * it sit an embedded note screen and Next and Close buttons. The constructor creates the widgets,
 * then attaches binding definitions that read rows from the getCompleteOrderDetails_output model
 * and write to createOrderInvoice_input, and only then creates the behavior. Paint, selection,
 * image-theme and column-text callbacks are passed to the helper along with the control's name
 * string, so the helper tells controls apart by that name. The package-private field methods find
 * controls by name through the behavior, so they work only after construction is complete.
 */
package com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizardpages;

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
import org.w3c.dom.Element;

public class YCDIssueRefundNowPage extends Composite implements IYRCComposite{

	/**
	 * Created at the end of the constructor and handed to the helper; it is null before that, and
	 * every name-based field method dereferences it.
	 */
	private YCDIssueRefundNowPageBehavior myBehavior;
	/**
	 * The same id is passed to the helper and the behavior and is returned by getFormId.
	 */
	public static String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizardpages.YCDIssueRefundNowPage";
	/**
	 * Only setWizBehavior assigns this field, so getWizardBehavior returns null until a caller
	 * stores a wizard behavior.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Built first in the constructor because initialize already calls into it through paint
	 * listeners and embedExistingScreen.
	 */
	private YCDIssueRefundNowPageHelper helper;
	
	
	/**
	 * Widget fields are filled by the create methods below. setBindingForComponents reads them, so
	 * it must run after initialize.
	 */
	Button bttnSelectAll;
	Button bttnNext;
	Button bttnCancel;
	TableColumn tblclmCheked;
	TableColumn tblclmItemImage;
	TableColumn tblclmItemShortDesc;
	TableColumn tblclmDeliveryMethod;
	TableColumn tblclmOrderLineKey;
	TableColumn tblclmOrderedQuantity;
	TableColumn tblclmUnitPrice;
	Label lblSelectLinesToRefundNow;
	Label lblOrderCannotBeRefunded;
	Table itemOrderLine;
	Composite pnlRoot;
	Composite cmpstIssueRefundNow;
	Composite cmpstPanelHeader;
	Composite cmpstOrderCannotBeRefunded;
	Composite cmpstSelectAll;
	Composite cmpstNoteComposite;
	Composite cstm;
	Composite cmpstButtons;
	
	/**
	 * Creates the page with a null input, which is passed unchanged to the helper and the
	 * behavior.
	 */
	public  YCDIssueRefundNowPage(Composite parent, int style){
		this(parent, style, null);
	}

	public YCDIssueRefundNowPage(Composite parent, int style, Object input) {
		super(parent, style);
		
		helper = new YCDIssueRefundNowPageHelper(this,FORM_ID, input);
		
		// Order matters: widgets must exist before bindings are attached to them, and the behavior
		// is built last so it sees the finished, bound screen. myBehavior stays null until this
		// constructor ends, so enableField, excludeField, showField, setEditable and setText must
		// not run from anything called during construction.
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDIssueRefundNowPageBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}


	private void initialize() {

		
		// Each widget gets a "name" data value that matches the string passed to the helper. Keep
		// the two in step when renaming a widget.
		setData("name","this");
		// A single column with no spacing or margins lets pnlRoot fill the whole page.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		
		createPnlRoot();

	}

	private void createPnlRoot() {
		
		
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name","pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// The "yrc:customType" data values name the theme the framework applies to each widget;
		// they have no effect on the layout.
		pnlRoot.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 2;
		pnlRootlayout.verticalSpacing = 2;
		pnlRootlayout.marginHeight = 2;
		pnlRootlayout.marginWidth = 2;
		pnlRoot.setLayout(pnlRootlayout);
		
		// In a one-column grid the order of these calls sets the order top to bottom: the line
		// section, then the note area, then the buttons.
		createCmpstIssueRefundNow();
		createCmpstNoteComposite();
		createCmpstButtons();
	}
	
	
	private void createCmpstIssueRefundNow() {
		cmpstIssueRefundNow = new Composite(pnlRoot, SWT.BORDER);
		cmpstIssueRefundNow.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstIssueRefundNow.setData("name","cmpstIssueRefundNow");
		GridData cmpstIssueRefundNowlayoutData = new GridData();
		cmpstIssueRefundNowlayoutData.horizontalAlignment = GridData.FILL;
		cmpstIssueRefundNowlayoutData.verticalAlignment = GridData.FILL;
		cmpstIssueRefundNowlayoutData.grabExcessHorizontalSpace = true;
		cmpstIssueRefundNowlayoutData.grabExcessVerticalSpace = true;
		cmpstIssueRefundNow.setLayoutData(cmpstIssueRefundNowlayoutData);
		cmpstIssueRefundNow.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstIssueRefundNowlayout = new GridLayout(1, false);
		cmpstIssueRefundNowlayout.horizontalSpacing = 0;
		cmpstIssueRefundNowlayout.verticalSpacing = 0;
		cmpstIssueRefundNowlayout.marginHeight = 0;
		cmpstIssueRefundNowlayout.marginWidth = 0;
		cmpstIssueRefundNow.setLayout(cmpstIssueRefundNowlayout);
		
		// Custom painting for this section is done by the helper, which is identified by the
		// section's name.
		cmpstIssueRefundNow.addPaintListener(new PaintListener() {
							
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "cmpstIssueRefundNow");
			}
		});
	
		// These calls set the stacking order inside the section: header, refund notice, select-all
		// row, then the table. The table is last and grabs the spare vertical space.
		createCmpstPanelHeader();
		createCmpstOrderCannotBeRefunded();
		createCmpstSelectAll();
		createItemOrderLine();
	}

	private void createCmpstSelectAll() {
		cmpstSelectAll = new Composite(cmpstIssueRefundNow, SWT.NONE);
		cmpstSelectAll.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstSelectAll.setData("name","cmpstSelectAll");
		GridData cmpstSelectAlllayoutData = new GridData();
		cmpstSelectAlllayoutData.horizontalAlignment = GridData.FILL;
		cmpstSelectAlllayoutData.verticalAlignment = GridData.FILL;
		cmpstSelectAlllayoutData.grabExcessHorizontalSpace = true;
		cmpstSelectAll.setLayoutData(cmpstSelectAlllayoutData);
		GridLayout cmpstSelectAlllayout = new GridLayout(1, false);
		cmpstSelectAlllayout.horizontalSpacing = 0;
		cmpstSelectAlllayout.verticalSpacing = 0;
		cmpstSelectAlllayout.marginHeight = 3;
		// A horizontal margin of 15 indents the check box from the section border.
		cmpstSelectAlllayout.marginWidth = 15;
		cmpstSelectAll.setLayout(cmpstSelectAlllayout);

		// The check box's only listener forwards selection to the helper; widgetDefaultSelected is
		// left empty on purpose.
		bttnSelectAll = new Button(cmpstSelectAll, SWT.CHECK);
		GridData bttnSelectAlllayoutData = new GridData();
		bttnSelectAll.setLayoutData(bttnSelectAlllayoutData);
		bttnSelectAll.setData("yrc:customType", "TaskWhiteComposite");
		bttnSelectAll.setText("Select_All");

		SelectionListener bttnSelectAllSelectionListener=new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "bttnSelectAll");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		bttnSelectAll.addSelectionListener(bttnSelectAllSelectionListener);
		// The same listener object is also stored under "yrc:validationSet" so the framework can
		// reach it through the widget's data.
		bttnSelectAll.setData("yrc:validationSet", bttnSelectAllSelectionListener);
	}

	private void createCmpstOrderCannotBeRefunded() {
		cmpstOrderCannotBeRefunded = new Composite(cmpstIssueRefundNow, SWT.NONE);
		cmpstOrderCannotBeRefunded.setBackgroundMode(SWT.INHERIT_NONE);
		// The notice starts both invisible and excluded from the grid, so it takes no space.
		// excludeField with false reverses both settings, and the parent must be laid out again
		// before the freed space shows.
		cmpstOrderCannotBeRefunded.setVisible(false);
		cmpstOrderCannotBeRefunded.setData("name","cmpstOrderCannotBeRefunded");
		GridData cmpstOrderCannotBeRefundedlayoutData = new GridData();
		cmpstOrderCannotBeRefundedlayoutData.horizontalAlignment = GridData.FILL;
		cmpstOrderCannotBeRefundedlayoutData.verticalAlignment = GridData.FILL;
		cmpstOrderCannotBeRefundedlayoutData.grabExcessHorizontalSpace = true;
		cmpstOrderCannotBeRefundedlayoutData.exclude = true;
		cmpstOrderCannotBeRefunded.setLayoutData(cmpstOrderCannotBeRefundedlayoutData);
		GridLayout cmpstOrderCannotBeRefundedlayout = new GridLayout(1, false);
		cmpstOrderCannotBeRefundedlayout.horizontalSpacing = 2;
		cmpstOrderCannotBeRefundedlayout.verticalSpacing = 2;
		cmpstOrderCannotBeRefundedlayout.marginHeight = 3;
		cmpstOrderCannotBeRefundedlayout.marginWidth = 4;
		cmpstOrderCannotBeRefunded.setLayout(cmpstOrderCannotBeRefundedlayout);

		// The label text is a fixed key string. It is also given a label binding in
		// setBindingForComponents.
		lblOrderCannotBeRefunded = new Label(cmpstOrderCannotBeRefunded, SWT.LEFT);
		GridData lblOrderCannotBeRefundedlayoutData = new GridData();
		lblOrderCannotBeRefundedlayoutData.horizontalAlignment = GridData.FILL;
		lblOrderCannotBeRefundedlayoutData.verticalAlignment = GridData.CENTER;
		lblOrderCannotBeRefundedlayoutData.grabExcessHorizontalSpace = true;
		lblOrderCannotBeRefunded.setLayoutData(lblOrderCannotBeRefundedlayoutData);
		lblOrderCannotBeRefunded.setData("yrc:customType", "BoldText");
		lblOrderCannotBeRefunded.setText("Order_Cannot_Be_Refunded");
	}

	private void createCmpstPanelHeader() {
		cmpstPanelHeader = new Composite(cmpstIssueRefundNow, SWT.NONE);
		cmpstPanelHeader.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPanelHeader.setData("name","cmpstPanelHeader");
		GridData cmpstPanelHeaderlayoutData = new GridData();
		cmpstPanelHeaderlayoutData.horizontalAlignment = GridData.FILL;
		cmpstPanelHeaderlayoutData.verticalAlignment = GridData.FILL;
		cmpstPanelHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstPanelHeader.setLayoutData(cmpstPanelHeaderlayoutData);
		cmpstPanelHeader.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstPanelHeaderlayout = new GridLayout(1, false);
		cmpstPanelHeaderlayout.horizontalSpacing = 2;
		cmpstPanelHeaderlayout.verticalSpacing = 2;
		cmpstPanelHeaderlayout.marginHeight = 3;
		cmpstPanelHeaderlayout.marginWidth = 4;
		cmpstPanelHeader.setLayout(cmpstPanelHeaderlayout);
		
		cmpstPanelHeader.addPaintListener(new PaintListener() {
							
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "cmpstPanelHeader");
			}
		});
	
	
		// Unlike the notice label, this label does not grab extra width; FILL only stretches it
		// within its own cell.
		lblSelectLinesToRefundNow = new Label(cmpstPanelHeader, SWT.LEFT);
		GridData lblSelectLinesToRefundNowlayoutData = new GridData();
		lblSelectLinesToRefundNowlayoutData.horizontalAlignment = GridData.FILL;
		lblSelectLinesToRefundNowlayoutData.verticalAlignment = GridData.CENTER;
		lblSelectLinesToRefundNow.setLayoutData(lblSelectLinesToRefundNowlayoutData);
		lblSelectLinesToRefundNow.setData("yrc:customType", "NoTheme");
		lblSelectLinesToRefundNow.setText("Select_Lines_To_Refund_Now");
	}

	private void createItemOrderLine() {
		// FULL_SELECTION highlights the whole row. Columns are added in creation order, which must
		// match the order of the column binding array in setBindingForComponents.
		itemOrderLine = new Table(cmpstIssueRefundNow,SWT.FULL_SELECTION | SWT.BORDER);
		itemOrderLine.setHeaderVisible(true);
		itemOrderLine.setLinesVisible(true);
		itemOrderLine.setData("name","itemOrderLine");
		GridData itemOrderLinelayoutData = new GridData();
		itemOrderLinelayoutData.horizontalAlignment = GridData.FILL;
		itemOrderLinelayoutData.verticalAlignment = GridData.FILL;
		itemOrderLinelayoutData.grabExcessHorizontalSpace = true;
		itemOrderLinelayoutData.grabExcessVerticalSpace = true;
		itemOrderLine.setLayoutData(itemOrderLinelayoutData);

		// The check box column (37) and image column (42) have fixed widths and cannot be resized.
		// No column can be moved, which keeps each screen column lined up with its binding entry.
		tblclmCheked = new TableColumn(itemOrderLine, SWT.LEFT);
		tblclmCheked.setWidth(37);
		tblclmCheked.setResizable(false);
		tblclmCheked.setMoveable(false);

		
		tblclmItemImage = new TableColumn(itemOrderLine, SWT.NONE);
		tblclmItemImage.setWidth(42);
		tblclmItemImage.setResizable(false);
		tblclmItemImage.setMoveable(false);

		
		tblclmItemShortDesc = new TableColumn(itemOrderLine, SWT.LEFT);
		tblclmItemShortDesc.setWidth(250);
		tblclmItemShortDesc.setResizable(true);
		tblclmItemShortDesc.setMoveable(false);

		
		tblclmDeliveryMethod = new TableColumn(itemOrderLine, SWT.LEFT);
		tblclmDeliveryMethod.setWidth(129);
		tblclmDeliveryMethod.setResizable(true);
		tblclmDeliveryMethod.setMoveable(false);

		
		tblclmOrderLineKey = new TableColumn(itemOrderLine, SWT.LEFT);
		tblclmOrderLineKey.setWidth(120);
		tblclmOrderLineKey.setResizable(true);
		tblclmOrderLineKey.setMoveable(false);

		
		// Quantity and price columns are right-aligned so that numbers line up.
		tblclmOrderedQuantity = new TableColumn(itemOrderLine, SWT.RIGHT);
		tblclmOrderedQuantity.setWidth(120);
		tblclmOrderedQuantity.setResizable(true);
		tblclmOrderedQuantity.setMoveable(false);

		
		tblclmUnitPrice = new TableColumn(itemOrderLine, SWT.RIGHT);
		tblclmUnitPrice.setWidth(75);
		tblclmUnitPrice.setResizable(true);
		tblclmUnitPrice.setMoveable(false);		
	 }

	private void createCmpstButtons() {
		cmpstButtons = new Composite(pnlRoot, SWT.NONE);
		cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtons.setData("name","cmpstButtons");
		GridData cmpstButtonslayoutData = new GridData();
		cmpstButtonslayoutData.horizontalAlignment = GridData.FILL;
		cmpstButtonslayoutData.verticalAlignment = GridData.FILL;
		cmpstButtonslayoutData.grabExcessHorizontalSpace = true;
		cmpstButtons.setLayoutData(cmpstButtonslayoutData);
		cmpstButtons.setData("yrc:customType", "TaskComposite");
		// Two grid columns put the buttons side by side. Next grabs the spare width and aligns to
		// its end, so both buttons sit at the right edge with Next before Close.
		GridLayout cmpstButtonslayout = new GridLayout(2, false);
		cmpstButtons.setLayout(cmpstButtonslayout);
		bttnNext = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnNextlayoutData = new GridData();
		bttnNextlayoutData.horizontalAlignment = SWT.END;
		bttnNextlayoutData.verticalAlignment = GridData.CENTER;
		bttnNextlayoutData.grabExcessHorizontalSpace = true;
		// A height hint of 25 gives both buttons the same fixed height whatever their label.
		bttnNextlayoutData.heightHint = 25;
		bttnNext.setLayoutData(bttnNextlayoutData);
		bttnNext.setData("yrc:customType", "Button");
		bttnNext.setText("Btn_Next");

		bttnCancel = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnCancellayoutData = new GridData();
		bttnCancellayoutData.horizontalAlignment = SWT.END;
		bttnCancellayoutData.verticalAlignment = GridData.CENTER;
		bttnCancellayoutData.heightHint = 25;
		bttnCancel.setLayoutData(bttnCancellayoutData);
		bttnCancel.setData("yrc:customType", "Button");
		bttnCancel.setText("Btn_Close");
	}

	private void createCmpstNoteComposite() {
		cmpstNoteComposite = new Composite(pnlRoot, SWT.NONE);
		cmpstNoteComposite.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstNoteComposite.setData("name","cmpstNoteComposite");
		GridData cmpstNoteCompositelayoutData = new GridData();
		cmpstNoteCompositelayoutData.horizontalAlignment = GridData.FILL;
		cmpstNoteCompositelayoutData.verticalAlignment = GridData.FILL;
		cmpstNoteCompositelayoutData.grabExcessHorizontalSpace = true;
		cmpstNoteComposite.setLayoutData(cmpstNoteCompositelayoutData);
		GridLayout cmpstNoteCompositelayout = new GridLayout(1, false);
		cmpstNoteCompositelayout.horizontalSpacing = 0;
		cmpstNoteCompositelayout.verticalSpacing = 0;
		cmpstNoteCompositelayout.marginHeight = 0;
		cmpstNoteCompositelayout.marginWidth = 0;
		cmpstNoteComposite.setLayout(cmpstNoteCompositelayout);
		createCstm();
	}
	/**
	 * The helper embeds another screen into cmpstNoteComposite under the name "cstm". The note
	 * area's one-column, zero-margin layout lets that screen fill the composite edge to edge.
	 */
	private void createCstm() {
		helper.embedExistingScreen(cmpstNoteComposite,"cstm");
	}
	/**
	 * Each binding object is stored on its widget under a fixed data key and then passed to the
	 * helper for extra attributes. The keys are spelled exactly as given ("Defination" for buttons
	 * and the table, "Definition" for labels), and the framework looks them up by that spelling.
	 */
	public void setBindingForComponents()
	{
		YRCButtonBindingData bttnSelectAllbd; 
		bttnSelectAllbd= new YRCButtonBindingData();
		bttnSelectAllbd.setName("bttnSelectAll");
		bttnSelectAll.setData("YRCButtonBindingDefination",bttnSelectAllbd);
		helper.setAdditionalButtonBindingAttributes(bttnSelectAllbd,"bttnSelectAll");

		YRCLabelBindingData lblOrderCannotBeRefundedbd; 
		lblOrderCannotBeRefundedbd= new YRCLabelBindingData();
		lblOrderCannotBeRefundedbd.setName("lblOrderCannotBeRefunded");
		lblOrderCannotBeRefunded.setData("YRCLabelBindingDefinition",lblOrderCannotBeRefundedbd);
		helper.setAdditionalLabelBindingAttributes(lblOrderCannotBeRefundedbd,"lblOrderCannotBeRefunded");

		YRCLabelBindingData lblSelectLinesToRefundNowbd; 
		lblSelectLinesToRefundNowbd= new YRCLabelBindingData();
		lblSelectLinesToRefundNowbd.setName("lblSelectLinesToRefundNow");
		lblSelectLinesToRefundNow.setData("YRCLabelBindingDefinition",lblSelectLinesToRefundNowbd);
		helper.setAdditionalLabelBindingAttributes(lblSelectLinesToRefundNowbd,"lblSelectLinesToRefundNow");

		YRCTableBindingData itemOrderLinebd; 
		itemOrderLinebd= new YRCTableBindingData();
		itemOrderLinebd.setName("itemOrderLine");
		// Rows are the order's lines, minus lines whose ItemGroupCode is 'DS' and minus lines that
		// have a BundleParentLine with an OrderLineKey. Edits are written to the OrderLines
		// element of createOrderInvoice_input.
		itemOrderLinebd.setSourceBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine[@ItemGroupCode != 'DS' and not(BundleParentLine/@OrderLineKey)]");
		itemOrderLinebd.setTargetBinding("createOrderInvoice_input:/Order/OrderLines");
		int itemOrderLineCounter=0;
		// Both arrays have one slot per table column (7), and the counter moves from 0 to 6 as
		// each entry is filled. Adding a column means creating a TableColumn, enlarging both
		// arrays and adding an entry at the matching position.
		YRCTblClmBindingData itemOrderLineClmBd[] = new YRCTblClmBindingData[7];
		// Only slot 0 gets a cell editor type. The other six slots stay null, so only the check
		// box column is editable.
		String itemOrderLineEditors[] = new String[7];
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmCheked");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@Checked");
		// Ticking a row stores "Y" in the line's @Checked attribute and unticking stores "N". The
		// select-all check box is forwarded to the helper and does not write this attribute
		// itself.
		itemOrderLineClmBd[itemOrderLineCounter].setCheckedBinding("Y");
		itemOrderLineClmBd[itemOrderLineCounter].setUnCheckedBinding("N");
		itemOrderLineEditors[itemOrderLineCounter]="YRCCheckBoxCellEditor";
		// The check box and image columns ignore text and show only what their image provider
		// gives, whose theme the helper picks per row.
		itemOrderLineClmBd[itemOrderLineCounter].setIgnoreText(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
		
			public String getImageTheme(Object ele) {
				return helper.getImageTheme(ele, "tblclmCheked");
			}

		});
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmItemImage");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Item/@ItemID");
		itemOrderLineClmBd[itemOrderLineCounter].setIgnoreText(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
		
			public String getImageTheme(Object ele) {
				return helper.getImageTheme(ele, "tblclmItemImage");
			}

		});
		// The image column is bound to the item's ItemID and asks for the "IMAGE_SMALL" server
		// image configuration.
		itemOrderLineClmBd[itemOrderLineCounter].setServerImageConfiguration("IMAGE_SMALL");
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Item_Image");
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmItemShortDesc");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Item/@ItemShortDesc");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Item");
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblclmItemShortDesc");
			}
		});
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmDeliveryMethod");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@DeliveryMethod");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Return_Method");
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblclmDeliveryMethod");
			}
		});
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmOrderLineKey");
		// Unlike the other columns, this attribute binding is a full path into
		// getCompleteOrderDetails_output, not a path relative to the row element.
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/@OrderLineKey");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Shipment_No");
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblclmOrderLineKey");
			}
		});
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmOrderedQuantity");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@OrderedQuantity");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		// The "Quantity" data type sets the column's number formatting. Its values are also copied
		// into the target model as OrderLine/@Quantity, so the quantity shown is the quantity
		// submitted.
		itemOrderLineClmBd[itemOrderLineCounter].setDataType("Quantity");
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Refundable_Quantity");
		itemOrderLineClmBd[itemOrderLineCounter].setTargetAttributeBinding("OrderLine/@Quantity");
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblclmOrderedQuantity");
			}
		});
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmUnitPrice");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("LinePriceInfo/@UnitPrice");
		// The currency for every price cell is read once from the order-level PriceInfo, not from
		// each line.
		itemOrderLineClmBd[itemOrderLineCounter].setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setDataType("UnitPrice");
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Unit_Price");
		itemOrderLineCounter++;

		
		// The table binding gets the column and editor arrays and turns on key navigation,
		// sorting, filtering and default sort. Copying source attributes carries each row's source
		// attributes over into the target model along with the edited values.
		itemOrderLinebd.setTblClmBindings(itemOrderLineClmBd);
		itemOrderLinebd.setCellTypes(itemOrderLineEditors);
		itemOrderLinebd.setKeyNavigationRequired(true);
		itemOrderLinebd.setSortRequired(true);
		itemOrderLinebd.setFilterReqd(true);
		itemOrderLinebd.setDefaultSort(true);
		itemOrderLinebd.setCopySourceModelAttributes(true);
		itemOrderLine.setData("YRCTableBindingDefination",itemOrderLinebd);
		helper.setAdditionalTableBindingAttributes(itemOrderLinebd,"itemOrderLine");

		YRCButtonBindingData bttnNextbd; 
		bttnNextbd= new YRCButtonBindingData();
		bttnNextbd.setName("bttnNext");
		// With the action handler enabled, pressing the button runs the action whose id is set
		// next. Cancel is wired the same way to its own action.
		bttnNextbd.setActionHandlerEnabled(true);
		bttnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.actions.YCDIssueRefundNowNextAction");
		bttnNext.setData("YRCButtonBindingDefination",bttnNextbd);
		helper.setAdditionalButtonBindingAttributes(bttnNextbd,"bttnNext");

		YRCButtonBindingData bttnCancelbd; 
		bttnCancelbd= new YRCButtonBindingData();
		bttnCancelbd.setName("bttnCancel");
		bttnCancelbd.setActionHandlerEnabled(true);
		bttnCancelbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.actions.YCDIssueRefundNowCancelAction");
		bttnCancel.setData("YRCButtonBindingDefination",bttnCancelbd);
		helper.setAdditionalButtonBindingAttributes(bttnCancelbd,"bttnCancel");

	}
	/**
	 * Control names the behavior does not know are ignored silently.
	 */
	void enableField(String ctrlName,boolean enable)
	{
	Control ctrl=myBehavior.getControl(ctrlName);	
		if(null!=ctrl)
			ctrl.setEnabled(enable);
	}
	/**
	 * Excluding always proceeds. Un-excluding proceeds only when the behavior reports the control
	 * as not hidden, so a control from a hidden extended screen stays out of the layout.
	 */
	void excludeField(String ctrlName,boolean exclude)
	{
	Control ctrl=myBehavior.getControl(ctrlName);
	if(null== ctrl)
		return;
	// if the extended screens are hidden and Control is visible do not change the status
	if(exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))){
		Object obj;	
		obj =ctrl.getLayoutData();
			// Controls without layout data get a new GridData, so the exclude flag has somewhere
			// to go. Layout data that is neither GridData nor RowData changes only visibility, and
			// the control keeps its space.
			if(obj == null){
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData)
				((GridData)obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData)obj).exclude = exclude;
	
		}
	}
	/**
	 * Unlike excludeField, this changes visibility only; a hidden control keeps its layout space.
	 * Hiding always applies, while showing is skipped for a control whose extended screen is
	 * hidden.
	 */
	void showField(String ctrlName,boolean toShow)
	{
		// if the extended screen is hidden and Control is visible do not change the status
		if(!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))){
			Control ctrl=myBehavior.getControl(ctrlName);
			if(null== ctrl)
				return;
			ctrl.setVisible(toShow);
		}
	}
	/**
	 * Finds a public setEditable(boolean) on the control's runtime class through reflection. The
	 * Button, Label and Table on this page have none, so for them this returns false. Unknown
	 * names and any reflection or invocation error also return false, so callers must check the
	 * result.
	 */
	boolean setEditable(String ctrlName,boolean enable)
	{	
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null == ctrl)
			return false;
		Method method;
		try {
			method = ctrl.getClass().getMethod("setEditable",new Class[]{boolean.class});
			if(null == method)
				return false;
			method.invoke(ctrl,new Object[]{new Boolean(enable)});
		} catch (SecurityException e) {
			return false;
		} catch (IllegalArgumentException e) {
			return false;
		} catch (NoSuchMethodException e) {
			return false;
		} catch (IllegalAccessException e) {
			return false;
		} catch (InvocationTargetException e) {
			return false;
		}
		return true;
	}
	/**
	 * Reflection finds setText(String), so the Labels and Buttons here return true and the Table
	 * returns false. The text must not be null: new String(text) then throws a
	 * NullPointerException, which none of these catch clauses handles.
	 */
	boolean setText(String ctrlName,String text)
	{	
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null == ctrl)
			return false;
		Method method;
		try {
			method = ctrl.getClass().getMethod("setText",new Class[]{String.class});
			if(null == method)
				return false;
			method.invoke(ctrl,new Object[]{new String(text)});
		} catch (SecurityException e) {
			return false;
		} catch (IllegalArgumentException e) {
			return false;
		} catch (NoSuchMethodException e) {
			return false;
		} catch (IllegalAccessException e) {
			return false;
		} catch (InvocationTargetException e) {
			return false;
		}
		return true;
	}
	public String getFormId() {
		return FORM_ID;
	}
	/**
	 * No help id and no panel holder are supplied, so callers get null for both.
	 */
	public String getHelpId() {
		return null;
	}
	public IYRCPanelHolder getPanelHolder() {
	  return null ;
	}
	/**
	 * The page itself is the root panel; there is no separate wrapper composite.
	 */
	public Composite getRootPanel() {
		return this;
	}

	
	/**
	 * Focus placement is left entirely to the helper.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}
	
	public YCDIssueRefundNowPageBehavior getBehavior(){
		// Returns null if called before the constructor has finished.
		return this.myBehavior;
		}

	/**
	 * @return the helper
	 */
	public YCDIssueRefundNowPageHelper getHelper() {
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
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

}
