/*
 * Reads a task help XML document once, at construction, and indexes its Screen child elements by
 * their ID attribute so getScreenHelp can return a screen's help element. The document comes from
 * the first plugin that contributes to the YCDTaskHelpContent extension point, read through that
 * plugin's class. When no contribution exists, a bundled /help/taskhelp.xml is used.
 * isHelpExtended reports a flag set during that lookup.
 */
package com.pelmevel.pca.ycd.rcp.help;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCInternalUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDHelpContentManager {
  /**
   * Maps screen ID to its Screen element. It stays null until the first Screen is indexed, which
   * is why getScreenHelp checks it first.
   */
  Map helpData = null;
  
  private boolean bIsHelpExtended;

  public YCDHelpContentManager() {
    loadHelpContent();
  }

  private void loadHelpContent() {

    Element elem = getHelpDocument();
    loadHelpDocument(elem);
  }

  private void loadHelpDocument(Element elem) {
    List screenList = YRCXmlUtils.getChildren(elem, "Screen");
    Iterator iter = screenList.iterator();
    while (iter.hasNext())
    {
      Element element = (Element)iter.next();   
      
      loadScreenHelp(element);   
    }
  }

  private void loadScreenHelp(Element element) {
    String sScreenName = element.getAttribute("ID");
    if (helpData == null)
    {
      helpData = new HashMap();   
    }
    // With duplicate IDs the later element replaces the earlier one. A Screen without an ID
    // attribute gets an empty-string key, since DOM getAttribute returns an empty string for an
    // absent attribute.
    helpData.put(sScreenName, element);
  }

  /**
   * Returns null both when no help was loaded and when the screen name has no entry.
   */
  public Element getScreenHelp(String sScreenName) {
    Object o = null;    
    if (!YRCPlatformUI.isVoid(helpData))
    {
      o = helpData.get(sScreenName); 
      if (o != null)
      {
        return (Element)o;
      }
    }
    return null;
  }

  private Element getHelpDocument() {

    Element registeredHelpContentData = null;
    IExtensionRegistry registry = Platform.getExtensionRegistry();
        
    IConfigurationElement eles[] = registry.getConfigurationElementsFor("com.pelmevel.pca.ycd.rcp.YCDTaskHelpContent");
    if (eles != null && eles.length >= 1)
    {     
      // Only the first contribution is read; any further ones are ignored.
      IConfigurationElement element = eles[0];
      String spluginid = element.getContributor().getName();
      // The file is resolved through the contributing plugin's class, so the path is relative to
      // that plugin and not to this one.
      Class c = YRCInternalUtils.getPluginClass(spluginid);            
      String sFileName = element.getAttribute("filename");
            
      if (!YRCPlatformUI.isVoid(sFileName))
      {       
        YRCPlatformUI.trace("Help File Name: " + sFileName, element.getValueAsIs());
        InputStream iStream = c.getResourceAsStream(sFileName);
        if(iStream != null)
        {
          Document doc = YRCXmlUtils.createFromStream(iStream);
          if(doc != null)
          {          
            YRCPlatformUI.trace("Help File Name Contents: " + YRCXmlUtils.getString(doc));
            registeredHelpContentData =  doc.getDocumentElement();
            return registeredHelpContentData;
          }
        } 
    }      
      // Reached only when an extension is registered but its file name is empty, the stream is
      // missing or parsing yields null. The flag is therefore true only when a registered
      // extension produced no document.
      bIsHelpExtended = true;  
  } 
  else if (eles.length == 0)
  {
    // no help extension registered: fall back to the bundled help file
    InputStream iStream = getClass().getResourceAsStream("/help/taskhelp.xml");
    if (iStream != null) {
      Document doc = YRCXmlUtils.createFromStream(iStream);
      if (doc != null) {
        YRCPlatformUI.trace("Help File Name Contents: "
            + YRCXmlUtils.getString(doc));
        registeredHelpContentData = doc.getDocumentElement();
        return registeredHelpContentData;
      }
    }
    bIsHelpExtended = false;
  }
  return null;

  }
  
  
  /**
   * False both when the extension's document loaded and when the bundled fallback was used; true
   * only in the failed-extension case traced above.
   */
  public boolean isHelpExtended() {
    return bIsHelpExtended;
  }


  }
