/*
 * Builds and fills the SWT controls of a customer pick verification page for a parent screen,
 * working with a behavior object that supplies data and bindings. The parent calls
 * embedExistingScreen to create the notes and address composites, paintAddressField to load an
 * address and toggle the gift recipient panel, createRadioBtnList to build verification radio
 * buttons from a common code list, and createOrderNumberLinks to lay out comma-separated order
 * links. Radio listeners write a formatted verification note into the notes composite, and link
 * clicks are forwarded to the behavior. The created composites and the credit card field live in
 * fields that later calls and listeners read, so the notes composite must exist before any radio
 * is selected and setBehavior must run before createRadioBtnList.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Helper class which implements the UI dependent calls for the customer pick verification page.
 */
public class YCDCustomerPickVerificationHelper {

	/**
	 * Editor input; it is cast to YRCEditorInput and its XML seeds the notes composite.
	 */
	private Object input;

	/**
	 * Parent screen whose showField, excludeField, layout, body panel and order-link composite
	 * this helper drives.
	 */
	private YCDCustomerPickVerification parent;

	private String formid;

	/**
	 * Supplies the gift-recipient and payment flags, the picked-by name, control lookup, control
	 * binding and link handling; it is assigned after construction through setBehavior.
	 */
	private YCDCustomerPickVerificationBehavior behavior;

	/**
	 * Created only when the credit card option is shown; otherwise it stays null, which the
	 * common-code listeners check before touching it.
	 */
	Text txtCreditCardNo = null;

	/**
	 * Holds only the most recently created common-code radio button; each loop pass overwrites it.
	 */
	Button btn = null;

	Button btnCreditCard;

	YCDCommonAddress cmpstGiftRecipientDetails;

	YCDCommonAddress cmpstBillToAddress;

	/**
	 * Set by embedExistingScreen for "screenNotes"; every verification radio listener writes its
	 * note text here.
	 */
	YCDNoteComposite cmpstAddNotes;

	public YCDCustomerPickVerificationHelper(YCDCustomerPickVerification parent, String formId, Object input) {
		super();
		this.parent = parent;
		this.formid = formId;
		this.input = input;
	}

	void setBehavior(YCDCustomerPickVerificationBehavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * Creates one of three composites by control name, each filling horizontally at default
	 * height; any other name creates nothing. The two address composites get a single-column grid
	 * with no margins or spacing, and the notes composite gets a FillLayout.
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
		if (YRCPlatformUI.equals(controlName, "screenNotes")) {
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			gridData.heightHint = SWT.DEFAULT;

			// The notes composite is built from the editor input's XML under the customer pick
			// task key.
			cmpstAddNotes = new YCDNoteComposite(comp, SWT.NONE, ((YRCEditorInput) input).getXml(), "YCD_TASK_CUSTOMER_PICK");
			cmpstAddNotes.setData("name", controlName);
			cmpstAddNotes.setData("name", controlName);

			cmpstAddNotes.setLayout(new FillLayout());
			cmpstAddNotes.setLayoutData(gridData);

		} else if (YRCPlatformUI.equals(controlName, "screenBillToAddress")) {
			cmpstBillToAddress = new YCDCommonAddress(comp, SWT.NONE);
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			gridData.heightHint = SWT.DEFAULT;
			cmpstBillToAddress.setData("name", controlName);

			GridLayout thislayout = new GridLayout(1, true);

			thislayout.horizontalSpacing = 0;
			thislayout.verticalSpacing = 0;
			thislayout.marginHeight = 0;
			thislayout.marginWidth = 0;
			cmpstBillToAddress.setLayout(thislayout);
			cmpstBillToAddress.setLayoutData(gridData);

		} else if (YRCPlatformUI.equals(controlName, "screenGiftRecipientDetails")) {
			cmpstGiftRecipientDetails = new YCDCommonAddress(comp, SWT.NONE);
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			gridData.heightHint = SWT.DEFAULT;
			cmpstGiftRecipientDetails.setData("name", controlName);

			GridLayout thislayout = new GridLayout(1, true);

			thislayout.horizontalSpacing = 0;
			thislayout.verticalSpacing = 0;
			thislayout.marginHeight = 0;
			thislayout.marginWidth = 0;
			cmpstGiftRecipientDetails.setLayout(thislayout);
			cmpstGiftRecipientDetails.setLayoutData(gridData);

		}
	}

	/**
	 * Loads the address into the matching composite, then passes opposite flags for the gift
	 * recipient panel to showField and excludeField depending on which address arrived. Other
	 * field names are ignored, and field must not be null because equals is called on it.
	 */
	public void paintAddressField(Element addressElement, String field) {
		if (field.equals("screenBillToAddress")) {
			cmpstBillToAddress.setModelForAddress(addressElement, false);
			parent.showField("cmpstGiftRecipientDetails", true);
			parent.excludeField("cmpstGiftRecipientDetails", true);
			// Layout is recomputed because the panel's visibility and exclusion just changed.
			parent.layout(true, true);
		} else if (field.equals("screenGiftRecipientDetails")) {
			cmpstGiftRecipientDetails.setModelForAddress(addressElement, false);
			parent.showField("cmpstGiftRecipientDetails", false);
			parent.excludeField("cmpstGiftRecipientDetails", false);
			parent.layout(true, true);
		}
	}

	/**
	 * Acts only for "radioListVerification" and returns early on a null element or a missing or
	 * disposed panel. The panel gets two columns so the credit card radio and its text field share
	 * a row, while each common-code radio spans both columns.
	 */
	public void createRadioBtnList(Element elem, String ctrlName, Composite pnl) {
		if (null == elem) {
			return;
		}
		YRCButtonBindingData btnBd = null;
		String value = null;
		
		if (YRCPlatformUI.equals(ctrlName, "radioListVerification")) {
			// With no panel passed in, the panel is looked up through the behavior by the same
			// control name.
			if (pnl == null && behavior != null) {
				pnl = (Composite) behavior.getControl("radioListVerification");
			}
			if (pnl == null || pnl.isDisposed()) {
				return;
			}
			
			
			pnl.setLayout(new GridLayout(2, false));
			
			// The counter is pre-incremented before use, so names start at btnVerification2; with
			// the credit card option shown it takes btnVerification2 and the first code becomes
			// btnVerification3.
			int counter = 1;
			
			// The credit card option is offered only when the customer is not a gift recipient and
			// payment is made outside the application; behavior must be non-null here.
			if ((!behavior.isGiftRecipient())
					&& (behavior
							.isPaymentOutsideApplication())) {
				btnCreditCard = new Button(pnl, SWT.RADIO);
				btnCreditCard.setText("Credit_Card_Verification_Four_Digits"); 
				
				btnBd = new YRCButtonBindingData();
				btnBd.setCheckedBinding("YCD_CREDIT_CARD_VERN"); 
				btnCreditCard.setData("yrc:customType",
						"Text");
				
				btnBd.setName("btnVerification" + ++counter);
				btnCreditCard.setData("YRCButtonBindingDefination", btnBd);
				
				btnCreditCard.addSelectionListener(new SelectionListener() {						
					public void widgetSelected(SelectionEvent e) {					
						// Selecting credit card enables the four-digit field and writes a note
						// naming the picker and the localized verification method, ending in a
						// period.
						txtCreditCardNo.setEnabled(true);
						cmpstAddNotes.setNoteText(YRCPlatformUI
								.getFormattedString(
										"Customer_verfication_Note",
										new String[] {
												behavior.getPickedByName(),
										YRCPlatformUI.getString("Credit_Card_Verification") })+".");
					}				
					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
							
				// The field takes at most four characters, is 40 pixels wide and is vertically
				// centered beside its radio.
				txtCreditCardNo = new Text(pnl, SWT.BORDER);
				txtCreditCardNo.setData("name", "txtCreditCardNo");
				txtCreditCardNo.setTextLimit(4);
				GridData txtCreditCardNolayoutData = new GridData();
				txtCreditCardNolayoutData.verticalAlignment = GridData.CENTER;
				txtCreditCardNolayoutData.widthHint = 40;
				
				YRCTextBindingData txtCreditCardNobd = new YRCTextBindingData();
				txtCreditCardNobd.setName("txtCreditCardNo");
				txtCreditCardNobd.setDataType("CreditCardNo4Digits"); 
				txtCreditCardNo.setData("YRCTextBindingDefination", txtCreditCardNobd);
				txtCreditCardNo.setLayoutData(txtCreditCardNolayoutData);
				txtCreditCardNo.setData("yrc:customType","Text");				
								
			}
			
			// Each child of CommonCodeList becomes a radio; without that element no code buttons
			// are made, but the panel is still bound and laid out.
			elem = YRCXmlUtils.getXPathElement(elem, "CommonCodeList");
			if (elem != null) {
				if (pnl == null && behavior != null) {
					pnl = (Composite) behavior.getControl("radioListVerification");
				}
				if (pnl == null || pnl.isDisposed()) {
					return;
				}
				for (final Iterator i = YRCXmlUtils.getChildren(elem); i.hasNext();) {
					Element elemLine = (Element) i.next();
					value = YRCXmlUtils.getAttributeValue(elemLine, "CommonCode/@CodeShortDescription");

					// Entries with an empty short description are skipped and use no counter
					// value.
					if (!YRCPlatformUI.isVoid(value)) {
						btn = new Button(pnl, SWT.RADIO);
						btn.setText(YRCPlatformUI.getDBString(value));
						btnBd = new YRCButtonBindingData();
						String checkedValue = YRCXmlUtils.getAttributeValue(elemLine, "CommonCode/@CodeValue");
						// The button is checked against the code's CodeValue, while its label is
						// the localized short description.
						btnBd.setCheckedBinding(checkedValue);
						btnBd.setDisplayTextBinding("CommonCode/@CodeShortDescription");
						btn.setData("yrc:customType","Text");
						
						GridData bttnlayoutData = new GridData();
						bttnlayoutData.horizontalSpan=2;
						btn.setLayoutData(bttnlayoutData);
												
						
						btnBd.setName("btnVerification" + ++counter);
						btn.setData("YRCButtonBindingDefination", btnBd);
						btn.addSelectionListener(new SelectionListener() {
							public void widgetSelected(SelectionEvent e) {
								// Picking any code disables and clears the credit card field when
								// it exists for a non-gift customer. The note then uses the
								// button's label with ampersands stripped.
								if ((!behavior.isGiftRecipient()) && (txtCreditCardNo!=null)) {
									txtCreditCardNo.setEnabled(false);
									txtCreditCardNo.setText("");
								}
								cmpstAddNotes
										.setNoteText(YRCPlatformUI
												.getFormattedString(
														"Customer_verfication_Note",
														new String[] {behavior.getPickedByName(),
																removeAmpersand(((Button) e
																		.getSource())
																		.getText()) })+".");
							}
							
							public void widgetDefaultSelected(SelectionEvent e) {
							}
						});

					}
				}
			}
			// Binding runs once, after every radio and the text field exist on the panel.
			if (behavior != null)
				behavior.addAndBindNewControl(pnl);
			
			parent.pnlBodyVerificationDetails.setFocus();
			parent.layout(true, true);
		}
	}

	/**
	 * Strips ampersands in place by shifting later characters left, counts each removal, blanks
	 * that many tail slots, then trims. For "&Cash", the shift gives "Cashh", and blanking one
	 * slot gives "Cash " then "Cash". For "Ab&cd", the middle ampersand goes, giving "Abcd". In "A
	 * & B", an ampersand with spaces on both sides is kept. A middle ampersand is stripped only
	 * when it sits before the last two characters.
	 */
	protected String removeAmpersand(String text) {

		int removedCharCnt = 0;

		char[] stringChars = text.toCharArray();

		for (int i = 0; i < stringChars.length; i++) {

			/* Removes ampersand if any present on starting */
			if ((i == 0) && (stringChars[i] == '&')) {
				for (int j = 0; j < (stringChars.length) - 1; j++) {
					stringChars[j] = stringChars[j + 1];
				}
				removedCharCnt++;
			}

			/* Removes ampersand if it is present in middle word */
			else if ((stringChars[i] == '&')
					&& i < stringChars.length - 2
					&& ((stringChars[i - 1] == ' ') && (stringChars[i + 1] == ' ')) == false) {
				for (int j = 0; j < (stringChars.length - i) - 1; j++) {
					stringChars[i + j] = stringChars[i + j + 1];
				}

				removedCharCnt++;
			}

			/* Replaces a trailing ampersand with a space character */
			else if ((i == stringChars.length - 1)
					&& (stringChars[i] == '&')) {
				// A final ampersand becomes a space, which the closing trim removes.
				stringChars[i] = ' ';
			}

		}

		if (removedCharCnt > 0) {
			for (int i = stringChars.length - removedCharCnt; i <= stringChars.length - 1; i++) {
				stringChars[i] = ' ';
			}
		}
		return String.valueOf(stringChars).trim();
	}

	/**
	 * Every control gets the default SWT style.
	 */
	public int getStyle(String ctrlName) {
		return SWT.NONE;
	}

	void screenInitialized() {
		
	}

	void bindingRegistered() {
		
	}

	/**
	 * Sets the header title from localized task and step names, focuses the body panel and reports
	 * success.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString("Header_Title",new String[] {YRCPlatformUI.getString("Customer_Pick"),YRCPlatformUI.getString("Customer_Verification")}));
		parent.pnlBodyVerificationDetails.setFocus();
		return true;
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		// Put code here to set any additional binding attributes
		if (YRCPlatformUI.equals(ctrlName, "ctrlShipmentNo")
				|| YRCPlatformUI.equals(ctrlName, "ctrlOrderNo")
				|| YRCPlatformUI.equals(ctrlName, "ctrlDescription")
				|| YRCPlatformUI.equals(ctrlName, "ctrlRequestedShipmentDate")) {
		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		// Put code here to set any additional binding attributes
		if (YRCPlatformUI.equals(ctrlName, "lblShipmentNo")
				|| YRCPlatformUI.equals(ctrlName, "lblOrderNo")
				|| YRCPlatformUI.equals(ctrlName, "lblDescription")
				|| YRCPlatformUI.equals(ctrlName, "lblRequestedShipmentDate")) {
		}
	}

	/**
	 * Used for painting the controls named title panel
	 * 
	 * @param e
	 * @param controlName
	 */
	public void paintControl(PaintEvent e, String controlName) {
		// The four title panels share the same painting routine; other control names are left
		// unpainted.
		if (YRCPlatformUI.equals(controlName, "pnlTitleShipmentDetails")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(controlName,"pnlTitleGiftRecipientDetails")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(controlName,"pnlTitleBillToAddress")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(controlName,"pnlTitleVerificationDetails")) {
			YCDScreenPanelUtils.paintControl(e);
		} 
	}

	/**
	 * Add additional button binding elements if required
	 * 
	 * @param bttnPreviousbd
	 * @param ctrlName
	 */
	public void setAdditionalButtonBindingAttributes(YRCButtonBindingData bttnPreviousbd, String ctrlName) {
	}

	
	 /**
	  * Each row of orderDetails holds an order number at index 0 and its header key at index 1.
	  * Columns are set to 2n-1 so n links and n-1 separators fit on one row; three orders give
	  * five columns. At least one row is expected, since the final link indexes the last row.
	  */
	 public void createOrderNumberLinks(String[][] orderDetails) {
		  
	     Composite cmpstOrderNumberLinks = parent.cmpstOrderNumberLinks;
	     
	     GridLayout cmpstOrderNumberLinkslayout = (GridLayout) cmpstOrderNumberLinks.getLayout();
	     GridData cmpstOrderNumberLinkslayoutData = (GridData) cmpstOrderNumberLinks.getLayoutData();
	     cmpstOrderNumberLinkslayout.numColumns = orderDetails.length*2-1;
	     // Left alignment keeps the links packed at the start of the row instead of stretched.
	     cmpstOrderNumberLinkslayoutData.horizontalAlignment=SWT.LEFT;
	     cmpstOrderNumberLinks.setLayoutData(cmpstOrderNumberLinkslayoutData);
	     cmpstOrderNumberLinks.setLayout(cmpstOrderNumberLinkslayout);		
	        
	     createLinks(cmpstOrderNumberLinks,orderDetails); 

	 }

	 
	 private void createLinks(Composite cmpstOrderNumberLinks,String[][] orderDetails){
	        
	     // This GridData is used only by the final link.
	     GridData linkGridData = new GridData();
		
         // Every order but the last gets a link followed by a separator, so no separator trails
         // the final link. Each link and each separator gets its own GridData.
         for(int i=0;i<orderDetails.length-1;i++){
		     Link orderNoLink = new Link(cmpstOrderNumberLinks, SWT.NONE);
	         orderNoLink.setText(orderDetails[i][0]);
	         orderNoLink.setLayoutData(new GridData());

	         YRCLinkBindingData lnkOrderNobd = new YRCLinkBindingData();
	         lnkOrderNobd.setName(orderDetails[i][0]);
	         orderNoLink.setData("YRCLinkBindingDefination", lnkOrderNobd);
	         // The order key rides on the widget under "OrderHeaderKey", beside a binding named
	         // after the order number; clicks hand the event to behavior.performLinkSelected.
	         orderNoLink.setData("OrderHeaderKey", orderDetails[i][1]);
	     
	         orderNoLink.addSelectionListener(new SelectionListener() {
	         public void widgetDefaultSelected(SelectionEvent e) {
	         }
	         public void widgetSelected(SelectionEvent e) {
	             behavior.performLinkSelected(e);
	             }
	         });

		     Label linkSeparator = new Label(cmpstOrderNumberLinks, SWT.NONE);
			 linkSeparator.setText(", ");
			 // Each separator is named with its loop index, so names run LinkSeperator0 to
			 // LinkSeperator(n-2).
			 linkSeparator.setData("name","LinkSeperator"+i);
			 linkSeparator.setLayoutData(new GridData());

	     }
	     
         // The last order is built outside the loop so no separator follows it; its link is wired
         // the same way.
         Link orderNoLink = new Link(cmpstOrderNumberLinks, SWT.NONE);
         orderNoLink.setText(orderDetails[orderDetails.length-1][0]);
         orderNoLink.setLayoutData(linkGridData);

         YRCLinkBindingData lnkOrderNobd = new YRCLinkBindingData();
         lnkOrderNobd.setName(orderDetails[orderDetails.length-1][0]);
         orderNoLink.setData("YRCLinkBindingDefination", lnkOrderNobd);
         orderNoLink.setData("OrderHeaderKey", orderDetails[orderDetails.length-1][1]);
     
         orderNoLink.addSelectionListener(new SelectionListener() {
         public void widgetDefaultSelected(SelectionEvent e) {
         }
         public void widgetSelected(SelectionEvent e) {
             behavior.performLinkSelected(e);
             }
         });


	 }
	}
