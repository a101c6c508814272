// Stand-in for the client framework's launcher: starts Equinox and the workbench from the build's jars.
package com.pelmevel.yfc.rcp.launcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

/**
 * Usage: {@code java -cp target/classes:<runtime jars> com.pelmevel.yfc.rcp.launcher.YRCLauncher <application-id> [plug-in folders...]}.
 * <p>
 * The class path is sorted: jars with a Bundle-SymbolicName are installed as they are; the batik jars with
 * xmlgraphics-commons become bundle {@code org.apache.batik.css} and xml-apis-ext becomes {@code org.w3c.css.sac}
 * (the CSS engine of the workbench needs both); the class folders and every other plain jar make up one bundle,
 * {@value #CORE}, that exports all packages of the class folders and finds the rest of the platform through
 * Require-Bundle and DynamicImport-Package (xml-apis is left out: the JDK has those packages). The plug-in folders
 * (META-INF/MANIFEST.MF and plugin.xml; their classes come from {@value #CORE}) are installed in place and, since
 * their classes are not their own and so never trigger lazy activation, started on this (the UI) thread before
 * the application runs. Generated bundles and the OSGi areas go to {@code -Dyrc.launch.dir} (default target/launch),
 * emptied at each start; any osgi.* or eclipse.* property given with -D wins over the one set here.
 */
public class YRCLauncher {
    static final String CORE = "com.pelmevel.pca.classes";

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: YRCLauncher <application-id> [plug-in folders...]");
            System.exit(2);
        }
        File work = new File(System.getProperty("yrc.launch.dir", "target/launch")).getAbsoluteFile();
        File gen = new File(work, "plugins");
        for (String d : new String[] {"plugins", "configuration", "workspace"}) delete(new File(work, d)); // each start is a fresh one
        List<String> bundles = new ArrayList<>(), core = new ArrayList<>(), batik = new ArrayList<>();
        TreeSet<String> corePackages = new TreeSet<>(), batikPackages = new TreeSet<>(), sacPackages = new TreeSet<>();
        String framework = null, batikVersion = "1.0.0", sac = null;
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File f = new File(entry).getAbsoluteFile();
            String name = f.getName();
            if (f.isDirectory()) {
                core.add("external:" + f.getPath());
                packages(f, "", corePackages);
            } else if (!f.isFile() || !name.endsWith(".jar")) {
                continue;
            } else if (symbolicName(f) != null) {
                if (symbolicName(f).equals("org.eclipse.osgi")) framework = f.toURI().toString();
                else bundles.add("reference:" + f.toURI() + startLevel(symbolicName(f)));
            } else if (name.startsWith("batik-") || name.startsWith("xmlgraphics-commons")) {
                batik.add("external:" + f.getPath());
                jarPackages(f, batikPackages);
                core.add("external:" + f.getPath()); // FOP, inside the core bundle, uses batik too
                if (name.startsWith("batik-css-")) batikVersion = osgiVersion(name.substring(10, name.length() - 4));
            } else if (name.startsWith("xml-apis-ext")) {
                sac = "external:" + f.getPath();
                jarPackages(f, sacPackages);
                core.add(sac); // and its org.w3c.dom.svg, which the JDK lacks
            } else if (!name.startsWith("xml-apis")) {
                core.add("external:" + f.getPath());
            }
        }
        if (framework == null) throw new IllegalStateException("org.eclipse.osgi is not on the class path");
        if (!batik.isEmpty())
            bundles.add(bundle(gen, "org.apache.batik.css", batikVersion, String.join(",", batik), exports(batikPackages, null), null));
        if (sac != null)
            bundles.add(bundle(gen, "org.w3c.css.sac", "1.3.0", sac, exports(sacPackages, "1.3.0"), null));
        bundles.add(bundle(gen, CORE, "1.0.0", String.join(",", core), exports(corePackages, null),
                "org.eclipse.core.runtime,org.eclipse.ui"));
        List<String> plugins = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            File dir = new File(args[i]).getAbsoluteFile();
            try (FileInputStream in = new FileInputStream(new File(dir, "META-INF/MANIFEST.MF"))) {
                plugins.add(new Manifest(in).getMainAttributes().getValue("Bundle-SymbolicName").split(";")[0].trim());
            }
            bundles.add("reference:" + dir.toURI());
        }

        String os = System.getProperty("os.name").toLowerCase(Locale.ROOT), arch = System.getProperty("os.arch");
        String osgiOs = os.contains("win") ? "win32" : os.contains("mac") ? "macosx" : "linux";
        setDefault("osgi.framework", framework);
        setDefault("osgi.install.area", work.toURI().toString());
        setDefault("osgi.configuration.area", new File(work, "configuration").toURI().toString());
        setDefault("osgi.instance.area", new File(work, "workspace").toURI().toString());
        setDefault("osgi.user.area", new File(work, "user").toURI().toString());
        setDefault("osgi.clean", "true");
        setDefault("osgi.os", osgiOs);
        setDefault("osgi.ws", osgiOs.equals("win32") ? "win32" : osgiOs.equals("macosx") ? "cocoa" : "gtk");
        setDefault("osgi.arch", arch.equals("amd64") ? "x86_64" : arch);
        setDefault("osgi.bundles", String.join(",", bundles));
        setDefault("osgi.bundles.defaultStartLevel", "4");
        setDefault("eclipse.application", args[0]);
        setDefault("eclipse.consoleLog", "true");

        BundleContext context = EclipseStarter.startup(new String[0], null);
        for (Bundle b : context.getBundles()) {
            if (!plugins.contains(b.getSymbolicName())) continue;
            try { b.start(Bundle.START_TRANSIENT); }
            catch (BundleException e) { System.err.println("plug-in " + b.getSymbolicName() + " did not start: " + e); e.printStackTrace(); }
        }
        Object result = EclipseStarter.run((Object) null);
        EclipseStarter.shutdown();
        System.exit(result instanceof Integer ? (Integer) result : 0);
    }

    /** Writes a folder bundle whose Bundle-ClassPath names files outside it; returns its osgi.bundles entry. */
    static String bundle(File gen, String bsn, String version, String classPath, String exports, String requires) throws IOException {
        File dir = new File(gen, bsn);
        new File(dir, "META-INF").mkdirs();
        Manifest m = new Manifest();
        Attributes a = m.getMainAttributes();
        a.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        a.putValue("Bundle-ManifestVersion", "2");
        a.putValue("Bundle-SymbolicName", bsn);
        a.putValue("Bundle-Version", version);
        a.putValue("Bundle-ClassPath", classPath);
        if (!exports.isEmpty()) a.putValue("Export-Package", exports);
        if (requires != null) a.putValue("Require-Bundle", requires);
        a.putValue("DynamicImport-Package", "*");
        try (OutputStream out = new FileOutputStream(new File(dir, "META-INF/MANIFEST.MF"))) { m.write(out); }
        return "reference:" + dir.toURI();
    }

    static String startLevel(String bsn) {
        switch (bsn) {
            case "org.apache.felix.scr": case "org.eclipse.equinox.common": case "org.eclipse.equinox.event": return "@2:start";
            case "org.eclipse.core.runtime": return "@start";
            default: return "";
        }
    }

    static String symbolicName(File jar) throws IOException {
        try (JarFile j = new JarFile(jar)) {
            Manifest m = j.getManifest();
            String bsn = m == null ? null : m.getMainAttributes().getValue("Bundle-SymbolicName");
            return bsn == null ? null : bsn.split(";")[0].trim();
        }
    }

    static void packages(File dir, String pkg, TreeSet<String> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) packages(f, pkg.isEmpty() ? f.getName() : pkg + "." + f.getName(), out);
            else if (f.getName().endsWith(".class") && !pkg.isEmpty()) out.add(pkg);
        }
    }

    static void jarPackages(File jar, TreeSet<String> out) throws IOException {
        try (JarFile j = new JarFile(jar)) {
            for (Enumeration<? extends ZipEntry> e = j.entries(); e.hasMoreElements(); ) {
                String n = e.nextElement().getName();
                if (n.endsWith(".class") && n.indexOf('/') > 0 && !n.startsWith("META-INF/"))
                    out.add(n.substring(0, n.lastIndexOf('/')).replace('/', '.'));
            }
        }
    }

    static String exports(TreeSet<String> packages, String version) {
        List<String> l = new ArrayList<>();
        for (String p : packages) l.add(version == null ? p : p + ";version=\"" + version + "\"");
        return String.join(",", l);
    }

    static String osgiVersion(String v) {
        String[] p = v.split("[.-]");
        return (p.length > 0 ? p[0] : "0") + "." + (p.length > 1 ? p[1] : "0") + "." + (p.length > 2 && p[2].matches("\\d+") ? p[2] : "0");
    }

    static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) System.setProperty(key, value);
    }

    static void delete(File f) {
        File[] files = f.listFiles();
        if (files != null) for (File c : files) delete(c);
        f.delete();
    }
}
