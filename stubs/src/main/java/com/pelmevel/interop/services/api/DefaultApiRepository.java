// Stand-in for the server platform (com.pelmevel.interop.services.api): written from its callers in this project.
package com.pelmevel.interop.services.api;

import java.util.HashMap;
import java.util.Map;

import com.pelmevel.yfc.dom.YFCDocument;

/** Project APIs registered at start-up (name to ApiInfo) and their list document; the API path serves them. */
public class DefaultApiRepository {
    private static final Map<String, ApiInfo> APIS = new HashMap<>();
    private static final YFCDocument DOC = YFCDocument.createDocument("Apis");

    public static Map getApiMap() { return APIS; }

    public static YFCDocument getDefaultApiDocument() { return DOC; }
}
