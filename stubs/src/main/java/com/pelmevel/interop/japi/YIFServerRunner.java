// Stand-in for the application server's job host: runs one project job named in pca-server-mapping.properties or registered
// by the module initializers, on a server started as the application server starts.
package com.pelmevel.interop.japi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.w3c.dom.Document;

import com.ibm.sterling.afc.services.provider.success360.MetricExtractionExtension;
import com.ibm.sterling.afc.services.provider.success360.MetricExtractionExtensionRegistry;

import com.pelmevel.shared.dbi.YFS_BarCode_Translation;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ycp.struct.YCPBarcodeTranslationStruct;
import com.pelmevel.shared.ydm.struct.YDMShipmentLineStruct;
import com.pelmevel.shared.ydm.struct.YDMShipmentStruct;
import com.pelmevel.ycp.agent.server.purge.YCPAbstractPurgeAgent;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.ycp.core.YCPExtensionPointRegistry;
import com.pelmevel.ycp.japi.YCPDynamicConditionEx;
import com.pelmevel.ycp.japi.util.YCPBaseAgent;
import com.pelmevel.ycp.japi.util.YCPBaseTaskAgent;
import com.pelmevel.yfc.dblayer.YFCEPGetXMLContent;
import com.pelmevel.yfc.dblayer.YFCEPReadXMLContent;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfs.japi.pcaeventcallback.PCAEventCallback;
import com.pelmevel.yfs.japi.util.YFSInitializer;

/**
 * java -cp CP com.pelmevel.interop.japi.YIFServerRunner &lt;api|ue|agent|condition|extension|callback|init|metric|servlet&gt; &lt;name&gt; [input.xml]
 * The user is -Dpca.user (default admin); standard APIs the job calls are answered from -Dpca.server.data.
 */
public class YIFServerRunner {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: YIFServerRunner <api|ue|agent|condition|extension|callback|init|metric|servlet> <name> [input.xml]");
            System.exit(2);
        }
        YFCDocument in = args.length > 2 ? YFCDocument.parse(new File(args[2])) : YFCDocument.createDocument("Input");
        YFSContext env = new YCPContext(System.getProperty("pca.user", "admin"), args[1]);
        Object out = run(env, args[0], args[1], in);
        if (out instanceof Response) System.out.write(((Response) out).bytes);
        else System.out.println(out);
        System.out.flush();
    }

    /** A servlet's answer: the line "&lt;status&gt; &lt;content type&gt;" and the body's bytes as the servlet wrote them. */
    public static final class Response {
        public final byte[] bytes;
        Response(byte[] bytes) { this.bytes = bytes; }
        public String toString() { return new String(bytes, java.nio.charset.StandardCharsets.UTF_8); }
    }

    /** Runs one job as the server would (started first, once) and returns what to print: the answer document or the result. */
    public static Object run(YFSContext env, String kind, String name, YFCDocument in) throws Exception {
        return run(env, kind, name, in, null);
    }

    /** The same; a condition gets these properties over its prop.&lt;Name&gt;.&lt;name&gt; entries of the mapping. */
    public static Object run(YFSContext env, String kind, String name, YFCDocument in, Map<String, String> props) throws Exception {
        YFSInitializer.initialize();
        Document doc = in.getDocument();
        switch (kind) {
        case "api":
            return YFCDocument.getDocumentFor(YIFLocalApi.call(name, doc, env));
        case "ue":
            YFCDocument ue = in;
            if (!"InvokeUE".equals(in.getDocumentElement().getNodeName())) {
                ue = YFCDocument.createDocument("InvokeUE");
                ue.getDocumentElement().setAttribute("UserExit", name);
                ue.getDocumentElement().createChild("XMLData").importNode(in.getDocumentElement());
            }
            return YFCDocument.getDocumentFor(YIFLocalApi.call("invokeUE", ue.getDocument(), env));
        case "agent":
            return runAgent(env, job(kind, name), doc);
        case "condition":
            YCPDynamicConditionEx c = (YCPDynamicConditionEx) job(kind, name);
            Map<String, String> p = new HashMap<>();
            for (Map.Entry<Object, Object> e : YIFLocalApi.mapping().entrySet())
                if (e.getKey().toString().startsWith("prop." + name + "."))
                    p.put(e.getKey().toString().substring(name.length() + 6), e.getValue().toString());
            if (props != null) p.putAll(props);
            c.setProperties(p);
            return c.evaluateCondition(env, name, attributes(in.getDocumentElement()), doc);
        case "extension":
            Object data = extensionData(env, name, in);
            if (YIFLocalApi.mapped(kind + "." + name) != null) ((YCPExtension) job(kind, name)).contribute(env, name, data);
            else if (YCPExtensionPointRegistry.getInstance().getExtensions().containsKey(name))
                YCPExtensionPointRegistry.getInstance().contribute(env, name, data);
            else throw new IllegalArgumentException("No extension registered at " + name + " (initializers, extension. in pca-server-mapping.properties)");
            if (data instanceof YFCEPGetXMLContent) return ((YFCEPGetXMLContent) data).retVal;
            if (data instanceof YFCEntity) return row((YFCEntity) data);
            if (data instanceof YCPBarcodeTranslationStruct && ((YCPBarcodeTranslationStruct) data).isWMSSpecific())
                return ((YCPBarcodeTranslationStruct) data).getBarcodeTranslator();
            if (data instanceof YDMShipmentStruct) return row(((YDMShipmentStruct) data).getShipment());
            if (data instanceof YDMShipmentLineStruct) return row(((YDMShipmentLineStruct) data).getShipmentLine());
            return data instanceof YFCEPReadXMLContent ? ((YFCEPReadXMLContent) data).element : in;
        case "callback":
            YFCElement root = in.getDocumentElement();
            return ((PCAEventCallback) job(kind, name)).doAction(env, name, root.getAttribute("ActionCode"),
                    attributes(root), 0, in);
        case "init":
            String list = YIFLocalApi.mapped("init");
            for (String cls : list == null ? new String[0] : list.split(","))
                if (cls.trim().equals(name) || cls.trim().endsWith("." + name)) {
                    StringBuilder out = new StringBuilder("initialized ").append(cls.trim());
                    for (String r : YFSInitializer.registered(cls.trim())) out.append("\n  ").append(r);
                    return out.toString();
                }
            throw new IllegalArgumentException("No initializer " + name + " under init= in pca-server-mapping.properties");
        case "metric":
            String day = in.getDocumentElement().getAttribute("Date");
            MetricExtractionExtension metric = MetricExtractionExtensionRegistry.getInstance().getExtensions().get(name);
            if (metric == null) throw new IllegalArgumentException("No metric " + name + " registered by the initializers");
            return metric.getMetrics(env, day == null || day.isEmpty() ? null : YDate.newDate(day));
        case "servlet":
            return servlet((HttpServlet) job(kind, name), in.getDocumentElement());
        default:
            throw new IllegalArgumentException("Unknown kind " + kind + " (api|ue|agent|condition|extension|callback|init|metric|servlet)");
        }
    }

    /** An agent: the input is its criteria; jobs are fetched and run batch after batch until none are left. */
    private static String runAgent(YFSContext env, Object agent, Document criteria) throws Exception {
        if (agent instanceof YCPBaseTaskAgent)
            return String.valueOf(YFCDocument.getDocumentFor(((YCPBaseTaskAgent) agent).executeTask(env, criteria)));
        StringBuilder out = new StringBuilder();
        Document last = null;
        String lastXml = null;
        int count = 0;
        if (agent instanceof YCPAbstractPurgeAgent) ((YCPAbstractPurgeAgent) agent).setCriteria(criteria);
        while (true) {
            List jobs = agent instanceof YCPAbstractPurgeAgent ? ((YCPAbstractPurgeAgent) agent).getPurgeJobs(env, criteria, last)
                    : ((YCPBaseAgent) agent).getJobs(env, criteria, last);
            if (jobs == null || jobs.isEmpty()) break;
            Document end = (Document) jobs.get(jobs.size() - 1);
            String endXml = YFCDocument.getDocumentFor(end).toString();
            if (endXml.equals(lastXml)) break; // the agent handed back the same batch: it has nothing new
            for (Object j : jobs) {
                if (agent instanceof YCPAbstractPurgeAgent) ((YCPAbstractPurgeAgent) agent).purge(env, (Document) j);
                else ((YCPBaseAgent) agent).executeJob(env, (Document) j);
                out.append("job ").append(++count).append(": ").append(YFCDocument.getDocumentFor((Document) j)).append('\n');
            }
            last = end;
            lastXml = endXml;
        }
        return out.append(count).append(" job(s) run").toString();
    }

    /** What the server hands an extension at that point, made from the input element. */
    private static Object extensionData(YFSContext env, String point, YFCDocument in) throws Exception {
        YFCElement root = in.getDocumentElement();
        if (point.endsWith("FillShipmentLineExtensionsOnSplitShipment"))
            return new YDMShipmentLineStruct((YFS_Shipment_Line) entity(env, YFS_Shipment_Line.class.getName(), root));
        if (point.endsWith("FillShipmentExtensionsOnSplitShipment"))
            return new YDMShipmentStruct((YFS_Shipment) entity(env, YFS_Shipment.class.getName(), root));
        if (point.endsWith("beforeBarcodeTranslationEP"))
            return new YCPBarcodeTranslationStruct(in, (YFS_BarCode_Translation) entity(env, YFS_BarCode_Translation.class.getName(), root));
        String[] p = point.split("\\.");
        if (!point.startsWith("dbclasses.") || p.length != 3) return in;
        YFCEntity e = entity(env, "com.pelmevel.shared.dbi." + p[1].replaceFirst("DBHome$", ""), root);
        if (p[2].endsWith("GET_XML")) return new YFCEPGetXMLContent(e, in, root, root);
        if (p[2].endsWith("READ_XML")) return new YFCEPReadXMLContent(e, root);
        return e;
    }

    /**
     * The row as the extension left it: its columns as attributes of an element named like the table's XML. Printed as the
     * job's answer, not read by the server, so no AFTER_GET_XML point runs for it.
     */
    private static YFCElement row(YFCEntity e) {
        YFCElement out = YFCDocument.createDocument(e.getDBHome().getXMLName()).getDocumentElement();
        for (YFCEntityDBHome.Attribute a : e.getDBHome().getAttributes()) {
            Object v = e.get(a.getColumnName());
            if (v instanceof Number) out.setAttribute(a.getName(), ((Number) v).doubleValue());
            else if (v instanceof Date) out.setAttribute(a.getName(), YFCDate.getYFCDate((Date) v));
            else if (v != null) out.setAttribute(a.getName(), v.toString().trim());
        }
        return out;
    }

    private static YFCEntity entity(YFSContext env, String cls, YFCElement root) throws Exception {
        YFCEntity e = (YFCEntity) Class.forName(cls).getDeclaredConstructor().newInstance();
        e.setDBContext(env);
        return e.readXML(root);
    }

    private static Object job(String kind, String name) throws Exception {
        String cls = YIFLocalApi.mapped(kind + "." + name);
        if (cls == null) throw new IllegalArgumentException("No " + kind + "." + name + " in pca-server-mapping.properties");
        return Class.forName(cls.trim()).getDeclaredConstructor().newInstance();
    }

    /**
     * A POST to the servlet: the root's attributes are the request parameters; an optional child Connection gives
     * Secure=Y, AuthType, User (principal), Roles (comma list), Cookie.&lt;name&gt; and Session.&lt;name&gt; values.
     * Returns "&lt;status&gt; &lt;content type&gt;\n" followed by the body's bytes.
     */
    private static Response servlet(HttpServlet s, YFCElement root) throws Exception {
        YFCElement c = root.getChildElement("Connection");
        Map<String, String> con = c == null ? new HashMap<>() : attributes(c);
        Map<String, Object> reqAttrs = new HashMap<>(), session = new HashMap<>();
        List<Cookie> cookies = new java.util.ArrayList<>();
        con.forEach((k, v) -> {
            if (k.startsWith("Session.")) session.put(k.substring(8), v);
            if (k.startsWith("Cookie.")) cookies.add(new Cookie(k.substring(7), v));
        });
        HttpSession ses = proxy(HttpSession.class, (m, a) -> m.equals("getAttribute") ? session.get(a[0])
                : m.equals("setAttribute") ? session.put((String) a[0], a[1]) : null);
        // Unlike a container's request, this one answers only the methods listed below: getMethod
        // is always POST, and every other call, such as getHeader, getParameterValues or
        // getRequestURI, gives null, false or 0 through proxy, so a servlet that reads headers or
        // the request path sees none.
        HttpServletRequest req = proxy(HttpServletRequest.class, (m, a) -> {
            switch (m) {
            case "getParameter": return root.getAttributes().get(a[0]);
            case "getParameterMap":
                Map<String, String[]> pm = new HashMap<>();
                root.getAttributes().forEach((k, v) -> pm.put(k, new String[] { v }));
                return pm;
            case "getMethod": return "POST";
            case "getSession": return ses;
            case "getAttribute": return reqAttrs.get(a[0]);
            case "setAttribute": return reqAttrs.put((String) a[0], a[1]);
            case "getCookies": return cookies.toArray(new Cookie[0]);
            case "isSecure": return "Y".equals(con.get("Secure"));
            case "getAuthType": return con.getOrDefault("AuthType", "");
            case "getUserPrincipal": return (java.security.Principal) () -> con.get("User");
            case "isUserInRole": return java.util.Arrays.asList(con.getOrDefault("Roles", "").split(",")).contains(a[0]);
            default: return null;
            }
        });
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The writer encodes with the JVM's default charset, not with the charset named in the
        // content type as a container's getWriter does, so non-ASCII text can come out as other
        // bytes than the servlet asked for.
        PrintWriter w = new PrintWriter(body, true);
        String[] st = { "200", "" };
        ServletOutputStream out = new ServletOutputStream() {
            public void write(int b) { body.write(b); }
            public boolean isReady() { return true; }
            public void setWriteListener(WriteListener l) { }
        };
        // Here sendError only records the status: no error page is written and the response is not
        // committed, unlike in a container; headers, setCharacterEncoding and setContentLength are
        // ignored, and isCommitted always gives false.
        HttpServletResponse res = proxy(HttpServletResponse.class, (m, a) -> {
            switch (m) {
            case "getWriter": return w;
            case "getOutputStream": return out;
            case "setContentType": st[1] = (String) a[0]; return null;
            case "setStatus": case "sendError": st[0] = String.valueOf(a[0]); return null;
            default: return null;
            }
        });
        s.service(req, res);
        w.flush();
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.write((st[0] + " " + st[1] + "\n").getBytes("UTF-8"));
        body.writeTo(all);
        return new Response(all.toByteArray());
    }

    interface Handler { Object on(String method, Object[] args) throws Exception; }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Handler h) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
            Object r = h.on(m.getName(), a);
            Class<?> t = m.getReturnType();
            return r != null || !t.isPrimitive() ? r : t == boolean.class ? false : t == void.class ? null : 0;
        });
    }

    private static Map<String, String> attributes(YFCElement e) { return new HashMap<>(e.getAttributes()); }
}
