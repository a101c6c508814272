/*
 * Command-line build step that prepares the data-type and entity repositories and then runs
 * DTDGenerator over each file ending in .xml that it finds in the SOURCEDIR directory. Options are
 * read by name from ArgumentParser. The data-types XML is parsed, its Enumeration elements are
 * removed, and it is loaded into the shared YFCDataTypeRepository before the XSDGenerator and HTML
 * transformer are built, so both see the stripped types. Each generate call gets the same
 * totalErrorMap, which gathers errors across files; dumpErrors walks it only after the loop ends.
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

public class YCDDTDGenerator {

  private final static boolean debug = false;

  public static void main(String[] args) throws Exception {
    Map totalErrorMap = new HashMap();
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
    String srcDirectory = (String)options.get("SOURCEDIR");
    // Without an EX option, output files use the suffix _dtd.txt.
    outputDTDExtn = outputDTDExtn == null ? "_dtd.txt" : outputDTDExtn;

    /*
     * Strip the enumerations from the datatypes input before it is parsed
     * into the YFCDataTypeRepository.
     */
    YFCDocument dataTypesDoc = YFCDocument.parse(new FileReader(dataTypesXML));
    YFCElement dataTypes = dataTypesDoc.getDocumentElement();
    // Stripping must happen on the parsed element before dataTypeRepository.parse reads it, so the
    // repository never holds the enumerations.
    stripEnumerations(dataTypes);

    YFCDataTypeRepository dataTypeRepository = YFCDataTypeRepository.getInstance();
    dataTypeRepository.parse(dataTypes);

    EntityRepository entityRepository = EntityRepository.getEntityRepositoryFor(entityXML);
    YFCDocument dataTypeSchema = YFCDocument.getDocumentForXMLFile(dataTypeSchemaFile);
    XSDGenerator xsdgen = new XSDGenerator(entityRepository, dataTypeRepository, dataTypeSchema);

    DTDGenerator.HTMLTransformer htmlTransformer = new DTDGenerator.HTMLTransformer(htmlOutputDir, xslForHtml, dirName);
    
    File f = null;
    File dir = new File(srcDirectory);
    // listFiles returns null when the path is not a readable directory, so SOURCEDIR must name one
    // for the loop below to run.
    File[] files = dir.listFiles();
    for(int i=0;i<files.length;i++)
    {
      f = files[i];
      if(f.getName().lastIndexOf(".xml") != -1)
      {
        
        // Accepts only names ending in .xml: for a.xml the last match is at 1 and 1+4 equals the
        // length 5, while a.xml.bak gives 5 against 9 and is skipped.
        if(f.getName().lastIndexOf(".xml")+4==f.getName().length())
        {
          // The name comes from the SOURCEDIR listing, but the file handed to the generator is
          // resolved inside the IN directory.
          File fb = new File(dirName+"/"+f.getName());
          DTDGenerator.generate(fb,  dirName, outputDTDExtn, outDTDDir, xsdDir, xsdgen, dataTypeRepository,
              entityRepository, totalErrorMap, htmlTransformer,
              sampleOutputDir, templateOutputDir);
        }
      }
    }

    }catch(Exception ex)
    {
      ex.printStackTrace();
      // Because the exception is rethrown after printing, dumpErrors is reached only when every
      // file was processed.
      throw ex;
    }
    dumpErrors(totalErrorMap);
  }

  private static void dumpErrors(Map totalErrorMap) {

    for (Iterator i = totalErrorMap.entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      Map individualErrorMap = (Map) e.getValue();
      if (individualErrorMap != null && individualErrorMap.size() > 0) {
        for (Iterator j = individualErrorMap.entrySet().iterator(); j.hasNext();) {
          Map.Entry x = (Map.Entry) j.next();
          String key = (String) x.getKey();
        }
      }
    }

  }

  /**
   * Parents are gathered first and changed afterwards, so no removal happens while the Enumeration
   * node list is being walked. A parent is added once for each Enumeration child it has, and each
   * pass removes its first remaining one, so a parent with two such children is listed twice and
   * loses both.
   */
  private static void stripEnumerations(YFCElement root) {
    YFCNodeList aList = root.getElementsByTagName("Enumeration");
    List oList = new ArrayList();
    for (int i = 0; i < aList.getLength(); i++) {
      YFCElement aElm = (YFCElement) aList.item(i);
      YFCElement bElm = aElm.getParentElement();
      oList.add(bElm);
    }
    for (int j = 0; j < oList.size(); j++) {
      YFCElement aElm = (YFCElement) oList.get(j);
      YFCElement enumElm = aElm.getChildElement("Enumeration");
      aElm.removeChild(enumElm);
    }

  }
}
