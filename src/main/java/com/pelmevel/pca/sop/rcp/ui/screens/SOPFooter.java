/*
 * Shows error, warning and information messages in a strip made of an icon label and a text label
 * inside a message panel that starts hidden. The constructor builds the widgets and collapses the
 * space by excluding the parent from its grid layout. It then reads SOPUIUtil.statusDisplayBottom
 * into the footer flag; when that flag is false, showMessage, show(int, String), reset and hide
 * return at once. show(int, String) resolves a message key through YRCPlatformUI and hands the
 * text to showMessage, which picks the icon and theme by type, reveals the panel and restores the
 * parent's space. reset only clears and hides the panel, while hide also collapses the space
 * again.
 */
package com.pelmevel.pca.sop.rcp.ui.screens;

import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class SOPFooter extends Composite implements IYRCComposite,SOPStatusWindow {

	SOPFooterBehavior mybehavior = null;

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.ui.screens.SOPFooter";

	//	variable declaration
	private Composite msgPanel = null;

	private Composite imagePanel = null;

	private Composite textPanel = null;

	private Label imageLabel = null;

	private Label textLabel = null;

	/**
	 * The control whose grid layout data hideFooter toggles; its own parent is the container that
	 * gets re-laid out.
	 */
	private Control parent;
	
	/**
	 * Holds true only until the last step of the constructor replaces it.
	 */
	private boolean footer = true;
	/**
	 * Creates the footer, hidden until a message is shown.
	 */
	public SOPFooter(Composite parent, int style) {
		super(parent, style);
		initialize();
		mybehavior = new SOPFooterBehavior(this,FORM_ID);
		// Must be assigned before hideFooter runs, since hideFooter dereferences it.
		this.parent = parent;
		hideFooter(true);
		// Read after the initial collapse, so the footer starts collapsed whatever this setting
		// returns.
		footer = SOPUIUtil.statusDisplayBottom();

	}
	/**
	 * Excludes the parent from (or includes it in) its grid layout and re-lays out its container.
	 */
	private void hideFooter(boolean hide) {
			Object data = parent.getLayoutData();
			GridData layoutData = null;
			// If the parent's layout data is not GridData, nothing is excluded, but its container
			// is still re-laid out.
			if(data instanceof GridData) {
				layoutData = (GridData)data;
				layoutData.exclude = hide;
			}
		// Passing true discards cached sizes, so the new exclude flag and any changed label text
		// are measured afresh.
		parent.getParent().layout(true);
		
	}
	/**
	 * This method initializes the message panel
	 */
	private void createMsgPanel() {
		GridLayout gridLayout = new GridLayout();
		// Column one holds the image panel and column two the text panel, in the order they are
		// created below.
		gridLayout.numColumns=2;
		gridLayout.horizontalSpacing=0;

		msgPanel = new Composite(this,SWT.NONE);
		msgPanel.setBackground(new Color(Display.getCurrent(), 236,233,216));
		msgPanel.setLayout(gridLayout);
		//create Image panel
		createImagePanel();
		//create text panel.
		createTextPanel();

		// Stays hidden until showMessage reveals it.
		msgPanel.setVisible(false);
	    	
	}
	/**
	 * This method initializes error Icon panel
	 */
	private void createImagePanel() {
		imagePanel = new Composite(msgPanel, SWT.NONE);
		imagePanel.setLayout(new GridLayout());

		imagePanel.setBackground(new Color(Display.getCurrent(), 236,233,216));
		imageLabel = new Label(imagePanel, SWT.BORDER);
		imageLabel.setText("");
		// Starts with the classpath error icon; changeIcon replaces it, and reset or hide clear
		// it.
		imageLabel.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/error.gif")));
		imageLabel.setBackground(new Color(Display.getCurrent(), 236,233,213));

	}
	/**
	 * This method initializes Text panel
	 */
	private void createTextPanel() {
		GridLayout textPanelLayout = new GridLayout();
		textPanelLayout.horizontalSpacing=0;
		textPanelLayout.marginWidth=0;
		
		GridData textLabelData = new GridData();
		textLabelData.horizontalAlignment=GridData.FILL;
		textLabelData.grabExcessHorizontalSpace=true;
		textLabelData.horizontalSpan=0;
		textLabelData.verticalAlignment=GridData.CENTER;
		
		GridData textPanelData = new GridData();
		textPanelData.horizontalAlignment=GridData.FILL;
		textPanelData.grabExcessHorizontalSpace=true;
		textPanelData.grabExcessVerticalSpace=false;
		textPanelData.verticalAlignment=GridData.CENTER;
		
		textPanel = new Composite(msgPanel, SWT.NONE);
		textPanel.setBackground(new Color(Display.getCurrent(), 236,233,216));
		textPanel.setLayout(textPanelLayout);
		textPanel.setLayoutData(textPanelData);
		
		textLabel = new Label(textPanel, SWT.NULL);
		textLabel.setText("");
		textLabel.setForeground(new Color(Display.getCurrent(), 0,0,0));
		textLabel.setBackground(new Color(Display.getCurrent(), 236,233,216));
		textLabel.setLayoutData(textLabelData);
	}

	private void initialize() {
		this.setLayout(new FillLayout());

		//		create message panel
		createMsgPanel();

		this.setSize(new Point(300,200));

	}

	public String getFormId() {
		return FORM_ID;
	}


	public Composite getRootPanel() {
		return null ;
	}


	public IYRCPanelHolder getPanelHolder() {
		return null;
	}


	public void show(){
		this.setVisible(true);
	}

	/**
	 * Types 1, 2 and 3 select the error, warning and information icon and theme; any other type
	 * keeps whatever icon and theme were set last. For example, showMessage(2, text) loads the
	 * WarningIcon image and the WarningColor colors and font before setting the text.
	 */
	public void showMessage(int type, String message){
		if(!footer)
			return;
		switch(type){
		case 1 : // error
			changeIcon("ErrorIcon");
			changeTheme("ErrorColor");
			break;
		case 2: // warning
			changeIcon("WarningIcon");
			changeTheme("WarningColor");
			break;
		case 3: // information
			changeIcon("InformationIcon");
			changeTheme("InformationColor");
			break;
		}
		textLabel.setText(message);
		msgPanel.setVisible(true);
		// Un-excludes the parent and re-lays out its container so the strip takes space again.
		hideFooter(false);
	}

	public void show(int type, String messageKey){
		if(!footer)
			return;
		String message = null;
		
		// A key that SOPUIUtil.isVoid rejects yields an empty message, but the panel is still
		// shown with the chosen icon.
		if(!SOPUIUtil.isVoid(messageKey)){
			message = YRCPlatformUI.getString(messageKey);
		}else{
			message = "";
		}
		showMessage(type,message);
	}

	/**
	 * Unlike hide, this leaves the parent's layout space in place, so the area stays reserved but
	 * blank.
	 */
	public void reset(){
		if(!footer)
			return;
		textLabel.setText("");
		imageLabel.setImage(null);
		msgPanel.setVisible(false);
		
	}

	public void hide(){
		if(!footer)
			return;
		textLabel.setText("");
		imageLabel.setImage(null);
		msgPanel.setVisible(false);
		hideFooter(true);
	}


	/**
	 * The one theme name selects foreground, background and font from YRCPlatformUI; only the text
	 * label is restyled, not the panels around it.
	 */
	private void changeTheme(String theme){
		textLabel.setForeground(YRCPlatformUI.getForeGroundColor(theme));
		textLabel.setBackground(YRCPlatformUI.getBackGroundColor(theme));
		textLabel.setFont(YRCPlatformUI.getFont(theme));
	}

	private void changeIcon(String theme){
		imageLabel.setImage(YRCPlatformUI.getImage(theme));
	}


	public void showError(String messageKey){
		show(1,messageKey);
	}


	public void showWarning(String messageKey){
		show(2,messageKey);
	}


	public void showInformation(String messageKey){
		show(3,messageKey);
	}
	
	/**
	 * Like the two methods below, this passes the argument straight to the label as text, with no
	 * key lookup, unlike showError.
	 */
	public void showErrorMessage(String messageKey){
		showMessage(1,messageKey);
	}
	
	public void showWarningMessage(String messageKey){
		showMessage(2,messageKey);
	}
	
	public void showInformationMessage(String messageKey){
		showMessage(3,messageKey);
	}


	public String getHelpId() {
		return null;
	}
}
