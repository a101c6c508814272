/*
 * Builds one SWT panel for a single store: an availability image, the store name with
 * availability, pickup date and distance, the short address, and a select button that starts
 * hidden. The constructor first builds the widget tree (initialize, createRootPanel, then
 * createComposite and its four child builders). It then attaches binding definitions that map
 * widgets to attributes under Stores:Node, and only then creates the behavior. That order matters
 * because the behavior's constructor writes into these widgets and may call hideAndExcludeFields,
 * and the binding step dereferences every widget field. Clicks on the select button are forwarded
 * to the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * The IYRCComposite accessors return FORM_ID as the form id and pnlRoot as the root panel, and
 * null for both the panel holder and the help id.
 */
public class YCDStoreAvailabilityComposite extends Composite implements
		IYRCComposite {
	private Composite pnlRoot = null;
	/**
	 * Assigned as the last constructor step; the select button's listener dereferences it on each
	 * click.
	 */
	private YCDStoreAvailabilityCompositeBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDStoreAvailabilityComposite";
	private Composite composite = null;
	private Composite compositeStore = null;
	private Composite compositeAddress = null;
	private Composite compositeAvailability = null;
	private Label labelStoreName = null;
	private Label labelAvailable = null;
	private Label labelImage = null;
	private Text textAddress = null;
	private Text textAvailable = null;
	private Text textDistanceUOM = null;

	private Label labelDistance = null;
	private Text textDistance = null;
	private Button buttonSearch;

	private Label labelAvailableDate = null;

	private Text textPickUpDate = null;
	private Composite compositeSelectButton = null;

	/**
	 * Preferred size of pnlRoot inside this composite's row layout, applied by createRootPanel
	 * through a RowData.
	 */
	private int width;
	private int height;
	/**
	 * Used only to name this composite: store number 3 gives the name data "store3".
	 */
	private int storeNumber;

	public YCDStoreAvailabilityComposite(Composite parent, int style, Element storeInfo, YCDItemStore store, int storeNumber, boolean selectable, boolean showAvailability, int width, int height) {
		super(parent, style);
		// These fields are assigned before initialize() because createRootPanel reads width and
		// height and initialize reads storeNumber; assigning them afterwards would size pnlRoot as
		// 0 by 0 and name the composite "store0".
		this.width = width;
		this.height = height;
		this.storeNumber = storeNumber;

		initialize();
		// Bindings come after initialize() since they call setData on widgets that exist only once
		// the create methods have run; the reverse order would throw a NullPointerException.
		setBindingForComponents();
		// The behavior comes last: its constructor sets the availability text and image, may hide
		// fields or show the select button, and registers the Stores model these bindings read.
		myBehavior = new YCDStoreAvailabilityCompositeBehavior(this, storeInfo, FORM_ID, store, selectable, showAvailability);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// A justified, filling horizontal row whose one child is pnlRoot, sized by the width and
		// height passed in.
		RowLayout rowLayout = new RowLayout();
		rowLayout.type = SWT.HORIZONTAL;
		rowLayout.fill = true;
		rowLayout.justify = true;
		this.setLayout(rowLayout);
		this.setData("name", "store"+String.valueOf(storeNumber));
		this.createRootPanel();
	}

	private void setBindingForComponents() {
		YRCLabelBindingData labelStoreNameBinding = new YRCLabelBindingData();
		// Each source binding is a path into the Stores model; @ShortAddress is added to the store
		// element by the behavior's constructor before it registers the model, so the address text
		// depends on that step.
		labelStoreNameBinding.setSourceBinding("Stores:Node/@Description");
		labelStoreNameBinding.setName("labelStoreName");
		this.labelStoreName.setData("YRCLabelBindingDefinition",
				labelStoreNameBinding);
		YRCTextBindingData textAddressBinding = new YRCTextBindingData();
		textAddressBinding.setSourceBinding("Stores:Node/@ShortAddress");
		textAddressBinding.setName("textAddress");
		this.textAddress.setData("YRCTextBindingDefination",
				textAddressBinding);
		YRCTextBindingData textDistanceBinding = new YRCTextBindingData();
		textDistanceBinding.setSourceBinding("Stores:Node/@DistanceFromShipToAddress");
		textDistanceBinding.setName("textDistance");
		this.textDistance.setData(
				"YRCTextBindingDefination", textDistanceBinding);
		
		YRCTextBindingData textDistanceUOMBinding = new YRCTextBindingData();
		textDistanceUOMBinding.setSourceBinding("Stores:Node/@DistanceToConsiderUOM");
		textDistanceUOMBinding.setName("textDistanceUOM");
		this.textDistanceUOM.setData(
				"YRCTextBindingDefination", textDistanceUOMBinding);
		
		YRCTextBindingData textPickUpDateBinding = new YRCTextBindingData();
		// The pickup date comes from productAvailDate on the same node; this text is hidden along
		// with the availability fields when hideAndExcludeFields runs.
		textPickUpDateBinding.setSourceBinding("Stores:Node/@productAvailDate");
		textPickUpDateBinding.setName("textPickUpDate");
		this.textPickUpDate.setData(
				"YRCTextBindingDefination", textPickUpDateBinding);

		
		this.pnlRoot.setData("name", "pnlRoot");
		this.composite.setData("name", "composite");
		this.compositeStore.setData("name", "pnlRoot");
		this.compositeAddress.setData("name", "compositeAddress");
		this.compositeAvailability.setData("name", "compositeAvailability");
		this.labelStoreName.setData("name", "labelStoreName");
		this.labelAvailable.setData("name", "labelAvailable");
		this.labelImage.setData("name", "labelImage");
		this.textAvailable.setData("name", "textAvailable");
		this.labelDistance.setData("name", "labelDistance");
		this.textPickUpDate.setData("name", "textPickUpDate");
		this.labelAvailableDate.setData("name", "labelAvailableDate");
		this.compositeSelectButton.setData("name", "compositeSelectButton");
		this.buttonSearch.setData("name", "buttonSearch");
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
	 * @return void
	 */
	private void createRootPanel() {
		// pnlRoot is the only direct child of this composite; its RowData fixes its size, so width
		// 400 and height 120 request a 400 by 120 cell in the row.
		this.pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		RowData rowData = new RowData();
		rowData.height = this.height;
		rowData.width = this.width;
		this.pnlRoot.setLayoutData(rowData);
		this.createComposite();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes composite
	 * 
	 * @return void
	 */
	private void createComposite() {
		// Four columns with no margins or spacing, so the four child composites sit side by side
		// in one row, in creation order: availability image (createComposite3), store details
		// (createComposite1), address (createComposite2), then the select button.
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 4;
		compositeLayout.marginWidth = 0;
		compositeLayout.marginHeight = 0;
		compositeLayout.verticalSpacing = 0;
		compositeLayout.horizontalSpacing = 0;
		GridData compositeLayoutData = new GridData();
		compositeLayoutData.horizontalAlignment = GridData.FILL;
		compositeLayoutData.grabExcessHorizontalSpace = true;
		compositeLayoutData.grabExcessVerticalSpace = true;
		compositeLayoutData.verticalAlignment = GridData.FILL;
		composite = new Composite(this.getRootPanel(), SWT.NONE);
		composite.setLayoutData(compositeLayoutData);
		this.createComposite3();
		this.createComposite1();
		composite.setLayout(compositeLayout);
		this.createComposite2();
		this.createCompositeSelectButton();
	}

	/**
	 * This method initializes composite1
	 * 
	 * @return void
	 */
	private void createComposite1() {
		GridData textAvailableLayout = new GridData();
		textAvailableLayout.horizontalAlignment = GridData.FILL;
		textAvailableLayout.grabExcessHorizontalSpace = false;
		// A 30-pixel field, indented by 5, that holds the Yes or No the behavior writes.
		textAvailableLayout.widthHint = 30;
		textAvailableLayout.horizontalIndent = 5;
		textAvailableLayout.verticalAlignment = GridData.CENTER;
		GridData spareGridData = new GridData();
		spareGridData.grabExcessHorizontalSpace = false;
		spareGridData.verticalAlignment = GridData.CENTER;
		spareGridData.horizontalAlignment = GridData.FILL;
		GridLayout storeLayout = new GridLayout();
		storeLayout.numColumns = 4;
		GridData labelAvailableLayout = new GridData();
		labelAvailableLayout.horizontalAlignment = GridData.CENTER;
		labelAvailableLayout.grabExcessHorizontalSpace = false;
		labelAvailableLayout.grabExcessVerticalSpace = false;
		labelAvailableLayout.verticalAlignment = GridData.FILL;
		GridData labelStoreNameLayout = new GridData();
		labelStoreNameLayout.horizontalAlignment = GridData.FILL;
		labelStoreNameLayout.grabExcessHorizontalSpace = false;
		labelStoreNameLayout.grabExcessVerticalSpace = false;
		// Spanning all four columns puts the store name alone on the first row of compositeStore.
		labelStoreNameLayout.horizontalSpan = 4;
		labelStoreNameLayout.heightHint = SWT.DEFAULT;
		labelStoreNameLayout.widthHint = SWT.DEFAULT;
		labelStoreNameLayout.verticalAlignment = GridData.FILL;
		GridData compositeStoreLayout = new GridData();
		compositeStoreLayout.horizontalAlignment = GridData.FILL;
		compositeStoreLayout.grabExcessHorizontalSpace = true;
		compositeStoreLayout.grabExcessVerticalSpace = false;
		compositeStoreLayout.widthHint = SWT.DEFAULT;
		compositeStoreLayout.verticalAlignment = GridData.FILL;
		GridData labelDistanceLayout = new GridData();
		labelDistanceLayout.grabExcessHorizontalSpace = false;
		labelDistanceLayout.verticalAlignment = GridData.CENTER;
		labelDistanceLayout.horizontalIndent = 10;
		labelDistanceLayout.horizontalAlignment = GridData.FILL;

		// With four columns, the controls below fall into rows in creation order: the store name
		// alone, then Available, its Yes/No text, the pickup label and pickup date, then the
		// distance label, distance value and unit, leaving the last cell of that row empty.
		compositeStore = new Composite(composite, SWT.NONE);
		this.compositeStore.setLayoutData(compositeStoreLayout);
		this.compositeStore.setLayout(storeLayout);
		labelStoreName = new Label(compositeStore, SWT.NONE);
		labelStoreName.setText("");
		labelStoreName.setLayoutData(labelStoreNameLayout);
		labelAvailable = new Label(compositeStore, SWT.NONE);
		labelAvailable.setText("Available");
		labelAvailable.setLayoutData(labelAvailableLayout);
		textAvailable = new Text(compositeStore, SWT.NONE);
		this.textAvailable.setLayoutData(textAvailableLayout);
		
		labelAvailableDate = new Label(compositeStore, SWT.NONE);
		labelAvailableDate.setLayoutData(new GridData());
		labelAvailableDate.setText("Store_Item_Available_For_Pickup");
		labelAvailableDate.setVisible(true);
		// Read-only and filled only from the bound productAvailDate attribute, unlike
		// textAvailable, which the behavior sets directly.
		textPickUpDate = new Text(compositeStore, SWT.READ_ONLY);
		textPickUpDate.setLayoutData(new GridData());
		textPickUpDate.setVisible(true);
		this.textAvailable.setData("yrc:customType", "BoldText");
		this.labelStoreName.setData("yrc:customType", "BoldText");
		this.textPickUpDate.setData("yrc:customType", "BoldText");


		labelDistance = new Label(compositeStore, SWT.NONE);
		labelDistance.setText("Approximate_Distance");
		labelDistance.setLayoutData(labelDistanceLayout);
		// Distance value and unit have no layout data of their own and are not hidden by
		// hideAndExcludeFields, so they stay in the grid when availability is not shown.
		textDistance = new Text(compositeStore, SWT.READ_ONLY);
		
		textDistanceUOM = new Text(compositeStore, SWT.READ_ONLY);
		
	}

	/**
	 * This method initializes composite2
	 * 
	 * @return void
	 */
	private void createComposite2() {
		// The address composite has a 300-pixel width hint and grabs vertical space; its single
		// text spans all three columns so it fills that width, indented by 10.
		GridData textAddressLayout = new GridData();
		textAddressLayout.horizontalAlignment = GridData.FILL;
		textAddressLayout.grabExcessHorizontalSpace = true;
		textAddressLayout.horizontalIndent = 10;
		textAddressLayout.horizontalSpan = 3;
		textAddressLayout.grabExcessVerticalSpace = false;
		textAddressLayout.verticalAlignment = GridData.FILL;
		GridLayout addressLayout = new GridLayout();
		addressLayout.numColumns = 3;
		GridData compositeAddressLayoutData = new GridData();
		compositeAddressLayoutData.horizontalAlignment = GridData.FILL;
		compositeAddressLayoutData.grabExcessHorizontalSpace = false;
		compositeAddressLayoutData.grabExcessVerticalSpace = true;
		compositeAddressLayoutData.widthHint = 300;
		compositeAddressLayoutData.verticalAlignment = GridData.FILL;
		compositeAddress = new Composite(composite, SWT.NONE);
		this.compositeAddress.setLayoutData(compositeAddressLayoutData);
		this.compositeAddress.setLayout(addressLayout);
		textAddress = new Text(compositeAddress, SWT.NONE);
		this.textAddress.setEnabled(true);
		this.textAddress.setLayoutData(textAddressLayout);
	}

	/**
	 * This method initializes composite3
	 * 
	 * @return void
	 */
	private void createComposite3() {
		// The image column holds only labelImage, whose placeholder text gives way once
		// setAvailabilityImage gives it an image.
		GridData labelImageLayout = new GridData();
		labelImageLayout.horizontalAlignment = GridData.FILL;
		labelImageLayout.verticalAlignment = GridData.CENTER;
		GridData compositeAvailabilityLayoutData = new GridData();
		compositeAvailabilityLayoutData.horizontalAlignment = GridData.FILL;
		compositeAvailabilityLayoutData.grabExcessHorizontalSpace = false;
		compositeAvailabilityLayoutData.grabExcessVerticalSpace = true;
		compositeAvailabilityLayoutData.verticalAlignment = GridData.FILL;
		compositeAvailability = new Composite(composite, SWT.NONE);
		compositeAvailability.setLayout(new GridLayout());
		this.compositeAvailability
				.setLayoutData(compositeAvailabilityLayoutData);
		labelImage = new Label(compositeAvailability, SWT.NONE);
		labelImage.setText("Label");
		labelImage.setLayoutData(labelImageLayout);

	}

	/**
	 * The name is resolved through YRCPlatformUI.getImage; the behavior passes either
	 * GreenTickImage or Unavailable.
	 */
	public void setAvailabilityImage(String image) {
		this.labelImage.setImage(YRCPlatformUI.getImage(image));
		// re-layout so the new image size is taken into account
		this.labelImage.getParent().layout(true, true);
	}
	
	public Label getLabelImage(){
		return this.labelImage;
	}

	public Text getTextAvailable() {
		return textAvailable;
	}
	public Label getLabelAvailable(){
		return labelAvailable;
	}

	public Button getButtonSearch() {
		return buttonSearch;
	}

	/**
	 * This method initializes compositeSelectButton
	 * 
	 * @return void
	 */
	private void createCompositeSelectButton() {
		// An 80 by 25 button, indented 20 and aligned to the end of the 110-pixel select column.
		GridData buttonSearchLayout = new GridData();
		buttonSearchLayout.heightHint = 25;
		buttonSearchLayout.horizontalAlignment = GridData.END;
		buttonSearchLayout.verticalAlignment = GridData.CENTER;
		buttonSearchLayout.grabExcessHorizontalSpace = false;
		buttonSearchLayout.horizontalIndent = 20;
		buttonSearchLayout.widthHint = 80;
		GridData compositeSelectButtonLayoutData = new GridData();
		compositeSelectButtonLayoutData.horizontalAlignment = GridData.FILL;
		compositeSelectButtonLayoutData.widthHint = 110;
		compositeSelectButtonLayoutData.verticalAlignment = GridData.FILL;
		compositeSelectButton = new Composite(composite, SWT.NONE);
		compositeSelectButton.setLayout(new GridLayout());
		this.compositeSelectButton.setLayoutData(compositeSelectButtonLayoutData);
		buttonSearch = new Button(compositeSelectButton, SWT.NONE);
		buttonSearch.setText("Btn_Select");
		buttonSearch.setSelection(true);
		buttonSearch.setLayoutData(buttonSearchLayout);
		// Created hidden; the behavior shows it through hideOrShowControl only when the store is
		// selectable and is either available or shown without availability.
		buttonSearch.setVisible(false);
		buttonSearch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The behavior hands this store's model to the owning YCDItemStore and closes that
				// screen's shell.
				myBehavior.handleSearchButtonSelected();
			}
		});
	}

	public Label getLabelAvailableDate() {
		return labelAvailableDate;
	}

	public Text getTextPickUpDate() {
		return textPickUpDate;
	}

	/**
	 * Used when availability is not shown. Hiding alone would leave empty cells, so each control's
	 * GridData also gets exclude set, which drops it from the grid: compositeStore then shows the
	 * name row followed directly by the distance row, and the image column is left empty. No
	 * layout call is made here, so the change appears at the next layout pass.
	 */
	public void hideAndExcludeFields() {
		labelAvailableDate.setVisible(false);
		// The cast needs GridData to be set on each of these controls; the create methods set it.
		GridData layoutData2 = (GridData) labelAvailableDate.getLayoutData();
		layoutData2.exclude=true;
		textPickUpDate.setVisible(false);
		GridData layoutData3 = (GridData) textPickUpDate.getLayoutData();
		layoutData3.exclude=true;
		textAvailable.setVisible(false);
		GridData layoutData4 = (GridData) textAvailable.getLayoutData();
		layoutData4.exclude=true;
		labelAvailable.setVisible(false);
		GridData layoutData5 = (GridData) labelAvailable.getLayoutData();
		layoutData5.exclude=true;
		labelImage.setVisible(false);
		GridData layoutData6 = (GridData) labelImage.getLayoutData();
		layoutData6.exclude=true;
	}

}
