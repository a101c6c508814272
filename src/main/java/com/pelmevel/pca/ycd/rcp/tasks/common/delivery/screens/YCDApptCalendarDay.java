/*
 * An SWT composite that draws one day cell of an appointment calendar: a date link on the top row,
 * with a text label and an availability icon label beneath it. Mouse-down on the root panel or
 * either label, and focus arriving on the link, all lead to handleSelection. That method reports
 * the cell to the owning page composite only when the cell is marked selectable. The isDaySelected
 * flag stops the focus event caused by handleSelection's own setLinkFocus call from running a
 * second selection. The icon methods swap which image the icon label shows.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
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

public class YCDApptCalendarDay extends Composite implements IYRCComposite, IYRCNotExtensible{
	Composite pnlRoot = null;
	public final static String FORM_ID =  "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDApptCalendarDay";
	private Link lnkDate = null;
	private boolean isSelectable = false;
	private YCDAppointmentPageComposite parentComposite = null;
	private Label lblImage,lblDisplayText;
	private boolean isDaySelected = false;
	private YCDApptCalendarDayBehavior myBehavior;
	/**
	 * The input object is cast to the owning page composite, so any other type throws
	 * ClassCastException. Widgets are built before the behavior is created, so the behavior sees a
	 * fully populated composite.
	 */
	public YCDApptCalendarDay(Composite parent, int style,Object inputObject) {
		super(parent, style);
		parentComposite = (YCDAppointmentPageComposite)inputObject;
		initialize();
		myBehavior = new YCDApptCalendarDayBehavior(this, getFormId());
	}

	private void initialize(){
		FillLayout fillLayout = new FillLayout ();
		fillLayout.marginHeight= 0;
		fillLayout.marginWidth= 0;
		createRootPanel();
		this.setLayout(fillLayout);
		// The initial size is fixed at 133 by 79 pixels, and the fill layout stretches pnlRoot to
		// cover the whole cell.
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
		textGridData.grabExcessHorizontalSpace=true;
		textGridData.verticalAlignment=GridData.CENTER;
		textGridData.horizontalAlignment=GridData.BEGINNING;

		GridData linkGridData = new GridData();
		linkGridData.grabExcessHorizontalSpace= false;
		linkGridData.verticalAlignment=GridData.BEGINNING;
		linkGridData.grabExcessVerticalSpace=true;
		// With two columns, a span of 2 keeps the link alone on the first row. The text and icon
		// labels then share the second row, and END alignment pushes the icon to the right edge.
		linkGridData.horizontalSpan=2;
		linkGridData.horizontalAlignment=GridData.BEGINNING;
		GridLayout layout = new GridLayout();
		layout.marginWidth = 4;
		layout.verticalSpacing = 0;
		layout.horizontalSpacing = 0;
		layout.numColumns = 2;
		layout.marginHeight = 4;
		GridData imageGridData = new GridData();
		imageGridData.horizontalAlignment = GridData.END;
		imageGridData.grabExcessHorizontalSpace = true;
		imageGridData.verticalAlignment = GridData.CENTER;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(layout);
		pnlRoot.setData("name", "pnlRoot");

		lnkDate = new Link(getRootPanel(), SWT.LEFT);
		lnkDate.setLayoutData(linkGridData);
		lnkDate.addFocusListener(new FocusAdapter(){

			// Focus gained through handleSelection's setLinkFocus finds isDaySelected already true
			// and is skipped. Focus from elsewhere, such as tabbing, selects the day. The flag is
			// cleared afterwards either way.
			public void focusGained(FocusEvent e) {
				if(!isDaySelected)
				{
					handleSelection();
				}
				isDaySelected = false;
			}
			public void focusLost(FocusEvent e) {

			}
		});
		lnkDate.setData("yrc:customType", "CalendarDayText");
		lnkDate.setData("name", "lnkDate");


		lblDisplayText = new Label(getRootPanel(), SWT.NONE);
		lblDisplayText.setLayoutData(textGridData);
		lblDisplayText.setVisible(true);
		
		lblDisplayText.addMouseListener(new MouseAdapter(){			
			public void mouseDown(MouseEvent e) {
				handleSelection();
			}		
		});
		lblDisplayText.setData("name", "lblDisplayText");

		lblImage = new Label(getRootPanel(), SWT.NONE);
		lblImage.setVisible(false);
		lblImage.setLayoutData(imageGridData);
		lblImage.addMouseListener(new MouseAdapter(){			
			public void mouseDown(MouseEvent e) {
				handleSelection();
			}		
		});
		lblImage.setData("name", "lblImage");
		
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
	/**
	 * The flag is set before setLinkFocus so that the focus handler sees it. Non-selectable cells
	 * still set the flag and redraw, but are never reported to the parent, which is told the date
	 * change comes from the calendar.
	 */
	private void handleSelection()
	{
		isDaySelected = true;
		if(isSelectable)
		{
			setLinkFocus();			
			parentComposite.getBehavior().setIsChangingDateOnCalendar(true);
			parentComposite.updateDaySelection(this);			
		}
		pnlRoot.redraw();	
	}
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Label getLabelAvailability()
	{
		return lblImage;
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
	 * The value is stored on the link under the "Date" key and is null until setDateData is
	 * called.
	 */
	public Object getDateData() {
		return lnkDate.getData("Date");
	}

	public void setDateData(Object dateData) {
		lnkDate.setData("Date", dateData);
	}

	public Link getDateLink(){
		return lnkDate;
	}

	/**
	 * Only this icon method lays the panel out again. The preferred and available variants just
	 * swap the image and show it.
	 */
	public void handleUnavailability(){
		lblImage.setImage(YRCPlatformUI.getImage("UnavailableIcon"));
		lblImage.setVisible(true);
		pnlRoot.layout(true,true);
	}

	public void handleCustomerPreference(){
		lblImage.setImage(YRCPlatformUI.getImage("PreferredIcon"));
		lblImage.setVisible(true);
	}

	public void handleAvailability(){
		lblImage.setImage(YRCPlatformUI.getImage("AvailableIcon"));
		lblImage.setVisible(true);
	}


	/**
	 * Only visibility changes, so the image set last stays in place for when it is shown again.
	 */
	public void showIcon(boolean showIcon)
	{
		lblImage.setVisible(showIcon);
	}

	public void setLinkFocus()
	{
		lnkDate.setFocus();
	}


	public boolean isSelectable() {
		return isSelectable;
	}
	public Label getDisplayString()
	{
		return lblDisplayText;
	}

	public void setDisplayString(String yearAndMonth)
	{
		// The panel is laid out again so the label can resize to the new text.
		lblDisplayText.setText(yearAndMonth);
		lblDisplayText.setVisible(true);
		pnlRoot.layout(true,true);
	}

}
