/*
 * SWT popup for entering an open box ID, with one mandatory text field bound to Tag/@TagAttr and
 * Apply and Cancel buttons. Apply, Enter and Tab in the field fire the apply action; the field's
 * listeners fire it only for non-empty text that differs from the last value sent. The behavior
 * created in the constructor does the API work through callAPI. setOpenboxElement stores the
 * chosen element and closes the shell, so the opener reads it afterwards with getOpenBoxElement;
 * Cancel closes the shell without setting it.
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
	
	/**
	 * Passed to the behavior and returned by getFormId.
	 */
	public final static String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOpenBoxPopup";

	private Composite pnlUpper = null;

	private Composite pnlBottom = null;

	private Label lblObi = null;

	private Text txtObi = null;

	private Button btnOk = null;

	private Button btnCancel = null;
	/**
	 * Null until setOpenboxElement runs; stays null if the popup is cancelled.
	 */
	private Element obiElem;
	private Composite pnlFiller = null;
	/**
	 * Last text that fired the apply action from the field; starting as "" lets the first
	 * non-empty entry fire. Shared by the Enter and Tab listeners, so the same text fires only
	 * once across both.
	 */
	protected String tagValue="";
	
	/**
	 * Widgets must exist before setBindingForComponents attaches binding data to them. The
	 * behavior is created after the bindings, and focus moves last, once the panel is fully built.
	 */
	public YCDOpenBoxPopup(Composite parent, int style, List openBoxList, String aEnterpriseCode) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new YCDOpenBoxPopupBehavior(this,FORM_ID, openBoxList, aEnterpriseCode);
		YCDUIUtils.setFocusOnFirstEditableField(pnlRoot);
	}
	
	/**
	 * The root panel is built before this composite gets its own layout; the popup size is fixed
	 * at 300 by 200.
	 */
	private void initialize() {
		createRootPanel();
		setLayout(new GridLayout());
		setData("yrc:customType","TaskComposite");
		setData("name","this");		
		setSize(new Point(300, 200));
	}
	private void setBindingForComponents(){
		YRCTextBindingData tbd;
		YRCButtonBindingData bbd;
		
		tbd = new YRCTextBindingData();
		tbd.setTargetBinding("Tag:Tag/@TagAttr");
		tbd.setName("txtObi");
		tbd.setMandatory(true);
		txtObi.setData("YRCTextBindingDefination", tbd);
		
		bbd = new YRCButtonBindingData();
		bbd.setName("buttonOK");
		bbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOpenBoxPopupApplyAction");
		bbd.setActionHandlerEnabled(true);
		btnOk.setData("YRCButtonBindingDefination", bbd);

		bbd = new YRCButtonBindingData();
		bbd.setName("buttonCancel");
		bbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOpenBoxPopupCloseAction");
		btnCancel.setData("YRCButtonBindingDefination", bbd);
		
	}
	public String getFormId() {
		return FORM_ID;

	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {

		// The root grid has two columns: the upper panel spans both, then the filler and the
		// bottom panel share the second row. Changing the creation order below moves panels
		// between cells.
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.horizontalAlignment = GridData.FILL;

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData4);
		pnlRoot.setData("name", "pnlRoot");

		createPnlUpper();
		createPnlFiller();
		createpnlBottom();
	}	

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes pnlUpper
	 * 
	 */
	private void createPnlUpper() {
		// Label and text sit side by side in a two-column grid; both grab extra width and the text
		// fills it.
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		GridData gridData = new GridData();

		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalSpan = 2;
		gridData.verticalAlignment = GridData.FILL;

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;

		pnlUpper = new Composite(getRootPanel(), SWT.NONE);
		pnlUpper.setLayout(gridLayout1);
		pnlUpper.setLayoutData(gridData);
		pnlUpper.setData("name", "pnlUpper");

		lblObi = new Label(pnlUpper, SWT.WRAP);
		lblObi.setText("Open_Box_ID");
		lblObi.setLayoutData(gridData1);
		lblObi.setData("name", "lblObi");

		txtObi = new Text(pnlUpper, SWT.BORDER);
		txtObi.setLayoutData(gridData2);		
		// Enter fires apply only for new non-empty text. Example: typing "123" and pressing Enter
		// fires and sets tagValue to "123"; Enter again does nothing; changing to "124" fires
		// again.
		txtObi.addSelectionListener(new SelectionAdapter(){
			public void widgetDefaultSelected(SelectionEvent e) {

				if(!YRCPlatformUI.isVoid(txtObi.getText()))
				{
					if(!(YRCPlatformUI.equals(tagValue, txtObi.getText())) ){
						tagValue= txtObi.getText();
					YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOpenBoxPopupApplyAction");
					}
				} 
		         }
		} );
		// Tab follows the same rule as Enter, and other traversal keys are ignored. The traversal
		// itself is not cancelled, so focus still moves.
		txtObi.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				if(!YRCPlatformUI.isVoid(txtObi.getText()))
				{
					switch (e.keyCode) {
					case SWT.TAB:
					{
						if(!(YRCPlatformUI.equals(tagValue, txtObi.getText())) ){
						tagValue= txtObi.getText();
					YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOpenBoxPopupApplyAction");
						}	
					}
					break;

					}
				} 
			}
		});
		txtObi.setData("name", "txtObi");

	}

	/**
	 * This method initializes pnlBottom
	 * 
	 */
	private void createpnlBottom() {
		// In the bottom panel OK has a fixed height of 25 and does not grab width, while Cancel
		// fills the rest of the row.
		GridData gridData6 = new GridData();
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		gridData6.horizontalAlignment = GridData.FILL;
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.heightHint = 25;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		gridData3.heightHint = SWT.DEFAULT;
		gridData3.widthHint = SWT.DEFAULT;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.marginHeight = 5;

		pnlBottom = new Composite(getRootPanel(), SWT.NONE);
		pnlBottom.setLayout(gridLayout2);
		pnlBottom.setLayoutData(gridData3);
		pnlBottom.setData("name", "pnlBottom");
		btnOk = new Button(pnlBottom, SWT.NONE);
		btnOk.setText("Apply_Btn");
		btnOk.setLayoutData(gridData5);
		btnOk.setData("name", "btnOk");

		btnCancel = new Button(pnlBottom, SWT.NONE);
		btnCancel.setText("Btn_Cancel");
		btnCancel.setLayoutData(gridData6);
		btnCancel.setData("name", "btnCancel");
		// Closes the shell directly, leaving the open box element as it was.
		btnCancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				getShell().close();
			}
		});
	}

	/**
	 * Method calls API
	 */
	public void callAPI() {
		// Delegates to the behavior created in the constructor.
		myBehavior.callAPI();
	}

	/**
	 * Method stores the open box element and closes the popup
	 * @param childElement
	 */
	void setOpenboxElement(Element childElement) {
		// The element is stored before the shell closes so that getOpenBoxElement returns it once
		// the popup is gone.
		obiElem = childElement;
		getShell().close();
	}

	private void createPnlFiller() {
		// The filler takes the first column of the root's second row, which pushes the button
		// panel into the second column.
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		pnlFiller = new Composite(getRootPanel(), SWT.NONE);
		pnlFiller.setLayout(new GridLayout());
		pnlFiller.setLayoutData(gridData7);
		pnlFiller.setData("name", "pnlFiller");
	}

	void setFocusToCtrl(String value){
		// Returns quietly once the popup is disposed. "openbox" focuses the field and selects its
		// text for retyping; any other value focuses Cancel.
		if(isDisposed())
			return;
		if(YRCPlatformUI.equals(value, "openbox")){
			txtObi.setFocus();
			txtObi.selectAll();
		}
		else{
			btnCancel.setFocus();
		}
	}

	public Element getOpenBoxElement(){
		return obiElem;
	}
	
	public YCDOpenBoxPopupBehavior getBehavior(){
		return myBehavior;
	}
	
}
