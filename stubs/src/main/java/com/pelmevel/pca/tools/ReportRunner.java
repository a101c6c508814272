// Stand-in for the report server: fills a report with JasperReports and exports a PDF.
package com.pelmevel.pca.tools;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.query.JRXPathQueryExecuterFactory;
import net.sf.jasperreports.engine.util.JRXmlUtils;

public class ReportRunner {

	/** Arguments: OUTDIR REPORT.jrxml...; each report reads the .xml file of the same name beside it and is written to OUTDIR/folder-name.pdf. */
	public static void main(String[] args) throws Exception {
		File outDir = new File(args[0]);
		outDir.mkdirs();
		for (int i = 1; i < args.length; i++) {
			File jrxml = new File(args[i]);
			String name = jrxml.getName().replaceFirst("\\.jrxml$", "");
			File pdf = new File(outDir, jrxml.getAbsoluteFile().getParentFile().getName() + "-" + name + ".pdf");
			JasperExportManager.exportReportToPdfFile(fill(jrxml, new File(jrxml.getParentFile(), name + ".xml")), pdf.getPath());
			System.out.println("Wrote " + pdf);
		}
	}

	/** Compiles the report and fills it from the XML file through the report's xPath query. */
	public static JasperPrint fill(File jrxml, File xml) throws Exception {
		Map<String, Object> params = new HashMap<>();
		params.put(JRXPathQueryExecuterFactory.PARAMETER_XML_DATA_DOCUMENT, JRXmlUtils.parse(xml));
		return JasperFillManager.fillReport(JasperCompileManager.compileReport(jrxml.getPath()), params);
	}
}
