// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_BARCODE_TRANSLATION. */
public class YFS_BarCode_Translation extends YFCEntity {
    public static final YFCEntityDBHome<YFS_BarCode_Translation> HOME = YFCEntityDBHome.of("YFS_BARCODE_TRANSLATION", "BARCODE_TRANSLATION_KEY", "BarCodeTranslation", YFS_BarCode_Translation::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public String getBarCode_Translation_Source() { return getStr("BARCODE_TRANSLATION_SOURCE"); }
}
