// Stand-in for the server platform's API dispatch (user exits, mapped services and APIs, else answer files of the data folder): one in-process server for client and server parts.
package com.pelmevel.interop.japi;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.pelmevel.interop.services.api.ApiInfo;
import com.pelmevel.interop.services.api.DefaultApiRepository;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;
import com.pelmevel.yfs.japi.util.YFSInitializer;

/**
 * Serves every API call in this process, the server started first (once), in this order:
 * 1. invokeUE (input root InvokeUE naming a UserExit): runs the class mapped as ue.&lt;interface&gt; on the XMLData's element; the invokeUE
 *    API answers with the exit's own output, as its callers read it (the Order of the delivery-method exit); a service of another name
 *    given such an input (invokePromotionValidationUE, overrideDeliveryMethodUE), a check (CheckIfUserExitIsImplemented="Y") and an exit
 *    not mapped answer &lt;InvokeUE UserExit IsUserExitImplemented&gt;&lt;XMLData&gt;output (or the input)&lt;/XMLData&gt;&lt;/InvokeUE&gt;;
 * 2. an API or service mapped as api.&lt;ApiName&gt;=&lt;class&gt;[#method], or registered in DefaultApiRepository:
 *    runs that class's method (environment, document) or (document) (YIFCustomApi gets its properties, from
 *    prop.&lt;ApiName&gt;.&lt;name&gt; entries, first); its answer is the method's (a void method's: the input);
 * 3. any other API: answers with &lt;ApiName&gt;.&lt;value&gt;.xml (value: an attribute value of the input's root, e.g. a rule
 *    name) or &lt;ApiName&gt;.xml from the data folder (system property pca.server.data, default ./server-data), else with the input.
 *    multiApi without such a file runs each API of its input this way, one by one, and answers with their outputs.
 * Every call is appended to &lt;data folder&gt;/api-calls.log. The mapping is pca-server-mapping.properties on the classpath.
 */
public class YIFLocalApi implements YIFApi {
    private static Properties mapping;

    public Document invoke(YFSEnvironment env, String apiName, Document input) { return call(apiName, input, env); }
    public Document executeFlow(YFSEnvironment env, String flowName, Document input) { return call(flowName, input, env); }
    public YFSEnvironment createEnvironment(Document envDoc) {
        Element e = envDoc.getDocumentElement();
        return new YCPContext(e.getAttribute("userId"), e.getAttribute("progId"));
    }

    /** Entry point for the client framework: runs one API for the given user and program. */
    public static Document call(String apiName, Document input, String userId, String progId) {
        return call(apiName, input, new YCPContext(userId, progId));
    }

    /** The same for server code working with YFCDocument. */
    public static YFCDocument call(YFSEnvironment env, String apiName, YFCDocument input) {
        return YFCDocument.getDocumentFor(call(apiName, input == null ? null : input.getDocument(), env));
    }

    public static Document call(String apiName, Document input, YFSEnvironment env) {
        YFSInitializer.initialize();
        if (env instanceof YFSContext) ((YFSContext) env).setAPIInfoHolder(new YFSContext.APIInfoHolder(apiName));
        Document answer = null;
        Throwable failure = null;
        try {
            Element root = input == null ? null : input.getDocumentElement();
            String mapped = mapping().getProperty("api." + apiName);
            ApiInfo registered = (ApiInfo) DefaultApiRepository.getApiMap().get(apiName);
            if (mapped == null && registered != null) mapped = registered.getClassName();
            if (root != null && (root.getNodeName().equals("InvokeUE") || "invokeUE".equals(apiName)))
                answer = invokeUE(env, root, "invokeUE".equals(apiName));
            else if (mapped != null)
                answer = runMapped(apiName, mapped, env, input);
            else {
                answer = answerFile(apiName, input);
                if (answer == null) answer = "multiApi".equals(apiName) && root != null ? multiApi(env, root) : input;
            }
            return answer;
        } catch (RuntimeException e) {
            failure = e;
            throw e;
        } catch (Exception e) {
            failure = e;
            throw wrap(e);
        } finally {
            log(apiName, input, answer, failure);
        }
    }

    /**
     * The data folder's answer file for the API and input, parsed: &lt;ApiName&gt;.&lt;value&gt;.xml (value: an attribute value of the
     * input's root) or &lt;ApiName&gt;.xml; null if there is none. A mapped stand-in API may start from it.
     */
    public static Document answerFile(String apiName, Document input) throws Exception {
        Element root = input == null ? null : input.getDocumentElement();
        File f = new File(dataFolder(), apiName + ".xml");
        for (int i = 0; root != null && i < root.getAttributes().getLength(); i++) {
            File k = new File(dataFolder(), apiName + "." + root.getAttributes().item(i).getNodeValue() + ".xml");
            if (k.isFile()) f = k;
        }
        return f.isFile() ? DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f) : null;
    }

    /**
     * The implementation mapped to a user-exit interface (full or simple name) or platform key (ue.&lt;key&gt;=class, or
     * flow:&lt;service&gt;), else null. Keys "&lt;module&gt;.ue...." with a proxy mapped (ueproxy.&lt;module&gt;=class) get that proxy around it.
     */
    public static Object userExitFor(String key) {
        String cls = mapping().getProperty("ue." + key);
        if (cls == null) cls = mapping().getProperty("ue." + key.substring(key.lastIndexOf('.') + 1));
        if (cls == null) return null;
        cls = cls.trim();
        String flow = cls.startsWith("flow:") ? cls.substring(5) : null;
        String proxy = mapping().getProperty("ueproxy." + key.split("\\.")[0]);
        Object impl = flow == null ? newInstance(cls) : null;
        if (proxy == null) return impl;
        YCPUEDefaultImpl p = (YCPUEDefaultImpl) newInstance(proxy.trim());
        p.setActualInstance(impl, flow);
        return p;
    }

    private static Object newInstance(String cls) {
        try {
            return Class.forName(cls).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    /** A value of the server mapping, e.g. init (module initializers), or null. */
    public static String mapped(String key) { return mapping().getProperty(key); }

    private static Document invokeUE(YFSEnvironment env, Element root, boolean ownAnswer) throws Exception {
        String ueName = root.getAttribute("UserExit");
        Object impl = userExitFor(ueName);
        Document out = newDocument();
        Element outRoot = (Element) out.appendChild(out.createElement("InvokeUE"));
        outRoot.setAttribute("UserExit", ueName);
        outRoot.setAttribute("IsUserExitImplemented", impl == null ? "N" : "Y");
        Element outData = (Element) outRoot.appendChild(out.createElement("XMLData"));
        Element inData = firstChild(root, "XMLData");
        Element payload = inData == null ? null : firstChild(inData, null);
        if (impl == null || payload == null || "Y".equals(root.getAttribute("CheckIfUserExitIsImplemented"))) {
            if (payload != null) outData.appendChild(out.importNode(payload, true));
            return out;
        }
        Document ueIn = newDocument();
        ueIn.appendChild(ueIn.importNode(payload, true));
        Method m = null;
        try {
            for (Method cand : Class.forName(ueName).getMethods()) if (takesEnvAndDoc(cand, env)) m = cand;
        } catch (ClassNotFoundException e) {
            for (Method cand : impl.getClass().getDeclaredMethods()) if (m == null && takesEnvAndDoc(cand, env)) m = cand;
        }
        if (m == null) throw new YFSException("YFS10310", "User exit " + ueName + " has no (environment, document) method");
        Document ueOut = toDocument(invokeMethod(m, impl, env, ueIn));
        if (ueOut != null && ownAnswer) return ueOut;
        if (ueOut != null) outData.appendChild(out.importNode(ueOut.getDocumentElement(), true));
        return out;
    }

    /**
     * multiApi with no answer file of its own: each API child runs as a single call on its Input (with its Template,
     * if any, as that API's template for the call); their outputs come back in one MultiApi document.
     */
    private static Document multiApi(YFSEnvironment env, Element root) throws Exception {
        Document out = newDocument();
        Element outRoot = (Element) out.appendChild(out.createElement("MultiApi"));
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element) || !n.getNodeName().equals("API")) continue;
            String name = ((Element) n).getAttribute("Name");
            Document template = childDocument((Element) n, "Template");
            Object before = env.getApiTemplate(name);
            if (template != null) env.setApiTemplate(name, template);
            Document answer;
            try {
                answer = call(name, childDocument((Element) n, "Input"), env);
            } finally {
                if (template != null && before instanceof String) env.setApiTemplate(name, (String) before);
                else if (template != null) env.setApiTemplate(name, (Document) before);
            }
            Element api = (Element) outRoot.appendChild(out.createElement("API"));
            api.setAttribute("Name", name);
            Element output = (Element) api.appendChild(out.createElement("Output"));
            if (answer != null) output.appendChild(out.importNode(answer.getDocumentElement(), true));
        }
        return out;
    }

    /** The first element inside the named child of parent, as a document of its own, or null. */
    private static Document childDocument(Element parent, String name) throws Exception {
        Element c = firstChild(parent, name), e = c == null ? null : firstChild(c, null);
        if (e == null) return null;
        Document d = newDocument();
        d.appendChild(d.importNode(e, true));
        return d;
    }

    private static Document runMapped(String apiName, String mapped, YFSEnvironment env, Document input) throws Exception {
        int hash = mapped.indexOf('#');
        String cls = (hash < 0 ? mapped : mapped.substring(0, hash)).trim();
        String method = hash < 0 ? apiName : mapped.substring(hash + 1).trim();
        Object target = newInstance(cls);
        if (target instanceof YIFCustomApi) {
            Properties props = new Properties();
            String prefix = "prop." + apiName + ".";
            for (String k : mapping().stringPropertyNames())
                if (k.startsWith(prefix)) props.setProperty(k.substring(prefix.length()), mapping().getProperty(k));
            ((YIFCustomApi) target).setProperties(props);
        }
        for (Method m : target.getClass().getMethods()) {
            // (environment, document), or (document) alone as the configuration screens' backends take it
            boolean one = m.getParameterCount() == 1;
            if (!m.getName().equals(method) || !one && (m.getParameterCount() != 2 || !m.getParameterTypes()[0].isInstance(env))) continue;
            Class<?> p = m.getParameterTypes()[one ? 0 : 1];
            Object arg = p == Document.class ? input : p == YFCDocument.class ? YFCDocument.getDocumentFor(input) : null;
            if (arg == null) continue;
            Document out = toDocument(one ? invokeMethod(m, target, arg) : invokeMethod(m, target, env, arg));
            return out == null && m.getReturnType() == void.class ? input : out;
        }
        throw new YFSException("YFS10310", "No method " + method + "(environment, document) or " + method + "(document) in " + cls);
    }

    private static boolean takesEnvAndDoc(Method m, YFSEnvironment env) {
        Class<?>[] p = m.getParameterTypes();
        return p.length == 2 && p[0].isInstance(env) && p[1] == Document.class;
    }

    private static Object invokeMethod(Method m, Object target, Object... args) throws Exception {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof Exception) throw (Exception) t;
            throw (Error) t;
        }
    }

    private static Document toDocument(Object o) {
        return o instanceof YFCDocument ? ((YFCDocument) o).getDocument() : (Document) o;
    }

    private static Element firstChild(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (name == null || name.equals(n.getNodeName()))) return (Element) n;
        return null;
    }

    private static Document newDocument() throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }

    private static YFSException wrap(Exception e) {
        if (e instanceof YFSException) return (YFSException) e;
        YFSException y = new YFSException("YFS10001", e.toString());
        y.initCause(e);
        return y;
    }

    static synchronized Properties mapping() {
        if (mapping == null) {
            mapping = new Properties();
            try (InputStream in = YIFLocalApi.class.getResourceAsStream("/pca-server-mapping.properties")) {
                if (in != null) mapping.load(in);
            } catch (Exception e) {
                System.err.println("pca-server-mapping.properties: " + e);
            }
        }
        return mapping;
    }

    private static File dataFolder() { return new File(System.getProperty("pca.server.data", "server-data")); }

    private static synchronized void log(String apiName, Document input, Document answer, Throwable failure) {
        File dir = dataFolder();
        dir.mkdirs();
        try (Writer w = new FileWriter(new File(dir, "api-calls.log"), true)) {
            w.write("=== " + LocalDateTime.now() + " " + apiName + "\n--- input\n" + xml(input) + "\n--- answer\n"
                    + (failure != null ? "ERROR " + failure : xml(answer)) + "\n");
        } catch (Exception e) {
            System.err.println("api-calls.log: " + e);
        }
    }

    private static String xml(Document d) {
        if (d == null) return "(none)";
        try {
            StringWriter sw = new StringWriter();
            javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.transform(new DOMSource(d), new StreamResult(sw));
            return sw.toString();
        } catch (Exception e) {
            return "(unprintable: " + e + ")";
        }
    }
}
