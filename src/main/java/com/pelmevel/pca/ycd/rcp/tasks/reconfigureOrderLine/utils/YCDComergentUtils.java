/*
 * Turns product-configurator output, held as key/value property elements, into order XML, and
 * hooks an embedded SWT Browser up to that configurator. The two extract methods pull the
 * URL-encoded configuration XML or the configuration key out of the property map. The two
 * translate methods walk a bill of materials: readParentLineItem builds the bundle parent line and
 * readLineItem builds each component line, while a running bundle price is summed and finally
 * stamped on the parent. initialize attaches listeners that share two pieces of state. One is the
 * singleton's lastCalled timestamp, which drives keep-alive API calls. The other is the Display's
 * "browserKey" data, which stops the same response key from being handled twice in a row.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.utils;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemBrowserWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCComergentUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.CloseWindowListener;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.browser.OpenWindowListener;
import org.eclipse.swt.browser.StatusTextEvent;
import org.eclipse.swt.browser.StatusTextListener;
import org.eclipse.swt.browser.TitleEvent;
import org.eclipse.swt.browser.TitleListener;
import org.eclipse.swt.browser.VisibilityWindowListener;
import org.eclipse.swt.browser.WindowEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Helper methods for the Comergent product configurator: reading its output,
 * translating it into order XML and wiring up the embedded browser.
 */
public class YCDComergentUtils {
    public static final int YCD_CONFIG_HEIGHT = 550;
    public static final int YCD_CONFIG_WIDTH = 1024;
	/**
	 * Millisecond timestamp of the last keep-alive call; it starts at construction time, so the
	 * first timeout check measures from when the singleton was created.
	 */
	private long lastCalled = System.currentTimeMillis();
	/**
	 * Created lazily by getInstance; every browser listener shares this one instance and therefore
	 * one lastCalled value.
	 */
	private static YCDComergentUtils _instance = null;
    public static YCDComergentUtils getInstance(){
		if (_instance == null){
			_instance = new YCDComergentUtils();
		}
		return _instance;
	}
	/**
	 * Private so that the only way to get an instance is getInstance.
	 */
	private YCDComergentUtils(){
		
	}
	/**
	 * Called by the location listener right after it sends the keep-alive getProperty call, which
	 * restarts the timeout window.
	 */
	public void updateLastCalled(){
		lastCalled = System.currentTimeMillis();
	}
	
	/*Checks to see if the session would have timed out since the last call to Sterling API
	 * 
	 */
	public boolean isSessionCallRequired(){
		// Elapsed milliseconds must be strictly greater than the threshold; with a threshold of
		// 600000 and exactly 600000 ms elapsed, no call is required.
		if(System.currentTimeMillis() - lastCalled> YCDApplicationContext.getInstance().getOSTimeCheck())
			return true;
		else 
			return false;
	}
	
	
    /**
     * function to get the clean comergent config XML
     * 
     * @param comergentParamMap
     * @return
     */
    public static Document getComergentConfigXML(Element comergentParamMap) {
        // Each direct child is expected to be a property element with key and value attributes;
        // the cast assumes every child is an Element.
        Iterator itr = YRCXmlUtils.getChildren(comergentParamMap);
        while (itr.hasNext()) {
            Element propertyElem = (Element) itr.next();
            // The first child whose key is ConfigXML wins; later duplicates are never read.
            if (propertyElem.hasAttribute("key") && propertyElem.getAttribute("key").equals("ConfigXML")) {
                String xml = propertyElem.getAttribute("value");
                String str="";
                try {
                    // The value is URL-encoded XML, for example "%3CA%2F%3E" decodes to "<A/>";
                    // URLDecoder also turns '+' into a space.
                    str=URLDecoder.decode(xml, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform is required to support, so this
                    // handler is not expected to run.
                    if(YRCPlatformUI.isTraceEnabled()){
                        YRCPlatformUI.trace("UnsupportedEncodingException while getComergentConfigXML in YCDComergentUtils");
                    }
                }
                return YRCXmlUtils.createFromString(str);
            }
        }
        // Returned when no child has the ConfigXML key, including when the map has no children at
        // all.
        return null;
    }

    /**
     * function to get the configuration key from the COMERGENT Output XML
     * 
     * @param comergentParamMap
     * @return
     */
    public static String getComergentConfigurationKey(Element comergentParamMap) {
        Iterator itr = YRCXmlUtils.getChildren(comergentParamMap);
        while (itr.hasNext()) {
            Element propertyElem = (Element) itr.next();
            // As with the config XML, the first matching key is used and any duplicates are
            // ignored.
            if (propertyElem.hasAttribute("key") && propertyElem.getAttribute("key").equals("configurationKey")) {
                return propertyElem.getAttribute("value");
            }
        }
        return null;
    }

    /**
     * function to create and update the schema specific Output XML
     * 
     * @param elem
     * @param uom
     * @return
     */
    public static Element getKitLinesXml(Element elem, String uom) {

        if (null == elem)
            return null;

        Element kitLines = YRCXmlUtils.createDocument("KitLines").getDocumentElement();
        // The first LineItem child of elem is the root item. getElementsByTagName then returns its
        // LineItem descendants at every depth, so nested sub-items are flattened into one KitLines
        // list.
        Element lineItem = YRCXmlUtils.getChildElement(elem, "LineItem");

        NodeList lineItemList = lineItem.getElementsByTagName("LineItem");
        for (int count = 0; count < lineItemList.getLength(); count++) {
            Element childLineElem = (Element) lineItemList.item(count);

            // Only the presence of the SKU attribute is checked, so an empty SKU still yields a
            // KitLine.
            if (childLineElem.hasAttribute("SKU")) {
                Element kitLine = YRCXmlUtils.createChild(kitLines, "KitLine");
                // The attributes are copied as strings through YRCXmlUtils path names of the form
                // Element@Attribute: SKU goes to ItemID, Quantity to KitQty and Price to
                // UnitPrice.
                YRCXmlUtils.setAttributeValue(kitLine, "KitLine@ItemID", YRCXmlUtils.getAttributeValue(childLineElem, "LineItem@SKU"));
                YRCXmlUtils.setAttributeValue(kitLine, "KitLine@KitQty", YRCXmlUtils.getAttributeValue(childLineElem, "LineItem@Quantity"));
                YRCXmlUtils.setAttributeValue(kitLine, "KitLine@UnitPrice", YRCXmlUtils.getAttributeValue(childLineElem, "LineItem@Price"));
                // An empty or null uom falls back to "EA" for every kit line.
                if(YRCPlatformUI.isVoid(uom))
                	YRCXmlUtils.setAttributeValue(kitLine, "KitLine@UnitOfMeasure", "EA");
                else
                	YRCXmlUtils.setAttributeValue(kitLine, "KitLine@UnitOfMeasure", uom);

            }
        }

        return kitLines;
    }

    /**
     * function to create and update the schema specific Output XML
     * 
     * @param eBOM
     * @param eOriginalParentLine
     * @param orderLineNumber
     * @param sOrderHeaderKey
     * @return
     */
    public static Element getChangeOrderLines(Element eBOM, Element eOriginalParentLine, String orderLineNumber, String sOrderHeaderKey) {
        
        // Sums the parent's unit price plus KitQty times UnitPrice for each component. For
        // example, a parent at 100 with components 2 at 10 and 1 at 5 gives 125.
        double bundlePrice = 0;
        // The order line number becomes the TransactionalLineId of any newly created parent line.
        String sTransactionID = orderLineNumber;
        if (null == eBOM)
            return null;
        
        String sOrderLineKey = null;
        
        Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
        eOrder.setAttribute("OrderHeaderKey", sOrderHeaderKey);
        Element eOrderLines = YRCXmlUtils.createChild(eOrder, "OrderLines");
        // The first LineItem child of the BOM is treated as the bundle parent.
        Element eParentLineItem = YRCXmlUtils.getChildElement(eBOM, "LineItem");
        if(!YRCPlatformUI.isVoid(eOriginalParentLine)) {
        	Element eOrderLine = YRCXmlUtils.createChild(eOrderLines, "OrderLine");
        	eOrderLine.setAttribute("OrderLineKey", eOriginalParentLine.getAttribute("OrderLineKey"));
	    	// An existing line whose ItemID differs from the new SKU is cancelled and a new parent
	    	// is added. In that case sOrderLineKey stays null, so components link to the new
	    	// parent by TransactionalLineId.
	    	if(!YRCXmlUtils.getChildElement(eOriginalParentLine, "Item").getAttribute("ItemID").equals(eParentLineItem.getAttribute("SKU"))) {
	    		Element eNewOrderLine;
	    		eOrderLine.setAttribute("Action", "CANCEL");
	    		//create new order line
	    		eNewOrderLine = readParentLineItem(eParentLineItem, sTransactionID);
	    		Element linePriceInfo = YRCXmlUtils.getChildElement(eNewOrderLine, "LinePriceInfo");
	    		bundlePrice = bundlePrice + YRCXmlUtils.getDoubleAttribute(linePriceInfo, "UnitPrice");
	    		YRCXmlUtils.importElement(eOrderLines, eNewOrderLine);
	    	}
	    	else {
	    		Element eNewOrderLine = null;
	    		// Same SKU: the existing line is reconfigured in place, and sOrderLineKey is set
	    		// so components link to it by OrderLineKey.
	    		eOrderLine.setAttribute("Action", "RECONFIGURE");
	    		
	    		sOrderLineKey = eOriginalParentLine.getAttribute("OrderLineKey");
	    		
	    		if(!YRCPlatformUI.isVoid(sOrderLineKey)) {
        			// The existing OrderLineKey is passed in as the built line's
        			// TransactionalLineId value.
        			eNewOrderLine = readParentLineItem(eParentLineItem, sOrderLineKey);
	    		}
	    		else {
	    			eNewOrderLine = readParentLineItem(eParentLineItem, sTransactionID);
	    		}
	    		
	    		Element linePriceInfo = YRCXmlUtils.getChildElement(eNewOrderLine, "LinePriceInfo");
	    		// The freshly built line is merged with eOrderLine instead of being imported, so
	    		// the reconfigured line appears once. Its price is read from the built line's
	    		// LinePriceInfo, which was fetched before the merge.
	    		YRCXmlUtils.mergeElement(eNewOrderLine, eOrderLine, false);
	    		bundlePrice = bundlePrice + YRCXmlUtils.getDoubleAttribute(linePriceInfo, "UnitPrice");
	    	}
        } else {
        	// With no existing line, a new bundle parent is created and identified by the order
        	// line number.
        	Element eNewOrderLine = readParentLineItem(eParentLineItem, sTransactionID);
    		Element linePriceInfo = YRCXmlUtils.getChildElement(eNewOrderLine, "LinePriceInfo");
    		bundlePrice = bundlePrice + YRCXmlUtils.getDoubleAttribute(linePriceInfo, "UnitPrice");
    		YRCXmlUtils.importElement(eOrderLines, eNewOrderLine);
        }
        
        // Finds every descendant LineItem of the parent at any depth; each one becomes a flat
        // component line.
        NodeList lineItemList = eParentLineItem.getElementsByTagName("LineItem");
        
        for (int count = 0; count < lineItemList.getLength(); count++) {
        	Element childLineElem = (Element) lineItemList.item(count);
        	Element newLine = null;
        	// Components link by OrderLineKey when reconfiguring and otherwise by
        	// TransactionalLineId. If both values are empty, newLine stays null and the component
        	// is skipped.
        	if(!YRCPlatformUI.isVoid(sOrderLineKey)) {
        		newLine = readLineItem(childLineElem,"OrderLineKey",sOrderLineKey);
        	} else if(!YRCPlatformUI.isVoid(sTransactionID))
        		newLine = readLineItem(childLineElem,"TransactionalLineId",sTransactionID);
        	
        	// readLineItem returns null for items without a non-empty SKU; such items add nothing
        	// to the price.
        	if(!YRCPlatformUI.isVoid(newLine)) {
        		Element linePriceInfo = YRCXmlUtils.getChildElement(newLine, "LinePriceInfo");
        		double kitQuant = YRCXmlUtils.getDoubleAttribute(newLine, "KitQty");
        		bundlePrice = bundlePrice + (kitQuant * YRCXmlUtils.getDoubleAttribute(linePriceInfo, "UnitPrice"));
        		YRCXmlUtils.importElement(eOrderLines, newLine);
        	}
        }
        
        // The list includes every OrderLine built above, including a cancelled line.
        NodeList OrderLineList = eOrderLines.getElementsByTagName("OrderLine");
        
        for(int j=0; j < OrderLineList.getLength(); j++) {
        	Element childLineElem = (Element) OrderLineList.item(j);
        	// In the reconfigure case the line with the matching OrderLineKey gets the total.
        	// Otherwise it goes to the line whose TransactionalLineId equals the order line
        	// number, which is the new parent, because component lines carry no
        	// TransactionalLineId attribute of their own.
        	if(!YRCPlatformUI.isVoid(sOrderLineKey) && YRCPlatformUI.equals(childLineElem.getAttribute("OrderLineKey"), sOrderLineKey)) {
        		childLineElem.setAttribute("BundleTotal", String.valueOf(bundlePrice));
        	}
        	else if(YRCPlatformUI.equals(childLineElem.getAttribute("TransactionalLineId"), sTransactionID)) {
        		childLineElem.setAttribute("BundleTotal", String.valueOf(bundlePrice));
        	}
        }
        return eOrder;
    }
    
    /**
     * Follows the same steps as getChangeOrderLines, with two differences. It copies the existing
     * line's TransactionalLineId onto the line it cancels or reconfigures. It also always links
     * components through the TransactionalLineId attribute.
     */
    public static Element translateComergentToChangeOrder(Element eBOM, Element eOriginalParentLine, String orderLineNumber, String sOrderHeaderKey) {
        
        if (null == eBOM) {
            return null;
        }
        
        String sOrderLineKey = null;
        double bundlePrice = 0.0;
        String sTransactionID = orderLineNumber;
        
        Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
        eOrder.setAttribute("OrderHeaderKey", sOrderHeaderKey);
        Element eOrderLines = YRCXmlUtils.createChild(eOrder, "OrderLines");
        Element eParentLineItem = YRCXmlUtils.getChildElement(eBOM, "LineItem");
        
        if (!YRCPlatformUI.isVoid(eOriginalParentLine)) {
            Element eOrderLine = YRCXmlUtils.createChild(eOrderLines, "OrderLine");
            // Set TransactionID of the Original (Existing) Order Line element
            eOrderLine.setAttribute("TransactionalLineId", eOriginalParentLine.getAttribute("TransactionalLineId"));
            eOrderLine.setAttribute("OrderLineKey", eOriginalParentLine.getAttribute("OrderLineKey"));
            if(!YRCXmlUtils.getChildElement(eOriginalParentLine, "Item").getAttribute("ItemID").equals(eParentLineItem.getAttribute("SKU"))) {
                Element eNewOrderLine;
                eOrderLine.setAttribute("Action", "CANCEL");
                // create new order line
                eNewOrderLine = readParentLineItem(eParentLineItem, sTransactionID);
                Element linePriceInfo = YRCXmlUtils.getChildElement(eNewOrderLine, "LinePriceInfo");
                bundlePrice = bundlePrice + YRCXmlUtils.getDoubleAttribute(linePriceInfo, "UnitPrice");
                YRCXmlUtils.importElement(eOrderLines, eNewOrderLine);
            }
            else {
                Element eNewOrderLine = null;
                eOrderLine.setAttribute("Action", "RECONFIGURE");

                sOrderLineKey = eOriginalParentLine.getAttribute("OrderLineKey");
                
                if (!YRCPlatformUI.isVoid(sOrderLineKey)) {
                    eNewOrderLine = readParentLineItem(eParentLineItem, sOrderLineKey);
                }
                else {
                    eNewOrderLine = readParentLineItem(eParentLineItem, sTransactionID);
                }

                Element linePriceInfo = YRCXmlUtils.getChildElement(eNewOrderLine, "LinePriceInfo");
                YRCXmlUtils.mergeElement(eNewOrderLine, eOrderLine, false);
                bundlePrice = bundlePrice + YRCXmlUtils.getDoubleAttribute(linePriceInfo, "UnitPrice");
            }
        }
        else {
            Element eNewOrderLine = readParentLineItem(eParentLineItem, sTransactionID);
            Element linePriceInfo = YRCXmlUtils.getChildElement(eNewOrderLine, "LinePriceInfo");
            bundlePrice = bundlePrice + YRCXmlUtils.getDoubleAttribute(linePriceInfo, "UnitPrice");
            YRCXmlUtils.importElement(eOrderLines, eNewOrderLine);
        }
        
        NodeList lineItemList = eParentLineItem.getElementsByTagName("LineItem");
        
        for (int count = 0; count < lineItemList.getLength(); count++) {
            Element childLineElem = (Element) lineItemList.item(count);
            Element newLine = null;
            if (!YRCPlatformUI.isVoid(sOrderLineKey)) {
                // Unlike getChangeOrderLines, the existing OrderLineKey value is written under the
                // TransactionalLineId attribute of BundleParentLine.
                newLine = readLineItem(childLineElem, "TransactionalLineId", sOrderLineKey);
            }
            else if (!YRCPlatformUI.isVoid(sTransactionID)) {
                newLine = readLineItem(childLineElem, "TransactionalLineId", sTransactionID);
                
            }
            
            if (!YRCPlatformUI.isVoid(newLine)) {
                Element linePriceInfo = YRCXmlUtils.getChildElement(newLine, "LinePriceInfo");
                double kitQuant = YRCXmlUtils.getDoubleAttribute(newLine, "KitQty");
                bundlePrice = bundlePrice + (kitQuant * YRCXmlUtils.getDoubleAttribute(linePriceInfo, "UnitPrice"));
                YRCXmlUtils.importElement(eOrderLines, newLine);
            }
        }
        
        // Stamps the summed bundle price using the same matching rules as getChangeOrderLines.
        NodeList OrderLineList = eOrderLines.getElementsByTagName("OrderLine");
        
        for (int j=0; j < OrderLineList.getLength(); j++) {
            Element childLineElem = (Element) OrderLineList.item(j);
            if(!YRCPlatformUI.isVoid(sOrderLineKey) && YRCPlatformUI.equals(childLineElem.getAttribute("OrderLineKey"), sOrderLineKey)) {
                childLineElem.setAttribute("BundleTotal", String.valueOf(bundlePrice));
            }
            else if(YRCPlatformUI.equals(childLineElem.getAttribute("TransactionalLineId"), sTransactionID)) {
                childLineElem.setAttribute("BundleTotal", String.valueOf(bundlePrice));
            }
        }

        return eOrder;
    }

    
    /**
     * Builds a standalone component line. For example, arguments ("OrderLineKey", "K1") yield a
     * BundleParentLine child with Action CREATE and OrderLineKey K1. Quantity and price are copied
     * as unparsed strings; the translate methods parse them later with getDoubleAttribute.
     */
    public static Element readLineItem(Element eLineItem, String sBundleParentAttribute, String sBundleParentId) {
        if (eLineItem.hasAttribute("SKU") && !YRCPlatformUI.isVoid(eLineItem.getAttribute("SKU"))) {
            Element eOrderLine = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
            eOrderLine.setAttribute("KitQty", eLineItem.getAttribute("Quantity"));
            
            Element eItem = YRCXmlUtils.createChild(eOrderLine, "Item");
            eItem.setAttribute("ItemID", eLineItem.getAttribute("SKU"));
            // Component and parent lines always use "EACH", whereas getKitLinesXml defaults to
            // "EA".
            eItem.setAttribute("UnitOfMeasure", "EACH");
            
            Element eLinePriceInfo = YRCXmlUtils.createChild(eOrderLine, "LinePriceInfo");
            eLinePriceInfo.setAttribute("UnitPrice", eLineItem.getAttribute("Price"));
            eLinePriceInfo.setAttribute("IsLinePriceForInformationOnly", "N");
            eLinePriceInfo.setAttribute("IsPriceLocked", "N");
            
            Element eBundleParentLine = YRCXmlUtils.createChild(eOrderLine, "BundleParentLine");
            eBundleParentLine.setAttribute("Action", "CREATE");
            
            eBundleParentLine.setAttribute(sBundleParentAttribute, sBundleParentId);
            
            return eOrderLine;
        }
        return null;
    }
    
    /**
     * Builds the bundle parent line, marked with KitCode BUNDLE and given the caller's id as its
     * TransactionalLineId; it returns null when the SKU is missing or empty.
     */
    public static Element readParentLineItem(Element eLineItem, String sTransactionID) {
        if (eLineItem.hasAttribute("SKU") && !YRCPlatformUI.isVoid(eLineItem.getAttribute("SKU"))) {
            Element eOrderLine = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
            eOrderLine.setAttribute("KitCode", "BUNDLE");
            eOrderLine.setAttribute("KitQty", eLineItem.getAttribute("Quantity"));
            eOrderLine.setAttribute("TransactionalLineId", sTransactionID);
            
            Element eItem = YRCXmlUtils.createChild(eOrderLine, "Item");
            eItem.setAttribute("ItemID", eLineItem.getAttribute("SKU"));
            eItem.setAttribute("UnitOfMeasure", "EACH");
            
            Element eLinePriceInfo = YRCXmlUtils.createChild(eOrderLine, "LinePriceInfo");
            eLinePriceInfo.setAttribute("UnitPrice", eLineItem.getAttribute("Price"));
            eLinePriceInfo.setAttribute("IsPriceLocked", "N");
            
            return eOrderLine;
        }
        return null;
    }
    
   /*
    * Hooks popup handling, session keep-alive and response-key detection
    * (via title or status text starting with "yrc_") into the browser.
    */
   public static void initialize(final Display display, Browser browser, final String form_id, final YRCBehavior myBehavior){

		
		// For a popup request, creates a new Shell with a Browser tagged "Popup" and recursively
		// initializes it so that popups get the same listeners. Assigning event.browser makes SWT
		// load the new window into it.
		browser.addOpenWindowListener(new OpenWindowListener() {
			public void open(WindowEvent event) {
				YRCPlatformUI.trace("Open Browser");
				Shell shell = new Shell(display);
				shell.setLayout(new FillLayout());
				shell.setImage(YRCPlatformUI.getImage("ApplicationTitleImage"));
				Browser browser = new Browser(shell, SWT.NONE);
				browser.setData("Popup", "Popup");
				YCDComergentUtils.initialize(display, browser, form_id, myBehavior);
				event.browser = browser;
			}
		});

		browser.addVisibilityWindowListener(new VisibilityWindowListener() {
			public void hide(WindowEvent event) {
				YRCPlatformUI.trace("Hide Browser");
				// Hiding only makes the hosting shell invisible; the shell is not disposed.
				Browser browser = (Browser) event.widget;
				Shell shell = browser.getShell();
				shell.setVisible(false);
			}

			public void show(WindowEvent event) {
				YRCPlatformUI.trace("Show Browser");
				Browser browser = (Browser) event.widget;
				Shell shell = browser.getShell();
				// Location and size are applied only when the page supplied them.
				if (event.location != null)
					shell.setLocation(event.location);
				if (event.size != null) {
					Point size = event.size;
					// computeSize turns the requested content size into a shell size that includes
					// the window trim.
					shell.setSize(shell.computeSize(size.x, size.y));
				}
				shell.open();
			}
		});

		browser.addLocationListener(new LocationListener() {
			public void changed(LocationEvent event) {
			}

			// Runs before every navigation. If the timeout has passed, it sends a getProperty
			// request as a keep-alive and then resets the timer.
			public void changing(LocationEvent event) {
				if(YCDComergentUtils.getInstance().isSessionCallRequired()){
					YRCApiContext ctx = new YRCApiContext();
					ctx
							.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard");
					ctx.setApiName("getProperty");
					ctx.setInputXml(getPropertyInput(YCDItemBrowserWizardPageBehavior.YC3_ADMIN_LOCATION));
					YRCApiCaller caller = new YRCApiCaller(ctx, true);
					caller.invokeApi();
					YCDComergentUtils.getInstance().updateLastCalled();
				}
			}
			
			  // Builds a GetProperty document whose PropertyName attribute holds the name passed
			  // in.
			  private Document getPropertyInput(String sPropertyName){
				    Document dGetProperty = YRCXmlUtils.createDocument("GetProperty");
				    Element eGetProperty = dGetProperty.getDocumentElement();
				    eGetProperty.setAttribute("PropertyName",sPropertyName);
				    return dGetProperty;
				  }
		});

		browser.addCloseWindowListener(new CloseWindowListener() {
			// Closing the page closes whichever shell hosts this browser.
			public void close(WindowEvent event) {
				YRCPlatformUI.trace("Close Browser");
				Browser browser = (Browser) event.widget;
				Shell shell = browser.getShell();
				shell.close();
			}
		});

		browser.addTitleListener(new TitleListener() {
			public void changed(TitleEvent event) {
				Browser browser = (Browser) event.widget;
				// Only popup browsers copy the page title and application image onto their own
				// shell.
				if (!YRCPlatformUI.isVoid(browser.getData("Popup"))
						&& browser.getData("Popup").equals("Popup")) {
					Shell shell = browser.getShell();
					shell.setText(event.title);
					shell.setImage(YRCPlatformUI
							.getImage("ApplicationTitleImage"));
				}
				// A title that starts with "yrc_" and differs from the last key stored on the
				// Display is treated as a response key. The text after the last ':' is passed on,
				// so "yrc_r:ABC" yields "ABC"; with no colon, lastIndexOf returns -1 and the whole
				// title is passed.
				String key = event.title;
				if (key.startsWith("yrc_")
						&& (YRCPlatformUI.isVoid(display.getData("browserKey")) || !YRCPlatformUI
								.equals(display.getData("browserKey"), key))){
					YRCComergentUtils.getResponse(
							key.substring(key.lastIndexOf(":") + 1), myBehavior);
					// The full key is stored on the Display, which every browser on it shares, so
					// the same key arriving again by title or status text is not handled twice in
					// a row.
					display.setData("browserKey", key);
				}
			}
		});

		browser.addStatusTextListener(new StatusTextListener() {
			public void changed(StatusTextEvent e) {
				statusTitleChanged(e.text, myBehavior);
			}

			// Applies the same key test and de-duplication as the title listener, but to the
			// status text.
			private void statusTitleChanged(String key, YRCBehavior myBehavior) {
				if (key.startsWith("yrc_")
						&& (YRCPlatformUI.isVoid(display.getData("browserKey")) || !YRCPlatformUI
								.equals(display.getData("browserKey"), key))){
					YRCComergentUtils.getResponse(
							key.substring(key.lastIndexOf(":") + 1), myBehavior);
					display.setData("browserKey", key);
				}
			}
		});
	}
   
   /**
    * Replaces markup and script-significant characters with numeric entities. For example, <
    * becomes &#60; and ' becomes &#39;. Null or void input is returned unchanged.
    */
   public static String htmlEscape(String str) {
       if (YRCPlatformUI.isVoid(str)) {
           return str;
       }
       // Builds the result one character at a time.
       StringBuffer buf = new StringBuffer();
       for (int i = 0; i < str.length(); i++) {
           char ch = str.charAt(i);
           switch (ch) {
               case '&':
               case '<':
               case '>':
               case '(':
               case ')':
               case '{':
               case '}':
               case ';':
               case '\n':
               case '"':
               case '\'':
                   // Each listed character becomes a decimal numeric entity, for example ';'
                   // becomes "&#59;" and a newline becomes "&#10;".
                   buf.append("&#" + (int) ch + ";");
                   break;
               default:
                   // Every other character, including tabs and carriage returns, is copied
                   // unchanged.
                   buf.append(str.charAt(i));
           }
       }
       return buf.toString();
   }
}
