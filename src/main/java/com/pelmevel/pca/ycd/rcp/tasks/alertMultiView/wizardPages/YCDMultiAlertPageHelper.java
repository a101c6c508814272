/*
 * Builds the widgets for each alert panel on the multi-alert page and records which panel the user
 * picked. createFTCPanel adds an alert panel, a header row with a View link and a collapsible
 * header to the workspace, and returns the collapse helper that the behavior stores for each
 * alert. Clicking the link records its panel as selected and fires the open-alert-detail action;
 * the behavior later reads that selection. As the collapse listener, it resizes the scrolled page
 * when a panel expands or collapses, and keeps the scroll position.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizardPages;

import com.pelmevel.pca.ycd.rcp.tasks.alert.common.YCDAlertDetailsFTCPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.yfc.rcp.YRCBaseBehavior;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Element;

public class YCDMultiAlertPageHelper implements IYCDCollapsibleCompositeListener {

    /**
     * Source of each collapsible header id: 0 for the first panel, 1 for the next, and so on.
     */
    private int ftcPanelCounter = 0;
    private YCDMultiAlertPage parent;
	private YCDAlertDetailsFTCPanel selectedPanel;


    public YCDMultiAlertPageHelper(Composite parent, String FORM_ID,
            Object input) {
        // The parent must be a YCDMultiAlertPage; anything else fails here with a
        // ClassCastException.
        this.parent = (YCDMultiAlertPage)parent;
    }

    void setBehavior(YRCBaseBehavior behavior) {
    }

    void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
            String ctrlName) {

        if (YRCPlatformUI.equals(ctrlName, "bttnAcceptDelay")
                || YRCPlatformUI.equals(ctrlName, "btnCancelLines")
                || YRCPlatformUI.equals(ctrlName, "btnCloseScreen")) {

        }
    }
	/**
	 * The panel and its title row are both added directly to pnlAlertWorkspace, panel first. The
	 * panel fills the width, and the title row is 17 pixels high and tagged as a PanelHeader.
	 */
	public YCDCollapsibleCompositeHelper createFTCPanel(Element alert,Control pnlAlertWorkspace) {

				GridLayout gridLayout2 = new GridLayout();
	
				GridData gridData2 = new GridData();
				gridData2.grabExcessHorizontalSpace = true;
				gridData2.grabExcessVerticalSpace = false;
				gridData2.exclude = false;
				gridData2.horizontalAlignment = SWT.FILL;
				gridData2.verticalAlignment = SWT.FILL;
				YCDAlertDetailsFTCPanel ftcPanel =new YCDAlertDetailsFTCPanel((Composite)pnlAlertWorkspace, SWT.NONE,alert);
				ftcPanel.setLayout(gridLayout2);
				ftcPanel.setLayoutData(gridData2);
				
				ftcPanel.setData("name", "ftcPanel");
				
				ftcPanel.setSize(700, 150);
	
				GridLayout gridLayout3 = new GridLayout();
				gridLayout3.marginHeight = 0;
				gridLayout3.marginWidth = 0;
	
				GridData gridData3 = new GridData();
				gridData3.grabExcessHorizontalSpace = false;
				gridData3.grabExcessVerticalSpace = true;
				gridData3.heightHint = 17;
				gridData3.horizontalAlignment = SWT.FILL;
				gridData3.verticalAlignment = SWT.FILL;
				Composite titleComposite = new Composite(
					(Composite)pnlAlertWorkspace,
					SWT.NONE);
				titleComposite.setLayout(gridLayout3);
				titleComposite.setLayoutData(gridData3);

				titleComposite.setData("name", "titleComposite");

				titleComposite.setData(
					"yrc:customType",
					"PanelHeader");

				GridData gridData4 = new GridData();
				gridData4.grabExcessHorizontalSpace = true;
				gridData4.grabExcessVerticalSpace = false;
				gridData4.horizontalAlignment = SWT.FILL;
				gridData4.verticalAlignment = SWT.CENTER;
				gridData4.heightHint = 17;
				
				Link alertLink =
				new Link(titleComposite, SWT.NONE);
				
								alertLink.setLayoutData(gridData4);
				        		alertLink.setData("name", "alertLink");

				alertLink.setText("<a>"+ YRCPlatformUI.getString("View_This_Alert")+"</a>");

				// The link carries its own panel, so the listener can tell which alert was clicked
				// without any outer state.
				alertLink.setData("ftcPanel", ftcPanel);
				alertLink.addSelectionListener(new SelectionListener(){

					public void widgetDefaultSelected(SelectionEvent e) {
					}

					// The selection is stored before the action fires, so anything that reads
					// getSelectedAlert while the action runs sees this panel.
					public void widgetSelected(SelectionEvent e) {
						setSelectedPanel((YCDAlertDetailsFTCPanel)e.widget.getData("ftcPanel"));
						YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.actions.YCDOpenAlertDetail");
					}
					
				});
				YRCLinkBindingData  lnkOpenAlertDetail = new YRCLinkBindingData();
				
				lnkOpenAlertDetail.setName("lnkOpenAlertDetail");
				lnkOpenAlertDetail.setActionHandlerEnabled(true);

				alertLink.setData("YRCLinkBindingDefination",lnkOpenAlertDetail);

				// The current counter value becomes the header id; the counter then moves on, so
				// every panel this helper creates gets a distinct id.
				YCDCollapsibleCompositeHelper collapse = YCDCollapsibleCompositeHelper.createCollapsibleHeader(
							ftcPanel.getBehavior().getPnlTitle(),
							ftcPanel,
							Integer.toString(ftcPanelCounter),
							titleComposite);
				
				collapse.addCollapsibleCompositeListener(this);
				ftcPanelCounter++;
				
				return collapse;
	}

	public void setSelectedPanel(YCDAlertDetailsFTCPanel selectedPanel) {
		this.selectedPanel = selectedPanel;
	}
	
	public YCDAlertDetailsFTCPanel getSelectedAlert(){
		return this.selectedPanel;
	}
	
	/**
	 * A panel must first have been selected through a View link.
	 */
	public Element getSelectedLine(){
		return selectedPanel.getSelectedLine();
	}
	public void updateScrollesCompositeSize() {
		parent.setScrollCompositeSize();
	}
	/**
	 * Saves the scroll origin, recomputes the scrolled size and lays out again, then restores the
	 * origin so the view does not jump when a panel changes size; panelExpanded does the same.
	 */
	public void panelCollapsed(String panelId, boolean userDriven) {
		Point origin = parent.getScrolledPosition();
		parent.setScrollCompositeSize();
        parent.layout(true, true);
        parent.setScrolledPosition(origin);		
	}
	public void panelExpanded(String panelId, boolean userDriven) {
		Point origin = parent.getScrolledPosition();
		parent.setScrollCompositeSize();
        parent.layout(true, true);
        parent.setScrolledPosition(origin);				
	}
}
