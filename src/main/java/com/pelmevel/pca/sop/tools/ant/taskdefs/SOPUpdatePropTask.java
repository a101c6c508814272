/*
 * Ant task that sets one key to a given value in Java properties files and writes them back.
 * execute checks the key, then updateProperty chooses the targets: the single propertyfile when it
 * names an existing file, otherwise every file listed by the nested Path elements. Each target is
 * loaded, changed and stored through an updateFile overload. An IOException while reading makes
 * updateProperty return false, which execute turns into a BuildException; a failure while writing
 * throws one directly.
 */
package com.pelmevel.pca.sop.tools.ant.taskdefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Path;

public class SOPUpdatePropTask extends Task {
    private String key;
    private String value;
    private File propertyfile;

    /**
     * Holds the nested path elements in the order addPath receives them. The instance initializer
     * creates the vector, so it is never null, and it is only read when propertyfile does not name
     * an existing file.
     */
    Vector _paths;{
        _paths = new Vector();
    }

    public void addPath(Path s) {
        if (s != null) {
            _paths.add(s);
        }
    }
    
    public void setPropertyfile(File propertyfile) {
        this.propertyfile = propertyfile;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The key is checked before any file is opened, so an empty key leaves every file unchanged.
     */
    public void execute() {
        if(null == key || key.length() == 0) {
            throw new BuildException("key cannot be empty");
        }
        boolean isSuccess = updateProperty();
        if(!isSuccess) {
            throw new BuildException("Build");
        }
    }

    private boolean updateProperty() {
        FileInputStream fis = null;
        try {
            // propertyfile takes precedence when it is an existing regular file, and the nested
            // paths are then ignored; if it is set but missing or a directory, control falls
            // through to the paths.
            if(propertyfile != null && propertyfile.isFile()) {
                fis = new FileInputStream(propertyfile);
                Properties prop = new Properties();
                prop.load(fis);
                // value must be set, because Properties extends Hashtable, which rejects a null
                // value with NullPointerException.
                prop.put(key, value);
                updateFile(prop);
            } else if(_paths != null) {
                Iterator i = _paths.iterator();
                while (i.hasNext()) {
                    Path path = (Path) i.next();
                    // Each listed file is read, updated and rewritten before the next one, so
                    // files already handled stay rewritten if a later one fails.
                    String[] files = path.list();
                    for (int fileIdx = 0; fileIdx < files.length; fileIdx++)
                    {
                        String sFileName = files[fileIdx];
                        File fi = new File(sFileName);
                        fis = new FileInputStream(fi);
                        Properties prop = new Properties();
                        prop.load(fis);
                        prop.put(key, value);
                        updateFile(prop, fi);
                    }
                }
            }
        } catch(IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
            fis.close();    
            } catch (Exception e) {
            }
        }
        return true;
    }

    private void updateFile(Properties prop) {
        FileOutputStream newProperties = null;
        try {
             newProperties = new FileOutputStream(propertyfile);
             // store writes every entry again, so the original file's comments and key order are
             // not kept; the empty comment still produces a bare # line ahead of the timestamp
             // line.
             prop.store(newProperties, "");
        } catch(IOException e) {
            e.printStackTrace();
            throw new BuildException(e);
        } finally {
            try {
            newProperties.close();
            } catch (Exception e) {
            }
        }
        
    }

    private void updateFile(Properties prop, File fi) {
        FileOutputStream newProperties = null;
        try {
             // Opening the stream truncates the file before store runs; a failed store fails
             // the build.
             newProperties = new FileOutputStream(fi);
             prop.store(newProperties, "");
        } catch(IOException e) {
            e.printStackTrace();
            throw new BuildException(e);
        }finally {
            try {
               newProperties.close();
            } catch (Exception e) {
            }
           
        }
        
    }
}
