// Stand-in for the server platform (com.pelmevel.interop.services.security): written from its callers in this project.
package com.pelmevel.interop.services.security;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/** The parameters of an API request. */
public class ServletRequestParams {
    private final Map<String, String> params = new HashMap<>();

    public ServletRequestParams(HttpServletRequest req) {
        for (Map.Entry<String, String[]> e : req.getParameterMap().entrySet())
            if (e.getValue().length > 0) params.put(e.getKey(), e.getValue()[0]);
    }

    public String getParameter(String name) { return params.get(name); }
}
