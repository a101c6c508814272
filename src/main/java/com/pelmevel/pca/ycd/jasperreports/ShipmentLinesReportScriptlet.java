/*
 * Computes each shipment line's extended price and a running sum across lines, and publishes
 * localised price, quantity-with-UOM, UOM description and item description variables.
 * beforeReportInit loads the ItemUOMMasterList element from the parent data source's sub-document
 * and sizes the order-number array. afterDetailEval reads the current line's sub-document for the
 * OrderLine's Instructions and GiftFlag, which getItemDescription uses, and on the last line
 * publishes the distinct order numbers.
 */
package com.pelmevel.pca.ycd.jasperreports;

import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCI18NDBUtils;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRScriptletException;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import org.w3c.dom.Document;

public class ShipmentLinesReportScriptlet extends JRDefaultScriptlet{

	/**
	 * Holds the ItemUOMMaster entries that getUomDescription searches; set once in
	 * beforeReportInit.
	 */
	private YFCElement uomDescListElement = null;
	/**
	 * Running sum of each line's unit price times quantity, so a line's TotalPrice shows the sum
	 * up to and including that line.
	 */
	private Double totalPrice = 0.0;
	
	private Integer totalNumberOfRecords = 0;
    String[] orderNumbers = null;
    int counter = 0;
    /**
     * instructions, orderline and isGift are refreshed by each afterDetailEval and read by
     * getItemDescription for that same line.
     */
    private YFCElement instructions;
    private String locale;
    private YFCElement orderline;
    private String isGift;
    
    private YFCLogCategory cat = YFCLogCategory.instance(ShipmentLinesReportScriptlet.class);;
    
	public void beforeReportInit() throws JRScriptletException {
		
		try {
			// A JRException here is only logged, which leaves uomDescListElement null.
			JRXmlDataSource dataSource = (JRXmlDataSource) getParameterValue("ParentReportDataSource");			
			Document subDocument = dataSource.subDocument();			
			YFCDocument document = YFCDocument.getDocumentFor(subDocument);
	        YFCElement docElement = document.getDocumentElement();
	        uomDescListElement = docElement.getChildElement("ItemUOMMasterList");
		} catch (JRException e) {
			cat.error("JRException in ShipmentLinesReportScriplet.beforeReportInit()",e);
		}
	    totalNumberOfRecords =(Integer)getParameterValue("TotalNumberOfRecords");
	    orderNumbers = new String[totalNumberOfRecords.intValue()];
	}

	public void afterDetailEval() throws JRScriptletException {
		Float unitPrice = (Float) getFieldValue("UnitPrice");
		locale = (String) getFieldValue("Locale");
		try {
			JRXmlDataSource ds = (JRXmlDataSource) getParameterValue("REPORT_DATA_SOURCE");
			
			Document subDoc = ds.subDocument();
			
		 	YFCDocument doc = YFCDocument.getDocumentFor(subDoc);
		 	YFCElement elem = doc.getDocumentElement();
		 	YFCElement ordLineElem = elem.getChildElement("OrderLine");
			this.instructions = ordLineElem.getChildElement("Instructions");
			this.orderline = elem.getChildElement("OrderLine");
			this.isGift = orderline.getAttribute("GiftFlag");
		} catch (JRException e) { 
			cat.error("JRException in ShipmentLinesReportScriplet.afterReportDetailEval()",e);
		}
		Float orderedQty = (Float) getFieldValue("OrderedQty");
		
		Double unitTotalPrice = null;
		if(unitPrice != null) {
			// The product is computed in float before widening to Double; a missing unit price
			// counts as zero.
			unitTotalPrice = new Double(unitPrice.floatValue() * orderedQty.floatValue());
		}else {
			unitTotalPrice = new Double(0.0);
		}
		totalPrice = totalPrice + unitTotalPrice;		
		
		//formatted ordered quantity
		setVariableValue("OrderedQty",String.valueOf(orderedQty)+getUomDescription((String)getFieldValue("UOM")));

		//formatted unit price
		String formattedUnitPrice = getFieldValue("prefixSymbol") + 
				YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(locale),unitTotalPrice.doubleValue()) + 
				getFieldValue("postfixSymbol");
		// The UnitPrice variable receives the extended amount, e.g. unit price 2.5 and quantity 4
		// give 10.0.
		setVariableValue("UnitPrice", formattedUnitPrice);
		
		//formatted total price
		String formattedTotalPrice = getFieldValue("prefixSymbol") + 
				YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(locale),totalPrice.doubleValue()) + 
				getFieldValue("postfixSymbol");				
		setVariableValue("TotalPrice", formattedTotalPrice);
		
		//formatting uom
		String uom = (String)getFieldValue("UOM");
		String formattedUOMDesc = getUomDescription(uom);
		setVariableValue("UOM", formattedUOMDesc);
		
		//Setting the item description
		String itemDesc = (String) getFieldValue("ItemDesc");
		String itemgiftmsg = getItemDescription(itemDesc);			
		setVariableValue("ItemGiftMsg", itemgiftmsg);		
		
		// collect the order numbers; the distinct list is built on the last line
		orderNumbers[counter++]=(String)getFieldValue("OrderNo");
        // Each order number is kept only at its last occurrence and moved to the front; writes go
        // to indexes no higher than x while the inner loop reads above x, so no unread entry is
        // overwritten. Example: A, B, A becomes B, A.
        if(counter==totalNumberOfRecords.intValue()){ // if the current line is the last line
        	String orderNumbersString = "";
        	int duplicateCounter = 0;
            for(int x = 0; x < totalNumberOfRecords.intValue(); x++){
            	int duplicateFlag = 1;
                    for(int y = x+1; y < totalNumberOfRecords.intValue(); y++){
                        if(orderNumbers[x].equals(orderNumbers[y])){
                        	duplicateFlag &= 0;
                        }else{
                        	duplicateFlag &= 1;
                        }
                    }
                    if(duplicateFlag != 0){
                        orderNumbers[duplicateCounter++]=orderNumbers[x];
                    }
                }
            int i=0;
            // Joins the first duplicateCounter - 1 entries with ", " and then appends the last
            // kept entry, at index i, with no separator.
            for(i=0;i<duplicateCounter-1;i++)
		         orderNumbersString+=orderNumbers[i]+", ";
            setVariableValue("OrderNumbers", orderNumbersString + orderNumbers[i]);
        }
	}
	
	/**
	 * Appends a newline, the localised Gift_Message text and the instruction text only when
	 * GiftFlag is Y and the first child of Instructions has type GIFT, ignoring case; later
	 * children are not examined.
	 */
	private String getItemDescription(String itemDesc) {
			//Displaying the item description, with the gift message for gift lines
			if("Y".equals(isGift)) {	
			if(instructions!=null) {		
				String instructiontext = "";
				
				YFCIterable itr = this.instructions.getChildren();
				if(itr.hasNext()) {			
					YFCElement instruction = (YFCElement)itr.next();
					String instructiontype = instruction.getAttribute("InstructionType");
					if(instructiontype!=null && instructiontype.equalsIgnoreCase("GIFT")) {
						instructiontext = instruction.getAttribute("InstructionText");
						itemDesc = itemDesc + "\n" + YFCI18NUtils.getString("Gift_Message",YFCLocale.getYFCLocale(locale))+ instructiontext;
					}
				}
			}
			}
		
		return itemDesc;
	}
	
	/**
	 * Returns the localised Description of the first ItemUOMMaster whose UnitOfMeasure equals uom,
	 * or an empty string when none matches, using the locale read by the current afterDetailEval.
	 */
	private String getUomDescription(String uom) {
		String formattedUOMDesc = "";
		YFCIterable itr = this.uomDescListElement.getChildren("ItemUOMMaster");
	    while (itr.hasNext()) {
	        YFCElement elem = (YFCElement)itr.next();	        
	        if(uom.equals(elem.getAttribute("UnitOfMeasure"))) {
	        	formattedUOMDesc = YFCI18NDBUtils.getString(elem.getAttribute("Description"), YFCLocale.getYFCLocale(locale));
	        	break;
	        }
	    }
		return formattedUOMDesc;
	}
}
