// Stand-in for the server platform (com.pelmevel.tools.dtdgenerator): written from its callers in this project.
package com.pelmevel.tools.dtdgenerator;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.pelmevel.tools.entityguru.generator.EntityRepository;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCDataTypeRepository;

/** Writes a DTD for a sample XML file: each element with its child elements and attributes. */
public class DTDGenerator {
    /** Where HTML views of the DTDs go (not produced by this stand-in). */
    public static class HTMLTransformer {
        public HTMLTransformer(String outputDir, String xsl, String inputDir) { }
    }

    public static void generate(File xml, String inputDir, String extension, String outputDir, String xsdDir, XSDGenerator xsd,
            YFCDataTypeRepository dataTypes, EntityRepository entities, Map errors, HTMLTransformer html, String sampleDir,
            String templateDir) throws IOException {
        Map<String, Set<String>> children = new LinkedHashMap<>(), attrs = new LinkedHashMap<>();
        collect(YFCDocument.getDocumentFor(xml).getDocumentElement(), children, attrs);
        String name = xml.getName().replaceFirst("\\.xml$", "");
        try (PrintWriter w = new PrintWriter(new File(outputDir, name + "." + extension), "UTF-8")) {
            for (String el : children.keySet()) {
                Set<String> c = children.get(el);
                w.println("<!ELEMENT " + el + (c.isEmpty() ? " EMPTY>" : " (" + String.join("|", c) + ")*>"));
                for (String a : attrs.get(el)) w.println("<!ATTLIST " + el + " " + a + " CDATA #IMPLIED>");
            }
        }
    }

    private static void collect(YFCElement e, Map<String, Set<String>> children, Map<String, Set<String>> attrs) {
        children.computeIfAbsent(e.getTagName(), k -> new LinkedHashSet<>());
        attrs.computeIfAbsent(e.getTagName(), k -> new LinkedHashSet<>()).addAll(e.getAttributes().keySet());
        for (YFCElement c : e.getChildren()) {
            children.get(e.getTagName()).add(c.getTagName());
            collect(c, children, attrs);
        }
    }
}
