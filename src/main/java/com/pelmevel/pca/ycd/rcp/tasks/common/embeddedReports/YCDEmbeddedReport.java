/*
 * Hosts an embedded report in a composite whose area is filled by a hidden root panel holding an
 * SWT browser. The constructor builds the widgets first, then creates the behavior, which decides
 * what the browser loads, and passes the browser and behavior to a shared initializer. The root
 * panel becomes visible only when the browser reports a completed load.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.embeddedReports;

import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.utils.YCDComergentUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Widget;

public class YCDEmbeddedReport extends Composite implements
		IYRCComposite, IYRCNotExtensible {

	private Composite pnlRoot = null;
	private YCDEmbeddedReportBehavior myBehavior;

	// embedded browser
	protected Browser browser =null;	 	
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.embeddedReports.YCDEmbeddedReport";

	public YCDEmbeddedReport(Composite parent, int style, Object input) {
		super(parent, style);
		// Widgets must exist before the behavior is created, because the behavior and the
		// initializer below both use the browser.
		this.initialize();
		setBindingForComponents();
		this.myBehavior = new YCDEmbeddedReportBehavior(this, input, FORM_ID);
		YCDComergentUtils.initialize(Display.getCurrent(), this.browser, FORM_ID, this.myBehavior);
	}

	private void initialize() {
		this.createRootPanel();
		this.setLayout(new FillLayout());
		// Sets an initial size of 1024 by 768; the FillLayout stretches the root panel over
		// whatever area this composite receives.
		this.setSize(new Point(1024,768));
	}

	private void createRootPanel() {
		this.pnlRoot = new Composite(this, SWT.NONE);
		GridLayout rootLayout =new GridLayout();
		// Zero margins let the browser reach the edges of the panel.
		rootLayout.marginHeight = 0;
		rootLayout.marginWidth = 0;
		this.pnlRoot.setLayout(rootLayout);
		this.pnlRoot.setData("name","pnlRoot");
		this.pnlRoot.setData("yrc:customType", "TaskComposite");
		// Hidden here and shown later by the progress listener in createBrowser.
		this.pnlRoot.setVisible(false);
		this.createBrowser();
	}

	private void setBindingForComponents() {
		
	}
	
	private void createBrowser() {
		GridData browserLayout = new GridData();
		browserLayout.horizontalAlignment = GridData.FILL;
		browserLayout.verticalAlignment = GridData.FILL;
		// Fill alignment plus grabbing excess space makes the browser take the whole grid cell.
		browserLayout.grabExcessVerticalSpace = true;
		browserLayout.grabExcessHorizontalSpace = true;
		this.browser = new Browser(this.pnlRoot,SWT.NONE);
		this.browser.setLayoutData(browserLayout);		
		// the root panel stays hidden until the browser has finished loading
		this.browser.addProgressListener (new ProgressListener () {
		       public void changed (ProgressEvent event) {}
		       public void completed (ProgressEvent event) {
		    	   Widget w = event.widget;
		    	   // Skips a disposed browser. layout(true, true) recomputes sizes through every
		    	   // descendant now that the panel is visible.
		    	   if( w instanceof Browser && !w.isDisposed()) {
		    		pnlRoot.setVisible(true);
		    		pnlRoot.layout(true, true);
		    	   }
		       }
		});		
	}

	public String getFormId() {
		return FORM_ID;
	}

	public void setBrowserHtml(String html){
		// Replaces the browser content; the completed load then reveals the root panel.
		this.browser.setText(html);
	}
	
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		return this.pnlRoot;
	}

	public YCDEmbeddedReportBehavior getBehavior() {
		return this.myBehavior;
	}
	
	public Browser getBrowser(){
		return this.browser;
	}

}
