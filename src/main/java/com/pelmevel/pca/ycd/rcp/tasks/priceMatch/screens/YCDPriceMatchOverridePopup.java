/*
 * Builds the SWT popup in which a price-match override is approved or denied. It offers two
 * top-level radio choices, each with a hidden sub-panel of further radios and a date field with a
 * calendar button, then a free-text description and Confirm/Close buttons. Construction hands
 * paint and selection callbacks to a helper, keyed by widget name. It then attaches binding
 * definitions that map widgets onto attributes under AddPriceMatch:/PriceMatch, and creates the
 * behavior object last. The package-private field utilities look controls up by name through that
 * behavior, so they work only after construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The composite is its own root panel, since getRootPanel returns this. Widget fields are
 * package-private, so any class in this package can read them directly.
 */
public class YCDPriceMatchOverridePopup extends Composite implements IYRCComposite {

	/**
	 * Stays null until the last steps of the constructor; every field utility below dereferences
	 * it.
	 */
	private YCDPriceMatchOverridePopupBehavior myBehavior;
	/**
	 * Identifies this form to the helper, the behavior and getFormId. It is public, static and not
	 * final, so a reassignment is seen by every instance created afterwards.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchOverridePopup";
	/**
	 * Created before any widget, because the listeners attached in initialize call into it.
	 */
	private YCDPriceMatchOverridePopupHelper helper;

	/**
	 * Date field under the approve branch; setBindingForComponents binds it to
	 * ApprovedExpirationDate, while txtCstmDateDeny is bound to DeniedExpirationDate.
	 */
	Text txtCstmDate;
	Text txtCstmDateDeny;

	Text txtPriceMatchDesc;

	Button bttnApprove;

	Button bttnAllowFuture;

	Button bttnNoFutureApprove;

	Button btnCstmDate;

	Button bttnDeny;

	Button bttnDenyFuture;

	Button bttnAllFuture;

	Button btnCstmDateDeny;

	Button bttnConfirm;

	Button bttnClose;

	Label lblPriceMatchDesc;
	/**
	 * Holds the three stacked sections: the choice area, the description panel and the button row.
	 */
	Composite cmpstPopUp;

	Composite cmpstMain;

	/**
	 * Created hidden; its radios and date field take space in cmpstMain but are not drawn until
	 * something makes it visible.
	 */
	Composite cmpstWithinApprove;

	Composite cstmDate;

	Composite cmpstWithinDeny;

	Composite cstmDateDeny;

	Composite cmpstPriceMatchDescription;

	Composite cmpstPnlHeader;

	Composite cmpstButtonPanel;

	/**
	 * Passes a null input, which reaches the helper and the behavior unchanged.
	 */
	public YCDPriceMatchOverridePopup(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The order of these steps matters. The helper must exist before initialize(), because the
	 * paint and selection listeners created there call it. Bindings are attached only after every
	 * widget exists. myBehavior is assigned last, so enableField, excludeField, showField,
	 * setEditable and setText must not be called before this constructor returns, or they will
	 * dereference a null behavior.
	 */
	public YCDPriceMatchOverridePopup(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDPriceMatchOverridePopupHelper(this, FORM_ID, input);
		initialize();
		// screenInitialized and bindingRegistered surround setBindingForComponents, so the helper
		// is told separately when the widgets exist and when their bindings are attached.
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDPriceMatchOverridePopupBehavior(this, FORM_ID,
				input, helper);
		// Completes a two-way link: the behavior was given the helper, and the helper now gets the
		// behavior.
		helper.setBehavior(myBehavior);
	}

	/**
	 * A single-column grid with zero margins lets cmpstPopUp, the only child, fill the whole
	 * popup.
	 */
	private void initialize() {

		// Each widget carries a "name" data entry; the same strings are passed to the helper
		// callbacks and used as binding names.
		setData("name", "this");
		org.eclipse.swt.layout.GridLayout thislayout = new org.eclipse.swt.layout.GridLayout(
				1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createCmpstPopUp();

	}

	/**
	 * A one-column GridLayout stacks children in creation order, so the order of the three create
	 * calls below fixes the top-to-bottom order on screen.
	 */
	private void createCmpstPopUp() {

		cmpstPopUp = new Composite(this, SWT.NONE);
		cmpstPopUp.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPopUp.setData("name", "cmpstPopUp");
		org.eclipse.swt.layout.GridData cmpstPopUplayoutData = new org.eclipse.swt.layout.GridData();
		cmpstPopUplayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstPopUplayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstPopUplayoutData.grabExcessHorizontalSpace = true;
		cmpstPopUplayoutData.grabExcessVerticalSpace = true;
		cmpstPopUp.setLayoutData(cmpstPopUplayoutData);
		// The customType data entry is read by the framework, not by this class.
		cmpstPopUp.setData("yrc:customType", "TaskComposite");
		org.eclipse.swt.layout.GridLayout cmpstPopUplayout = new org.eclipse.swt.layout.GridLayout(
				1, false);
		cmpstPopUplayout.horizontalSpacing = 2;
		cmpstPopUplayout.verticalSpacing = 2;
		cmpstPopUplayout.marginHeight = 2;
		cmpstPopUplayout.marginWidth = 2;
		cmpstPopUp.setLayout(cmpstPopUplayout);

		// cmpstMain - Begin
		createCmpstMain();
		// cmpstMain - End

		createCmpstPriceMatchDescription();
		createCmpstButtonPanel();

	}

	/**
	 * Both the header and the text below it fill horizontally, and the text also grabs vertical
	 * space, so this panel absorbs any extra height of the popup.
	 */
	private void createCmpstPriceMatchDescription() {
		cmpstPriceMatchDescription = new Composite(cmpstPopUp, SWT.NONE);
		cmpstPriceMatchDescription.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPriceMatchDescription.setData("name",
				"cmpstPriceMatchDescription");
		org.eclipse.swt.layout.GridData cmpstPriceMatchDescriptionlayoutData = new org.eclipse.swt.layout.GridData();
		cmpstPriceMatchDescriptionlayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstPriceMatchDescriptionlayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstPriceMatchDescriptionlayoutData.grabExcessHorizontalSpace = true;
		cmpstPriceMatchDescriptionlayoutData.grabExcessVerticalSpace = true;
		cmpstPriceMatchDescription
				.setLayoutData(cmpstPriceMatchDescriptionlayoutData);
		org.eclipse.swt.layout.GridLayout cmpstPriceMatchDescriptionlayout = new org.eclipse.swt.layout.GridLayout(
				1, false);
		cmpstPriceMatchDescriptionlayout.horizontalSpacing = 0;
		cmpstPriceMatchDescriptionlayout.verticalSpacing = 0;
		cmpstPriceMatchDescriptionlayout.marginHeight = 0;
		cmpstPriceMatchDescriptionlayout.marginWidth = 0;
		cmpstPriceMatchDescription.setLayout(cmpstPriceMatchDescriptionlayout);

		createCmpstPnlHeader();

		// Bound later to PriceMatch/@PriceMatchDescription, so typed text reaches the model
		// through the binding rather than through a listener here.
		txtPriceMatchDesc = new Text(cmpstPriceMatchDescription,
				SWT.BORDER | SWT.WRAP);
		org.eclipse.swt.layout.GridData txtPriceMatchDesclayoutData = new org.eclipse.swt.layout.GridData();
		txtPriceMatchDesclayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		txtPriceMatchDesclayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		txtPriceMatchDesclayoutData.grabExcessHorizontalSpace = true;
		txtPriceMatchDesclayoutData.grabExcessVerticalSpace = true;
		txtPriceMatchDesc.setLayoutData(txtPriceMatchDesclayoutData);
	}

	/**
	 * Header strip above the description text; its drawing is delegated to the helper through a
	 * paint listener.
	 */
	private void createCmpstPnlHeader() {
		cmpstPnlHeader = new Composite(cmpstPriceMatchDescription, SWT.NONE);
		// INHERIT_DEFAULT, unlike the INHERIT_NONE used on the other composites, lets children
		// such as the label show the header's background wherever they would use their default.
		cmpstPnlHeader.setBackgroundMode(SWT.INHERIT_DEFAULT);
		cmpstPnlHeader.setData("name", "cmpstPnlHeader");
		org.eclipse.swt.layout.GridData cmpstPnlHeaderlayoutData = new org.eclipse.swt.layout.GridData();
		cmpstPnlHeaderlayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstPnlHeaderlayoutData.verticalAlignment = SWT.CENTER;
		cmpstPnlHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstPnlHeader.setLayoutData(cmpstPnlHeaderlayoutData);
		cmpstPnlHeader.setData("yrc:customType", "PanelHeader");
		org.eclipse.swt.layout.GridLayout cmpstPnlHeaderlayout = new org.eclipse.swt.layout.GridLayout(
				1, false);
		cmpstPnlHeaderlayout.horizontalSpacing = 0;
		cmpstPnlHeaderlayout.verticalSpacing = 0;
		cmpstPnlHeaderlayout.marginHeight = 0;
		cmpstPnlHeaderlayout.marginWidth = 0;
		cmpstPnlHeader.setLayout(cmpstPnlHeaderlayout);
		cmpstPnlHeader.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				// Passes the header's name, so one helper method can serve paint events from
				// several composites.
				YCDPriceMatchOverridePopup.this.helper.paintControl(e,
						"cmpstPnlHeader");
			}
		});

		lblPriceMatchDesc = new Label(cmpstPnlHeader,
				SWT.LEFT);
		org.eclipse.swt.layout.GridData lblPriceMatchDesclayoutData = new org.eclipse.swt.layout.GridData();
		lblPriceMatchDesclayoutData.verticalAlignment = SWT.CENTER;
		lblPriceMatchDesc.setLayoutData(lblPriceMatchDesclayoutData);
		lblPriceMatchDesc.setData("yrc:customType", "NoTheme");
		lblPriceMatchDesc.setText("Price_Match_Description");
	}

	/**
	 * Two columns put Confirm and Close side by side. SWT.END with no grab keeps the row at its
	 * preferred width, against the right edge of cmpstPopUp.
	 */
	private void createCmpstButtonPanel() {
		cmpstButtonPanel = new Composite(cmpstPopUp, SWT.NONE);
		cmpstButtonPanel.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtonPanel.setData("name", "cmpstButtonPanel");
		org.eclipse.swt.layout.GridData cmpstButtonPanellayoutData = new org.eclipse.swt.layout.GridData();
		cmpstButtonPanellayoutData.horizontalAlignment = SWT.END;
		cmpstButtonPanellayoutData.verticalAlignment = SWT.CENTER;
		cmpstButtonPanel.setLayoutData(cmpstButtonPanellayoutData);
		cmpstButtonPanel.setData("yrc:customType", "TaskComposite");
		org.eclipse.swt.layout.GridLayout cmpstButtonPanellayout = new org.eclipse.swt.layout.GridLayout(
				2, false);
		cmpstButtonPanel.setLayout(cmpstButtonPanellayout);

		bttnConfirm = new Button(cmpstButtonPanel, SWT.PUSH);
		org.eclipse.swt.layout.GridData bttnConfirmlayoutData = new org.eclipse.swt.layout.GridData();
		bttnConfirmlayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		// Fixes the button height at 25 pixels whatever the font; Close uses the same hint so the
		// two buttons match.
		bttnConfirmlayoutData.heightHint = 25;
		bttnConfirm.setLayoutData(bttnConfirmlayoutData);
		bttnConfirm.setText("Button_Confirm");

		bttnClose = new Button(cmpstButtonPanel, SWT.PUSH);
		org.eclipse.swt.layout.GridData bttnCloselayoutData = new org.eclipse.swt.layout.GridData();
		bttnCloselayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Close");

	}

	/**
	 * heightHint 120 and vertical CENTER keep this area a fixed height, so extra height goes to
	 * the description panel. Its children stack as approve radio, approve sub-panel, deny radio,
	 * deny sub-panel.
	 */
	private void createCmpstMain() {
		cmpstMain = new Composite(cmpstPopUp, SWT.NONE);
		cmpstMain.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstMain.setData("name", "cmpstMain");
		org.eclipse.swt.layout.GridData cmpstMainlayoutData = new org.eclipse.swt.layout.GridData();
		cmpstMainlayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstMainlayoutData.verticalAlignment = SWT.CENTER;
		cmpstMainlayoutData.grabExcessHorizontalSpace = true;
		cmpstMainlayoutData.heightHint = 120;
		cmpstMain.setLayoutData(cmpstMainlayoutData);
		org.eclipse.swt.layout.GridLayout cmpstMainlayout = new org.eclipse.swt.layout.GridLayout(
				1, false);
		cmpstMain.setLayout(cmpstMainlayout);

		// Approve and Deny share cmpstMain as parent, so SWT makes them mutually exclusive. The
		// nested radios sit in their own composites and form separate groups.
		bttnApprove = new Button(cmpstMain, SWT.RADIO);
		org.eclipse.swt.layout.GridData bttnApprovelayoutData = new org.eclipse.swt.layout.GridData();
		bttnApprovelayoutData.verticalAlignment = SWT.CENTER;
		bttnApprove.setLayoutData(bttnApprovelayoutData);
		bttnApprove.setData("yrc:customType", "TaskWhiteComposite");
		bttnApprove.setText("Approve_PriceMatch");
		// SWT also sends a selection event to a radio button that loses its selection. The helper
		// can therefore get one call for each of the two radios, and must read getSelection to
		// tell which is now on.
		SelectionListener bttnApproveSelectionListener = new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				YCDPriceMatchOverridePopup.this.helper.widgetSelected(e,
						"bttnApprove");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		bttnApprove.addSelectionListener(bttnApproveSelectionListener);
		// The listener instance is also stored under the yrc:validationSet key, so removing it
		// from the button alone would leave that data entry still referring to it.
		bttnApprove.setData("yrc:validationSet", bttnApproveSelectionListener);

		// Created straight after the approve radio so that, in the one-column grid, the sub-panel
		// sits directly beneath it.
		createCmpstWithinApprove();

		bttnDeny = new Button(cmpstMain, SWT.RADIO);
		org.eclipse.swt.layout.GridData bttnDenylayoutData = new org.eclipse.swt.layout.GridData();
		bttnDenylayoutData.verticalAlignment = SWT.CENTER;
		bttnDeny.setLayoutData(bttnDenylayoutData);
		bttnDeny.setData("yrc:customType", "TaskWhiteComposite");
		bttnDeny.setText("Deny_PriceMatch");
		SelectionListener bttnDenySelectionListener = new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				YCDPriceMatchOverridePopup.this.helper.widgetSelected(e,
						"bttnDeny");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		bttnDeny.addSelectionListener(bttnDenySelectionListener);
		bttnDeny.setData("yrc:validationSet", bttnDenySelectionListener);

		createCmpstWithinDeny();

	}

	/**
	 * A two-column grid indented by marginWidth 20. The first radio spans both columns and gets a
	 * row to itself, and the second radio and the date composite share the next row.
	 */
	private void createCmpstWithinApprove() {
		cmpstWithinApprove = new Composite(cmpstMain, SWT.NONE);
		cmpstWithinApprove.setBackgroundMode(SWT.INHERIT_NONE);
		// Only visibility is turned off; GridData.exclude stays false, so cmpstMain still reserves
		// this panel's space. excludeField is the path that also releases the space.
		cmpstWithinApprove.setVisible(false);
		cmpstWithinApprove.setData("name", "cmpstWithinApprove");
		org.eclipse.swt.layout.GridData cmpstWithinApprovelayoutData = new org.eclipse.swt.layout.GridData();
		cmpstWithinApprovelayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstWithinApprovelayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstWithinApprovelayoutData.grabExcessHorizontalSpace = true;
		cmpstWithinApprove.setLayoutData(cmpstWithinApprovelayoutData);
		org.eclipse.swt.layout.GridLayout cmpstWithinApprovelayout = new org.eclipse.swt.layout.GridLayout(
				2, false);
		cmpstWithinApprovelayout.marginWidth = 20;
		cmpstWithinApprove.setLayout(cmpstWithinApprovelayout);

		bttnAllowFuture = new Button(cmpstWithinApprove, SWT.RADIO);
		org.eclipse.swt.layout.GridData bttnAllowFuturelayoutData = new org.eclipse.swt.layout.GridData();
		bttnAllowFuturelayoutData.verticalAlignment = SWT.CENTER;
		// Spanning 2 columns pushes bttnNoFutureApprove to the start of the next row.
		bttnAllowFuturelayoutData.horizontalSpan = 2;
		bttnAllowFuture.setLayoutData(bttnAllowFuturelayoutData);
		bttnAllowFuture.setData("yrc:customType", "TaskWhiteComposite");
		bttnAllowFuture.setText("Allow_Future");
		SelectionListener bttnAllowFutureSelectionListener = new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				YCDPriceMatchOverridePopup.this.helper.widgetSelected(e,
						"bttnAllowFuture");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		bttnAllowFuture
				.addSelectionListener(bttnAllowFutureSelectionListener);
		bttnAllowFuture.setData("yrc:validationSet",
				bttnAllowFutureSelectionListener);

		// Occupies column one of the second row, and cstmDate fills column two.
		bttnNoFutureApprove = new Button(cmpstWithinApprove, SWT.RADIO);
		org.eclipse.swt.layout.GridData bttnNoFutureApprovelayoutData = new org.eclipse.swt.layout.GridData();
		bttnNoFutureApprovelayoutData.verticalAlignment = SWT.CENTER;
		bttnNoFutureApprove.setLayoutData(bttnNoFutureApprovelayoutData);
		bttnNoFutureApprove.setData("yrc:customType", "TaskWhiteComposite");
		bttnNoFutureApprove.setText("Donot_Allow_Future");
		SelectionListener bttnNoFutureApproveSelectionListener = new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				YCDPriceMatchOverridePopup.this.helper.widgetSelected(e,
						"bttnNoFutureApprove");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		bttnNoFutureApprove
				.addSelectionListener(bttnNoFutureApproveSelectionListener);
		bttnNoFutureApprove.setData("yrc:validationSet",
				bttnNoFutureApproveSelectionListener);

		createCstmDate();

	}

	/**
	 * Two-column grid with no margins: the date text, then the calendar button 5 pixels to its
	 * right.
	 */
	private void createCstmDate() {
		cstmDate = new Composite(cmpstWithinApprove, SWT.NONE);
		cstmDate.setData("name", "cstmDate");
		GridLayout cstmDateLayout = new GridLayout(2, false);
		cstmDateLayout.marginWidth = 0;
		cstmDateLayout.marginHeight = 0;
		cstmDateLayout.horizontalSpacing = 5;
		cstmDateLayout.verticalSpacing = 0;
		cstmDate.setLayout(cstmDateLayout);

		GridData cstmDatelayoutData = new GridData();
		cstmDatelayoutData.horizontalAlignment = GridData.CENTER;
		cstmDate.setLayoutData(cstmDatelayoutData);

		GridData lblGridData = new GridData();
		lblGridData.horizontalAlignment = GridData.END;
		GridData txtGridData = new GridData();
		txtGridData.horizontalAlignment = GridData.FILL;
		// Date text field
		txtCstmDate = new Text(cstmDate, SWT.BORDER);
		txtCstmDate.setLayoutData(txtGridData);

		// Calendar lookup button
		btnCstmDate = new Button(cstmDate, SWT.NONE);
		// The button's image is looked up by key from the platform UI.
		btnCstmDate.setImage(YRCPlatformUI.getImage("DateLookup"));
		btnCstmDate.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Opens the calendar against txtCstmDate itself, the same field bound to
				// ApprovedExpirationDate.
				YRCPlatformUI.showCalendar(txtCstmDate);
			}
		});
		btnCstmDate.setLayoutData(new GridData());
		btnCstmDate.setData("name", "btnCstmDate");
	}

	/**
	 * Mirrors createCmpstWithinApprove: hidden at creation, indented by 20 pixels, two columns,
	 * with the first radio spanning both.
	 */
	private void createCmpstWithinDeny() {
		cmpstWithinDeny = new Composite(cmpstMain, SWT.NONE);
		cmpstWithinDeny.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstWithinDeny.setVisible(false);
		cmpstWithinDeny.setData("name", "cmpstWithinDeny");
		org.eclipse.swt.layout.GridData cmpstWithinDenylayoutData = new org.eclipse.swt.layout.GridData();
		cmpstWithinDenylayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstWithinDenylayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstWithinDenylayoutData.grabExcessHorizontalSpace = true;
		cmpstWithinDeny.setLayoutData(cmpstWithinDenylayoutData);
		org.eclipse.swt.layout.GridLayout cmpstWithinDenylayout = new org.eclipse.swt.layout.GridLayout(
				2, false);
		cmpstWithinDenylayout.marginWidth = 20;
		cmpstWithinDeny.setLayout(cmpstWithinDenylayout);

		bttnDenyFuture = new Button(cmpstWithinDeny, SWT.RADIO);
		org.eclipse.swt.layout.GridData bttnDenyFuturelayoutData = new org.eclipse.swt.layout.GridData();
		bttnDenyFuturelayoutData.verticalAlignment = SWT.CENTER;
		// Spanning 2 columns leaves the second row for bttnAllFuture and cstmDateDeny.
		bttnDenyFuturelayoutData.horizontalSpan = 2;
		bttnDenyFuture.setLayoutData(bttnDenyFuturelayoutData);
		bttnDenyFuture.setData("yrc:customType", "TaskWhiteComposite");
		bttnDenyFuture.setText("Deny_Future");
		SelectionListener bttnDenyFutureSelectionListener = new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				YCDPriceMatchOverridePopup.this.helper.widgetSelected(e,
						"bttnDenyFuture");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		bttnDenyFuture
				.addSelectionListener(bttnDenyFutureSelectionListener);
		bttnDenyFuture.setData("yrc:validationSet",
				bttnDenyFutureSelectionListener);

		bttnAllFuture = new Button(cmpstWithinDeny, SWT.RADIO);
		org.eclipse.swt.layout.GridData bttnAllFuturelayoutData = new org.eclipse.swt.layout.GridData();
		bttnAllFuturelayoutData.verticalAlignment = SWT.CENTER;
		bttnAllFuture.setLayoutData(bttnAllFuturelayoutData);
		bttnAllFuture.setData("yrc:customType", "TaskWhiteComposite");
		bttnAllFuture.setText("DonotDeny_Future");
		SelectionListener bttnAllFutureSelectionListener = new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				YCDPriceMatchOverridePopup.this.helper.widgetSelected(e,
						"bttnAllFuture");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		bttnAllFuture
				.addSelectionListener(bttnAllFutureSelectionListener);
		bttnAllFuture.setData("yrc:validationSet",
				bttnAllFutureSelectionListener);

		createCstmDateDeny();

	}

	/**
	 * Same structure as createCstmDate, tied to txtCstmDateDeny instead.
	 */
	private void createCstmDateDeny() {
		cstmDateDeny = new Composite(cmpstWithinDeny, SWT.NONE);
		cstmDateDeny.setData("name", "cstmDateDeny");
		// Layout
		GridLayout cstmDateDenyLayout = new GridLayout(2, false);
		cstmDateDenyLayout.marginWidth = 0;
		cstmDateDenyLayout.marginHeight = 0;
		cstmDateDenyLayout.horizontalSpacing = 5;
		cstmDateDenyLayout.verticalSpacing = 0;
		cstmDateDeny.setLayout(cstmDateDenyLayout);

		GridData cstmDateDenylayoutData = new GridData();
		cstmDateDenylayoutData.horizontalAlignment = GridData.CENTER;
		cstmDateDeny.setLayoutData(cstmDateDenylayoutData);

		GridData lblGridData = new GridData();
		lblGridData.horizontalAlignment = GridData.END;
		// Text
		GridData txtGridData = new GridData();
		txtGridData.horizontalAlignment = GridData.FILL;
		txtCstmDateDeny = new Text(cstmDateDeny, SWT.BORDER);
		txtCstmDateDeny.setLayoutData(txtGridData);

		// Button
		btnCstmDateDeny = new Button(cstmDateDeny, SWT.NONE);
		btnCstmDateDeny.setImage(YRCPlatformUI.getImage("DateLookup"));
		btnCstmDateDeny.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Opens the calendar against txtCstmDateDeny, the field bound to
				// DeniedExpirationDate.
				YRCPlatformUI.showCalendar(txtCstmDateDeny);
			}
		});

		btnCstmDateDeny.setLayoutData(new GridData());
		btnCstmDateDeny.setData("name", "btnCstmDateDeny");
	}

	/**
	 * Each widget gets a binding object stored under a data key. For most widgets, the helper's
	 * setAdditional method then gets a chance to adjust it. The data keys are used exactly as
	 * written here.
	 */
	public void setBindingForComponents() {

		YRCTextBindingData txtPriceMatchDescbd = new YRCTextBindingData();
		txtPriceMatchDescbd.setName("txtPriceMatchDesc");
		// The target path names the AddPriceMatch model and the PriceMatchDescription attribute of
		// its PriceMatch element.
		txtPriceMatchDescbd
				.setTargetBinding("AddPriceMatch:/PriceMatch/@PriceMatchDescription");
		txtPriceMatchDesc.setData("YRCTextBindingDefination",
				txtPriceMatchDescbd);
		helper.setAdditionalTextBindingAttributes(txtPriceMatchDescbd,
				"txtPriceMatchDesc");

		YRCLabelBindingData lblPriceMatchDescbd = new YRCLabelBindingData();
		lblPriceMatchDescbd.setName("lblPriceMatchDesc");
		lblPriceMatchDesc.setData("YRCLabelBindingDefinition", lblPriceMatchDescbd);
		helper.setAdditionalLabelBindingAttributes(lblPriceMatchDescbd, "lblPriceMatchDesc");
		
		YRCButtonBindingData bttnConfirmbd = new YRCButtonBindingData();
		bttnConfirmbd.setName("bttnConfirm");
		// With the action handler on and an action id set, a click on Confirm is handled by the
		// named action class, not by a listener in this class; Close is wired the same way.
		bttnConfirmbd.setActionHandlerEnabled(true);
		bttnConfirmbd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPopUPConfirmAction");
		bttnConfirm.setData("YRCButtonBindingDefination",
				bttnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(bttnConfirmbd,
				"bttnConfirm");

		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPopUPCloseAction");
		bttnClose.setData("YRCButtonBindingDefination",
				bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");

		YRCButtonBindingData bttnApprovebd = new YRCButtonBindingData();
		bttnApprovebd.setName("bttnApprove");
		// Approve and Deny both target PriceMatch/@Status, with checked values "01" and "02", so
		// the radio that is selected decides which of the two values is bound to Status.
		bttnApprovebd
				.setTargetBinding("AddPriceMatch:/PriceMatch/@Status");
		bttnApprovebd.setCheckedBinding("01");
		bttnApprovebd.setActionHandlerEnabled(true);
		bttnApprove.setData("YRCButtonBindingDefination",
				bttnApprovebd);
		helper.setAdditionalButtonBindingAttributes(bttnApprovebd,
				"bttnApprove");

		YRCButtonBindingData bttnDenybd = new YRCButtonBindingData();
		bttnDenybd.setName("bttnDeny");
		bttnDenybd.setTargetBinding("AddPriceMatch:/PriceMatch/@Status");
		bttnDenybd.setCheckedBinding("02");
		bttnDeny.setData("YRCButtonBindingDefination",
				bttnDenybd);
		helper.setAdditionalButtonBindingAttributes(bttnDenybd, "bttnDeny");

		YRCButtonBindingData bttnAllowFuturebd = new YRCButtonBindingData();
		bttnAllowFuturebd.setName("bttnAllowFuture");
		// Takes Status as its source but targets ApprovedStatus with checked value "03".
		// bttnNoFutureApprove targets the same attribute with "04", so this pair shares
		// ApprovedStatus.
		bttnAllowFuturebd
				.setSourceBinding("AddPriceMatch:/PriceMatch/@Status");
		bttnAllowFuturebd
				.setTargetBinding("AddPriceMatch:/PriceMatch/@ApprovedStatus");
		bttnAllowFuturebd.setCheckedBinding("03");
		bttnAllowFuturebd.setActionHandlerEnabled(true);
		bttnAllowFuture.setData("YRCButtonBindingDefination",
				bttnAllowFuturebd);
		helper.setAdditionalButtonBindingAttributes(bttnAllowFuturebd,
				"bttnAllowFuture");

		YRCButtonBindingData bttnNoFutureApprovebd = new YRCButtonBindingData();
		bttnNoFutureApprovebd.setName("bttnNoFutureApprove");
		bttnNoFutureApprovebd
				.setTargetBinding("AddPriceMatch:/PriceMatch/@ApprovedStatus");
		bttnNoFutureApprovebd.setCheckedBinding("04");
		bttnNoFutureApprovebd.setActionHandlerEnabled(true);
		bttnNoFutureApprove.setData(
				"YRCButtonBindingDefination",
				bttnNoFutureApprovebd);
		helper.setAdditionalButtonBindingAttributes(bttnNoFutureApprovebd,
				"bttnNoFutureApprove");

		YRCTextBindingData cstmDatebd = new YRCTextBindingData();
		// The binding name "txtcstmDate" differs in case from the field name txtCstmDate.
		cstmDatebd.setName("txtcstmDate");
		cstmDatebd
				.setTargetBinding("AddPriceMatch:/PriceMatch/@ApprovedExpirationDate");
		txtCstmDate.setData(
				"YRCTextBindingDefination",
				cstmDatebd);

		YRCButtonBindingData bttnDenyFuturebd = new YRCButtonBindingData();
		bttnDenyFuturebd.setName("bttnDenyFuture");
		// The deny pair mirrors the approve pair: source Status, target DeniedStatus, with checked
		// values "05" here and "06" for bttnAllFuture.
		bttnDenyFuturebd
				.setSourceBinding("AddPriceMatch:/PriceMatch/@Status");
		bttnDenyFuturebd
				.setTargetBinding("AddPriceMatch:/PriceMatch/@DeniedStatus");
		bttnDenyFuturebd.setCheckedBinding("05");
		bttnDenyFuture.setData("YRCButtonBindingDefination",
				bttnDenyFuturebd);
		helper.setAdditionalButtonBindingAttributes(bttnDenyFuturebd,
				"bttnDenyFuture");

		YRCButtonBindingData bttnAllFuturebd = new YRCButtonBindingData();
		bttnAllFuturebd.setName("bttnAllFuture");
		bttnAllFuturebd
				.setTargetBinding("AddPriceMatch:/PriceMatch/@DeniedStatus");
		bttnAllFuturebd.setCheckedBinding("06");
		bttnAllFuture.setData("YRCButtonBindingDefination",
				bttnAllFuturebd);
		helper.setAdditionalButtonBindingAttributes(bttnAllFuturebd,
				"bttnAllFuture");

		YRCTextBindingData cstmDateDenybd = new YRCTextBindingData();
		cstmDateDenybd.setName("txtcstmDateDeny");
		// Bound to DeniedExpirationDate, the counterpart of the ApprovedExpirationDate binding on
		// txtCstmDate.
		cstmDateDenybd
				.setTargetBinding("AddPriceMatch:/PriceMatch/@DeniedExpirationDate");
		txtCstmDateDeny.setData(
				"YRCTextBindingDefination",
				cstmDateDenybd);
	}

	/**
	 * The control is found by name through the behavior; a name it does not resolve is ignored
	 * without error.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Unlike showField, this also removes the control from the GridLayout or RowLayout
	 * calculation, so the space it used is released on the next layout. A name that the behavior
	 * does not resolve is ignored silently.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl == null)
			return;
		// Excluding always goes ahead. Including goes ahead only when the behavior does not report
		// the control as an extended hidden control. For example, excludeField(n, false) on such a
		// control leaves it hidden and excluded.
		if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a default GridData, so the exclude flag has
			// somewhere to be stored.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// With any other layout data type, only visibility changes and the control keeps its
			// space.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * Hiding always goes ahead, but showing is skipped for a control the behavior reports as
	 * extended-hidden. The exclude flag is never touched, so a hidden control keeps its layout
	 * space.
	 */
	void showField(String ctrlName, boolean toShow) {
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}


	@SuppressWarnings("unchecked")
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method) {
					return false;
				}
				// Any exception thrown by the control's own setEditable comes back wrapped in
				// InvocationTargetException and is turned into false. True means the call
				// completed.
				method.invoke(ctrl, new Boolean(enable));
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
			return true;
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method) {
					return false;
				}
				// A null text makes new String(text) throw NullPointerException before invoke.
				// That exception is not among those caught below, so it propagates to the caller.
				method.invoke(ctrl, new String(text));
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
			return true;
		}
		return false;
	}
	/**
	 * Returns the shared static FORM_ID, the same value given to the helper and the behavior.
	 */
	public String getFormId() {
		return FORM_ID;
		
	}

	/**
	 * No help identifier is provided for this form.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * No panel holder is supplied; callers get null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The popup composite itself serves as the root panel.
	 */
	public Composite getRootPanel() {
		return this;
	}

	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	/**
	 * Returns null while the constructor is still running, including when called from
	 * helper.screenInitialized or helper.bindingRegistered.
	 */
	public YCDPriceMatchOverridePopupBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * Non-null from the constructor's first step after super, so listeners and the behavior can
	 * always reach it.
	 */
	public YCDPriceMatchOverridePopupHelper getHelper() {
		return helper;
	}
}
