// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_ADDITIONAL_LINE_PRICE. */
public class YFS_Additional_Line_Price extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Additional_Line_Price> HOME = YFCEntityDBHome.of("YFS_ADDITIONAL_LINE_PRICE", "ADDITIONAL_LINE_PRICE_KEY", "AdditionalLinePrice", com.pelmevel.omp.customdb.YFS_Additional_Line_PriceImpl::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
}
