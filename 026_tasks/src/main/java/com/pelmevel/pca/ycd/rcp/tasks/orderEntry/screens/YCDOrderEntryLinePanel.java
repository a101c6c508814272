package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.Element;

public class YCDOrderEntryLinePanel extends Composite implements IYRCComposite, YCDOverridePricePanelObserver, IYCDUIChangeSource
{
	public static final int OPTIONS_WIDTH_LINE = -1;
	public static final int ITEM_WIDTH_LINE = 190;
	public static final int QTY_WIDTH_LINE = 70;
	public static final int UOM_WIDTH_LINE = 85;
	public static final int PRICE_WIDTH_LINE = 90;
	public static final int DELIVERYMETHOD_WIDTH_LINE = 190;
	public static final int LINE_TOTAL_WIDTH_LINE = 100;

	private Button btnRelatedProdLines = null;
	private boolean hideRelatedProdBtn = false;
	private YCDOrderEntryLinePanelBehavior myBehavior;
		
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryLinePanel";

	private YCDOrderEntryLinePanel currentLinePnl; //current line selected.
	private YCDOverridePricePanel overridePricePanel;

	
	private IYCDUIChangeSource observer;

	public static final int MODE_NULL = -1;
	public static final int MODE_CREATE = 0;
	public static final int MODE_MODIFY = 1;
	public static final int MODE_VIEW = 2;

	private int MODE = MODE_NULL;

	public static final int STATUS_BLANK = 0;
	public static final int STATUS_VALID = 1;
	public static final int STATUS_INVALID_LINE = 2;
	public static final int STATUS_INVALID_QTY = 3;

	/**
	 * STATUS_BLANK means no item has been entered. Quantity checks are skipped while the line is
	 * blank.
	 */
	private int STATUS = STATUS_BLANK;

	/**
	 * DEL_METHOD_DISABLE_BOTH is the pick and ship values together (1 + 2 = 3). The delivery value
	 * 4 is kept outside this range.
	 */
	private final int DEL_METHOD_DISABLE_NONE = 0;
	private final int DEL_METHOD_DISABLE_PICK = 1;
	private final int DEL_METHOD_DISABLE_SHIP = 2;
	private final int DEL_METHOD_DISABLE_BOTH = 3;
	private int DEL_METHOD_DISABLE = DEL_METHOD_DISABLE_NONE;

	private final int DEL_METHOD_DISABLE_DEL = 4;

	//UI objects.
	private Composite pnlRoot = null;
	private Composite LinePnl = null;

	private Composite pnlQuantity = null;
	private Composite pnlItemDesc = null;
	private Composite pnlUOM = null;
	private Composite pnlPrice = null;
	private Composite pnlfulfillment = null;
	private Composite pnlCallCenterfulfillment = null;
	Composite pnlLineTotal = null;
	private Composite pnlOptions = null;
	private Composite pnlfulfillmentparent;
	private Composite pnlCallCenterfulfillmentparent;
	private Composite parent = null;

	private Text txtItemId = null;
	private Text txtQuantity = null;
	private Text txtHiddenPrice = null;
	private Text txtUnitPrice = null;
	private Link lnkUnitPrice = null;
	private Text txtLineTotal = null;
	private Text txtListPrice = null;
	private Label lblItemImg = null;
	
	private Label lblPSItemImg = null; 
	private Label lblPickInfo = null;
	private Label lblShipInfo; 
	private Label lblDelInfo; 

	private Label lblPICKimg = null;
	private Label lblOverridePickimg = null;
	private Label lblOverrideShipimg = null;
	private Label lblOverrideDeliveryImg = null;
	
	private Label lblSHIPimg = null; 
	private Label lblUOM;
	
	private Label lblPickFromOtherStoreInfo ;
	private Label lblPickFromOtherStoreImg;

	private Label lblchildIcon = null;
	private Label lblGiftIcon = null;
	private Button rbtnPickFromOtherStore;
	private Button rbtnShip = null;
	private Button rbtnPick = null;
	private Button rbtnDel = null;
	private Button btnImgAddLineNotes;
	private Button btnImgRemoveLine;
	private Button btnLookupImg;
	protected Button btnConfiguration;
	private Combo comboUOM = null;

	private Link lnkOverride = null;
	private Link lnkItemid = null;
	private Link lnkChooseStores = null;
	private StyledText stxtItemDesc;

	private int lineNo = -1;

	private Object inputObject;
	private String itemid;
	private String cmbValue;
	/**
	 * Holds "DEL", "SHP" or "PICK" once a method is chosen; empty until then.
	 */
	private String defaultDel = "";
	/**
	 * Last accepted quantity, kept as text. A failed or non-positive entry sets it to "0".
	 */
	private String quantity = "1";
	
	private String orderLineKey = "";
	private boolean isShipToAddressAvailable = false;
	private boolean isOverridePermission;

	// isSelected - indicated whether this particular line is currently selected on the screen or not
	private boolean isSelected = false;
	private boolean isKitLine = false;
	private ArrayList listOfFieldsToBeHidden;
	private Label lblPickUpNode = null;
	private Button btnRelatedLines = null;
	private String sEnterpriseCode = "";
	
	private Element personInfoBilltoElem;
	private boolean hideRelatedBtn = false;
	protected boolean isgiftIconVisible = false;
	private  boolean isStoreEnabled=true;
	
	private boolean isCancelallowed=false;
	private boolean resetLnkChooseStores = true;
	
	private String sBuyerUserId;
	
	/**
	 * Every selectable control is routed through its "name" data to onControlSelection.
	 */
	private SelectionAdapter selectionAdapter = new SelectionAdapter()
	{
		public void widgetSelected(SelectionEvent e)
		{
			Widget ctrl = e.widget;
			String ctrlName = (String) ctrl.getData("name");
			onControlSelection(ctrlName);
		}
	};

	// Opens the style item of the model item stored on the style/size/feature link
	protected void lnkStyleSizeFeatureSelected()
	{
		String modelItemID = (String) lnkStyleSizeFeature.getData("modelItemID");
		myBehavior.styleItemLinkSelected(modelItemID);
	}
	
	private void rbtnDelSelected()
	{
		// The event fires only when the method actually changes. defaultDel is updated before
		// raiseEvent and changeGiftFlag so both see the new value.
		if (rbtnDel.getSelection() && !defaultDel.equals("DEL"))
		{
			myBehavior.setDirty();
			defaultDel = "DEL";
			raiseEvent("changeDefaultDel", null, defaultDel, String.valueOf(this.lineNo), orderLineKey);			
			myBehavior.changeGiftFlag(defaultDel);
		}
	}
	
	/**
	 * Clears every other radio in the same parent composite, matched by name. Radios in other
	 * composites are left alone. Redraw and layout then show the change.
	 */
	private void unselectOtherRadios(Button radio)
	{
    	//Traverse through all controls
		String name = getRadioButtonName(radio);
		
		Composite comp = radio.getParent();
    	Control[] control = comp.getChildren();
    	for (int i = 0 ; i < control.length ; i++) 
    	{
    		
			if (control[i] instanceof Button)
			{
				if ((((Button)control[i]).getStyle() & SWT.RADIO) > 0)
				{
					String controlName = getRadioButtonName(control[i]);
					if(!YRCPlatformUI.equals(controlName,name))
						((Button)control[i]).setSelection(false);
				}
				
			}
    	}
    	
    	comp.redraw();			
    	comp.layout(true,true);
	}
	
/**
 * Uses the "name" data when set; otherwise uses the name from the button binding definition.
 */
private String getRadioButtonName(Control radio)
{
	String name = (String) radio.getData("name");
	name = YRCPlatformUI.isVoid(name) ? ((YRCButtonBindingData) radio.getData("YRCButtonBindingDefination")).getName() : name;
	return name;

}
	private void rbtnShipSelected()
	{
		if (rbtnShip.getSelection())

			{
			// Outside the store application, stores cannot be chosen for a shipped line.
			if(!YCDApplicationContext.getInstance().isStoreApplication())
			{
				lnkChooseStores.setEnabled(false);
			}
			if(!defaultDel.equals("SHP"))
			{
				myBehavior.setDirty();
				// When delivery is not shown separately, choosing ship is recorded as "DEL".
				if(YRCPlatformUI.equals(showDeliverySeparately,"N"))
					defaultDel = "DEL";
				else
					defaultDel = "SHP";
				raiseEvent("changeDefaultDel", null, defaultDel, String.valueOf(this.lineNo), orderLineKey);
				myBehavior.changeGiftFlag(defaultDel);
			}
			
			getRootPanel().layout(true, true);
			}
	}

	private void rbtnPickSelected()
	{
		if (rbtnPick.getSelection())
		{
			if(!YCDApplicationContext.getInstance().isStoreApplication())
			{
				// Outside the store application, the choose-stores link follows the pick button's
				// enabled state. The configurable check comes after it and wins: a configurable
				// item that is neither preconfigured nor configured keeps the link disabled.
				if(!rbtnPick.isEnabled())
				{
					lnkChooseStores.setEnabled(false);
				}
				else
				{
					lnkChooseStores.setEnabled(true);
				}
				if(myBehavior.isConfigurable() && !myBehavior.isPreconfigured() && !myBehavior.isConfigured()) 
					{
					lnkChooseStores.setEnabled(false);
					}				
				}
			if(!defaultDel.equals("PICK"))
			{
			
			myBehavior.setDirty();
			defaultDel = "PICK";
			raiseEvent("changeDefaultDel", null, defaultDel, String.valueOf(this.lineNo), orderLineKey);
			myBehavior.changeGiftFlag(defaultDel);
			}
		}
	}
	/**
	 * Picking from another store records the same "PICK" method as picking locally.
	 */
	private void rbtnPickFromOtherStoreSelected()
	{
		if (rbtnPickFromOtherStore.getSelection())
		{
		
			if(!defaultDel.equals("PICK"))
			{
			
			myBehavior.setDirty();
			defaultDel = "PICK";
			raiseEvent("changeDefaultDel", null, defaultDel, String.valueOf(this.lineNo), orderLineKey);
			myBehavior.changeGiftFlag(defaultDel);
			}
		}
	}
	public void btnConfigureSelected()
	{
		openComponentsPoupOrBrowser();
	}
	
		/**
		 * Dispatches on the control's "name" data. A void name or a name not listed here does
		 * nothing.
		 */
		public void onControlSelection(String ctrlName)
	{
		if(!YRCPlatformUI.isVoid(ctrlName))
		{

			if (YRCPlatformUI.equals(ctrlName, "lnkItemid"))
			{
				myBehavior.showItemDetails();
			}
			else if (YRCPlatformUI.equals(ctrlName, "btnLookupImg"))
			{
				// When rule YCD_CUSTOMER_SEARCH is "N", the buyer user id is passed to the item
				// search as an extra argument.
				if(YRCPlatformUI.equals(myBehavior.getRule("YCD_CUSTOMER_SEARCH"),"N"))
        		{
        			YCDOrderEntryUtils.openItemSearch(txtItemId.getText(), sEnterpriseCode,sBillToID, false, false, "sales", myBehavior.getContextCurrency(),null,sBuyerUserId);
        		}
				else
				{
					YCDOrderEntryUtils.openItemSearch(txtItemId.getText(), sEnterpriseCode,sBillToID, false, false, "sales", myBehavior.getContextCurrency(),null);
				}
			}
			else if (YRCPlatformUI.equals(ctrlName, "btnConfiguration"))
			{
				btnConfigureSelected();
			}
			
			else if (YRCPlatformUI.equals(ctrlName, "lnkOverride"))
			{
				ovrridePriceForCurrentLine();
			}
			else if (YRCPlatformUI.equals(ctrlName, "rbtnPickFromOtherStore"))
			{
				rbtnPickFromOtherStoreSelected();
			}
			else if (YRCPlatformUI.equals(ctrlName, "rbtnPick"))
			{
				rbtnPickSelected();
			}
			else if (YRCPlatformUI.equals(ctrlName, "rbtnShip"))
			{
				rbtnShipSelected();
			}
			else if (YRCPlatformUI.equals(ctrlName, "rbtnDel"))
			{
				rbtnDelSelected();
			}	
			else if (YRCPlatformUI.equals(ctrlName, "lnkChooseStores"))
			{
				openStorePopup();
			}
			else if (YRCPlatformUI.equals(ctrlName, "btnImgRemoveLine"))
			{
				deleteCurrentLine(true);
			}
			else if (YRCPlatformUI.equals(ctrlName, "btnImgAddLineNotes"))
			{
				addNotesToCurrentLine();
			}
			else if (YRCPlatformUI.equals(ctrlName, "btnRelatedLines"))
			{
				showRelatedLinePopUp();
			}
			else if (YRCPlatformUI.equals(ctrlName, "lnkStyleSizeFeature"))
			{
				lnkStyleSizeFeatureSelected();
			}
			else if (YRCPlatformUI.equals(ctrlName, "lnkDisplayLineCharges"))
			{
				lnkDisplayLineChargesSelected();
			}
			else if (YRCPlatformUI.equals(ctrlName, "lnkDisplayLineDiscounts"))
			{
				lnkDisplayLineDiscountsSelected();
			}
			else if (YRCPlatformUI.equals(ctrlName, "lnkUnitPrice"))
			{
				lnkUnitPriceSelected();
			}
			else if (YRCPlatformUI.equals(ctrlName, "btnRelatedProdLines"))
			{
				showRelatedProdLinePopUp();
			}
			else if(YRCPlatformUI.equals(ctrlName, "linkPSOptions"))
			{
				showServiceOptionsPopup();
			}

		}

	}
	
	private KeyAdapter keyListener = new KeyAdapter()
	{
		public void keyPressed(KeyEvent e)
		{
			Widget ctrl = e.widget;
			String ctrlName = (String) ctrl.getData("name");
			if(!YRCPlatformUI.isVoid(ctrlName))
			{
				// Enter in the item field with new, non-empty text translates it at once and skips
				// getKey. This matches what focus loss would do.
				if(YRCPlatformUI.equals(ctrlName,"txtItemId") && e.character == '\r')
				{
					if(!YRCPlatformUI.equals(itemid,txtItemId.getText()) && !YRCPlatformUI.isVoid(txtItemId.getText()))
					{
						myBehavior.translateBarCode(txtItemId.getText());
						return;
					}
				}
				getKey(e,(String)((Control) e.getSource()).getData("name"));
			}
		}
	};
	
	
	protected boolean alreadySelected = false;
	
	private MouseAdapter mouseListener = new MouseAdapter()
	{
		
		public void mouseDown(MouseEvent e)
		{
			// Only the primary mouse button selects the line.
			if(e.button == 1)
			{
				Widget ctrl = e.widget;
				String ctrlName = (String) ctrl.getData("name");
				if(ctrlName.equals("cbxOverride"))
	            {
	                return;
	            }
				showAccessoryAndSelectOrderLine();
				
				if(ctrl instanceof Composite)
				{
					((Composite)ctrl).setFocus();
				}
				else if(ctrl instanceof Label)
				{
					Label lbl = (Label)ctrl;
					lbl.getParent().setFocus();
				}
				else
				{
					((Control)ctrl).setFocus();
					// Radios are cleared by hand among their siblings. Then the pressed control is
					// selected and a Selection event is fired, so selectionAdapter runs on mouse
					// down.
					if( ctrl instanceof Button && (((Button)ctrl).getStyle() & SWT.RADIO) > 0)
			    	{
			    		unselectOtherRadios((Button)ctrl);
			    	}
					if(ctrl instanceof Button)
				    	((Button)ctrl).setSelection(true);
					Event evt = new Event();
					ctrl.notifyListeners(SWT.Selection, evt);
				}
			}
		}
	};
	

	private FocusAdapter focusListener = new FocusAdapter()
	{
		public void focusGained(FocusEvent e)
		{
			Widget ctrl = e.widget;
			String ctrlName= (String) ctrl.getData("name");
			if(ctrlName!=null)
	        {
				
			    // Extension fields, buttons and the confirmed-order fulfillment field clear
			    // isSelected. Every named control still selects the line below.
			    if(ctrlName.startsWith("extn") || ctrl instanceof Button || YRCPlatformUI.equals(ctrlName,"txtFulfillmentForConfirmedOrder"))
				{
					isSelected = false;
				}
	        	else if(YRCPlatformUI.equals(ctrlName,"txtItemId"))
				{
					// The values captured here are the baseline the focus-lost handlers compare
					// against, to tell whether the user changed anything.
					itemid = txtItemId.getText();
				}
				else if(YRCPlatformUI.equals(ctrlName,"txtQuantity"))
				{
					quantity = txtQuantity.getText();
					if ((STATUS != STATUS_BLANK) && (!myBehavior.isProVidedServiceItem() || myBehavior.isStandAloneServiceItem() || STATUS != STATUS_INVALID_LINE))
						STATUS = STATUS_VALID;
				}
				else if(YRCPlatformUI.equals(ctrlName,"comboUOM"))
				{
					cmbValue = myBehavior.getFieldValue("comboUOM");
				}
				showAccessoryAndSelectOrderLine();
	        }
		}

		public void focusLost(FocusEvent e)
		{
			Widget ctrl = e.widget;
			if( ctrl == txtItemId )
				focusLostItemId();
			else if( ctrl == txtQuantity )
				focusLostQuantity();
			else if( ctrl == comboUOM )
				focusLostComboUOM();
		}

		private void focusLostComboUOM() 
		{
			String uom = myBehavior.getFieldValue("comboUOM");
			if(!YRCPlatformUI.equals(cmbValue,uom))
				myBehavior.qtyUOMChanged(quantity, uom, false);
		}

		// Runs when the quantity field loses focus. A blank line is never checked. An unchanged
		// quantity that still parses as greater than zero fires no event. Any other result ends up
		// in a call to myBehavior.qtyUOMChanged.
		private void focusLostQuantity() 
		{
			if( STATUS == STATUS_BLANK )
				return;
			
			String qtyString = txtQuantity.getText();
			
			if( YRCPlatformUI.equals(quantity,qtyString) && isValidQuantity(quantity))
				return;//no change
			double newQty = 0;
			// Reset before parsing, so an empty entry or one that is not positive is reported as
			// "0" and not as the previous quantity.
			quantity = Integer.toString(0); //set default qty to 0.
			if(!YRCPlatformUI.isVoid(qtyString))
			{
				// Text that is not valid for "OrderedQty" marks the line invalid. The behavior is
				// then told "0" with an empty UOM, and no bundle-child event is raised.
				if( !YRCFormatUtils.isValidDataForType("OrderedQty", qtyString ) )
				{
					STATUS = STATUS_INVALID_QTY;
					myBehavior.showQtyError(observer);
					myBehavior.qtyUOMChanged("0", "", true);
					return;
				}
				
				// Strip formatting characters from the order quantity
				qtyString = YRCFormatUtils.getDeformattedValue("OrderedQty", qtyString);
				// Double.parseDouble cannot parse formatted text, so it only runs after the text
				// is deformatted.
				newQty = Double.parseDouble(qtyString);
				if( newQty > 0) //quantity +ve
				{
					quantity = qtyString;
					// A provided-service item that is not stand-alone keeps STATUS_INVALID_LINE.
					// Every other item becomes valid once its quantity is positive. The same rule
					// applies when the quantity field gains focus.
					if (!myBehavior.isProVidedServiceItem() || myBehavior.isStandAloneServiceItem() || STATUS != STATUS_INVALID_LINE)
						STATUS = STATUS_VALID;
				} 
				else if (newQty == 0) //quantity 0
				{
					STATUS = STATUS_INVALID_QTY;
					myBehavior.showQtyError(observer);
					myBehavior.qtyUOMChanged("0", "", true);
					return; // no event
				}
				
				else
				{
					STATUS = STATUS_VALID;
				}
			}
			else
			{
				// An empty field shows the error but still falls through. The "0" quantity then
				// reaches any bundle children and qtyUOMChanged.
				STATUS = STATUS_INVALID_QTY;
				myBehavior.showQtyError(observer);
			}

			// Children of a bundle get the new quantity before the behavior recalculates the
			// parent.
			if(myBehavior.isBundleParent())
			{
				raiseEvent("changeQuantForChild",null,quantity,"",orderLineKey);
			}
			myBehavior.qtyUOMChanged(quantity, "", true); 

		}
		
		// Returns true only for text that parses to a number greater than zero. Null or unparsable
		// text returns false.
		private boolean isValidQuantity(String quantity)
		{
			try
			{
				if(Double.parseDouble(quantity)>0)
						{
					return true;
						}
			}
			catch(Exception e)
			{
					return false;
			}
			return false;
		}

		// Clearing the item field resets the line to blank only if it held an invalid item. A
		// valid line cleared this way keeps its status. Text that differs from the value captured
		// on focus is sent to barcode translation.
		private void focusLostItemId() 
		{
			if(YRCPlatformUI.isVoid(txtItemId.getText()))
			{
				if (STATUS == STATUS_INVALID_LINE)
				{
					STATUS = STATUS_BLANK;
					myBehavior.setItemId(" ");
					stxtItemDesc.setText(" ");
				}
			}
			else if(!YRCPlatformUI.equals(itemid,txtItemId.getText()))
			{
				myBehavior.translateBarCode(txtItemId.getText());
			}
		}
	};


	private Link lnkConfigure;
	private String showDeliverySeparately="";
	
	private ArrayList disabledDeliveryMethods = new ArrayList();
	private ArrayList parentDisabledDeliveryMethods = new ArrayList();
	private Composite pnlfulfillmentForPSItem = null; 
	private Label lblPSInfo = null;	
	private String itemGroupCode = "PROD";

	
	private ArrayList openBoxFulfillmentMethods = new ArrayList();
	
	private Link lnkStyleSizeFeature;
	private boolean isStyleItem;

	private boolean isStylizedItem = false; //indicates whether an order line is a stylized item or not

	private String tabFocusSetRule;
	
	private Composite compositeError;
	private ArrayList listeners;
	private int linePanelWidth;
	private String sBillToID;

	private Link lnkDisplayLineCharges;
	private Link lnkDisplayLineDiscounts;
	private Label lblDisplayUnitPrice;
	
}
