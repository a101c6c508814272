/*
 * Order repricing user exit that walks every Promotion element in the incoming order and, by
 * comparing each PromotionId with locale-resolved resource strings, either adds awards and charges
 * for a free-shipping or a TV-sale promotion or marks the promotion as not applied. orderReprice
 * first resolves a locale from the user's Localecode through getUserHierarchy, then hands each
 * promotion to exactly one handler. Every handler edits the input DOM in place and returns the
 * same order element. The three API templates read from the environment at the start are written
 * back at the end, and the edited input document is returned.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.ui.backend.util.APIManager;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;
import com.pelmevel.yfs.japi.ue.YFSOrderRepricingUE;

import java.io.StringWriter;
import java.io.Writer;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YCDOrderRepricingForPromotionsUEImpl implements YFSOrderRepricingUE {

	/**
	 * Attribute name read from each Promotion and copied onto each Award it produces.
	 */
	public static final String PROMOTION_ID = "PromotionId";
	
    private static YFCLogCategory cat = YFCLogCategory.instance(YCDOrderRepricingForPromotionsUEImpl.class.getName());
    
    public YCDOrderRepricingForPromotionsUEImpl() {}

	/**
	 * Returns the same Document it was given, changed in place, or null when the input cannot be
	 * wrapped or the try block fails before the order element is read.
	 */
	public Document orderReprice(YFSEnvironment env, Document inDoc) throws YFSUserExitException {
    
    	// Templates are captured before any work so they can be put back after the promotion
    	// handlers run, even when a handler threw; only non-null ones are restored.
    	Document changeOrderTemplate = (Document)((YFSContext)env).getApiTemplate("changeOrder");
    	Document createOrderTemplate = (Document)((YFSContext)env).getApiTemplate("createOrder");
    	Document getCompleteOrderTemplate = (Document)((YFSContext)env).getApiTemplate("getCompleteOrderDetails");
    		
		
		YFCDocument dIn = YFCDocument.getDocumentFor(inDoc);
		// Returning here ends the exit before the templates are restored, which is harmless
		// because nothing has run yet.
		if (dIn == null) return null;
			
		YFCDocument output =  null;
		
		Element orderElement = null;
		YFCElement elelocale = null;
		YFCLocale alocale = null;
		// Any exception from the locale lookup onward is logged with a fixed message and
		// swallowed, so a partly edited order can still be returned.
		try{
			if( env.getUserId() != null ){
				
				// A failed user lookup, including a Localecode too short to split, falls back to
				// the default locale rather than aborting repricing.
				try{
				  elelocale = getUserHierarchy(env);
				  alocale = new YFCLocale(elelocale);// Locale will be created based on the User Locale settings.
				} catch( Exception e){
				  alocale = YFCLocale.getDefaultLocale();// default locale
				}
				
			} else{
				  alocale = YFCLocale.getDefaultLocale();// default locale
			}
		
		
		// get the base document for the input
		orderElement = inDoc.getDocumentElement();
		
		// *** Applying Promotions ******
		// Checking for applicability of all promotions
		NodeList promotionNodeList = orderElement.getElementsByTagName("Promotion");
		// getElementsByTagName finds Promotion elements at any depth and the list is live, but the
		// handlers only add Awards, Award, LineCharges, LineCharge, HeaderCharges and HeaderCharge
		// elements, so its length stays fixed during the loop.
		for (int i =0; i < promotionNodeList.getLength(); i++) {
			Element promotion = (Element)promotionNodeList.item(i);
			String promotionCode = promotion.getAttribute(PROMOTION_ID);
			// The PromotionId is compared with the resource value for the key in the resolved
			// locale, not with the key itself; the first matching branch wins.
			if(promotionCode != null && promotionCode.equals(YFCI18NUtils.getString("YCD_FREESHIP", alocale))){
				getAwardsForFreeShip(promotion,orderElement, alocale);
			} else if(promotionCode != null && promotionCode.equals(YFCI18NUtils.getString("YCD_SALEONTV", alocale))){
				getAwardsForSaleOnTv(promotion,orderElement, alocale);
			} else{
				getNotApplied(promotion,orderElement, alocale);	
			}
		} // end for promotions
		
		} catch( Exception e){
			cat.error("Exception in the UE Impl orderReprice");
		}
		
		if( changeOrderTemplate != null )
		((YFSContext)env).setApiTemplate("changeOrder", changeOrderTemplate);
		
		if( createOrderTemplate != null )
		((YFSContext)env).setApiTemplate("createOrder", createOrderTemplate);
		
		if( getCompleteOrderTemplate != null )
		((YFSContext)env).setApiTemplate("getCompleteOrderDetails", getCompleteOrderTemplate);
		
    	// orderElement stays null only when the try block failed before reading the document
    	// element.
    	if(orderElement !=null)
    	return orderElement.getOwnerDocument();
    	else
    	return null;
    } // end of the main method


	/**
	 * Calls the getUserHierarchy API for the current login id with a template that asks only for
	 * Localecode, then splits that code by fixed positions into a new User element carrying
	 * Language, Country and Localecode for the YFCLocale constructor. Example: "en_US" gives
	 * Language "en" (characters 0-1) and Country "US" (characters 3-4); a code shorter than five
	 * characters makes substring throw, which the caller catches.
	 */
	private YFCElement getUserHierarchy(YFSEnvironment env) throws Exception
	{
		// i/p xml strings
		YFCDocument dGetUserHierarchy = YFCDocument.createDocument("User");
		YFCElement eGetUserHierarchy = dGetUserHierarchy.getDocumentElement();
		eGetUserHierarchy.setAttribute("Loginid", env.getUserId());
		// API and template elements
		YFCElement apiElem = YFCDocument.createDocument("API").getDocumentElement();
		apiElem.setAttribute("Name", "getUserHierarchy");
		YFCElement template = YFCDocument.createDocument("User").getDocumentElement();
		template.setAttribute("Localecode", "");
		
		// invokeYantraApi
		YFCElement userDataElement = APIManager.getInstance().invokeAPI(env, apiElem, eGetUserHierarchy, template);
		
		// extract language and country
		String localecode = userDataElement.getAttribute("Localecode");
		String language = localecode.substring(0, 2);
		String country = localecode.substring(3, 5);
		
		// form the output document
		YFCDocument userDoc = YFCDocument.createDocument("User");
		userDoc.getDocumentElement().setAttribute("Language", language);
		userDoc.getDocumentElement().setAttribute("Country", country);
		userDoc.getDocumentElement().setAttribute("Localecode", localecode);
		// return	
		return userDoc.getDocumentElement();
	}


	/**
	 * Marks a promotion with no matching handler as not applied, with localized denial text; the
	 * order itself is not touched.
	 */
	private Element getNotApplied(Element promotion, Element orderElement, YFCLocale alocale) {
		promotion.setAttribute("PromotionApplied","N");
		promotion.setAttribute("DenialReason",YFCI18NUtils.getString("Promotion_Not_found", alocale));
		promotion.setAttribute("Description",YFCI18NUtils.getString("Not_Available", alocale));
		return orderElement;
	}


	/**
	 * Gives every order line whose Item ID contains the TV item code an Award and a LineCharge,
	 * and marks the promotion applied; with no such line, a denied Award goes under the promotion
	 * instead. A promotion whose PromotionApplied is already non-blank is left alone, so a second
	 * pass over the same document adds nothing.
	 */
	private Element getAwardsForSaleOnTv(Element promotion,Element orderElement, YFCLocale alocale) {
		/*
    	Create Awards element as a child of OrderLine
    	The following elements need to be added
    	<Promotion ...>
    		<Awards>
    			<Award....>
    		</Awards>
    	</Promotion>
    	
    	the following elements need to be added as the child of OrderLine
    	<LineCharges>
    		<LineCharge>
    		</LineCharge>
    	</LineCharges>
    	<Awards>
    		<Award ...>
    		</Award>
    	</Awards>
		*/
		
		String promotionApplied = promotion.getAttribute("PromotionApplied");
		if ( promotionApplied != null && promotionApplied.trim().length() != 0) {
			return orderElement;
		}

		String promotionCode = promotion.getAttribute(PROMOTION_ID);
		String action = promotion.getAttribute("Action");
		
		boolean hasTV = false;
		NodeList orderLineNodeList = orderElement.getElementsByTagName("OrderLine");
		// Each matching line gets its own Awards element and its own LineCharge, so an order with
		// two TV lines gets two awards while the promotion attributes are set again with the same
		// values.
		for (int i = 0; i < orderLineNodeList.getLength(); i++) {
			Element orderLine = (Element)orderLineNodeList.item(i);
			if( isTv(orderLine)){
				hasTV = true;
				Element awardsElement = createChild(orderLine, "Awards");
		    	Element awardElement = createChild(awardsElement, "Award");
		    	awardElement.setAttribute(PROMOTION_ID, promotionCode);
		    	awardElement.setAttribute("Description", YFCI18NUtils.getString("Applied_To_Line", alocale));
		    	String orderLineKey = orderLine.getAttribute("OrderLineKey");
		    	// The line's OrderLineKey ties the award to its line and also becomes the AwardId
		    	// below.
		    	awardElement.setAttribute("OrderLineKey", orderLineKey);

		    	//code to check whether award has already been applied
		    	if (!alreadyApplied(orderLine)){
		    		awardElement.setAttribute("AwardApplied", "Y");
			    	awardElement.setAttribute("AwardAmount", "10.00");
			    	awardElement.setAttribute("AwardId", orderLineKey);
			    	awardElement.setAttribute("AwardType", "Discount");
			    	
			    	Element lineChargesElement = createChild(orderLine, "LineCharges");
			    	Element lineCharge = createChild(lineChargesElement, "LineCharge");
			    	// Action REMOVE keeps the award but zeroes the charge: ChargePerLine becomes 0
			    	// instead of 10. The test ignores case and is false for an empty Action.
			    	if( "REMOVE".equalsIgnoreCase( action)) {
			    		lineCharge.setAttribute("ChargePerLine", "0");
			    	}else{
			    		lineCharge.setAttribute("ChargePerLine", "10");
			    	}
			    	lineCharge.setAttribute("ChargeCategory", "Discount");
			    	
			    	promotion.setAttribute("PromotionApplied","Y");
			    	promotion.setAttribute("PromotionType","Discount");
			    	promotion.setAttribute("Description", YFCI18NUtils.getString("Discount_on_TV0001A5F21", alocale));
		    	} else {
		    		awardElement.setAttribute("AwardApplied", "N");
		    		awardElement.setAttribute("DenialReason", YFCI18NUtils.getString("Promotion_already_applied", alocale));
			    	
		    		promotion.setAttribute("PromotionApplied","N");
			    	promotion.setAttribute("DenialReason", YFCI18NUtils.getString("Promotion_already_applied", alocale));
			    	promotion.setAttribute("Description", YFCI18NUtils.getString("Not_Available", alocale));
		    	}
			}
			
		}
		
		// to check that no tv's are there
		if( !hasTV){
			// With no qualifying line, the denied Award hangs under the Promotion rather than
			// under any order line.
			Element awardsElement = createChild(promotion, "Awards");
	    	Element awardElement = createChild(awardsElement, "Award");
	    	awardElement.setAttribute("AwardApplied", "N");
	    	awardElement.setAttribute("DenialReason", YFCI18NUtils.getString("Item_TV0001A5F21_is_not_on_the_order", alocale));
	    	promotion.setAttribute("PromotionApplied","N");
		    promotion.setAttribute("DenialReason", YFCI18NUtils.getString("Item_TV0001A5F21_is_not_on_the_order", alocale));
		    promotion.setAttribute("Description", YFCI18NUtils.getString("Discount_On_TV0001A5F21", alocale));
		}
		
		return orderElement;
	}



	private boolean alreadyApplied(Element orderLine) {
		// The award is always treated as not yet applied to the order line.
		return false;
	}



	/**
	 * Matches by substring, so any ItemID containing TV0001A5F21 counts, e.g. "TV0001A5F21-BLK".
	 * The line must have a direct Item child.
	 */
	private boolean isTv(Element orderLine) {
		// to check if the item is TV0001A5F21 or not
		Element itemElement = getChildElement(orderLine, "Item");
		String itemDesc = itemElement.getAttribute("ItemID");
		if( itemDesc !=null && itemDesc.indexOf("TV0001A5F21") != -1){
			return true;
		}
		return false;
	}



	/**
	 * Applies the order-level free-shipping award only while PromotionApplied is blank or
	 * whitespace, reading GrandTotal from the order's direct OverallTotals child, which must
	 * exist. A missing or blank total counts as 0.0. A total strictly above 100.0, such as "150",
	 * gets an Award with AwardAmount 20.00 plus a HeaderCharge; anything else, including exactly
	 * "100.00", gets a denied Award and a denied promotion.
	 */
	private Element getAwardsForFreeShip(Element promotion,Element orderElement, YFCLocale alocale) {

		/*
    	the following elements need to be added as the child of Order
    	<Awards>
    		<Award ...>
    		</Award>
    	</Awards>
    	
    	if the overall grand total is greater than $100.00
    	the award is applied with AwardAmount = "20.00"
    	and a header charge is added in the form of
    	<HeaderCharges>
    	<HeaderCharge ChargeAmount="20"/>
    	</HeaderCharges> 
		 */
		
		String promotionCode = promotion.getAttribute(PROMOTION_ID);
		String promotionApplied = promotion.getAttribute("PromotionApplied");
		String action = promotion.getAttribute("Action");
		
		if ( promotionApplied != null && promotionApplied.trim().length() == 0) {
    	Element overallTotalsElement = getChildElement(orderElement, "OverallTotals");
    	String orderTotal = overallTotalsElement.getAttribute("GrandTotal");
    	String orderHeaderKey = orderElement.getAttribute("OrderHeaderKey");
    	
    	double dTotal = 0.0;
    	
    	if ( orderTotal != null && orderTotal.trim().length() != 0)
    	{
    		// A non-numeric GrandTotal makes the Double constructor throw NumberFormatException,
    		// which orderReprice catches and logs.
    		dTotal = (new Double(orderTotal)).doubleValue();
    	}
    	
    	// The Awards element is created before the total is compared, so both the applied and the
    	// denied outcome leave one Award under the order.
    	Element awardsElement = createChild(orderElement, "Awards");
    	Element awardElement = createChild(awardsElement, "Award");
    	awardElement.setAttribute(PROMOTION_ID, promotionCode);
    	awardElement.setAttribute("Description", YFCI18NUtils.getString("Applied_To_Order", alocale));
    	if (dTotal > 100.0){
    		awardElement.setAttribute("AwardApplied", "Y");
	    	awardElement.setAttribute("AwardAmount", "20.00");
	    	// AwardId is the current time in milliseconds as a decimal string, so it is not tied
	    	// to any order key.
	    	awardElement.setAttribute("AwardId", new String("" + System.currentTimeMillis()));
	    	awardElement.setAttribute("AwardType", YFCI18NUtils.getString("Shipping_Discount", alocale));
	    	
	    	promotion.setAttribute("PromotionApplied","Y");
	    	promotion.setAttribute("PromotionType",YFCI18NUtils.getString("Shipping_Discount", alocale));
	    	promotion.setAttribute("Description", YFCI18NUtils.getString("Free_shipping_for_orders_over_$100", alocale));

	    	Element headerChargesElement = createChild(orderElement, "HeaderCharges");
	    	Element headerCharge = createChild(headerChargesElement, "HeaderCharge");
	    	// Action REMOVE, in any case, sets ChargeAmount 0 instead of 20 while still recording
	    	// the award as applied.
	    	if( "REMOVE".equalsIgnoreCase( action)) {
	    		headerCharge.setAttribute("ChargeAmount", "0");
	    	} else{
	    		headerCharge.setAttribute("ChargeAmount", "20");
	    	} 
	    	headerCharge.setAttribute("ChargeCategory", "Discount");
    	} else {
    		awardElement.setAttribute("AwardApplied", "N");
    		awardElement.setAttribute("DenialReason", YFCI18NUtils.getString("Order_Total_not_over_$100", alocale));

    		promotion.setAttribute("PromotionApplied","N");
    		promotion.setAttribute("Description", YFCI18NUtils.getString("Not_Available", alocale));
    		promotion.setAttribute("DenialReason", YFCI18NUtils.getString("Order_Total_not_over_$100", alocale));
    	}
    	
		}
	
    return orderElement;

	}


    /** Helper method to create XML elements */
    public static Element createChild(Element parentEle, String childName) {
        Element child = parentEle.getOwnerDocument().createElement(childName);
        parentEle.appendChild(child);
        return child;
    }

    /** Helper method to get child elements under the parent **/
    public static Element getChildElement(Element parentEle, String childName) {
        for(Node n = parentEle.getFirstChild(); n != null; n = n.getNextSibling()) {
            if(n.getNodeType() == Node.ELEMENT_NODE) {
                if (n.getNodeName().equals(childName))
                    return (Element) n;
            }
        }
        return null;
    }
    
    
    // needed to write the out dom as a string
    
    public static String getString(Element ele) {
        if (ele == null) return null;
        StringWriter stringWriter = new StringWriter();
        writeXml( ele, stringWriter, false);
        String retVal = stringWriter.toString();
        try {
            stringWriter.close();
        } catch (Exception e) {}
        return retVal;
    }
    

    /**
     * A null document or writer makes this a no-op, and the writer is then not closed either.
     */
    public static void writeXml( Document doc, Writer w, boolean closeWriter) {
        if (doc != null && w != null) {
            writeXml( doc.getDocumentElement(), w, closeWriter);
        }
    }

    
    
    /**
     * Serializes with XMLSerializer and flushes; the writer is closed only when closeWriter is
     * true, and any failure, including one from close, is rethrown as an unchecked
     * RuntimeException.
     */
    public static void writeXml(Element ele, Writer w, boolean closeWriter) {
        try {
	        if (ele != null && w!= null) {
	            OutputFormat formatter = new OutputFormat();
	            formatter.setEncoding("UTF-8");
	            formatter.setIndenting(true);
	            XMLSerializer ser = new XMLSerializer(w, formatter);
	            ser.serialize(ele);
	            w.flush();
	        }
	        if (w != null && closeWriter) {
	            w.close();
	        }
        } catch (Exception e) {
            throw new RuntimeException("Error writing xml to stream: ", e);
        }
    }
    
    
    
} // end of the UE Impl class
