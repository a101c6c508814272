/*
 * Status footer composite that shows one message at a time as an icon beside a text label, and
 * collapses out of its parent's grid layout when it has nothing to show. The show,
 * showError/Warning/Information and show*Message entry points all end in showMessage. That method
 * picks an icon and a colour theme from the level, where 1 is error, 2 is warning and 3 is
 * information. It then sets the text and un-excludes the footer. reset only blanks the panel,
 * while hide also collapses the space. Every public operation does nothing when the footer flag,
 * read from SOPUIUtil.statusDisplayBottom at construction, is false.
 */
package com.pelmevel.pca.sop.rcp.ui.screens.views;

import com.pelmevel.pca.sop.rcp.ui.screens.SOPStatusWindow;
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

public class SOPFooter extends Composite implements IYRCComposite, SOPStatusWindow{
	
	
	SOPFooterBehavior mybehavior = null;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.ui.screens.SOPFooter";

	public String getHelpId() {
		return null;
	}

	private Composite msgPanel = null;
	private Composite imagePanel = null;
	private Composite textPanel = null;
	private Label imageLabel = null;
	private Label textLabel = null;
	/**
	 * The container whose GridData is toggled to collapse or restore the footer; it is the
	 * composite passed to the constructor.
	 */
	private Control parent;
	/**
	 * Starts true, so the constructor's initial collapse always runs. It is then overwritten from
	 * the display setting, and once false every public method returns immediately.
	 */
	private boolean footer=true;

	public SOPFooter(Composite parent, int style) {
		super(parent, style);
		initialize();

		mybehavior = new SOPFooterBehavior(this, FORM_ID);
		// The parent must be stored before hideFooter runs, because hideFooter reads this.parent.
		this.parent = parent;
		
		hideFooter(true);
		
		footer = SOPUIUtil.statusDisplayBottom();
	}
	
	/**
	 * A true argument sets exclude so the grid layout skips the parent and gives its space away,
	 * and false brings it back. If the parent's layout data is not GridData, nothing is excluded,
	 * but the grandparent is still laid out again.
	 */
	private void hideFooter(boolean visisbility)
	{
		Object obj = parent.getLayoutData();
		GridData gd = null;
		if(obj instanceof GridData)
		{
			gd = (GridData)obj;
			gd.exclude = visisbility;
		}
		parent.getParent().layout(true);
	}

	/**
	 * A two-column grid puts the image in column one and the text in column two with no gap. The
	 * panel stays hidden until a message arrives.
	 */
	private void createMsgPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.horizontalSpacing = 0;
		msgPanel = new Composite(this, SWT.NONE);
		msgPanel.setBackground(new Color(Display.getCurrent(), 236, 233, 216));
		msgPanel.setLayout(gridLayout);
		createImagePanel();
		createTextPanel();
		msgPanel.setVisible(false);
	}

	private void createImagePanel() {
		imagePanel = new Composite(msgPanel, SWT.NONE);
		imagePanel.setLayout(new GridLayout());
		imagePanel.setBackground(new Color(Display.getCurrent(), 236, 233, 216));
		imageLabel = new Label(imagePanel, SWT.BORDER);
		imageLabel.setText("");
		// The label starts with an error icon loaded from the classpath, but showMessage replaces
		// it for levels 1 to 3.
		imageLabel.setImage(new Image(Display.getCurrent(), this.getClass()
				.getResourceAsStream("/icons/error.gif")));
		imageLabel.setBackground(new Color(Display.getCurrent(), 236, 233, 213));
	}

	/**
	 * The text panel and its label both fill and take the spare width, so long messages use the
	 * full footer width and sit centred vertically.
	 */
	private void createTextPanel() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 0;
		GridData gridData1 = new GridData(); 
		gridData1.horizontalAlignment = GridData.FILL; 
		gridData1.grabExcessHorizontalSpace = true; 
		gridData1.horizontalSpan = 0;
		gridData1.verticalAlignment = GridData.CENTER;
		
		GridData gridData = new GridData(); 
		gridData.horizontalAlignment = GridData.FILL; 
		gridData.grabExcessHorizontalSpace = true; 
		gridData.grabExcessVerticalSpace = false; 
		gridData.verticalAlignment = GridData.CENTER;

		textPanel = new Composite(msgPanel, SWT.NONE);
		textPanel.setBackground(new Color(Display.getCurrent(), 236, 233, 216));
		textPanel.setLayout(gridLayout1);
		textPanel.setLayoutData(gridData);
		textLabel = new Label(textPanel, SWT.NONE);
		textLabel.setText("");
		textLabel.setForeground(new Color(Display.getCurrent(), 0, 0, 0));
		textLabel.setBackground(new Color(Display.getCurrent(), 236, 233, 216));
		textLabel.setLayoutData(gridData1);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// FillLayout makes the single message panel fill the whole footer.
		this.setLayout(new FillLayout());
		createMsgPanel();
		this.setSize(new Point(300, 200));
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public void show() {
		this.setVisible(true);
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.SOPStatusWindow#showMessage(int, java.lang.String)
	 */
	public void showMessage(int msgLevel, String msg) {
		if(!footer)
			return;
		// 1 = error, 2 = warning, 3 = information
		switch (msgLevel) {
		case 1:
			changeIcon("ErrorIcon");
			changeTheme("ErrorColor");
			break;
		case 2:
			changeIcon("WarningIcon");
			changeTheme("WarningColor");
			break;
		case 3:
			changeIcon("InformationIcon");
			changeTheme("InformationColor");
			break;
		default:
			break;
		}
		textLabel.setText(msg);
		msgPanel.setVisible(true);
		// Un-excluding the parent is what makes the footer take space again after hide or
		// construction.
		hideFooter(false);
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.SOPStatusWindow#show(int, java.lang.String)
	 */
	public void show(int opType, String msgKey) {
		if(!footer)
			return;
		// A void key yields an empty message rather than a lookup. For example, show(2, "") shows
		// the warning icon with blank text.
		String message = null;
		if (!SOPUIUtil.isVoid(msgKey)) {
			message = YRCPlatformUI.getString(msgKey);
		} else {
			message = "";
		}
		showMessage(opType, message);
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.SOPStatusWindow#reset()
	 */
	public void reset() {
		// Unlike hide, reset leaves the footer's layout space in place and only blanks and hides
		// the message panel.
		if(!footer)
			return;
		textLabel.setText("");
		imageLabel.setImage(null);
		msgPanel.setVisible(false);
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.SOPStatusWindow#hide()
	 */
	public void hide() {
		if(!footer)
			return;
		textLabel.setText("");
		imageLabel.setImage(null);
		msgPanel.setVisible(false);
		hideFooter(true);
	}

	/**
	 * The theme name is used as a key for the foreground colour, background colour and font from
	 * the platform UI.
	 */
	private void changeTheme(String themeName) {
		textLabel.setForeground(YRCPlatformUI.getForeGroundColor(themeName));
		textLabel.setBackground(YRCPlatformUI.getBackGroundColor(themeName));
		textLabel.setFont(YRCPlatformUI.getFont(themeName));
	}

	private void changeIcon(String iconName) {
		imageLabel.setImage(YRCPlatformUI.getImage(iconName));
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.SOPStatusWindow#showError(java.lang.String)
	 */
	public void showError(String msgKey) {
		show(1, msgKey);
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.SOPStatusWindow#showWarning(java.lang.String)
	 */
	public void showWarning(String msgKey) {
		show(2, msgKey);
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.SOPStatusWindow#showInformation(java.lang.String)
	 */
	public void showInformation(String msgKey) {
		show(3, msgKey);
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.SOPStatusWindow#showErrorMessage(java.lang.String)
	 */
	public void showErrorMessage(String msg) {
		// These variants pass the text straight through, whereas showError, showWarning and
		// showInformation treat their argument as a resource key.
		showMessage(1, msg);
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.SOPStatusWindow#showWarningMessage(java.lang.String)
	 */
	public void showWarningMessage(String msg) {
		showMessage(2, msg);
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.SOPStatusWindow#showInformationMessage(java.lang.String)
	 */
	public void showInformationMessage(String msg) {
		showMessage(3, msg);
	}

	public void showInformation(Image img, String msgKey) {
		imageLabel.setImage(img);
		showMessage(3, msgKey);
	}

	public void showErrorMessage(Image img, String msgKey) {
		imageLabel.setImage(img);
		showMessage(1, msgKey);
	}

}
