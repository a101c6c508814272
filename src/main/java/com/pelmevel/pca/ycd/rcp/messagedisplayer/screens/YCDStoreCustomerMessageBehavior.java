/*
 * Behavior for the store customer message composite and form id; it calls init() once the
 * superclass is constructed.
 */
package com.pelmevel.pca.ycd.rcp.messagedisplayer.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDStoreCustomerMessageBehavior extends YCDBehavior {

        public YCDStoreCustomerMessageBehavior(Composite parent, String formId) {
                super(parent, formId);
                init();
        }

}
