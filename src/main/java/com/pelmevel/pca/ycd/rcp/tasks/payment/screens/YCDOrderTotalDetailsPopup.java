/*
 * Shows a small read-only popup of order amounts, with five label and value rows and an OK button
 * that closes the enclosing shell. The constructor builds the widgets, then binds each value field
 * to an attribute of the OrderDtl model, then creates the behavior, which registers that model.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class YCDOrderTotalDetailsPopup extends Composite implements IYRCComposite {

  private Composite          pnlRoot = null;

  private YCDOrderTotalDetailsPopupBehavior myBehavior;

  public static final String FORM_ID  = "com.pelmevel.pca.ycd.rcp.ui.screens.wizards.YCDOrderTotalDetailsPopup";

  /**
   * Builds the popup; the parent is expected to be the popup shell
   */
  public YCDOrderTotalDetailsPopup(Composite parent, int style) {
    super(parent, style);
    // Runs before setBindingForComponents because text1 to text5 are created only inside it.
    initialize();
    setBindingForComponents();
    // The behavior's constructor registers the OrderDtl model that the bindings above name.
    myBehavior = new YCDOrderTotalDetailsPopupBehavior(this, FORM_ID);
  	// The parent must be a Shell; otherwise this cast throws ClassCastException.
  	thisInstance = (Shell)parent;
  }

  /**
   * This method initializes this
   */
  
  private void initialize() {
  	createRootPanel();
  	// FillLayout makes the root panel fill this composite, so the size given to pnlRoot is only
  	// its starting size.
  	this.setLayout(new FillLayout());
  	this.setSize(new Point(403, 236));
  }
  
  private void setBindingForComponents() {
  	
  	YRCTextBindingData bdt1= new YRCTextBindingData();
  	// Paths take the form model:element/@attribute, so the OrderDtl prefix must match the
  	// behavior's model name and each attribute must exist on its element.
  	bdt1.setSourceBinding("OrderDtl:orderDtl/@Subtotal");
  	text1.setData("YRCTextBindingDefination", bdt1);
  	
  	YRCTextBindingData bdt2= new YRCTextBindingData();
  	bdt2.setSourceBinding("OrderDtl:orderDtl/@AdditionalCharges");
  	text2.setData("YRCTextBindingDefination", bdt2);

	YRCTextBindingData bdt3= new YRCTextBindingData();
	bdt3.setSourceBinding("OrderDtl:orderDtl/@Tax");
	text3.setData("YRCTextBindingDefination", bdt3);
	
	YRCTextBindingData bdt4= new YRCTextBindingData();
	bdt4.setSourceBinding("OrderDtl:orderDtl/@Discount");
	text4.setData("YRCTextBindingDefination", bdt4);
	
	YRCTextBindingData bdt5= new YRCTextBindingData();
	bdt5.setSourceBinding("OrderDtl:orderDtl/@GrandTotal");
	text5.setData("YRCTextBindingDefination", bdt5);
	}
  
  @Override
  public String getFormId() {
  	return FORM_ID;
  }

  @Override
  public Composite getRootPanel() {
  	return pnlRoot;
  }

  private void createRootPanel() {
  	GridLayout gridLayout1 = new GridLayout();
  	pnlRoot = new Composite(this, SWT.NONE);
  	pnlRoot.setLayout(gridLayout1);
  	pnlRoot.setSize(new Point(294, 153));
  	createComposite();
  }

  @Override
  public IYRCPanelHolder getPanelHolder() {
  	return null;
  }

  @Override
  public String getHelpId() {
  	return null;
  }

  private void createComposite() {
  	GridData gridData8 = new GridData();
  	gridData8.horizontalAlignment = GridData.CENTER;
  	// Spans both columns so the OK button sits alone and centered on the last row, 5 pixels below
  	// the grand total.
  	gridData8.horizontalSpan = 2;
  	gridData8.verticalAlignment = GridData.CENTER;
  	gridData8.verticalIndent = 5;
  	
  	// Each text field gets its own GridData, because SWT does not allow one GridData to be shared
  	// between controls.
  	GridData gridData7 = new GridData();
  	gridData7.horizontalAlignment = GridData.END;
  	gridData7.verticalAlignment = GridData.CENTER;
  	
  	GridData gridData6 = new GridData();
  	gridData6.horizontalAlignment = GridData.END;
  	gridData6.verticalAlignment = GridData.CENTER;

  	GridData gridData5 = new GridData();
  	gridData5.horizontalAlignment = GridData.END;
  	gridData5.verticalAlignment = GridData.CENTER;
 
  	GridData gridData4 = new GridData();
  	gridData4.horizontalAlignment = GridData.END;
  	gridData4.verticalAlignment = GridData.CENTER;
  
  	GridData gridData3 = new GridData();
  	gridData3.horizontalAlignment = GridData.END;
  	gridData3.verticalAlignment = GridData.CENTER;
  	
  	GridLayout gridLayout = new GridLayout();
  	gridLayout.numColumns = 2;
  	// Two equal columns, each label followed by its field, give one amount per row in creation
  	// order.
  	gridLayout.makeColumnsEqualWidth = true;
  	GridData gridData1 = new GridData();
  	gridData1.horizontalAlignment = GridData.CENTER;
  	gridData1.grabExcessHorizontalSpace = true;
  	gridData1.grabExcessVerticalSpace = true;
  	gridData1.verticalAlignment = GridData.FILL;
  	composite = new Composite(getRootPanel(), SWT.NONE);
  	composite.setLayoutData(gridData1);
  	composite.setLayout(gridLayout);
  	
  	label1 = new Label(composite,SWT.NONE);
  	label1.setText("Sub-Total");
  	text1 = new Text(composite, SWT.RIGHT);
  	text1.setEditable(false);
  	text1.setLayoutData(gridData3);
  	text1.setData("yrc:customType", "DisplayText");
  	label2 = new Label(composite,SWT.NONE);
  	label2.setText("Total_Charges");
  	text2 = new Text(composite, SWT.RIGHT);
  	text2.setEditable(false);
  	text2.setLayoutData(gridData4);
  	text2.setData("yrc:customType", "DisplayText");
  
  	label3 = new Label(composite,SWT.NONE);
  	label3.setText("Total_Tax");
  	text3 = new Text(composite, SWT.RIGHT);
  	text3.setEditable(false);
  	text3.setLayoutData(gridData5);
  	text3.setData("yrc:customType", "DisplayText");

  	label4 = new Label(composite,SWT.NONE);
  	label4.setText("Discount");
  	text4 = new Text(composite, SWT.RIGHT);
  	text4.setEditable(false);
  	text4.setLayoutData(gridData6);
  	text4.setData("yrc:customType", "DisplayText");

  	label5 = new Label(composite,SWT.NONE);
  	label5.setText("Grand_Total");
  	text5 = new Text(composite, SWT.RIGHT);
  	text5.setEditable(false);
  	text5.setLayoutData(gridData7);
  
  	button = new Button(composite, SWT.NONE);
  	button.setText("OK_Btn");
  	button.setLayoutData(gridData8);
  	button.addSelectionListener(new SelectionAdapter() {
  		public void widgetSelected(SelectionEvent e) {
  			// Closing the shell that holds the popup also disposes this composite.
  			getShell().close();
  			YRCPlatformUI.trace("widgetSelected()");
  			
  		}
  	});
  	// Tags text5 as display text like the other four fields; doing it after creating the button
  	// does not affect the layout.
  	text5.setData("yrc:customType", "DisplayText");
  }

	private Composite composite = null;
	private Label label1 = null;
	private Text text1 = null;
	private Label label2 = null;
	private Text text2 = null;
	private Shell thisInstance = null;
	private Label label3 = null;
	private Text text3 = null;
	private Label label4 = null;
	private Text text4 = null;
	private Label label5 = null;
	private Text text5 = null;
	private Button button = null;
}
