/*
 * Shows an embedded SWT browser that opens a product configuration page and watches page titles
 * and status text for a key that the page reports back. The constructor builds the widgets, binds
 * the close button and creates the behavior. It then either loads a generated HTML page that posts
 * the given XML to the configuration URL, or navigates to that URL directly. When a title or
 * status text starting with yrc_ arrives, statusTitleChanged stores the key after the last colon.
 * Depending on MODE, it then closes the window or requests the response through YRCComergentUtils
 * with the behavior as handler.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComergentUtils;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.browser.StatusTextEvent;
import org.eclipse.swt.browser.StatusTextListener;
import org.eclipse.swt.browser.TitleEvent;
import org.eclipse.swt.browser.TitleListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDOrderEntryBrowser extends Composite implements IYRCComposite, IYRCNotExtensible {
	private YCDOrderEntryBrowserBehavior myBehavior = null;

	public static final String FormId = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryBrowser";
	private static String RCP_CHECK_PARAM_NAME= "com.pelmevel.rcp.yrc-actionname";
	private static String RCP_CHECK_PARAM_VALUE= "postComergentResponse";
	/**
	 * Stays 0 unless the constructor receives MODE_CONFIRMED or MODE_DRAFT; with any other value
	 * statusTitleChanged stores the key but takes no further action.
	 */
	private int MODE =0;
	public static final int MODE_CONFIRMED = 1;
	public static final int MODE_DRAFT = 2;
	/**
	 * Set by statusTitleChanged from the latest yrc_ message and stays null until one arrives.
	 */
	private String comergentKey;

	private Composite pnlRoot = null;
	private Browser browser = null;
	private Label statusText = null;
	private ProgressBar progressBar = null;
	private Text locationText;
	private Button homeButton;
	private Button closeButton;

	/**
	 * The style argument is not used; the composite is always created with SWT.NONE. initialize
	 * must run before setBindingForComponents, which writes data on closeButton, and the behavior
	 * must be built before getBrowserUrl, which traces through it.
	 */
	public YCDOrderEntryBrowser(Composite parent, int style, Document doc, Object modelpath, String enterpriseCode, int MODE, Element changeOrderInput) {
		super(parent, SWT.NONE);
		this.MODE = MODE;
		initialize();
		setBindingForComponents();
		myBehavior = new YCDOrderEntryBrowserBehavior(this, FormId, changeOrderInput);
		// A non-null doc is sent as a form post from a generated page; without one the
		// configuration URL is opened with a plain navigation.
		if(null!=doc) {
			setBrowserText(getIeStringToLoadPage(doc, getBrowserUrl(enterpriseCode, modelpath)));
		}else{
			setBrowserUrl(getBrowserUrl(enterpriseCode,modelpath));
		}
	}



	private String getBrowserUrl(String sEnterpriseCode, Object modelpath){
		String path = "http://" + modelpath.toString();
		URL url = null;
		try {
			url = new URL(path);
		} catch (MalformedURLException mue) {
			YRCPlatformUI.trace(mue);
		}
		try {
			path = URLEncoder.encode(url.toString(),"UTF-8");
		} catch (UnsupportedEncodingException uee) {
			YRCPlatformUI.trace(uee);
		}
		path = path.substring(10); // lets remove the encoded http: prefix
		// The configure request is built from the config location and the hub account for the
		// enterprise, with a ReturnURL pointing to the RcpServlet that carries the action name
		// parameter and its value.
		String tempUrl = YCDApplicationContext.getInstance().getYC3ConfigLocationValue() + "/" + YCDApplicationContext.getInstance().getAccountWithHub(sEnterpriseCode) + "?cmd=configure&Model=" + path + "&ReturnURL=" +YRCPlatformUI.getBrowserBaseUrl() + "/yantra/RcpServlet?"+ RCP_CHECK_PARAM_NAME + "=" + RCP_CHECK_PARAM_VALUE;
		myBehavior.trace("url string for browser:", tempUrl);
		return tempUrl;
	}



	public void closeBrowser() {
		// Closes the whole shell holding this composite, not just the browser; the behavior calls
		// this after the order update or on failure.
		getShell().close();
	}



	/**
	 * @return Returns the comergentKey.
	 */
	public String getComergentKey() {
		return comergentKey;
	}

	public void initialize() {
		// The composite uses FillLayout so pnlRoot takes all its space. pnlRoot holds a two-column
		// grid: home button and address field first, then the browser across both columns, then
		// progress bar and status label, then the close button across both columns.
		setLayout(new FillLayout());
		setSize(new Point(4, 2));
		setData("name", "this");	
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout1);
		pnlRoot.setData("name", "pnlroot");

		GridData gridData001 = new GridData();
		homeButton = new Button(pnlRoot,SWT.NONE);
		homeButton.setText("Home");
		homeButton.setLayoutData(gridData001);
		homeButton.setToolTipText("Return to home page");
		homeButton.setData("name", "homeButton");

		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.CENTER;
		locationText = new Text(pnlRoot,SWT.BORDER);
		locationText.setLayoutData(gridData2);
		locationText.setData("name", "locationText");


		// Clicking the address field selects its whole text so a new address can be typed over it.
		locationText.addMouseListener(new MouseAdapter(){
			public void mouseUp( MouseEvent e )
			{	
				locationText.selectAll();		
			}
		}
		);
		locationText.addKeyListener(new KeyAdapter(){
			public void keyPressed( KeyEvent e)
			{ if(e.character=='\n' || e.character=='\r'){
				e.doit=false;
				setBrowserUrl(locationText.getText());
			}	
			}
		}
		);

		// Created at this point so the browser takes the row after the address field in the grid.
		createBrowser();
		{
			GridData gridData9 = new GridData();
			gridData9.grabExcessHorizontalSpace = true;
			gridData9.horizontalAlignment = GridData.END;
			gridData9.verticalAlignment = GridData.CENTER;
			progressBar = new ProgressBar(pnlRoot, SWT.NONE);
			progressBar.setLayoutData(gridData9);
			progressBar.setEnabled(true);
			progressBar.setSelection(0);
			progressBar.setData("name", "progressBar");
		}



		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.END;
		gridData7.verticalAlignment = GridData.CENTER;
		statusText = new Label(pnlRoot, SWT.NONE);
		statusText.setLayoutData(gridData7);
		statusText.setData("name", "statusText");

		GridData gridData0 = new GridData();
		gridData0.horizontalSpan = 2;
		closeButton = new Button(pnlRoot, SWT.NONE);
		closeButton.setLayoutData(gridData0);
		closeButton.setText("Close");
		closeButton.setData("name", "closeButton");

		// Outside DevMode the home button, address field and status label are excluded from the
		// grid layout. The browser then starts the first row, and the close button, now one column
		// wide, sits beside the progress bar.
		if(!YRCXmlUtils.getBoolean(System.getProperty("DevMode"))){
			// hide having the option to type in the url for the configuration UI
			gridData7.exclude = true;
			gridData2.exclude = true;
			gridData001.exclude = true;
			gridData0.horizontalSpan=1;
		}
	}

	private void createBrowser()
	{
		browser = new Browser(pnlRoot,SWT.NONE);
		GridData gridData3 = new GridData();
		gridData3.horizontalSpan = 2;
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.verticalAlignment = GridData.FILL;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.grabExcessHorizontalSpace = true;
		browser.setLayoutData(gridData3);
		browser.setData("name","browser");
		// Title changes and status text changes both go to statusTitleChanged, so the page can
		// report its key through either one.
		browser.addTitleListener(
				new TitleListener()
				{
					public void changed(TitleEvent  e)
					{
						statusTitleChanged(e.title);
					}
				}
		);
		browser.addProgressListener(
				new ProgressListener()
				{
					public void changed(ProgressEvent e)
					{
						// The bar is checked for null and disposal before use, since a disposed
						// SWT widget throws on access. The maximum follows e.total on every event;
						// for example, current 30 of total 120 shows a quarter-filled bar.
						if(progressBar!=null && !progressBar.isDisposed())
						{
							progressBar.setMaximum(e.total);
							progressBar.setSelection(e.current);	
						}
					}

					public void completed(ProgressEvent e)
					{

					}
				}
		);
		browser.addStatusTextListener(
				new StatusTextListener()
				{
					public void changed(StatusTextEvent e)
					{
						statusTitleChanged(e.text);
						if(statusText!=null && !statusText.isDisposed())
							statusText.setText(e.text);
					}
				}
		);
	}

	public void setBrowserText(String strIE)
	{
		try{
			try {
				byte[] utf8;
				// The string is encoded to UTF-8 and decoded back before being traced and handed
				// to the browser.
				utf8 = strIE.getBytes("UTF-8");
				strIE=new String(utf8, "UTF-8");
				YRCPlatformUI.trace("Text set to the Browser : \n",strIE);
			} catch (UnsupportedEncodingException e) {
				YRCPlatformUI.trace(e);
			}
			browser.setText(strIE);

		}
		catch(Exception e){
			// Any failure while setting the text is traced and swallowed, so the constructor still
			// completes.
			YRCPlatformUI.trace("Exception in setting Text to SWT Browser");
		}

	}
	public void setBrowserUrl(String sUrl)
	{
		YRCPlatformUI.trace("Text set to the Browse : \n",sUrl);
		try{
			// setUrl returns false when navigation cannot start; the address is then put into the
			// address field, where pressing Enter tries it again.
			if(!browser.setUrl(sUrl)){
				YRCPlatformUI.trace("Error in setting url to browser");
				locationText.setText(sUrl);		
			}
		}
		catch(Exception e){
			YRCPlatformUI.trace("Exception in setting URL to SWT Browser");
		}

	}
	protected void statusTitleChanged(String key)
	{
		// Only messages starting with yrc_ are acted on. The key is the text after the last colon,
		// e.g. yrc_x:K1 gives K1; a message without a colon keeps its whole text, including the
		// prefix.
		if(key.startsWith("yrc_")){
			key=key.substring(key.lastIndexOf(":")+1);
			comergentKey=key;
			// In draft mode the key is only stored and the window closes. In confirmed mode the
			// key and the behavior go to YRCComergentUtils.getResponse, and the behavior's
			// handleApiCompletion is where a getComergentResponse result is processed.
			if(MODE==MODE_DRAFT){
				closeBrowser();
			}else if(MODE==MODE_CONFIRMED){
				YRCComergentUtils.getResponse(comergentKey,myBehavior);
			}
		}
		
	}

	/**
	 * The XML is escaped for the value="..." attribute, so the form posts it as it is.
	 * The page submits the form from onLoad with no user action.
	 */
	private String getIeStringToLoadPage(Document doc, String sUrl) {

		String str = YRCXmlUtils.getString(doc);
		// & is replaced first; if it were replaced later, the &lt; made from < would turn into
		// &amp;lt;, and the posted value would no longer match the original XML.
		str = str.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
		// the page posts the xml as ConfigXML to the given url as soon as it is loaded
		str = "<html><head><SCRIPT LANGUAGE=\"JavaScript\"> "
			+ " function init() { "
			+ " document.returnForm.submit(); }</SCRIPT></HEAD><BODY onLoad=\"init();\">"
			+ "<form name=\"returnForm\" method=\"post\" action=\""+ sUrl + "\"> "
			+ "<INPUT type=hidden value=\""+ str + "\" name=ConfigXML> "
			+ "</Form> " + "</BODY>" + "</html>";


		return str;
	}

	/* 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FormId;
	}

	/* 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}

	/* 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// Returns the active workbench part when it implements IYRCPanelHolder, otherwise null.
		WorkbenchPart part = YRCDesktopUI.getCurrentPart();
		if (part instanceof IYRCPanelHolder)
			return (IYRCPanelHolder) part;
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes binding for the components on this screen
	 */
	private void setBindingForComponents() {
		// Links closeButton to the close action, with its handler enabled, through binding data
		// stored under the key YRCButtonBindingDefination.
		YRCButtonBindingData btnBindingData = new YRCButtonBindingData();
		btnBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryBrowserCloseAction");
		btnBindingData.setActionHandlerEnabled(true);
		btnBindingData.setName("closeButton");
		closeButton.setData("YRCButtonBindingDefination", btnBindingData);
	}
}
