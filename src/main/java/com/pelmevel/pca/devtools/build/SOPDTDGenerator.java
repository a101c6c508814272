/*
 * Builds DTD, XSD, sample, template and HTML outputs for a set of XML files, using command-line
 * options. main reads the data-type XML, strips its Enumeration elements with stripEnumerations,
 * and loads it into the shared YFCDataTypeRepository. It then builds the entity repository and the
 * XSDGenerator, which depend on that repository, so this order must hold. Each name ending in .xml
 * under SOURCEDIR is handed to DTDGenerator.generate with one shared error map, which dumpErrors
 * walks once all files are done.
 */
package com.pelmevel.pca.devtools.build;

import com.pelmevel.tools.dtdgenerator.DTDGenerator;
import com.pelmevel.tools.dtdgenerator.XSDGenerator;
import com.pelmevel.tools.entityguru.generator.EntityRepository;
import com.pelmevel.tools.util.ArgumentParser;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.util.YFCDataTypeRepository;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SOPDTDGenerator {

    private static final boolean debug = false;


    public static void main (String[] args ) throws Exception {
        Map totalErrorMap =  new HashMap();
        try {
            ArgumentParser parser = new ArgumentParser(args);
            Map options = parser.getOptions();
            String dirName = (String) options.get("IN");
            String dataTypesXML = (String) options.get("DT");
            String entityXML = (String) options.get("EN");
            String outputDTDExtn = (String) options.get("EX");
            String outDTDDir = (String) options.get("OU");
            String sampleOutputDir = (String) options.get("SA");
            String templateOutputDir = (String) options.get("TP");
            String xsdDir = (String) options.get("XSD");
            String xslForHtml = (String) options.get("XSLFORHTML");
            String htmlOutputDir = (String) options.get("HTMLOUTPUTDIR");
            String dataTypeSchemaFile = (String) options.get("DATATYPESCHEMA");
            String srcDirectory = (String) options.get("SOURCEDIR");
            // EX is optional; without it, outputs use the _dtd.txt extension.
            outputDTDExtn = outputDTDExtn == null ? "_dtd.txt" : outputDTDExtn;
            YFCDocument dataTypesDoc = YFCDocument.parse(new FileReader(dataTypesXML));
            YFCElement dataTypes = dataTypesDoc.getDocumentElement();
            // Enumerations are removed before the repository parses the element, so the repository
            // is loaded with no Enumeration children.
            stripEnumerations(dataTypes);
            YFCDataTypeRepository dataTypeRepository = YFCDataTypeRepository.getInstance();
            dataTypeRepository.parse(dataTypes);
            EntityRepository entityRepository = EntityRepository.getEntityRepositoryFor(entityXML);
            YFCDocument dataTypeSchema = YFCDocument.getDocumentForXMLFile(dataTypeSchemaFile);
            XSDGenerator xsdgen = new XSDGenerator(entityRepository, dataTypeRepository, dataTypeSchema);
            DTDGenerator.HTMLTransformer htmlTransformer = new DTDGenerator.HTMLTransformer(htmlOutputDir, xslForHtml, dirName);
            File f = null;
            File dir = new File(srcDirectory);
            // listFiles returns null when SOURCEDIR is not a readable directory, so the loop then
            // throws a NullPointerException, which the catch below prints and rethrows.
            File[] files = dir.listFiles();
            for(int i=0; i<files.length; i++) {
            	f = files[i];
            	
            	// Keeps only names whose last .xml sits at the very end. For a.xml.bak,
            	// lastIndexOf gives 1, and 1 + 4 = 5 is not the length 9, so it is skipped; names
            	// with no .xml are skipped too.
            	if(f.getName().lastIndexOf(".xml") != -1) {
            		if(f.getName().lastIndexOf(".xml") + 4 != f.getName().length()) {
            			continue;
            		}
            	}
            	else {
            		continue;
            	}

            	// Only the name comes from SOURCEDIR; the file passed on is resolved under the IN
            	// directory.
            	File fb = new File(dirName + "/" + f.getName());
            	// totalErrorMap is shared by every call, so errors accumulate across all files.
            	DTDGenerator.generate( fb, dirName, outputDTDExtn, outDTDDir, xsdDir, xsdgen, dataTypeRepository, entityRepository, totalErrorMap, htmlTransformer, sampleOutputDir, templateOutputDir );
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Because the exception is rethrown, dumpErrors runs only when every file was
            // processed without one.
            throw ex;
        }
        dumpErrors( totalErrorMap );
    }
    
    /**
     * Expects each value to be a per-file map with string keys; null or empty inner maps are
     * skipped.
     */
    private static void dumpErrors( Map totalErrorMap ) {
        Iterator i = totalErrorMap.entrySet().iterator();
        while ( i.hasNext() ) {
            Map.Entry e = (Map.Entry) i.next();
            Map individualErrorMap = (Map) e.getValue();
            if ( individualErrorMap != null && individualErrorMap.size() > 0 ) {
                Iterator j = individualErrorMap.entrySet().iterator();
                while ( j.hasNext() ) {
                    Map.Entry x = (Map.Entry) j.next();
                    String key = (String) x.getKey();
                }
            }
        }
    }

    private static void stripEnumerations(YFCElement root) {
        YFCNodeList aList = root.getElementsByTagName("Enumeration");
        List oList = new ArrayList();
        // Parents are gathered first and removed in a second pass, so no child is removed while
        // the matched list is still being walked.
        for ( int i=0; i<aList.getLength(); i++ ) {
            YFCElement aElm = (YFCElement) aList.item(i);
            YFCElement bElm = aElm.getParentElement();
            oList.add(bElm);
        }
        for ( int j=0; j<oList.size(); j++) {
            YFCElement aElm = (YFCElement) oList.get(j);
            // Each visit removes one Enumeration child; a parent holding two is collected twice,
            // so the two visits remove both.
            YFCElement enumElm = aElm.getChildElement("Enumeration");
            aElm.removeChild(enumElm);
        }
    }
}
