// Stand-in for the server platform (com.pelmevel.shared.ycp): written from its callers in this project.
package com.pelmevel.shared.ycp;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.yfc.dblayer.YFCContext;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCLocale;
import com.pelmevel.yfs.japi.YFSEnvironment;

/** The server environment of one call: user and program ids, templates, transaction and user objects, a database unit. */
public class YFSContext extends YFCContext implements YFSEnvironment {
    /** Names the API being served (read by callers as apiName). */
    public static class APIInfoHolder {
        public String apiName;
        public APIInfoHolder(String apiName) { this.apiName = apiName; }
    }

    private final String userId;
    private final String progId;
    private final Map<String, Object> templates = new HashMap<>();
    private final Map<String, Object> txnObjects = new HashMap<>();
    private final Map<String, Object> userObjects = new HashMap<>();
    private final Map<String, String> ueParams = new HashMap<>();
    private APIInfoHolder apiInfo;
    private String tokenId;
    private String localizedFieldLocale;
    private boolean rollbackSafe = true, dataSecurityDisabled, userTokenIgnored;

    public YFSContext(String userId, String progId) { this.userId = userId; this.progId = progId; }

    public String getUserId() { return userId; }
    public String getUserID() { return userId; }
    public String getProgId() { return progId; }
    public void setApiTemplate(String apiName, Document template) { templates.put(apiName, template); }
    public void setApiTemplate(String apiName, String templateFile) { templates.put(apiName, templateFile); }
    public Object getApiTemplate(String apiName) { return templates.get(apiName); }
    public void clearApiTemplate(String apiName) { templates.remove(apiName); }
    public Object getTxnObject(String key) { return txnObjects.get(key); }
    public void setTxnObject(String key, Object value) { txnObjects.put(key, value); }
    public Object getUserObject(String key) { return userObjects.get(key); }
    public void setUserObject(String key, Object value) { userObjects.put(key, value); }
    public Object removeUserObject(String key) { return userObjects.remove(key); }
    public void setUEParam(String name, String value) { ueParams.put(name, value); }
    public String getUEParam(String name) { return ueParams.get(name); }

    public YFSEnvironment getEnvironment() { return this; }
    public APIInfoHolder getAPIInfoHolder() { return apiInfo; }
    public void setAPIInfoHolder(APIInfoHolder apiInfo) { this.apiInfo = apiInfo; }
    public YTimestamp getDBDate() { return YTimestamp.newTimestamp(); }
    public YFCLocale getYFCLocale() { return YFCLocale.getDefaultLocale(); }
    public Object getUserExit(String key) { return YIFLocalApi.userExitFor(key); }

    public void setTokenID(String tokenId) { this.tokenId = tokenId; }
    public String getTokenID() { return tokenId; }
    public void setDisplayLocalizedFieldInLocale(String locale) { localizedFieldLocale = locale; }
    public String getDisplayLocalizedFieldInLocale() { return localizedFieldLocale; }
    public void setRollbackSafe(boolean safe) { rollbackSafe = safe; }
    public boolean isRollbackSafe() { return rollbackSafe; }
    public void setDataSecurityExtensionDisabled(boolean disabled) { dataSecurityDisabled = disabled; }
    public boolean isDataSecurityExtensionDisabled() { return dataSecurityDisabled; }
    public void setUserTokenIgnored(boolean ignored) { userTokenIgnored = ignored; }
    public boolean isUserTokenIgnored() { return userTokenIgnored; }
}
