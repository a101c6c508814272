package com.pelmevel.pca.devtools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.ExecTask;

/**
 * Ant exec task that starts an emulator batch script through "cmd /c" on a background thread. It
 * then polls the output file every five seconds until a line contains the stop literal or the
 * timeout is reached. After that it starts a second instance with action "stop", which runs the
 * stop script the same way. Both instances go through run(), which builds the arguments and calls
 * ExecTask.execute.
 */
public class YNWVoxEmulator extends ExecTask implements Runnable{
	public void execute() throws BuildException
	{
		// The getters are called only for their checks: a missing cygwin.home, a missing or
		// nonexistent input file, or a missing output file fails the build before any thread
		// starts.
		initCheck();
		Thread startThread = new Thread(this);
		startThread.start();
		waitTillFinished();
		// The stop instance copies only the project and the stop literal; its thread is started
		// but never joined, so execute returns without waiting for it.
		YNWVoxEmulator sEm = new YNWVoxEmulator();
		sEm.setProject(getProject());
		sEm.setStoponliteral(getStoponliteral());
		sEm.setAction("stop");
		Thread stopThread = new Thread(sEm);
		stopThread.start();
	}
	private void initCheck(){
		getRunEmulatorExecutable();
		getInputFileName();
		getOutputfileName();
	}
	private void waitTillFinished(){
		boolean done=false;
		long fiveSec = 5000;
		long timeElapsed=0;
		BufferedReader bReader = null;
		FileReader fReader = null;
		try{
			while(!done){
				// Each pass sleeps first. The reader stays open across passes, so a pass reads
				// only lines added since the previous one; with the default 120000 ms timeout
				// there are at most 120000 / 5000 = 24 passes.
				Thread.sleep(fiveSec);
				File outFile = new File(getOutputfileName());
				if(fReader==null && outFile.exists()){
					fReader = new FileReader(outFile);
				}
				if(bReader==null && fReader!=null){
					bReader = new BufferedReader(fReader);
				}
				String line=null;
				while(bReader!=null && (line=bReader.readLine())!=null)
				{
					// Both the line and the stop literal are lowercased, so the default "BYE" also
					// matches "bye" or "Bye".
					line = line.toLowerCase();
					if(line.indexOf(getStoponliteral())>-1){
						done=true;
						break;
					}
				}
				timeElapsed = timeElapsed + fiveSec;
				if(timeElapsed>= getTimeoutInMillis()){
					done=true;
					System.out.println("process exceeded timeout, so terminating");
				}
			}
			bReader.close();
			fReader.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private String getRunEmulatorExecutable(){
		String cygwinHome = getProject().getProperty("cygwin.home");
		if (cygwinHome == null || cygwinHome.trim().length() == 0) {
			throw new BuildException("cygwin.home property is not");
		}
		return cygwinHome+"\\usr\\local\\browser\\runEmulator.bat";
	}
	private String getStopEmulatorExecutable(){
		String cygwinHome = getProject().getProperty("cygwin.home");
		if (cygwinHome == null || cygwinHome.trim().length() == 0) {
			throw new BuildException("cygwin.home property is not");
		}
		return cygwinHome+"\\usr\\local\\browser\\stopEmulator.bat";
	}
	public void setExecutable(String executable, String[] args){
		super.setExecutable(executable);
		super.cmdl.addArguments(args);
	}
	public void run(){
		String[] args=null;
		// "start" gives cmd /c runEmulator.bat with the input and output paths; any other action
		// gives cmd /c stopEmulator.bat browser.exe.
		if(getAction().equalsIgnoreCase("start")){
			args = new String[4];
			args[0] = "/c";
			args[1] = getRunEmulatorExecutable();
			args[2] = getInputFileName();
			args[3] = getOutputfileName(); 
		}else{
			args = new String[3];
			args[0] = "/c";
			args[1] = getStopEmulatorExecutable();
			args[2] = "browser.exe";
		}
		setExecutable("cmd",args);
		super.execute();
	}
	private File inputfile = null;
	public void setInputfile(File filename){
		inputfile = filename;
	}
	private String getInputFileName(){
		if(inputfile == null){
			throw new BuildException("input file is missing");
		}
		if(!inputfile.exists()){
			throw new BuildException("invalid input file: "+inputfile); 
		}
		return inputfile.getAbsolutePath();
	}
	private File outputfile = null;
	public void setOutputfile(File filename){
		outputfile = filename;
	}

	private String getOutputfileName(){
		if(outputfile == null){
			throw new BuildException("output file is missing");
		}
		return outputfile.getAbsolutePath();
	}
	private long timeOutInMillis=120000;
	public void setTimeout(Integer timeOut){
		// The Integer form widens to Long; the value is kept for the polling loop and also passed
		// to ExecTask.
		setTimeout(new Long(timeOut.intValue()));
	}
	public void setTimeout(Long timeOut){
		timeOutInMillis = timeOut;
		super.setTimeout(timeOut);
	}
	public long getTimeoutInMillis(){
		return timeOutInMillis;
	}

	private String action="start";
	private void setAction(String action){
		this.action = action;
	}
	private String getAction(){
		return this.action;
	}

	private String stoponliteral = "BYE";
	public String getStoponliteral() {
		return stoponliteral.toLowerCase();
	}

	public void setStoponliteral(String stoponliteral) {
		this.stoponliteral = stoponliteral;
	}
}
