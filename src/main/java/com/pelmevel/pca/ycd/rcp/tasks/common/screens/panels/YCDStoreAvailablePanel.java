/*
 * Shows a bordered box that holds either an available view (a centred date label, with a checkbox
 * above it when mode is 0) or an unavailable view (a grey icon), and setAvailable switches between
 * them. Each constructor builds the widgets first, then attaches binding data to the labels, then
 * creates the behavior object, which binds the root panel. Checkbox selection and focus changes
 * become events, fetched from the behavior by name and passed to every registered change listener.
 * The setGreen, setYellow and setStandard methods recolour the widgets and store the theme name
 * under "yrc:customType".
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;

/**
 * Acts both as an SWT composite and as a source of change events for IYCDUIChangeListener objects.
 */
public 	class YCDStoreAvailablePanel extends Composite implements IYRCComposite, IYCDUIChangeSource{ 

	private Composite  pnlRoot =  null; 
	private YCDStoreAvailablePanelBehavior myBehavior;
	private boolean isAvailable = false;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDStoreAvailablePanel";
	 
	private Composite  pnlAvailable =  null; 
	private Composite  pnlUnavailable =  null; 
	private Button  chkAvailable =  null; 
	private Label  lblAvailableDate =  null; 
	private Label  lblUnavailable =  null; 
	private Composite   pnlAvailableButton =  null; 
	/**
	 * Raw list of listeners in the order they were added; duplicates are kept, so a listener added
	 * twice is notified twice.
	 */
	private ArrayList listeners = new ArrayList();
	private Element inputElem = null;
	/**
	 * When 0, the checkbox and its panel are created; for any other value chkAvailable and
	 * pnlAvailableButton stay null, so the checkbox accessors need mode 0.
	 */
	private int mode;

	public YCDStoreAvailablePanel(Composite parent,Object inputObject,int style,int mode) {
		super(parent, style);
		this.mode=mode;
		// initialize must run before setBindingForComponents, because it creates the labels that
		// receive the binding data.
		initialize();
		// Any non-Element input throws ClassCastException here; null is stored as is.
		inputElem = (Element)inputObject;
		setBindingForComponents();
		// The behavior is built after the binding data is attached, then it binds the root panel,
		// and only then is initPage called.
		myBehavior = new YCDStoreAvailablePanelBehavior(this, inputObject, FORM_ID);
		myBehavior.addAndBindNewControl(getRootPanel());
		myBehavior.initPage();
	}
	public YCDStoreAvailablePanel(Composite parent, ArrayList componentPromiseLines, String sLineId, String shipNode, int style,int mode) {
		super(parent, style);
		this.mode=mode;
		initialize();
		setBindingForComponents();
		// Unlike the first constructor, this one leaves inputElem null and does not call initPage.
		myBehavior = new YCDStoreAvailablePanelBehavior(this, FORM_ID, componentPromiseLines, sLineId, shipNode);
		myBehavior.addAndBindNewControl(getRootPanel());
	}
	public YCDStoreAvailablePanel(Composite parent, int style,int mode) {
		super(parent, style);
		this.mode=mode;
		initialize();
		setBindingForComponents();
		myBehavior = new YCDStoreAvailablePanelBehavior(this,FORM_ID );
		// Only this constructor picks a panel at once; myBehavior is already set, so
		// displayAvailablePanel takes its behavior branch.
		setAvailable(false);
	}
	
	public int getMode() {
		return mode;
	}
	
	private void initialize() {
		final GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		this.setLayout(gridLayout);
		createRootPanel();
	}
	
	private void setBindingForComponents() {
		YRCLabelBindingData lblBindingData = null;
		lblBindingData = new YRCLabelBindingData();
		// Only the date label gets a source binding; the unavailable label's binding below has
		// just a name and the dynamic flag.
		lblBindingData.setSourceBinding("PromiseLine:PromiseLine@LineId");
		lblBindingData.setDynamic(true);
		lblBindingData.setName("lblAvailableDate");
		lblAvailableDate.setData("YRCLabelBindingDefinition", lblBindingData);
		lblBindingData = new YRCLabelBindingData();
		lblBindingData.setDynamic(true);
		lblBindingData.setName("lblUnavailable");
		lblUnavailable.setData("YRCLabelBindingDefinition", lblBindingData);
	}
	
	public String getFormId() {
		return FORM_ID; 
	}

	public Composite getRootPanel() {
		return pnlRoot; 
	} 
	
	/**
	 * Returns the flag last passed to setAvailable (false until then), not the behavior's view
	 * given by isCurrentlyAvailable.
	 */
	public boolean getAvailable() {
		return isAvailable;
	}	
	
	public Element getInputElement() {
		return inputElem;
	}
	
	public void setAvailable(boolean available) {
		isAvailable = available;
		displayAvailablePanel(available);
	}
	
	/**
	 * Delegates to the behavior, so it can differ from getAvailable.
	 */
	public boolean isCurrentlyAvailable() {
		return myBehavior.isCurrentlyAvailable();
	}
	
	public boolean getSelected() {
		// Needs mode 0, since the checkbox exists only then.
		return chkAvailable.getSelection();
	}
	
	public void setSelected(boolean selected) {
		chkAvailable.setSelection(selected);
	}
	public void setSelectEnabled(boolean selected) {
		chkAvailable.setEnabled(selected);
	}	
	
	/**
	 * This method initializes pnlRoot	
	 *
	 */
	private void createRootPanel() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 3;
		gridLayout.marginHeight = 3;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData1);
		pnlRoot.setData("name", "pnlRoot");
		// The unavailable panel is created first, so in the one-column grid it sits above the
		// available panel.
		createPnlUnavailable();
		createPnlAvailable();
		YCDScreenPanelUtils.addPanelBorder(pnlRoot);
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is provided.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}

	private void displayAvailablePanel(boolean display) {
		 
		// Each toggle asks the behavior to add and bind the root panel again before it changes
		// visibility.
		if (!YRCPlatformUI.isVoid(myBehavior))
			myBehavior.addAndBindNewControl(getRootPanel()); 
		if (!YRCPlatformUI.isVoid(myBehavior)) {
			// The two panels always get opposite states: setAvailable(true) shows pnlAvailable and
			// hides pnlUnavailable.
			myBehavior.hideOrShowControl(pnlAvailable, display);
			myBehavior.hideOrShowControl(pnlUnavailable, !display);
		}
		else {
			// excludeField takes the inverse flag: for display true, pnlAvailable gets false
			// (kept) and pnlUnavailable gets true (excluded).
			YCDUIUtils.excludeField(pnlAvailable, !display);
			YCDUIUtils.excludeField(pnlUnavailable, display);
		}
		// Relayout of all descendants so the grid reclaims the space of the hidden panel.
		this.layout(true, true);
	}
	
	/**
	 * This method initializes pnlAvailable	
	 *
	 */
	private void createPnlAvailable() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.verticalSpacing = 1;
		gridLayout.horizontalSpacing = 0;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlAvailable = new Composite(getRootPanel(), SWT.NONE);
		pnlAvailable.setLayoutData(gridData);
		// Created before the label, so in mode 0 the checkbox panel is the first row and the date
		// label sits below it.
		if(0==mode)
		createPnlAvailableButton();
		pnlAvailable.setLayout(gridLayout);
		pnlAvailable.setData("name", "pnlAvailable");
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		lblAvailableDate = new Label(pnlAvailable, SWT.CENTER);
		lblAvailableDate.setText("Available Date");
		lblAvailableDate.setLayoutData(gridData1);
		lblAvailableDate.setData("name", "lblAvailableDate");
	}

	/**
	 * This method initializes pnlUnavailable	
	 *
	 */
	private void createPnlUnavailable() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlUnavailable = new Composite(getRootPanel(), SWT.NONE);
		pnlUnavailable.setLayout(gridLayout);
		pnlUnavailable.setLayoutData(gridData);
		pnlUnavailable.setData("name", "pnlUnavailable");
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData2.grabExcessVerticalSpace = true;
		lblUnavailable = new Label(pnlUnavailable, SWT.NONE);
		// The unavailable view shows only an image fetched by key; it sets no text.
		lblUnavailable.setImage(YRCPlatformUI.getImage("GreyUnavailableIcon"));
		lblUnavailable.setLayoutData(gridData2);
	}

	/**
	 * This method initializes pnlAvailableButton	
	 *
	 */
	private void createPnlAvailableButton() {
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData2.grabExcessVerticalSpace = true;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		pnlAvailableButton = new Composite(pnlAvailable, SWT.NONE);
		pnlAvailableButton.setLayout(gridLayout);
		pnlAvailableButton.setLayoutData(gridData2);
		pnlAvailableButton.setData("name", "pnlAvailableButton");
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData1.grabExcessHorizontalSpace = false;
		chkAvailable = new Button(pnlAvailableButton, SWT.LEFT | SWT.CHECK);
		chkAvailable.setLayoutData(gridData1);
		chkAvailable.setData("name", "chkAvailable");
		chkAvailable.setData("yrc:customType", "TaskWhiteComposite");
		chkAvailable.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				chkAvailable.getSelection();
				// Each click raises the behavior's "Selection" event to the listeners.
				raiseEvent(myBehavior.getEvent("Selection"));
			}
		});
		chkAvailable.addFocusListener(new FocusListener(){	

			// Focus changes are passed on as the behavior's "focusGained" and "focusLost" events.
			public void focusGained(FocusEvent e) {
				raiseEvent(myBehavior.getEvent("focusGained"));
			} 
			public void focusLost(FocusEvent e) {
				raiseEvent(myBehavior.getEvent("focusLost"));
			}

		});		
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("chkAvailable");
		chkAvailable.setData("YRCButtonBindingDefination", buttonBindingData);
	}

	public void addChangeListener(IYCDUIChangeListener listener) {
		listeners.add(listener);
	}
	
	/**
	 * Builds one YCDUIChangeEvent around obj and hands the same instance to each listener in the
	 * order they were added; adding or removing a listener from within actionPerformed makes the
	 * iterator throw ConcurrentModificationException.
	 */
	public void raiseEvent(Object obj) {
		Iterator it = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		while(it.hasNext()) {
			((IYCDUIChangeListener)it.next()).actionPerformed(event);
		}
	}
	
	/**
	 * Removes only the first match when a listener was added more than once.
	 */
	public void removeChangeListener(IYCDUIChangeListener listener) {
		listeners.remove(listener);
	}
	/**
	 * True applies the "TaskComposite" theme; false reuses the theme name stored on pnlAvailable.
	 */
	public void setBorder(boolean display) {
		String theme;
		if(display)
			theme="TaskComposite";
		else
			theme=(String)pnlAvailable.getData("yrc:customType");
		pnlRoot.setBackground(YRCPlatformUI.getBackGroundColor(theme));
		// The theme name is also recorded on the root panel, so a later theme lookup sees the same
		// value.
		pnlRoot.setData("yrc:customType",theme); 
	}		
	/**
	 * Applies the "GreenBackground" colours and font to the root, available panel and date label,
	 * and in mode 0 also to the checkbox and its panel; the unavailable panel is left unchanged.
	 */
	public void setGreen(){
		Color greenBackgrnd = YRCPlatformUI.getBackGroundColor("GreenBackground");
		Color greenForegrnd = YRCPlatformUI.getForeGroundColor("GreenBackground");
		Font fontBackgrnd = YRCPlatformUI.getFont("GreenBackground");
		pnlAvailable.setBackground(greenBackgrnd);
		lblAvailableDate.setBackground(greenBackgrnd);
		lblAvailableDate.setForeground(greenForegrnd);
		lblAvailableDate.setFont(fontBackgrnd);		
		// Guarded because the checkbox widgets exist only in mode 0.
		if(0==mode){
			pnlAvailableButton.setBackground(greenBackgrnd);
			pnlAvailableButton.setData("yrc:customType", "GreenBackground");
			chkAvailable.setBackground(greenBackgrnd);
			chkAvailable.setForeground(greenForegrnd);
			chkAvailable.setFont(fontBackgrnd);
			chkAvailable.setData("yrc:customType", "GreenBackground");	
		}
		pnlRoot.setBackground(greenBackgrnd);
		pnlRoot.setData("yrc:customType", "GreenBackground");	
		pnlAvailable.setData("yrc:customType", "GreenBackground");	
		lblAvailableDate.setData("yrc:customType", "GreenBackground");	
	}
	
	
	/**
	 * Same steps as setGreen but with the "YellowBackground" theme key.
	 */
	public void setYellow(){
		Color yellowBackgrnd = YRCPlatformUI.getBackGroundColor("YellowBackground");
		Color yellowForegrnd = YRCPlatformUI.getForeGroundColor("YellowBackground");
		Font fontBackgrnd = YRCPlatformUI.getFont("YellowBackground");
		pnlAvailable.setBackground(yellowBackgrnd);
		lblAvailableDate.setBackground(yellowBackgrnd);
		lblAvailableDate.setForeground(yellowForegrnd);
		lblAvailableDate.setFont(fontBackgrnd);
		if(0==mode){
			pnlAvailableButton.setBackground(yellowBackgrnd);
			pnlAvailableButton.setData("yrc:customType", "YellowBackground");
			chkAvailable.setBackground(yellowBackgrnd);
			chkAvailable.setForeground(yellowForegrnd);
			chkAvailable.setFont(fontBackgrnd);
			chkAvailable.setData("yrc:customType", "YellowBackground");
		}
		pnlRoot.setBackground(yellowBackgrnd);
		pnlRoot.setData("yrc:customType", "YellowBackground");
		pnlAvailable.setData("yrc:customType", "YellowBackground");
		lblAvailableDate.setData("yrc:customType", "YellowBackground");
	} 
	
	/**
	 * Resets to the default look: composites take the "Composite" colour and the label and
	 * checkbox take the "Label" colours and font.
	 */
	public void setStandard(){
		Color compositeBackgroundColor = YRCPlatformUI.getBackGroundColor("Composite");
		Color labelBackgroundColor = YRCPlatformUI.getBackGroundColor("Label");
		Color labelForeGroundColor = YRCPlatformUI.getForeGroundColor("Label");
		Font labelFont = YRCPlatformUI.getFont("Label");
		pnlAvailable.setBackground(compositeBackgroundColor); 
		lblAvailableDate.setBackground(labelBackgroundColor);
		lblAvailableDate.setForeground(labelForeGroundColor);
		lblAvailableDate.setFont(labelFont);
		if(0==mode){
			pnlAvailableButton.setBackground(compositeBackgroundColor);
			pnlAvailableButton.setData("yrc:customType", "Composite");
			chkAvailable.setBackground(labelBackgroundColor);
			chkAvailable.setForeground(labelForeGroundColor);
			chkAvailable.setFont(labelFont);
			// The checkbox is tagged "CheckBox" rather than "Label", although it takes the label
			// colours.
			chkAvailable.setData("yrc:customType", "CheckBox");	
		}
		pnlRoot.setBackground(compositeBackgroundColor);
		pnlRoot.setData("yrc:customType", "Composite");
		pnlAvailable.setData("yrc:customType", "Composite");	
		lblAvailableDate.setData("yrc:customType", "Label");	
	}
	/**
	 * Returns the behavior created in the constructor; it is never replaced afterwards.
	 */
	public YCDStoreAvailablePanelBehavior getBehavior(){
		return myBehavior;
	}
   }
