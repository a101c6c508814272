// Stand-in for the server platform (com.pelmevel.tools.dtdgenerator): written from its callers in this project.
package com.pelmevel.tools.dtdgenerator;

import com.pelmevel.tools.entityguru.generator.EntityRepository;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.util.YFCDataTypeRepository;

/** Schema generator settings: the entities, data types and data type schema (no schemas are produced by this stand-in). */
public class XSDGenerator {
    public XSDGenerator(EntityRepository entities, YFCDataTypeRepository dataTypes, YFCDocument dataTypeSchema) { }
}
