/*
 * Formats a date string with the given pattern through YFCDate, returning an empty string for a
 * void input instead of parsing it.
 */
package com.pelmevel.pca.email.formatters;

import com.pelmevel.util.YFCUtils;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCDate;

public class TextEmailFormat {
    //Logging
    private static YFCLogCategory cat = YFCLogCategory.instance(TextEmailFormat.class);

    public static String formatDate(String sDate,String sFormat){
        cat.debug( sDate + "|" + sFormat);
        if(YFCUtils.isVoid(sDate)){
            return "";
        }
        return new YFCDate(YFCDate.getYFCDate(sDate)).getString(sFormat);
    }
}
