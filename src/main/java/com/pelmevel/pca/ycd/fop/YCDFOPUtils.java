package com.pelmevel.pca.ycd.fop;

import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCConfigurator;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCDateUtils;
import com.pelmevel.yfc.util.YFCI18NDBUtils;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;

public class YCDFOPUtils {
	
	/**
	 * This invisible character gives FOP a line-break opportunity without printing anything.
	 */
	public static final String ZERO_WIDTH_SPACE = "\u200B";
	
	/**
	 * This method takes a key and the requested locale, looks up the
	 * localized value and returns it. 
	 * Returns the key itself if no locale is given.
	 * 
	 * @param strKey is the key to the localized string.
	 * 
	 * @return is the string value for the requested locale.
	 */
	public static String getLocalizedString(String strKey, String locale) {
		
		// Without a locale, the key itself is returned unlocalized.
		if(YFCCommon.isVoid(locale)) {
			return strKey;
		}
   
		//Look up the i18ized strings	
		return YFCI18NUtils.getString(strKey, YFCLocale.getYFCLocale(locale));		
		
	}
	
	/**
	 * This method takes a key and the requested locale, looks up the
	 * localized database value and returns it. 
	 * Returns the key itself if no locale is given.
	 * 
	 * @param strKey is the key to the localized string.
	 * 
	 * @return is the string value for the requested locale.
	 */
	public static String getLocalizedDBString(String strKey, String locale) {
		
		if(YFCCommon.isVoid(locale)) {
			return strKey;
		}
   
		//Look up the i18ized strings	
		return YFCI18NDBUtils.getString(strKey, YFCLocale.getYFCLocale(locale));		
		
	}
	
	/**
	 * This method is called to localize a double value into a string. The
	 * formatting is done on the basis of the locale passed. Thus, the 
	 * returned value is a string, but with correct localization and formatting.
	 * 
	 * @param value is the double value to be localized.
	 * 
	 * @param locale is the internal format of the requested locale.
	 * 
	 * @return is the formatted and localized value.	  
	 */	
	public static String getFormattedDouble(String value, String locale) {
		
		// An empty value gives "". Without a locale, the value is returned unformatted.
		if(YFCCommon.isVoid(value)) {
			return "";
		}
		
		if(YFCCommon.isVoid(locale)) {
			return value;
		}
		
		return YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(locale), 
				value);		  
		
	}
	
	/**
	 * This method is called to localize a double value into a string. The
	 * formatting is done on the basis of the locale passed. Thus, the 
	 * returned value is a string, but with correct localization and formatting.
	 * 
	 * Since the double values for quantities are not desired, this methods formats the
	 * decimal values to an Integer.
	 * 
	 * @param value is the double value to be localized.
	 * 
	 * @param locale is the internal format of the requested locale.
	 * 
	 * @return is the formatted and localized value.	  
	 */	
	public static String getFormattedQuantity(String value, String locale) {
		
		if(YFCCommon.isVoid(value)) {
			return "";
		}
		
		if(YFCCommon.isVoid(locale)) {
			return value;
		}
		
		// When this configuration property is true, quantities keep their decimals, as in
		// getFormattedDouble.
		boolean displayDouble = YFCConfigurator.getInstance().getBooleanProperty
			("yfs.install.displaydoublequantity", false);
		
		if( displayDouble ) {
			return YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(locale), 
					value);
		}
		
		try{
			// Need to convert the string to a double and then convert to INT
			Double number = new Double(value); 
			return YFCI18NUtils.getFormattedInt(YFCLocale.getYFCLocale(locale), 
					number.intValue());
		}catch(NumberFormatException e) {
			
		}
		return "";
 
		
	}	
	
	/**
	 * This method is set to add a zero-width space to a string at a fixed
	 * interval so that to indicate to the FOP that the line should be broken
	 * at that point instead of at the whitespaces. This way of breaking the
	 * long strings is used since the FOP does not really support the natural
	 * text breaking functionality.
	 * 
	 * @param value is the String which has to be word-wrapped.
	 * 
	 * @param locale is the ISO locale in which we have to return the value.
	 * 
	 * @param period is the length at which a zero-width should be added.
	 * 
	 * @return is the word-wrapped string.
	 */
	public static String handleWordWrap(String value, String locale,
			String period) {
		if( YFCCommon.isVoid(value) ) {
			return "";
		}
		
		// The default of 20 applies when period is empty or not an integer. The period must be
		// positive, because "0" throws ArithmeticException in the capacity computation.
		int periodLength = 20;
		if( !YFCCommon.isVoid(period) ) {
			try {					
				periodLength = Integer.valueOf(period);
			} catch(NumberFormatException e) {
				//Keep the default period length
			}
		}
		
        // Capacity allows one separator per full period, plus one. With 10 characters and period
        // 4, that is 10 + 2 + 1 = 13.
        StringBuilder builder = new StringBuilder(value.length() + 
        		ZERO_WIDTH_SPACE.length() * (value.length()/periodLength) + 1);
        
        String prefix = "";
        // Chunks of periodLength characters are joined by a zero-width space, with none before the
        // first chunk. Value "abcdefghij" with period "4" gives "abcd", "efgh" and "ij", separated
        // by two spaces.
        for (int i=0; i<value.length(); i+= periodLength) {
            builder.append(prefix);
            prefix = ZERO_WIDTH_SPACE;

            builder.append(value.substring(i,
                    Math.min(i + periodLength, value.length())));
        }

		return builder.toString();
	}	
	
	 public static String getFormattedCurrency(String value, String prefix,
		      String postfix, String locale) {

		    String formattedval = value;

  		    // An empty value returns "" with no prefix or postfix. "12.5" with "$", " USD" and no
  		    // locale gives "$12.5 USD".
  		    if (YFCCommon.isVoid(value)) {
			      return "";
		    }
		    
		    if(!YFCCommon.isVoid(locale)) {
		      formattedval = YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(locale),
		          value);
		    }
		    
		    if(!YFCCommon.isVoid(prefix)) {
		      formattedval = prefix + formattedval;
		    }

		    if(!YFCCommon.isVoid(postfix)) {
		      formattedval = formattedval + postfix;      
		    }

		    return formattedval;

	  }
		  
	  public static String getCurrentDate(String locale, String timeRequired) {
	    // Time is included only when the trimmed argument is exactly "true", with case
	    // significant.
	    boolean time = (timeRequired != null && "true".equals(timeRequired.trim()));    
	    if(!YFCCommon.isVoid(locale)) {
	      return YFCDateUtils.getCurrentDate(time).getString(
	                 YFCLocale.getYFCLocale(locale), time);  
	    } 
	    return YFCDateUtils.getCurrentDate(time).getString();  
	  }
	  
	  public static String getFormattedDate(String date, String locale) { 
	    if(YFCCommon.isVoid(locale) || YFCCommon.isVoid(date))  return date;
	   
	    YFCDate d = new YFCDate(date, "yyyy-MM-dd'T'HH:mm:ss", true);
	    YFCLocale yfcLocale = YFCLocale.getYFCLocale(locale);
        return d.getString(yfcLocale.getDateFormat());
	  }
	  
	  public static String getFormattedDateTime(String date, String locale) { 
		    if(YFCCommon.isVoid(locale) || YFCCommon.isVoid(date))  return date;
		   
		    YFCDate d = new YFCDate(date, "yyyy-MM-dd'T'HH:mm:ss", false);
		    YFCLocale yfcLocale = YFCLocale.getYFCLocale(locale);
	        return d.getDateTimeString(yfcLocale);
		  }
	  
	  public static String getOrderDate(String date, String locale) { 
		    System.out.println("getOrderDate : date="+date+"  locale="+locale);

		    if(YFCCommon.isVoid(date)) return date;

		    if(YFCCommon.isVoid(locale) || YFCCommon.isVoid(date))  return date;
		   
		    return new YFCDate(date, YFCDate.isBCMode() ? "yyyyMMdd'T'HH:mm:ss" : "yyyy-MM-dd'T'HH:mm:ss",
            false).getString(YFCLocale.getYFCLocale(locale),false);
		  }
	
	  public static String getOrderLinePrice(String value, String prefix,
		      String postfix, String isPriceForInfoOnly, String bundleParentOrderLineKey,
		      String locale) {

		    String formattedval = value;
		    
		    
		    if (YFCCommon.isVoid(value)) {
		      return "";
		    }
		    
		    if(!YFCCommon.isVoid(locale)) {
		    	formattedval = YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(locale),
		    			value);
		    }
		    
		    if(!YFCCommon.isVoid(prefix)) {
		    	formattedval = prefix + formattedval;
		    }

		    if(YFCCommon.isVoid(postfix)) {
		      postfix = "";      
		    }
		    
		    // Bundle children have a non-empty bundleParentOrderLineKey. A child with "N" gets a
		    // "*" marker before the postfix. A line with no parent gets the plain price. A child
		    // with "Y" shows the localized "Included" text instead of a price. A child with any
		    // other flag keeps the prefixed price without the postfix.
		    if ( "N".equals(isPriceForInfoOnly) && 
		    		!YFCCommon.isVoid(bundleParentOrderLineKey) ) {
		    	formattedval = formattedval + "*" + postfix;      
		    } else if ( YFCCommon.isVoid(bundleParentOrderLineKey) ) { 
		    	formattedval = formattedval + postfix;
		    } else if ( "Y".equals(isPriceForInfoOnly) ){
		    	formattedval = YFCI18NUtils.getString("Included", YFCLocale.getYFCLocale(locale));
		    }
		    return formattedval;
	  }
	  
  public static String getOrderSubTotal(String grandTotal, String grandTax, final String prefix,
			final String postfix, String locale) {
		    
		// Subtotal is grand total minus tax, so "100.00" and "8.25" give 91.75. If only the tax
		// fails to parse, the parsed total is kept unchanged.
		double Total = 0.00;

		try{
		    if (!YFCCommon.isVoid(grandTotal)) {
		    	Total = Double.parseDouble(grandTotal);
		    }
		    
		    if ( !YFCCommon.isVoid(grandTax) ){
		    	Total = Total - Double.parseDouble(grandTax);
		    }
		}
		catch(Exception e){
			System.out.println("Number format exception"+
					" grandTotal: "+grandTotal+
					" grandTax: "+grandTax);
		}
		return getFormattedCurrency(String.valueOf(Total), prefix,
			      postfix, locale);
		
  }
  
  public static String getDisplayOrderNo(String displayOrderNo) {
	  if( YFCCommon.isVoid(displayOrderNo) ) return displayOrderNo;
	  String orderList[] = displayOrderNo.split("|");
	  if( orderList.length == 1 ) return displayOrderNo;
	  
	  // The replacement is literal, so "1|2|3" becomes "1, 2, 3".
	  return displayOrderNo.replace("|", ", ");
  }
    
}
