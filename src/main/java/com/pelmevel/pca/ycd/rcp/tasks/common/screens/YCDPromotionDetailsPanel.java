/*
 * Builds the SWT screen for one promotion on an order: a header with the promotion text and a
 * Remove link, a denial-reason strip with a warning image, and a six-column awards table. The
 * constructor first creates the widgets, then attaches YRC binding definitions that map the
 * "PromotionDetails" model (paths under Order/Promotions/Promotion) to the text, label and table.
 * Only after that does it create the behavior, which receives the order, the promotion code and
 * the add-coupon composite. The behavior uses the package-private getters to hide and restyle
 * widgets, and each Remove-link event is forwarded to its removeLinkSelected.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class YCDPromotionDetailsPanel extends Composite implements IYRCComposite {
	Composite pnlRoot = null;
	private YCDPromotionDetailsPanelBehavior myBehavior;
	public static final String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.screens.YCDPromotionDetailsPanel";
	private Table tablePromotions = null;
	private Composite compositeHeader = null;
	private Text textPromotion = null;
	private Link linkRemovePromotion = null;
	private TableColumn tableColumnTypeLabel;
	private TableColumn tableColumnType;
	private TableColumn tableColumnReducedBy;
	private TableColumn tableColumnOrderDescription;
	private TableColumn tableColumnLineDescription;
	private Composite compositeDenialReason = null;
	private Label textDenialReason = null;
	private Label labelWarningImage = null;

	/**
	 * The order of these steps matters: the behavior's constructor looks up "linkRemovePromotion"
	 * by name and sets the model at once, so widgets and their name data must already exist;
	 * myBehavior stays null until the last line.
	 */
	public YCDPromotionDetailsPanel(Composite parent, int style,Element orderDetails, String promotionCode,YCDAddCouponComposite addCouponWizardPage) {		
		super(parent,style);
		initialize();
		setBindingForComponents();
	    myBehavior = new YCDPromotionDetailsPanelBehavior(this,FORM_ID,orderDetails,promotionCode,addCouponWizardPage);
	}
		
	private void initialize() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 1;	
		createRootPanel();
		this.setLayout(gridLayout);		
		this.setData("yrc:customType","TaskComposite");
	}
	private void setBindingForComponents(){
		YRCTextBindingData txtBindingData = new YRCTextBindingData();
		// Two attribute paths joined by ';' feed the header text, so it is built from both
		// PromotionId and Description using the "Promotion_Code_Description" key.
		txtBindingData.setSourceBinding("PromotionDetails:Order/Promotions/Promotion/@PromotionId;Order/Promotions/Promotion/@Description");
		txtBindingData.setKey("Promotion_Code_Description");
		txtBindingData.setName("textPromotion");
		getTextPromotion().setData("YRCTextBindingDefination",txtBindingData);
		
		YRCLabelBindingData textBindingData = new YRCLabelBindingData();
		textBindingData.setSourceBinding("PromotionDetails:Order/Promotions/Promotion/@DenialReason");
		textBindingData.setName("textDenialReason");
		// A dynamic label gets its text from the behavior's evaluateDynamicBinding, which passes
		// DenialReason through YRCPlatformUI.getString instead of showing the raw attribute.
		textBindingData.setDynamic(true);
		textDenialReason.setData("YRCLabelBindingDefinition",textBindingData);
		
		YRCTableBindingData bindingData = new YRCTableBindingData();
		// The six column bindings match, by index, the six TableColumns created in
		// createTablePromotions, so adding or reordering a column means changing both places.
		YRCTblClmBindingData[] clm=new YRCTblClmBindingData[6];		
		
		// The "name" data values are how the behavior finds widgets, as enableDisableLink does
		// with getControl("linkRemovePromotion").
		this.setData("name","YCDPromotionDetailsPanel");
		labelWarningImage.setData("name","labelWarningImage");
		pnlRoot.setData("name","pnlRoot");
		compositeHeader.setData("name","compositeHeader");
		compositeDenialReason.setData("name","compositeDenialReason");
		labelWarningImage.setData("name","labelWarningImage");
		linkRemovePromotion.setData("name","linkRemovePromotion");
		
		clm[0]=new YRCTblClmBindingData();
		clm[0].setAttributeBinding("AwardTypeLabel;Description");
		clm[0].setKey("Type");
		clm[0].setName("tableColumnTypeLabel");
		
		clm[1]=new YRCTblClmBindingData();
		clm[1].setAttributeBinding("AwardType");
		clm[1].setDbLocaliseReqd(true);
		clm[1].setName("tableColumnType");
		
		clm[2]=new YRCTblClmBindingData();		
		clm[2].setKey("Order_Total_Reduced_By");
		clm[2].setAttributeBinding("AwardAmount;Description");				
		clm[2].setName("tableColumnReducedBy");
		
		clm[3]=new YRCTblClmBindingData();		
		clm[3].setAttributeBinding("AwardAmount");
		// The currency path names the order's PriceInfo and is marked non-repeating, so one
		// currency applies to every row.
		clm[3].setCurrencyXPath("PromotionDetails:Order/PriceInfo/@Currency");
		clm[3].setCurrencyXPathRepeating(false);
		clm[3].setDataType("UnitPrice");			
		clm[3].setName("tableColumnReducedByAmount");
		// The label provider decides this column's text: it walks four parents up from the Award
		// (Awards, Promotion, Promotions, Order) and then reads Currency from the PriceInfo child
		// of that node's document root element.
		clm[3].setLabelProvider( new IYRCTableColumnTextProvider(){		
			public String getColumnText(Element element) {
				Node orderElem = element.getParentNode().getParentNode().getParentNode().getParentNode();
				Element elemOrder=orderElem.getOwnerDocument().getDocumentElement();
				String currency = YRCXmlUtils.getChildElement(elemOrder, "PriceInfo").getAttribute("Currency");
				String awardAmount = element.getAttribute("AwardAmount");
				// The amount string, the currency and the "@AwardAmount" path all go to
				// YCDFormatUtils, which returns the displayed text.
				return YCDFormatUtils.getFormattedCurrency(awardAmount,currency,"@AwardAmount");				
			}
		});
			
		clm[4]=new YRCTblClmBindingData();
		clm[4].setAttributeBinding("Description");
		clm[4].setName("tableColumnOrderDescription");
				
		clm[5]=new YRCTblClmBindingData();
		clm[5].setAttributeBinding("Item/@ItemShortDesc");
		clm[5].setName("tableColumnLineDescription");
		// Unlike the others, this column reads from OrderLine elements: each award row is paired
		// with the order line whose @OrderLineKey equals the award's @OrderLineKey, so
		// header-level awards without a key match no line.
		clm[5].setSourceBinding("PromotionDetails:Order/OrderLines/OrderLine");
		clm[5].setKey("Applied_To_Line");
		clm[5].setKeyMatchBinding("@OrderLineKey", "@OrderLineKey");
		clm[5].setLabelProvider( new IYRCTableColumnTextProvider(){		
			public String getColumnText(Element element) {
				// The row shows the item through YCDItemUtils in "ENTRY" form instead of the raw
				// ItemShortDesc.
				return YCDItemUtils.getItemDisplay(element, "ENTRY");				
			}
		});
		bindingData.setSortRequired(true);
		// There is one row per Award of the promotion; the behavior removes every other promotion
		// from the model before binding, so only the chosen promotion's awards appear.
		bindingData.setSourceBinding("PromotionDetails:Order/Promotions/Promotion/Awards/Award");
		bindingData.setName("tablePromotions");
		bindingData.setTblClmBindings(clm);

		IYRCTableColorProvider colorProvider=new IYRCTableColorProvider() {
			public String getColorTheme(Object element,int columnIndex) {
				// Columns 0, 4 and 5 (type label, order description, line description) get the
				// "Label" theme, and every other column gets null.
				if(columnIndex == 0 || columnIndex == 4 || columnIndex == 5)
					return "Label";
				else
					return null;
			}
		};
		bindingData.setColorProvider(colorProvider);
		getTablePromotions().setData("YRCTableBindingDefination",bindingData);	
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
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginWidth = 0;
		gridLayout1.horizontalSpacing = 1;
		gridLayout1.marginHeight = 0;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;		
		
		// The header is created before pnlRoot's layout is set, but children still appear in
		// creation order (header, denial strip, table) in its default one-column GridLayout.
		pnlRoot = new Composite(this, SWT.NONE);
		createCompositeHeader();
		pnlRoot.setLayoutData(gridData1);
		pnlRoot.setLayout(gridLayout1);	
		createCompositeDenialReason();
		createTablePromotions();				
	}
	
	public IYRCPanelHolder getPanelHolder() {		
		return null;
	}
	

	/**
	 * This method initializes tablePromotions	
	 *
	 */
	private void createTablePromotions() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		// Headers and grid lines are hidden so the rows read as plain text, and the layout data
		// must be a GridData because hideTable in the behavior casts it.
		tablePromotions = new Table(getRootPanel(), SWT.NONE);
		getTablePromotions().setHeaderVisible(false);
		getTablePromotions().setLinesVisible(false);
		getTablePromotions().setLayoutData(gridData);
		// Column widths 40+100+130+80+150+200 make 710 pixels, and column order must match clm[0]
		// to clm[5].
		tableColumnTypeLabel=new TableColumn(getTablePromotions(), SWT.NONE);
		tableColumnTypeLabel.setWidth(40);
		tableColumnType = new TableColumn(getTablePromotions(), SWT.NONE);
		tableColumnType.setWidth(100);
        tableColumnReducedBy=new TableColumn(getTablePromotions(), SWT.RIGHT);
		tableColumnReducedBy.setWidth(130);
		// No field keeps this column, even though clm[3] names it "tableColumnReducedByAmount".
		TableColumn tableColumnReducedByAmount =new TableColumn(getTablePromotions(), SWT.NONE);
		tableColumnReducedByAmount.setWidth(80);
		tableColumnReducedByAmount.setAlignment(SWT.LEFT);
		tableColumnOrderDescription = new TableColumn(getTablePromotions(), SWT.RIGHT);
		tableColumnOrderDescription.setWidth(150);	
		tableColumnLineDescription = new TableColumn(getTablePromotions(), SWT.NONE);
		tableColumnLineDescription.setWidth(200);
		tableColumnLineDescription.setAlignment(SWT.LEFT);
	}	
	
	public String getHelpId() {
		return null;
	}
	public YCDPromotionDetailsPanelBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * This method initializes compositeHeader	
	 *
	 */
	private void createCompositeHeader() {	

		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.END;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		// There are three columns but only two children: the text fills and grabs the spare width,
		// while gridData3 aligns the link to the END.
		gridLayout.numColumns = 3;
		gridLayout.marginWidth=5;
		compositeHeader = new Composite(getRootPanel(), SWT.NONE);
		getCompositeHeader().setLayout(gridLayout);
		getCompositeHeader().setLayoutData(gridData2);		
		getCompositeHeader().setData("yrc:customType","PanelHeader");		
		textPromotion = new Text(getCompositeHeader(), SWT.READ_ONLY);
		getTextPromotion().setData("yrc:customType","PanelHeader");
		getTextPromotion().setLayoutData(gridData4);	
		linkRemovePromotion = new Link(getCompositeHeader(), SWT.NONE);
		getLinkRemovePromotion().setText("Remove");
		getLinkRemovePromotion().setLayoutData(gridData3);
		// Removal can be triggered in three ways (selection, mouse-up and Enter), and each one
		// calls the behavior directly.
		this.linkRemovePromotion.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e) {				
				myBehavior.removeLinkSelected();
			}
		});		
		linkRemovePromotion.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				// Button 1 is the primary button, and the focus check limits this to a link that
				// holds keyboard focus.
				if (e.button == 1 && linkRemovePromotion.isFocusControl())
					myBehavior.removeLinkSelected();
			}
		});
		linkRemovePromotion.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
			  // SWT.CR is the carriage-return character that the Return key delivers.
			  if(e.character == SWT.CR)
				myBehavior.removeLinkSelected();
			}
		});	
		getLinkRemovePromotion().setData("yrc:customType","PanelHeader");
	}	
	/**
	 * This method initializes compositeDenialReason	
	 *
	 */
	private void createCompositeDenialReason() {	
	
		GridData gridData6 = new GridData();
		gridData6.grabExcessHorizontalSpace = true;
		GridData gridData5 = new GridData();
		// The layout data must be a GridData because hideDenialReason casts it to set exclude.
		gridData5.horizontalAlignment = GridData.BEGINNING;
		gridData5.horizontalIndent = 5;
		gridData5.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		// Two columns hold the warning image and then the reason label, which grabs the spare
		// width.
		gridLayout2.numColumns = 2;
		gridLayout2.marginHeight = 5;
		gridLayout2.horizontalSpacing = 5;
		gridLayout2.marginWidth = 0;
		compositeDenialReason = new Composite(pnlRoot,SWT.NONE);
		getCompositeDenialReason().setLayout(gridLayout2);
		getCompositeDenialReason().setLayoutData(gridData5);
		labelWarningImage = new Label(getCompositeDenialReason(), SWT.NONE);
		textDenialReason = new Label(getCompositeDenialReason(), SWT.READ_ONLY);
		textDenialReason.setLayoutData(gridData6);
		textDenialReason.setData("yrc:customType","BoldRedOnLightGrey");
		labelWarningImage.setData("yrc:customType","LightGreyBackGround");
		getCompositeDenialReason().setData("yrc:customType","LightGreyBackGround");
		labelWarningImage.setData("yrc:customType","LightGreyBackGround");
	}	
	
	/**
	 * These package-private accessors let the behavior hide, exclude and restyle these widgets.
	 */
	Composite getCompositeDenialReason() {
		return compositeDenialReason;
	}	
	Table getTablePromotions() {
		return tablePromotions;
	}
	Composite getCompositeHeader() {
		return compositeHeader;
	}
	Text getTextPromotion() {
		return textPromotion;
	}
	Link getLinkRemovePromotion() {
		return linkRemovePromotion;
	}
}
