// Stand-in for the application server's job host: runs one project job named in pca-server-mapping.properties.
package com.pelmevel.interop.japi;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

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
import com.pelmevel.ycp.japi.YCPDynamicConditionEx;
import com.pelmevel.ycp.japi.util.YCPBaseAgent;
import com.pelmevel.ycp.japi.util.YCPBaseTaskAgent;
import com.pelmevel.yfc.dblayer.YFCEPGetXMLContent;
import com.pelmevel.yfc.dblayer.YFCEPReadXMLContent;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.mdm.YFCModuleInitializer;
import com.pelmevel.yfs.japi.pcaeventcallback.PCAEventCallback;

/**
 * java -cp CP com.pelmevel.interop.japi.YIFServerRunner &lt;api|ue|agent|condition|extension|callback|init&gt; &lt;name&gt; [input.xml]
 * The user is -Dpca.user (default admin); standard APIs the job calls are answered from -Dpca.server.data.
 */
public class YIFServerRunner {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: YIFServerRunner <api|ue|agent|condition|extension|callback|init> <name> [input.xml]");
            System.exit(2);
        }
        YFCDocument in = args.length > 2 ? YFCDocument.parse(new File(args[2])) : YFCDocument.createDocument("Input");
        YFSContext env = new YCPContext(System.getProperty("pca.user", "admin"), args[1]);
        System.out.println(run(env, args[0], args[1], in));
    }

    /** Runs one job as the server would and returns what to print: the answer document or the result. */
    public static Object run(YFSContext env, String kind, String name, YFCDocument in) throws Exception {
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
            c.setProperties(new HashMap());
            return c.evaluateCondition(env, name, attributes(in.getDocumentElement()), doc);
        case "extension":
            Object data = extensionData(env, name, in);
            ((YCPExtension) job(kind, name)).contribute(env, name, data);
            if (data instanceof YFCEPGetXMLContent) return ((YFCEPGetXMLContent) data).retVal;
            if (data instanceof YFCEntity) return ((YFCEntity) data).basicGetXML(YFCDocument.createDocument("Out"));
            return data instanceof YFCEPReadXMLContent ? ((YFCEPReadXMLContent) data).element : in;
        case "callback":
            YFCElement root = in.getDocumentElement();
            return ((PCAEventCallback) job(kind, name)).doAction(env, name, root.getAttribute("ActionCode"),
                    attributes(root), 0, in);
        case "init":
            String list = YIFLocalApi.mapped("init");
            for (String cls : list == null ? new String[0] : list.split(","))
                if (cls.trim().equals(name) || cls.trim().endsWith("." + name)) {
                    ((YFCModuleInitializer) Class.forName(cls.trim()).getDeclaredConstructor().newInstance()).initialize();
                    return "initialized " + cls.trim();
                }
            throw new IllegalArgumentException("No initializer " + name + " under init= in pca-server-mapping.properties");
        default:
            throw new IllegalArgumentException("Unknown kind " + kind + " (api|ue|agent|condition|extension|callback|init)");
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

    private static Map<String, String> attributes(YFCElement e) { return new HashMap<>(e.getAttributes()); }
}
