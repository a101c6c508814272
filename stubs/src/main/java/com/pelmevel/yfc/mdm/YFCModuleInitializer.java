// Stand-in for the server platform's module start-up hook (com.pelmevel.yfc.mdm): written from its callers in this project.
package com.pelmevel.yfc.mdm;

public interface YFCModuleInitializer {
    void initialize();
}
