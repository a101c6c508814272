// Stand-in for the server platform (com.pelmevel.interop.japi): written from its callers in this project.
package com.pelmevel.interop.japi;

import java.util.Map;

/** Hands out API clients; every endpoint is the one in-process server stand-in (YIFLocalApi). */
public class YIFClientFactory {
    private static final YIFClientFactory INSTANCE = new YIFClientFactory();
    private final YIFApi api = new YIFLocalApi();

    public static YIFClientFactory getInstance() { return INSTANCE; }
    public YIFApi getLocalApi() { return api; }
    public YIFApi getApi() { return api; }
    public YIFApi getApi(String endpoint) { return api; }
    public YIFApi getApi(String endpoint, Map properties) { return api; }
}
