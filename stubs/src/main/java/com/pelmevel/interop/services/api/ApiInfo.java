// Stand-in for the server platform (com.pelmevel.interop.services.api): written from its callers in this project.
package com.pelmevel.interop.services.api;

/** A project API registered under a name: the class that serves it. */
public class ApiInfo {
    private final Class<?> apiClass;
    private final String apiName, className;
    private final boolean custom;

    public ApiInfo(Class<?> apiClass, String apiName, String className, boolean custom) {
        this.apiClass = apiClass;
        this.apiName = apiName;
        this.className = className;
        this.custom = custom;
    }

    public Class<?> getApiClass() { return apiClass; }
    public String getApiName() { return apiName; }
    public String getClassName() { return className; }
    public boolean isCustom() { return custom; }
}
