/*
 * Runs post-install steps in a fixed order. It reads the first line of wms_version.txt in the
 * BIN_DIR directory and extracts an FP number and build number from it. It merges those two values
 * into fpfactorysetup.properties under PROP_DIR, then runs the resume-fp-datamigration target of
 * FSHelper.xml in BIN_DIR through AntDeployer. Because of this order, the version numbers are
 * already on disk before the Ant target starts, so a failed data migration does not undo them.
 * Every read, write or Ant failure is raised as ServiceInstallException and stops the remaining
 * steps.
 */
package prinoro.scripts;

import com.obbenor.woodstock.install.deployer.AntDeployer;
import com.obbenor.woodstock.install.module_loader.ServiceInstallException;
import com.obbenor.woodstock.install.utils.IPostInstall;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FSPostInstallScript
  implements IPostInstall
{
  private static final String BIN_DIR = "BIN_DIR";
  private static final String PROP_DIR = "PROP_DIR";
  private static final String ANT_SCRIPT_NAME = "FSHelper.xml";
  private static final String VERSION_TXT_FILE = "wms_version.txt";
  private static final String ANT_SCRIPT_TARGET_NAME = "resume-fp-datamigration";
  private static final String HF_FACTORYSETUP_PROPERTIES = "fpfactorysetup.properties";
  private static final String CURR_HF = "FP_NUMBER";
  private static final String CURR_HF_BUILD = "FP_BUILD_NUMBER";
  // Group 1 is the FP number, group 2 the build number.
  private static Pattern FP_VERSION_TXT_PATTERN = Pattern.compile("\\d+\\.\\d+\\.\\d+\\.(\\d+)\\s*\\(\\s*Build\\s+(\\d+)\\s*\\).*");

  public void doPostInstallTasks(Properties siEnvProps, String patchScriptDir)
    throws ServiceInstallException
  {
    // If BIN_DIR is missing, getProperty returns null and new File(null) throws
    // NullPointerException before any step runs.
    File binDir = new File(siEnvProps.getProperty("BIN_DIR"));

    // The version file is read and stored before the start banner, so a missing or empty version
    // file aborts before any Ant work begins.
    String fpVerInfo = readVersionFile(binDir);
    persistVersionInfo(fpVerInfo, new File(siEnvProps.getProperty("PROP_DIR")));
    logStartMessage(binDir);
    callExternalDatamigrationTask(binDir);
    logEndMessage();
  }

  /**
   * Returns the first line of the version file untrimmed and ignores any later lines. It throws if
   * the file is absent, is a directory, is empty, or has a blank first line, and wraps read errors
   * with their cause.
   */
  private String readVersionFile(File binDir)
    throws ServiceInstallException
  {
    System.out.println(new StringBuilder("Reading file:").append(binDir).append(File.separator).append("wms_version.txt").toString());

    File verFile = new File(binDir.getPath() + File.separator + "wms_version.txt");
    if ((!verFile.exists()) || (verFile.isDirectory())) {
      throw new ServiceInstallException(new StringBuilder("Could not find the version text file:").append(verFile).toString());
    }
    BufferedReader br = null;
    try {
      br = new BufferedReader(new FileReader(verFile));
      String fpVerInfo = br.readLine();
      System.out.println(new StringBuilder("Found following version infomation:").append(fpVerInfo).toString());

      // readLine returns null for a zero-length file, and trim also rejects a first line made only
      // of whitespace.
      if ((fpVerInfo == null) || (fpVerInfo.trim().length() == 0)) {
        throw new ServiceInstallException(new StringBuilder("Found empty version text file:").append(verFile).toString());
      }
      return fpVerInfo;
    }
    catch (IOException io) {
      io.printStackTrace();
      throw new ServiceInstallException(new StringBuilder(" Error reading version text file:").append(verFile).toString(), io);
    }
    finally
    {
      // Close failures are swallowed so they cannot replace the returned line or the exception
      // already being thrown.
      try {
        if (br != null)
          br.close();
      }
      catch (IOException ignored)
      {
      }
    }
  }

  private void callExternalDatamigrationTask(File binDir)
    throws ServiceInstallException
  {
    System.out.println(new StringBuilder("Calling ant file: FSHelper.xml in directroy ").append(binDir).toString());
    File buildFile = new File(binDir.getPath() + File.separator + "FSHelper.xml");
    try {
      Map<String, String> userPropMap = new HashMap<>();
      // ant.file is set to the absolute path, while deploy receives the path as built from
      // BIN_DIR, which may be relative.
      userPropMap.put("ant.file", buildFile.getAbsolutePath());

      userPropMap.put("FORCE_DELETE_RESTART_FILES", "true");

      AntDeployer antDeployer = new AntDeployer();
      antDeployer.setTargetName("resume-fp-datamigration");
      antDeployer.setUserProps(userPropMap);
      antDeployer.deploy(buildFile.getPath());
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new ServiceInstallException("FP Factory Setup threw an exception.", ex);
    }
  }

  /**
   * Tells the operator that FSHelper.xml can be rerun by hand. It is printed only after the
   * version numbers have been persisted.
   */
  private void logStartMessage(File binDir) {
    System.out.println();
    System.out.println("** FP FILE-SYSTEM INSTALLATION COMPLETED. STARTING FP FACTORYSETUP INSTALL NOW *****");
    System.out.println("*");

    System.out.println("* If FP FACTORYSETUP installation fails beyond this point,");
    System.out.println("* you can restart it from the external ant script,");

    System.out.println(new StringBuilder("* FSHelper.xml in the directory ").append(binDir).toString());
    System.out.println("* without running the InstallService again.");

    System.out.println("*");
    System.out.println("************************************************************************************");

    System.out.println();
  }

  private void logEndMessage()
  {
    System.out.println();
    System.out.println("******************* FP FACTORYSETUP INSTALLATION COMPLETED SUCCESFULLY! *************");
    System.out.println();
  }

  /**
   * Loads the existing file, overwrites only FP_NUMBER and FP_BUILD_NUMBER, and writes everything
   * back, so other keys survive. If the version line does not match, both values fall back to "0"
   * and the file is still written.
   */
  private void persistVersionInfo(String verInfo, File propDir)
    throws ServiceInstallException
  {
    System.out.println(new StringBuilder("Version info:").append(verInfo).toString());
    Properties hfFactorysetupProps = new Properties();
    loadHFFactorysetupProps(propDir, hfFactorysetupProps);

    System.out.println(new StringBuilder("FP factory setup property file:").append(hfFactorysetupProps).toString());

    String fpNo = "0";
    String fpBuildNo = "0";
    Matcher m = getFPVersionTxtMatcher(verInfo);
    if (m == null) {
      System.out.println(new StringBuilder("[WARNING]: Could not read FP number/ Build number for version info:").append(verInfo).toString());
    }
    else {
      fpNo = m.group(1);
      fpBuildNo = m.group(2);
      System.out.println(new StringBuilder("Found FP #:").append(fpNo).toString());
      System.out.println(new StringBuilder("Found Build #:").append(fpBuildNo).toString());
    }

    hfFactorysetupProps.setProperty("FP_NUMBER", fpNo);
    hfFactorysetupProps.setProperty("FP_BUILD_NUMBER", fpBuildNo);

    storeHFFactorysetupProps(propDir, hfFactorysetupProps);
  }

  /**
   * Returns null for a null or blank line, or when the trimmed line does not match the whole
   * pattern. A matcher is returned only after matches() has succeeded, so the caller can call
   * group() without first checking for a match.
   */
  private Matcher getFPVersionTxtMatcher(String fpVerInfo)
  {
    if ((fpVerInfo == null) || (fpVerInfo.trim().length() == 0)) return null;
    fpVerInfo = fpVerInfo.trim();

    Matcher m = FP_VERSION_TXT_PATTERN.matcher(fpVerInfo);
    if ((m == null) || (!m.matches())) {
      return null;
    }
    return m;
  }

  /**
   * Fills the caller's Properties in place. A missing file is not an error and leaves the object
   * empty, so the later store creates the file with just the two version keys.
   */
  private void loadHFFactorysetupProps(File propDir, Properties hfFactorySetupProps)
    throws ServiceInstallException
  {
    FileInputStream fis = null;
    try
    {
      File hfFactoryPropFile = new File(propDir.getPath() + File.separator + "fpfactorysetup.properties");

      if ((hfFactoryPropFile.exists()) && (!hfFactoryPropFile.isDirectory())) {
        System.out.println(new StringBuilder("Reading FP Factory setup file: ").append(hfFactoryPropFile).toString());
        fis = new FileInputStream(hfFactoryPropFile);
        hfFactorySetupProps.load(fis);
      } else {
        System.out.println("Did not find an existing FP factory setup properties file:fpfactorysetup.properties");
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw new ServiceInstallException(e);
    } finally {
      try {
        if (fis != null)
          fis.close();
      }
      catch (IOException ignored)
      {
      }
    }
  }

  /**
   * FileOutputStream creates or truncates the file, so the stored content fully replaces the old
   * file. If propDir does not exist, opening it fails with an IOException, which surfaces as
   * ServiceInstallException.
   */
  private void storeHFFactorysetupProps(File propDir, Properties hfFactorysetupProps)
    throws ServiceInstallException
  {
    File hfFactorysetupFile = new File(propDir.getPath() + File.separator + "fpfactorysetup.properties");

    System.out.println(new StringBuilder("Persisting the properties in FP factory setup file: ").append(hfFactorysetupFile).toString());

    System.out.println(new StringBuilder("Properties to be persisted: ").append(hfFactorysetupProps).toString());
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(hfFactorysetupFile);
      // Passing a null comment still makes store write its date line at the top, and any comments
      // in the old file are lost.
      hfFactorysetupProps.store(fos, null);
    }
    catch (IOException e) {
      e.printStackTrace();
      throw new ServiceInstallException("Error persisting properties into fpfactorysetup.properties", e);
    }
    finally
    {
      try {
        if (fos != null)
          fos.close();
      }
      catch (IOException ignored)
      {
      }
    }
  }
}
