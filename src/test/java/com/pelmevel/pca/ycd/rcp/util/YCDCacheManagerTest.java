package com.pelmevel.pca.ycd.rcp.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.pelmevel.yfc.rcp.YRCXmlUtils;

class YCDCacheManagerTest {

	@Test
	void aStoredLocaleCurrencyIsAnsweredWithoutAServerCall() {
		// Entries are kept per locale; adding a second doesn't replace the first.
		YCDCacheManager cache = new YCDCacheManager();
		cache.addCurrency(YRCXmlUtils.createFromString("<LocaleList><Locale Currency=\"EUR\"/></LocaleList>"), "de_DE");
		cache.addCurrency(YRCXmlUtils.createFromString("<LocaleList><Locale Currency=\"PLN\"/></LocaleList>"), "pl_PL");
		// No behaviour to answer a server call: the answer must come from the cache.
		assertEquals("EUR", cache.getLocaleCurrency("de_DE", null));
		assertEquals("PLN", cache.getLocaleCurrency("pl_PL", null));
	}
}
