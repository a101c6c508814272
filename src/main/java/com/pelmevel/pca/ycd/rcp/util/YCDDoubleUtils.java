/*
 * Static numeric helpers: half-up decimal rounding of doubles, and a random int whose negative
 * results have their sign flipped.
 */
package com.pelmevel.pca.ycd.rcp.util;

import java.math.BigDecimal;
import java.security.SecureRandom;

public class YCDDoubleUtils {
    
    private static int SCALE = 8;
    private static int ROUNDING = BigDecimal.ROUND_HALF_UP;
    
   // Rounding Off the Value..
    public static double roundOff(double value,int precision) {
        // Taking the double's string form keeps its short decimal text. 2.675 stays exactly 2.675,
        // so rounding to two places gives 2.68 rather than 2.67 from the binary value.
        BigDecimal result = new BigDecimal((new Double(value)).toString());
        result = result.setScale(SCALE, ROUNDING);
        result = result.setScale(precision, ROUNDING);
        return result.doubleValue();
    }
    
    /**
     * Returns a Random Generated Number within the scope of Integer.
     *
     * @return
     */
  
    public static int getRandomNumber() {
		SecureRandom secureRandom = new SecureRandom();
		int retValue = secureRandom.nextInt();
	    if (retValue < 0) {
	      retValue = (-1) * retValue;
	    }
	    return retValue;
	  }

}
