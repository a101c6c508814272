package com.pelmevel.pca.ycd.japi.ue;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

/**
 * A custom implementation can be plugged in so that the logic 
 * for generating an Appeasement Offer is controlled. 
 * 
 */

public interface YCDGetAppeasementOffersUE {

    /**
     * Takes the environment and an input document, and returns a document holding the generated
     * offers.
     */
    public Document getAppeasementOffers(YFSEnvironment env, Document inDoc) throws YFSUserExitException ;

}
