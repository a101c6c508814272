/*
 * Builds an SWT panel for one item. A bordered inner composite holds a right-aligned price row
 * above an image cell and a details block, which has an ID link, a read-only description, a
 * compare checkbox and two action buttons. The constructor creates the widgets first, then stores
 * a binding-data object on each control under a data key, with paths into "PreviewPanelModel".
 * Only then does it create the behavior, which the name-based field methods at the end use to find
 * controls. Clicks on the link and on both buttons go to helper.widgetSelected, tagged with the
 * control's name.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCStyledTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

public class YCDItemPanel extends Composite implements IYRCComposite {

	private YCDItemPanelBehavior myBehavior;
	/**
	 * Form id passed to both helper and behavior at construction and returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens.YCDItemPanel";
	private YCDItemPanelHelper helper;
	Button AddToOrderbttn;
	Button AddToQuoteBttn;
	Composite BttnHolderComp;
	Button compareCheckBoxBttn;
	Composite cmpstItemDetails;
	Composite cmpstlblImage;
	Link itemIDllnk;
	Label itemPanellblImage;
	Label itemPanellblPrice;
	Composite itemPanelcmpst;
	Composite itemPanelPrice;
	StyledText txtItemShortDescription;

	public YCDItemPanel(final Composite parent, final int style) {
		// Delegates with a null input, which then reaches both the helper and the behavior.
		this(parent, style, null);
	}

	public YCDItemPanel(final Composite parent, final int style,
			final Object input) {

		// The order below matters: helper.screenInitialized runs after the widgets exist,
		// bindingRegistered runs after every binding is set on a widget, and only then is the
		// behavior built. Until the end of this constructor myBehavior is null, so enableField,
		// showField and the other control lookups must not be called from the helper callbacks
		// above.
		super(parent, style);

		// The helper must exist before setBindingForComponents, because every binding step calls
		// one of its setAdditional...BindingAttributes methods.
		helper = new YCDItemPanelHelper(this, FORM_ID, input);
		initialize();

		helper.screenInitialized();

		setBindingForComponents();
		helper.bindingRegistered();

		myBehavior = new YCDItemPanelBehavior(this, FORM_ID, input, helper);

		helper.setBehavior(myBehavior);

	}

	private void initialize() {

		// Each container is tagged with a "name" data entry; the panel itself uses "this", and the
		// inner composites use their field names.
		this.setData("name", "this");
		// A single column with no spacing and only 2-pixel left, right and bottom margins, so
		// itemPanelcmpst fills almost the whole panel.
		final GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		thislayout.marginLeft = 2;
		thislayout.marginRight = 2;
		thislayout.marginBottom = 2;
		this.setLayout(thislayout);
		createItemPanelcmpst();

	}

	private void createItemPanelcmpst() {
		itemPanelcmpst = new Composite(this, SWT.BORDER);
		itemPanelcmpst.setBackgroundMode(SWT.INHERIT_NONE);
		itemPanelcmpst.setBackgroundImage(YRCPlatformUI.getImage("Composite"));
		itemPanelcmpst.setData("name", "itemPanelcmpst");
		final GridData itemPanelcmpstlayoutData = new GridData();
		itemPanelcmpstlayoutData.horizontalAlignment = SWT.FILL;
		itemPanelcmpstlayoutData.verticalAlignment = SWT.CENTER;
		itemPanelcmpstlayoutData.grabExcessHorizontalSpace = true;
		itemPanelcmpst.setLayoutData(itemPanelcmpstlayoutData);
		itemPanelcmpst.setData("yrc:customType", "TaskWhiteComposite");
		// Three columns, and the creation order below decides the placement. The price composite
		// spans all 3 columns, so it takes row one by itself. The image cell then takes column 1
		// of row two, and the details block spans columns 2–3. Because the details block has
		// verticalSpan 2, it also claims those columns on row three.
		final GridLayout itemPanelcmpstlayout = new GridLayout(3, false);
		itemPanelcmpstlayout.horizontalSpacing = 0;
		itemPanelcmpstlayout.verticalSpacing = 0;
		itemPanelcmpstlayout.marginHeight = 0;
		itemPanelcmpstlayout.marginWidth = 0;
		itemPanelcmpst.setLayout(itemPanelcmpstlayout);
		createItemPanelPrice();
		createCmpstlblImage();
		createCmpstItemDetails();
	}

	private void createCmpstlblImage() {
		cmpstlblImage = new Composite(itemPanelcmpst, SWT.NONE);
		cmpstlblImage.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstlblImage.setData("name", "cmpstlblImage");
		final GridData cmpstlblImagelayoutData = new GridData();
		cmpstlblImagelayoutData.verticalAlignment = SWT.CENTER;
		// The image cell grabs extra space in both directions, so it absorbs leftover room around
		// the item image.
		cmpstlblImagelayoutData.grabExcessHorizontalSpace = true;
		cmpstlblImagelayoutData.grabExcessVerticalSpace = true;
		cmpstlblImagelayoutData.widthHint = 75;
		cmpstlblImage.setLayoutData(cmpstlblImagelayoutData);
		final GridLayout cmpstlblImagelayout = new GridLayout(1, false);
		cmpstlblImagelayout.horizontalSpacing = 0;
		cmpstlblImagelayout.verticalSpacing = 0;
		cmpstlblImagelayout.marginHeight = 0;
		cmpstlblImagelayout.marginWidth = 0;
		cmpstlblImage.setLayout(cmpstlblImagelayout);
		itemPanellblImage = new Label(cmpstlblImage, SWT.LEFT);
		final GridData itemPanellblImagelayoutData = new GridData();
		itemPanellblImagelayoutData.verticalAlignment = SWT.CENTER;
		itemPanellblImagelayoutData.widthHint = 100;
		itemPanellblImage.setLayoutData(itemPanellblImagelayoutData);
		itemPanellblImage.setData("yrc:customType", "ItemImageTheme");
		itemPanellblImage.setText("itemPanellblImage");
	}

	private void createCmpstItemDetails() {
		cmpstItemDetails = new Composite(itemPanelcmpst, SWT.NONE);
		cmpstItemDetails.setBackgroundMode(SWT.INHERIT_DEFAULT);
		cmpstItemDetails.setData("name", "cmpstItemDetails");
		final GridData cmpstItemDetailslayoutData = new GridData();
		cmpstItemDetailslayoutData.verticalAlignment = SWT.CENTER;
		cmpstItemDetailslayoutData.grabExcessHorizontalSpace = true;
		cmpstItemDetailslayoutData.horizontalSpan = 2;
		cmpstItemDetailslayoutData.verticalSpan = 2;
		cmpstItemDetailslayoutData.widthHint = 300;
		cmpstItemDetails.setLayoutData(cmpstItemDetailslayoutData);
		// Two columns. The link has no span, so it sits alone in column 1 of row one. The
		// description needs 2 columns, which don't fit in what is left of row one, so it wraps to
		// row two. The checkbox takes row three, and the button holder takes column 1 of row four.
		final GridLayout cmpstItemDetailslayout = new GridLayout(2, false);
		cmpstItemDetailslayout.horizontalSpacing = 0;
		cmpstItemDetailslayout.verticalSpacing = 1;
		cmpstItemDetailslayout.marginHeight = 0;
		cmpstItemDetailslayout.marginWidth = 0;
		cmpstItemDetails.setLayout(cmpstItemDetailslayout);
		itemIDllnk = new Link(cmpstItemDetails, SWT.WRAP);
		final GridData itemIDllnklayoutData = new GridData();
		itemIDllnklayoutData.verticalAlignment = SWT.CENTER;
		itemIDllnklayoutData.grabExcessHorizontalSpace = true;
		itemIDllnklayoutData.verticalIndent = 2;
		itemIDllnk.setLayoutData(itemIDllnklayoutData);
		itemIDllnk.setData("yrc:customType", "BigBoldTextBlackOnWhite");
		// Only plain selection is forwarded; default selection (for example Enter on the link) is
		// ignored.
		final SelectionListener itemIDllnkSelectionListener = new SelectionListener() {
			public void widgetDefaultSelected(final SelectionEvent e) {
			}

			public void widgetSelected(final SelectionEvent e) {
				helper.widgetSelected(e, "itemIDllnk");
			}
		};
		itemIDllnk.addSelectionListener(itemIDllnkSelectionListener);
		// The same listener object is also stored under "yrc:validationSet", so anything that
		// reads that key gets this forwarding listener.
		itemIDllnk.setData("yrc:validationSet", itemIDllnkSelectionListener);
		// READ_ONLY keeps the user from editing the description, and WRAP lets long text flow
		// within the 240-pixel width hint.
		txtItemShortDescription = new StyledText(cmpstItemDetails, SWT.READ_ONLY
				| SWT.WRAP);
		final GridData txtItemShortDescriptionlayoutData = new GridData();
		txtItemShortDescriptionlayoutData.horizontalAlignment = SWT.FILL;
		txtItemShortDescriptionlayoutData.grabExcessHorizontalSpace = true;
		txtItemShortDescriptionlayoutData.horizontalSpan = 2;
		txtItemShortDescriptionlayoutData.verticalIndent = 2;
		txtItemShortDescriptionlayoutData.widthHint = 240;
		txtItemShortDescription.setLayoutData(txtItemShortDescriptionlayoutData);
		txtItemShortDescription.setData("yrc:customType",
				"BigBoldTextBlackOnWhite");
		txtItemShortDescription.setText("txtItemShortDescription");
		compareCheckBoxBttn = new Button(cmpstItemDetails, SWT.CHECK);
		final GridData compareCheckBoxBttnlayoutData = new GridData();
		compareCheckBoxBttnlayoutData.horizontalSpan = 2;
		compareCheckBoxBttnlayoutData.verticalIndent = 2;
		compareCheckBoxBttn.setLayoutData(compareCheckBoxBttnlayoutData);
		compareCheckBoxBttn.setData("yrc:customType",
				"BigBoldTextBlackOnWhite");
		compareCheckBoxBttn.setText("Item_Compare");
		createBttnHolderComp();
	}

	private void createBttnHolderComp() {
		BttnHolderComp = new Composite(cmpstItemDetails, SWT.NONE);
		BttnHolderComp.setBackgroundMode(SWT.INHERIT_NONE);
		BttnHolderComp.setData("name", "BttnHolderComp");
		final GridData BttnHolderComplayoutData = new GridData();
		BttnHolderComplayoutData.horizontalAlignment = SWT.FILL;
		BttnHolderComplayoutData.verticalAlignment = SWT.CENTER;
		BttnHolderComplayoutData.grabExcessHorizontalSpace = true;
		BttnHolderComplayoutData.verticalIndent = 2;
		BttnHolderComp.setLayoutData(BttnHolderComplayoutData);
		BttnHolderComp.setData("yrc:customType", "TaskWhiteComposite");
		// Two columns: Add to Quote first, then Add to Order with a 2-pixel indent separating
		// them.
		final GridLayout BttnHolderComplayout = new GridLayout(2, false);
		BttnHolderComplayout.horizontalSpacing = 0;
		BttnHolderComplayout.verticalSpacing = 0;
		BttnHolderComplayout.marginHeight = 0;
		BttnHolderComplayout.marginWidth = 0;
		BttnHolderComp.setLayout(BttnHolderComplayout);
		AddToQuoteBttn = new Button(BttnHolderComp, SWT.LEFT);
		final GridData AddToQuoteBttnlayoutData = new GridData();
		AddToQuoteBttnlayoutData.horizontalAlignment = SWT.FILL;
		AddToQuoteBttnlayoutData.verticalAlignment = SWT.CENTER;
		AddToQuoteBttn.setLayoutData(AddToQuoteBttnlayoutData);
		AddToQuoteBttn.setText("Add_To_Quote");
		final SelectionListener AddToQuoteBttnSelectionListener = new SelectionListener() {
			public void widgetDefaultSelected(final SelectionEvent e) {
			}

			public void widgetSelected(final SelectionEvent e) {
				helper.widgetSelected(e, "AddToQuoteBttn");
			}
		};
		AddToQuoteBttn.addSelectionListener(AddToQuoteBttnSelectionListener);
		AddToQuoteBttn
				.setData("yrc:validationSet", AddToQuoteBttnSelectionListener);
		AddToOrderbttn = new Button(BttnHolderComp, SWT.PUSH);
		final GridData AddToOrderbttnlayoutData = new GridData();
		AddToOrderbttnlayoutData.horizontalIndent = 2;
		AddToOrderbttnlayoutData.verticalAlignment = SWT.CENTER;
		AddToOrderbttnlayoutData.grabExcessHorizontalSpace = true;
		AddToOrderbttn.setLayoutData(AddToOrderbttnlayoutData);
		AddToOrderbttn.setText("Add_to_Order");
		final SelectionListener AddToOrderbttnSelectionListener = new SelectionListener() {
			public void widgetDefaultSelected(final SelectionEvent e) {
			}

			public void widgetSelected(final SelectionEvent e) {
				helper.widgetSelected(e, "AddToOrderbttn");
			}
		};
		AddToOrderbttn
				.addSelectionListener(AddToOrderbttnSelectionListener);
		AddToOrderbttn
				.setData("yrc:validationSet", AddToOrderbttnSelectionListener);
	}

	private void createItemPanelPrice() {
		itemPanelPrice = new Composite(itemPanelcmpst, SWT.NONE);
		itemPanelPrice.setBackgroundMode(SWT.INHERIT_DEFAULT);
		itemPanelPrice.setData("name", "itemPanelPrice");
		final GridData itemPanelPricelayoutData = new GridData();
		// SWT.END together with the 3-column span pushes the price to the right edge, above both
		// the image and the details.
		itemPanelPricelayoutData.horizontalAlignment = SWT.END;
		itemPanelPricelayoutData.verticalAlignment = SWT.CENTER;
		itemPanelPricelayoutData.horizontalSpan = 3;
		itemPanelPricelayoutData.widthHint = 100;
		itemPanelPrice.setLayoutData(itemPanelPricelayoutData);
		final GridLayout itemPanelPricelayout = new GridLayout(1, false);
		itemPanelPricelayout.horizontalSpacing = 0;
		itemPanelPricelayout.marginHeight = 0;
		itemPanelPricelayout.marginWidth = 0;
		// A top and right margin of 5 pixels each keeps the price off the bordered edge of
		// itemPanelcmpst.
		itemPanelPricelayout.marginTop = 5;
		itemPanelPricelayout.marginRight = 5;
		itemPanelPrice.setLayout(itemPanelPricelayout);
		itemPanellblPrice = new Label(itemPanelPrice, SWT.RIGHT);
		final GridData itemPanellblPricelayoutData = new GridData();
		itemPanellblPricelayoutData.horizontalAlignment = SWT.END;
		itemPanellblPricelayoutData.verticalAlignment = SWT.CENTER;
		itemPanellblPricelayoutData.grabExcessHorizontalSpace = true;
		itemPanellblPrice.setLayoutData(itemPanellblPricelayoutData);
		itemPanellblPrice.setText("itemPanellblPrice");
	}

	/**
	 * For each control, creates a binding-data object, stores it on the widget under a literal
	 * data key, and then lets the helper add attributes for that control name. The keys are
	 * matched as exact strings, so copy them character for character when adding a control.
	 */
	public void setBindingForComponents() {

		final YRCLabelBindingData itemPanellblImagebd = new YRCLabelBindingData();
		itemPanellblImagebd.setName("itemPanellblImage");
		// The four controls marked dynamic in this method are exactly the four names that
		// YCDItemPanelBehavior.evaluateDynamicBinding handles: image, link, description and price.
		itemPanellblImagebd.setDynamic(true);
		itemPanellblImagebd.setServerImageConfiguration("IMAGE_BIG");
		itemPanellblImagebd
				.setSourceBinding("PreviewPanelModel:Item/@ItemID");
		itemPanellblImage.setData("YRCLabelBindingDefinition",
				itemPanellblImagebd);
		helper.setAdditionalLabelBindingAttributes(
				itemPanellblImagebd, "itemPanellblImage");

		final YRCLinkBindingData itemIDllnkbd = new YRCLinkBindingData();
		itemIDllnkbd.setName("itemIDllnk");
		itemIDllnkbd.setDynamic(true);
		// The link uses the item ID both as its key and as its displayed source.
		itemIDllnkbd
				.setKey("PreviewPanelModel:/Item/@ItemID");
		itemIDllnkbd
				.setSourceBinding("PreviewPanelModel:/Item/@ItemID");
		itemIDllnk.setData("YRCLinkBindingDefination",
				itemIDllnkbd);
		helper.setAdditionalLinkBindingAttributes(itemIDllnkbd,
				"itemIDllnk");

		final YRCStyledTextBindingData txtItemShortDescriptionbd = new YRCStyledTextBindingData();
		txtItemShortDescriptionbd.setName("txtItemShortDescription");
		txtItemShortDescriptionbd.setDynamic(true);
		txtItemShortDescriptionbd
				.setSourceBinding("PreviewPanelModel:Item/PrimaryInformation/@Description");
		txtItemShortDescription.setData(
				"YRCStyledTextBindingDefination",
				txtItemShortDescriptionbd);
		helper.setAdditionalStyledTextBindingAttributes(
				txtItemShortDescriptionbd,
				"txtItemShortDescription");

		// The three buttons get a name only, with no source path, so nothing from the model is
		// bound to their text.
		final YRCButtonBindingData compareCheckBoxBttnbd = new YRCButtonBindingData();
		compareCheckBoxBttnbd.setName("compareCheckBoxBttn");
		compareCheckBoxBttn.setData("YRCButtonBindingDefination",
				compareCheckBoxBttnbd);
		helper.setAdditionalButtonBindingAttributes(
				compareCheckBoxBttnbd, "compareCheckBoxBttn");

		final YRCButtonBindingData AddToQuoteBttnbd = new YRCButtonBindingData();
		AddToQuoteBttnbd.setName("AddToQuoteBttn");
		AddToQuoteBttn
				.setData("YRCButtonBindingDefination", AddToQuoteBttnbd);
		helper.setAdditionalButtonBindingAttributes(
				AddToQuoteBttnbd, "AddToQuoteBttn");

		final YRCButtonBindingData AddToOrderbttnbd = new YRCButtonBindingData();
		AddToOrderbttnbd.setName("AddToOrderbttn");
		AddToOrderbttn.setData("YRCButtonBindingDefination",
				AddToOrderbttnbd);
		helper.setAdditionalButtonBindingAttributes(
				AddToOrderbttnbd, "AddToOrderbttn");

		final YRCLabelBindingData itemPanellblPricebd = new YRCLabelBindingData();
		itemPanellblPricebd.setName("itemPanellblPrice");
		// Besides the unit-price source, the price binding names the item's Currency attribute.
		// evaluateDynamicBinding also reads Currency directly from the model root.
		itemPanellblPricebd
				.setCurrencyXPath("PreviewPanelModel:Item/@Currency");
		itemPanellblPricebd.setDynamic(true);
		itemPanellblPricebd
				.setSourceBinding("PreviewPanelModel:Item/ComputedPrice/@UnitPrice");
		itemPanellblPrice.setData("YRCLabelBindingDefinition",
				itemPanellblPricebd);
		helper.setAdditionalLabelBindingAttributes(
				itemPanellblPricebd, "itemPanellblPrice");

	}

	/**
	 * Unknown control names are ignored. Like every method below, this one needs myBehavior, which
	 * is set only at the end of the constructor.
	 */
	void enableField(final String ctrlName, final boolean enable) {
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Removes a control from the layout, or restores it, by setting both its visibility and its
	 * layout-data exclude flag.
	 */
	void excludeField(final String ctrlName, final boolean exclude) {
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl == null) {
			return;
		}
		// This reduces to "restoring a control that the behavior reports as extended-hidden",
		// which returns with no change. Excluding always goes ahead.
		if ((!exclude)
				&& (exclude || myBehavior
						.isExtendedControlHidden(ctrlName))) {
			return;
		}
		Object obj = ctrl.getLayoutData();
		// With no layout data there would be nothing to carry the exclude flag, so a fresh
		// GridData is attached first.
		if (obj == null) {
			obj = new GridData();
			ctrl.setLayoutData(obj);
		}
		ctrl.setVisible(!exclude);
        // Only GridData and RowData have an exclude flag. Any other layout-data type just has its
        // visibility changed and keeps its space.
        if(obj instanceof GridData){
        	 ((GridData) obj).exclude = exclude;
        }else if(obj instanceof RowData){
        	 ((RowData) obj).exclude = exclude;
        }
	}

	/**
	 * Unlike excludeField, this only toggles visibility, so a hidden control in a GridLayout still
	 * reserves its cell. Showing is refused for extended-hidden controls, while hiding always goes
	 * through.
	 */
	void showField(final String ctrlName, final boolean toShow) {
		if (toShow && myBehavior
						.isExtendedControlHidden(ctrlName)) {
			return;
		}

		final Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(toShow);
		}

	}

	/**
	 * Calls a public setEditable(boolean) through reflection and returns true only if that call
	 * completes. For example, txtItemShortDescription is a StyledText, which has the method, so
	 * the result is true. A Button has no such method, so NoSuchMethodException is caught and the
	 * result is false.
	 */
	boolean setEditable(final String ctrlName, final boolean enable) {
		final Control ctrl = myBehavior.getControl(ctrlName);

		if (null != ctrl) {

			try {
				final Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });

				if (null == method) {
					return false;
				}

				method.invoke(ctrl, new Object[] { new Boolean(enable) });
				return true;
			} catch (final SecurityException se) {
				return false;
			} catch (final IllegalArgumentException ie) {
				return false;
			} catch (final NoSuchMethodException ne) {
				return false;
			} catch (final IllegalAccessException iae) {
				return false;
			} catch (final InvocationTargetException ite) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Returns true if the control has a public setText(String), which the Label, Link, Button and
	 * StyledText fields here all have. text must not be null: new String(null) throws
	 * NullPointerException, which is not caught.
	 */
	boolean setText(final String ctrlName, final String text) {
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {

			try {
				final Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });

				if (null == method) {
					return false;
				}

				method.invoke(ctrl, new Object[] { new String(text) });
				return true;
			} catch (final SecurityException se) {
				return false;
			} catch (final IllegalArgumentException ie) {
				return false;
			} catch (final NoSuchMethodException ne) {
				return false;
			} catch (final IllegalAccessException iae) {
				return false;
			} catch (final InvocationTargetException ite) {
				return false;
			}
		}
		return false;
	}

	public String getFormId(){
		return FORM_ID;
	}
	
	public String getHelpId() {
		return null;
	}
	
	public IYRCPanelHolder getPanelHolder(){
		return null;
	}
	
	public Composite getRootPanel() {
		return this;
	}
	
	/**
	 * Overrides Composite.setFocus and lets the helper decide which control takes focus and what
	 * to return.
	 */
	public  boolean setFocus(){
    	return helper.setFocus();
    }

	/**
	 * @return the myBehavior
	 */
	public YCDItemPanelBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * @return the helper
	 */
	public YCDItemPanelHelper getHelper() {
		return helper;
	}

}
