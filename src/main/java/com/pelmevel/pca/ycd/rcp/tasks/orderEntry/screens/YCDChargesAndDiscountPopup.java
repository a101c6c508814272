/*
 * Builds an SWT popup that lists billable charges and awards for an order line and for its order
 * in two tables, with totals, an optional profit-margin block, a "no adjustments" notice and a
 * Close button. The constructor runs in a fixed order: it creates the helper, builds every widget,
 * attaches binding data to each widget with setData, and only then creates the behavior and hands
 * it to the helper. Paint listeners, column label providers and binding hooks all call into the
 * same helper, passing the control or column name as a string. The package-private field methods
 * look controls up by name through the behavior, so they work only after construction has
 * finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class  YCDChargesAndDiscountPopup extends Composite implements IYRCComposite{

	/**
	 * Set as the last step of the constructor; every field-manipulation method below calls it
	 * directly.
	 */
	private YCDChargesAndDiscountPopupBehavior myBehavior;
	public static String FORM_ID	=  "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDChargesAndDiscountPopup"; 
	/**
	 * Created first and shared by every callback in this class: paint listeners, table label
	 * providers and the additional-binding hooks all route through it by control name.
	 */
	private YCDChargesAndDiscountPopupHelper helper;

	/**
	 * Convenience constructor that passes a null input through to both the helper and the
	 * behavior.
	 */
	public YCDChargesAndDiscountPopup(Composite parent, int style)
	{
	    this(parent, style, null);
	}
	public YCDChargesAndDiscountPopup(Composite parent, int style, Object input) {
		
		super(parent, style);
		

		// The helper has to exist before initialize and setBindingForComponents, because the
		// binding step calls it for every control and the paint listeners reference it.
		this.helper				= new YCDChargesAndDiscountPopupHelper(this, FORM_ID, input);
		this.initialize();
		// Called after the whole widget tree exists but before any binding data is attached, so
		// the helper sees controls without their binding definitions at this point.
		this.helper.screenInitialized();
		this.setBindingForComponents();
		// Runs only once every control carries its binding definition, since
		// setBindingForComponents is the step that attaches them.
		this.helper.bindingRegistered();
		// The behavior is created only after every control and binding exists. Until this line
		// myBehavior is null, so enableField, excludeField, showField, setEditable and setText
		// must not run during construction.
		myBehavior				= new YCDChargesAndDiscountPopupBehavior(this, FORM_ID, input, this.helper);
		// Hands the behavior back to the helper, which was created before the behavior and so
		// could not receive it earlier.
		this.helper.setBehavior(myBehavior);
	
	}
	
	private void initialize() {
		
		// Each composite and table in this class is tagged with a "name" string equal to its field
		// name; this one uses "this".
		setData("name", "this");

	    // A single-column grid with no spacing or margins lets pnlRoot, the only child, fill the
	    // popup edge to edge.
	    GridLayout thislayout = new GridLayout(1, false);
	    thislayout.horizontalSpacing = 0;
	    thislayout.verticalSpacing = 0;
	    thislayout.marginHeight = 0;
	    thislayout.marginWidth = 0;
	    setLayout(thislayout);
		this.createPnlRoot();

	}
	/**
	 * CONTROLS
	 */
	
	Text txtLineCost;
	Text txtOrderLinePercentProfitMargin;
	Text txtOrderPercentProfitMargin;
	Button bttnClose;
	TableColumn tblClmnChargeName;
	TableColumn tblClmnAmount;
	TableColumn tblClmnType;
	TableColumn tblClmnOrderCharge;
	TableColumn tblClmnOrderChargeValue;
	TableColumn tblClmnType1;
	Label lblTitle;
	Label lblNoAdjustments;
	Label lblTotal;
	Label lblOrderLineTotal;
	Label lblOrderTotal;
	Label lblLineCost;
	Label lblPercentProfitMargin;
	Table tblOrderLine;
	Table tblOrder;
	Composite pnlRoot;
	Composite pnlTitle;
	Composite pnlBody;
	Composite pnlNoAdjustments;
	Composite cmpstTotal;
	Composite cmpstProfitMargin;
	Composite cmpstButtonHolder;

	/**
	 * Builds the root panel and its three stacked children; the title, body and button holder
	 * appear top to bottom in the order they are created.
	 */
	private void createPnlRoot() {
	
		pnlRoot = new Composite(this, SWT.NONE);
	    pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setBackgroundImage(YRCPlatformUI.getImage("TaskComposite"));
		// The root panel starts invisible, so nothing in the popup shows until something sets it
		// visible.
		pnlRoot.setVisible(false);
	    pnlRoot.setData("name", "pnlRoot");

	    GridData pnlRootlayoutData = new GridData();
	    pnlRootlayoutData.horizontalAlignment = GridData.FILL;
	    pnlRootlayoutData.verticalAlignment = GridData.FILL;
	    pnlRootlayoutData.grabExcessHorizontalSpace = true;
	    pnlRootlayoutData.grabExcessVerticalSpace = true;
	    pnlRoot.setLayoutData(pnlRootlayoutData);

	    GridLayout pnlRootlayout = new GridLayout(1, false);
	    pnlRootlayout.verticalSpacing = 1;
	    pnlRootlayout.marginHeight = 1;
	    pnlRootlayout.marginWidth = 1;
	    pnlRoot.setLayout(pnlRootlayout);
	    
		// Painting is delegated to the helper, identified by the name "pnlRoot"; pnlTitle is the
		// only other control given a listener like this.
		pnlRoot.addPaintListener(new PaintListener() {

			public void paintControl(PaintEvent e) {
			
				helper.paintControl(e, "pnlRoot");

			}
	    });

	  
	    this.createPnlTitle();
	    
		
	    this.createPnlBody();
	  
	  	    this.createCmpstButtonHolder();

	}
	/**
	 * Builds the bottom strip that holds the Close button.
	 */
	private void createCmpstButtonHolder() {
	  
	  	cmpstButtonHolder = new Composite(pnlRoot, SWT.NONE);
	    cmpstButtonHolder.setBackgroundMode(SWT.INHERIT_NONE);
	    cmpstButtonHolder.setData("name", "cmpstButtonHolder");
	
	    GridData cmpstButtonHolderlayoutData = new GridData();
	    cmpstButtonHolderlayoutData.horizontalAlignment = GridData.FILL;
	    cmpstButtonHolderlayoutData.verticalAlignment = GridData.CENTER;
	    cmpstButtonHolderlayoutData.grabExcessHorizontalSpace = true;
	    cmpstButtonHolder.setLayoutData(cmpstButtonHolderlayoutData);
	    cmpstButtonHolder.setData("yrc:customType", "TaskComposite");
	
	    GridLayout cmpstButtonHolderlayout = new GridLayout(1, false);
	    cmpstButtonHolderlayout.horizontalSpacing = 0;
	    cmpstButtonHolderlayout.verticalSpacing = 0;
	    cmpstButtonHolder.setLayout(cmpstButtonHolderlayout);
		
	    	bttnClose = new Button(cmpstButtonHolder, SWT.PUSH);
	    	GridData bttnCloselayoutData = new GridData();
	    	// END alignment combined with grabExcessHorizontalSpace pushes the button to the right
	    	// edge of the full-width holder, and heightHint fixes it at 25 pixels tall.
	    	bttnCloselayoutData.horizontalAlignment = GridData.END;
	    	bttnCloselayoutData.verticalAlignment = GridData.CENTER;
	    	bttnCloselayoutData.grabExcessHorizontalSpace = true;
	    	bttnCloselayoutData.heightHint = 25;
	    	bttnClose.setLayoutData(bttnCloselayoutData);
	    	bttnClose.setText("Close");
	

	}
	
	/**
	 * Builds the middle panel that takes all spare height and stacks its five children in one
	 * column.
	 */
	private void createPnlBody() {
	  
	  	pnlBody = new Composite(pnlRoot, SWT.NONE);
	    pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlBody.setData("name", "pnlBody");

	    GridData pnlBodylayoutData = new GridData();
	    pnlBodylayoutData.horizontalAlignment = GridData.FILL;
	    pnlBodylayoutData.verticalAlignment = GridData.FILL;
	    pnlBodylayoutData.grabExcessHorizontalSpace = true;
	    pnlBodylayoutData.grabExcessVerticalSpace = true;
	    pnlBody.setLayoutData(pnlBodylayoutData);

	    GridLayout pnlBodylayout = new GridLayout(1, false);
	    pnlBodylayout.horizontalSpacing = 0;
	    pnlBodylayout.verticalSpacing = 0;
	    pnlBodylayout.marginHeight = 0;
	    pnlBodylayout.marginWidth = 0;
	    pnlBody.setLayout(pnlBodylayout);

	    // Creation order sets the vertical order: line table, order table, no-adjustments notice,
	    // totals row, then profit margin.
	    this.createTblOrderLine();
		
	    this.createTblOrder();
		
	    this.createPnlNoAdjustments();
	  
	  	    this.createCmpstTotal();
	  
	  	    this.createCmpstProfitMargin();
	  

	}
	/**
	 * Builds the hidden profit-margin block. Its two-column grid with five children lays out as:
	 * line-cost label and value in row one, margin label and line margin in row two, and the order
	 * margin alone in column one of row three.
	 */
	private void createCmpstProfitMargin() {
	  
	  	cmpstProfitMargin = new Composite(pnlBody, SWT.NONE);
	    cmpstProfitMargin.setBackgroundMode(SWT.INHERIT_NONE);
	    // Starts both invisible and excluded from layout, so it takes no space until
	    // excludeField(..., false) is applied to it.
	    cmpstProfitMargin.setVisible(false);
	    cmpstProfitMargin.setData("name", "cmpstProfitMargin");
	
	    GridData cmpstProfitMarginlayoutData = new GridData();
	    cmpstProfitMarginlayoutData.horizontalAlignment = GridData.FILL;
	    cmpstProfitMarginlayoutData.verticalAlignment = GridData.CENTER;
	    cmpstProfitMarginlayoutData.grabExcessHorizontalSpace = true;
	    cmpstProfitMarginlayoutData.exclude = true;
	    cmpstProfitMargin.setLayoutData(cmpstProfitMarginlayoutData);
	
	    GridLayout cmpstProfitMarginlayout = new GridLayout(2, false);
	    cmpstProfitMargin.setLayout(cmpstProfitMarginlayout);
		
	    	lblLineCost = new Label(cmpstProfitMargin, SWT.LEFT);
	    	GridData lblLineCostlayoutData = new GridData();
	    	lblLineCostlayoutData.horizontalAlignment = GridData.END;
	    	lblLineCostlayoutData.verticalAlignment = GridData.CENTER;
	    	lblLineCost.setLayoutData(lblLineCostlayoutData);
	    	lblLineCost.setText("Line_Cost");
	    	 
	    	// The three value fields here are read-only Text widgets; their content arrives
	    	// through the bindings set up in setBindingForComponents.
	    	txtLineCost = new Text(cmpstProfitMargin, SWT.READ_ONLY);
	    	GridData txtLineCostlayoutData = new GridData();
	    	txtLineCostlayoutData.horizontalAlignment = GridData.END;
	    	txtLineCostlayoutData.verticalAlignment = GridData.CENTER;
	    	txtLineCost.setLayoutData(txtLineCostlayoutData);
	    	
	    	lblPercentProfitMargin = new Label(cmpstProfitMargin, SWT.RIGHT);
	    	GridData lblPercentProfitMarginlayoutData = new GridData();
	    	lblPercentProfitMarginlayoutData.horizontalAlignment = GridData.END;
	    	lblPercentProfitMarginlayoutData.verticalAlignment = GridData.CENTER;
	    	lblPercentProfitMarginlayoutData.grabExcessHorizontalSpace = true;
	    	lblPercentProfitMargin.setLayoutData(lblPercentProfitMarginlayoutData);
	    	lblPercentProfitMargin.setText("Profit_Margin");
	    	 
	    	txtOrderLinePercentProfitMargin = new Text(cmpstProfitMargin, SWT.READ_ONLY);
	    	GridData txtOrderLinePercentProfitMarginlayoutData = new GridData();
	    	txtOrderLinePercentProfitMarginlayoutData.horizontalAlignment = GridData.END;
	    	txtOrderLinePercentProfitMarginlayoutData.verticalAlignment = GridData.CENTER;
	    	txtOrderLinePercentProfitMargin.setLayoutData(txtOrderLinePercentProfitMarginlayoutData);
	    	 
	    	txtOrderPercentProfitMargin = new Text(cmpstProfitMargin, SWT.READ_ONLY);
	    	GridData txtOrderPercentProfitMarginlayoutData = new GridData();
	    	txtOrderPercentProfitMarginlayoutData.horizontalAlignment = GridData.END;
	    	txtOrderPercentProfitMarginlayoutData.verticalAlignment = GridData.CENTER;
	    	txtOrderPercentProfitMargin.setLayoutData(txtOrderPercentProfitMarginlayoutData);
	    	txtOrderPercentProfitMargin.setData("yrc:customType", "Text");
	
	}
	/**
	 * Builds the totals row as a three-column grid; lblTotal grabs the spare width and
	 * right-aligns, which pushes the label and both amount labels to the right end of the row.
	 */
	private void createCmpstTotal() {
	  
	  	cmpstTotal = new Composite(pnlBody, SWT.NONE);
	    cmpstTotal.setBackgroundMode(SWT.INHERIT_NONE);
	    cmpstTotal.setData("name", "cmpstTotal");
	
	    GridData cmpstTotallayoutData = new GridData();
	    cmpstTotallayoutData.horizontalAlignment = GridData.FILL;
	    cmpstTotallayoutData.verticalAlignment = GridData.CENTER;
	    cmpstTotallayoutData.grabExcessHorizontalSpace = true;
	    cmpstTotal.setLayoutData(cmpstTotallayoutData);
	
	    GridLayout cmpstTotallayout = new GridLayout(3, false);
	    cmpstTotal.setLayout(cmpstTotallayout);
		
	    	lblTotal = new Label(cmpstTotal, SWT.LEFT);
	    	GridData lblTotallayoutData = new GridData();
	    	lblTotallayoutData.horizontalAlignment = GridData.END;
	    	lblTotallayoutData.verticalAlignment = GridData.CENTER;
	    	lblTotallayoutData.grabExcessHorizontalSpace = true;
	    	lblTotal.setLayoutData(lblTotallayoutData);
	    	lblTotal.setText("Total");
	    	 
	    	lblOrderLineTotal = new Label(cmpstTotal, SWT.RIGHT);
	    	GridData lblOrderLineTotallayoutData = new GridData();
	    	lblOrderLineTotallayoutData.horizontalAlignment = GridData.END;
	    	lblOrderLineTotallayoutData.verticalAlignment = GridData.CENTER;
	    	lblOrderLineTotal.setLayoutData(lblOrderLineTotallayoutData);
	    	lblOrderLineTotal.setData("yrc:customType", "BoldLink");
	    	 
	    	lblOrderTotal = new Label(cmpstTotal, SWT.RIGHT);
	    	GridData lblOrderTotallayoutData = new GridData();
	    	lblOrderTotallayoutData.verticalAlignment = GridData.CENTER;
	    	lblOrderTotal.setLayoutData(lblOrderTotallayoutData);
	    	// lblOrderTotal sets no horizontal alignment or grab, so it keeps its preferred width
	    	// in the last column.
	    	lblOrderTotal.setData("yrc:customType", "BoldLink");
	

	}
	/**
	 * Builds the notice panel shown when there are no adjustments. Like the profit-margin block,
	 * it starts invisible and excluded from layout, so it reserves no space until it is turned on.
	 */
	private void createPnlNoAdjustments() {
	  
	  	pnlNoAdjustments = new Composite(pnlBody, SWT.NONE);
	    pnlNoAdjustments.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlNoAdjustments.setVisible(false);
	    pnlNoAdjustments.setData("name", "pnlNoAdjustments");
	
	    GridData pnlNoAdjustmentslayoutData = new GridData();
	    pnlNoAdjustmentslayoutData.horizontalAlignment = GridData.FILL;
	    pnlNoAdjustmentslayoutData.verticalAlignment = GridData.FILL;
	    pnlNoAdjustmentslayoutData.grabExcessHorizontalSpace = true;
	    pnlNoAdjustmentslayoutData.grabExcessVerticalSpace = true;
	    pnlNoAdjustmentslayoutData.exclude = true;
	    pnlNoAdjustments.setLayoutData(pnlNoAdjustmentslayoutData);
	
	    GridLayout pnlNoAdjustmentslayout = new GridLayout(1, false);
	    pnlNoAdjustments.setLayout(pnlNoAdjustmentslayout);
		
	    	lblNoAdjustments = new Label(pnlNoAdjustments, SWT.CENTER);
	    	GridData lblNoAdjustmentslayoutData = new GridData();
	    	lblNoAdjustmentslayoutData.horizontalAlignment = GridData.CENTER;
	    	lblNoAdjustmentslayoutData.verticalAlignment = GridData.CENTER;
	    	lblNoAdjustmentslayoutData.grabExcessHorizontalSpace = true;
	    	lblNoAdjustments.setLayoutData(lblNoAdjustmentslayoutData);
	    	lblNoAdjustments.setData("yrc:customType", "BoldLargeText");
	    	lblNoAdjustments.setText("No_Adjustments_Exist");
	

	}
	/**
	 * Builds the order-level table with three columns of widths 300, 75 and 97, totalling 472
	 * pixels. That is one pixel wider than the line table's 300 + 75 + 96 = 471.
	 */
	private void createTblOrder() {
	  
	  	tblOrder = new Table(pnlBody, SWT.FULL_SELECTION);
	    tblOrder.setHeaderVisible(true);
	    tblOrder.setData("name", "tblOrder");

	    GridData tblOrderlayoutData = new GridData();
	    tblOrderlayoutData.horizontalAlignment = GridData.FILL;
	    tblOrderlayoutData.verticalAlignment = GridData.FILL;
	    tblOrderlayoutData.grabExcessHorizontalSpace = true;
	    tblOrderlayoutData.grabExcessVerticalSpace = true;
	    tblOrder.setLayoutData(tblOrderlayoutData);
	  	tblClmnOrderCharge = new TableColumn(tblOrder, SWT.LEFT);
	  	tblClmnOrderCharge.setWidth(300);
	  	tblClmnOrderCharge.setResizable(true);
	  	tblClmnOrderCharge.setMoveable(true);
	  	tblClmnOrderChargeValue = new TableColumn(tblOrder, SWT.RIGHT);
	  	tblClmnOrderChargeValue.setWidth(75);
	  	tblClmnOrderChargeValue.setResizable(true);
	  	tblClmnOrderChargeValue.setMoveable(true);
	  	tblClmnType1 = new TableColumn(tblOrder, SWT.LEFT);
	  	tblClmnType1.setWidth(97);
	  	// The type column cannot be resized, but like every column it can still be moved.
	  	tblClmnType1.setResizable(false);
	  	tblClmnType1.setMoveable(true);
	

	}
	/**
	 * Builds the line-level table. It is created before tblOrder, so it sits above it in pnlBody.
	 */
	private void createTblOrderLine() {
	  
	  	tblOrderLine = new Table(pnlBody, SWT.FULL_SELECTION);
	    tblOrderLine.setHeaderVisible(true);
	    tblOrderLine.setData("name", "tblOrderLine");

	    GridData tblOrderLinelayoutData = new GridData();
	    tblOrderLinelayoutData.horizontalAlignment = GridData.FILL;
	    tblOrderLinelayoutData.verticalAlignment = GridData.FILL;
	    tblOrderLinelayoutData.grabExcessHorizontalSpace = true;
	    tblOrderLinelayoutData.grabExcessVerticalSpace = true;
	    tblOrderLine.setLayoutData(tblOrderLinelayoutData);
	  	tblClmnChargeName = new TableColumn(tblOrderLine, SWT.LEFT);
	  	tblClmnChargeName.setWidth(300);
	  	tblClmnChargeName.setResizable(true);
	  	tblClmnChargeName.setMoveable(true);
	  	tblClmnAmount = new TableColumn(tblOrderLine, SWT.RIGHT);
	  	tblClmnAmount.setWidth(75);
	  	tblClmnAmount.setResizable(true);
	  	tblClmnAmount.setMoveable(true);
	  	tblClmnType = new TableColumn(tblOrderLine, SWT.LEFT);
	  	tblClmnType.setWidth(96);
	  	tblClmnType.setResizable(false);
	  	tblClmnType.setMoveable(true);
	

	}
	/**
	 * Builds the header strip holding the title label; only pnlTitle and pnlRoot have paint
	 * listeners.
	 */
	private void createPnlTitle() {
	  
	  	pnlTitle = new Composite(pnlRoot, SWT.NONE);
	    pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlTitle.setData("name", "pnlTitle");
	
	    GridData pnlTitlelayoutData = new GridData();
	    pnlTitlelayoutData.horizontalAlignment = GridData.FILL;
	    pnlTitlelayoutData.verticalAlignment = GridData.FILL;
	    pnlTitlelayoutData.grabExcessHorizontalSpace = true;
	    pnlTitle.setLayoutData(pnlTitlelayoutData);
	    // The "yrc:customType" data key tags controls with a style name; here it is PanelHeader,
	    // while lblTitle below uses NoTheme.
	    pnlTitle.setData("yrc:customType", "PanelHeader");
	
	    GridLayout pnlTitlelayout = new GridLayout(1, false);
	    pnlTitlelayout.horizontalSpacing = 2;
	    pnlTitlelayout.verticalSpacing = 2;
	    pnlTitlelayout.marginHeight = 2;
	    pnlTitlelayout.marginWidth = 2;
	    pnlTitle.setLayout(pnlTitlelayout);
		
	    pnlTitle.addPaintListener(new PaintListener() {

			public void paintControl(PaintEvent e) {
			
				helper.paintControl(e, "pnlTitle");

			}
	    });

	    	lblTitle = new Label(pnlTitle, SWT.LEFT);
	    	GridData lblTitlelayoutData = new GridData();
	    	lblTitlelayoutData.verticalAlignment = GridData.CENTER;
	    	lblTitle.setLayoutData(lblTitlelayoutData);
	    	lblTitle.setData("yrc:customType", "NoTheme");
	

	}
	/**
	 * BINDINGS
	 */
	public void setBindingForComponents(){

		// Each control gets a binding-data object stored under a fixed setData key, and is then
		// passed to the helper with its name. The keys are spelled differently per type
		// ("YRCButtonBindingDefination", "YRCLabelBindingDefinition", "YRCTextBindingDefination",
		// "YRCTableBindingDefination"), and they must match exactly as written.
		YRCButtonBindingData bttnClosebd=new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		// Pressing Close runs the action registered under this id rather than a local listener.
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDChargesPopupCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		this.helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");
	
		YRCLabelBindingData lblLineCostbd=new YRCLabelBindingData();
		lblLineCostbd.setName("lblLineCost");
		lblLineCost.setData("YRCLabelBindingDefinition", lblLineCostbd);
		this.helper.setAdditionalLabelBindingAttributes(lblLineCostbd, "lblLineCost");
	
		YRCTextBindingData txtLineCostbd=new YRCTextBindingData();
		txtLineCostbd.setName("txtLineCost");
		// The three profit-margin text bindings are marked dynamic and read attributes from
		// LineOverallTotals or OverallTotals in their source paths.
		txtLineCostbd.setDynamic(true);
		txtLineCostbd.setSourceBinding("OrderLine:/OrderLine/LineOverallTotals/@LineCost");
		txtLineCost.setData("YRCTextBindingDefination", txtLineCostbd);
		this.helper.setAdditionalTextBindingAttributes(txtLineCostbd, "txtLineCost");
	
		YRCLabelBindingData lblPercentProfitMarginbd=new YRCLabelBindingData();
		lblPercentProfitMarginbd.setName("lblPercentProfitMargin");
		lblPercentProfitMargin.setData("YRCLabelBindingDefinition", lblPercentProfitMarginbd);
		this.helper.setAdditionalLabelBindingAttributes(lblPercentProfitMarginbd, "lblPercentProfitMargin");
	
		YRCTextBindingData txtOrderLinePercentProfitMarginbd=new YRCTextBindingData();
		txtOrderLinePercentProfitMarginbd.setName("txtOrderLinePercentProfitMargin");
		txtOrderLinePercentProfitMarginbd.setDynamic(true);
		txtOrderLinePercentProfitMarginbd.setSourceBinding("OrderLine:/OrderLine/LineOverallTotals/@PercentProfitMargin");
		txtOrderLinePercentProfitMargin.setData("YRCTextBindingDefination", txtOrderLinePercentProfitMarginbd);
		this.helper.setAdditionalTextBindingAttributes(txtOrderLinePercentProfitMarginbd, "txtOrderLinePercentProfitMargin");
	
		YRCTextBindingData txtOrderPercentProfitMarginbd=new YRCTextBindingData();
		txtOrderPercentProfitMarginbd.setName("txtOrderPercentProfitMargin");
		txtOrderPercentProfitMarginbd.setDynamic(true);
		txtOrderPercentProfitMarginbd.setSourceBinding("Order:/Order/OverallTotals/@PercentProfitMargin");
		txtOrderPercentProfitMargin.setData("YRCTextBindingDefination", txtOrderPercentProfitMarginbd);
		this.helper.setAdditionalTextBindingAttributes(txtOrderPercentProfitMarginbd, "txtOrderPercentProfitMargin");
	
		YRCLabelBindingData lblTotalbd=new YRCLabelBindingData();
		lblTotalbd.setName("lblTotal");
		lblTotal.setData("YRCLabelBindingDefinition", lblTotalbd);
		this.helper.setAdditionalLabelBindingAttributes(lblTotalbd, "lblTotal");
	
		YRCLabelBindingData lblOrderLineTotalbd=new YRCLabelBindingData();
		lblOrderLineTotalbd.setName("lblOrderLineTotal");
		lblOrderLineTotalbd.setDynamic(true);
		// The line total label reads LineAdjustments from the OrderLine model; unlike
		// lblOrderTotal, it sets no currency path and no database localisation.
		lblOrderLineTotalbd.setSourceBinding("OrderLine:OrderLine/LineOverallTotals/@LineAdjustments");
		lblOrderLineTotal.setData("YRCLabelBindingDefinition", lblOrderLineTotalbd);
		this.helper.setAdditionalLabelBindingAttributes(lblOrderLineTotalbd, "lblOrderLineTotal");
	
		YRCLabelBindingData lblOrderTotalbd=new YRCLabelBindingData();
		lblOrderTotalbd.setName("lblOrderTotal");
		// The order total binds a currency path from PriceInfo and turns on database localisation
		// in addition to its source binding.
		lblOrderTotalbd.setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		lblOrderTotalbd.setDBLocalized(true);
		lblOrderTotalbd.setDynamic(true);
		lblOrderTotalbd.setSourceBinding("Order:Order/OverallTotals/@HeaderAdjustmentWithoutShipping");
		lblOrderTotal.setData("YRCLabelBindingDefinition", lblOrderTotalbd);
		this.helper.setAdditionalLabelBindingAttributes(lblOrderTotalbd, "lblOrderTotal");
	
		YRCLabelBindingData lblNoAdjustmentsbd=new YRCLabelBindingData();
		lblNoAdjustmentsbd.setName("lblNoAdjustments");
		lblNoAdjustments.setData("YRCLabelBindingDefinition", lblNoAdjustmentsbd);
		this.helper.setAdditionalLabelBindingAttributes(lblNoAdjustmentsbd, "lblNoAdjustments");
	
		YRCTableBindingData tblOrderbd=new YRCTableBindingData();
		tblOrderbd.setName("tblOrder");
		// The source is an XPath union, so the table rows are the billable header charges followed
		// by the awards.
		tblOrderbd.setSourceBinding("Order:Order/HeaderCharges/HeaderCharge[@IsBillable='Y'] | Order:Order/Awards/Award");
		// The array size must equal the number of columns configured below; the counter ends at
		// exactly 3, filling indexes 0, 1 and 2.
		YRCTblClmBindingData[] tblOrderClmBd = new YRCTblClmBindingData[3];
		// No element of the editors array is ever assigned, so all three cell types passed to
		// setCellTypes are null.
		String[] tblOrderEditors = new String[3];
		int tblOrderCounter = 0;
		tblOrderClmBd[tblOrderCounter] = new YRCTblClmBindingData();
		tblOrderClmBd[tblOrderCounter].setName("tblClmnOrderCharge");
		tblOrderClmBd[tblOrderCounter].setAttributeBinding("ChargeAmount");
		tblOrderClmBd[tblOrderCounter].setFilterReqd(true);
		tblOrderClmBd[tblOrderCounter].setColumnBinding("Charge_Name");
		// Every column's text is produced by the helper, keyed by column name, rather than taken
		// directly from the bound attribute.
		tblOrderClmBd[tblOrderCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
		
				public String getColumnText(Element modelObject){
				
					return helper.getColumnText(modelObject, "tblClmnOrderCharge");
				}
		
		});
		tblOrderCounter++;
		tblOrderClmBd[tblOrderCounter] = new YRCTblClmBindingData();
		tblOrderClmBd[tblOrderCounter].setName("tblClmnOrderChargeValue");
		// Both the charge column and the value column of the order table bind the same attribute,
		// ChargeAmount; any difference in what they display comes from the helper's getColumnText.
		tblOrderClmBd[tblOrderCounter].setAttributeBinding("ChargeAmount");
		tblOrderClmBd[tblOrderCounter].setFilterReqd(true);
		tblOrderClmBd[tblOrderCounter].setColumnBinding("Amount");
		tblOrderClmBd[tblOrderCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
		
				public String getColumnText(Element modelObject){
				
					return helper.getColumnText(modelObject, "tblClmnOrderChargeValue");
				}
		
		});
		tblOrderCounter++;
		tblOrderClmBd[tblOrderCounter] = new YRCTblClmBindingData();
		tblOrderClmBd[tblOrderCounter].setName("tblClmnType1");
		// Unlike the other five columns, this one sets no attribute binding and depends only on
		// the label provider for its text.
		tblOrderClmBd[tblOrderCounter].setFilterReqd(true);
		tblOrderClmBd[tblOrderCounter].setColumnBinding("Charge_Type");
		tblOrderClmBd[tblOrderCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
		
				public String getColumnText(Element modelObject){
				
					return helper.getColumnText(modelObject, "tblClmnType1");
				}
		
		});
		tblOrderCounter++;
		tblOrderbd.setTblClmBindings(tblOrderClmBd);
		tblOrderbd.setCellTypes(tblOrderEditors);
		tblOrderbd.setDefaultSort(true);
		// Copying source model attributes and default sort are enabled for both tables.
		tblOrderbd.setCopySourceModelAttributes(true);
		tblOrder.setData("YRCTableBindingDefination", tblOrderbd);
		this.helper.setAdditionalTableBindingAttributes(tblOrderbd, "tblOrder");
	
		YRCTableBindingData tblOrderLinebd=new YRCTableBindingData();
		tblOrderLinebd.setName("tblOrderLine");
		// The same union pattern as tblOrder, applied to line charges and line awards of the
		// OrderLine model.
		tblOrderLinebd.setSourceBinding("OrderLine:OrderLine/LineCharges/LineCharge[@IsBillable='Y'] | OrderLine:OrderLine/Awards/Award");
		YRCTblClmBindingData[] tblOrderLineClmBd = new YRCTblClmBindingData[3];
		String[] tblOrderLineEditors = new String[3];
		int tblOrderLineCounter = 0;
		tblOrderLineClmBd[tblOrderLineCounter] = new YRCTblClmBindingData();
		tblOrderLineClmBd[tblOrderLineCounter].setName("tblClmnChargeName");
		tblOrderLineClmBd[tblOrderLineCounter].setAttributeBinding("ChargeName");
		// Only the charge-name column of the line table asks for database localisation.
		tblOrderLineClmBd[tblOrderLineCounter].setDbLocaliseReqd(true);
		tblOrderLineClmBd[tblOrderLineCounter].setFilterReqd(true);
		tblOrderLineClmBd[tblOrderLineCounter].setColumnBinding("Charge_Name");
		tblOrderLineClmBd[tblOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
		
				public String getColumnText(Element modelObject){
				
					return helper.getColumnText(modelObject, "tblClmnChargeName");
				}
		
		});
		tblOrderLineCounter++;
		tblOrderLineClmBd[tblOrderLineCounter] = new YRCTblClmBindingData();
		tblOrderLineClmBd[tblOrderLineCounter].setName("tblClmnAmount");
		tblOrderLineClmBd[tblOrderLineCounter].setAttributeBinding("ChargeAmount");
		// The amount column reads its currency from the order line's Currency attribute.
		tblOrderLineClmBd[tblOrderLineCounter].setCurrencyXPath("OrderLine:OrderLine/@Currency");
		tblOrderLineClmBd[tblOrderLineCounter].setFilterReqd(true);
		tblOrderLineClmBd[tblOrderLineCounter].setColumnBinding("Amount");
		tblOrderLineClmBd[tblOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
		
				public String getColumnText(Element modelObject){
				
					return helper.getColumnText(modelObject, "tblClmnAmount");
				}
		
		});
		tblOrderLineCounter++;
		tblOrderLineClmBd[tblOrderLineCounter] = new YRCTblClmBindingData();
		tblOrderLineClmBd[tblOrderLineCounter].setName("tblClmnType");
		// The type column is bound to IsManual; the text the user sees comes from the helper.
		tblOrderLineClmBd[tblOrderLineCounter].setAttributeBinding("IsManual");
		tblOrderLineClmBd[tblOrderLineCounter].setFilterReqd(true);
		tblOrderLineClmBd[tblOrderLineCounter].setColumnBinding("Charge_Type");
		tblOrderLineClmBd[tblOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
		
				public String getColumnText(Element modelObject){
				
					return helper.getColumnText(modelObject, "tblClmnType");
				}
		
		});
		tblOrderLineCounter++;
		tblOrderLinebd.setTblClmBindings(tblOrderLineClmBd);
		tblOrderLinebd.setCellTypes(tblOrderLineEditors);
		// The table-level filter flag is set only on the line table; tblOrder sets filtering only
		// per column.
		tblOrderLinebd.setFilterReqd(true);
		tblOrderLinebd.setDefaultSort(true);
		tblOrderLinebd.setCopySourceModelAttributes(true);
		tblOrderLine.setData("YRCTableBindingDefination", tblOrderLinebd);
		this.helper.setAdditionalTableBindingAttributes(tblOrderLinebd, "tblOrderLine");
	
		YRCLabelBindingData lblTitlebd=new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitlebd.setDynamic(true);
		// The title label binds to OrderHeaderKey in the chargeNameList model.
		lblTitlebd.setSourceBinding("chargeNameList:ChargeNameList/@OrderHeaderKey");
		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
		this.helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");
	
	  
	
	}

	/**
	 * Enables or disables the control the behavior returns for this name; an unknown name does
	 * nothing.
	 */
	void enableField(String ctrlName, boolean enable)
	{
		Control ctrl	= this.myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Hides a control and removes it from layout, or restores it; an unknown name does nothing.
	 */
	void excludeField(String ctrlName, boolean exclude)
	{
		Control ctrl	= this.myBehavior.getControl(ctrlName);

		if (ctrl == null)
		{
			return;
		}

		// The condition reduces to "!exclude and the behavior reports the control as a hidden
		// extended control". So requests to un-exclude such controls are ignored, while exclude
		// requests always proceed.
		if(!exclude && (exclude || this.myBehavior.isExtendedControlHidden(ctrlName)))
			return;

		// A control without layout data gets a fresh GridData, so the exclude flag below has
		// somewhere to be stored.
		Object obj	= ctrl.getLayoutData();
		if (obj == null)
		{
			obj 		= new GridData();
			ctrl.setLayoutData(obj);
		}
		// Visibility and the exclude flag are set together. For example,
		// excludeField("pnlNoAdjustments", false) makes the notice visible and lets pnlBody give
		// it space.
		ctrl.setVisible(!exclude);
		
		// For layout data that is neither GridData nor RowData, only visibility changes and the
		// control keeps its space.
		if (obj instanceof GridData)
		{
			((GridData)obj).exclude = exclude;
		}
		else if (obj instanceof RowData)
		{
			((RowData)obj).exclude = exclude;
		}
	}

	/**
	 * Changes visibility only, leaving layout space untouched, unlike excludeField.
	 */
	void showField(String ctrlName, boolean toShow) 
	{
		// The condition reduces to "toShow and the control is a hidden extended control". Showing
		// such a control is refused, while hiding any control goes ahead.
		if(toShow && (!toShow || this.myBehavior.isExtendedControlHidden(ctrlName)))
		{
			return;
		}

		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			ctrl.setVisible(toShow);
		}
	}

	/**
	 * Uses reflection so it works on any control type. It returns true only when a public
	 * setEditable(boolean) exists and runs without throwing.
	 */
	boolean setEditable(String ctrlName, boolean enable)
	{
		Control ctrl	= this.myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			try
			{
				Class cls	= ctrl.getClass();
				// Text declares setEditable(boolean), while Label, Table and Button do not. For
				// those, getMethod throws NoSuchMethodException and the result is false.
				Method method	= cls.getMethod("setEditable", new Class[] { Boolean.TYPE });
				if (null == method)
				{
					return false;
				}
				// Exceptions thrown inside the control's own setEditable arrive wrapped in
				// InvocationTargetException and are turned into false.
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
				return true;
			}
			catch( SecurityException se )
			{
				return false;
			}
			catch( IllegalArgumentException iae )
			{
				return false;
			}
			catch( NoSuchMethodException nsme )
			{
				return false;
			}
			catch( IllegalAccessException iae )
			{
				return false;
			}
			catch( InvocationTargetException ite )
			{
				return false;
			}
		}
		return false;
	}

	/**
	 * Sets text by reflection, returning true only when a public setText(String) exists and
	 * completes.
	 */
	boolean setText(String ctrlName, String text)
	{
		Control ctrl	= this.myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			try
			{
				Class cls	= ctrl.getClass();
				// Label, Text and Button declare setText(String), but Table and plain Composite do
				// not. Names such as "tblOrder" or "pnlBody" therefore return false.
				Method method	= cls.getMethod("setText", new Class[] { String.class });
				if (null == method)
				{
					return false;
				}
				method.invoke(ctrl, new Object[] { new String(text) });
				return true;
			}
			catch( SecurityException se )
			{
				return false;
			}
			catch( IllegalArgumentException iae )
			{
				return false;
			}
			catch( NoSuchMethodException nsme )
			{
				return false;
			}
			catch( IllegalAccessException iae )
			{
				return false;
			}
			catch( InvocationTargetException ite )
			{
				return false;
			}
		}
		return false;
	} 
	public String getFormId(){
		// The same form id is passed to the helper and the behavior in the constructor.
		return FORM_ID;
	}
	public String getHelpId(){
		// No help id and no panel holder are provided for this screen.
		return null;
	}
	public IYRCPanelHolder getPanelHolder(){
		return null;
	 }
	public Composite getRootPanel(){
		// The popup composite itself serves as the root panel, not pnlRoot.
		return this;
	}
	 public boolean setFocus(){
		// Focus handling is delegated to the helper, which decides which control receives focus.
		return this.helper.setFocus();
	}
	 /**
	  * Returns null if called before the constructor has finished.
	  */
	 public YCDChargesAndDiscountPopupBehavior getBehavior() {
		return this.myBehavior;
	}
	 public YCDChargesAndDiscountPopupHelper getHelper() {
		return this.helper;
	}
}
