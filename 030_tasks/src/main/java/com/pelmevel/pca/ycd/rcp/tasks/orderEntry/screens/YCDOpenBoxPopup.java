/*
 * Builds a small form that asks for an open box ID, binds its text field to the Tag/@TagAttr
 * target model, and hands the lookup work to YCDOpenBoxPopupBehavior. The constructor must first
 * lay out the widgets, then attach binding data to them, and only then create the behavior that
 * reads those bindings. Enter or Tab in the field fires the apply action, and callAPI forwards to
 * the behavior. When a lookup succeeds, the behavior calls setOpenboxElement, which stores the
 * returned Tag element and closes the shell; the caller then reads it through getOpenBoxElement.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDOpenBoxPopup extends Composite implements IYRCComposite {
	private Composite pnlRoot = null; 
	private YCDOpenBoxPopupBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOpenBoxPopup";

	private Composite pnlUpper = null;  
	private Composite pnlBottom = null;  
	private Label lblObi = null;
	private Text txtObi = null;
	private Button btnOk = null;
	private Button btnCancel = null;
	
	// OBI = OpenBoxID
	private Element obiElem; 
	private Composite pnlFiller = null;
	
	// Adding this to avoid duplicate Event firing
	protected String tagValue = "";
	
	/**
	 * Creates the open box popup.
	 */
	public YCDOpenBoxPopup(Composite parent, int style, List openBoxList,String enterpriseCode) {
		super(parent, style);
		initialize();
		// Runs after initialize because it attaches binding data to txtObi, btnOk and btnCancel,
		// which stay null until the panels are created.
		this.setBindingForComponents();
		
		// The behavior constructor has to be called at the end
		this.myBehavior =new YCDOpenBoxPopupBehavior(this,getFormId(),openBoxList,enterpriseCode);
		YCDUIUtils.setFocusOnFirstEditableField(pnlRoot);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.createRootPanel();
		this.setLayout(new GridLayout());
		this.setData("yrc:customType", "TaskComposite");
		this.setData("name", "this");
		this.setSize(new Point(300, 200));
	}

	private void setBindingForComponents() {
		YRCTextBindingData tbd = new YRCTextBindingData();
		// The behavior reads this value back with getTargetModel("Tag") and the TagAttr attribute,
		// so this path and the one in YCDOpenBoxPopupBehavior must stay in step.
		tbd.setTargetBinding("Tag:Tag/@TagAttr");   
		tbd.setName("txtObi");
		tbd.setMandatory(true);
		txtObi.setData("YRCTextBindingDefination", tbd);

		YRCButtonBindingData bbd = new YRCButtonBindingData();
		bbd.setName("buttonOK");
		// OK fires the same apply action that Enter and Tab fire from the text field, but without
		// the tagValue check that those field listeners apply.
		bbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOpenBoxPopupApplyAction");  
		bbd.setActionHandlerEnabled(true);
		btnOk.setData("YRCButtonBindingDefination", bbd);

		bbd = new YRCButtonBindingData();
		bbd.setName("buttonCancel");
		bbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOpenBoxPopupCloseAction");  
		// Cancel carries a close action id, and the selection listener added in createpnlBottom
		// also closes the shell directly.
		btnCancel.setData("YRCButtonBindingDefination", bbd);
		
	}

	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return YCDOpenBoxPopup.FORM_ID;
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return this.pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		// With two columns, pnlUpper spans both, so pnlFiller and pnlBottom, created after it,
		// share the second row. Because pnlFiller grabs the extra width and pnlBottom does not,
		// the buttons sit at the right edge; changing the creation order below moves panels
		// between cells.
		gridLayout.numColumns = 2;
		this.pnlRoot = new Composite(this, SWT.NONE);
		this.pnlRoot.setLayout(gridLayout);
		this.pnlRoot.setLayoutData(gridData4);
		this.pnlRoot.setData("name", "pnlRoot");
		this.createPnlUpper();
		this.createPnlFiller();
		this.createpnlBottom();
		
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes pnlUpper	
	 *
	 */
	private void createPnlUpper() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalSpan = 2;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		// Equal column widths give the label and the text box roughly half of the panel width
		// each.
		gridLayout1.makeColumnsEqualWidth = true;
		this.pnlUpper = new Composite(this.getRootPanel(), SWT.NONE);
		this.pnlUpper.setLayout(gridLayout1);
		this.pnlUpper.setLayoutData(gridData);
		this.pnlUpper.setData("name", "pnlUpper");
		this.lblObi = new Label(this.pnlUpper, SWT.NONE);
		this.lblObi.setText("Open_Box_ID");  
		this.lblObi.setLayoutData(gridData1);
		this.lblObi.setData("name", "lblObi");
		this.txtObi = new Text(this.pnlUpper, SWT.BORDER);
		this.txtObi.setLayoutData(gridData2);
		this.txtObi.addSelectionListener(new SelectionAdapter() {
			// Enter in the field fires the apply action only for a non-empty value that differs
			// from the last one fired. tagValue remembers that value, so a Tab after Enter on the
			// same text does not fire a second time.
			public void widgetDefaultSelected(SelectionEvent e) {
				if(!YRCPlatformUI.isVoid(txtObi.getText())){
					if(!YRCPlatformUI.equals(tagValue, txtObi.getText())){
						tagValue = txtObi.getText();
						YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOpenBoxPopupApplyAction");
					}
				}
			}
		});
		this.txtObi.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				if(!YRCPlatformUI.isVoid(txtObi.getText())){
					// Only the Tab key is acted on; other traversal keys are ignored, and the
					// traversal itself still proceeds because e.doit is left unchanged.
					switch (e.keyCode) {
					case SWT.TAB:
						if(!YRCPlatformUI.equals(tagValue, txtObi.getText())){
							tagValue = txtObi.getText();
							YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOpenBoxPopupApplyAction");
						}
						break;
					}
				}
			}
		});
		
		this.txtObi.setData("name", "txtObi");
		}

	/**
	 * This method initializes pnlBottom	
	 *
	 */
	private void createpnlBottom() {
		GridData gridData6 = new GridData();
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		gridData6.horizontalAlignment = GridData.FILL;
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.horizontalAlignment = GridData.FILL;
		// Both buttons share this layout data, which gives them the same fixed height of 25
		// pixels.
		gridData5.heightHint = 25;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// A hint of -1 equals SWT.DEFAULT, so the panel's size is computed from its contents.
		gridData3.heightHint = -1;
		gridData3.widthHint = -1;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.marginHeight = 5;
		this.pnlBottom = new Composite(this.getRootPanel(), SWT.NONE);
		this.pnlBottom.setLayout(gridLayout2);
		this.pnlBottom.setLayoutData(gridData3);
		this.pnlBottom.setData("name", "pnlBottom");
		// The buttons fill the two columns of pnlBottom from left to right, Apply first and then
		// Cancel.
		this.btnOk = new Button(this.pnlBottom, SWT.NONE);
		this.btnOk.setText("Apply_Btn");
		this.btnOk.setLayoutData(gridData5);
		this.btnOk.setData("name", "btnOk");
		this.btnCancel = new Button(this.pnlBottom, SWT.NONE);
		this.btnCancel.setText("Btn_Cancel");
		this.btnCancel.setLayoutData(gridData5);
		this.btnCancel.setData("name", "btnCancel");
		this.btnCancel.addSelectionListener(new SelectionAdapter() {

			/* (non-Javadoc)
			 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 */
			public void widgetSelected(SelectionEvent e) {
				// Closing here bypasses the behavior entirely, so obiElem keeps whatever it held,
				// which is null for a fresh popup.
				YCDOpenBoxPopup.this.getShell().close();
			}
			
		});
	}
	

	public void callAPI() {
		// Forwards to the behavior, which validates the value and runs the getTagListForOrdering
		// lookup; myBehavior is assigned only at the end of the constructor.
		this.myBehavior.callAPI();
		
	}

	/**
	 * Package-private, so the behavior in this package can hand in the looked-up Tag element.
	 * Storing it before closing the shell means the caller can read it as soon as the popup goes
	 * away.
	 */
	void setOpenboxElement(Element childElement) {
		this.obiElem = childElement;
		this.getShell().close();
	}

	/**
	 * This method initializes pnlFiller	
	 *
	 */
	private void createPnlFiller() {
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		this.pnlFiller = new Composite(this.getRootPanel(), SWT.NONE);
		this.pnlFiller.setLayout(new GridLayout());
		this.pnlFiller.setLayoutData(gridData7);
		this.pnlFiller.setData("name","pnlFiller");
	
	}

	void setFocusToCtrl(String fieldName) {
		// Returns early because the behavior may call this after the shell has closed, and
		// touching a disposed SWT widget throws.
		if(isDisposed()){
		return;
		}if(YRCPlatformUI.equals(fieldName,"openbox")){
			this.txtObi.setFocus();
			this.txtObi.selectAll();
		}else{
			this.btnCancel.setFocus(); //in case cancel button needd to
			// be disabled and the focus should go to something else
		}
	}

	/**
	 * Returns null until a lookup has succeeded.
	 */
	public Element getOpenBoxElement() {
		return obiElem;
	}

public YCDOpenBoxPopupBehavior getBehavior(){
return myBehavior;
}

}
