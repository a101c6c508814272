/*
 * Turns promise XML into display strings for up to four fulfillment options, keyed by option
 * number: "1" delivery, "2" ship, and "3" and "4" pickup. setComponentMap finds the latest
 * assignment date per option for one promise line. It passes each of those dates to
 * updateComponentMap, which merges them into a map shared across all lines.
 * getBundleFulfillmentOptions then formats the merged values and shows today's date as the
 * localized TODAY text. Merged values are a date string, an empty string, or NOT_AVAILABLE.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils;

import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOrderEntryConfigureBrowserUtil 
{
	
	/**
	 * Localized text that is used both as the shown label and as a marker: later branches replace
	 * a date string with it, then compare strings against it to choose the output.
	 */
	protected static final String TODAY= YRCPlatformUI.getString("YCD_LinePanel_Today");
	protected static final String UNKNOWN="Unknown";
	protected static final String PS_UNKNOWN="PSUnknown";
	protected static final String PS_NO_AVAILABILITY="PS_No_Availability";
	protected static final String NOT_AVAILABLE =  "notavailable";
	public YCDOrderEntryConfigureBrowserUtil() 
	{
	}
	
	/**
	 * Returns an empty map only when fulfillElem is null; otherwise it fills keys "1" to "4". When
	 * showDeliverySeparately is "N", key "1" gets null and the single chosen date goes under "2";
	 * otherwise each key gets its own text.
	 */
	public static  HashMap getBundleFulfillmentOptions(Element fulfillElem,String showDeliverySeparately)
	{
        HashMap map=new HashMap();
        boolean isDelOptionAvlbl = false;
        boolean isShipOptionAvlbl = false;
        boolean isShip = false;
        Date delDate = null;
        Date shpDate = null;
        String shipInfo=null;
        String delInfo=null;
        if (null == fulfillElem) {
			return map;
		}
        Date date = YRCDateTimeUtils.newDate();
        // Midnight today, the reference for every TODAY check below.
        date = YRCDateTimeUtils.getDateWithoutTime( date );
        
        // A Promise root is narrowed to its PromiseLines child so the search below only finds
        // lines beneath it.
        if (YRCPlatformUI.equals(fulfillElem.getNodeName(), "Promise"))
			fulfillElem = YRCXmlUtils.getChildElement(fulfillElem,"PromiseLines");
        
		// getElementsByTagName searches all descendants, not only direct children.
		NodeList promiseLineNodeList = fulfillElem.getElementsByTagName("PromiseLine");	
        int promiseLineLength = promiseLineNodeList.getLength();
        HashMap componentMap=new HashMap();
        for(int i=0;i<promiseLineLength;i++)
        {
            Element tempPromiseLineElem = (Element)promiseLineNodeList.item(i);
            // Each call folds one line into componentMap, so the final value per option reflects
            // every line under the precedence kept by updateComponentMap.
            setComponentMap(tempPromiseLineElem,componentMap);
        }
            //done when option=pickup
            String pickDateStr0= (String)componentMap.get("3");
             // Null, empty and NOT_AVAILABLE values skip formatting and are copied through
             // unchanged by the else branch.
             if(!YRCPlatformUI.isVoid(pickDateStr0) && !YRCPlatformUI.equals(NOT_AVAILABLE,pickDateStr0))
             {
            	Date pickDate0 =null;
        		 try {				 			
        			pickDate0 = YRCDateTimeUtils.getDate(pickDateStr0 , true);
        			
        		 } 
        		 catch (Exception e) {
        			 if (YRCPlatformUI.isTraceEnabled())
    					 YRCPlatformUI.trace("Exception while evaluating date " + pickDateStr0 +
    							 " in YCDOrderEntryConfigureBrowserUtil.");
        		 }
        		 Date pickupdate0 = YRCDateTimeUtils.getDateWithoutTime(pickDate0);
                 String pickupInfo0=YRCDateTimeUtils.equals(pickupdate0,date)? TODAY:YRCFormatUtils.getFormattedValue("@ShipDate",pickDateStr0);
                 map.put("3", pickupInfo0);
            }
             else
             	map.put("3", pickDateStr0);			
             //done when option=second pickup option
            String pickDateStr1= (String)componentMap.get("4");
        // Same handling as the first pickup option, for key "4".
        if(!YRCPlatformUI.isVoid(pickDateStr1) && !YRCPlatformUI.equals(NOT_AVAILABLE,pickDateStr1))
        {
        	Date pickDate1 =null;
    		 try {				 			
    			pickDate1 = YRCDateTimeUtils.getDate(pickDateStr1 , true);
    			
    		 } 
    		 catch (Exception e) {
    			 if (YRCPlatformUI.isTraceEnabled())
					 YRCPlatformUI.trace("Exception while evaluating date " + pickDate1 +
							 " in YCDOrderEntryConfigureBrowserUtil.");
    		 }
    		 Date pickupdate1 = YRCDateTimeUtils.getDateWithoutTime(pickDate1);
            String pickupInfo1=YRCDateTimeUtils.equals(pickupdate1,date)? TODAY:YRCFormatUtils.getFormattedValue("@ShipDate",pickDateStr1);
            map.put("4", pickupInfo1);
        }
        else
        	map.put("4", pickDateStr1);
        //done for delivery
        String delDateStr=(String)componentMap.get("1");
        if(!YRCPlatformUI.isVoid(delDateStr) && !YRCPlatformUI.equals(NOT_AVAILABLE,delDateStr))
        {
             // The flag is set before parsing, so a string that fails to parse still counts as
             // available.
             isDelOptionAvlbl = true;
             try {				 			
            	 delDate = YRCDateTimeUtils.getDate(delDateStr , true);
    			
    		 } 
    		 catch (Exception e) {
    			 if (YRCPlatformUI.isTraceEnabled())
					 YRCPlatformUI.trace("Exception while evaluating date " + delDate +
							 " in YCDOrderEntryConfigureBrowserUtil.");
    		 }
             delDate = YRCDateTimeUtils.getDateWithoutTime(delDate);
        }
        //done for ship
        String shpDateStr=(String)componentMap.get("2");
        if(!YRCPlatformUI.isVoid(shpDateStr) && !YRCPlatformUI.equals(NOT_AVAILABLE,shpDateStr))
        {
             isShipOptionAvlbl = true;
             try {				 			
            	 shpDate = YRCDateTimeUtils.getDate(shpDateStr , true);
    			
    		 } 
    		 catch (Exception e) {
    			 if (YRCPlatformUI.isTraceEnabled())
					 YRCPlatformUI.trace("Exception while evaluating date " + shpDateStr +
							 " in YCDOrderEntryConfigureBrowserUtil.");
    		 }
             shpDate = YRCDateTimeUtils.getDateWithoutTime(shpDate);
        }
        // When delivery is not shown separately, a single date is reported under the ship option.
        if(YRCPlatformUI.equals(showDeliverySeparately,"N")) {
            // When both dates exist, the ship date is shown only when it is earlier than the
            // delivery date; otherwise whichever option is available is shown.
            if(isDelOptionAvlbl && isShipOptionAvlbl) {
                      // compareTo is zero or negative when delivery is no later than ship, so
                      // status < 1 picks delivery. Example: delivery in 3 days and ship in 5 days
                      // gives a negative value, isShip stays false, and the delivery string is
                      // reported under key "2".
                      int status = delDate.compareTo(shpDate);
                      if(status < 1)
                            isShip = false;
                      else
                            isShip = true;
                }
               else if(isShipOptionAvlbl)
                             isShip = true;
                    else if(isDelOptionAvlbl)
                             isShip = false;
              
            // When neither option is available, isShip stays false and the delivery branch runs.
            if(isShip) {
                try {
                        if(YRCDateTimeUtils.equals(YRCDateTimeUtils.getDate(shpDateStr,true), date))
                        shpDateStr = TODAY;
                     }
                catch(Exception x) {
                	if (YRCPlatformUI.isTraceEnabled())
						YRCPlatformUI.trace("Exception while evaluating date " + shpDateStr +
								" in YCDOrderEntryConfigureBrowserUtil.");
                }
              
           }
            
        else {
            // The delivery string is copied into shpDateStr so the shared formatting below handles
            // either choice.
            try {
                  if(YRCDateTimeUtils.equals(YRCDateTimeUtils.getDate(delDateStr,true), date))
                        shpDateStr = TODAY;
               else
                        shpDateStr = delDateStr;
                }
            catch(Exception x ) {
            	if (YRCPlatformUI.isTraceEnabled())
					YRCPlatformUI.trace("Exception while evaluating date " + shpDateStr +
							" in YCDOrderEntryConfigureBrowserUtil.");
            }
           }
           
           // An empty string means not available; any other string that is not TODAY is formatted
           // with the @ShipDate pattern.
           if(YRCPlatformUI.equals(shpDateStr, TODAY))
            shipInfo = TODAY;
           else if(YRCPlatformUI.isVoid(shpDateStr))
            shipInfo = NOT_AVAILABLE;
           else
            
            shipInfo = YRCFormatUtils.getFormattedValue("@ShipDate", shpDateStr);
        }
    else {
    	
    	try {
    		// Both checks share one try, so if the ship string fails to parse, the delivery check
    		// is skipped and delDateStr keeps its raw value.
    		if(YRCDateTimeUtils.equals(YRCDateTimeUtils.getDate(shpDateStr,true), date))
    			shpDateStr = TODAY;
    		if(YRCDateTimeUtils.equals(YRCDateTimeUtils.getDate(delDateStr,true), date))
    			delDateStr = TODAY;
    		 }
          catch(Exception x ) {
        	  if (YRCPlatformUI.isTraceEnabled())
					YRCPlatformUI.trace("Exception while evaluating date " + shpDateStr +
							" in YCDOrderEntryConfigureBrowserUtil.");
          }
          if(YRCPlatformUI.equals(shpDateStr, TODAY))
	            shipInfo = TODAY;
	           else if(YRCPlatformUI.isVoid(shpDateStr))
	            shipInfo = NOT_AVAILABLE;
	           else
	            
	            shipInfo = YRCFormatUtils.getFormattedValue("@ShipDate", shpDateStr);
    	 // Same three-way mapping as for the ship string.
    	 if(YRCPlatformUI.equals(delDateStr, TODAY))
	            delInfo = TODAY;
	           else if(YRCPlatformUI.isVoid(delDateStr))
	            delInfo = NOT_AVAILABLE;
	           else
	            
	            delInfo = YRCFormatUtils.getFormattedValue("@ShipDate", delDateStr);
    	}
        // delInfo is still null here when delivery is not shown separately.
        map.put("1",delInfo);
        map.put("2",shipInfo);

		return map;
	}
	
	/**
	 * For each OptionNo from "1" to "4", records the ShipDate string of the latest assignment on
	 * this promise line. An option flagged with unavailable quantity is instead written straight
	 * into componentMap as NOT_AVAILABLE.
	 */
	private static void setComponentMap(Element promiseLineElem,HashMap componentMap)
    {
           Timestamp delTS=null;
           Timestamp shpTS=null;
           Timestamp pickTS0=null;
           Timestamp pickTS1=null;
           String shipDateString="";
           String delDateString="";
           String pickupDateString0="";
           String pickupDateString1="";

  		  Date date = YRCDateTimeUtils.newDate();
  		  date = YRCDateTimeUtils.getDateWithoutTime(date);
           
           NodeList optionsNodeList = promiseLineElem.getElementsByTagName(
                           "Option");
           int optionsNodeListLength = optionsNodeList.getLength();
           for(int i=0; i<optionsNodeListLength; i++)
           {
                  Element optionElem =(Element)optionsNodeList.item(i);
                  
                  // Options with unavailable quantities are marked as not available.
                  if (!YRCXmlUtils.getBooleanAttribute(optionElem,"HasAnyUnavailableQty"))
                  {
                	  NodeList assignmentNodeList = optionElem.getElementsByTagName(
                			  "Assignment");
                	  String option = optionElem.getAttribute("OptionNo");
                	  
                	  int assignmentNodeListLength = assignmentNodeList.getLength();
                	  // Only OptionNo values "1" to "4" are kept; assignments under any other
                	  // option number are read but ignored.
                	  for(int length=0; length<assignmentNodeListLength; length++)
                	  {
                		  Element assignment =(Element)assignmentNodeList.item(length);
                		  // An assignment whose ShipDate raises NumberFormatException is skipped.
                		  try
                		  {

                			  // Keeps the assignment with the latest ShipDate and stores the raw
                			  // attribute string, so later parsing uses the original text.
                			  // Example: ShipDate values of day 5 then day 7 leave day 7's string.
                			  if (YRCPlatformUI.equals(option, "2")){
                				  Timestamp tShpTS = YRCXmlUtils.getDateTimeAttribute(assignment, "ShipDate",true);
           					 	  if(YRCPlatformUI.isVoid(shpTS) || tShpTS.after(shpTS))
           					 	  {
           					 		  shpTS = tShpTS;
           					 		  shipDateString = YRCXmlUtils.getAttribute(assignment, "ShipDate");
           					 	  }
                			  }
                			  else if (YRCPlatformUI.equals(option, "1")){
                				  Timestamp tDelTS = YRCXmlUtils.getDateTimeAttribute(assignment, "ShipDate",true);
           					 	  if(YRCPlatformUI.isVoid(delTS) || tDelTS.after(delTS))
           					 	  {
           					 		  delTS = tDelTS;
           					 		  delDateString = YRCXmlUtils.getAttribute(assignment, "ShipDate");
           					 	  }
                			  }          				 
			  				  else if (YRCPlatformUI.equals(option, "3")){
			  					  Timestamp tPickTS = YRCXmlUtils.getDateTimeAttribute(assignment, "ShipDate",true);
           					 	if(YRCPlatformUI.isVoid(pickTS0) || tPickTS.after(pickTS0))
           					 	{
           					 		pickTS0 = tPickTS;
           					 		pickupDateString0 = YRCXmlUtils.getAttribute(assignment, "ShipDate");
           					 	}
			  				  }
			  				  else if (YRCPlatformUI.equals(option, "4")){
			  					  Timestamp tPickTS = YRCXmlUtils.getDateTimeAttribute(assignment, "ShipDate",true);
           					 	if(YRCPlatformUI.isVoid(pickTS1) || tPickTS.after(pickTS1))
           					 	{
           					 		pickTS1 = tPickTS;
           					 		pickupDateString1 = YRCXmlUtils.getAttribute(assignment, "ShipDate");
           					 	}
			  				  }
                		  }
                		  catch(NumberFormatException x){
                		  }
                	  }
                  }
                  else
                  {
                      // This is written before the updateComponentMap calls below, and
                      // updateComponentMap never overwrites NOT_AVAILABLE. So one unavailable line
                      // marks the option unavailable for the whole bundle.
                      componentMap.put(optionElem.getAttribute("OptionNo"),NOT_AVAILABLE);
                  }           
            
           }
           
           //done for delivery
           updateComponentMap("1",delDateString,componentMap);
           //done for ship
           updateComponentMap("2",shipDateString,componentMap);
           //done when option=pickup
           updateComponentMap("3",pickupDateString0,componentMap);
           //done when option=second pickup option
           updateComponentMap("4",pickupDateString1,componentMap);
    
    }

	/**
	 * Merges one line's date into the running value, with NOT_AVAILABLE first in precedence, then
	 * an empty string, then the later date. Example: existing day 5 and new day 7 stores day 7,
	 * while existing day 7 and new day 5 keeps day 7. A new empty string replaces any date, and an
	 * existing empty string is never replaced by a date.
	 */
	private static void updateComponentMap(String option,String dateStr,HashMap componentMap)
    {
         // The first line seen for an option stores its value as is, even an empty string.
         if(!componentMap.containsKey(option))
                componentMap.put(option, dateStr);
         else
         {
                String tempDateString=(String)componentMap.get(option);
                if(NOT_AVAILABLE.equals(tempDateString)) return;
                try
                {
                	if(YRCPlatformUI.isVoid(tempDateString))
                		return;
         
                	if(YRCPlatformUI.isVoid(dateStr))
                	{
                		componentMap.put(option, dateStr);
                	}
                	else
                	{
                		// If either string fails to parse, the exception is swallowed and the
                		// existing value stays.
                		Date tempDate = YRCDateTimeUtils.getDate(tempDateString, true);
                		if(YRCDateTimeUtils.getDate(dateStr,true).after(tempDate))
                			componentMap.put(option, dateStr);
                	}
                }
                catch(Exception ex)
                {
                }
         }
    }

	
}
