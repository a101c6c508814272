/*
 * Builds and runs one order line row of an order entry screen: an SWT composite whose columns are
 * option buttons, item, quantity, unit of measure, price, fulfillment method and line total. User
 * input comes in through shared selection, key, mouse and focus listeners, which dispatch on each
 * widget's "name" data. Most model work goes to a YCDOrderEntryLinePanelBehavior. Changes go
 * upward as small XML "event" elements sent to the observer given to the constructor, or as change
 * events sent to registered listeners. The MODE, STATUS and defaultDel fields carry the line's
 * state between calls, and the constructor must create widgets, bindings and listeners before it
 * creates the behavior.
 */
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
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCStyledTextBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.Date;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.events.SelectionListener;
import com.pelmevel.pca.ycd.rcp.common.YCDDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAlternateStores;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import java.util.HashMap;
import com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import java.util.Iterator;
import java.util.List;
import org.eclipse.swt.layout.RowData;
import org.w3c.dom.Document;

/**
 * One order line row. It also receives the override price dialog's completion callback and acts as
 * a change source that forwards events to its own registered listeners.
 */
public class YCDOrderEntryLinePanel extends Composite implements IYRCComposite, YCDOverridePricePanelObserver, IYCDUIChangeSource
{
	/**
	 * Column width constants. The value -1 equals SWT.DEFAULT, so the options column takes its
	 * preferred width. The other values match the widthHint literals used by the create methods
	 * below: 190 for item, 70 quantity, 85 UOM, 90 price, 190 fulfillment and 100 line total.
	 */
	public static final int OPTIONS_WIDTH_LINE = -1;
	public static final int ITEM_WIDTH_LINE = 190;
	public static final int QTY_WIDTH_LINE = 70;
	public static final int UOM_WIDTH_LINE = 85;
	public static final int PRICE_WIDTH_LINE = 90;
	public static final int DELIVERYMETHOD_WIDTH_LINE = 190;
	public static final int LINE_TOTAL_WIDTH_LINE = 100;

	private Button btnRelatedProdLines = null;
	private boolean hideRelatedProdBtn = false;
	/**
	 * Created as the last step of the constructor, so it is still null while initialize and the
	 * create methods run; nothing on that path may call it.
	 */
	private YCDOrderEntryLinePanelBehavior myBehavior;
		
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryLinePanel";

	/**
	 * Set to this in initialize. Disposing it disposes the whole row, and the relation data
	 * ("ycdRelationType", "ycdParent", "AssociationType") is read from it.
	 */
	private YCDOrderEntryLinePanel currentLinePnl; //current line selected.
	private YCDOverridePricePanel overridePricePanel;

	
	/**
	 * Receives every XML event built by the private raiseEvent overloads. The public
	 * raiseEvent(Object) goes to the listeners list instead.
	 */
	private IYCDUIChangeSource observer;

	/**
	 * Line modes. The code mostly compares MODE with the literals 0 and 2, which are MODE_CREATE
	 * and MODE_VIEW. View mode makes most fulfillment and focus helpers return early.
	 */
	public static final int MODE_NULL = -1;
	public static final int MODE_CREATE = 0;
	public static final int MODE_MODIFY = 1;
	public static final int MODE_VIEW = 2;

	/**
	 * Starts as MODE_NULL and changes only through setMode.
	 */
	private int MODE = MODE_NULL;

	/**
	 * Line validity states. The code compares STATUS with the literals 0 to 3 throughout, so these
	 * constants and those numbers must stay in step.
	 */
	public static final int STATUS_BLANK = 0;
	public static final int STATUS_VALID = 1;
	public static final int STATUS_INVALID_LINE = 2;
	public static final int STATUS_INVALID_QTY = 3;

	/**
	 * STATUS decides which field setFocus targets, whether popups and notes may open (1 only), and
	 * whether deleting asks for confirmation (0 and 2 do not).
	 */
	private int STATUS = STATUS_BLANK;

	/**
	 * Codes stored in DEL_METHOD_DISABLE by disableDeliveyMethod and setPickupNotAllowed. A value
	 * of 3 means every method is disabled.
	 */
	private final int DEL_METHOD_DISABLE_NONE = 0;
	private final int DEL_METHOD_DISABLE_PICK = 1;
	private final int DEL_METHOD_DISABLE_SHIP = 2;
	private final int DEL_METHOD_DISABLE_BOTH = 3;
	/**
	 * Set alongside disabledDeliveryMethods. The shown code only writes it and never reads it.
	 */
	private int DEL_METHOD_DISABLE = DEL_METHOD_DISABLE_NONE;

	/**
	 * Code used only when delivery has its own radio button, for the case where delivery alone is
	 * disabled.
	 */
	private final int DEL_METHOD_DISABLE_DEL = 4;

	//UI objects.
	private Composite pnlRoot = null;
	/**
	 * Eleven-column grid that holds the column panels in creation order, followed by the error
	 * composite that spans the whole row.
	 */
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

	/**
	 * Row number given by the constructor. It is sent as Param1 of most events so the observer can
	 * find this row.
	 */
	private int lineNo = -1;

	private Object inputObject;
	private String itemid;
	private String cmbValue;
	/**
	 * Current fulfillment code: "PICK", "SHP", "DEL" or empty. Code that comes in through
	 * setDefaultDel may also be "PICK/OtherStore". select$DeselectRadioButtons rewrites it
	 * whenever it selects a radio.
	 */
	private String defaultDel = "";
	/**
	 * Last accepted quantity text. It starts as "1", is captured on focus gain, and
	 * focusLostQuantity sets it to "0" before it parses new input.
	 */
	private String quantity = "1";
	
	/**
	 * Empty for lines not yet saved. Many branches (price breakdown, refresh icon, delete) test
	 * whether it is empty.
	 */
	private String orderLineKey = "";
	private boolean isShipToAddressAvailable = false;
	private boolean isOverridePermission;

	// isSelected - indicated whether this particular line is currently selected on the screen or not
	private boolean isSelected = false;
	private boolean isKitLine = false;
	/**
	 * Stays null unless the constructor receives a non-empty list, so every lookup checks for null
	 * before contains.
	 */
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
	 * One adapter serves every link and button. It reads the widget's "name" data and routes
	 * through onControlSelection, so a widget without that data is ignored.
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
	
	/**
	 * Acts only on a real change to DEL. Re-selecting the already chosen delivery radio neither
	 * marks the line dirty nor raises changeDefaultDel again.
	 */
	private void rbtnDelSelected()
	{
		if (rbtnDel.getSelection() && !defaultDel.equals("DEL"))
		{
			myBehavior.setDirty();
			defaultDel = "DEL";
			raiseEvent("changeDefaultDel", null, defaultDel, String.valueOf(this.lineNo), orderLineKey);			
			myBehavior.changeGiftFlag(defaultDel);
		}
	}
	
	/**
	 * Deselects every radio in the same parent whose name differs from this one. This is needed
	 * because the mouse listener selects radios in code, and in code the other radios of the group
	 * are not cleared by SWT.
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
				// Style bit test, so buttons that are not radios stay untouched.
				if ((((Button)control[i]).getStyle() & SWT.RADIO) > 0)
				{
					String controlName = getRadioButtonName(control[i]);
					if(!YRCPlatformUI.equals(controlName,name))
						((Button)control[i]).setSelection(false);
				}
				
			}
    	}
    	
    	// Redraw and deep relayout, so the cleared radios and any related labels repaint at once.
    	comp.redraw();			
    	comp.layout(true,true);
	}
	
/**
 * Uses the "name" data when it is set. Otherwise it falls back to the name stored in the control's
 * button binding definition.
 */
private String getRadioButtonName(Control radio)
{
	String name = (String) radio.getData("name");
	name = YRCPlatformUI.isVoid(name) ? ((YRCButtonBindingData) radio.getData("YRCButtonBindingDefination")).getName() : name;
	return name;

}
	/**
	 * Handles the ship radio. When delivery is not shown on its own, this radio stands for
	 * delivery too: with showDeliverySeparately "N" selecting it stores "DEL", otherwise "SHP".
	 */
	private void rbtnShipSelected()
	{
		if (rbtnShip.getSelection())

			{
			// Outside the store application the choose-store link belongs to pickup only, so it is
			// disabled while ship is selected.
			if(!YCDApplicationContext.getInstance().isStoreApplication())
			{
				lnkChooseStores.setEnabled(false);
			}
			if(!defaultDel.equals("SHP"))
			{
				myBehavior.setDirty();
				if(YRCPlatformUI.equals(showDeliverySeparately,"N"))
					defaultDel = "DEL";
				else
					defaultDel = "SHP";
				raiseEvent("changeDefaultDel", null, defaultDel, String.valueOf(this.lineNo), orderLineKey);
				myBehavior.changeGiftFlag(defaultDel);
			}
			
			// A deep relayout picks up any label text or visibility changes that the gift flag
			// update or the observer made.
			getRootPanel().layout(true, true);
			}
	}

	/**
	 * Handles the pickup radio. In the call center layout the choose-store link follows the
	 * radio's enabled state, but stays disabled for a configurable item that is neither
	 * preconfigured nor configured yet.
	 */
	private void rbtnPickSelected()
	{
		if (rbtnPick.getSelection())
		{
			if(!YCDApplicationContext.getInstance().isStoreApplication())
			{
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
			// Like the other radio handlers, it only marks dirty, raises changeDefaultDel and
			// updates the gift flag when the code actually changes.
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
	 * The other-store radio uses the same "PICK" code. getDelMethod tells the two apart by
	 * checking which radio is selected.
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
		 * Central dispatcher keyed by widget name. An empty name or a name without a branch does
		 * nothing, so a new clickable widget needs both a "name" and a branch here.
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
				// The rule value "N" selects the item search overload that also receives the buyer
				// user id. Any other value uses the shorter call.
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
	
	/**
	 * Pressing Enter in the item field with new, non-empty text starts barcode translation and
	 * returns early, so arrow and page keys are not also handled for that keystroke.
	 */
	private KeyAdapter keyListener = new KeyAdapter()
	{
		public void keyPressed(KeyEvent e)
		{
			Widget ctrl = e.widget;
			String ctrlName = (String) ctrl.getData("name");
			if(!YRCPlatformUI.isVoid(ctrlName))
			{
				// The "\r" check limits this to Enter. Any other key in the item field falls
				// through to getKey.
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
	
	/**
	 * Turns a left click (button 1) anywhere on the row into a line selection. For ordinary
	 * controls it also focuses them and fires a Selection event, so selectionAdapter runs even
	 * where the click landed on a child.
	 */
	private MouseAdapter mouseListener = new MouseAdapter()
	{
		
		public void mouseDown(MouseEvent e)
		{
			if(e.button == 1)
			{
				Widget ctrl = e.widget;
				String ctrlName = (String) ctrl.getData("name");
				// Clicks on the control named cbxOverride are ignored completely, including line
				// selection.
				if(ctrlName.equals("cbxOverride"))
	            {
	                return;
	            }
				showAccessoryAndSelectOrderLine();
				
				// Composites and labels are only focused or have their parent focused. Only other
				// controls get a synthetic selection.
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
					// Other radios are cleared before this one is set, because setSelection in
					// code does not deselect its siblings.
					if( ctrl instanceof Button && (((Button)ctrl).getStyle() & SWT.RADIO) > 0)
			    	{
			    		unselectOtherRadios((Button)ctrl);
			    	}
					if(ctrl instanceof Button)
				    	((Button)ctrl).setSelection(true);
					// A fresh, empty Event is enough here. Listeners identify the source through
					// the event's widget.
					Event evt = new Event();
					ctrl.notifyListeners(SWT.Selection, evt);
				}
			}
		}
	};
	

	/**
	 * focusGained stores the current item id, quantity or UOM so that focusLost can tell a real
	 * edit from a simple tab through.
	 */
	private FocusAdapter focusListener = new FocusAdapter()
	{
		public void focusGained(FocusEvent e)
		{
			Widget ctrl = e.widget;
			String ctrlName= (String) ctrl.getData("name");
			if(ctrlName!=null)
	        {
				
			    // Extension controls, buttons and the confirmed-order text clear isSelected. That
			    // forces showAccessoryAndSelectOrderLine below to broadcast the selection again.
			    if(ctrlName.startsWith("extn") || ctrl instanceof Button || YRCPlatformUI.equals(ctrlName,"txtFulfillmentForConfirmedOrder"))
				{
					isSelected = false;
				}
	        	else if(YRCPlatformUI.equals(ctrlName,"txtItemId"))
				{
					itemid = txtItemId.getText();
				}
				else if(YRCPlatformUI.equals(ctrlName,"txtQuantity"))
				{
					quantity = txtQuantity.getText();
					// Entering the quantity field of a non-blank line marks it valid, except for a
					// provided-service item that needs a product and is still INVALID_LINE.
					if ((STATUS != STATUS_BLANK) && (!myBehavior.isProVidedServiceItem() || myBehavior.isStandAloneServiceItem() || STATUS != STATUS_INVALID_LINE))
						STATUS = STATUS_VALID;
				}
				else if(YRCPlatformUI.equals(ctrlName,"comboUOM"))
				{
					cmbValue = myBehavior.getFieldValue("comboUOM");
				}
				// Runs for every named control that gains focus, so tabbing into a row selects it.
				showAccessoryAndSelectOrderLine();
	        }
		}

		// Dispatches on identity with the three editable fields. Other controls need no handling
		// on focus loss.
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

		// Only a UOM that differs from the value seen on focus gain reaches the behavior.
		private void focusLostComboUOM() 
		{
			String uom = myBehavior.getFieldValue("comboUOM");
			if(!YRCPlatformUI.equals(cmbValue,uom))
				myBehavior.qtyUOMChanged(quantity, uom, false);
		}

		// Validates and stores the quantity. Example: text "3" gives quantity "3", STATUS VALID
		// and qtyUOMChanged("3", "", true). Text "0" gives STATUS INVALID_QTY, an error,
		// qtyUOMChanged("0", "", true) and a return. Empty text shows the error and then still
		// sends quantity "0".
		private void focusLostQuantity() 
		{
			// Blank lines have no item yet, so their quantity is not checked.
			if( STATUS == STATUS_BLANK )
				return;
			
			String qtyString = txtQuantity.getText();
			
			// An unchanged positive quantity means no change. An unchanged invalid one such as "0"
			// is checked again.
			if( YRCPlatformUI.equals(quantity,qtyString) && isValidQuantity(quantity))
				return;//no change
			double newQty = 0;
			// Setting "0" first means every path that fails before assignment leaves the quantity
			// at zero.
			quantity = Integer.toString(0); //set default qty to 0.
			if(!YRCPlatformUI.isVoid(qtyString))
			{
				if( !YRCFormatUtils.isValidDataForType("OrderedQty", qtyString ) )
				{
					STATUS = STATUS_INVALID_QTY;
					myBehavior.showQtyError(observer);
					myBehavior.qtyUOMChanged("0", "", true);
					return;
				}
				
				// Strip formatting characters from the order quantity
				qtyString = YRCFormatUtils.getDeformattedValue("OrderedQty", qtyString);
				newQty = Double.parseDouble(qtyString);
				// A positive value is kept. STATUS becomes VALID only if the line is not a
				// provided-service line still waiting for its product.
				if( newQty > 0) //quantity +ve
				{
					quantity = qtyString;
					if (!myBehavior.isProVidedServiceItem() || myBehavior.isStandAloneServiceItem() || STATUS != STATUS_INVALID_LINE)
						STATUS = STATUS_VALID;
				} 
				else if (newQty == 0) //quantity 0
				{
					// Zero is refused. qtyUOMChanged is still told "0", but the bundle-child event
					// below is skipped.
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
				// Empty text counts as invalid, but execution continues, so children and the
				// behavior still receive "0".
				STATUS = STATUS_INVALID_QTY;
				myBehavior.showQtyError(observer);
			}

			// Bundle parents send the new quantity to their children first (changeQuantForChild).
			// The behavior is then updated for this line.
			if(myBehavior.isBundleParent())
			{
				raiseEvent("changeQuantForChild",null,quantity,"",orderLineKey);
			}
			myBehavior.qtyUOMChanged(quantity, "", true); 

		}
		
		// True only for text that parses to a number above zero. Parse failures return false
		// instead of throwing.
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

		// Empty item text on an invalid line returns the row to blank. Changed text triggers
		// barcode or item translation. Unchanged text does nothing.
		private void focusLostItemId() 
		{
			// Clearing the field only resets the row when the previous entry was invalid. A valid
			// line keeps its item.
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
				// The lookup runs only when the text differs from what was captured on focus gain,
				// so tabbing through does not repeat it.
				myBehavior.translateBarCode(txtItemId.getText());
			}
		}
	};


	private Link lnkConfigure;
	private String showDeliverySeparately="";
	
	/**
	 * Codes of fulfillment methods that may not be used: "PICK", "SHP", "DEL", "BOTH", "ALL" and
	 * "NONE". This class only appends to it, so repeated entries are possible, and the setters
	 * replace the whole list.
	 */
	private ArrayList disabledDeliveryMethods = new ArrayList();
	private ArrayList parentDisabledDeliveryMethods = new ArrayList();
	private Composite pnlfulfillmentForPSItem = null; 
	private Label lblPSInfo = null;	
	/**
	 * "PROD" until showLabelForPSItem switches it to "PS". Several methods skip fulfillment
	 * handling for anything other than "PROD".
	 */
	private String itemGroupCode = "PROD";

	
	/**
	 * Fulfillment methods allowed for an open box item, spelled "Ship", "Del" and "Pick". It is
	 * filled by setUIForOpenBox and then narrowed by the item's own flags.
	 */
	private ArrayList openBoxFulfillmentMethods = new ArrayList();
	
	private Link lnkStyleSizeFeature;
	private boolean isStyleItem;

	private boolean isStylizedItem = false; //indicates whether an order line is a stylized item or not

	/**
	 * Taken from the add item page's data. It is passed along in setFocusBlankComposite events so
	 * the page can decide where focus goes.
	 */
	private String tabFocusSetRule;
	
	private Composite compositeError;
	/**
	 * Created on the first addChangeListener call.
	 */
	private ArrayList listeners;
	/**
	 * Recorded by setCompositeWidths and used later by setWidthForErrorComposite, so the error row
	 * is only sized right after widths have been computed.
	 */
	private int linePanelWidth;
	private String sBillToID;

	private Link lnkDisplayLineCharges;
	private Link lnkDisplayLineDiscounts;
	private Label lblDisplayUnitPrice;
	

	private Label lblDisplayLineTotal;

	private Composite pnlRefreshIcon;

	Composite pnlPriceBreakDownCharges;

	Label lblRefreshMessage;

	private Label lblRefreshIcon;

	private Composite separator;

	/**
	 * Set by the setVisibleDisplay methods and read by showPriceBreakDownComponents to decide
	 * which breakdown links appear.
	 */
	private boolean showDisplayCharges;

	private boolean showDisplayDiscounts;

	//application is in the process of replacing line in the background
	private boolean isLineBeingReplaced = false;

	private Composite pnlRefreshMessage;

	private Link linkPSOptions;

	/**
	 * Non-null only when the observer is the add item page. It is used to add a chosen related
	 * product as an accessory.
	 */
	private YCDOrderEntryAddItemPage parentScreen = null;

	/**
	 * Creates the line panel for the given order line number.
	 *
	 * @param parent
	 * @param style
	 */
	public YCDOrderEntryLinePanel(Composite parent, int style, Object inputObject, int pnlNo, IYCDUIChangeSource observer, ArrayList list, Element associationRelation, Element validateItemModel) {
		// Order header values are read from the editor input (which must be a YRCEditorInput)
		// before any widget exists, because the create methods use showDeliverySeparately and the
		// hidden field list.
		super(parent, style);
		this.parent = parent;
		this.inputObject = inputObject;
		// Enterprise, bill-to and buyer are used for item search, related product popups and
		// enterprise rules.
		sEnterpriseCode =((YRCEditorInput)inputObject).getAttributeValue("Order/@EnterpriseCode");	
		sBillToID = ((YRCEditorInput)inputObject).getAttributeValue("Order/@BillToID");
		sBuyerUserId=((YRCEditorInput)inputObject).getAttributeValue("Order/@BuyerUserId");
		// The "N" or "Y" delivery flag decides whether a separate delivery radio is laid out, so
		// it must be known before initialize runs.
		showDeliverySeparately =  YCDApplicationContext.getInstance().showDeliveryAsFulfillmentMethod(sEnterpriseCode);
		if(observer instanceof YCDOrderEntryAddItemPage)
			parentScreen = (YCDOrderEntryAddItemPage)observer;
		
		this.observer = observer;
		if(observer instanceof YCDOrderEntryAddItemPage)
		{
			tabFocusSetRule = (String)((YCDOrderEntryAddItemPage)observer).getData("YCD_FOCUS_NEXT_EDITABLE_FIELD");
		}
		lineNo = pnlNo;
		// Price override permission uses a different key in each application. In any other
		// application it stays false.
		if(YCDApplicationContext.getInstance().isCallCenterApplication())
		{
			isOverridePermission = YRCPlatformUI.hasPermission("ycdRCP0013");
		} else if(YCDApplicationContext.getInstance().isStoreApplication())
		{
			isOverridePermission = YRCPlatformUI.hasPermission("SOPSOM0030");
		}		
		// The hidden field list must be set before initialize, because the create methods exclude
		// columns from it.
		if(!list.isEmpty()) {
			listOfFieldsToBeHidden = list;
		}
		// Order matters here: widgets first, then binding definitions stored on them, then
		// listeners over the finished tree, and only then the behavior.
		initialize();
		setBindingForComponentsforUserInput();
		setListeners(pnlRoot);
		// The behavior gets this panel together with the association and validation models it
		// works with.
		myBehavior = new YCDOrderEntryLinePanelBehavior(this,
				"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryLinePanel",
				inputObject,associationRelation,validateItemModel);
		// Read-only price and total fields are removed from the tab order, so Tab moves between
		// editable fields only.
		myBehavior.removeFromTabList("txtUnitPrice");
		myBehavior.removeFromTabList("txtListPrice");
		myBehavior.removeFromTabList("txtLineTotal");
		myBehavior.setTransactionLineId(lineNo);
	}

	private void showServiceOptionsPopup() {
		myBehavior.openServiceOptions();
	}

	/**
	 * These three handlers only raise events with the row number and line key. The observer opens
	 * the matching popup.
	 */
	protected void lnkDisplayLineDiscountsSelected() {
		raiseEvent(	
				"ShowLineDiscountsPopup",
				null, String.valueOf(this.lineNo),orderLineKey,null);

	}

	protected void lnkDisplayLineChargesSelected() {
		raiseEvent(	
				"ShowLineChargesPopup",
				null, String.valueOf(this.lineNo),orderLineKey,null);

	}

	protected void lnkUnitPriceSelected() {
		raiseEvent(	
				"ShowBundlePopup",
				null, String.valueOf(this.lineNo),orderLineKey,null);
		
	}

	/**
	 * Acts only when the configuration button is visible and enabled. Configurable items open the
	 * browser with an input that carries the order date, or the current date for a new order.
	 * Other items show the bundle component popup.
	 */
	public void openComponentsPoupOrBrowser(){
		if (btnConfiguration.isVisible() && btnConfiguration.isEnabled()){
			if(myBehavior.isConfigurable()){
				Element input=myBehavior.getInputForComergentConfig();
				String orderDateWithTime = ((YRCEditorInput)inputObject).getAttributeValue("Order/@OrderDate");
				// An existing order date is kept. A new order without a date gets the current
				// time, formatted by the date utility.
				if(!YRCPlatformUI.isVoid(orderDateWithTime))
					YRCXmlUtils.setAttribute(input, "OrderDate", orderDateWithTime);
				else
					YRCXmlUtils.setAttribute(input, "CurrentDate", YCDDateTimeUtils.getDeformattedDateTimeZone(new Date()));
				myBehavior.openBrowser(input);
			}else{
				openPopupForViewingBundleComponentsForSelectedLine();
			}
		}
	}

	/**
	 * Recursively attaches listeners. StyledText is a Composite subclass, so it is left out of the
	 * recursion and gets all three listeners as an ordinary control. Combos get no mouse listener,
	 * so clicks on them do not fire synthetic selections.
	 */
	public void setListeners(Composite pnl) {
		Control[] ctrl = pnl.getChildren();
		for (int k = 0; k < ctrl.length; k++) {
			if(ctrl[k] instanceof Combo);
			// Composites get only the mouse listener and are walked into, so nested columns are
			// covered.
			if (ctrl[k] instanceof Composite && !(ctrl[k] instanceof StyledText)) {
				ctrl[k].addMouseListener(mouseListener);
				setListeners((Composite) ctrl[k]);
			}	else if(ctrl[k] instanceof Label){
				ctrl[k].addMouseListener(mouseListener);
			}else if(ctrl[k] instanceof Combo){
				// Combos keep key and focus handling, so arrow keys change their value instead of
				// moving between rows (see getKey).
				ctrl[k].addFocusListener(focusListener);
				ctrl[k].addKeyListener(keyListener);
			} else {
				ctrl[k].addFocusListener(focusListener);
				ctrl[k].addKeyListener(keyListener);
				ctrl[k].addMouseListener(mouseListener);
			}
		}
	}

	/**
	 * This method initializes the UI
	 */
	private void initialize() {
		// The root panel fills this composite through FillLayout. 470 by 135 is only the starting
		// size before the parent lays it out.
		createRootPanel();
		currentLinePnl = this;
		currentLinePnl.setLayout(new FillLayout());
		// The starting size is replaced once the parent's layout runs.
		setSize(new Point(470, 135));
	}

	/**
	 * Sets the binding for the controls in the Order Line Panel when it is
	 * populated with item details on user input on the Order Entry Screen.
	 * The same controls get a different binding when they are populated with
	 * the lines of an existing order.
	 */
	private void setBindingForComponentsforUserInput()
	{
		// Bindings for a line typed in by the user. Source paths are prefixed with model names
		// such as ItemDetails, OrderLinePrice, Qty and uom, and targets build the /OrderLine
		// input. setOrderLinesBinding later replaces them with OrderLines bindings for saved
		// lines.
		YRCLabelBindingData labelBinding1 = new YRCLabelBindingData();
		labelBinding1.setSourceBinding("ItemDetails:Item/@ItemID");
		labelBinding1.setName("lblItemImg");
		lblItemImg.setData("YRCLabelBindingDefinition", labelBinding1);
		YCDTableImageProvider.handleLabelBindings(lblItemImg, "IMAGE_SMALL", 32);

		YRCStyledTextBindingData stbd = new YRCStyledTextBindingData();
		stbd.setSourceBinding("ItemDetails:Item/PrimaryInformation/@ShortDescription");
		stbd.setName("stxtItemDesc");
		stbd.setDynamic(true);
		stxtItemDesc.setData("YRCStyledTextBindingDefination", stbd);

		//Show the formatted line unit price
		YRCTextBindingData tbd0 = new YRCTextBindingData();
		tbd0.setSourceBinding("OrderLinePrice:ComputedPrice/@TransactionUnitPrice");
		tbd0.setDynamic(true);
		tbd0.setName("txtUnitPrice");
		tbd0.setDataType("UnitPrice");
		txtUnitPrice.setData("YRCTextBindingDefination", tbd0);

		YRCTextBindingData tbd2 = new YRCTextBindingData();
		// The plain line total text only exists when the price breakdown is hidden, so its binding
		// is added only then.
		if(!YRCPlatformUI.isVoid(txtLineTotal)){
		tbd2.setSourceBinding("LineTotal:/@LineTotal");
		tbd2.setDynamic(true);
		tbd2.setName("txtLineTotal");
		tbd2.setDataType("UnitPrice");
		// The line total's tooltip is computed from the dynamic binding on each request instead of
		// being fixed text.
		tbd2.setTooltipTextProvider(new IYRCTooltipTextProvider(){

			public String getText(Element modelElement, String sourceBinding) {
				return myBehavior.evaluateDynamicBinding("txtLineTotal", modelElement);
			}

		});

		txtLineTotal.setData("YRCTextBindingDefination", tbd2);
		}

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ItemDetails:Item/@ItemID");
		// The target binding writes the typed item id into the order line input.
		textBindingData.setTargetBinding("/OrderLine/Item/@ItemID");
		textBindingData.setName("txtItemId");
		textBindingData.setMandatory(true);
		txtItemId.setData("YRCTextBindingDefination", textBindingData);

		tbd2 = new YRCTextBindingData();
		tbd2.setSourceBinding("OrderLinePrice:ComputedPrice/@TransactionUnitPrice");
		tbd2.setTargetBinding("/OrderLine/LinePriceInfo/@UnitPrice");
		tbd2.setDynamic(true);
		tbd2.setName("textHiddenUnitPrice");
		txtHiddenPrice.setData("YRCTextBindingDefination", tbd2);

		//Show the formatted list price
		tbd2 = new YRCTextBindingData();
		tbd2.setSourceBinding("OrderLinePrice:Item/ComputedPrice/@ListPrice");
		tbd2.setCurrencyXPath("Currency:Currency/@Currency");
		tbd2.setDataType("UnitPrice");
		tbd2.setDynamic(true);
		tbd2.setName("txtListPrice");
		txtListPrice.setData("YRCTextBindingDefination", tbd2);

		YRCTextBindingData tbd1 = new YRCTextBindingData();
		tbd1.setSourceBinding("Qty:Qty/@Qty");
		tbd1.setTargetBinding("OrderLine/OrderLineTranQuantity/@OrderedQty");
		tbd1.setMandatory(true);
		tbd1.setName("txtQuantity");
		tbd1.setDataType("Quantity");
		txtQuantity.setData("YRCTextBindingDefination", tbd1);

		 YRCLinkBindingData lbd9 = new YRCLinkBindingData();
		 lbd9.setName("lnkItemid");
		 lbd9.setSourceBinding("ItemDetails:Item/@ItemID");
		 lbd9.setDynamic(true);
		 lnkItemid.setData("YRCLinkBindingDefination",lbd9);

		 YRCLabelBindingData lbd1 = new YRCLabelBindingData();
		 lbd1.setName("lblUOM");
		 lbd1.setDynamic(true);
		 lbd1.setSourceBinding("uom:ItemUOMList/@ItemUOM");
		 lbd1.setTargetBinding("/OrderLine/OrderLineTranQuantity/@TransactionalUOM");
		 lbd1.setDataType("UnitOfMeasure");
		 lblUOM.setData("YRCLabelBindingDefinition",lbd1);

		// The UOM combo lists code and description pairs from the uom model, starts from the
		// item's own UOM and writes the chosen code to the transactional UOM.
		YRCComboBindingData cbd = new YRCComboBindingData();
		cbd.setCodeBinding("/ItemUOMMaster/@UnitOfMeasure");
		cbd.setDescriptionBinding("/ItemUOMMaster/@Description");
		cbd.setListBinding("uom:ItemUOMList/ItemUOM");
		cbd.setSourceBinding("ItemDetails:Item/@UnitOfMeasure");
		cbd.setTargetBinding("/OrderLine/OrderLineTranQuantity/@TransactionalUOM");
		cbd.setName("comboUOM");
		cbd.setMandatory(true);
		cbd.setLocalized(true);
		comboUOM.setData("YRCComboBindingDefination", cbd);
		// Breakdown labels and links exist only when PriceBreakDown is not hidden, so their
		// bindings are set only then.
		if(YRCPlatformUI.isVoid(listOfFieldsToBeHidden)  || !listOfFieldsToBeHidden.contains("PriceBreakDown")){
			setBindingForPriceBreadkDownComponents();
		}


	}

	/**
	 * This method is called to generically set the binding to the components
	 * when they are populated with the details of existing Order Lines.
	 */
	private void setBindingForComponentsforOrderLines()
	{
		// Error marks from the user-input bindings are cleared before the fields are bound again
		// to the saved order line model.
		myBehavior.removeFieldInError(txtItemId);
		myBehavior.removeFieldInError(comboUOM);
		myBehavior.removeFieldInError(txtQuantity);
		YRCLabelBindingData labelBinding = new YRCLabelBindingData();
		labelBinding.setSourceBinding("OrderLines:OrderLine/Item/@ItemID");
		labelBinding.setName("lblItemImg");
		lblItemImg.setData("YRCLabelBindingDefinition", labelBinding);
		YCDTableImageProvider.handleLabelBindings(lblItemImg, "IMAGE_SMALL", 32);

		labelBinding = new YRCLabelBindingData();
		labelBinding.setSourceBinding("OrderLines:ItemUOMList/ItemUOM");
		labelBinding.setTargetBinding("/OrderLine/OrderLineTranQuantity/@TransactionalUOM");
		labelBinding.setDataType("UnitOfMeasure");
		labelBinding.setName("lblUOM");
		labelBinding.setDynamic(true);
		lblUOM.setData("YRCLabelBindingDefinition", labelBinding);

		 YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		 linkBindingData.setName("lnkItemid");
		 linkBindingData.setSourceBinding("OrderLines:OrderLine/Item/@ItemID");
		 linkBindingData.setDynamic(true);
		 lnkItemid.setData("YRCLinkBindingDefination",linkBindingData);

		 YRCStyledTextBindingData stbd = new YRCStyledTextBindingData();
			stbd.setSourceBinding("OrderLines:OrderLine/Item/@ItemShortDesc");
			stbd.setTargetBinding("/OrderLine/Item/@ItemShortDesc");
			stbd.setName("stxtItemDesc");
			stbd.setDynamic(true);
			stxtItemDesc.setData("YRCStyledTextBindingDefination", stbd);

		//Show the unit price as passed in the Order Details
		YRCTextBindingData textbindingdata = new YRCTextBindingData();
		// For saved lines the unit, list and total prices come from the display values of the
		// OrderLines model, formatted with the order's currency.
		textbindingdata.setSourceBinding("OrderLines:/OrderLine/LinePriceInfo/@DisplayUnitPrice");
			textbindingdata.setDataType("UnitPrice");
		textbindingdata.setCurrencyXPath("Currency:Currency/@Currency");
		textbindingdata.setDynamic(true);
		textbindingdata.setName("txtUnitPrice");
		txtUnitPrice.setData("YRCTextBindingDefination", textbindingdata);
		
		//Link binding for the unit price of the order line
		YRCLinkBindingData lnkBinding = new YRCLinkBindingData();
		lnkBinding.setSourceBinding("OrderLines:/OrderLine/LinePriceInfo/@DisplayUnitPrice");
		lnkBinding.setDynamic(true);
		lnkBinding.setName("lnkUnitPrice");
		lnkUnitPrice.setData("YRCLinkBindingDefination",lnkBinding);

        if(!YRCPlatformUI.isVoid(txtLineTotal)){
		//Show the line total
		textbindingdata = new YRCTextBindingData();
		textbindingdata.setSourceBinding("OrderLines:/OrderLine/LineOverallTotals/@DisplayExtendedPrice");
		textbindingdata.setDataType("UnitPrice");
		textbindingdata.setCurrencyXPath("Currency:Currency/@Currency");
		textbindingdata.setName("txtLineTotal");
		textbindingdata.setDynamic(true);
		txtLineTotal.setData("YRCTextBindingDefination", textbindingdata);
        }

		textbindingdata = new YRCTextBindingData();
		textbindingdata.setSourceBinding("OrderLines:/OrderLine/LinePriceInfo/@DisplayUnitPrice");
		textbindingdata.setTargetBinding("/OrderLine/LinePriceInfo/@UnitPrice");
		textbindingdata.setName("textHiddenUnitPrice");
		textbindingdata.setDynamic(true);
		txtHiddenPrice.setData("YRCTextBindingDefination", textbindingdata);

		//Show the list price as passed in the Order Details
		textbindingdata = new YRCTextBindingData();
		textbindingdata.setSourceBinding("OrderLines:/OrderLine/LinePriceInfo/@ListPrice");
		textbindingdata.setCurrencyXPath("Currency:Currency/@Currency");
		textbindingdata.setDynamic(true);
		textbindingdata.setName("txtListPrice");
		txtListPrice.setData("YRCTextBindingDefination", textbindingdata);

		textbindingdata = new YRCTextBindingData();
		textbindingdata.setSourceBinding("OrderLines:/OrderLine/OrderLineTranQuantity/@OrderedQty");
		textbindingdata.setTargetBinding("OrderLine/OrderLineTranQuantity/@OrderedQty");

		textbindingdata.setMandatory(true);
		textbindingdata.setDataType("Quantity");

		textbindingdata.setName("txtQuantity");
		txtQuantity.setData("YRCTextBindingDefination", textbindingdata);

	}

	/*
	 * Sets the binding for the price break down components: line discounts,
	 * line charges, line totals and the refresh icon and message.
	 */

	private void setBindingForPriceBreadkDownComponents() {
		// Discount and charge links and the extended price and line total labels all read from
		// LineOverallTotals. The refresh icon and message get only names, so they can be looked up
		// without any data.
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkDisplayLineDiscounts");
		linkBindingData.setSourceBinding("OrderLines:/OrderLine/LineOverallTotals/@DisplayDiscount");
		linkBindingData.setDynamic(true);
		lnkDisplayLineDiscounts.setData(
				"YRCLinkBindingDefination", linkBindingData);
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkDisplayLineCharges");
		linkBindingData.setSourceBinding("OrderLines:/OrderLine/LineOverallTotals/@DisplayCharge");
		linkBindingData.setDynamic(true);
		lnkDisplayLineCharges.setData(
				"YRCLinkBindingDefination", linkBindingData);
		YRCLabelBindingData lblBindingdata = new YRCLabelBindingData();
		lblBindingdata.setCurrencyXPath("Currency:Currency/@Currency");
		lblBindingdata.setSourceBinding("OrderLines:/OrderLine/LineOverallTotals/@DisplayExtendedPrice");
		lblBindingdata.setDynamic(true);
		lblBindingdata.setName("lblDisplayUnitPrice");
		lblDisplayUnitPrice.setData(
				"YRCLabelBindingDefinition", lblBindingdata);
		lblBindingdata = new YRCLabelBindingData();
		lblBindingdata.setCurrencyXPath("Currency:Currency/@Currency");
		lblBindingdata.setSourceBinding("OrderLines:/OrderLine/LineOverallTotals/@DisplayLineTotalWithoutTaxes");
		lblBindingdata.setName("lblDisplayLineTotal");
		lblDisplayLineTotal.setData(
				"YRCLabelBindingDefinition", lblBindingdata);

		// The refresh bindings carry no source path. Their text and image are set when they are
		// created.
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblRefreshIcon");
		lblRefreshIcon.setData("YRCLabelBindingDefinition",
				labelBindingData);
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblRefreshMessage");
		lblRefreshMessage.setData("YRCLabelBindingDefinition",
				labelBindingData);
	}

	/**
	 * Same value as FORM_ID.
	 */
	public String getFormId()
	{

		return "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryLinePanel";
	}

	public Composite getRootPanel()
	{
		return pnlRoot;
	}

	public IYRCPanelHolder getPanelHolder()
	{
		return null ;
	}

	public String getHelpId()
	{
		return null;
	}

	//This method returns the delivery method type for a particular order line.
	public String getDelMethod(){

		// In view mode (2) the stored code is returned as it is. Otherwise a selected other-store
		// radio turns pickup into "PICK/OtherStore".
		if(MODE==2){
			return defaultDel;
		}
		// That radio exists only in the store layout and may already be disposed, hence the
		// checks.
		if(null != rbtnPickFromOtherStore && !rbtnPickFromOtherStore.isDisposed()
				&& rbtnPickFromOtherStore.getSelection())
			return "PICK/OtherStore";
		return defaultDel;
	}

	public YCDOrderEntryLinePanelBehavior getBehavior(){
		return myBehavior;
	}

	public int getLineNo(){
		return lineNo;
	}

	/**
	 * Maps navigation keys to observer events. Up and down move between rows except on combos, and
	 * PageUp, PageDown and Insert apply to every control.
	 */
	private void getKey(KeyEvent e, String ctrlName) {
		Widget ctrl = e.widget;
		if (!(ctrl instanceof Combo)) {
			// Up/down arrows move between composites, except on radio buttons
			if (!((ctrl instanceof Button) && (ctrl.getStyle() == SWT.RADIO))) {
				switch (e.keyCode) {
				case SWT.ARROW_DOWN:
					raiseEvent("setFocusToNextComposite", null, String.valueOf(lineNo), ctrlName, "N");
					break;
				case SWT.ARROW_UP:
					raiseEvent("setFocusToPreviousComposite", null, String.valueOf(lineNo), ctrlName, "");
					break;
				}
			}	
		}
		
		// These keys are handled no matter which control has focus, including combos and radios.
		switch (e.keyCode) {
		case SWT.INSERT:
			raiseEvent("toggleFocusAccessoryLine", null, "Y", "N", "");
			break;
		case SWT.PAGE_DOWN:
			raiseEvent("pageDownUp", null, "down", "", "");
			break;
		case SWT.PAGE_UP:
			raiseEvent("pageDownUp", null, "up", "", "");
			break;
		}
	}

	/**
	 * Builds <event Action=... Param1..3> with one child element and sends it to the observer. A
	 * null element becomes an empty <None/> child, so the observer can rely on a child being
	 * present.
	 */
	private void raiseEvent(String action, Element elem, String param1,
			String param2, String param3) {
		Element event = YRCXmlUtils.createDocument("event")
				.getDocumentElement();
		event.setAttribute("Action", action);
		event.setAttribute("Param1", param1);
		event.setAttribute("Param2", param2);
		event.setAttribute("Param3", param3);

		// The placeholder keeps the event shape the same whether or not a payload is given.
		if (null == elem) {
			elem = YRCXmlUtils.createDocument("None").getDocumentElement();
		}

		YRCXmlUtils.importElement(event, elem);

		observer.raiseEvent(event);
	}

	/**
	 * Same as the basic overload, plus DeleteProgrammatically="Y" when removal comes from code
	 * rather than a user click.
	 */
	private void raiseEvent(String action, Element elem, String param1,
			String param2, String param3, boolean deleteProgrammatically) {
		Element event = YRCXmlUtils.createDocument("event")
				.getDocumentElement();
		event.setAttribute("Action", action);
		event.setAttribute("Param1", param1);
		event.setAttribute("Param2", param2);
		event.setAttribute("Param3", param3);
		if(deleteProgrammatically)
			event.setAttribute("DeleteProgrammatically", "Y");
		if (null == elem) {
			elem = YRCXmlUtils.createDocument("None").getDocumentElement();
		}

		YRCXmlUtils.importElement(event, elem);

		observer.raiseEvent(event);
	}

	
	/**
	 * Five-parameter form with two child elements, each replaced by <None/> when null. It is used
	 * for the related lines popup and style item events.
	 */
	private void raiseEvent(String action, Element elem,Element secondElem, String param1,
			String param2, String param3, String param4,String param5) {
		Element event = YRCXmlUtils.createDocument("event")
				.getDocumentElement();
		event.setAttribute("Action", action);
		event.setAttribute("Param1", param1);
		event.setAttribute("Param2", param2);
		event.setAttribute("Param3", param3);
		event.setAttribute("Param4", param4);
		event.setAttribute("Param5", param5);

		if (null == elem) {
			elem = YRCXmlUtils.createDocument("None").getDocumentElement();
		}

		YRCXmlUtils.importElement(event, elem);
		
		if (null == secondElem) {
			secondElem = YRCXmlUtils.createDocument("None").getDocumentElement();
		}

		YRCXmlUtils.importElement(event, secondElem);
		observer.raiseEvent(event);
	}

	/**
	 * Stores the code and pushes it into the order line model at once, without touching the
	 * radios.
	 */
	public void setDefaultDel(String defaultDel){
		this.defaultDel = defaultDel;
		myBehavior.updateOrderLine(defaultDel);
	}

	/**
	 * Selects the radio that matches defaultDel, falling back when that method is disabled.
	 * Example: call center with a separate delivery radio, defaultDel "PICK", and "PICK" disabled
	 * but not "DEL": delivery is selected and defaultDel becomes "DEL".
	 */
	protected void setDefaultfulfilmentMethod() {
	   
		if(MODE == 2){
			return;
		}
		// Two-radio layout, where the ship radio covers both shipping and delivery.
		if (YRCPlatformUI.equals(showDeliverySeparately, "N")) {
			if (YCDApplicationContext.getInstance().isStoreApplication()) {
				// An other-store pickup selects the ordinary pickup radio here. Other code
				// switches it to the other-store radio later.
				if (defaultDel.equals("PICK") || defaultDel.equals("PICK/OtherStore")) {
					//handle scenario where pickup method is disabled
					if(!disabledDeliveryMethods.contains("PICK"))
					{
						rbtnPick.setSelection(true);
						select$DeselectRadioButtons(rbtnPick);
					}
					else {
						rbtnShip.setSelection(true);
						defaultDel = "DEL";
						select$DeselectRadioButtons(rbtnShip);		
					}
				} else if (defaultDel.equals("SHP")|| defaultDel.equals("DEL")) {
					//handle scenario where delivery method is disabled
					if(!disabledDeliveryMethods.contains("SHP"))
					{
						rbtnShip.setSelection(true);
						select$DeselectRadioButtons(rbtnShip);
					}
					else{
						rbtnPick.setSelection(true);
						defaultDel = "PICK";
						select$DeselectRadioButtons(rbtnPick);
					}	
				}
			} else if (YCDApplicationContext.getInstance()
					.isCallCenterApplication()) {
				if (defaultDel.equals("PICK")) {
					//handle scenario where pickup method is disabled for call center user
					if(!disabledDeliveryMethods.contains("PICK"))
					{
						rbtnPick.setSelection(true);
						lnkChooseStores.setEnabled(true);
						select$DeselectRadioButtons(rbtnPick);	
					}
					else {
						rbtnShip.setSelection(true);
						defaultDel = "DEL";
						lnkChooseStores.setEnabled(false);
						select$DeselectRadioButtons(rbtnShip);	
					}
				} else if (defaultDel.equals("SHP")|| defaultDel.equals("DEL")) {
					//handle scenario where delivery method is disabled for call center user
					if(!disabledDeliveryMethods.contains("SHP"))
					{
						rbtnShip.setSelection(true);
						lnkChooseStores.setEnabled(false);
						select$DeselectRadioButtons(rbtnShip);
					}
					else {
						rbtnPick.setSelection(true);
						defaultDel = "PICK";
						lnkChooseStores.setEnabled(true);
						select$DeselectRadioButtons(rbtnPick);
					}
				}
			}
		} else {
			// Store application with three radios. set() tries the preferred code, then the second
			// one, then selects the last button.
			if (YCDApplicationContext.getInstance().isStoreApplication()) {				
				if (defaultDel.equals("PICK") || defaultDel.equals("PICK/OtherStore")) {
					set("PICK", rbtnPick,
							"DEL", rbtnDel,
							rbtnShip);
				} else if (defaultDel.equals("SHP")) {
					set("SHP", rbtnShip,
							"PICK", rbtnPick,
							rbtnDel);
				} else if (defaultDel.equals("DEL")) {
					set("DEL", rbtnDel,
							"PICK", rbtnPick,
							rbtnShip);
				}
			}
			else if(YCDApplicationContext.getInstance().isCallCenterApplication())
			{
				// The call center order of fallbacks is fixed here: pick, then delivery, then
				// ship. select$DeselectRadioButtons also rewrites defaultDel.
				if(defaultDel.equals("PICK")){
					if(!disabledDeliveryMethods.contains("PICK")){
						rbtnPick.setSelection(true);
						select$DeselectRadioButtons(rbtnPick);
					}
					else if(!disabledDeliveryMethods.contains("DEL")){
						rbtnDel.setSelection(true);
						defaultDel = "DEL";
						select$DeselectRadioButtons(rbtnDel);
					}
					else{
						rbtnShip.setSelection(true);
						defaultDel = "SHP";
						select$DeselectRadioButtons(rbtnShip);
					}
				}
				else if(defaultDel.equals("SHP")){
					if(!disabledDeliveryMethods.contains("SHP")){
						rbtnShip.setSelection(true);
						lnkChooseStores.setEnabled(false);
						select$DeselectRadioButtons(rbtnShip);
					}
					else if(!disabledDeliveryMethods.contains("DEL")){
						rbtnDel.setSelection(true);
						defaultDel = "DEL";
						lnkChooseStores.setEnabled(false);
						select$DeselectRadioButtons(rbtnDel);
					}
					else{
						rbtnPick.setSelection(true);
						defaultDel = "PICK";
						lnkChooseStores.setEnabled(true);
						select$DeselectRadioButtons(rbtnPick);
					}
				}
				else if(defaultDel.equals("DEL")){
					if(!disabledDeliveryMethods.contains("DEL")){
						rbtnDel.setSelection(true);
						lnkChooseStores.setEnabled(false);
						select$DeselectRadioButtons(rbtnDel);	
					}
					else if(!disabledDeliveryMethods.contains("SHP")){
						rbtnShip.setSelection(true);
						defaultDel = "SHP";
						lnkChooseStores.setEnabled(false);
						select$DeselectRadioButtons(rbtnShip);	
					}
					else{
						rbtnPick.setSelection(true);
						defaultDel = "PICK";
						lnkChooseStores.setEnabled(true);
						select$DeselectRadioButtons(rbtnPick);	
					}
				}
			}
		}
		
		// In the call center layout the pickup node label means nothing without pickup, so it is
		// hidden.
		if(!rbtnPick.getSelection() && YCDApplicationContext.getInstance().isCallCenterApplication()) {
			YCDOrderEntryUtils.hideWidget(lblPickUpNode);
		}
		rbtnShip.getParent().layout(true, true);
	}

	
	/**
	 * For confirmed orders the radio panel is disposed and replaced by a read-only text with the
	 * method description. After this the radio fields refer to disposed widgets, which is why
	 * later code checks isDisposed.
	 */
	protected void changeFulfilmentPanelForConfirmedOrder(String deliveryMethod) {
		defaultDel = deliveryMethod;
		GridData textGridData = new GridData(); 
		textGridData.horizontalAlignment = GridData.CENTER;
		textGridData.grabExcessHorizontalSpace = true;
		textGridData.verticalIndent = 5;
		textGridData.verticalAlignment = GridData.FILL; 
		
		Text txtFulfillmentForConfirmedOrder = null;
		// Only one fulfillment variant exists per application, so the matching parent receives the
		// text.
		if(YCDApplicationContext.getInstance().isStoreApplication()) {
			txtFulfillmentForConfirmedOrder = new Text(pnlfulfillmentparent, SWT.NONE);
			pnlfulfillment.dispose();
		} else {
			txtFulfillmentForConfirmedOrder = new Text(pnlCallCenterfulfillmentparent, SWT.NONE);
			pnlCallCenterfulfillment.dispose();
		}
		// The new text receives no listeners here and is not part of the earlier setListeners
		// walk.
		txtFulfillmentForConfirmedOrder.setEditable(false);
		txtFulfillmentForConfirmedOrder.setText(YRCPlatformUI.getDBString(YCDApplicationContext.getInstance().getDeliveryMethodDescription(deliveryMethod)));

		txtFulfillmentForConfirmedOrder.setLayoutData(textGridData);
		txtFulfillmentForConfirmedOrder.setData("name", "lbl");
		txtFulfillmentForConfirmedOrder.setData("yrc:customType", "Text");
		txtFulfillmentForConfirmedOrder.setBackground(YRCPlatformUI.getBackGroundColor("Text"));
	}

	
	/**
	 * Shows the read-only UOM label and removes the combo from layout. Used for existing, open box
	 * and provided-service lines.
	 */
	protected void setUomforExistingOrderLine() {
		YCDUIUtils.excludeField(lblUOM, false);
		comboUOM.moveBelow(lblUOM);
		YCDUIUtils.excludeField(comboUOM, true);
	}

	protected void setShipToAddressAvailable(boolean isShipToAddressAvailable) {
		this.isShipToAddressAvailable = isShipToAddressAvailable;
	}

	/**
	 * Images are swapped only when they differ, which avoids a new hand cursor and a relayout on
	 * every call.
	 */
	protected void setNotesBtnChecked(boolean btnChecked) {
		Image img = this.btnImgAddLineNotes.getImage();

		if (btnChecked) {
			if(!img.equals(YRCPlatformUI.getImage("ButtonNotesCheck"))) { 
				this.btnImgAddLineNotes.setImage(YRCPlatformUI.getImage("ButtonNotesCheck"));
				this.btnImgAddLineNotes.setCursor(new Cursor(this.btnImgAddLineNotes.getDisplay(), SWT.CURSOR_HAND));
				this.btnImgAddLineNotes.getParent().layout(true);
			}
		} else {
			if(!img.equals(YRCPlatformUI.getImage("ButtonNotesUncheck"))) {
				this.btnImgAddLineNotes.setImage(YRCPlatformUI.getImage("ButtonNotesUncheck"));
				this.btnImgAddLineNotes.getParent().layout(true);
			}
		}

	}

	/**
	 * Three-pixel margins and spacing around the line grid. The grid itself has none.
	 */
	private void createRootPanel() {
		GridLayout rootLayout = new GridLayout();
		rootLayout.horizontalSpacing = 3;
		rootLayout.marginWidth = 3;
		rootLayout.marginHeight = 3;
		rootLayout.verticalSpacing = 3;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(rootLayout);

		createLineComposite();
	}

	/**
	 * The error row spans all 11 columns, so it sits under the whole line. It stays excluded from
	 * layout until other code shows it.
	 */
	private void createErrorComposite() {
		GridData errorGridData = new GridData();
		errorGridData.grabExcessHorizontalSpace = false;
		errorGridData.verticalAlignment = GridData.CENTER;
		errorGridData.exclude=true;
		errorGridData.horizontalSpan = 11;

		GridLayout errorLayout = new GridLayout();
		errorLayout.horizontalSpacing = 0;
		errorLayout.marginWidth = 2;
		errorLayout.numColumns = 1;
		errorLayout.verticalSpacing = 0;
		errorLayout.marginHeight = 2;
		compositeError = new Composite(LinePnl, SWT.NONE);
		compositeError.setLayout(errorLayout);
		compositeError.setLayoutData(errorGridData);
		compositeError.setData("name", "compositeError");

	}

	/**
	 * Children fill the 11-column grid in creation order, so the order of the calls below fixes
	 * the column order.
	 */
	private void createLineComposite() {
		GridData lineGridData = new GridData();
		lineGridData.horizontalAlignment = SWT.FILL;
		lineGridData.grabExcessHorizontalSpace = true;
		lineGridData.verticalAlignment = GridData.CENTER;

		GridLayout lineLayout = new GridLayout();
		lineLayout.horizontalSpacing = 0;
		lineLayout.marginWidth = 0;
		lineLayout.numColumns = 11;
		lineLayout.verticalSpacing = 0;
		lineLayout.marginHeight = 0;

		LinePnl = new Composite(getRootPanel(), SWT.NONE);
		LinePnl.setLayout(lineLayout);
		LinePnl.setLayoutData(lineGridData);
		LinePnl.setData("name", "LinePnl");
		// Options come first, so the remove, notes and related buttons sit at the left of the row.
		createOptionsComposite();
		createItemDescComposite();
		createQtyComposite();
		createUOMComposite();
		createPriceComposite();
		
		// Only one fulfillment variant is built. The other variant's fields stay null, and checks
		// such as lnkChooseStores != null are used elsewhere to tell which one exists.
		if(YCDApplicationContext.getInstance().isStoreApplication())
			createFulfillmentComposite();
		else
			createCallCenterFulfillmentComposite();
		
		createLineTotalComposite();
		createErrorComposite();
	}

	/**
	 * Item column: images, item id link or entry field, lookup button and description, followed by
	 * full-width links for configure, style and service options.
	 */
	private void createItemDescComposite() {
		GridData lookupGridData = null;
		GridData descGridData = null;
		GridData linkGridData = null;
		GridData txtGridData = null;
		GridData itemImgGridData = null;
		
		lookupGridData = new GridData();
		lookupGridData.horizontalAlignment = GridData.CENTER;
		lookupGridData.heightHint = 20;
		lookupGridData.widthHint = 20;
		lookupGridData.verticalAlignment = GridData.CENTER;
		
		descGridData = new GridData();
		descGridData.horizontalSpan = 5;
		descGridData.widthHint = SWT.DEFAULT;
		descGridData.horizontalAlignment = SWT.FILL;
		descGridData.grabExcessHorizontalSpace = true;

		linkGridData = new GridData();
		linkGridData.horizontalAlignment = SWT.FILL;
		linkGridData.widthHint = 0;
		linkGridData.grabExcessHorizontalSpace = false;
		linkGridData.verticalAlignment = GridData.CENTER;

		txtGridData = new GridData();
		txtGridData.horizontalAlignment = SWT.FILL;
		txtGridData.widthHint = 70;
		txtGridData.grabExcessHorizontalSpace = true;
		txtGridData.verticalAlignment = GridData.CENTER;
		
		// Spanning three rows lets the image stand beside the id, the description and the link
		// rows.
		itemImgGridData = new GridData();
		itemImgGridData.verticalSpan = 3;
		// Without server configuration 3 the item image takes no space
		if(!YCDUIUtils.isServerConfigured(3))
		{	
			itemImgGridData.horizontalAlignment = GridData.CENTER;
			itemImgGridData.verticalAlignment = GridData.CENTER;
			itemImgGridData.heightHint = 0;
			itemImgGridData.widthHint = 0;
		}
		else
		{	
			itemImgGridData.horizontalAlignment = SWT.FILL;
			itemImgGridData.verticalAlignment = SWT.FILL;
			itemImgGridData.heightHint = 32;
			itemImgGridData.widthHint = 32;
		}

		GridLayout itemDescLayout = new GridLayout();
		itemDescLayout.numColumns = 5;
		itemDescLayout.horizontalSpacing = 1;

		GridData itemDescGridData = new GridData();
		itemDescGridData.horizontalAlignment = GridData.CENTER;
		itemDescGridData.grabExcessHorizontalSpace = false;
		itemDescGridData.grabExcessVerticalSpace = true;
		itemDescGridData.verticalSpan = 2;
		itemDescGridData.widthHint = 190;
		itemDescGridData.verticalAlignment = SWT.FILL;

		GridData psImgGridData = new GridData();
		psImgGridData.verticalSpan = 3;
		psImgGridData.horizontalAlignment = SWT.FILL;
		psImgGridData.verticalAlignment = SWT.FILL;
		psImgGridData.heightHint = 32;
		psImgGridData.widthHint = 32;
		// The provided-service image is excluded and hidden until hideItemImg swaps it in.
		psImgGridData.exclude=true;
		
		pnlItemDesc = new Composite(LinePnl, SWT.NONE);
		pnlItemDesc.setLayoutData(itemDescGridData);
		pnlItemDesc.setLayout(itemDescLayout);
		pnlItemDesc.setData("name", "pnlItemDesc");
		YCDScreenPanelUtils.addPanelBorder(pnlItemDesc);
		
		lblItemImg = new Label(pnlItemDesc, SWT.NONE);
		lblItemImg.setLayoutData(itemImgGridData);
		lblItemImg.setData("name", "lblItemImg");
		
		lblPSItemImg = new Label(pnlItemDesc, SWT.NONE);
		lblPSItemImg.setLayoutData(psImgGridData);
		lblPSItemImg.setData("name", "lblPSItemImg");
		lblPSItemImg.setImage(YRCPlatformUI.getImage("ProvidedServiceSmall"));
		lblPSItemImg.setVisible(false);

		lnkItemid = new Link(pnlItemDesc, 15);
		lnkItemid.setLayoutData(linkGridData);
		lnkItemid.addSelectionListener(selectionAdapter);

	
		// Entry field for the item id. changeUIforItem excludes it and shows the id link once the
		// item has been resolved.
		txtItemId = new Text(pnlItemDesc, SWT.BORDER);
		txtItemId.setLayoutData(txtGridData);
		txtItemId.setData("name", "txtItemId");

		btnLookupImg = new Button(pnlItemDesc, SWT.NONE);
		btnLookupImg.setImage(YRCPlatformUI.getImage("Lookup"));
		btnLookupImg.setCursor(new Cursor(btnLookupImg.getDisplay(), SWT.CURSOR_HAND));
		btnLookupImg.setLayoutData(lookupGridData);
		btnLookupImg.setData("name", "btnLookupImg");
		btnLookupImg.addSelectionListener(selectionAdapter);
		btnLookupImg.setToolTipText(YRCPlatformUI.getString("Add_Item_Lookup_Tooltip"));
		
		stxtItemDesc = new StyledText(pnlItemDesc, SWT.WRAP);
		stxtItemDesc.setText("");
		stxtItemDesc.setLayoutData(descGridData);
		stxtItemDesc.setEditable(false);
		stxtItemDesc.setData("name", "stxtItemDesc");
		
		//Adding configure link for configurable item.
		GridData configureGridData = new GridData();
		configureGridData.horizontalSpan = 5;
		configureGridData.widthHint = SWT.DEFAULT;
		configureGridData.exclude=true;
		
		// The configure link is excluded from layout. addIconToItemPanel widens its span only
		// while it is included.
		lnkConfigure= new Link(pnlItemDesc, SWT.NONE);
		lnkConfigure.setText("Configure");
		lnkConfigure.setLayoutData(configureGridData);
		lnkConfigure.setData("name","lnkConfigure");
	
		lnkConfigure.addSelectionListener(selectionAdapter);
		
		//Adding style size feature link for style items.
				GridData styleSizeGridData = new GridData();
				styleSizeGridData.horizontalSpan = 5;
				styleSizeGridData.widthHint = SWT.DEFAULT;
				styleSizeGridData.exclude=true;
				
				lnkStyleSizeFeature= new Link(pnlItemDesc, SWT.NONE);
				lnkStyleSizeFeature.setText(YRCPlatformUI.getString("Change_Style"));
				lnkStyleSizeFeature.setLayoutData(styleSizeGridData);
				// "nonnull" is only a placeholder. setStyleSizeLinkData replaces it with "Y".
				lnkStyleSizeFeature.setData("isStyleItem", "nonnull");
				lnkStyleSizeFeature.setData("name","lnkStyleSizeFeature");
			
				lnkStyleSizeFeature.addSelectionListener(selectionAdapter);
				lnkStyleSizeFeature.setVisible(false);
				
				
				GridData psOptionsGridData = new GridData();
				psOptionsGridData.horizontalSpan = 5;
				psOptionsGridData.widthHint = SWT.DEFAULT;
				psOptionsGridData.exclude=true;
				
				linkPSOptions= new Link(pnlItemDesc, SWT.NONE);
				linkPSOptions.setText(YRCPlatformUI.getString("Edit_PS_Options"));
				linkPSOptions.setLayoutData(psOptionsGridData);
				linkPSOptions.setData("name","linkPSOptions");
			
				linkPSOptions.addSelectionListener(selectionAdapter);
				linkPSOptions.setVisible(false);
	}

	/**
	 * Quantity column. When "Qty" is hidden the panel is excluded, so setCompositeWidths counts it
	 * as excluded and skips its width.
	 */
	private void createQtyComposite() {
		GridData gridData12 = new GridData();
		gridData12.widthHint = 55;
		gridData12.grabExcessVerticalSpace = false;
		gridData12.horizontalAlignment = GridData.CENTER;
		gridData12.verticalAlignment = GridData.BEGINNING;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalSpan = 2;
		GridData gridData4 = new GridData();
		// Only the panel's layout data changes. The text field is still created, so code that uses
		// txtQuantity keeps working.
		if(null!= listOfFieldsToBeHidden && listOfFieldsToBeHidden.contains("Qty"))
		{
			gridData4.exclude = true;
		}else
		{
			gridData4.horizontalAlignment = GridData.FILL;
			gridData4.grabExcessHorizontalSpace = false;
			gridData4.grabExcessVerticalSpace = true;
			gridData4.verticalSpan = 2;
			gridData4.widthHint = 70;
			gridData4.verticalAlignment = GridData.FILL;
		}

		pnlQuantity = new Composite(LinePnl, SWT.NONE);
		pnlQuantity.setLayout(new GridLayout());
		pnlQuantity.setLayoutData(gridData4);
		pnlQuantity.setData("name", "pnlQuantity");
		YCDScreenPanelUtils.addPanelBorder(pnlQuantity);
		txtQuantity = new Text(pnlQuantity,SWT.BORDER|SWT.RIGHT);
		txtQuantity.setText("");
		txtQuantity.setLayoutData(gridData12);

		txtQuantity.setData("name", "txtQuantity");

	}

	/**
	 * UOM column holding the editable combo and a hidden read-only label.
	 * setUomforExistingOrderLine swaps which one shows.
	 */
	private void createUOMComposite() {

		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.grabExcessVerticalSpace = true;
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.verticalAlignment = GridData.BEGINNING;
		GridData gridData5 = new GridData();
		if(null!= listOfFieldsToBeHidden && listOfFieldsToBeHidden.contains("UOM"))
		{
			gridData5.exclude = true;
		}else
		{
			gridData5.horizontalAlignment = GridData.CENTER;
			gridData5.grabExcessHorizontalSpace = false;
			gridData5.grabExcessVerticalSpace = true;
			gridData5.verticalSpan = 2;
			gridData5.widthHint = 85;
			gridData5.verticalAlignment = GridData.FILL;
		}
		pnlUOM = new Composite(LinePnl, SWT.NONE);
		pnlUOM.setLayout(new GridLayout());
		pnlUOM.setLayoutData(gridData5);
		pnlUOM.setData("name", "pnlUOM");
		YCDScreenPanelUtils.addPanelBorder(pnlUOM);
		createCombo();
		// Created after the combo, so setUomforExistingOrderLine moves the combo below it to put
		// the label first.
		lblUOM = new Label(pnlUOM, SWT.CENTER);
		lblUOM.setVisible(false);
		lblUOM.setLayoutData(gridData18);
		lblUOM.setData("yrc:customType", "Text");
		lblUOM.setData("name", "lblUOM");
	}

	/**
	 * The combo has its own focus and selection listeners in addition to those setListeners adds
	 * later. Enter (default selection) always sends the UOM, while a normal selection sends it
	 * only when it differs from the value at focus gain.
	 */
	private void createCombo() {
		GridData gridData13 = new GridData();
		gridData13.heightHint = SWT.DEFAULT;
		gridData13.grabExcessVerticalSpace = false;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.verticalAlignment = GridData.BEGINNING;
		gridData13.widthHint = 45;
		comboUOM = new Combo(pnlUOM,SWT.READ_ONLY);
		comboUOM.setLayoutData(gridData13);
		comboUOM.setData("name", "comboUOM");
		comboUOM.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent e) {
				cmbValue = myBehavior.getFieldValue("comboUOM");
			}
			public void focusLost(FocusEvent e) {
				String uom = myBehavior.getFieldValue("comboUOM");
				if(!YRCPlatformUI.equals(cmbValue,uom)){
					myBehavior.qtyUOMChanged(quantity, uom, false);
				}

			}	  
		});
		// Default selection stores the current value as the new baseline before sending it.
		comboUOM.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e) {
				cmbValue = myBehavior.getFieldValue("comboUOM");
				myBehavior.qtyUOMChanged(quantity, cmbValue, false);
			}
			public void widgetSelected(SelectionEvent e) {
				String uom = myBehavior.getFieldValue("comboUOM");
				if(!YRCPlatformUI.equals(cmbValue,uom)){
					myBehavior.qtyUOMChanged(quantity, uom, false);
				}
			}	  
		});
	}

	/**
	 * Price column with a zero-sized bound text, the unit price, a unit price link used for bundle
	 * parents, the list price and the override link.
	 */
	private void createPriceComposite() {
		GridData gridData26 = new GridData();
		gridData26.horizontalAlignment = GridData.END;
		gridData26.verticalAlignment = GridData.CENTER;
		gridData26.grabExcessHorizontalSpace = true;
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.END;
		gridData15.verticalAlignment = GridData.CENTER;
		gridData15.grabExcessHorizontalSpace = true;
		GridData gridData21 = new GridData();
		gridData21.heightHint = 0;
		gridData21.horizontalIndent = 0;
		gridData21.widthHint = 0;
		gridData21.grabExcessHorizontalSpace = true;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 5;
		gridLayout3.verticalSpacing = 2;
		GridData gridDataLinkPrice = new GridData();
		gridDataLinkPrice.grabExcessHorizontalSpace=true;
		GridData gridData6 = new GridData();
		if(null!= listOfFieldsToBeHidden && listOfFieldsToBeHidden.contains("UnitPrice"))
		{
			gridData6.exclude=true;
		}else
		{
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace=false;
		gridData6.grabExcessVerticalSpace=true;
		gridData6.verticalSpan = 2;
		gridData6.widthHint = 90;
		gridData6.verticalAlignment = GridData.FILL;
		}
		
		pnlPrice = new Composite(LinePnl, SWT.NONE);
		pnlPrice.setLayoutData(gridData6);
		pnlPrice.setLayout(gridLayout3);
		pnlPrice.setData("name", "pnlPrice");
		YCDScreenPanelUtils.addPanelBorder(pnlPrice);
		// Zero width and height keep this text invisible while its binding still feeds the order
		// line.
		txtHiddenPrice= new Text(pnlPrice,SWT.WRAP);		
		txtHiddenPrice.setLayoutData(gridData21);
		txtHiddenPrice.setEditable(false);
		txtHiddenPrice.setData("name", "txtHiddenPrice");		
		txtUnitPrice = new Text(pnlPrice,SWT.WRAP);
		txtUnitPrice.setText("");
		txtUnitPrice.setEditable(false);
		txtUnitPrice.setLayoutData(gridData26);
		txtUnitPrice.setData("name", "txtUnitPrice");	
		GridData lnkUnitPriceGridData = new GridData();
		lnkUnitPriceGridData.horizontalAlignment = GridData.END;
		lnkUnitPriceGridData.verticalAlignment = GridData.CENTER;
		lnkUnitPriceGridData.grabExcessHorizontalSpace = true;
		lnkUnitPriceGridData.exclude = true; //hidden by default
		
		// Shown instead of the unit price text for bundle parents (setOrderLinesBinding). Clicking
		// it raises ShowBundlePopup.
		lnkUnitPrice = new Link(pnlPrice, SWT.NONE);
		lnkUnitPrice.setText("");
		lnkUnitPrice.setLayoutData(lnkUnitPriceGridData);
		lnkUnitPrice.setVisible(false);
		lnkUnitPrice.setData("name", "lnkUnitPrice");
		lnkUnitPrice.addSelectionListener(selectionAdapter);
		txtListPrice = new Text(pnlPrice,SWT.WRAP);
		txtListPrice.setText("");
		txtListPrice.setEditable(false);
		txtListPrice.setLayoutData(gridData15);
		txtListPrice.setData("name", "txtListPrice");

		// Starts hidden. changeUIforItem shows it when the user has override permission and the
		// line is not in view mode.
		lnkOverride = new Link(pnlPrice, SWT.WRAP);
		lnkOverride.setText("Override_Price_Link");
		lnkOverride.setVisible(false);
		lnkOverride.setData("name", "lnkOverride");
		lnkOverride.setLayoutData(gridDataLinkPrice);
		lnkOverride.addSelectionListener(selectionAdapter);
		lnkOverride.setData("yrc:validationSet", selectionAdapter);

	}

	private void createFulfillmentComposite() {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 0;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = false;
		gridData7.grabExcessVerticalSpace = true;
		// With a hint of SWT.DEFAULT, height comes from the content. The 190 width and the
		// two-row span keep the fulfillment column the same as in the call center variant.
		gridData7.heightHint = SWT.DEFAULT;
		gridData7.widthHint = 190;
		gridData7.verticalSpan = 2;
		gridData7.verticalAlignment = GridData.FILL;
		
		pnlfulfillmentparent = new Composite(LinePnl, SWT.NONE);
		pnlfulfillmentparent.setLayoutData(gridData7);
		pnlfulfillmentparent.setLayout(gridLayout5);
		pnlfulfillmentparent.setData("name", "pnlfulfillmentparent");
		YCDScreenPanelUtils.addPanelBorder(pnlfulfillmentparent);
		createPickFromOtherStoreComposite();		
	}

	/**
	 * Store fulfillment panel on a four-column grid, in rows for other-store pickup, pickup, ship
	 * and delivery. Each row has a radio, override icon, info label and warning icon. The panel
	 * starts invisible until an item is resolved.
	 */
	private void createPickFromOtherStoreComposite() {


		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.verticalAlignment = GridData.CENTER;
		gridData22.grabExcessHorizontalSpace = true;
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.FILL;
		gridData20.verticalAlignment = GridData.CENTER;
		GridData gridData30 = new GridData();
		gridData30.horizontalAlignment = GridData.FILL;
		gridData30.verticalAlignment = GridData.CENTER;
		GridData gridData40 = new GridData();
		gridData40.horizontalAlignment = GridData.FILL;
		gridData40.verticalAlignment = GridData.CENTER;
		GridData gridData50 = new GridData();		
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.verticalAlignment = GridData.CENTER;		
		gridData19.grabExcessHorizontalSpace = true;
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.BEGINNING;
		gridData17.verticalAlignment =  GridData.CENTER;
		GridData gridData020 = new GridData();
		gridData020.horizontalAlignment = GridData.FILL;
		gridData020.verticalAlignment = GridData.CENTER;
		gridData020.heightHint = 0;
		gridData020.widthHint = 0;
		GridData gridData021 = new GridData();
		gridData021.horizontalAlignment = GridData.FILL;
		gridData021.verticalAlignment = GridData.CENTER;
		gridData021.horizontalSpan = 2;
		gridData021.heightHint = 0;
		gridData021.widthHint = 0;
		gridData021.grabExcessHorizontalSpace = true;
		GridData gridData022 = new GridData();
		gridData022.horizontalAlignment = GridData.FILL;
		gridData022.verticalAlignment = GridData.CENTER;
		gridData022.heightHint = 0;
		gridData022.widthHint = 0;
		GridLayout gridLayout12 = new GridLayout();
		gridLayout12.numColumns = 4;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.heightHint = SWT.DEFAULT;
		gridData7.widthHint = 190;
		gridData7.verticalSpan = 2;
		gridData7.verticalAlignment = GridData.FILL;
		// Hidden at first. changeUIforItem makes it visible once the line has an item.
		pnlfulfillment = new Composite(pnlfulfillmentparent, SWT.NONE);
		pnlfulfillment.setLayout(gridLayout12);
		pnlfulfillment.setVisible(false);
		
		pnlfulfillment.setLayoutData(gridData7);
		pnlfulfillment.setData("name", "pnlfulfillment");
		YCDScreenPanelUtils.addPanelBorder(pnlfulfillment);

		// The other-store radio and its warning icon start at zero size. They appear only when an
		// alternate store is known (setDeliveryMethodAndRelatedInformation).
		rbtnPickFromOtherStore = new Button(pnlfulfillment, SWT.RADIO);
		rbtnPickFromOtherStore.setText("PICKUP");
		rbtnPickFromOtherStore.setLayoutData(gridData020);
		rbtnPickFromOtherStore.addSelectionListener(selectionAdapter);
		rbtnPickFromOtherStore.setData("name", "rbtnPickFromOtherStore");		
		rbtnPickFromOtherStore.setData("yrc:customType", "TaskWhiteComposite");

		lblPickFromOtherStoreInfo = new Label(pnlfulfillment, SWT.WRAP);
		lblPickFromOtherStoreInfo.setLayoutData(gridData021);
		lblPickFromOtherStoreInfo.setData("name", "lblPickFromOtherStoreInfo");

		lblPickFromOtherStoreImg = new Label(pnlfulfillment, SWT.NONE);
		lblPickFromOtherStoreImg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblPickFromOtherStoreImg.setLayoutData(gridData022);
		lblPickFromOtherStoreImg.setData("name", "lblPickFromOtherStoreImg");
		lblPickFromOtherStoreImg.setVisible(false);
		
		rbtnPick = new Button(pnlfulfillment, SWT.RADIO);
		rbtnPick.setText("PICKUP");
		rbtnPick.setLayoutData(gridData17);
		rbtnPick.addSelectionListener(selectionAdapter);
		rbtnPick.setData("name", "rbtnPick");
		rbtnPick.setData("yrc:customType", "TaskWhiteComposite");
		
		lblOverridePickimg = new Label(pnlfulfillment, SWT.NONE);
		lblOverridePickimg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblOverridePickimg.setLayoutData(gridData30);
		lblOverridePickimg.setData("name", "lblOverridePickimg");
		lblOverridePickimg.setVisible(false);

		lblPickInfo = new Label(pnlfulfillment, SWT.WRAP);
		lblPickInfo.setLayoutData(gridData19);		
		lblPickInfo.setData("name", "lblPickInfo");		
		
		lblPICKimg = new Label(pnlfulfillment, SWT.NONE);
		lblPICKimg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblPICKimg.setLayoutData(gridData20);
		lblPICKimg.setData("name", "lblPICKimg");
		lblPICKimg.setVisible(false);
		
		rbtnShip = new Button(pnlfulfillment, SWT.RADIO);
		rbtnShip.setText("SHIP");
		rbtnShip.addSelectionListener(selectionAdapter);
		rbtnShip.setData("name", "rbtnShip");
		rbtnShip.setData("yrc:customType", "TaskWhiteComposite");
		
		lblOverrideShipimg = new Label(pnlfulfillment, SWT.NONE);
		lblOverrideShipimg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblOverrideShipimg.setLayoutData(gridData40);
		lblOverrideShipimg.setData("name", "lblOverrideShipimg");
		lblOverrideShipimg.setVisible(false);
		
		lblShipInfo = new Label(pnlfulfillment, SWT.WRAP);
		lblShipInfo.setLayoutData(gridData22);
		lblShipInfo.setData("name", "lblShipInfo");		
		
		GridData gridData23 = new GridData();
		GridData gridData24 = new GridData();
		GridData gridData25 = new GridData();		
		// With showDeliverySeparately "N" the ship warning icon and all delivery widgets are
		// excluded, leaving a pickup and ship choice.
		if(YRCPlatformUI.equals(showDeliverySeparately,"N"))
		{
			gridData23.exclude=true;
			gridData24.exclude=true;
			gridData25.exclude=true;
		}else	
		{
			
		gridData23.horizontalAlignment = GridData.FILL;
		gridData23.verticalAlignment = GridData.CENTER;		
		gridData23.grabExcessHorizontalSpace = true;
		gridData24.horizontalAlignment = GridData.BEGINNING;
		gridData24.verticalAlignment =  GridData.CENTER;		
		gridData25.horizontalAlignment = GridData.FILL;
		gridData25.verticalAlignment = GridData.CENTER;
		gridData25.heightHint = 0;
		gridData25.widthHint = 0;
		}		
		lblSHIPimg = new Label(pnlfulfillment, SWT.NONE);
		lblSHIPimg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblSHIPimg.setLayoutData(gridData25);
		lblSHIPimg.setData("name", "lblSHIPimg");
		lblSHIPimg.setVisible(false);
		
		rbtnDel = new Button(pnlfulfillment, SWT.RADIO);
		rbtnDel.setText("DELIVERY");
		rbtnDel.setLayoutData(gridData24);
		rbtnDel.addSelectionListener(selectionAdapter);
		rbtnDel.setData("name", "rbtnDel");
		rbtnDel.setData("yrc:customType", "TaskWhiteComposite");

		// Same rule for the delivery override icon: it is excluded unless delivery has its own
		// radio.
		if(YRCPlatformUI.equals(showDeliverySeparately,"N"))
		{
			gridData50.exclude=true;
		}else	
		{
		gridData50.horizontalAlignment = GridData.FILL;
		gridData50.verticalAlignment = GridData.CENTER;
		}		

		lblOverrideDeliveryImg = new Label(pnlfulfillment, SWT.NONE);
		lblOverrideDeliveryImg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblOverrideDeliveryImg.setLayoutData(gridData50);
		lblOverrideDeliveryImg.setData("name", "lblOverrideDeliveryImg");
		lblOverrideDeliveryImg.setVisible(false);

		
		lblDelInfo = new Label(pnlfulfillment, SWT.WRAP);
		lblDelInfo.setLayoutData(gridData23);		
		lblDelInfo.setData("name", "lblDelInfo");		
	}

	/**
	 * Call center fulfillment parent. Its width and span match the store variant, so the column
	 * widths line up either way.
	 */
	private void createCallCenterFulfillmentComposite() {
		GridLayout gridLayout15 = new GridLayout();
		gridLayout15.horizontalSpacing = 0;
		gridLayout15.marginWidth = 0;
		gridLayout15.marginHeight = 0;
		gridLayout15.verticalSpacing = 0;
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.grabExcessHorizontalSpace = false;
		gridData17.grabExcessVerticalSpace = true;
		gridData17.heightHint = SWT.DEFAULT;
		gridData17.widthHint = 190;
		gridData17.verticalSpan = 2;
		gridData17.verticalAlignment = GridData.FILL;
		
		pnlCallCenterfulfillmentparent = new Composite(LinePnl, SWT.NONE);
		pnlCallCenterfulfillmentparent.setLayoutData(gridData17);
		pnlCallCenterfulfillmentparent.setLayout(gridLayout15);
		pnlCallCenterfulfillmentparent.setData("name", "pnlCallCenterfulfillmentparent");
		YCDScreenPanelUtils.addPanelBorder(pnlCallCenterfulfillmentparent);
		createPickCallCenterComposite();

	}

	/**
	 * Call center panel on a five-column grid. The pickup row carries the choose-store link and a
	 * pickup node label, while ship and delivery follow the same radio, icon and info pattern.
	 */
	private void createPickCallCenterComposite() {
		GridData gridData31 = new GridData();
		gridData31.heightHint = 0;
		gridData31.widthHint = 0;
		gridData31.horizontalSpan = 4;

		GridData gridData30 = new GridData();
		gridData30.horizontalAlignment = GridData.FILL;
		gridData30.verticalAlignment = GridData.CENTER;

		GridData gridData40 = new GridData();
		gridData40.horizontalAlignment = GridData.FILL;
		gridData40.verticalAlignment = GridData.CENTER;

		GridData gridData50 = new GridData();

		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.BEGINNING;
		gridData14.grabExcessHorizontalSpace = false;
		gridData14.horizontalSpan = 2;
		gridData14.verticalAlignment = GridData.CENTER;

		GridData gridData122 = new GridData();
		gridData122.horizontalAlignment = GridData.FILL;
		gridData122.verticalAlignment = GridData.CENTER;
		gridData122.horizontalSpan = 2;
		gridData122.grabExcessHorizontalSpace = true;

		GridData gridData120 = new GridData();
		gridData120.horizontalAlignment = GridData.FILL;
		gridData120.verticalAlignment = GridData.CENTER;

		GridData gridData119 = new GridData();
		gridData119.horizontalAlignment = GridData.FILL;
		gridData119.verticalAlignment = GridData.CENTER;

		GridData gridData117 = new GridData();
		gridData117.horizontalAlignment = GridData.BEGINNING;
		gridData117.horizontalSpan = 2;
		gridData117.verticalAlignment = GridData.CENTER;

		GridData gridData1020 = new GridData();
		gridData1020.horizontalAlignment = GridData.FILL;
		gridData1020.verticalAlignment = GridData.CENTER;
		gridData1020.heightHint = 0;
		gridData1020.widthHint = 0;

		GridLayout gridLayout22 = new GridLayout();
		gridLayout22.numColumns = 5;

		GridData gridData77 = new GridData();
		gridData77.horizontalAlignment = GridData.FILL;
		gridData77.grabExcessHorizontalSpace = true;
		gridData77.grabExcessVerticalSpace = true;
		gridData77.heightHint = SWT.DEFAULT;
		gridData77.widthHint = 190;
		gridData77.verticalSpan = 4;
		gridData77.verticalAlignment = GridData.FILL;

		// Hidden at first, like the store panel, until changeUIforItem shows it.
		pnlCallCenterfulfillment = new Composite(pnlCallCenterfulfillmentparent, SWT.NONE);
		pnlCallCenterfulfillment.setLayout(gridLayout22);
		pnlCallCenterfulfillment.setVisible(false);
		pnlCallCenterfulfillment.setLayoutData(gridData77);
		pnlCallCenterfulfillment.setData("name", "pnlCallCenterfulfillment");
		YCDScreenPanelUtils.addPanelBorder(pnlCallCenterfulfillment);

		rbtnPick = new Button(pnlCallCenterfulfillment, SWT.RADIO);
		rbtnPick.setText("PICKUP");
		rbtnPick.setLayoutData(gridData117);
		rbtnPick.addSelectionListener(selectionAdapter);
		rbtnPick.setData("name", "rbtnPick");
		rbtnPick.setData("yrc:customType", "TaskWhiteComposite");

		lblOverridePickimg = new Label(pnlCallCenterfulfillment, SWT.NONE);
		lblOverridePickimg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblOverridePickimg.setLayoutData(gridData30);
		lblOverridePickimg.setData("name", "lblOverridePickimg");
		lblOverridePickimg.setVisible(false);

		// The choose-store link starts disabled. Selecting pickup enables it through
		// select$DeselectRadioButtons or rbtnPickSelected.
		lnkChooseStores = new Link(pnlCallCenterfulfillment, 64);
		lnkChooseStores.setText("Choose_Store");
		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = true;
		lnkChooseStores.setLayoutData(gridData);
		lnkChooseStores.setEnabled(false);
		lnkChooseStores.setData("name", "lnkChooseStores");
		lnkChooseStores.addSelectionListener(selectionAdapter);
		if (!rbtnPick.getSelection()) {
			lnkChooseStores.setEnabled(false);
		}

		// Zero-sized until setPickupString or showStoreInfo shows it with availability text.
		lblPickUpNode = new Label(pnlCallCenterfulfillment, SWT.WRAP);
		lblPickUpNode.setLayoutData(gridData31);

		lblPickUpNode.setData("name", "lblPickUpNode");

		rbtnShip = new Button(pnlCallCenterfulfillment, SWT.RADIO);
		rbtnShip.setText("SHIP");
		rbtnShip.setLayoutData(gridData14);
		rbtnShip.addSelectionListener(selectionAdapter);
		rbtnShip.setData("name", "rbtnShip");
		rbtnShip.setData("yrc:customType", "TaskWhiteComposite");

		lblOverrideShipimg = new Label(pnlCallCenterfulfillment, SWT.NONE);
		lblOverrideShipimg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblOverrideShipimg.setLayoutData(gridData40);
		lblOverrideShipimg.setData("name", "lblOverrideShipimg");
		lblOverrideShipimg.setVisible(false);

		lblShipInfo = new Label(pnlCallCenterfulfillment, SWT.WRAP);
		lblShipInfo.setLayoutData(gridData122);
		lblShipInfo.setData("name", "lblShipInfo");

		GridData gridData23 = new GridData();
		GridData gridData24 = new GridData();
		GridData gridData25 = new GridData();
		// Without a separate delivery radio, the delivery radio, its icon and its info label are
		// excluded.
		if (YRCPlatformUI.equals(showDeliverySeparately, "N")) {
			// If we don't show a separate radio button for delivery, need to hide

			gridData23.exclude = true;
			gridData24.exclude = true;
			gridData25.exclude = true;
		} else {
			gridData23.horizontalAlignment = GridData.FILL;
			gridData23.horizontalSpan = 2;
			gridData23.verticalAlignment = GridData.CENTER;
			gridData23.grabExcessHorizontalSpace = true;

			gridData24.horizontalAlignment = GridData.BEGINNING;
			gridData24.horizontalSpan = 2;
			gridData24.verticalAlignment = GridData.CENTER;

			gridData25.horizontalAlignment = GridData.FILL;
			gridData25.verticalAlignment = GridData.CENTER;
			gridData25.heightHint = 0;
			gridData25.widthHint = 0;
		}

		rbtnDel = new Button(pnlCallCenterfulfillment, SWT.RADIO);
		rbtnDel.setText("DELIVERY");
		rbtnDel.setLayoutData(gridData24);
		rbtnDel.addSelectionListener(selectionAdapter);
		rbtnDel.setData("name", "rbtnDel");
		rbtnDel.setData("yrc:customType", "TaskWhiteComposite");

		if (YRCPlatformUI.equals(showDeliverySeparately, "N")) {
			gridData50.exclude = true;
		} else {
			gridData50.horizontalAlignment = GridData.FILL;
			gridData50.verticalAlignment = GridData.CENTER;
		}

		lblOverrideDeliveryImg = new Label(pnlCallCenterfulfillment, SWT.NONE);
		lblOverrideDeliveryImg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblOverrideDeliveryImg.setLayoutData(gridData50);
		lblOverrideDeliveryImg.setData("name", "lblOverrideDeliveryImg");
		lblOverrideDeliveryImg.setVisible(false);

		lblDelInfo = new Label(pnlCallCenterfulfillment, SWT.WRAP);
		lblDelInfo.setLayoutData(gridData23);
		lblDelInfo.setData("name", "lblDelInfo");

	}

	/**
	 * Opens the alternate store popup for this line. On a selection it marks the line dirty, shows
	 * when and where the item can be picked up, and stores the chosen node. Example: a ship date
	 * that falls on today's date becomes the TODAY marker, so the label reads as available today.
	 */
	public void openStorePopup() {

		// Returns quietly while the link is disabled, so keyboard or programmatic calls cannot
		// bypass the radio state.
		if (!lnkChooseStores.isEnabled()) {
			return;
		}
		if (!isValidOrderQty()) {
			return;
		}

		HashMap inputBundleComponentMap = null;

		// The order element gets the bill-to person imported below and goes into the popup as its
		// input.
		Element orderElem = myBehavior.getOrderElementforAlternateStore();

		// Configured bundles send a map of component lines. That map is skipped only when a
		// preconfigured bundle has been changed into a configured one.
		if (myBehavior.isConfigured()) {
			// Configured bundles pass a map of component lines to their bundle parent lines
			// to the alternate store screen
			if (!myBehavior.isPreconfigured() || !myBehavior.isPreconfigChangeToConfig()) {
				inputBundleComponentMap = myBehavior.getBundleComponentMapforAlternateStore();
			}

		}

		// If no bill-to was supplied, one is built once from the ship-to attributes and kept in
		// the field for later calls.
		Element personInfoShipToElem = myBehavior.getPersonInfoShipToElement();
		if (null == personInfoBilltoElem && null != personInfoShipToElem) {
			personInfoBilltoElem = YRCXmlUtils.createDocument("PersonInfoBillTo").getDocumentElement();
			YCDXMLUtils.setAttributes(personInfoShipToElem, personInfoBilltoElem);
		}
		YRCXmlUtils.importElement(orderElem, personInfoBilltoElem);

		String orderNo = ((YRCEditorInput) inputObject).getAttributeValue("Order/@OrderNo");

		// An unsaved order has no number, so the title uses "Untitled".
		String popupTitle;
		if (YRCPlatformUI.isVoid(orderNo)) {
			popupTitle = YRCPlatformUI.getFormattedString("TITLE_MORE_STORES_POPUP", new String[] {"Untitled"});
		} else {
			popupTitle = YRCPlatformUI.getFormattedString("TITLE_MORE_STORES_POPUP", new String[] {orderNo});
		}
		YCDAlternateStores moreStoresDialog = new YCDAlternateStores(YRCPlatformUI.getShell(), orderElem,
				inputBundleComponentMap, 0, 0);
		YCDDialog dialog = new YCDDialog(moreStoresDialog, 750, 350, popupTitle, "ApplicationTitleImage");

		// The selection is read only after the dialog has been opened. A null result means nothing
		// was chosen, and the line stays unchanged.
		dialog.open();

		Element updatedOrderElement = moreStoresDialog.getSelectedItems();

		if (null == updatedOrderElement) {
			return;
		}

		myBehavior.setDirty();

		String node = YRCXmlUtils.getAttributeValue(updatedOrderElement,
				"Order/OrderLines/OrderLine/Shipnode/@ShipNode");
		String date = YRCXmlUtils.getAttributeValue(updatedOrderElement,
				"Order/OrderLines/OrderLine/PromiseLine/Assignments/Assignment/@ShipDate");
		// A date that cannot be parsed is only traced when tracing is enabled.
		Date pickDate = null;
		try {
			pickDate = YRCDateTimeUtils.getDate(date, true);
		}

		catch (Exception x) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("Exception while evaluating ShipDate " + date + " in Order Entry Line Panel");
			}
		}
		// Comparing dates without time decides between the TODAY marker and the raw ship date
		// passed on to setPickupString.
		Date pickupdate = YRCDateTimeUtils.getDateWithoutTime(pickDate);
		date = YRCDateTimeUtils.equals(pickupdate, YRCDateTimeUtils.getDateWithoutTime(YRCDateTimeUtils.newDate()))
				? YCDOrderEntryLinePanelBehavior.TODAY : date;
		setPickupString(date, node, lblPickUpNode);
		myBehavior.setShipNode(node);

	}

	/**
	 * Checks the stored quantity, not the text field. Example: "2" returns true. "0" or text that
	 * cannot be parsed shows the OrderedQty error, and empty shows the mandatory error. Each
	 * failure moves focus to the quantity field.
	 */
	private boolean isValidOrderQty() {
		if (!YRCPlatformUI.isVoid(quantity)) {
			try {
				double qty = Double.parseDouble(YRCFormatUtils.getDeformattedValue("@Quantity", quantity));
				if (qty > 0) {
					return true;
				} else {
					YRCPlatformUI.showError("Error", YCDFormatUtils.getErrorMesssageForBinding("OrderedQty"));
					txtQuantity.setFocus();
					return false;
				}
			} catch (Exception e) {
				YRCPlatformUI.showError("Error", YCDFormatUtils.getErrorMesssageForBinding("OrderedQty"));
				txtQuantity.setFocus();
				return false;
			}
		} else {
			YRCPlatformUI.showError("Error", YRCPlatformUI.getString("Control_is_Mandatory"));
			txtQuantity.setFocus();
			return false;
		}

	}

	/**
	 * Formats availability text for a node into the given label. The label is shown only while
	 * stores are enabled and pickup is selected.
	 */
	private void setPickupString(String date, String node, Label label) {
		// The text is still set when the label stays hidden, so it is ready if pickup is chosen
		// later.
		if (isStoreEnabled && rbtnPick.getSelection()) {
			YCDOrderEntryUtils.showWidget(label);
		}
		// Empty or "notavailable" dates use the not-available message, the TODAY marker uses the
		// today message, and any other value is formatted as a ship date.
		if (YRCPlatformUI.isVoid(date)) {
			date = "notavailable";
		}
		if (date.equals("notavailable")) {
			date = YRCPlatformUI.getString(date);
			date = YRCPlatformUI.getFormattedString("notAvailableDateForNode", new String[] {node, date});
		} else if (date.equals(YCDOrderEntryLinePanelBehavior.TODAY)) {
			date = YRCPlatformUI.getString(date);
			date = YRCPlatformUI.getFormattedString("availableTodayForNode", new String[] {node, date});
		} else {
			date = YRCFormatUtils.getFormattedValue("@ShipDate", date);
			date = YRCPlatformUI.getFormattedString("availableDateForNode", new String[] {node, date});
		}
		label.setText(date);
		label.setToolTipText(date);

		// update the scroll panel so that if the size of the label has changed we display the correct thumb bar
		if (myBehavior.isBundleParent()) {
			raiseEvent("updComponentPickupString", null, date, node, orderLineKey);
		} else {
			raiseEvent("refreshLineScrlollPnl", null, "", "", "");
		}
	}

	/**
	 * Disables the store link and records the flag. Only resetLnkChooseStores changes the flag
	 * back.
	 */
	public void setUnknownPickupString(boolean isUnknown) {
		if (!YRCPlatformUI.isVoid(lnkChooseStores)) {
			lnkChooseStores.setEnabled(false);
			resetLnkChooseStores = isUnknown;
		}

	}

	/**
	 * Enables the store link again and clears the flag.
	 */
	public void resetLnkChooseStores() {
		if (!YRCPlatformUI.isVoid(lnkChooseStores)) {
			lnkChooseStores.setEnabled(true);
			resetLnkChooseStores = false;
		}
	}

	/**
	 * Line total column. When PriceBreakDown is hidden it holds a single txtLineTotal. Otherwise
	 * it holds the refresh icon, refresh message and breakdown panel. Exactly one of these sets of
	 * fields is created, and the other stays null.
	 */
	@SuppressWarnings("unused")
	private void createLineTotalComposite() {
		GridData gridData16 = new GridData();
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.verticalAlignment = GridData.BEGINNING;
		gridData16.grabExcessVerticalSpace = true;

		GridLayout gridLayout = new GridLayout();

		GridData gridData8 = new GridData();
		if (null != listOfFieldsToBeHidden && listOfFieldsToBeHidden.contains("LinePrice")) {
			gridData8.exclude = true;
		} else {
			gridData8.horizontalAlignment = GridData.CENTER;
			gridData8.grabExcessHorizontalSpace = false;
			gridData8.grabExcessVerticalSpace = true;
			gridData8.heightHint = SWT.DEFAULT;
			gridData8.widthHint = 100;
			gridData8.verticalSpan = 2;
			gridData8.verticalAlignment = GridData.FILL;
		}

		pnlLineTotal = new Composite(LinePnl, SWT.NONE);
		pnlLineTotal.setLayout(gridLayout);
		pnlLineTotal.setLayoutData(gridData8);
		pnlLineTotal.setData("name", "pnlLineTotal");

		YCDScreenPanelUtils.addPanelBorder(pnlLineTotal);

		// Code elsewhere checks txtLineTotal and lblRefreshMessage for null to tell which variant
		// was built.
		if (null != listOfFieldsToBeHidden && listOfFieldsToBeHidden.contains("PriceBreakDown")) {
			txtLineTotal = new Text(pnlLineTotal, SWT.CENTER | SWT.WRAP);
			txtLineTotal.setLayoutData(gridData16);
			txtLineTotal.setEditable(false);
			txtLineTotal.setData("name", "txtLineTotal");
		} else {
			gridLayout.numColumns = 1;
			gridLayout.marginBottom = 0;
			gridLayout.marginHeight = 2;
			gridLayout.marginWidth = 2;
			gridLayout.verticalSpacing = 0;
			createPnlRefreshIcon();
			createpnlPriceBreakDownCharges();
		}

	}

	/**
	 * The refresh icon panel is excluded at first. setVisibleRefreshIcon or
	 * showPriceBreakDownComponents brings it in.
	 */
	private void createPnlRefreshIcon() {
		GridLayout pnlRefreshIconLayout = new GridLayout();
		pnlRefreshIconLayout.marginWidth = 0;
		pnlRefreshIconLayout.marginHeight = 0;

		GridData pnlRefreshIconLayoutData = new GridData();
		pnlRefreshIconLayoutData.grabExcessVerticalSpace = false;
		pnlRefreshIconLayoutData.grabExcessHorizontalSpace = true;
		pnlRefreshIconLayoutData.horizontalAlignment = GridData.END;
		pnlRefreshIconLayoutData.verticalAlignment = SWT.BEGINNING;
		// Excluded, so the icon takes no space until a price change makes it relevant.
		pnlRefreshIconLayoutData.exclude = true;

		GridData lblRefreshIconLayoutData = new GridData();
		lblRefreshIconLayoutData.grabExcessVerticalSpace = false;
		lblRefreshIconLayoutData.horizontalAlignment = GridData.END;
		lblRefreshIconLayoutData.verticalAlignment = SWT.BEGINNING;

		pnlRefreshIcon = new Composite(pnlLineTotal, SWT.NONE);
		pnlRefreshIcon.setLayout(pnlRefreshIconLayout);
		pnlRefreshIcon.setData("name", "pnlRefreshIcon");
		pnlRefreshIcon.setLayoutData(pnlRefreshIconLayoutData);

		lblRefreshIcon = new Label(pnlRefreshIcon, SWT.NONE);
		lblRefreshIcon.setLayoutData(lblRefreshIconLayoutData);
		lblRefreshIcon.setImage(YRCPlatformUI.getImage("RefreshIcon"));
		lblRefreshIcon.setData("name", "lblRefreshIcon");
		lblRefreshIcon.setToolTipText(YRCPlatformUI.getString("Line_Panel_Refresh_Message"));
	}

	/**
	 * Breakdown panel holding unit price, charges link, discounts link, separator and line total.
	 * Every child starts excluded until showPriceBreakDownComponents decides what to show.
	 */
	private void createpnlPriceBreakDownCharges() {
		// Created first, so the refresh message sits above the breakdown in the column.
		createPnlRefreshMessage();
		GridLayout pnlPriceBreakDownChargesLayout = new GridLayout();
		pnlPriceBreakDownChargesLayout.marginLeft = 0;
		pnlPriceBreakDownChargesLayout.marginRight = 0;
		pnlPriceBreakDownChargesLayout.marginWidth = 1;
		pnlPriceBreakDownChargesLayout.marginHeight = 0;
		pnlPriceBreakDownChargesLayout.verticalSpacing = 1;

		GridData gridDatalnkDisplayLineDiscounts = new GridData();
		gridDatalnkDisplayLineDiscounts.grabExcessHorizontalSpace = false;
		gridDatalnkDisplayLineDiscounts.horizontalAlignment = GridData.END;
		gridDatalnkDisplayLineDiscounts.verticalAlignment = GridData.BEGINNING;
		gridDatalnkDisplayLineDiscounts.grabExcessVerticalSpace = true;
		gridDatalnkDisplayLineDiscounts.exclude = true;

		GridData gridDatatxtDisplayUnitPrice = new GridData();
		gridDatatxtDisplayUnitPrice.grabExcessHorizontalSpace = false;
		gridDatatxtDisplayUnitPrice.horizontalAlignment = GridData.END;
		gridDatatxtDisplayUnitPrice.verticalAlignment = GridData.BEGINNING;
		gridDatatxtDisplayUnitPrice.grabExcessVerticalSpace = true;
		gridDatatxtDisplayUnitPrice.exclude = true;

		GridData gridDatalnkDisplayLineCharges = new GridData();
		gridDatalnkDisplayLineCharges.grabExcessHorizontalSpace = false;
		gridDatalnkDisplayLineCharges.horizontalAlignment = GridData.END;
		gridDatalnkDisplayLineCharges.verticalAlignment = GridData.BEGINNING;
		gridDatalnkDisplayLineCharges.grabExcessVerticalSpace = true;
		gridDatalnkDisplayLineCharges.exclude = true;

		GridData gridDatatxtDisplayLineTotal = new GridData();
		gridDatatxtDisplayLineTotal.grabExcessHorizontalSpace = true;
		gridDatatxtDisplayLineTotal.horizontalAlignment = GridData.END;
		gridDatatxtDisplayLineTotal.verticalAlignment = GridData.BEGINNING;
		gridDatatxtDisplayLineTotal.grabExcessVerticalSpace = true;
		gridDatatxtDisplayLineTotal.exclude = true;

		pnlPriceBreakDownCharges = new Composite(pnlLineTotal, SWT.NONE);
		pnlPriceBreakDownCharges.setLayout(pnlPriceBreakDownChargesLayout);
		pnlPriceBreakDownCharges.setData("name", "pnlPriceBreakDownCharges");

		GridData pnlPriceBreakDownChargesGridData = new GridData();
		pnlPriceBreakDownChargesGridData.grabExcessVerticalSpace = true;
		pnlPriceBreakDownChargesGridData.grabExcessHorizontalSpace = true;
		pnlPriceBreakDownChargesGridData.horizontalAlignment = GridData.FILL;
		// The width hint is taken from the parent's current size when this runs.
		pnlPriceBreakDownChargesGridData.widthHint = pnlPriceBreakDownCharges
				.getParent().getSize().y;
		pnlPriceBreakDownCharges.setLayoutData(pnlPriceBreakDownChargesGridData);

		lblDisplayUnitPrice = new Label(pnlPriceBreakDownCharges,
				SWT.WRAP);

		lblDisplayUnitPrice.setLayoutData(gridDatatxtDisplayUnitPrice);
		lblDisplayUnitPrice.setData("yrc:customType", "Text");

		lnkDisplayLineCharges = new Link(pnlPriceBreakDownCharges,
				SWT.WRAP);
		lnkDisplayLineCharges.setLayoutData(gridDatalnkDisplayLineCharges);

		lnkDisplayLineCharges.addSelectionListener(selectionAdapter);
		lnkDisplayLineCharges.setData("yrc:validationSet", selectionAdapter);

		lnkDisplayLineDiscounts = new Link(pnlPriceBreakDownCharges,
				SWT.WRAP);
		lnkDisplayLineDiscounts.setLayoutData(gridDatalnkDisplayLineDiscounts);

		lnkDisplayLineDiscounts.addSelectionListener(selectionAdapter);
		lnkDisplayLineDiscounts.setData("yrc:validationSet", selectionAdapter);
		// separator line
		GridData gridData = new GridData();
		gridData.heightHint = 1;
		gridData.verticalIndent = 3;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = SWT.END;
		gridData.exclude = true;

		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 0;
		gridLayout.marginTop = 0;
		gridLayout.marginBottom = 0;

		// A one-pixel composite drawn with the TaskComposite colour acts as a rule between the
		// breakdown rows and the line total.
		separator = new Composite(pnlPriceBreakDownCharges, SWT.NONE);
		separator.setLayout(gridLayout);
		separator.setLayoutData(gridData);
		separator.setData("name", "separator");
		separator.setData("yrc:customType", "TaskComposite");

		lblDisplayLineTotal = new Label(pnlPriceBreakDownCharges,
				SWT.WRAP);

		lblDisplayLineTotal.setLayoutData(gridDatatxtDisplayLineTotal);
		lblDisplayLineTotal.setData("yrc:customType", "Text");

	}

	/**
	 * Panel holding the refresh message text. showPriceBreakDownComponents shows it only for
	 * unsaved lines.
	 */
	private void createPnlRefreshMessage(){

		GridLayout pnlRefreshMsgLayout = new GridLayout();
		pnlRefreshMsgLayout.marginLeft = 0;
		pnlRefreshMsgLayout.marginRight = 0;
		pnlRefreshMsgLayout.marginWidth = 1;
		pnlRefreshMsgLayout.marginHeight = 0;
		pnlRefreshMsgLayout.verticalSpacing = 1;

		pnlRefreshMessage = new Composite(pnlLineTotal, SWT.NONE);
		pnlRefreshMessage.setLayout(pnlRefreshMsgLayout);
		pnlRefreshMessage.setData("name", "pnlRefreshMessage");

		GridData pnlRefreshMessageGridData = new GridData();
		pnlRefreshMessageGridData.grabExcessVerticalSpace = true;
		pnlRefreshMessageGridData.horizontalAlignment = GridData.FILL;
		pnlRefreshMessageGridData.widthHint = pnlRefreshMessage
				.getParent().getSize().y;

		// Exclude by default as we want to show this only in certain scenarios.
		pnlRefreshMessageGridData.exclude=true;

		pnlRefreshMessage.setLayoutData(pnlRefreshMessageGridData);

		GridData gridDataTxtRefreshMessage = new GridData();

		gridDataTxtRefreshMessage.grabExcessHorizontalSpace = true;
		gridDataTxtRefreshMessage.horizontalAlignment = GridData.FILL;
		gridDataTxtRefreshMessage.verticalAlignment = GridData.FILL;
		gridDataTxtRefreshMessage.grabExcessVerticalSpace = true;

		lblRefreshMessage = new Label(pnlRefreshMessage, SWT.WRAP);

		lblRefreshMessage.setLayoutData(gridDataTxtRefreshMessage);
		lblRefreshMessage.setText("Line_Panel_Refresh_Message");
		lblRefreshMessage.setData("name", "lblRefreshMessage");

	}

	/**
	 * Options column on a two-column grid of 20 by 20 buttons: remove, configuration, notes and
	 * the two related-item buttons.
	 */
	private void createOptionsComposite() {

		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;

		GridData gridData29 = new GridData();
		gridData29.grabExcessVerticalSpace = true;
		gridData29.widthHint = 20;
		gridData29.heightHint = 20;
		gridData29.horizontalAlignment = GridData.CENTER;
		gridData29.verticalAlignment = GridData.END;

		GridData gridData28 = new GridData();
		gridData28.grabExcessVerticalSpace = true;
		gridData28.widthHint = 20;
		gridData28.heightHint = 20;
		gridData28.horizontalAlignment = GridData.CENTER;
		gridData28.verticalAlignment = GridData.END;

		GridData gridData24 = new GridData();
		gridData24.heightHint = 20;
		gridData24.horizontalAlignment = GridData.CENTER;
		gridData24.verticalAlignment = GridData.END;
		gridData24.grabExcessVerticalSpace = true;
		gridData24.widthHint = 20;

		GridData gridData18 = new GridData();
		gridData18.grabExcessVerticalSpace = true;
		gridData18.widthHint = 20;
		gridData18.heightHint = 20;
		gridData18.horizontalAlignment = GridData.CENTER;
		gridData18.verticalAlignment = GridData.BEGINNING;

		GridData gridData23 = new GridData();
		gridData23.heightHint = 20;
		gridData23.horizontalAlignment = GridData.CENTER;
		gridData23.verticalAlignment = GridData.BEGINNING;
		gridData23.grabExcessVerticalSpace = true;
		gridData23.widthHint = 20;

		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = false;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalSpan = 2;
		gridData9.verticalAlignment = GridData.FILL;
		// With SWT.DEFAULT, the panel takes its preferred width.
		gridData9.widthHint = SWT.DEFAULT;

		pnlOptions = new Composite(LinePnl, SWT.NONE);
		pnlOptions.setLayoutData(gridData9);
		pnlOptions.setLayout(gridLayout2);
		pnlOptions.setData("name", "pnlOptions");
		YCDScreenPanelUtils.addPanelBorder(pnlOptions);

		// The remove button is always created. changeUIforItem, setCancelAllowed and
		// changeCancelledLine set whether it is enabled.
		btnImgRemoveLine = new Button(pnlOptions, SWT.NONE);
		btnImgRemoveLine.setImage(YRCPlatformUI.getImage("Cancel"));
		btnImgRemoveLine.setCursor(new Cursor(btnImgRemoveLine.getDisplay(),
				SWT.CURSOR_HAND));
		btnImgRemoveLine.setLayoutData(gridData23);
		btnImgRemoveLine.setToolTipText(YRCPlatformUI.getString("RemoveLine"));
		btnImgRemoveLine.setData("name", "btnImgRemoveLine");
		btnImgRemoveLine.addSelectionListener(selectionAdapter);

		// Hidden at first and shown only for bundle or configurable lines. Its click runs
		// openComponentsPoupOrBrowser.
		btnConfiguration = new Button(pnlOptions, SWT.NONE);
		btnConfiguration.setImage(YRCPlatformUI
				.getImage(YCDBundleUtil.getThemeForCompletedBundleIcon()));
		btnConfiguration.setCursor(new Cursor(btnConfiguration.getDisplay(),
				SWT.CURSOR_HAND));
		btnConfiguration
				.setToolTipText(YRCPlatformUI.getString("Configurable_Bundle"));
		btnConfiguration.setVisible(false);
		btnConfiguration.setLayoutData(gridData18);
		btnConfiguration.setData("name", "btnConfiguration");
		btnConfiguration.addSelectionListener(selectionAdapter);

		// Disabled until an item is resolved, so notes cannot be opened on a blank row.
		btnImgAddLineNotes = new Button(pnlOptions, SWT.NONE);
		btnImgAddLineNotes.setImage(YRCPlatformUI.getImage("NotesUncheck"));
		btnImgAddLineNotes.setLayoutData(gridData24);
		btnImgAddLineNotes.setEnabled(false);
		btnImgAddLineNotes.setToolTipText(YRCPlatformUI
				.getString("YCD_VIEW_ORDER_NOTES"));
		btnImgAddLineNotes.setCursor(new Cursor(btnImgAddLineNotes
				.getDisplay(), SWT.CURSOR_HAND));
		btnImgAddLineNotes.setData("name", "btnImgAddLineNotes");
		btnImgAddLineNotes.addSelectionListener(selectionAdapter);

		btnRelatedLines = new Button(pnlOptions, SWT.NONE);
		btnRelatedLines.setImage(YRCPlatformUI.getImage("ChildIcon"));
		btnRelatedLines.setCursor(new Cursor(btnRelatedLines
				.getDisplay(), SWT.CURSOR_HAND));
		btnRelatedLines.setToolTipText(YRCPlatformUI
				.getString("Has_Related_Items"));

		// Leave the button out of the layout when the related lines popup is configured as hidden
		if(null!=listOfFieldsToBeHidden && listOfFieldsToBeHidden.contains("RelatedLinesPopUP")) {
			gridData28.exclude = true;
			hideRelatedBtn=true;
		}
		else{
			gridData28.heightHint = 20;
			gridData28.grabExcessVerticalSpace = true;
			gridData28.widthHint = 20;
			gridData28.horizontalAlignment = GridData.CENTER;
			gridData28.verticalAlignment = GridData.END;
		}

		// When RelatedLinesPopUP is hidden, both related buttons are excluded and their hide flags
		// set, which also makes their show methods do nothing.
		btnRelatedLines.setVisible(false);
		btnRelatedLines.setLayoutData(gridData28);
		btnRelatedLines.setData("name", "btnRelatedLines");
		btnRelatedLines.addSelectionListener(selectionAdapter);

		btnRelatedProdLines = new Button(pnlOptions,  SWT.NONE);
		btnRelatedProdLines.setImage(YRCPlatformUI.getImage("ChildIcon"));
		btnRelatedProdLines.setCursor(new Cursor(btnRelatedProdLines
				.getDisplay(), SWT.CURSOR_HAND));
		btnRelatedProdLines.setToolTipText(YRCPlatformUI
				.getString("Has_Related_Prod_Items"));
		if(null!=listOfFieldsToBeHidden && listOfFieldsToBeHidden.contains("RelatedLinesPopUP")) {
			gridData29.exclude = true;
			hideRelatedProdBtn=true;
		}
		else{
			gridData29.heightHint = 20;
			gridData29.grabExcessVerticalSpace = true;
			gridData29.widthHint = 20;
			gridData29.horizontalAlignment = GridData.CENTER;
			gridData29.verticalAlignment = GridData.END;
		}

		btnRelatedProdLines.setVisible(false);
		btnRelatedProdLines.setLayoutData(gridData29);
		btnRelatedProdLines.setData("name", "btnRelatedProdLines");
		btnRelatedProdLines.addSelectionListener(selectionAdapter);
	}

	/**
	 * Opens the related product popup for service lines. A chosen product is wrapped as
	 * ItemList/Association with the enterprise's service relationship type and added as an
	 * accessory through the add item page.
	 */
	public void showRelatedProdLinePopUp(){
		if(!hideRelatedProdBtn){
			String itemID = myBehavior.getItemid();
			String uom = myBehavior.getDefaultUom();

			Element selectedItem = YCDOrderEntryUtils.openRelatedProdLinePopup(this.sEnterpriseCode,this.sBillToID,itemID,uom);
			// A chosen product clears the product-required invalid state, turning STATUS 2 back
			// into 1.
			if(!YRCPlatformUI.isVoid(selectedItem)){
				// STATUS 2 and 1 are STATUS_INVALID_LINE and STATUS_VALID.
				if (myBehavior.isProdItemRequired() && STATUS == 2) {
					STATUS = 1;
					myBehavior.setProdItemRequired(false);
				}
					String serviceRelationShip=YCDApplicationContext.getInstance().getServiceRelationShip(this.sEnterpriseCode);

					// The selected item is marked with DummyCode "Y" before it is imported into
					// the association.
					selectedItem.setAttribute("DummyCode", "Y");
					//Creating Item List Element for Accessory Items
					Element itemListElem= YRCXmlUtils.createDocument("ItemList").getDocumentElement();
					Element associationElem=YRCXmlUtils.createChild(itemListElem, "Association");
					YRCXmlUtils.setAttribute(associationElem, "AssociationType",serviceRelationShip);
					YRCXmlUtils.importElement(associationElem,selectedItem);

					// This uses the add item page kept by the constructor.
					parentScreen.addAccessoryAsItem(itemListElem, "",true);
			}
			else{
				// A service item that needs a product item, but none was chosen
				if (myBehavior.isProVidedServiceItem() && !myBehavior.isStandAloneServiceItem() && myBehavior.isProdItemRequired()) {
					STATUS = 2;
				}
			}
		}
	}

	/**
	 * Only valid lines raise the event. Its parameters are association, service association,
	 * description, item id, default UOM, row number and whether the item may be replaced.
	 */
	public void showRelatedLinePopUp(){
		if(!hideRelatedBtn){
			if (STATUS == 1) {
				raiseEvent("showRelatedLinesPopup", myBehavior.getAssociation(), myBehavior.getServiceAssociation(), myBehavior.getItemDescWithItemID(), myBehavior.getItemid(), myBehavior.getDefaultUom(), lineNo+"", String.valueOf(canItemBeReplaced()));
			}
		}
	}

	private boolean canItemBeReplaced(){
		return myBehavior.isCancelModificationAllowed();
	}

	/**
	 * Runs the same action as clicking the style link, but only while that link is visible.
	 */
	public void showStyleItemsPopup(){
		if(lnkStyleSizeFeature.getVisible()){
			String modelItemID = (String) lnkStyleSizeFeature.getData("modelItemID");
			myBehavior.styleItemLinkSelected(modelItemID);
		}

	}

	/**
	 * Does nothing unless the notes button is visible and enabled, and the line is valid.
	 */
	public void addNotesToCurrentLine() {
		if (!btnImgAddLineNotes.isVisible()
				|| !btnImgAddLineNotes.isEnabled()) {
			return;
		}
		// Notes entered in the dialog are read back after it is opened and stored on the line by
		// the behavior.
		if (STATUS == 1) {
			YCDOrderNotes orderNotesPopup = new YCDOrderNotes(YRCPlatformUI
					.getShell(), SWT.NONE, myBehavior.getNotesElement());
			YRCDialog dialog = new YRCDialog(orderNotesPopup, 750, 550,
					YRCPlatformUI.getString("OrderLine_Notes_Dialog"),
					"ApplicationTitleImage");
			dialog.open();
			Element elem = orderNotesPopup.getPageBehavior()
					.getNotesAddedForDraftOrderLine();
			myBehavior.setNotes(elem);

		}

	}

	/**
	 * Opens the price override dialog for a valid line. The result comes back through
	 * handleOverridePriceComplete, because this panel is passed as the observer.
	 */
	public void ovrridePriceForCurrentLine() {
		if (!lnkOverride.isVisible() || !lnkOverride.isEnabled()) {
			return;
		}
		if (STATUS == 1) {
			// The field is cleared first, so a panel left over from a previous override cannot be
			// used.
			overridePricePanel = null;
			Element targetmodel = myBehavior.getOrderLinePriceElement();
			overridePricePanel = new YCDOverridePricePanel(YRCPlatformUI
					.getShell(), SWT.NONE, targetmodel, this, inputObject);
			YRCDialog dialog = new YRCDialog(overridePricePanel, 700, 300,
					"Override_Price_For_Item", "ApplicationTitleImage");
			overridePricePanel.setSize(new Point(89, 8));
			dialog.open();
		}

	}

	/**
	 * Applies the dialog's LinePriceInfo to the line and shows the refresh icon. Nothing happens
	 * when no override panel was opened.
	 */
	@Override
	public void handleOverridePriceComplete() {
		if (overridePricePanel != null) {
			myBehavior.setOverridePrice(overridePricePanel.getLinePriceInfoElement());

			// The line's price changed, so show the refresh icon
			setVisibleRefreshIcon(true);
		}

	}

	public void refreshParentScreen(){
		raiseEvent("refreshAccessoryScrlollPnl" , null , "" ,"" , "");
	}

	/**
	 * Same as the six-argument form, then raises updateComponentsFulfillmentInfo, so component
	 * lines take on the given fulfillment element.
	 */
	protected void setDeliveryMethodAndRelatedInformation(String[] store, String pickupInfo, String shipInfo, String delInfo, String pickupInfoForOtherStore, boolean isfulfilmentSelectionChangeReqd ,Element fulfillElem){
		setDeliveryMethodAndRelatedInformation(store , pickupInfo , shipInfo ,delInfo , pickupInfoForOtherStore, isfulfilmentSelectionChangeReqd);
		raiseEvent("updateComponentsFulfillmentInfo" , fulfillElem , orderLineKey ,"" , "");
	}

	
	/**
	 * Fills the fulfillment labels from availability data. store[0] is the call center pickup node
	 * and store[1] an alternate store in the store application. Disabled methods switch their
	 * radio off through disableDeliveyMethod instead of showing information.
	 */
	protected void setDeliveryMethodAndRelatedInformation(String[] store, String pickupInfo, String shipInfo,
			String delInfo, String pickupInfoForOtherStore, boolean isfulfilmentSelectionChangeReqd) {
		// Reset first, so old texts and selections do not mix with the new information.
		resetFulfillmentPnl(isfulfilmentSelectionChangeReqd); 
		
		// When pickup is disabled or stores are off, pickup is disabled, while ship and delivery
		// stay allowed unless they are also listed.
		if(disabledDeliveryMethods.contains("PICK") || !isStoreEnabled){
			disableDeliveyMethod(!disabledDeliveryMethods.contains("DEL"),!disabledDeliveryMethods.contains("SHP"),false);
		}else{	
			// The store application shows the translated pickup text and, when an alternate store
			// is given, the other-store radio with its own availability.
			if(YCDApplicationContext.getInstance().isStoreApplication()){
				pickupInfo = YRCPlatformUI.getString(pickupInfo);
				lblPickInfo.setText(pickupInfo);
				if(!YRCPlatformUI.isVoid(store[1])){
					YCDUIUtils.excludeField(lblPickFromOtherStoreImg,false);
					YCDOrderEntryUtils.showWidget(rbtnPickFromOtherStore);
					setPickupString(pickupInfoForOtherStore,store[1],lblPickFromOtherStoreInfo);
				}
			}else if(YCDApplicationContext.getInstance().isCallCenterApplication() && !YRCPlatformUI.isVoid(store[0])){
				setPickupString(pickupInfo, store[0],lblPickUpNode);
			}
		}
			
	
		// With shipping allowed, the ship label shows the given text only when a ship-to address
		// is known. Otherwise it shows "Unknown".
		if(!disabledDeliveryMethods.contains("SHP")){
			if(rbtnShip.getSelection() && !YRCPlatformUI.isVoid(lnkChooseStores))
				lnkChooseStores.setEnabled(false);
			// The ship-to flag comes from setShipToAddressAvailable or isShipToAddressAvailable.
			if(isShipToAddressAvailable){
				shipInfo = YRCPlatformUI.getString(shipInfo);
				lblShipInfo.setText(shipInfo);
			}
			else 
				lblShipInfo.setText(YRCPlatformUI.getString("Unknown"));
			
		}else{
			disableDeliveyMethod(!disabledDeliveryMethods.contains("DEL"), false, !disabledDeliveryMethods.contains("PICK"));
		}
		
		
		// Delivery follows the same rule as shipping, with its own label.
		if(!disabledDeliveryMethods.contains("DEL")){
			if (rbtnDel.getSelection() && !YRCPlatformUI.isVoid(lnkChooseStores))
				lnkChooseStores.setEnabled(false);
			if (isShipToAddressAvailable){
				delInfo = YRCPlatformUI.getString(delInfo);
				lblDelInfo.setText(delInfo);
			}else 
				lblDelInfo.setText(YRCPlatformUI.getString("Unknown"));
		}else{
			disableDeliveyMethod(false, !disabledDeliveryMethods.contains("SHP"), !disabledDeliveryMethods.contains("PICK"));
		}
		
		
		// Radios are chosen again only when the caller asks, after every method's state has been
		// applied.
		if (isfulfilmentSelectionChangeReqd)
			setDefaultfulfilmentMethod();
		
		// In the store application, when an alternate store exists and pickup is selected, the
		// selection moves to the other-store radio, so getDelMethod reports "PICK/OtherStore".
		if(YCDApplicationContext.getInstance().isStoreApplication()){
			if(!YRCPlatformUI.isVoid(store[1]) && rbtnPick.getSelection()){
				 rbtnPickFromOtherStore.setSelection(true);
				 rbtnPick.setSelection(false);
			}
			pnlfulfillment.layout(true, true);
		}else
			pnlCallCenterfulfillment.layout(true, true);
	}

	
	
	/**
	 * Clears fulfillment selections and texts before new availability data arrives. It is skipped
	 * in view mode and when stores are disabled.
	 */
	protected void resetFulfillmentPnl(boolean isfulfilmentSelectionChangeReqd) {
		
		// Mode 2 is MODE_VIEW.
		if(MODE == 2)
			return;
		if (!isStoreEnabled)
			return;
		
		if(YCDApplicationContext.getInstance().isStoreApplication()){
			if(isfulfilmentSelectionChangeReqd){
				if (!disabledDeliveryMethods.contains("PICK"))
					rbtnPick.setSelection(false);
				lblPickInfo.setText("");
				if(isShipToAddressAvailable)
					if (!disabledDeliveryMethods.contains("SHP"))
						lblShipInfo.setText("");
				if(isShipToAddressAvailable)	
					if (!disabledDeliveryMethods.contains("DEL"))
						lblDelInfo.setText("");
			}
			
			// In the store application the pickup warning icon is excluded and the pickup label
			// widened to span 2, taking over the icon's cell.
			YCDUIUtils.excludeField(lblPICKimg,true);
			((GridData)lblPickInfo.getLayoutData()).horizontalSpan = 2;
			
		
			lblPICKimg.setToolTipText("");
			
		}else if(YCDApplicationContext.getInstance().isCallCenterApplication()){
			if(isfulfilmentSelectionChangeReqd){
				if (!disabledDeliveryMethods.contains("PICK")){
					rbtnPick.setSelection(false);
					lnkChooseStores.setEnabled(false);
				}
				if(isShipToAddressAvailable){
					if (!disabledDeliveryMethods.contains("SHP")){
						lblShipInfo.setText("");
						lnkChooseStores.setEnabled(false);
					}
				}
				if(isShipToAddressAvailable)
					if (!disabledDeliveryMethods.contains("DEL")){
						lblDelInfo.setText("");
						lnkChooseStores.setEnabled(false);
					}
				}
		}
		rbtnShip.getParent().layout(true);
	}

		
 	/**
 	 * Bundle component variant of resetFulfillmentPnl. It hides the pickup warning icon with
 	 * setVisible and leaves its cell and the label span unchanged.
 	 */
 	protected void resetFulfillmentPnlForBundleComponent(boolean isfulfilmentSelectionChangeReqd) {

		if (MODE == 2)
			return;
		if (!isStoreEnabled)
			return;

		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			if (isfulfilmentSelectionChangeReqd) {
				if (!disabledDeliveryMethods.contains("PICK"))
					rbtnPick.setSelection(false);
				lblPickInfo.setText("");
				if (isShipToAddressAvailable)
					if (!disabledDeliveryMethods.contains("SHP"))
						lblShipInfo.setText("");
				if (isShipToAddressAvailable)
					if (!disabledDeliveryMethods.contains("DEL"))
						lblDelInfo.setText("");
			}

			// Hiding instead of excluding keeps the component row's columns the same width.
			lblPICKimg.setVisible(false);
			lblPICKimg.setToolTipText("");

		} else if (YCDApplicationContext.getInstance().isCallCenterApplication()) {
			if (isfulfilmentSelectionChangeReqd) {
				if (!disabledDeliveryMethods.contains("PICK")) {
					rbtnPick.setSelection(false);
					lnkChooseStores.setEnabled(false);
				}
				if (isShipToAddressAvailable) {
					if (!disabledDeliveryMethods.contains("SHP")) {
						lblShipInfo.setText("");
						lnkChooseStores.setEnabled(false);
					}
				}
				if (isShipToAddressAvailable)
					if (!disabledDeliveryMethods.contains("DEL")) {
						lblDelInfo.setText("");
						lnkChooseStores.setEnabled(false);
					}
			}
		}
		rbtnShip.getParent().layout(true);
	}

	
	/*
	 * Disposes the fulfilment panel shown for PS items
	 */
	protected void resetPSFulfillmentPnl(boolean isfulfilmentSelectionChangeReqd) {
		// The service panel is disposed only when reselection is wanted and the panel still
		// exists. View mode and disabled stores skip this.
		if(MODE == 2)
			return;
		if (!isStoreEnabled)
			return;
		if(isfulfilmentSelectionChangeReqd && !YRCPlatformUI.isVoid(pnlfulfillmentForPSItem) && !pnlfulfillmentForPSItem.isDisposed()) {
			pnlfulfillmentForPSItem.dispose();
		}
	}

	/**
	 * User-facing removal. It passes false, so the removal is not marked as programmatic.
	 */
	public void removeline() {
		removeline(false);
	}

	/**
	 * Removes the row. The line total is set to zero first, relationships are undone, an open box
	 * id is released, the panel is disposed, accessories are hidden, and a line cancelled event is
	 * raised when the error composite exists.
	 */
	public void removeline(boolean deleteProgmatically) {
		// Setting the total to zero before disposal lets the order total drop this line's amount.
		raiseEvent("updateTotal", null, String.valueOf(lineNo), "0",""); 
		
		// Relation data on the panel tells children, whose link to the parent must be removed,
		// apart from other related lines.
		String olRelationType = (String)currentLinePnl.getData("ycdRelationType");
		if(!YRCPlatformUI.isVoid(olRelationType)){
			String sAssoctype = (String)currentLinePnl.getData("AssociationType");
			if (olRelationType.equals("ycdChild"))
			{
				if(YRCPlatformUI.isVoid(sAssoctype)){
					YRCPlatformUI.showError("", "");
				}
				//if you remove a child from line we need to disassosicate its rel to its parent. 
				raiseEvent("removeChildParentRelationship",null,YCDOrderEntryUtils.getStringForLines(lineNo,orderLineKey,sAssoctype),(String)currentLinePnl.getData("ycdParent"),sAssoctype, deleteProgmatically);
				
			}else 
				raiseEvent("removeChildParentRelationship",null,YCDOrderEntryUtils.getStringForLines(lineNo,orderLineKey,""),"","",deleteProgmatically);
        }
		// An open box item's id is released, so the same box can be used on another line.
		if(myBehavior.isOpenBoxItem()){
			String str = myBehavior.getOpenBoxID();
			raiseEvent("removeopenboxid",null,str,"","");
		}
		
		// The panel is disposed before the later events, but observer and listeners are fields, so
		// those events still go out.
		disposeCurrentPanel();
		
		raiseEvent("hideAccessories",null, "Y","","");
		// The error composite is created with every panel, so the cancelled event normally follows
		// removal.
		if(!(YRCPlatformUI.isVoid(compositeError))){
			compositeError.dispose();
			raiseEvent(YCDOrderEntryUtils.getEventXMLForLineCancelled(myBehavior.getModel("OrderLines")));
		}
		
	}

	/**
	 * Focus target by state: a valid line focuses the description, an invalid quantity the
	 * quantity field, and a blank line the item field. Any other state focuses the description.
	 */
	@Override
	public boolean setFocus() {
		if(STATUS == 1 )
			return stxtItemDesc.setFocus();
		else if(STATUS == 3)
			return txtQuantity.setFocus();
		else if(STATUS == 0)
			return txtItemId.setFocus();
		return stxtItemDesc.setFocus();
	}

	/**
	 * Switches the line to OrderLines bindings for a saved order line. Bundle parents show their
	 * price as a link. New controls are then bound, and the current fulfillment code is pushed
	 * into the model.
	 */
	public void setOrderLinesBinding(){

		setBindingForComponentsforOrderLines();
		// Bundle parents swap the plain price for the clickable link that opens the bundle popup.
		if(myBehavior.isBundleParent()){
			myBehavior.hideOrShowControl(txtUnitPrice, false);
			myBehavior.hideOrShowControl(lnkUnitPrice, true);
		}
		myBehavior.addAndBindNewControl(getRootPanel());
		myBehavior.updateOrderLine(defaultDel);
		
	}

	/**
	 * Moves focus on the observer's request. A disposed row asks the observer to move on. An
	 * editable item field takes priority. The name "02" means the next editable field.
	 */
	public void setFocusToCtrl(String ctrlName)
	{
		// A disposed row cannot take focus, so focus moves to the next row instead.
		if( currentLinePnl.isDisposed())
			raiseEvent("setFocusToNextComposite", null, String.valueOf(lineNo),"","");
		else if(YRCPlatformUI.isVoid(ctrlName))
		{
			if(txtItemId.getEditable())
				setFocus(txtItemId);
			else
				setFocus(stxtItemDesc);
		} else if (ctrlName.equals("txtItemId") || ctrlName.equals("stxtItemDesc"))
		{
			if(txtItemId.getEditable())
				setFocus(txtItemId);
			else
				setFocus(stxtItemDesc);
		} else if (ctrlName.equals("02"))
		{	
			// Name "02" skips the item column and goes to quantity or UOM.
			setFocusOnNextEnterableField();
		}else if(txtItemId.getEditable())
			setFocus(txtItemId);
		else if(!YRCPlatformUI.isVoid(myBehavior.getControl(ctrlName)))
			setFocus(myBehavior.getControl(ctrlName));
		else if(ctrlName.equals("ShowLineChargesPopup"))
			lnkDisplayLineCharges.setFocus();
		else if(ctrlName.equals("ShowLineDiscountsPopup"))
			lnkDisplayLineDiscounts.setFocus();
		
		
	}


	/**
	 * Quantity unless hidden, then UOM unless hidden. If both are hidden focus stays where it is,
	 * and with no hidden list quantity is used.
	 */
	private void setFocusOnNextEnterableField() {
		if(listOfFieldsToBeHidden != null){
			if(!listOfFieldsToBeHidden.contains("Qty"))
				setFocus(txtQuantity);
			else if(!listOfFieldsToBeHidden.contains("UOM"))
				setFocus(comboUOM);
		}
		else setFocus(txtQuantity);
		
	}

	/**
	 * Switches a row from entry to resolved item. Item id becomes a link, the override link
	 * appears for permitted users outside view mode, the fulfillment panel is shown, and several
	 * controls are disabled by line type. It finishes by asking the observer to refocus.
	 */
	public void changeUIforItem() {
		
		myBehavior.hideOrShowControl(lnkItemid,true);
		
		// STATUS 1 is STATUS_VALID, which opens notes, override and related popups.
		STATUS = 1;
		// Mode 2 is MODE_VIEW. Viewed lines never show the override link.
		if(isOverridePermission && MODE != 2)
			myBehavior.hideOrShowControl(lnkOverride, true);
		
		btnImgAddLineNotes.setEnabled(true);
		btnImgRemoveLine.setEnabled(true);
		
		txtItemId.setEditable(false);
		myBehavior.hideOrShowControl(txtItemId, false,false);
		
		// View mode locks quantity, notes and remove after they were enabled above.
		if(MODE == 2){
			txtQuantity.setEditable(false);
			txtQuantity.setEnabled(false);
			btnImgAddLineNotes.setEnabled(false);
			btnImgRemoveLine.setEnabled(false);
			
		}else{
	
			if(YCDApplicationContext.getInstance().isStoreApplication()){
				if(!pnlfulfillment.isDisposed())
				myBehavior.hideOrShowControl(pnlfulfillment, true);
				pnlfulfillmentparent.layout(true);
				
			}else if(YCDApplicationContext.getInstance().isCallCenterApplication()){
				
				if (!pnlCallCenterfulfillment.isDisposed())
				myBehavior.hideOrShowControl(pnlCallCenterfulfillment, true);
				myBehavior.hideOrShowControl(pnlCallCenterfulfillmentparent, true);
			}
			
	
			//disable Remove button 
			//disable qty
			if(myBehavior.isBundleComponent())
			{
				btnImgRemoveLine.setEnabled(false);
				txtQuantity.setEditable(false);
				txtQuantity.setEnabled(false);
			}
			
			// Override is disabled for info-only prices, for bundle pricing "ALL" or "COMP", and
			// for configurable items that are not preconfigured and have no configuration change.
			if(myBehavior.isLinePriceForInfoOnly()) {
				lnkOverride.setEnabled(false);
			}
			
			if (YRCPlatformUI.equals(myBehavior.getBundlePricingStrategy(), "ALL")|| YRCPlatformUI.equals(myBehavior.getBundlePricingStrategy(), "COMP"))
			{
				lnkOverride.setEnabled(false);
			}
			
			if(myBehavior.isConfigurable() && !myBehavior.isPreconfigured() && !myBehavior.isConfigChanged()){
				lnkOverride.setEnabled(false);
			}
			
		}
		
		((GridData)txtItemId.getLayoutData()).exclude = true; 
		showWidget(lnkItemid);
		myBehavior.hideOrShowControl(btnLookupImg, false,false);
		
		// && binds tighter than ||, so breakdown shows either for a saved line without a
		// configuration change, or whenever the refresh message does not exist (PriceBreakDown
		// hidden). The inner check then still skips it when PriceBreakDown or LinePrice is hidden.
		if(!YRCPlatformUI.isVoid(orderLineKey) && !myBehavior.isConfigChanged() || (YRCPlatformUI.isVoid(lblRefreshMessage))){
			if((YRCPlatformUI.isVoid(listOfFieldsToBeHidden) || (!listOfFieldsToBeHidden.contains("PriceBreakDown") && !listOfFieldsToBeHidden.contains("LinePrice")))) 
				showPriceBreakDownComponents(true);
		} else{
			showPriceBreakDownComponents(false);
			updateGrandTotal(0);
		}

		// Tells the observer this row is now the highest active line number.
		raiseEvent("setMaxActiveLineNo", null,String.valueOf(lineNo),"","");
		
		// A non open box line with empty quantity passes the tab focus rule and row number.
		// Otherwise the observer gets "01" and no row.
		if(!myBehavior.isOpenBoxItem() && (YRCPlatformUI.isVoid(txtQuantity.getText()))){
			raiseEvent("setFocusBlankComposite", null, String.valueOf(true),tabFocusSetRule,String.valueOf(lineNo)); 
	  	}else{
	  		raiseEvent("setFocusBlankComposite", null, String.valueOf(true),"01",null); 
	  	}
		
		
	}

	
	/**
	 * Shows or hides the PS options link
	 * @param isVisible
	 */
	public void showLinkPSOptions(boolean isVisible){
		// Hidden means excluded from layout as well as invisible.
		excludeField("linkPSOptions", !isVisible);
	}

	  
	/*
	 * Renders the visibility of the RelatedProdLines btn
	 */
	public void setVisibleBtnRelatedProdLines(boolean isVisible) {
		
		// Once the flag is set, later calls cannot show the button again. Hiding (false) sets the
		// flag permanently for this panel.
		if(!hideRelatedProdBtn && !(null != listOfFieldsToBeHidden && listOfFieldsToBeHidden.contains("RelatedLinesPopUP"))) {
			excludeField("btnRelatedProdLines", !isVisible);
			hideRelatedProdBtn = !isVisible;
		}
		else {
			hideRelatedProdBtn = true;
		}
			
	}

	/**
	 * Shows or hides the breakdown pieces. Example: show true, charges true, discounts false gives
	 * unit price label, line total, charges link and separator, without the discounts link. Show
	 * false hides the breakdown and shows the refresh icon panel.
	 */
	private void showPriceBreakDownComponents(boolean showPriceBreakDown)
	{
		
		myBehavior.hideOrShowControl(pnlRefreshIcon, !showPriceBreakDown, showPriceBreakDown);
		if (!YRCPlatformUI.isVoid(orderLineKey))
			myBehavior.hideOrShowControl(pnlRefreshMessage, false, true);
		else
			myBehavior.hideOrShowControl(pnlRefreshMessage, true, false);
		myBehavior.hideOrShowControl(pnlPriceBreakDownCharges, showPriceBreakDown, !showPriceBreakDown);
		
		// Unit price and separator appear only when a charge or discount row sits between them and
		// the total.
		boolean isPriceBrokenDown = showPriceBreakDown && (showDisplayCharges || showDisplayDiscounts);
		myBehavior.hideOrShowControl(lblDisplayUnitPrice, isPriceBrokenDown);
		myBehavior.hideOrShowControl(lblDisplayLineTotal, showPriceBreakDown);
		myBehavior.hideOrShowControl(lnkDisplayLineCharges, showPriceBreakDown && showDisplayCharges);
		myBehavior.hideOrShowControl(lnkDisplayLineDiscounts, showPriceBreakDown && showDisplayDiscounts);
		myBehavior.hideOrShowControl(separator, isPriceBrokenDown, !isPriceBrokenDown);
	}

	
	/**
	 * Resets the control's hints to default so it takes its preferred size and fills its cell. The
	 * id link starts with width hint 0.
	 */
	private void showWidget(Control ctrl)
	{
		GridData gd = new GridData();
		gd = (GridData) ctrl.getLayoutData();
		gd.widthHint = SWT.DEFAULT;
		gd.horizontalAlignment = SWT.FILL;
		gd.heightHint = SWT.DEFAULT;
		gd.grabExcessHorizontalSpace = true;
		ctrl.setLayoutData(gd);
		ctrl.getParent().layout(true);
	}

	/**
	 * Runs only when the related lines popup is configured as hidden. The line's accessories then
	 * show on the page through a showAccessories event. Service items and lines without visible
	 * associations hide accessories instead.
	 */
	private void showOrHideAccessory(Element item, Element accessoryElem)
	{
		
		// A null hidden list means the popup is used, so nothing happens here.
		if(null == listOfFieldsToBeHidden )
			return;
		if(!listOfFieldsToBeHidden.contains("RelatedLinesPopUP"))
			return;
		
		// Service lines never show accessories.
		if(YRCPlatformUI.equals(this.itemGroupCode, "PS")){
			raiseEvent("hideAccessories",null,"","","");
			return;
		}
		
		// Service associations are added into the accessory element before the event is built, so
		// the page receives both kinds.
		Element elemServAssocs = myBehavior.getServiceAssociation();
		YRCXmlUtils.importElement(accessoryElem,elemServAssocs);
		if(!YRCPlatformUI.isVoid(item) && !YRCPlatformUI.isVoid(item.getAttribute("ItemID")) 
				&& !myBehavior.hideAssociations() && !myBehavior.isInCancelledStatus() && myBehavior.hasVisibleProductOrServiceAssociations())
		{
			
			// The single-argument raiseEvent used below is the public one, so this event reaches
			// the registered listeners and not the observer.
			Element eventXML = YRCXmlUtils.createDocument("Event").getDocumentElement();
			eventXML.setAttribute("EventAction", "showAccessories");
			eventXML.setAttribute("ItemDesc", myBehavior.getItemDescWithItemID());
			
			eventXML.setAttribute("OrderLineKey", orderLineKey);
			String isReplaceAllowed = "N";

			if(canItemBeReplaced())
				isReplaceAllowed = "Y";
			eventXML.setAttribute("IsReplaceAllowed",isReplaceAllowed);
			YRCXmlUtils.importElement(eventXML, item);
			YRCXmlUtils.importElement(eventXML, accessoryElem);
	
			// IsReplaceAllowed is "Y" only when the behavior allows cancel modification.
			raiseEvent(eventXML);
			return;
		}
		else{
			raiseEvent("hideAccessories",null,"","","");
		}
	}

	/**
	 * Does something only when the row is not already marked selected, so repeated focus inside a
	 * selected row does not broadcast again.
	 */
	private void showAccessoryAndSelectOrderLine()
	{
		if (! isSelected )
		{
			Element item = myBehavior.getItemDetails();
				
			// show the association or hide it
			showOrHideAccessory(item,  myBehavior.getAssociation());
				
			// Now broadcast message and Show Selected line.
			showSelectedLine();
		}
	}

	private void showSelectedLine() {
		
		raiseEvent("showSelectedLine", null, String.valueOf(getLineNo()), "","");
		
	}

	/**
	 * Sends updateTotal with this row number and the new total, so the observer can recompute the
	 * order total.
	 */
	public void updateGrandTotal(double linetotal){
		
		raiseEvent("updateTotal", null, String.valueOf(lineNo), String.valueOf(linetotal),"");
		
	}

	protected void setOrderLineKey(String orderLineKey) {
		this.orderLineKey = orderLineKey;
		
	}

	/**
	 * Applies allowed fulfillment methods. It first picks defaultDel, then records a disable code
	 * and list entry, and finally disables radios and writes "notAllowed" texts. View mode returns
	 * at once, and with stores disabled only defaultDel is updated.
	 */
	public void disableDeliveyMethod(boolean isDeliveryAllowed,
			boolean isShippingAllowed, boolean isPickupAllowed) {

		if (MODE == 2)
			return;
		
		// defaultDel is chosen again when pickup is not allowed, or when it is empty, ship or
		// delivery.
		if (!isPickupAllowed||YRCPlatformUI.isVoid(defaultDel)||YRCPlatformUI.equals(defaultDel, "SHP")||YRCPlatformUI.equals(defaultDel, "DEL")) {
			
			// Two-radio mode: only ship-without-delivery gives "SHP". Every other mix gives "DEL".
			if(YRCPlatformUI.equals(showDeliverySeparately, "N")){
				if(isShippingAllowed&&!isDeliveryAllowed){//if shipping is allowed and delivery is not allowed
					
					defaultDel = "SHP";
				}else{
					defaultDel = "DEL";
				}
			}else{	
			
			// With separate radios, only an exclusive choice changes defaultDel. Both allowed or
			// neither allowed leaves it as it was.
			if (isShippingAllowed&&!isDeliveryAllowed)//if shipping is allowed and delivery is not allowed
				defaultDel = "SHP";
			else if(!isShippingAllowed&&isDeliveryAllowed)//if shipping is not allowed and delivery is allowed
				defaultDel = "DEL";
			}
			
		}

		if(!isStoreEnabled){// without stores the delivery controls are left as they are
			return;
		}
		
		
		// Two-radio layout: the ship radio stands for shipping and delivery together.
		if(YRCPlatformUI.equals(showDeliverySeparately, "N")){
			isDeliveryAllowed=isDeliveryAllowed||isShippingAllowed;
			// Earlier list entries override the arguments. Only the first match among PICK, SHP
			// and BOTH applies.
			if(disabledDeliveryMethods.contains("PICK")){
				isPickupAllowed=false;
			}else if(disabledDeliveryMethods.contains("SHP")){
				isDeliveryAllowed=false;
			}else if(disabledDeliveryMethods.contains("BOTH")){
				isPickupAllowed=false;
				isDeliveryAllowed=false;
			}
			
			// Example: pickup not allowed and ship allowed gives code 1, "PICK" added, the ship
			// radio selected, and pickup disabled with "notAllowed".
			if(!isPickupAllowed&&!isDeliveryAllowed){
				  DEL_METHOD_DISABLE = 3;
				  disabledDeliveryMethods.add("BOTH");
			}else if (!isPickupAllowed) {
				DEL_METHOD_DISABLE = 1;
				disabledDeliveryMethods.add("PICK");
			}else if (!isDeliveryAllowed){
				DEL_METHOD_DISABLE = 2;
				disabledDeliveryMethods.add("SHP");
			}else{
				DEL_METHOD_DISABLE = 0;
				disabledDeliveryMethods.add("NONE");
			}

			// Pickup is disabled by moving the selection to ship and disabling the pickup radio.
			if (!isPickupAllowed) {
				
				disabledDeliveryMethods.add("PICK");
				
					if (rbtnPick.getSelection())
						rbtnPick.setSelection(false);
					rbtnShip.setSelection(true);
					rbtnPick.setEnabled(false);
					select$DeselectRadioButtons(rbtnShip);
					if (null != lblPickInfo)
						lblPickInfo.setText(YRCPlatformUI
								.getString("notAllowed"));

				// The other-store radio exists only in the store layout. In the call center layout
				// the store link is removed instead.
				if (null !=rbtnPickFromOtherStore) {
					if (rbtnPickFromOtherStore.getSelection())
						rbtnPickFromOtherStore.setEnabled(false);
					rbtnPickFromOtherStore.setSelection(false);
					lblPickFromOtherStoreInfo.setText(YRCPlatformUI
							.getString("notAllowed"));
				} else if (null != lnkChooseStores) {
					// The store link leaves the layout and the node label is given span 2, so it
					// shows "notAllowed" in its place.
					YCDUIUtils.excludeField(lnkChooseStores, true);
					((GridData) lblPickUpNode.getLayoutData()).horizontalSpan = 2;
					YCDOrderEntryUtils.showWidget(lblPickUpNode);
					lblPickUpNode
					.setText(YRCPlatformUI.getString("notAllowed"));

				}
			}
			// With ship and delivery not allowed, the line is forced to pickup and the ship radio
			// disabled.
			if (!isDeliveryAllowed) {
				disabledDeliveryMethods.add("SHP");
				
					if (rbtnShip.getSelection())
						rbtnShip.setSelection(false);
				if (null != lnkChooseStores) {
					lnkChooseStores.setEnabled(false);
				}
					defaultDel="PICK";
					rbtnPick.setSelection(true);
					rbtnShip.setEnabled(false);
					select$DeselectRadioButtons(rbtnPick);
					lblShipInfo.setText(YRCPlatformUI
							.getString("notAllowed"));
			}
			
		}else{
			// Separate-radio layout: list entries override the arguments, first match only, in the
			// order PICK, SHP, DEL, ALL.
			if(disabledDeliveryMethods.contains("PICK")){
				isPickupAllowed=false;
			}else if(disabledDeliveryMethods.contains("SHP")){
				isShippingAllowed=false;
			}else if(disabledDeliveryMethods.contains("DEL")){
				isDeliveryAllowed=false;
			}else if(disabledDeliveryMethods.contains("ALL")){
				isPickupAllowed=false;
				isShippingAllowed=false;
				isDeliveryAllowed=false;
			}
			
			
			 // Codes 1, 2 and 4 mean pickup, shipping or delivery disabled, code 3 means all, and
			 // 0 means none.
			 if(!isPickupAllowed&&!isDeliveryAllowed&&!isShippingAllowed){
				  DEL_METHOD_DISABLE = 3;
				  disabledDeliveryMethods.add("ALL");
			}else if (!isPickupAllowed) {
				DEL_METHOD_DISABLE = 1;
				disabledDeliveryMethods.add("PICK");
			}else if (!isShippingAllowed){
				DEL_METHOD_DISABLE = 2;
				disabledDeliveryMethods.add("SHP");
			}else if (!isDeliveryAllowed){
				DEL_METHOD_DISABLE = 4;
				disabledDeliveryMethods.add("DEL");
			}else{
				DEL_METHOD_DISABLE = 0;
				disabledDeliveryMethods.add("NONE");
			}

			// Each helper disables one radio and selects a replacement. Several may run in
			// sequence.
			if(!isPickupAllowed)callPickupNotAllowedMethod();
			if(!isShippingAllowed) callShippingNotAllowedMethod();
			if(!isDeliveryAllowed) callDeliveryNotAllowedMethod();
			
		}
		
		rbtnShip.getParent().layout(true);
	}

	/**
	 * Disables delivery and selects the next usable method. Example: defaultDel "DEL" with pickup
	 * disabled first becomes "PICK", then selecting ship turns it into "SHP".
	 */
	private void callDeliveryNotAllowedMethod() {
		disabledDeliveryMethods.add("DEL");
		if (rbtnDel.getSelection()){
			rbtnDel.setSelection(false);
		}
		if (null != lnkChooseStores) {
			lnkChooseStores.setEnabled(false);
		}
		// select$DeselectRadioButtons sets defaultDel from whichever radio it selects.
		if("DEL".equals(defaultDel)){
			defaultDel="PICK";
			if(!disabledDeliveryMethods.contains("PICK")) {
				rbtnPick.setSelection(true);

				select$DeselectRadioButtons(rbtnPick);

			}else{
				rbtnShip.setSelection(true);
				select$DeselectRadioButtons(rbtnShip);	
			}
		}
		else if("PICK".equals(defaultDel)){
			if(!disabledDeliveryMethods.contains("PICK")) {
				rbtnPick.setSelection(true);
				if (null != lnkChooseStores)
				lnkChooseStores.setEnabled(true);
				select$DeselectRadioButtons(rbtnPick);

			}else{
				rbtnShip.setSelection(true);
				select$DeselectRadioButtons(rbtnShip);	
			}
		}
		else if ("SHP".equals(defaultDel)){
			if(!disabledDeliveryMethods.contains("SHP")) {
				rbtnShip.setSelection(true);
				select$DeselectRadioButtons(rbtnShip);
			}else if(!disabledDeliveryMethods.contains("PICK")){
				rbtnPick.setSelection(true);
				if (null != lnkChooseStores)
					lnkChooseStores.setEnabled(true);
				select$DeselectRadioButtons(rbtnPick);
			}
		}
		rbtnDel.setEnabled(false);
		lblDelInfo.setText(YRCPlatformUI
				.getString("notAllowed"));
	}

	/**
	 * Disables shipping. A ship line moves to delivery, and a pickup line keeps pickup with the
	 * store link enabled.
	 */
	private void callShippingNotAllowedMethod() {
		disabledDeliveryMethods.add("SHP");
		rbtnShip.setEnabled(false);
		if (rbtnShip.getSelection())
			rbtnShip.setSelection(false);
		// A line that was shipping moves to delivery.
		if ("SHP".equals(defaultDel)) {
			rbtnDel.setSelection(true);
			select$DeselectRadioButtons(rbtnDel);
			defaultDel = "DEL";
		}else if("PICK".equals(defaultDel)){
			rbtnPick.setSelection(true);
			
			if (null != lnkChooseStores)
				lnkChooseStores.setEnabled(true);
			select$DeselectRadioButtons(rbtnPick);
		}
		lblShipInfo.setText(YRCPlatformUI
				.getString("notAllowed"));
	}

	/**
	 * Disables pickup and marks the pickup info, other-store radio or store link as "notAllowed".
	 */
	private void callPickupNotAllowedMethod() {
		disabledDeliveryMethods.add("PICK");
		rbtnPick.setEnabled(false);
		if (rbtnPick.getSelection())
			rbtnPick.setSelection(false);
		if (defaultDel == "PICK") {
			rbtnShip.setSelection(true);
			select$DeselectRadioButtons(rbtnShip);
		}
		if (null != lblPickInfo)
			lblPickInfo.setText(YRCPlatformUI
					.getString("notAllowed"));

		if (null != rbtnPickFromOtherStore) {
			if (rbtnPickFromOtherStore.getSelection())
				rbtnPickFromOtherStore.setEnabled(false);
			rbtnPickFromOtherStore.setSelection(false);
			lblPickFromOtherStoreInfo.setText(YRCPlatformUI
					.getString("notAllowed"));
		} else if (null != lnkChooseStores) {
			YCDUIUtils.excludeField(lnkChooseStores, true);
			((GridData) lblPickUpNode.getLayoutData()).horizontalSpan = 2;
			YCDOrderEntryUtils.showWidget(lblPickUpNode);
			
			lblPickUpNode
			.setText(YRCPlatformUI.getString("notAllowed"));
		}
	}

	/**
	 * Stores the flag and colours the root panel with the TaskComposite background when selected,
	 * otherwise with the Composite background.
	 */
	public void showLineSelected(boolean isSelected) {
		this.isSelected = isSelected;
		if (null != pnlRoot && !pnlRoot.isDisposed())
			if (isSelected) {
				pnlRoot.setBackground(YRCPlatformUI
						.getBackGroundColor("TaskComposite"));
			} else {
				pnlRoot.setBackground(YRCPlatformUI
						.getBackGroundColor("Composite"));
			}
	}

	/**
	 * Same effect as setShipToAddressAvailable.
	 */
	public void isShipToAddressAvailable(boolean isShipToAddressAvailable) {
		this.isShipToAddressAvailable = isShipToAddressAvailable;
	}

	public void deleteCurrentLine(boolean b) {
		deleteCurrentLine(b, false);

	}

	public void deleteCurrentLine(boolean popup,
			boolean overrideCancelButtonNotShown) {
		deleteCurrentLine(popup, overrideCancelButtonNotShown,false);
	}

	/**
	 * Removes, cancels or disposes the line depending on mode, status, relations and flags. An
	 * unsaved or invalid line is disposed with no second confirmation. A parent line raises
	 * deleteLines for itself and its children. In a non-create mode with cancel allowed the line
	 * is marked cancelled.
	 */
	public void deleteCurrentLine(boolean popup,
			boolean overrideCancelButtonNotShown,boolean deleteProgmatically) {

		// Normally the visible, enabled remove button is required. The override and programmatic
		// flags each skip this check.
		if (!(btnImgRemoveLine.isVisible() && btnImgRemoveLine.isEnabled())&&!overrideCancelButtonNotShown&&!deleteProgmatically)
			return;

		// The override path is refused outside create mode when cancel modification is not
		// allowed, unless the item is stylized.
		if (overrideCancelButtonNotShown && MODE != 0
			    && !myBehavior.isCancelModificationAllowed()&&!isStylizedItem) {
			return;
		}


		// 1 stays the "no" answer when nothing else sets it. 0 means go ahead.
		int selectedDialogOption = 1;
		// Blank (0) and invalid (2) lines never ask for confirmation.
		if (STATUS == 0
				|| STATUS == 2)
			popup = false;

		if (popup) {


			selectedDialogOption = YCDOrderEntryUtils.openConfirmDialog(
					YRCPlatformUI.getShell(), "Warning", "Item_Delete");
		} else {
			selectedDialogOption = 0;
		}
		// Only option 0 goes on. Option 1 returns, and any other value falls through without
		// action.
		if (selectedDialogOption == 0) {
			// Create mode (0).
			if (MODE == 0) {
				// Lines that need a cancel call go through deleteLines events. Otherwise
				// removeline runs directly.
				if (myBehavior.isCancelLineRequired()) {

					// openBox
					if (myBehavior.isOpenBoxItem()) {
						String str = myBehavior.getOpenBoxID();
						raiseEvent("removeopenboxid",
								null, str, "", "");
					}

					// With popup false, shouldRelatedLinesBeDeleted returns 0 for parent lines
					// (relation type set but not "ycdChild") and -1 otherwise, without showing a
					// dialog.
					String olRelationType = (String) this.currentLinePnl
							.getData("ycdRelationType");
					// Check if parent is deleted and associated component items
					// needs to be removed as well
					int data = this.shouldRelatedLinesBeDeleted(olRelationType,
							false);
					String relationshipKey = (String) this.currentLinePnl
							.getData("AssociationType");
					// Parents are sent with an empty relationship key so the observer deletes
					// their children as well.
					if (data == 0) {
						// parent is getting removed
						raiseEvent("deleteLines",
								null, YCDOrderEntryUtils.getStringForLines(
										this.lineNo, this.orderLineKey, ""),
								orderLineKey,
								(String) this.currentLinePnl
										.getData("ycdParent"));
					} else {

						// Children and unrelated lines carry their association type, so only that
						// relationship is affected.
						if (YRCPlatformUI.isVoid(olRelationType)
								|| YRCPlatformUI.equals(olRelationType,
										"ycdChild")) {
							raiseEvent(
									"deleteLines",
									null,
									YCDOrderEntryUtils.getStringForLines(
											this.lineNo, this.orderLineKey,
											relationshipKey), orderLineKey,
									(String) this.currentLinePnl
											.getData("ycdParent"));
						}

					}

				} else {

					// The same parent check, used here only to block parents from the direct
					// removeline path.
					String olRelationType = (String) this.currentLinePnl
							.getData("ycdRelationType");
					int data = this.shouldRelatedLinesBeDeleted(olRelationType,
							false);
					if (data != 0 && !YRCPlatformUI.isVoid(olRelationType)
							&& !YRCPlatformUI.equals(olRelationType,
									"ycdChild")) {
						// only unrelated or child lines are removed here
						return;
					}

					this.removeline(deleteProgmatically);
				}
			} else {

				// Outside create mode, blank and invalid lines are simply disposed.
				if ((STATUS == 0)
						|| (STATUS == 2)) {
					/*
					 * Just remove the line. Do not show the confirmation to
					 * user once again, since user is already asked for
					 * confirmation
					 */
					disposeCurrentPanel();

				} else {
					// Stylized lines raise removeStyleItems with the draft order line. Otherwise
					// (!isCancelallowed && !overrideCancelButtonNotShown) || MODE != 2 picks plain
					// removal, and only view mode with cancel allowed or the override flag reaches
					// the cancel path.
					if(isStylizedItem){
						String olRelationType = (String) this.currentLinePnl
						.getData("ycdRelationType");
						int data = this.shouldRelatedLinesBeDeleted(olRelationType,
								false);
						String relationshipKey = (String) this.currentLinePnl
						.getData("AssociationType");
						if (data == 0) {
							// parent is getting removed
							raiseEvent(
									"removeStyleItems",
									getDraftOrderLineElem(),
									YCDOrderEntryUtils.getStringForLines(
											this.lineNo, this.orderLineKey, ""),
											orderLineKey,
											(String) this.currentLinePnl
											.getData("ycdParent"));
						} else {

							if (YRCPlatformUI.isVoid(olRelationType)
									|| YRCPlatformUI.equals(olRelationType,
											"ycdChild")) {
								raiseEvent(
										"removeStyleItems",
										getDraftOrderLineElem(),
										YCDOrderEntryUtils.getStringForLines(
												this.lineNo, this.orderLineKey,
												relationshipKey), orderLineKey,
												(String) this.currentLinePnl
												.getData("ycdParent"));
							}

						}
						// A viewed line that is not part of a draft order stays visible with its
						// style link hidden and remove disabled. Other stylized lines are
						// disposed.
						if(!myBehavior.getDraftOrderFlag()&&MODE==2) {
							showLinkStyleSize(false);
							btnImgRemoveLine.setEnabled(false);
						}else{
							disposeCurrentPanel();
						}
					}else if (!isCancelallowed&&!overrideCancelButtonNotShown || MODE != 2) {

						// openBox
						if (myBehavior.isOpenBoxItem()) {
							// An open box line releases its box id before any removal path, the
							// same way removeline does.
							String str = myBehavior.getOpenBoxID();
							raiseEvent(
									"removeopenboxid",
									null, str, "", "");
						}

						String olRelationType = (String) this.currentLinePnl
								.getData("ycdRelationType");
						// Check if parent is deleted and associated
						// component items needs to be removed as well
						int data = this.shouldRelatedLinesBeDeleted(
								olRelationType, false);
						String relationshipKey = (String) this.currentLinePnl
								.getData("AssociationType");
						// Saved lines raise deleteLines, parents with an empty relationship key
						// and children with theirs.
						if (!YRCPlatformUI.isVoid(orderLineKey) && data == 0) {
							// parent is getting removed
							raiseEvent(
									"deleteLines",
									null,
									YCDOrderEntryUtils.getStringForLines(
											this.lineNo, this.orderLineKey, ""),
											orderLineKey,
											(String) this.currentLinePnl
											.getData("ycdParent"));
						} else if (!YRCPlatformUI.isVoid(orderLineKey)
								&& (YRCPlatformUI.isVoid(olRelationType) || YRCPlatformUI
										.equals(olRelationType, "ycdChild"))) {
							raiseEvent(
									"deleteLines",
									null,
									YCDOrderEntryUtils.getStringForLines(
											this.lineNo, this.orderLineKey,
											relationshipKey), orderLineKey,
									(String) this.currentLinePnl
											.getData("ycdParent"));
						} else if (YRCPlatformUI.isVoid(orderLineKey)) {
							// An unsaved line with no key has nothing on the server, so the panel
							// is disposed.
							disposeCurrentPanel();
						}
					} else {
						// if the agent CSR is trying to cancel the
						// items that are added to pending order
						String olRelationType = (String) this.currentLinePnl
								.getData("ycdRelationType");
						int data = this.shouldRelatedLinesBeDeleted(olRelationType,
								false);
						String relationshipKey = (String) this.currentLinePnl
								.getData("AssociationType");
						// Marked cancelled before cancelLines is raised, so the observer sees the
						// line already marked.
						myBehavior.markAsCancelled();
						if (data == 0) {
							// parent is getting removed
							raiseEvent(
									"cancelLines",
									getDraftOrderLineElem(),
									YCDOrderEntryUtils.getStringForLines(
											this.lineNo, this.orderLineKey, ""),
											orderLineKey,
											(String) this.currentLinePnl
											.getData("ycdParent"));
						} else {
							if (YRCPlatformUI.isVoid(olRelationType)
									|| YRCPlatformUI.equals(olRelationType,
											"ycdChild")) {
								raiseEvent(
										"cancelLines",
										getDraftOrderLineElem(),
										YCDOrderEntryUtils.getStringForLines(
												this.lineNo, this.orderLineKey,
												relationshipKey), orderLineKey,
												(String) this.currentLinePnl
												.getData("ycdParent"));
							}
						}
					}
				}
			}

		} else if (selectedDialogOption == 1) {
			// The user declined, so nothing changes.
			return;
		}
	}

	private int shouldRelatedLinesBeDeleted(String olRelationType) {
		if (!YRCPlatformUI.isVoid(olRelationType)
				&& !YRCPlatformUI.equals(olRelationType, "ycdChild")) {
			String buttonTextKeys[] = { "FS_YES",
					"FS_NO" };
			YCDOptionDialog dialog = new YCDOptionDialog(
					"Warning",
					"Deleting_Parent_Line_deletes_child_line",
					buttonTextKeys, 4,
					"FS_YES");
			return dialog.getSelectedIndex();
		} else
			return -1;

	}

	/**
	 * Parent check. With popup true a yes/no dialog defaults to "no" and its index is returned.
	 * With popup false parents return 0, and children or unrelated lines always return -1.
	 */
	private int shouldRelatedLinesBeDeleted(String olRelationType, boolean popup) {
		if (!YRCPlatformUI.isVoid(olRelationType)
				&& !YRCPlatformUI.equals(olRelationType, "ycdChild")) {
			if (popup) {
				// pop up is required.

				String buttonTextKeys[] = { "FS_YES",
						"FS_NO" };
				YCDOptionDialog dialog = new YCDOptionDialog(
						"Warning", "Deleting_Parent_Line_deletes_child_line",
						buttonTextKeys, 4,
						"FS_NO");
				return dialog.getSelectedIndex();
			} else
				return 0;

		} else
			return -1;

	}

	public void showItemDetailsForCurrentLine() {
		if (STATUS == 1)
			myBehavior.showItemDetails();
	}

	/**
	 * Moves focus to the next row before disposing, so focus does not stay on a disposed widget.
	 * After disposal it refreshes the scroll panel and posts a CSR message for lines that had an
	 * item.
	 */
	private void disposeCurrentPanel() {

		// Raised while the row still exists, so the observer can use its row number.
		raiseEvent("setFocusToNextComposite", null, String.valueOf(lineNo),
				"", "");
		// Disposing currentLinePnl disposes this whole composite and every child.
		currentLinePnl.dispose();
		raiseEvent("refreshLineScrlollPnl", null, "", "", "");

		// Blank and invalid lines leave no CSR message. Other lines report replaced or removed
		// depending on isLineBeingReplaced.
		if (STATUS != 0 && STATUS != 2) {
			if(isLineBeingReplaced)
				raiseEvent("updateCSRMsg", null,
						"YCD_CSRM_ITEM_REPLACED", "", "");
			else
				raiseEvent("updateCSRMsg", null,
						"YCD_CSRM_ITEM_REMOVED", "", "");
		}

		// resetLineTotal runs in a later UI event cycle, after the current disposal and event
		// handling are finished.
		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {
				raiseEvent("resetLineTotal", null, null, null, null);
			}
		});

	}

	/**
	 * Copies the unit price into tooltips and decides whether the list price shows. Example: unit
	 * and list price both "10.00" hide the list price, while different values show it disabled
	 * unless an extension hides it.
	 */
	public void setToolTipforTextFieldsAndHideListPriceIfRequired() {

		
		txtUnitPrice.setToolTipText(txtUnitPrice.getText());
		
		lnkUnitPrice.setToolTipText(txtUnitPrice.getText());
		// Kit lines and bundle parents never show a list price.
		if(txtUnitPrice.getText().equals(txtListPrice.getText())||isKitLine||myBehavior.isBundleParent()){
				myBehavior.hideOrShowControl(txtListPrice, false);
			}
		else{
			// Extension settings take priority. A list price hidden by an extension stays hidden.
			if(!myBehavior.isExtendedControlHidden("txtListPrice")){
				
				if(!txtListPrice.isVisible())myBehavior.hideOrShowControl(txtListPrice, true);
				txtListPrice.setEnabled(false);
			}
			
		}
		if(!YRCPlatformUI.isVoid(txtLineTotal)){
				txtLineTotal.setToolTipText(txtLineTotal.getText());
				txtLineTotal.getParent().layout(true);
			}
		
		txtUnitPrice.getParent().layout(true);
	}

	/**
	 * Turns pickup off for this line: stores disabled, code 1, "PICK" listed, ship selected, and
	 * every pickup widget hidden. Many fulfillment methods return early once isStoreEnabled is
	 * false.
	 */
	public void setPickupNotAllowed(String delMethod) {
		// With isStoreEnabled false, reset methods, disableDeliveyMethod and showPickupWarningImg
		// stop changing the fulfillment panel.
		isStoreEnabled = false;
		DEL_METHOD_DISABLE = 1;
    	disabledDeliveryMethods.add("PICK"); 
    	defaultDel = delMethod;
		
		rbtnShip.setSelection(true); 		 
		rbtnPick.setEnabled(false);	
		YCDOrderEntryUtils.hideWidget(rbtnPick);				 
		 
		if(null != lblPickInfo)
			YCDOrderEntryUtils.hideWidget(lblPickInfo);
		
		if(null != lblPICKimg)
			YCDOrderEntryUtils.hideWidget(lblPICKimg);
			
		if(null != rbtnPickFromOtherStore){
			YCDOrderEntryUtils.hideWidget(rbtnPickFromOtherStore);
			YCDOrderEntryUtils.hideWidget(lblPickFromOtherStoreInfo);
			YCDOrderEntryUtils.hideWidget(lblPickFromOtherStoreImg);
			YCDOrderEntryUtils.hideWidget(lblOverridePickimg);
		}	
		
		if(null != lnkChooseStores){
			YCDOrderEntryUtils.hideWidget(lnkChooseStores);
			YCDOrderEntryUtils.hideWidget(lblPickUpNode);				
		}
		rbtnShip.getParent().layout(true,true);		
	}

	/**
	 * Focuses only a live, visible and enabled control. Otherwise it returns false without trying.
	 */
	private boolean setFocus(Control ctrl){
		if(this.currentLinePnl.isDisposed()) return false;
		if(ctrl.isDisposed()) return false;
		if(!ctrl.isVisible()) return false;
		if(!ctrl.isEnabled()) return false;
		return ctrl.setFocus();
	}

	/**
	 * Rescales the fixed-width columns to the parent's width. Example: parent 900, the error row
	 * excluded (1 excluded), hints -1+190+70+85+90+190+100 = 724, minus 40 gives 684. The item
	 * column becomes 190*(900-125)/684 = 215 and quantity 70*775/684 = 79.
	 */
	public void setCompositeWidths() {
		int newTotalWidth = 0;
		int parentWidth = parent.getSize().x;		
		int controlsExcluded = 0;
		int controlsAddedByExtensibility = 0;
		
		// First pass: extension controls, whose names start with "extn", are counted, and each
		// non-Group composite gets a panel border.
		Control[] al = LinePnl.getChildren();
		for (int i = 0; i < al.length; i++) {
			if (((String)al[i].getData("name")).startsWith("extn")){
				// Extension composites (other than groups) get a panel border
				if(!(al[i] instanceof Group) && (al[i] instanceof Composite)){
					YCDScreenPanelUtils.addPanelBorder((Composite)al[i]);
				}
				controlsAddedByExtensibility += 1; 
			}
		}
		
		// Included widths are summed, with -1 for default widths counted as-is. Excluded children
		// are counted.
		for (int i = 0; i < al.length; i++) {
			if (!((GridData)al[i].getLayoutData()).exclude) {
				newTotalWidth += ((GridData)al[i].getLayoutData()).widthHint;
			}else{
				controlsExcluded += 1;
			}
		}
		
		// With nothing excluded and no extensions, the preset widths stay.
		if(controlsExcluded == 0 && controlsAddedByExtensibility == 0) return;
		// Grid gap adjustment
		newTotalWidth -= 40;
		
		// Fixed amounts for one to four excluded columns. Five or more subtract nothing.
		int consSubtract = 0;
		if(controlsExcluded == 1) {
			consSubtract = 125;
		}
		else if(controlsExcluded == 2) {
			consSubtract = 130;		
		}
		else if(controlsExcluded == 3) {
			consSubtract = 140;		
		}else if(controlsExcluded == 4) {
			consSubtract = 155;		
		}
		
		GridData gridData0 = null;
		// Integer arithmetic: width * (parentWidth - subtract) is computed first and then divided
		// by the total.
		for (int i = 0; i < al.length; i++) {
			gridData0 = (GridData)al[i].getLayoutData();
			// Columns with default width (-1) keep their preferred size and are not scaled.
			if (!gridData0.exclude && (gridData0.widthHint != -1)) {
				// compute new panel width
				int pnlWidth = gridData0.widthHint;
				pnlWidth = pnlWidth * (parentWidth-consSubtract)/newTotalWidth;
				// Extension controls get a new GridData that copies alignment and grab settings
				// with the new width. Built-in columns are changed in place.
				if(((String)al[i].getData("name")).startsWith("extn")) {
					//If this is an extension control then we need to create the entire gridData
					GridData gd = (GridData)al[i].getLayoutData();
					gridData0 = new GridData();
					gridData0.horizontalAlignment = gd.horizontalAlignment;
					gridData0.grabExcessHorizontalSpace = gd.grabExcessHorizontalSpace;
					gridData0.verticalAlignment = gd.verticalAlignment;
					gridData0.widthHint = pnlWidth;
					gridData0.grabExcessVerticalSpace = gd.grabExcessVerticalSpace;
					al[i].setLayoutData(gridData0);
				}else{
					gridData0.widthHint = pnlWidth;
				}
			}
		}
		
		// Stored before the relayout. setWidthForErrorComposite uses this value.
		linePanelWidth = LinePnl.getSize().x;
		pnlRoot.layout(true,true);
	}

	
	/**
	 * Shows the pick-up node information.
	 * If the user selected the Ship option, the store link is disabled first.
	 */
	public void showStoreInfo(){
		
		// Disables the store link while ship is selected, then shows the pickup node label and
		// asks the observer to refresh the scroll panel.
		if (rbtnShip.getSelection()){
			lnkChooseStores.setEnabled(false);
		}
		YCDOrderEntryUtils.showWidget(lblPickUpNode);			 
		raiseEvent("refreshLineScrlollPnl", null,"","","");
	}

	/**
	 * Call center only: hides every child of the fulfillment panel except the radio buttons, which
	 * leaves just the method choices.
	 */
	public void hideAvailabilityInfo() {
		if(YCDApplicationContext.getInstance().isCallCenterApplication()) {
			Control[] ctrl = pnlCallCenterfulfillment.getChildren();
			for(int i=0; i<ctrl.length; i++) {
				if((ctrl[i] instanceof Button)) {
					Button btn = (Button) ctrl[i];
					if((btn.getStyle() & SWT.RADIO) != 0) {
						continue;
					}
				}
				if(!ctrl[i].isDisposed())
					if(ctrl[i].getVisible()) {
						ctrl[i].setVisible(false);
				}	
				
			}
		}				
	}

	/**
	 * Sets up an open box line: quantity read-only, optional UOM label, open box icon, and an
	 * asterisk for new lines. The allowed methods are all three with a user exit, otherwise the
	 * enterprise rule, intersected with the item flags.
	 */
	protected void setUIForOpenBox(boolean isUomChangeReqd,String tooltip,String isDeliveryAllowed,String isShippingAlowed,String isPickupAllowed){
		txtQuantity.setEditable(false);		
		if(isUomChangeReqd)
			setUomforExistingOrderLine();		
		addIconToItemPanel("OpenBox", tooltip, null,false);
		// Order status 1 outside view mode adds the "new line" asterisk icon next to the lookup
		// button.
		if(myBehavior.getOrderStatus() == 1 && MODE != 2)
			addIconToItemPanel("Asterisk", YRCPlatformUI.getString("Tool_Tip_New_Line"), "new", false);
		// With a user exit all three methods start as allowed, and override icons show where the
		// exit went beyond the rule.
		if(myBehavior.isUEImplemented()){                                                      
			openBoxFulfillmentMethods.add("Ship");
			openBoxFulfillmentMethods.add("Del");
			openBoxFulfillmentMethods.add("Pick");
		}			
		else setAllowedOpenBoxFulfillmentMethods(); 
		// The "N" flags below remove methods from the list before the radios are chosen.
		fulfillmentMethodIntersectionForOpenBoxItems(isDeliveryAllowed,isShippingAlowed,isPickupAllowed);
		if(myBehavior.isUEImplemented())
			showFulfillmentMethodOverrideIconsForOpenBox(isDeliveryAllowed,isShippingAlowed,isPickupAllowed);
		raiseEvent("refreshLineScrlollPnl", null,"","","");
	}

	
	/**
	 * Clears the radios, removes methods flagged "N", and selects one. Fallback order is Del then
	 * Ship for PICK, Del then Pick for SHP, and Ship then Pick for DEL. Example: rule "Y" (pick
	 * only) and defaultDel "SHP" selects pickup and stores "PICK".
	 */
	private void fulfillmentMethodIntersectionForOpenBoxItems(String isDeliveryAllowed,String isShippingAlowed,String isPickupAllowed){
		// The store link exists only in the call center layout, so its presence picks the panel to
		// reset.
		if(null != lnkChooseStores){
			resetRadioButtonsInComposite(pnlCallCenterfulfillment);
		}
		else {
			resetRadioButtonsInComposite(pnlfulfillment);
		}	
		
		// Item-level "N" flags narrow the list set from the rule or the user exit.
		if(YRCPlatformUI.equals(isPickupAllowed,"N")){
			openBoxFulfillmentMethods.remove("Pick");
		}
		if(YRCPlatformUI.equals(isShippingAlowed,"N")){
			openBoxFulfillmentMethods.remove("Ship");
		}
		if(YRCPlatformUI.equals(isDeliveryAllowed,"N")){
			openBoxFulfillmentMethods.remove("Del");
		}
		
		// Delivery falls back to the ship radio when delivery has no radio of its own.
		if(YRCPlatformUI.equals(defaultDel, "PICK")){
			if(openBoxFulfillmentMethods.contains("Pick")){
				rbtnPick.setSelection(true);
			}
			else if(openBoxFulfillmentMethods.contains("Del")){
				if(YRCPlatformUI.equals(showDeliverySeparately,"Y"))
					rbtnDel.setSelection(true);
				else
					rbtnShip.setSelection(true);
				defaultDel = "DEL";
			}
			else if(openBoxFulfillmentMethods.contains("Ship")){
				rbtnShip.setSelection(true);
				defaultDel = "SHP";
			}
			else
				defaultDel ="";
		}else if(YRCPlatformUI.equals(defaultDel, "SHP")){
			if(openBoxFulfillmentMethods.contains("Ship")){
				rbtnShip.setSelection(true);
			}
			else if(openBoxFulfillmentMethods.contains("Del")){
				if(YRCPlatformUI.equals(showDeliverySeparately,"Y"))
					rbtnDel.setSelection(true);
				else
					rbtnShip.setSelection(true);
				defaultDel = "DEL";
			}
			else if(openBoxFulfillmentMethods.contains("Pick")){
				rbtnPick.setSelection(true);
				defaultDel = "PICK";
			}
			else
				defaultDel = "";
		}else if(YRCPlatformUI.equals(defaultDel, "DEL")){
			if(openBoxFulfillmentMethods.contains("Del")){
				if(YRCPlatformUI.equals(showDeliverySeparately,"Y"))
					rbtnDel.setSelection(true);
				else
					rbtnShip.setSelection(true);
			}
			else if(openBoxFulfillmentMethods.contains("Ship")){
				rbtnShip.setSelection(true);
				defaultDel = "SHP";
			}
			else if(openBoxFulfillmentMethods.contains("Pick")){
				rbtnPick.setSelection(true);
				defaultDel = "PICK";
			}
			else
				defaultDel = "";
		}
		disableRadioButtonsForOpenBox();		
		myBehavior.updateOrderLine(defaultDel);		
	}

	/**
	 * Disables radios of methods the open box list does not allow and writes "notAllowed". The
	 * store link is always disabled for open box lines.
	 */
	private void disableRadioButtonsForOpenBox(){
		if(null != lnkChooseStores)
			lnkChooseStores.setEnabled(false);
		// The pickup info label exists only in the store layout. In the call center layout the
		// node label takes the text.
		if(!openBoxFulfillmentMethods.contains("Pick")){			
			rbtnPick.setEnabled(false);
			lblOverridePickimg.setVisible(false);
			if(null != lblPickInfo){
				YCDOrderEntryUtils.showWidget(lblPickInfo);
				lblPickInfo.setText(YRCPlatformUI.getString("notAllowed"));
			}
			else if(null != lblPickUpNode){
				YCDOrderEntryUtils.showWidget(lblPickUpNode);
				lblPickUpNode.setText(YRCPlatformUI.getString("notAllowed"));
			}
		}
			
		// A selected ship radio is never disabled. In two-radio mode it stays enabled while
		// delivery is allowed, because it stands for both.
		if(!openBoxFulfillmentMethods.contains("Ship") && !rbtnShip.getSelection()){			
			if(YRCPlatformUI.equals(showDeliverySeparately,"N")){
				if(!openBoxFulfillmentMethods.contains("Del")){
					rbtnShip.setEnabled(false);
					lblOverrideShipimg.setVisible(false);
					lblShipInfo.setText(YRCPlatformUI.getString("notAllowed"));
				}
			}
			else{
				rbtnShip.setEnabled(false);
				lblOverrideShipimg.setVisible(false);
				lblShipInfo.setText(YRCPlatformUI.getString("notAllowed"));
			}
		}
		// A separate delivery radio exists only with "Y".
		if(!openBoxFulfillmentMethods.contains("Del")){
			if(YRCPlatformUI.equals(showDeliverySeparately,"Y")){
				rbtnDel.setEnabled(false);
				lblOverrideDeliveryImg.setVisible(false);
				lblDelInfo.setText(YRCPlatformUI.getString("notAllowed"));
			}
		}
	}

	
	/**
	 * Maps the enterprise's open box rule letter to allowed methods: "Y" pick, "S" ship, "D"
	 * delivery, "A" delivery and pick, "B" pick and ship, "C" ship and delivery, "N" all three.
	 * Any other value allows none.
	 */
	private void setAllowedOpenBoxFulfillmentMethods(){
		String openBoxFulfillmentRule = YCDApplicationContext.getInstance().isOpenBoxPickOnly(sEnterpriseCode);
		
		if(YRCPlatformUI.equals(openBoxFulfillmentRule,"Y"))
			openBoxFulfillmentMethods.add("Pick");
		else if(YRCPlatformUI.equals(openBoxFulfillmentRule,"S"))
			openBoxFulfillmentMethods.add("Ship");
		else if(YRCPlatformUI.equals(openBoxFulfillmentRule,"D"))
			openBoxFulfillmentMethods.add("Del");
		else if(YRCPlatformUI.equals(openBoxFulfillmentRule,"A")){
			openBoxFulfillmentMethods.add("Del");
			openBoxFulfillmentMethods.add("Pick");
		}
		else if(YRCPlatformUI.equals(openBoxFulfillmentRule,"B")){
			openBoxFulfillmentMethods.add("Pick");
			openBoxFulfillmentMethods.add("Ship");
		}
		else if(YRCPlatformUI.equals(openBoxFulfillmentRule,"C")){
			openBoxFulfillmentMethods.add("Ship");
			openBoxFulfillmentMethods.add("Del");
		}
		else if(YRCPlatformUI.equals(openBoxFulfillmentRule,"N")){
			openBoxFulfillmentMethods.add("Ship");
			openBoxFulfillmentMethods.add("Del");
			openBoxFulfillmentMethods.add("Pick");
		}
	}

	
	/**
	 * Adds a 32-pixel icon label to the item column and widens the grid by one column. A missing
	 * theme image is traced and ignored, and a label already named after the theme is not added
	 * again.
	 */
	public void addIconToItemPanel(String icontheme, String tooltip, String iconType, boolean isRelayoutRequored) {
		Image img = YRCPlatformUI.getImage(icontheme);
		// A missing theme only produces a trace message and no icon.
		if(null == img) {
			YRCPlatformUI.trace("Image not found", "Theme "+ icontheme + " not available ");
			return;
		}			
		
		// The name check prevents a second icon for the same theme.
		Control[] children = pnlItemDesc.getChildren();
		for (int j = 0; j < children.length; j++) {
			if (children[j] instanceof Label && (YRCPlatformUI.equals(children[j].getData("name"), icontheme))) {					
				return;
			}
		}
		// Example: a 5-column item grid becomes 6 and the description span 5 becomes 6, so the
		// description still covers the full row.
		GridLayout gridlayout = (GridLayout)pnlItemDesc.getLayout();
		gridlayout.numColumns++;
		GridData gd = (GridData)stxtItemDesc.getLayoutData();
		gd.horizontalSpan++;
		GridData gridData = new GridData();
		gridData.widthHint = 32;
		gridData.horizontalAlignment = SWT.BEGINNING;
		gridData.grabExcessHorizontalSpace = false;
		// Links that are included widen too. Excluded links keep their span until shown.
		gd = (GridData)lnkConfigure.getLayoutData();
		if(!gd.exclude)
			gd.horizontalSpan++;
		gd = (GridData)lnkStyleSizeFeature.getLayoutData();
		if(!gd.exclude)
			gd.horizontalSpan++;
		
		Label lblIconImg = null;
		// Child and component icons go before the item or service image and get a formatted
		// tooltip with the item description. Gift icons go after the image.
		if(YRCPlatformUI.equals(iconType,"child")){
			lblchildIcon = new Label(pnlItemDesc,SWT.NONE);
			if(YRCPlatformUI.equals(itemGroupCode, "PROD"))
				lblchildIcon.moveAbove(lblItemImg);
			else if(YRCPlatformUI.equals(itemGroupCode, "PS"))
				lblchildIcon.moveAbove(lblPSItemImg);
			lblIconImg = lblchildIcon;
			tooltip = YRCPlatformUI.getFormattedString("RELATED_LINE_DISPLAY", new String[] {myBehavior.getItemDescWithItemID(),tooltip});
		}
		else if(YRCPlatformUI.equals(iconType,"component")){
			lblchildIcon = new Label(pnlItemDesc,SWT.NONE);
			if(YRCPlatformUI.equals(itemGroupCode, "PROD"))
				lblchildIcon.moveAbove(lblItemImg);
			else if(YRCPlatformUI.equals(itemGroupCode, "PS"))
				lblchildIcon.moveAbove(lblPSItemImg);
			lblIconImg = lblchildIcon;
			tooltip = YRCPlatformUI.getFormattedString("COMPONENT_LINE_DISPLAY", new String[] {myBehavior.getItemDescWithItemID(),tooltip});
		}
		else if(YRCPlatformUI.equals(iconType,"gift")){
			isgiftIconVisible = true;
			lblGiftIcon = new Label(pnlItemDesc,SWT.NONE);
			if(YRCPlatformUI.equals(itemGroupCode, "PROD"))
				lblGiftIcon.moveBelow(lblItemImg);
			else if(YRCPlatformUI.equals(itemGroupCode, "PS"))
				lblGiftIcon.moveBelow(lblPSItemImg);
			lblIconImg = lblGiftIcon;
		}
		else{
			// "new" icons sit before the lookup button. Other icons go after the item or service
			// image.
			lblIconImg = new Label(pnlItemDesc,SWT.NONE);
			if(YRCPlatformUI.equals(iconType, "new"))
				lblIconImg.moveAbove(btnLookupImg);
			else if(YRCPlatformUI.equals(itemGroupCode, "PROD"))
				lblIconImg.moveBelow(lblItemImg);
			else if(YRCPlatformUI.equals(itemGroupCode, "PS"))
				lblIconImg.moveBelow(lblPSItemImg);
		}
		lblIconImg.setLayoutData(gridData);
		lblIconImg.setImage(img);
		lblIconImg.setData("name",icontheme);
		lblIconImg.setToolTipText(tooltip);
		lblIconImg.setBackground(YRCPlatformUI.getBackGroundColor("Label"));
		// Relayout is optional, so a caller adding several icons can lay out once.
		if(isRelayoutRequored)
			pnlRoot.layout(true,true);
	}

	/**
	 * Disposes the child or component icon and clears the field, so a later call creates it again.
	 */
	public void removeChildIcon$CallAssociations(){
		if(null != lblchildIcon){
			lblchildIcon.dispose();
			lblchildIcon = null; 
		}
	}

	
	/**
	 * Marks the line invalid (STATUS 2), shows the message and selects the item text so the user
	 * can retype it. The two methods below do the same with their own messages.
	 */
	public void setItemInvalid() {
		this.STATUS = 2;
		stxtItemDesc.setText(YRCPlatformUI.getString("Invalid_Item"));		
		txtItemId.setFocus();
		txtItemId.selectAll();
	}

	public void setMultipleItemsFound() {
		this.STATUS = 2;
		stxtItemDesc.setText(YRCPlatformUI.getString("Multiple_Items_Found"));
		txtItemId.setFocus();
		txtItemId.selectAll();
	}

	public void setnostyleitemsfound(){
		this.STATUS = 2;
		stxtItemDesc.setText(YRCPlatformUI.getString("Style_Items_Error"));
		txtItemId.setFocus();
		txtItemId.selectAll();
	}

	public int getStatus() {
		return this.STATUS;
	}

	public int getMode()
	{
		return this.MODE;
	}

	protected void setMode(int MODE)
	{
		this.MODE =MODE;
	}

	protected void setStatus(int STATUS)
	{
		this.STATUS=STATUS;
	}

    public String getOrderLineKey() {
        return orderLineKey;
    }

	public void setPersonInfoBilltoElement(Element personInfoBilltoElem) {
		this.personInfoBilltoElem = personInfoBilltoElem;
	}

	/**
	 * False only when the hidden field list contains "UOM".
	 */
	protected boolean isUomColumnRequired(){
		if(null != listOfFieldsToBeHidden){
			if(listOfFieldsToBeHidden.contains("UOM"))
				return false;
		}
		return true;		
	}

	/**
	 * Service lines never show the button. A configured hidden popup hides it permanently.
	 * Otherwise it shows or hides, and any hiding sets hideRelatedBtn, so later calls are ignored
	 * until showRelatedPopUpButton.
	 */
	public void setVisibleBtnRelatedLines(boolean visible){
		if(! hideRelatedBtn && ! YRCPlatformUI.equals(itemGroupCode ,"PS")){		 
			if (null != listOfFieldsToBeHidden){
				if(listOfFieldsToBeHidden.contains("RelatedLinesPopUP")){				 
					hideRelatedBtn = true;
					return;
				}
			}
			// Asked to hide with no visible associations: hidden and flagged.
			if(!visible && !myBehavior.hasVisibleProductOrServiceAssociations()){				
				myBehavior.hideOrShowControl(btnRelatedLines, false);
				hideRelatedBtn =true;
			}
			else{
				myBehavior.hideOrShowControl(btnRelatedLines, visible);
				hideRelatedBtn = ! visible;
			}			 
		}
	}

	
	
	/**
	 * Toggles the gift icon. Hiding it also posts a CSR message that changing fulfillment removes
	 * the gift flag.
	 */
	public void toggleGiftIconAndUpdateCSRMessage(){
		if(isgiftIconVisible){
			YCDOrderEntryUtils.hideWidget(lblGiftIcon);
			isgiftIconVisible = false;
			raiseEvent("updateCSRMsg",null,"Changing_the_fulfillment_type_would_remove_the_giftflag", "","");
		}
		else{
			YCDOrderEntryUtils.showWidget(lblGiftIcon);  
			isgiftIconVisible = true;
		}
	}

	/**
	 * Shows the gift icon and clears the CSR message. Nothing happens if it is already showing.
	 */
	public void setGiftFlag(){
		if(!isgiftIconVisible){
			YCDUIUtils.excludeField(lblGiftIcon,false);
			isgiftIconVisible =true;
			raiseEvent("updateCSRMsg",null ,"YCD_CSRM_BLANK","","");
		}
		
	}

	/**
	 * Hides the gift icon and posts the fulfillment-change message. Nothing happens if it is
	 * already hidden.
	 */
	public void removeGiftFlag(){
		if(isgiftIconVisible){
			YCDUIUtils.excludeField(lblGiftIcon,true);
			isgiftIconVisible =false;
			raiseEvent("updateCSRMsg",null ,"Changing_the_fulfillment_type_would_remove_the_giftflag","","");
		}
	}

	/**
	 * Hiding the related popup lines Button
	 */
	public void hideRelatedPopUpButton(){
		hideRelatedBtn = true;
		YCDUIUtils.excludeField(btnRelatedLines,true);		
	}

	/**
	 * Showing the related popup lines Button
	 */
	public void showRelatedPopUpButton(){
		hideRelatedBtn = false;
		YCDUIUtils.excludeField(btnRelatedLines,false);		
	}

	/**
	 * This method is used to remove the Error from UOM Combo.
	 */
	public void removeErrorFromUOM(){
			// Clears the mandatory flag, so the combo is no longer required, then removes the
			// current error mark.
			YRCComboBindingData cmboBindingData = (YRCComboBindingData)comboUOM.getData("YRCComboBindingDefination");
		    cmboBindingData.setMandatory(false);
			myBehavior.removeFieldInError(comboUOM);
	}

	/**
	 * This method is to pop up the detail view of bundle components when user clicks on the icon.
	 */
	private void openPopupForViewingBundleComponentsForSelectedLine() {
		myBehavior.openPopupForViewingBundleComponentsForSelectedLine();

	}

	/*
	 * Marks this line as a kit line.
	 */
	public void setKitLine(boolean isKit) {
		// Read by setToolTipforTextFieldsAndHideListPriceIfRequired to hide the list price.
		isKitLine = isKit;
				
	}

	/**
	 * Sets the fulfillment type of a child line from the parent's delivery method.
	 * @param parentDelMethod
	 */
	public void setFulfillmentTypeForChildElement(String parentDelMethod){	
		/*
		 * If the item group code is not PROD then do not set the fulfilment type
		 */
		if(!YRCPlatformUI.equals("PROD",returnItemGropupCode())){
			return;	
		}
		// Only "PROD" lines continue. Each branch then copies the parent's method, updates the
		// gift flag, relayouts and marks dirty.
		if(YRCPlatformUI.equals(showDeliverySeparately,"N")){	
			setFulfillmentForChildWithoutDeliveryRadioButton(parentDelMethod);
			myBehavior.changeGiftFlag(defaultDel);
		}else{
			setFulfillmentForChildWIthDeliveryRadioButton(parentDelMethod);
			myBehavior.changeGiftFlag(defaultDel);
		}
		rbtnShip.getParent().layout(true,true);
		myBehavior.setDirty(true);
	}

	
	/**
	 * Sets the fulfillment type of a component line from the parent's delivery method.
	 * @param parentDelMethod
	 */
	public void setFulfillmentTypeForComponentElement(String parentDelMethod){	
		/*
		 * If the item group code is not PROD then do not set the fulfillment type
		 */
		if(!YRCPlatformUI.equals("PROD",returnItemGropupCode())){
			return;	
		}
		// Same flow for bundle components, through the setComponent helpers that ignore the
		// disabled list.
		if(YRCPlatformUI.equals(showDeliverySeparately,"N")){	
			setFulfillmentForComponentWithoutDeliveryRadioButton(parentDelMethod);
			myBehavior.changeGiftFlag(defaultDel);
		}else{
			setFulfillmentForComponentWithDeliveryRadioButton(parentDelMethod);
			myBehavior.changeGiftFlag(defaultDel);
		}
		rbtnShip.getParent().layout(true,true);
		myBehavior.setDirty(true);
	}

	
	/**
	 * Setting fulfillment type of a component without delivery radio button.
	 * @param parentDelMethod
	 */
	private void setFulfillmentForComponentWithoutDeliveryRadioButton(String parentDelMethod){  
	    // The defaultDel test uses this line's own code, so an other-store pickup line keeps
	    // pickup whatever the parent has.
	    if (parentDelMethod.equals("PICK") || defaultDel.equals("PICK/OtherStore")) {
		    select$DeselectRadioButtons(rbtnPick);
		}
	    else 
	    	if(parentDelMethod.equals("SHP") || parentDelMethod.equals("DEL")){
		    	select$DeselectRadioButtons(rbtnShip);    		
		    }
	}

	/**
	 * Sets fulfillment type of a component when delivery radio button is available.
	 * @param parentDelMethod
	 */
	
	private void setFulfillmentForComponentWithDeliveryRadioButton(String parentDelMethod) {   
	    // Components follow the parent without checking disabled methods. Both null branches make
	    // the same call.
	    if (parentDelMethod.equals("PICK") || defaultDel.equals("PICK/OtherStore")) {
		    if(null!=lnkChooseStores){
				setComponent("PICK",rbtnPick,null,null,null);
			}else{
				setComponent("PICK",rbtnPick,null,null,null);
			}
		}
	    else {
	    	if(parentDelMethod.equals("SHP")){
				if(null!=lnkChooseStores){
					setComponent("SHP",rbtnShip,null,null,null);
				}else{
					setComponent("SHP",rbtnShip,null,null,null);
				}		    		
		    } else if(parentDelMethod.equals("DEL")){
				if(null!=lnkChooseStores){
					setComponent("DEL",rbtnDel,null,null,null);
				}else{
					setComponent("DEL",rbtnDel,null,null,null);
				}		    		
		    }
	    }	    
	}

	/**
	 * Like set(), but without checking the disabled delivery methods.
	 * @param string
	 * @param rbtnPick2
	 * @param string2
	 * @param rbtnShip2
	 * @param rbtnDel2
	 */
	private void setComponent(String string, Button rbtnPick2, String string2, Button rbtnShip2, Button rbtnDel2) {
		 // Selects the first button. The second is selected only when its code is non-empty, and
		 // the third only when given. With nulls, only the first runs.
		 select$DeselectRadioButtons(rbtnPick2);
		 if(!YRCPlatformUI.isVoid(string2)){
	     	select$DeselectRadioButtons(rbtnShip2);
		 }
		 if(!YRCPlatformUI.isVoid(rbtnDel2)){
	     	select$DeselectRadioButtons(rbtnDel2);
		 }
	}

	/**
     * Setting fulfillment type when delivery radio button is available.
     * @param parentDelMethod
     */
	private void setFulfillmentForChildWIthDeliveryRadioButton(String parentDelMethod) {   
	    // Children honour the disabled list through set(). Example: parent "PICK" with "PICK"
	    // disabled and nulls passed: nothing is selected, and defaultDel stays as it was.
	    if (parentDelMethod.equals("PICK") || defaultDel.equals("PICK/OtherStore")) {
		    if(null!=lnkChooseStores){
				set("PICK",rbtnPick,null,null,null);
			}else{
				set("PICK",rbtnPick,null,null,null);
			}
		}
	    else {
	    	if(parentDelMethod.equals("SHP")){
				if(null!=lnkChooseStores){
					set("SHP",rbtnShip,null,null,null);
				}else{
					set("SHP",rbtnShip,null,null,null);
				}		    		
		    } else if(parentDelMethod.equals("DEL")){
				if(null!=lnkChooseStores){
					set("DEL",rbtnDel,null,null,null);
				}else{
					set("DEL",rbtnDel,null,null,null);
				}		    		
		    }
	    }	    
	}

	/**
     * Selects the first radio button whose fulfillment method is not disabled.
     * @param pickFulfillmentMethod
     * @param rbTnPick
     * @param shipFulfillmentMethod
     * @param rbtnShip
     * @param rbtDel
     */
   private void set(String pickFulfillmentMethod,
			Button rbTnPick, String shipFulfillmentMethod,
			Button rbtnShip, Button rbtDel) {
	   // Selects the first button whose code is not disabled. A null code never counts as
	   // disabled, and a null button is skipped.
	   if (!disabledDeliveryMethods.contains(pickFulfillmentMethod)) {
		 select$DeselectRadioButtons(rbTnPick);
	   } else if (!disabledDeliveryMethods.contains(shipFulfillmentMethod)) {
		   if (!YRCPlatformUI.isVoid(shipFulfillmentMethod)) {
			   select$DeselectRadioButtons(rbtnShip);
		   }
	   } else {
		   if (!YRCPlatformUI.isVoid(rbtDel)) {
			   select$DeselectRadioButtons(rbtDel);
		   }
	   }
	}

	
	/**
	 * Setting fulfillment type without delivery radio button.
	 * @param parentDelMethod
	 */
	private void setFulfillmentForChildWithoutDeliveryRadioButton( String parentDelMethod) {  
	    // Children in two-radio mode copy pickup or ship only when that method is not disabled.
	    // Otherwise they keep their own selection.
	    if (parentDelMethod.equals("PICK") || defaultDel.equals("PICK/OtherStore")) {
	    	if(!disabledDeliveryMethods.contains("PICK")){
		    select$DeselectRadioButtons(rbtnPick);
	    	}
		}
	    else 
	    	if(parentDelMethod.equals("SHP") || parentDelMethod.equals("DEL")){
	    		if(!disabledDeliveryMethods.contains("SHP")){
		    	select$DeselectRadioButtons(rbtnShip);    		}
		    }
	}

	/**
	 * This method will reset all the radioButtons in Panel.
	 */
	private void resetRadioButtonsInComposite(Composite parent){
		// Clears every radio among the direct children, so exactly one can be set afterwards.
		Control[] controls = parent.getChildren();
		Control control = null;
		for(int i=0;i<controls.length;i++){
			control = controls[i];
			if(control instanceof Button && YRCPlatformUI.hasStyle(control,SWT.RADIO)){
				((Button)control).setSelection(false);
			}
		}
	}

	/**
	 * This method will deselect the other Radio buttons if any of the button is clicked.
	 * @param rbtnSelected 
	 */
	private void select$DeselectRadioButtons(Button rbtnSelected){
		// The only place that maps radios to defaultDel. With separate delivery, pick gives
		// "PICK", ship "SHP" and delivery "DEL". In two-radio mode ship gives "DEL". Pick enables
		// the store link, other methods disable it, and the order line is always updated.
		if(!YRCPlatformUI.equals(showDeliverySeparately,"N")){
			if(rbtnSelected==rbtnPick ){
			  if(null!=lnkChooseStores){
				lnkChooseStores.setEnabled(true);
				resetRadioButtonsInComposite(pnlCallCenterfulfillment);
			  }else{
				resetRadioButtonsInComposite(pnlfulfillment);
			  }
			  rbtnPick.setSelection(true);
			  defaultDel="PICK";
			}
			if(rbtnSelected==rbtnShip){
			  if(null!=lnkChooseStores){
				lnkChooseStores.setEnabled(false);
				resetRadioButtonsInComposite(pnlCallCenterfulfillment);
			  }else{	
				resetRadioButtonsInComposite(pnlfulfillment);
			  }
			  rbtnShip.setSelection(true);
			  defaultDel="SHP";
			}
			if(rbtnSelected==rbtnDel ){
			  if(null!=lnkChooseStores){
				lnkChooseStores.setEnabled(false);
				resetRadioButtonsInComposite(pnlCallCenterfulfillment);
			  }else{		
				resetRadioButtonsInComposite(pnlfulfillment);
			  }
			  rbtnDel.setSelection(true);
			  defaultDel="DEL";
			}
		}else{
		  // Two-radio mode handles only pick and ship. Passing the delivery radio changes nothing
		  // but still updates the order line.
		  if(rbtnSelected==rbtnPick ){
				  if(null!=lnkChooseStores){
					lnkChooseStores.setEnabled(true);
					resetRadioButtonsInComposite(pnlCallCenterfulfillment);
				  }else{
					resetRadioButtonsInComposite(pnlfulfillment);
				  }
				  rbtnPick.setSelection(true);
				  defaultDel="PICK";
			}
		  if(rbtnSelected==rbtnShip){
				  if(null!=lnkChooseStores){
					lnkChooseStores.setEnabled(false);
					resetRadioButtonsInComposite(pnlCallCenterfulfillment);
				  }else{	
					resetRadioButtonsInComposite(pnlfulfillment);
				  }
				 rbtnShip.setSelection(true);
				 // Two-radio mode: the ship radio stands for delivery, so the stored code is
				 // "DEL".
				 defaultDel="DEL";
			 }
		}
		/* This to ensure on changing the delivery option due to fulfillment type change, 
		 * this should be updated in order line.
		 */
		myBehavior.updateOrderLine(defaultDel); 
	}

	/*
	 * Replaces the fulfillment panel with a label showing the PS item information.
	 */
	public void showLabelForPSItem(String psInfo, boolean isfulfilmentSelectionChangeReqd) {	
		// Turns the fulfillment column into a read-only service label. Old children of the
		// fulfillment parent are disposed, a new panel with the label is built, listeners are
		// attached by hand, and it is bound through the behavior.
		this.resetPSFulfillmentPnl(isfulfilmentSelectionChangeReqd);

		// From now on fulfillment methods for children and components skip this line.
		this.itemGroupCode = "PS";
		this.setUomforExistingOrderLine();
		pnlUOM.layout(true,true);

		GridLayout gridLayout12 = new GridLayout();
		gridLayout12.numColumns = 3;

		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.heightHint = SWT.DEFAULT;
		gridData7.widthHint = 190;
		gridData7.verticalSpan = 2;
		gridData7.verticalAlignment = GridData.FILL;

		if(YCDApplicationContext.getInstance().isStoreApplication()){
		  if(!YRCPlatformUI.isVoid(pnlfulfillmentForPSItem)){
			  pnlfulfillmentForPSItem.dispose();
		  }
		  // Every child of the parent is disposed, including the radio panel, so radio fields
		  // refer to disposed widgets afterwards.
		  Control[] ctrls =pnlfulfillmentparent.getChildren();
		  for(int i=0;i<ctrls.length;i++){
			  ctrls[i].dispose();
		  }    	  
		  // The new panel is created after the old children are gone, so it is the parent's only
		  // child.
		  pnlfulfillmentForPSItem = new Composite (pnlfulfillmentparent,SWT.NONE);
		} else if(YCDApplicationContext.getInstance().isCallCenterApplication()){
		  if(!YRCPlatformUI.isVoid(pnlfulfillmentForPSItem)){
			  pnlfulfillmentForPSItem.dispose();
		  }
		  Control[] ctrls =pnlCallCenterfulfillmentparent.getChildren();
		  for(int i=0;i<ctrls.length;i++){
			  ctrls[i].dispose();
	      }
		  pnlfulfillmentForPSItem = new Composite (pnlCallCenterfulfillmentparent,SWT.NONE);
		}
	
		pnlfulfillmentForPSItem.setLayout(gridLayout12);
		myBehavior.hideOrShowControl(pnlfulfillmentForPSItem,true);

		pnlfulfillmentForPSItem.setLayoutData(gridData7);		
		pnlfulfillmentForPSItem.setData("name", "pnlfulfillmentForPSItem");
		
		YCDScreenPanelUtils.addPanelBorder(pnlfulfillmentForPSItem);
		GridData gridData021 = new GridData();
		gridData021.horizontalAlignment = GridData.FILL;
		gridData021.verticalAlignment = GridData.CENTER;
		gridData021.heightHint = SWT.DEFAULT;
		gridData021.widthHint = 180;
		
		if(!YRCPlatformUI.isVoid(lblPSInfo)){
			lblPSInfo.dispose();
		}
		lblPSInfo = new Label(pnlfulfillmentForPSItem, SWT.WRAP);
		lblPSInfo.setLayoutData(gridData021);
		lblPSInfo.setData("name", "lblPSInfo");
        lblPSInfo.setText(psInfo);

        // pnlfulfillment was already disposed by the loop above. The relayout shows the new panel.
        if(YCDApplicationContext.getInstance().isStoreApplication()){
			pnlfulfillment.dispose();
			pnlfulfillmentparent.layout(true,true);
		}else if(YCDApplicationContext.getInstance().isCallCenterApplication()){
			pnlCallCenterfulfillment.dispose();
           pnlCallCenterfulfillmentparent.layout(true,true);
		}        
        // setListeners ran only at construction, so these new widgets need mouse and key listeners
        // added here.
        pnlfulfillmentForPSItem.addMouseListener(mouseListener);
        pnlfulfillmentForPSItem.addKeyListener(keyListener);
        lblPSInfo.addMouseListener(mouseListener);
        lblPSInfo.addKeyListener(keyListener);

        // Binds the new panel so its controls take part in the behavior's binding.
        myBehavior.addAndBindNewControl(pnlfulfillmentForPSItem);

	}

	public String returnItemGropupCode(){
		return itemGroupCode;
	}

	
	/** Hides the quantity field.
     */
	public void disposeQtyPanel() {
		// Only the text field is excluded. The quantity panel keeps its cell.
		YCDUIUtils.excludeField(txtQuantity,true);
	}

	public void hideItemImg() {
		// Swaps the product image for the service image. hidePSItemImg does the reverse.
		YCDUIUtils.excludeField(lblItemImg,true);
		YCDUIUtils.excludeField(lblPSItemImg,false);
		lblPSItemImg.setImage(YRCPlatformUI.getImage("ProvidedServiceSmall"));
		pnlItemDesc.layout(true,true);
	}

	public void hidePSItemImg() {
		YCDUIUtils.excludeField(lblPSItemImg,true);
		YCDUIUtils.excludeField(lblItemImg,false);
		pnlItemDesc.layout(true,true);
	}	

	
	
	/**
	 *  This will display the Override Ship image.
	 */
	public void showShipWarningImg() {
		// Includes the icon in layout and sets the "Overridden" tooltip. The pickup variant below
		// does this only while stores are enabled.
		YCDUIUtils.excludeField(lblOverrideShipimg,false);
		lblOverrideShipimg.setToolTipText(YRCPlatformUI.getString("Overridden"));
	}

	/**
     *  This will display the Override Pick up image.
     */
	public void showPickupWarningImg() {
		if (isStoreEnabled) {
			YCDUIUtils.excludeField(lblOverridePickimg,false);
			lblOverridePickimg.setToolTipText(YRCPlatformUI.getString("Overridden"));
		}
	}

	
	/**
     *  This will display the Override Delivery image.
     */
	public void showDeliveryWarningImg() {
		YCDUIUtils.excludeField(lblOverrideDeliveryImg,false);
		lblOverrideDeliveryImg.setToolTipText(YRCPlatformUI.getString("Overridden"));
	}

	public void showFulfillmentMethodOverrideIcons(boolean isShippingOverridden, 
			                        boolean isDeliveryOverridden,  boolean isPickUpOverridden)
	{
		// In two-radio mode a shipping or delivery override both mark the ship radio. With
		// separate radios each gets its own icon.
		if(YRCPlatformUI.equals(showDeliverySeparately,"N")){
			
			if (isPickUpOverridden) {
				showPickupWarningImg();
			}
			if (isShippingOverridden || isDeliveryOverridden) {
				showShipWarningImg();
			}
		}else{
			if (isPickUpOverridden) {
				showPickupWarningImg();
			}
			if (isShippingOverridden) {
				showShipWarningImg();
			}
			if (isDeliveryOverridden) {
				showDeliveryWarningImg();
			}
		}
	}

    /**
     * Enables the Remove line button unless the line is a bundle component,
     * and marks lines that are not part of a draft order as new.
     */
	public void setCancelAllowed(){
			/*
			 * Check if Current Item contains a parent.
			 * If that item contains any parent, then cancellation should not be allowed
			 */

			if (myBehavior.isBundleComponent()) {
				// Bundle components may not be removed or cancelled on their own. Other lines get
				// the Cancel_Line tooltip and isCancelallowed, which deleteCurrentLine uses to
				// pick the cancel path.
				btnImgRemoveLine.setEnabled(false);
			} else {
				btnImgRemoveLine.setEnabled(true);
				btnImgRemoveLine.setToolTipText(YRCPlatformUI.getString("Cancel_Line"));
				isCancelallowed = true;
			}
		
		/*
		 * If it is not a part of Draft order, then it is a new Line.So add new line icon on line panel
		 */
		if(!myBehavior.getDraftOrderFlag()){
			// Non-draft lines get the "new line" asterisk icon.
			this.addIconToItemPanel("Asterisk", YRCPlatformUI.getString("Tool_Tip_New_Line"), "new", false);
		}
	}

	
	/**
	 *  This method will handle the case when the line is cancelled. It will disable all the fields except the Item panels .
	 *  Also for an open box item, raise the removeopenboxid event.  
	 */
	public void changeCancelledLine()
	{
		if(myBehavior.isOpenBoxItem()){
			String str = myBehavior.getOpenBoxID();
			this.raiseEvent("removeopenboxid", null, str, "","");
		}
		
		btnImgRemoveLine.setEnabled(false);
		btnImgAddLineNotes.setEnabled(false);
		// The quantity shows a formatted zero and the total a zero extended price, while the line
		// stays in the grid.
		txtQuantity.setText(YRCFormatUtils.getFormattedValue("Quantity", "0"));
		txtQuantity.setEnabled(false);
		
		if (!YRCPlatformUI.isVoid(txtLineTotal)) {
			txtLineTotal.setText(myBehavior.getFormattedValueForCurrency$Price("0", "@ExtendedPrice"));
		}
		comboUOM.setEnabled(false);
		lnkOverride.setEnabled(false);
		lnkOverride.setVisible(false);
		
		// Radios may be gone after confirmed-order or service panel replacement, hence the
		// disposal checks before disabling.
		if(!rbtnDel.isDisposed()){
			rbtnDel.setEnabled(false);
		}
		if(!rbtnPick.isDisposed()){
			rbtnPick.setEnabled(false);
		}
		if(!rbtnShip.isDisposed()){
			rbtnShip.setEnabled(false);
		}
		if(rbtnPickFromOtherStore!=null){
			if(!rbtnPickFromOtherStore.isDisposed()){
				rbtnPickFromOtherStore.setEnabled(false);
			}
		}
		
		// Related Line PopUp
		this.hideRelatedPopUpButton();
		// The error composite is disposed and the page told the line was cancelled, through the
		// listener-based raiseEvent.
		if(!YRCPlatformUI.isVoid(compositeError)){
			compositeError.dispose();
			raiseEvent( YCDOrderEntryUtils.getEventXMLForLineCancelled(myBehavior.getModel("OrderLines")));
		}
	}

		public boolean relatedLinesPopUPHidden()
		{
			// True only when the hidden field list exists and contains "RelatedLinesPopUP".
			if ((null!=listOfFieldsToBeHidden) &&
					listOfFieldsToBeHidden.contains("RelatedLinesPopUP"))
				return true;
			else
			{return false;}
		}

		public String getShowDeliverySeparately() {
			return showDeliverySeparately;
		}

		public ArrayList getDisabledDeliveryMethods() {
			return disabledDeliveryMethods;
		}

		public void setDisabledDeliveryMethods(ArrayList disabledDelMethodsTypes)
		{
			// Keeps the caller's list itself, so entries added here later also appear in the
			// caller's list.
			this.disabledDeliveryMethods = disabledDelMethodsTypes;
		}

		
		/**
		 * This method sets the disabled delivery methods taken from the parent line.
		 * @param disabledDelMethodsTypes
		 */
		public void setParentDisabledDeliveryMethods(ArrayList disabledDelMethodsTypes)
		{
			// Same effect as setDisabledDeliveryMethods: the parent's list becomes this line's
			// disabled list and is shared from then on.
			this.disabledDeliveryMethods = disabledDelMethodsTypes;
			
		}

		public Element getDraftOrderLineElem()
		{
			return myBehavior.getDraftOrderLineElem();
		}

		
		
		/**
		 * This method sets the Node for the child element , when the user chooses to Pickup at inventory.
		 * @param pickupString - The string to be dispalyed on the panel.
		 * @param node - The node to be set on the child model.
		 */
		public void setPickupStringforChildElement(String pickupString, String node){
			/*
			 * If the item group code is not PROD then do not set the pickup node
			 */
			if(!YRCPlatformUI.equals("PROD",returnItemGropupCode())){
				return;	
			}
			
				// Only "PROD" lines reach here. The node label is shown with the given text, and
				// the node is stored on the line.
				YCDOrderEntryUtils.showWidget(lblPickUpNode);
			lblPickUpNode.setText(pickupString);
			lblPickUpNode.setToolTipText(pickupString);
			myBehavior.setShipNode(node);
		}

		
		/**
		 * This method sets the QuantityforChildElement.
		 * Multiplies the Compnent Qty Factor with the parent qty and sets that quantity on the child
		 * @param qty
		 */
		public void setQuantityforChildElement(String qty){
			txtQuantity.getText();
			// A missing factor leaves 0.0, so the quantity becomes zero.
			double qtyFactor =0.0;
			String sQtyFactor=myBehavior.getComponentQtyFactor();
			if(!YRCPlatformUI.isVoid(sQtyFactor)){
				qtyFactor = Double.parseDouble(sQtyFactor);
			}
			// Example: parent "2" with factor "3" gives the text "6.0", the default Double
			// formatting. The text is not formatted.
			double newQuantity = Double.parseDouble(qty)*qtyFactor;
			txtQuantity.setText(String.valueOf(newQuantity));
		}

	public void showLinkStyleSize(boolean isVisible) {
		// Shows the style link when asked and the variant's permission is held, or when the
		// behavior's choose style value is 1 (choose). Otherwise the link is hidden, either
		// because it was asked to hide or because no permission applies.
		if(isVisible && (((pnlCallCenterfulfillmentparent != null && YRCPlatformUI.hasPermission("ycdRCP0258")) ||
				(pnlfulfillmentparent != null && YRCPlatformUI.hasPermission("SOPSOM0257")) || myBehavior.getChooseStyle() == 1))) {
			myBehavior.hideOrShowControl(lnkStyleSizeFeature,
					isVisible);
			if(myBehavior.getChooseStyle() == 1)
				lnkStyleSizeFeature.setText("<a>"+YRCPlatformUI.getString("Choose_Style")+"</a>");
			else if(myBehavior.getChooseStyle() == 0) {
				lnkStyleSizeFeature.setText("<a>"+YRCPlatformUI.getString("Change_Style")+"</a>");
			}
		}
		else if((!isVisible) || ((pnlCallCenterfulfillmentparent == null || !YRCPlatformUI.hasPermission("ycdRCP0258"))
				&& (pnlfulfillmentparent == null || !YRCPlatformUI.hasPermission("SOPSOM0257")))) {
			// Runs when asked to hide, or when no permission applies and the choose style value is
			// not 1.
			myBehavior.hideOrShowControl(lnkStyleSizeFeature,
					false);
		}
	}

	public void setStyleItem(boolean isStyleItem) {
		this.isStyleItem = isStyleItem;
	}

	protected String getStyleSizeLinkData() {
		// Returns the model item id stored by setStyleSizeLinkData, or null.
		String data = (String)lnkStyleSizeFeature.getData("modelItemID");
		if (null != data) {
			return data;
		} 
		return null;
	}

	public void setStyleSizeLinkData(String styleSizeFeature) {
		// Also marks the link as a style item, replacing the "nonnull" placeholder set at
		// creation.
		lnkStyleSizeFeature.setData("modelItemID", styleSizeFeature);
		lnkStyleSizeFeature.setData("isStyleItem", "Y");
	}

	public void setIsStylizedItem(boolean isStylizedItem) {
		this.isStylizedItem = isStylizedItem;
	}

	public void setItemIDLinkVisible(boolean visible) {
		// Hiding the link returns the row to blank entry: STATUS 0, texts cleared, focus in the
		// item field.
		if(!visible) {
			STATUS = 0;
			stxtItemDesc.setText(YRCPlatformUI.getString(""));
			txtItemId.setText("");
			txtItemId.setFocus();
			txtItemId.selectAll();
		} 
		myBehavior.hideOrShowControl(lnkItemid,visible);		
	}

	public void showFulfillmentOptions(Element elmOptions) {	 
		myBehavior.showFulfillmentOptions(elmOptions);
	}

	public void addStyleItem(String delMethod,
			Element eleCurr, Element eleShip,
			Element eleStylizedSelectedItem,
			Element eleStylizedSelectedInvInfo, Element eleStylizedSelectedUOMList, String olRelationType) {
		// Builds a <Style> element with currency, optional ship data, selected item, inventory and
		// UOM list, and raises addItemFromStylePopup with method, relation type, row, associated
		// description and parent.
		String action = "addItemFromStylePopup";
		Document doc = YRCXmlUtils.createDocument("Style"); 
		Element elem = doc.getDocumentElement();
		YRCXmlUtils.importElement(elem, eleCurr);
		if(null != eleShip) {
			YRCXmlUtils.importElement(elem, eleShip);
		}
		YRCXmlUtils.importElement(elem, eleStylizedSelectedItem);
		YRCXmlUtils.importElement(elem, eleStylizedSelectedInvInfo);
		YRCXmlUtils.importElement(elem, eleStylizedSelectedUOMList);
		// The second element is null, so the observer gets a <None/> child in its place.
		raiseEvent(action, elem,null,delMethod,olRelationType,String.valueOf(lineNo),
				(String)currentLinePnl.getData("ItemDescForAssociatedItem"),
				(String)currentLinePnl.getData("ycdParent"));
  }

	public void setQtyColumn(String sQty) {  
		txtQuantity.setText(sQty);
		txtQuantity.setEnabled(true);
	}

	
	public void changeUIForModelItem() {
		// Lighter form of changeUIforItem for model items: valid status, id link shown, lookup
		// hidden, then the observer is told the highest row and asked to refocus.
		STATUS = 1;
		  btnImgAddLineNotes.setEnabled(true); 
		btnImgRemoveLine.setEnabled(true);
		txtItemId.setEditable(false);
		txtItemId.setVisible(false);
		((GridData)txtItemId.getLayoutData()).exclude = true;
		showWidget(lnkItemid);
		btnLookupImg.setVisible(false);
		raiseEvent("setMaxActiveLineNo",null, String.valueOf(lineNo),"","");
		raiseEvent("setFocusBlankComposite",null, String.valueOf(true),"","");
	}

	public void refreshParentScreenAfterDisposingPanel() {
		raiseEvent("refreshParentScreenPnl",null,"","","");
	}

	public boolean isStylizedItem() {
		return isStylizedItem;
	}

	
	private void showFulfillmentMethodOverrideIconsForOpenBox(String strIsDeliveryAllowed,
			String strIsShippingAlowed, String strIsPickupAllowed) {
		// Override icons for open box lines. A method counts as overridden when the user exit
		// allows it ("Y") although item config or enterprise rule would not. Example: rule "Y"
		// (pick only) with delivery "Y" from the exit marks delivery as overridden.
		boolean isDeliveryOverridden = false;
		boolean isPickUpOverridden = false;
		boolean isShippingOverridden = false;
		String isDeliveryAllowedInRule ="N";
		String isShippingAlowedInRule ="N";
		String isPickupAllowedInRule = "N";
		String isPickupAllowedBeforeUE = null;
		String isDeliveryAllowedBeforeUE = null;
		String isShipmentAllowedBeforeUE = null;
		Element elemItem = myBehavior.getItemDetails();
		Element elemPrimaryInfo = YRCXmlUtils.getChildElement(elemItem, "PrimaryInformation"); 
		if(YRCPlatformUI.isVoid(elemItem) || YRCPlatformUI.isVoid(elemPrimaryInfo))
			return;
			
		String isDeliveryAllowedInConfig = elemPrimaryInfo.getAttribute(
				"IsDeliveryAllowed");
		String IsPickupAllowedInConfig = elemPrimaryInfo.getAttribute(
				"IsPickupAllowed");
		String IsShippingAllowedInConfig = elemPrimaryInfo.getAttribute(
				"IsShippingAllowed");
		
		// Same rule letters as setAllowedOpenBoxFulfillmentMethods, turned into per-method "Y" or
		// "N" values.
		String rule = YCDApplicationContext.getInstance()
.isOpenBoxPickOnly(this.sEnterpriseCode);
		if (YRCPlatformUI.equals(rule, "Y")) {
			isPickupAllowedInRule = "Y";
		} else if (YRCPlatformUI.equals(rule, "S")) {
			isShippingAlowedInRule = "Y";
	  } else if (YRCPlatformUI.equals(rule, "D")) {
			isDeliveryAllowedInRule = "Y";
			isPickupAllowedInRule = "N";
	  } else if (YRCPlatformUI.equals(rule, "A")) {
			isDeliveryAllowedInRule = "Y";
			isPickupAllowedInRule = "Y";
	  } else if (YRCPlatformUI.equals(rule, "B")) {
			isShippingAlowedInRule = "Y";
			isPickupAllowedInRule = "Y";  
		} else if (YRCPlatformUI.equals(rule, "C")) {
			isDeliveryAllowedInRule = "Y";
			isShippingAlowedInRule = "Y";            
		} else if (YRCPlatformUI.equals(rule, "N")) { 
			isDeliveryAllowedInRule = "Y";
			isShippingAlowedInRule = "Y";
			isPickupAllowedInRule = "Y"; 
		}
		// Before the exit, a method is allowed only if neither item config nor rule says "N".
		if (YRCPlatformUI.equals(isDeliveryAllowedInConfig,"N") || YRCPlatformUI.equals(isDeliveryAllowedInRule,"N"))
			isDeliveryAllowedBeforeUE = "N";
		else
			isDeliveryAllowedBeforeUE = "Y";
		
		if (YRCPlatformUI.equals(IsShippingAllowedInConfig,"N") || YRCPlatformUI.equals(isShippingAlowedInRule,"N"))
			isShipmentAllowedBeforeUE = "N";
		else
			isShipmentAllowedBeforeUE = "Y";
		
		if (YRCPlatformUI.equals(IsPickupAllowedInConfig,"N") || YRCPlatformUI.equals(isPickupAllowedInRule,"N"))
			isPickupAllowedBeforeUE = "N";
		else
			isPickupAllowedBeforeUE = "Y";		
		
		// Only methods the exit allows can be overridden. A disallowed method never shows an icon.
		if (YRCPlatformUI.equals (strIsDeliveryAllowed,"Y")&& 
				!YRCPlatformUI.equals (strIsDeliveryAllowed,isDeliveryAllowedBeforeUE))
			isDeliveryOverridden = true;
		if (YRCPlatformUI.equals (strIsShippingAlowed,"Y")&& 
				!YRCPlatformUI.equals (strIsShippingAlowed,isShipmentAllowedBeforeUE))
			isShippingOverridden = true;
		if (YRCPlatformUI.equals (strIsPickupAllowed,"Y")&& 
				!YRCPlatformUI.equals (strIsPickupAllowed,isPickupAllowedBeforeUE))
			isPickUpOverridden = true;
		
		// Two-radio mode merges shipping and delivery into the ship icon.
		showFulfillmentMethodOverrideIcons(isShippingOverridden, isDeliveryOverridden, isPickUpOverridden);
	}

	public String getTabFocusSetRule() {
		return tabFocusSetRule;
	}

	/**
	 * True only when the hidden field list exists and contains "Qty".
	 */
	public boolean hideQty() {
		if (null != listOfFieldsToBeHidden && listOfFieldsToBeHidden.contains("Qty"))
			return true;
		else
			return false;
	}

	public void refreshPanel() {
		getRootPanel().layout(true, true);
	}

	protected Text getItemIdTextValue() {
		return txtItemId;
	}


	/**
	 * Excludes or shows a control found by name through the behavior. Controls hidden by
	 * extensions are left alone. A missing layout data gets a new GridData, and both GridData and
	 * RowData are handled.
	 */
	void excludeField(String ctrlName, boolean exclude) { 
		Control ctrl = myBehavior.getControl(ctrlName);
		// An unknown name or an extension-hidden control makes this call do nothing.
		if(ctrl != null && !myBehavior.isExtendedControlHidden(ctrlName)) {
			Object layoutData = ctrl.getLayoutData();
			// Without layout data there is nothing to exclude, so a default GridData is added
			// first.
			if(layoutData == null) {
				layoutData = new GridData();
				ctrl.setLayoutData(layoutData);
			}
			ctrl.setVisible(!exclude);
			if (layoutData instanceof GridData) {
				((GridData) layoutData).exclude = exclude;
			} else if (layoutData instanceof RowData) {
				((RowData) layoutData).exclude = exclude;
			}
		}
	}

	/**
	 * A provided-service item that is not stand-alone stays invalid (STATUS 2) until a product is
	 * chosen through showRelatedProdLinePopUp.
	 */
	public void validateStandAloneServiceLine(){
		if(myBehavior.isProVidedServiceItem() && !myBehavior.isStandAloneServiceItem()){
			STATUS = 2;
			myBehavior.setProdItemRequired(true);
		}

	}

	public void addChangeListener(IYCDUIChangeListener myChangeListener) {
		// The list is created on first use.
		if (YRCPlatformUI.isVoid(listeners)) {
			listeners = new ArrayList();
		}
		listeners.add(myChangeListener);
	}

	@Override
	public void raiseEvent(Object uiEvent) {
		// Wraps the payload in a YCDUIChangeEvent unless it already is one, and delivers it to
		// every listener in the order they were added.
		Iterator iterator = listeners.iterator();
		YCDUIChangeEvent changeEvent = new YCDUIChangeEvent(uiEvent);
		// Existing change events pass through unchanged, so their type is kept.
		if (uiEvent instanceof YCDUIChangeEvent) {
			changeEvent = (YCDUIChangeEvent) uiEvent;
		}
		while (iterator.hasNext()) {
			IYCDUIChangeListener listener = ((IYCDUIChangeListener)iterator.next());
			listener.actionPerformed(changeEvent);
		}
	}

	public void removeChangeListener(IYCDUIChangeListener myListener) {
	}

	public Composite getCompositeError() {
		return compositeError;
	}

	/**
	 * Gives the error composite the line width saved by setCompositeWidths, with a border that has
	 * no top edge. Before setCompositeWidths runs that width is 0.
	 */
	public void setWidthForErrorComposite() {
		GridData glPanelData = (GridData)compositeError.getLayoutData();
		// linePanelWidth is 0 until setCompositeWidths has run.
		glPanelData.widthHint = linePanelWidth;
		glPanelData.grabExcessHorizontalSpace = false;
		glPanelData.horizontalAlignment = SWT.FILL;
		compositeError.setLayoutData(glPanelData);
		YCDScreenPanelUtils.addPanelBorderWithoutTopBorder(compositeError);
		compositeError.layout(true, true);
	}

	public IYCDUIChangeSource getObserver() {
		return observer;
	}

  public List getListOfHiddenFields() {
    return listOfFieldsToBeHidden;
  }

  public void setVisibleRefreshIcon (boolean isVisible) {
	// updateTotal is raised with null parameters first. The icon itself changes only for saved
	// lines.
	raiseEvent("updateTotal",null,null,null,null);
    // Unsaved lines show the refresh message instead (showPriceBreakDownComponents), so their icon
    // is left as it is.
    if(!YRCPlatformUI.isVoid(orderLineKey)) {
    	myBehavior.hideOrShowControl(pnlRefreshIcon,
    			isVisible, !isVisible);
    	pnlLineTotal.layout(true, true); 
    }
  }

  public void notifyLinkClick(Element inXML) {
	  String selectedLinkAction = YRCXmlUtils.getAttribute(inXML, "Action");
	  // Simulates a click on the breakdown link named by Action, but only while that link is
	  // visible and enabled.
	  if("ShowLineDiscountsPopup".equals(selectedLinkAction)){
		  if(lnkDisplayLineDiscounts.isVisible() && lnkDisplayLineDiscounts.isEnabled()){
			  Event evt = new Event();
			  evt.widget = lnkDisplayLineDiscounts;
			  lnkDisplayLineDiscounts.notifyListeners(SWT.Selection, evt);
		  }
	  }else if("ShowLineChargesPopup".equals(selectedLinkAction)){
		  if(lnkDisplayLineCharges.isVisible() && lnkDisplayLineCharges.isEnabled()){
			  Event evt = new Event();
			  evt.widget = lnkDisplayLineCharges;
			  lnkDisplayLineCharges.notifyListeners(SWT.Selection, evt);
		  }
	  }
  }

  public void setVisibleDisplayCharges( boolean show){
	  showDisplayCharges = show;
  }

  public void setVisibleDisplayDiscounts( boolean show){
	  showDisplayDiscounts = show;
  }

public void notifyLinkClick() {
	Event evt = new Event();
	  evt.widget = lnkOverride;
	  // The no-argument form does the same for the override link.
	  if(lnkOverride.isVisible() && lnkOverride.isEnabled()){
	  	lnkOverride.notifyListeners(SWT.Selection, evt);
	  }
}

  public void isLineBeingReplaced( boolean isLineBeingReplaced){
	  this.isLineBeingReplaced = isLineBeingReplaced;
  }

  public void focusForSuperseededItem() {
	  raiseEvent("setFocusBlankComposite",null, String.valueOf(true),tabFocusSetRule,String.valueOf(lineNo));
  }

  public void hideMoreStoresLink() {
		// Before the behavior exists, the link is excluded directly with the utility.
		if(!YRCPlatformUI.isVoid(myBehavior)){
			myBehavior.hideOrShowControl(lnkChooseStores,false);
		}
		else{
			YCDUIUtils.excludeField(lnkChooseStores, true);
		}
		
  }

	private int getOptionPanelWidth(){
		return ((GridData)pnlOptions.getLayoutData()).widthHint;
	}

	public int getItemDescPanelWidth(){
		int itemDescPanelWidth = ((GridData)pnlItemDesc.getLayoutData()).widthHint;
		// The item column width reported includes the options column plus a fixed 45.
		return itemDescPanelWidth+getOptionPanelWidth()+45;
	}

	public int getQtyPanelWidth(){
		// Quantity, UOM and price widths include a fixed 10-pixel allowance.
		return ((GridData)pnlQuantity.getLayoutData()).widthHint+10;
	}

	public int getUOMPanelWidth(){
		return ((GridData)pnlUOM.getLayoutData()).widthHint+10;
	}

	public int getUnitPricePanelWidth(){
			return ((GridData)pnlPrice.getLayoutData()).widthHint+10;
	}

	public int getFilfillmentMethodPanelWidth(){
		// Reports the parent panel's width hint, or the default 190 when the panel does not exist.
		if(YCDApplicationContext.getInstance().isStoreApplication()){
			if(!YRCPlatformUI.isVoid(pnlfulfillmentparent)){
				return ((GridData)pnlfulfillmentparent.getLayoutData()).widthHint;
			}
			else{
				return 190;
			}
		}else{
			if(!YRCPlatformUI.isVoid(pnlCallCenterfulfillmentparent)){
				return ((GridData)pnlCallCenterfulfillmentparent.getLayoutData()).widthHint;
			}
			else{
				return 190;
			}			
		}
	}

	public int getLineTotalPanelWidth(){
		// Uses the breakdown panel's hint when the breakdown exists, otherwise the default width
		// 100.
		if(!YRCPlatformUI.isVoid(pnlPriceBreakDownCharges)){
			return ((GridData)pnlPriceBreakDownCharges.getLayoutData()).widthHint;
			}
			else{
				return 100;
		}
	}
}
