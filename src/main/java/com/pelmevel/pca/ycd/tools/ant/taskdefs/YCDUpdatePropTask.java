/*
 * Ant task that sets one key to one value in properties files. execute requires a non-empty key
 * and then calls updateProperty, which reports success or failure. A set propertyfile that is a
 * regular file is updated alone. Otherwise, every file listed by the nested path elements is
 * loaded, given the key, and written back in place. A read failure becomes a generic
 * BuildException, and a write failure is rethrown as a BuildException.
 */
package com.pelmevel.pca.ycd.tools.ant.taskdefs;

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

public class YCDUpdatePropTask  extends Task{
	
	private String key;
	private String value;
	private File propertyfile;
	
	/**
	 * Nested path elements, added by addPath; these are used only when propertyfile is null or is
	 * not a regular file.
	 */
	Vector _paths = new Vector();
	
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


	public void execute() {
		if (null == key || key.length() ==0) {
			throw new BuildException("key cannot be empty");
		}
		boolean isSuccess = updateProperty();
		if (!isSuccess)
			throw new BuildException("Build");		
	}
	
	
	private boolean updateProperty() {
		FileInputStream fis = null;
		try {
			// A valid propertyfile takes priority, and any nested paths are then ignored.
			if(propertyfile != null && propertyfile.isFile()){
				
				fis = new FileInputStream(propertyfile);
				Properties prop = new Properties();
				prop.load(fis);
			
				// put replaces an existing value for the key or adds the key if it is missing.
				prop.put(key, value);
				// store rewrites the whole file from the in-memory Properties, so the file's
				// earlier comments and key order are not kept.
				updateFile(prop);
			}
			else if( _paths != null){
				
				String fileList[] = null;
		        Iterator i = _paths.iterator();
		        while (i.hasNext() ) {  	 
                    Path path = (Path)i.next();
                    // Each Path resolves to its list of file names, and every listed file is
                    // updated in turn.
                    fileList = path.list();
                    for(int fileIdx = 0; fileIdx < fileList.length; fileIdx++) {
                        String sFileName = fileList[fileIdx];
                        File fi = new File(sFileName);
                        fis = new FileInputStream(fi);
                        Properties prop = new Properties();
                        prop.load(fis);
                        prop.put(key, value);
                        updateFile(prop, fi);
                        
                    }
		        }
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				// Any exception from closing is swallowed, including the case where no stream was
				// ever opened.
				fis.close();
			} catch (Exception e) {

			}
		}
		return true;
	}

	private void updateFile(Properties prop) {
		FileOutputStream newProperties = null;
		try {
			// This overload writes to the single propertyfile, while the one below writes to a
			// file taken from the nested paths.
			newProperties = new FileOutputStream(propertyfile);
			prop.store(newProperties, "");
		} catch (IOException e) {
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
            newProperties = new FileOutputStream(fi);
            prop.store(newProperties, "");
        } catch (IOException e) {
            e.printStackTrace();
            throw new BuildException(e);
        } finally {
            try {
                newProperties.close();
            } catch (Exception e) {

            }
        }
    }
}
