/*
 * Walks a Subversion tree, picks out component folders, and records each folder's newest commit in
 * a release report. main loads a properties file, checks that the report file can be locked, reads
 * a password from the console, connects, and captures the repository's latest revision.
 * getSvnStatus then streams the whole tree through ComponentFolderEditor, whose addFile fills the
 * shared files list with matching parent directories. Each collected folder goes through
 * findAndUpdateVersion, which reads its history, decides from the environment and commit message
 * whether to release it, can export it, and hands the details to ReadingAndWritingToXls. All state
 * lives in static fields, so loadProperties and connectToSvn must run before any folder is
 * processed.
 */
import java.io.Console;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.ISVNReporter;
import org.tmatesoft.svn.core.io.ISVNReporterBaton;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.io.diff.SVNDiffWindow;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNUpdateClient;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

public class SvnVersionTracker {
	/**
	 * Set by connectToSvn and used later by findAndUpdateVersion for exports, so connectToSvn must
	 * run first.
	 */
	static SVNUpdateClient updateClient;
	static SVNRepository repository ;
	static String reportData = "";
	/**
	 * Latest repository revision, read once in main; both the status walk and every history query
	 * stop at it, so commits made during a run are ignored.
	 */
	static long revision;
	static Vector fileList = new Vector();
	static Vector directoryList = new Vector();
	/**
	 * Component directory paths added by ComponentFolderEditor.addFile, kept in discovery order
	 * and with no duplicates.
	 */
	static Vector files = new Vector();
	static Vector directories = new Vector();
	/**
	 * Stays null until loadProperties first runs; after that, later calls skip reloading.
	 */
	static Properties props = null;
	static String[] componentIdentifierList = null;
	static String[] excludeList = null;
	static String[] includeList = null;
	static String environment = "";
	static String environments = "";
	static String reportDir = ""; 
	static String subversionPath = "";
	static String destinationDir = "";
	static String releaseNumber = "";
	static String svnUrl = "";
	static String svnUserName = "";
	static String svnPassword = "";
	static String releaseDir = "";
	static String releaseReasonOverride = "";
	static String exportCodeLocally = "";
	static String logLevel = "";
	final static String outputFileName = "SvnReport.xls";
	/**
	 * Threshold for writeToLog: a message is written only when its level is at most this value. It
	 * starts at 0, so before setLogLevel runs only level-0 messages reach the file.
	 */
	static int logNumber = 0;
	
	static void setLogLevel(){
		// DEBUG gives 10, INFO gives 5 and FATAL gives 0; any other value leaves logNumber as it
		// was.
		if (logLevel.equals("DEBUG")) logNumber = 10;
		if (logLevel.equals("INFO")) logNumber = 5;
		if (logLevel.equals("FATAL")) logNumber = 0;
	}
	
	/**
	 * destinationDir must be set before the call, because the file is read from
	 * destinationDir/props/SvnVersionTracker.props.
	 */
	public static void loadProperties() throws Exception {
		if (props == null) {
			props = new Properties();
			try {
				FileInputStream propsFile = new FileInputStream(destinationDir
						+ File.separator + "props" + File.separator + "SvnVersionTracker.props");
				props.load(propsFile);
				propsFile.close();
				// A missing key makes getProperty return null, so the trim throws and the catch
				// below logs the error and rethrows it. An empty IncludeList splits into a single
				// empty string, which addFile treats as no include filter.
				componentIdentifierList = props.getProperty("ComponentIdentifier").trim().split(",");
				excludeList = props.getProperty("ExcludeList").trim().split(",");
				includeList = props.getProperty("IncludeList").trim().split(",");
				environment = props.getProperty("Environment").toUpperCase().trim();
				environments = props.getProperty("Environments").toUpperCase().trim();   
				releaseNumber = props.getProperty("ReleaseNumber").trim();
				subversionPath = props.getProperty("SubversionPath").trim();
				svnUrl = props.getProperty("SvnUrl").trim();
				svnUserName = props.getProperty("SvnUsername").trim();
				releaseReasonOverride = props.getProperty("ReleaseReasonOverride").trim().toUpperCase();
				exportCodeLocally = props.getProperty("ExportCodeLocally").trim().toUpperCase();
				logLevel = props.getProperty("LogLevel").trim().toUpperCase();
			} catch (Exception e) {
				e.printStackTrace();
				writeToLog("Properties Initialization Failed : " + e.toString(), 0);
				writeToLog("Process Terminating",0);
				System.out.println("Properties Initialization Failed : " + e.toString());
				System.out.println("Process Terminating");
				throw e;
			}
		}
	}
	
	/**
	 * Resolved once when the class loads, so a run that crosses midnight keeps writing to the
	 * first day's file, user.dir/log/log_dd-MM-yyyy.log.
	 */
	final static String logfile = System.getProperty("user.dir") + File.separator + "log" + File.separator + "log_" + todaysDate() + ".log";
	public static void writeToLog (String message, int level) {
		try {
			if (logNumber >= (level)) {
				// Opened in append mode and closed on every call, so each message is added to the
				// file rather than replacing it.
				FileWriter ifw = new FileWriter(logfile,true);
				ifw.write(todaysDateTime() + " : " + message + "\n");
				ifw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args)  {
		
		try {
			writeToLog("================Start=======================",0);
			// loadProperties builds its path from this value, so it has to be assigned before that
			// call.
			destinationDir = System.getProperty("user.dir");
			
			loadProperties();
			
			setLogLevel();
			
			// For example, QA, release 5 and a time of 09:03:05 give "QA-5-ddMMyyyyT090305".
			releaseDir = environment+"-"+releaseNumber+"-"+todaysDateTime();
			
			writeToLog("Environment: " + environment + "\tRelease Number: " + releaseNumber,5);
			System.out.println("****************************************************************");
			System.out.println("Current Release  12.0        Date: 03-Jun-2016");
			System.out.println("Previous Release 11.0        Date: 15-OCT-2012");
			System.out.println(" ");
						
			// Stays 1 until the report file can be opened and locked; each failure prompts the
			// user and the loop tries again.
			int retry = 1;
			Console cons = System.console();
			String resp = "";
			
			while (retry != 0) {
				try {
					File f1 = new File(outputFileName);
						
					// Any failure to open or lock the report file, such as another program holding
					// it, lands in the outer catch below, which prompts the user instead of ending
					// the run.
					FileChannel channel = new RandomAccessFile(f1, "rw").getChannel();
					FileLock lock = channel.lock();
					try{
						// Within this JVM, a second lock on the same channel throws
						// OverlappingFileLockException. That is swallowed, and the finally block
						// releases the first lock and closes the file.
						lock = channel.tryLock();
					}
					catch(OverlappingFileLockException e){
						// File is open by someone else
					}
					finally{
						lock.release();
						channel.close();
					}	
				    retry = 0;
								
					} catch(Exception e) { 
		
						System.out.println(e.toString()); 
						writeToLog(e.toString(),0);
						System.out.println("PLEASE ENSURE SvnReport.xls FILE IS CLOSED BEFORE PROCEEDING FURTHER. Please press ENTER to continue (or N to exit): ");
									
						// Prints the ASCII bell character so the terminal beeps while it waits for
						// input.
						System.out.print('\007');
						cons = System.console();
						resp = cons.readLine();				
				}
				
				// resp stays empty on a successful first attempt, so this branch is taken. After a
				// failure, ENTER or Y loops back for another try and any other answer ends the
				// process.
				if (resp.trim().equalsIgnoreCase("Y") || resp.trim().equalsIgnoreCase("")){
					if (retry == 0) {
					    System.out.println("");
						System.out.println("Report will get updated for << " + environment + " >> env.... ");
					}
				} else{
					System.out.println("SvnVersionTracker: See you soon."); 
					System.out.println('\007');
					System.exit(1);
				}
				
			}	
			
			// The password is read only after the report file has been checked, so a locked file
			// is found before any prompt for credentials.
			char[] pwd = cons.readPassword("[%s]", "Snv Server Password:");
			svnPassword = new String(pwd);
			
			SvnVersionTracker tracker = new SvnVersionTracker();
			repository  = tracker.connectToSvn();
			revision = repository.getLatestRevision();
			
			// The path handed in is never read; the walk starts from the repository the tracker
			// connected to.
			findTrackingFolders(new StringBuffer(subversionPath));

			writeToLog("Report generated @ " + outputFileName,0);
			writeToLog("================End of Run=======================\n",0);
			System.out.print('\007');
			System.out.print('\007');
				
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Fatal Error: " + e.toString());
			writeToLog("Fatal Error: " + e.toString(),0);
			try
			{
				Thread.sleep(5000); //Sleep 5 seconds
			}
			catch(Exception sleep) 
			{
				System.out.println("Fatal Error in Sleep method() : " + sleep.toString());
				writeToLog("Fatal Error in Sleep method() : " + sleep.toString(),0);
			}
				
		}
	}	
	
	public static void findTrackingFolders (StringBuffer fileInput) throws Exception
	{
		System.out.println("Fetching Directory List from the Server..... This may take around a minute");
		writeToLog("Fetching Directory List from the Server..... This may take around a minute",5);
		// Fills the static files list; it has to finish before the loop below reads it.
		getSvnStatus();
		writeToLog("Fetched Directory List from the Server",5);
						
        for (int incrementor = 0; incrementor < files.size(); incrementor++)
        {
        	System.out.println("Component Name: " + files.get(incrementor));
        	// The empty revision tells findAndUpdateVersion to use the newest commit on the
        	// folder.
        	findAndUpdateVersion(files.get(incrementor).toString(),"");
        }
	}
		
	static void findAndUpdateVersion(String filePath, String revision)throws Exception
	{
		// For example, subversionPath /trunk and filePath apps/billing give /trunk/apps/billing,
		// so compName is billing and path is /trunk/apps.
		String pathwithFileName = subversionPath + "/" + filePath;
		String compName = pathwithFileName.substring(pathwithFileName.lastIndexOf("/")+1);
		String path = pathwithFileName.substring(0,pathwithFileName.lastIndexOf("/"));
		String rev = revision;
	    
		//
	    // latest revision of the repository
	    //
		long latestRevision = SvnVersionTracker.revision;

	    //
	    // collect the history of commit into the this collection. each commit corresponds to a SVNLogEntry object.
	    //
	    Collection logEntries = null;

		// Asks for history from revision 0 up to the captured latest revision, with changed paths
		// and without following copies. A start below the end means entries come oldest first.
		logEntries = repository.log( new String[] { pathwithFileName }, null, 0  , latestRevision, true, true );
						
        SVNLogEntry logEntry = null;
	    String message = "";
        
	    for (Iterator entries = logEntries.iterator(); entries.hasNext();) {
	        logEntry = (SVNLogEntry) entries.next();
	      
		// When a revision is requested, the loop stops at that entry. If none matches, logEntry
		// ends on the newest entry while message stays empty.
		if(!rev.equals("") && rev.equals(""+logEntry.getRevision()))
		{
			System.out.println( "revision: " + logEntry.getRevision( ) );
		    System.out.println( "log message: " + logEntry.getMessage( ) );
			message = logEntry.getMessage().trim();
	         break;
		}
	  
	  }
	        // With no revision requested, the loop has run to the end, so logEntry holds the
	        // newest commit on the folder.
	        if(rev.equals(""))
	        {
	        	System.out.println("Latest Revision : " + logEntry.getRevision() );
	        	rev = "" + logEntry.getRevision();
	        	message = logEntry.getMessage().trim();
	        }
	        // Commas become underscores and newlines become spaces, so the reason stays one
	        // comma-free line in any delimited output.
	        message = message.replaceAll("," , "_");
	        message = message.replaceAll("\n", " ");
		String releaseReason = message;
		String owner = logEntry.getAuthor();
		boolean skipUpdate = false;
		
		if (environment.equals("DEV"))
		{
			skipUpdate = false;   // Always release for Dev env
		}
		else
		{
		
			// Outside DEV, a TRUE override releases the component with a fixed reason in place of
			// the commit message.
			if (releaseReasonOverride.equals("TRUE"))
			{
				skipUpdate = false;   // Release Reason capturing is overridden from Properties file. 
				System.out.println("Please provide Release Reason in SvnCommit for " + path + "/" + compName + ". Overridden and Code being Released...");
				writeToLog("Please provide Release Reason in SvnCommit for " + path + "/" + compName + ". Overridden and Code being Released to " + environment + " ...",5);
				releaseReason = "Initial Release into " + environment;
			} 
			else
			{ 
				if (releaseReason.equals(""))
				{
					System.out.println("Empty Release Reason in SvnCommit for " + path + "/" + compName + ". Release not done for this component.");
					writeToLog("Empty Release Reason in SvnCommit for " + path + "/" + compName + ". Release not done for this component.",5);
					skipUpdate = true;
				}	
				
				Pattern p1 = Pattern.compile("I\\d\\d\\d DEFECT#\\d+");
				Pattern p2 = Pattern.compile("I\\d\\d\\d FRESH RELEASE");
				Matcher matcher1 = p1.matcher(releaseReason);		
				Matcher matcher2 = p2.matcher(releaseReason);		
				// An empty reason matches neither pattern, so the skip set just above stays in
				// force.
				if ((!matcher1.find()) && (!matcher2.find()))
				{
					System.out.println("Please provide Release Reason in SvnCommit for " + path + "/" + compName + ". Release not done for this component.");
					writeToLog("Please provide Release Reason in SvnCommit for " + path + "/" + compName + ". Release not done for this component.",5);
					skipUpdate = true;
				} else
				{
					skipUpdate = false;  //Reason non-empty and correct
				}
				
			}
		}

		if (!environment.equals("DEV")) //Release Dir is not required for Dev Environment
		{
			// The target is destinationDir/WcRepository/releaseDir/compName; releaseDir contains
			// the start time, so each run has its own folder.
			String dirPathOnLocal = destinationDir + File.separator +  "WcRepository" + File.separator + releaseDir +  File.separator + compName;
			File dirOnLocal = new File(dirPathOnLocal);
			if (dirOnLocal.exists())
			{
				// If a folder with that name already exists, for example from a second component
				// of the same name, the export goes to compName_QA_5 for environment QA and
				// release 5.
				String oldDirPathOnLocal = dirPathOnLocal + "_" + environment + "_" + releaseNumber;
				dirOnLocal = new File(oldDirPathOnLocal);
				writeToLog("CompName <" + compName + "> exported at the following location : " + oldDirPathOnLocal,5);
			}
	
			if (!skipUpdate)
			{
				if (exportCodeLocally.equals("TRUE"))
				{					
					// Exports the folder's HEAD contents with force enabled and full depth,
					// creating plain files with no working-copy metadata.
					updateClient.doExport( SVNURL.parseURIDecoded(svnUrl+"/"+pathwithFileName), dirOnLocal, SVNRevision.UNDEFINED,  SVNRevision.HEAD, "", true, SVNDepth.INFINITY);
				}
				// Update Release Log Details to Excel Sheet. 
				ReadingAndWritingToXls.maintainRelLogDetails(path, compName, environment, releaseNumber, rev, releaseReason, owner, outputFileName, svnUserName);
			}
		
		}
		
		// Runs for every environment, DEV included, whenever the release checks above passed.
		if (!skipUpdate)
		{
			updateVersionTracker(rev, pathwithFileName, environment);
		}
			
	}
	
	static void updateVersionTracker (String versionNumber, String fullCompPath, String environment) throws Exception {
		// Splits the full path at its last slash: /trunk/apps/billing gives compName billing and
		// compPath /trunk/apps.
		String compName = fullCompPath.substring(fullCompPath.lastIndexOf("/")+1);
		String compPath = fullCompPath.substring(0,fullCompPath.lastIndexOf("/"));

		// Passes the comma-split Environments list along with the current environment.
		ReadingAndWritingToXls.process(environment, environments.split(","), compName, compPath, releaseNumber, versionNumber, outputFileName);

		System.out.println("Processed : " + compName);
	}
	
	
	public static void maintainLogDetails(String path, String compName, String svnversion, String logMessages, String owner) throws Exception
	{
		File f1 = new File(destinationDir + File.separator +  "SvnLogDetails.csv");
		// Append mode keeps the existing content, so the length check below still sees the old
		// size and writes the header only into an empty file.
		FileWriter ifw = new FileWriter(f1,true);
			
		if ( f1.length() == 0)
		{
			ifw.write("Path,Component Name, Environment, Release #, Release Date, Svn Version, LogMessages, Owner \n");
		}
		ifw.write(path + "," + compName + "," + environment + "," + releaseNumber + "," + todaysDate() + ","+ svnversion + "," + logMessages + "," + owner + "\n");
		ifw.close();
	}
	
	
	static String todaysDate()
	{
		Date dateNow = new Date( );
		
		// Date counts months from 0 and years from 1900, hence the two offsets. Day 5 of the third
		// month becomes 05-03 after zero-padding.
		String month = "" + (dateNow.getMonth() + 1);
		String date = "" + dateNow.getDate();
		String year = "" + (dateNow.getYear() + 1900);
		if (month.length() == 1) month = "0" + month;
		if (date.length() == 1) date = "0" + date;
		
		return date + "-" + month + "-" + year;
	}
	
	static String todaysDateTime()
	{
		Date dateNow = new Date( );
		
		String month = "" + (dateNow.getMonth() + 1);
		String date = "" + dateNow.getDate();
		String year = "" + (dateNow.getYear() + 1900);
		
		// getHours uses the 24-hour clock, and each part is padded to two digits, so the result
		// always has the fixed shape ddMMyyyyTHHmmss.
		String hour = "" + dateNow.getHours();
		String minute = "" + dateNow.getMinutes();
		String second = "" + dateNow.getSeconds();
		
		if (month.length() == 1) month = "0" + month;
		if (date.length() == 1) date = "0" + date;
		if (hour.length() == 1) hour = "0" + hour;
		if (minute.length() == 1) minute = "0" + minute;
		if (second.length() == 1) second = "0" + second;
		
		return date + month + year + "T" + hour+minute+second;
	}

	   public  SVNRepository  connectToSvn()  throws Exception
	     {
		   // Registers the http(s), svn and file protocol handlers, so the URL parsed below can
		   // use any of those schemes.
		   DAVRepositoryFactory.setup();
		   SVNRepositoryFactoryImpl.setup();
		   FSRepositoryFactory.setup();
		   
	        SVNClientManager clientManager = SVNClientManager.newInstance();
	        // The repository is rooted at svnUrl plus subversionPath.
	        SVNRepository repository = SVNRepositoryFactory.create(SVNURL.parseURIDecoded(svnUrl+subversionPath));
	        try
	        {
	         ISVNAuthenticationManager authManager = SVNWCUtil.createDefaultAuthenticationManager(svnUserName, svnPassword);
	         // One authentication manager is shared by the repository and the client manager, so
	         // the export client uses the same credentials as the history queries.
	         repository.setAuthenticationManager(authManager);
	         clientManager.setAuthenticationManager(authManager);
	         updateClient = clientManager.getUpdateClient();
	         repository.testConnection();
	         System.out.println("Connection Established to SVN Server");
	     	 writeToLog("Connection Established to SVN Server",10);
	        }
	        catch(Exception e) {
	        	writeToLog("Authentication failed : " + e.toString(),0);
	        	System.out.println("Authentication failed : " + e.toString());
	        }
	        
	        return repository;
	     }
	
	public static void getSvnStatus() throws Exception
	{
		
	    writeToLog("Fetching Svn Status",10);
		
		ISVNReporterBaton report = new ISVNReporterBaton(){
			public void report(ISVNReporter reporter)throws SVNException{
			// Reports the root as present at the latest revision but empty, so the server
			// describes the whole tree as additions and addFile sees every file.
			reporter.setPath("", null, revision, SVNDepth.INFINITY, true);
			reporter.finishReport( );
			}
		};
		
		ComponentFolderEditor editor=new ComponentFolderEditor();
		// Comparing against the same revision with the empty report turns the status call into a
		// full walk of the tree.
		repository.status(revision,"" ,SVNDepth.INFINITY,report,editor);

	    writeToLog("Svn Status received",10);
	} 
	
	
	/**
	 * addFile does the only real work here; every other callback ignores its input.
	 */
	private static class ComponentFolderEditor implements ISVNEditor{ 
		public void abortEdit() throws SVNException { 
		} 
		public void absentDir(String arg0) throws SVNException 
		{ 
		} 
		public void absentFile(String arg0) throws SVNException 
		{ 
		} 
		public void addDir(String path, String arg1, long arg2) throws SVNException 
		{ 
		} 
		
	    public void addFile(String path, String arg1, long arg2) throws SVNException 
	    { 
			writeToLog("File: " + path, 10);
			boolean isExcluded = false;
			// A path is skipped if it contains any ExcludeList entry as a substring; entries are
			// not trimmed.
			for (int i=0; i< excludeList.length; i++)
			{
				if (path.indexOf(excludeList[i]) != -1) 
				{
					isExcluded = true;
					break;
				}
			}
			writeToLog(path,10);
			if (!isExcluded)
			{
				// For example, path apps/billing/build.xml matched by identifier build.xml gives
				// dirPath apps/billing and dirName billing.
				for (int i=0; i < componentIdentifierList.length; i++)
				{	
					if (path.indexOf(componentIdentifierList[i].trim()) != -1)
					{
						String dirPath = path.substring(0, path.lastIndexOf("/"));
						String dirName = dirPath.substring(dirPath.lastIndexOf("/") + 1);
						// With a non-empty IncludeList, only directories whose name exactly
						// matches an untrimmed entry are kept; with an empty one, every matched
						// directory is kept.
						if (!includeList[0].trim().equals(""))
						{
						for (int j=0; j<includeList.length; j++)
						{
							if (dirName.equals(includeList[j]))
							{
								// The indexOf check keeps the list free of duplicates when several
								// files in one directory match.
								if (files.indexOf(dirPath) == -1) 
								{
									System.out.println(dirPath);
									writeToLog(dirPath,10);
									files.add(dirPath);
								}
							}
						}
						}
						else
						{
							if (files.indexOf(dirPath) == -1) 
							{
								System.out.println(dirPath);
								writeToLog(dirPath,10);
								files.add(dirPath);
							}							
						}
					}
				}
			}
			
	    }
	   
		public void changeDirProperty(String name, SVNPropertyValue arg1) throws SVNException 
		{ 
			// Non-regular properties return at once, and regular ones are ignored as well, so this
			// callback has no effect.
			if (!SVNProperty.isRegularProperty(name))
			{ 
				return;
			}
		} 
		
		public void changeFileProperty(String arg0, String arg1, SVNPropertyValue arg2) throws SVNException 
		{
		} 
		/**
		 * A status walk makes no commit, so there is no commit information to return.
		 */
		public SVNCommitInfo closeEdit() throws SVNException 
		{ 
			return null;
		}
		public void closeDir() throws SVNException 
		{ 
		}
		public void closeFile(String arg0, String arg1) throws SVNException 
		{ 
		} 
		public void deleteEntry(String arg0, long arg1) throws SVNException 
		{ 
		} 
	    public void openDir(String path, long arg1) throws SVNException { 
	    } 
	    public void openFile(String path, long version) throws SVNException
	    {
	    } 
	    public void openRoot(long arg0) throws SVNException 
	    {
	    } 
	    public void targetRevision(long arg0) throws SVNException 
	    {
	    } 
	    public void applyTextDelta(String arg0, String arg1) throws SVNException { 
	    } 
	    public OutputStream textDeltaChunk(String arg0, SVNDiffWindow arg1) throws SVNException { 
	        return null;
	    } 
	    public void textDeltaEnd(String arg0) throws SVNException 
	    {
	    } 
	    } 

}
