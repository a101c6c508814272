/*
 * Ant task that rewrites the file given by the propertyfile attribute, keeping only lines that
 * contain #{ and dropping all others. Lines are read one by one, and kept ones are appended with a
 * CRLF ending to a buffer. The buffer then overwrites the same file, so an empty file is rewritten
 * as empty.
 */
package com.pelmevel.pca.devtools.build;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Commandline;

public class YCDRemoveConstantRILiteralsToTranslate extends Task {
	String[] propertiesToUpdate;

  private File propertyfile;
  public void setPropertyfile ( File propertyfile ) {this.propertyfile = propertyfile;}
  private List argumentList = new ArrayList();
  public void addArg(Commandline.Argument arg) {argumentList.add(arg);}
  public void execute() {
    try{
      BufferedReader availableProperties = new BufferedReader(new FileReader(propertyfile));
      String eachProperty = availableProperties.readLine();
      StringBuffer stringBufferToWriteBack = new StringBuffer();
      processLiteral(eachProperty, availableProperties, stringBufferToWriteBack);
      updateFile(stringBufferToWriteBack );
    }catch(IOException e){
      e.printStackTrace();
    }
  }

  private void processLiteral(String eachProperty, BufferedReader availableProperties, StringBuffer stringBufferToWriteBack) {
    try{
      if( eachProperty == null ) {
        return;
      }
      int intReadValue = 0;
      // The loop ends only once readLine has returned null and the read that follows also reports
      // end of stream with -1.
      while( intReadValue != -1 ){
        StringBuffer strbufferCurrentProperty  = new StringBuffer(eachProperty);
        boolean shouldBeDeleted = shouldThisLiteralBeDeleted (eachProperty);
        if ( !shouldBeDeleted ) {
          stringBufferToWriteBack.append( strbufferCurrentProperty + "\r\n");
        }
        eachProperty = availableProperties.readLine();
        if( eachProperty == null ) {
          intReadValue = availableProperties.read(); //force reload to understand the file is ending
        }
      }
    }catch(IOException ioException){
      // This BuildException is not an IOException, so it passes through execute and the file is
      // left unrewritten.
      throw new BuildException("Build Failed");
    }
  }

  /**
   * True means drop the line: key=Hello #{name} is kept, while key=Hello is removed.
   */
  private boolean shouldThisLiteralBeDeleted(String eachProperty) {
    int keyEndIndex = eachProperty.indexOf("#{");
    if( keyEndIndex == -1 ) {
      return true;
    }else {
      return false;
    }
  }

  private void updateFile(StringBuffer stringBufferToWriteBack ) {
    try {
      // FileWriter truncates the file, so its whole content becomes the buffered kept lines.
      BufferedWriter newProperties = new BufferedWriter(new FileWriter(propertyfile));
      newProperties.write(stringBufferToWriteBack.toString());
      newProperties.close();
    }catch(IOException e){
      e.printStackTrace();
    }

  }
}
