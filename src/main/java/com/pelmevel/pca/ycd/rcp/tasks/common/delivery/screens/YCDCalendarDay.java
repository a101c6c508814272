/*
 * Builds one day cell for the delivery appointment dialogue and routes user input on it back to
 * that dialogue. The root panel uses a two-column grid, with the date link alone on the first row
 * and an availability icon on the second. A press on the panel or icon, or focus on the link,
 * reaches handleSelection, which for selectable days focuses the link, passes this cell to the
 * dialogue's updateDaySelection and then repaints. Callers set the link text, an attached date
 * object, the selectable flag and which icon is shown.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

/**
 * One day cell of the delivery appointment dialog. A mouse press on the panel or icon, or focus on
 * the date link, goes through handleSelection.
 */
public class YCDCalendarDay extends Composite implements IYRCComposite{
	/**
	 * The cell's only child, stretched over the whole cell by the FillLayout set in initialize.
	 */
	Composite pnlRoot = null;
	private YCDCalendarDayBehavior myBehavior;
	public final static String FORM_ID =  "com.pelmevel.pca.ycd.rcp.tasks.screens.common.YCDCalendarDay";
	private Link lnkDate = null;
	/**
	 * Starts false, so a new cell only repaints on a press until setSelectable(true) is called.
	 */
	private boolean isSelectable = false;
	private YCDChangeDeliveryAppointmentDialogue parentComposite = null;
	/**
	 * Hidden at first; each handle method sets an image on it and shows it.
	 */
	private Label lblAvailability;
	
	public YCDCalendarDay(Composite parent, int style,Object inputObject) {
		super(parent, style);
		// inputObject must be a YCDChangeDeliveryAppointmentDialogue or this throws
		// ClassCastException. It is set before initialize because the listeners use it.
		parentComposite = (YCDChangeDeliveryAppointmentDialogue)inputObject;
		initialize();
	}
	
	public YCDCalendarDayBehavior getBehavior() {
		return myBehavior;
	}
	/**
	 * The zero FillLayout margins make pnlRoot cover the full 133 by 79 pixel cell.
	 */
	private void initialize(){
		FillLayout fillLayout = new FillLayout ();
		fillLayout.marginHeight= 0;
		fillLayout.marginWidth= 0;
	    createRootPanel();
	    this.setLayout(fillLayout);
	    this.setSize(new Point(133, 79));
	}	    						

	public String getFormId(){
		
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel(){
		
		GridData textGridData = new GridData();
		// Only the link's row grabs extra height, so the icon row is pushed to the bottom of the
		// cell.
		textGridData.grabExcessHorizontalSpace= false;
		textGridData.verticalAlignment=GridData.BEGINNING;
		textGridData.grabExcessVerticalSpace=true;
		// The link takes both columns of the first row, leaving the icon to the second row.
		textGridData.horizontalSpan=2;
		textGridData.horizontalAlignment=GridData.BEGINNING;
		GridLayout layout = new GridLayout();
		layout.marginWidth = 4;
		layout.verticalSpacing = 0;
		layout.horizontalSpacing = 0;
		layout.numColumns = 2;
		// A 4 pixel border on every side, with no gap between cells.
		layout.marginHeight = 4;
		GridData imageGridData = new GridData();
		// With END alignment and horizontal grab, the icon sits at the right end of the second
		// row.
		imageGridData.horizontalAlignment = GridData.END;
		imageGridData.grabExcessHorizontalSpace = true;
		imageGridData.verticalAlignment = GridData.CENTER;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(layout);
		pnlRoot.setData("name", "pnlRoot");

		lnkDate = new Link(getRootPanel(), SWT.LEFT);
		lnkDate.setLayoutData(textGridData);
		lnkDate.addFocusListener(new FocusAdapter(){

			// Any focus gain on the link runs selection, with no guard flag.
			public void focusGained(FocusEvent e) {
				handleSelection();
			}
			public void focusLost(FocusEvent e) {

			}
		});
		lnkDate.setData("yrc:customType", "CalendarDayText");


		lblAvailability = new Label(getRootPanel(), SWT.NONE);
		lblAvailability.setVisible(false);
		lblAvailability.setLayoutData(imageGridData);
		lblAvailability.addMouseListener(new MouseAdapter(){			
			public void mouseDown(MouseEvent e) {
				handleSelection();
			}		
		});
		
		pnlRoot.addMouseListener(new MouseListener(){			
					
			public void mouseDoubleClick(MouseEvent e) {
							
			}
			public void mouseDown(MouseEvent e) {
				handleSelection();
			}
			public void mouseUp(MouseEvent e) {
						
			}		
		});

	}
	private void handleSelection()
	{
		// Days not marked selectable only repaint.
		if(isSelectable)
		{
			setLinkFocus();
			parentComposite.updateDaySelection(this);
		}
		pnlRoot.redraw();	
	}
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public Label getLabelAvailability()
	{
		return lblAvailability;
	}

	public void setSelectable(boolean selectable) {
		isSelectable = selectable;
	}

	public String getHelpId() {
		return null;
	}
	
	public String getDate() {
		return lnkDate.getText();
	}
	
	public void setDate(String displayDate) {
		lnkDate.setText(displayDate);
	}

	/**
	 * Returns whatever setDateData last stored, or null if nothing was stored.
	 */
	public Object getDateData() {
		return lnkDate.getData();
	}
	
	public void setDateData(Object dateData) {
		// Uses the widget's unkeyed data slot, apart from the keyed "yrc:customType" entry.
		lnkDate.setData(dateData);
	}
	
	public Link getDateLink(){
		return lnkDate;
	}

	/**
	 * All three handle methods share one label, so the most recent call decides which icon shows.
	 */
	public void handleUnavailability(){
		lblAvailability.setImage(YRCPlatformUI.getImage("UnavailableIcon"));
		lblAvailability.setVisible(true);
	}

	public void handleCustomerPreference(){
		lblAvailability.setImage(YRCPlatformUI.getImage("PreferredIcon"));
		lblAvailability.setVisible(true);
	}

	public void handleAvailability(){
		lblAvailability.setImage(YRCPlatformUI.getImage("AvailableIcon"));
		lblAvailability.setVisible(true);
	}


	/**
	 * Only toggles visibility and keeps the image, so showIcon(true) shows the last icon set
	 * again.
	 */
	public void showIcon(boolean showIcon)
	{
		lblAvailability.setVisible(showIcon);
	}
	
	public void setLinkFocus()
	{
		lnkDate.setFocus();
	}
	
	
	public boolean isSelectable() {
		return isSelectable;
	}
}
