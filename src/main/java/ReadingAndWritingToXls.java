import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFOptimiser;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.DataFormatter;

/**
 * This class is used to update the xls with the release details of each
 * environment (release number, svn version and date on which it was deployed)
 */
public class ReadingAndWritingToXls {
	static HSSFWorkbook workbook;
	static HSSFCellStyle	borderedStyle;

	/**
	 * @param fileName
	 * @throws IOException 
	 */
	public static void loadFile(String fileName) throws IOException {

		FileInputStream fis = new FileInputStream(fileName);

		/*
		 * Creating excel workbook instance pointing to our excel
		 */
		workbook = new HSSFWorkbook(fis);
			
	}

	public static void main(String[] args) throws IOException {
		// With five environments, the data columns run from 2 to 16.
		process("dev", new String[] { "DEV", "SIT", "UAT", "PH1", "PROD" }, "DM002", "DataMigration2",
				"1.0", "122", "xls_1.xls" );
	}

	public static void process(String environment, String[] environments,
			String name, String path, String releaseNumber, String svnVersion,String fileName)
			throws IOException {
		// The steps must run in this order: the update has to finish before formatReport so the
		// new values are highlighted, and the file is written last.
		loadFile(fileName);
		searchAndUpdateSheet(environment.trim(), environments, name.trim(),
				path.trim(), releaseNumber.trim(), svnVersion.trim());
		formatReport();
		writeSheetToFile(fileName);
	}

	public static void formatReport() throws IOException {

		// walk through each data row and highlight every Svn# cell after column 4
		// whose value differs from the one in column 4
		HSSFSheet sheet = workbook.getSheetAt(0);
		sheet.setDisplayGridlines(false);
		Iterator rows = sheet.rowIterator();

		HSSFRow currentRow;
		HSSFCell currentCell;
		int cellIndex;

		int rowNumber = 0;
		HSSFCellStyle redStyle = createBorderedStyle(workbook);
		redStyle.setFillForegroundColor(HSSFColor.RED.index);
		redStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

		HSSFCellStyle whiteStyle = createBorderedStyle(workbook);
		whiteStyle.setFillForegroundColor(HSSFColor.WHITE.index);
		whiteStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		
		
		while (rows.hasNext()) {

			// skip the header row
			if(rowNumber==0){
				rowNumber++;
				rows.next();
				continue;
			}
			
			currentRow = (HSSFRow) rows.next();
			Iterator cellIterator = currentRow.cellIterator();

			cellIndex = 0;
			int cellTracker = 0;
			String baseSvnVersion = "";

			while (cellIterator.hasNext()) {

				currentCell = (HSSFCell) cellIterator.next();
				// Every cell is reset to white first, so a cell that was red on an earlier run is
				// cleared once its version matches again.
				currentCell.setCellStyle(whiteStyle);
				

				// cellIndex counts only the cells the iterator returns, so it equals the column
				// number only when the row has no gaps. Rows added by searchAndUpdateSheet fill
				// every column for this reason. Column 4 is the first environment's Svn# column (2
				// + 3*0 + 2).
				if (cellIndex == 4) {
					baseSvnVersion = new DataFormatter().formatCellValue(currentCell);
					cellTracker = 1;
				}

				// cellTracker is 1 at column 4, steps to 2 and 3 at columns 5 and 6, and is
				// checked and reset at column 7. Columns 7, 10, 13, and so on are each
				// environment's Svn# column.
				if (cellIndex > 4) {

					// every third cell after column 4 is an Svn# column
					if (cellTracker == 3) {
						cellTracker = 1;
						DataFormatter df = new DataFormatter();
						if (!df.formatCellValue(currentCell).equals(""))
							if (!df.formatCellValue(currentCell).equals(
									baseSvnVersion))
								currentCell.setCellStyle(redStyle);
					} else {
						cellTracker = cellTracker + 1;
					}

				}

				cellIndex = cellIndex + 1;
			}

		}

	}

	public static void writeSheetToFile(String fileName) throws IOException {
		
		// Each run creates its styles anew, so duplicates and unused ones are dropped before saving.
		HSSFOptimiser.optimiseCellStyles(workbook);
		// This overwrites the file that was loaded, with every change made since loadFile.
		FileOutputStream fos = new FileOutputStream(fileName);
		workbook.write(fos);
		fos.close();
	}
	
	private static HSSFCellStyle createBorderedStyle(HSSFWorkbook wb) {
	    
	    // Each call adds a new style to the workbook and overwrites borderedStyle. Callers must
	    // therefore keep the returned reference instead of reading the field.
	    borderedStyle = wb.createCellStyle();
	    borderedStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
	    borderedStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
	    borderedStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
	    borderedStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);

    
    return borderedStyle;
}


	/**
	 * This method will search for a row based on (path,name) combination If it
	 * is present then environment name will be searched and according the
	 * latest date will be added to that otherwise new entry will be created for
	 * a row with provided name,path details else new entry will be created with
	 * the sent details
	 * 
	 * @param environment
	 * @param environments
	 * @param name
	 * @param path
	 * @param releaseNumber
	 * @param svnVersion
	 */
	
	public static void searchAndUpdateSheet(String environment, String[] environments, String name, String path, String releaseNumber, String svnVersion) {
		
		HSSFSheet sheet = workbook.getSheetAt(0);
		
		sheet.setDisplayGridlines(false);

		Iterator rows = sheet.rowIterator();
		boolean combinationExists = false;
		HSSFRow currentRow, pathRow;
		HSSFCellStyle hstyle = createBorderedStyle(workbook);

		// When row 0 exists, the header is written again from the environments passed in, so it
		// follows the current list.
		if (sheet.getFirstRowNum() == 0) {
			hstyle.setFillForegroundColor(HSSFColor.YELLOW.index);
			hstyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			pathRow = sheet.createRow(0);
			HSSFCell cell = pathRow.createCell(0);
			cell.setCellValue("Path");
			cell.setCellStyle(hstyle);
			HSSFCell cell1 = pathRow.createCell(1);
			cell1.setCellValue("Name");
			cell1.setCellStyle(hstyle);

			for (int i = 0; i < environments.length; i++) {
				// Each environment i owns three columns starting at 2 + 3*i: Date, Rel# and Svn#.
				// For example, SIT at index 1 uses columns 5, 6 and 7.
				cell = pathRow.createCell(2 + (3* i)+ 0);
				cell.setCellValue(environments[i] + "_Date");
				cell.setCellStyle(hstyle);
				cell = pathRow.createCell(2 + (3* i)+ 1);
				cell.setCellValue(environments[i] + "_Rel#");
				cell.setCellStyle(hstyle);
				cell = pathRow.createCell(2 + (3* i) + 2);
				cell.setCellValue(environments[i] + "_Svn#");
				cell.setCellStyle(hstyle);

			}
		}

		while (rows.hasNext()) {
			currentRow = (HSSFRow) rows.next();
			HSSFCell pathCell = currentRow.getCell(0);
			HSSFCell nameCell = currentRow.getCell(1);

			// check if the path and name is present or not if present

			if (pathCell.getStringCellValue().equals(path)
					&& nameCell.getStringCellValue().equals(name)) {
				// if combination is present then search for the environment

				for (int j = 0; j < environments.length; j++) {

					if (environments[j].trim().equalsIgnoreCase(
							environment)) {
						// we get environment columnNumber then update the
						// details
						HSSFCell updateCell = currentRow
								.createCell(2 + (3* j) + 0);
						updateCell.setCellValue(todaysDate());
						updateCell = currentRow
								.createCell(2 + (3* j) + 1);
						
						// DEV rows store "-" as the release number.
						if(environment.equalsIgnoreCase("DEV"))
							updateCell.setCellValue("-");
						else
							updateCell.setCellValue(releaseNumber);
						updateCell = currentRow.createCell(2 + (3* j) + 2);
						// if it equals to dev taking svn number
						if(environment.equalsIgnoreCase("DEV"))
							updateCell.setCellValue(svnVersion);
						else
							if(!currentRow.getCell(4).equals(svnVersion))
								updateCell.setCellValue(svnVersion);
						else
							updateCell.setCellValue(svnVersion);	
						
						combinationExists = true;
						break;
					}

				}
				// Only the first row matching path and name is examined. If the environment is not
				// in the list, that row stays unchanged and combinationExists stays false, so a
				// new row is appended.
				break;
			}
		}

		if (!combinationExists) {
			// if not present then put into a new row
	

			HSSFRow hssfRow = sheet.createRow(sheet.getLastRowNum() + 1);

			hssfRow.createCell(0).setCellValue(path);
			hssfRow.createCell(1).setCellValue(name);

			for (int i = 0; i < environments.length; i++) {
				if (environments[i].trim().equalsIgnoreCase(environment)) {
					HSSFCell cell1 = hssfRow.createCell(2 + (3*i) + 0);
					cell1.setCellValue(todaysDate());
					cell1 = hssfRow.createCell(2 + (3*i) + 1);
                    if(environment.equalsIgnoreCase("DEV"))
                    	cell1.setCellValue("-");
                    else
                    	cell1.setCellValue(releaseNumber);
					cell1 = hssfRow.createCell(2 + (3*i) + 2);
					
					if(environment.equalsIgnoreCase("DEV"))
						cell1.setCellValue(svnVersion);
					else if(!hssfRow.getCell(4).equals(svnVersion))
						cell1.setCellValue(svnVersion);
					
												
				} else {
					// Blank strings are written for the other environments so that every column
					// exists, which keeps formatReport's cell counting aligned.
					HSSFCell cell1 = hssfRow.createCell(2 + (3*i) + 0);
					cell1.setCellValue("");
					cell1 = hssfRow.createCell(2 + (3*i) + 1);
					cell1.setCellValue("");
					cell1 = hssfRow.createCell(2 + (3*i)+ 2);
					cell1.setCellValue("");

				}
			}

		}
		// in the end set the width of the above columns
		sheet.autoSizeColumn(0);
		sheet.autoSizeColumn(1);
		for (int i = 0; i < environments.length; i++) {
			sheet.autoSizeColumn(2+ (i*3));
			sheet.autoSizeColumn(2+ (i*3)+1);
			sheet.autoSizeColumn(2+ (i*3)+2);
		}

		
	}

	static String todaysDate() {
		Date dateObj = new Date();
		String month = dateObj.getMonth() + 1 + "";
		String day = dateObj.getDate() + "";
		String year = dateObj.getYear() + 1900 + "";

		if (month.length() == 1)
			month = "0" + month;
		if (day.length() == 1)
			day = "0" + day;
		// The result has the form dd-MM-yyyy. Date.getMonth is zero-based and getYear counts from
		// 1900, so day 5 of the third month gives "05-03-" followed by the four-digit year.
		return day + "-" + month + "-" + year;
	}

	public static String getCellContentAsString(HSSFCell cell) {
		String value = "";
		switch (cell.getCellType()) {
		case HSSFCell.CELL_TYPE_FORMULA:
			value = value + cell.getCellFormula();
			break;
		// A numeric cell is rendered by Java's double formatting, so 122 becomes "122.0". Blank
		// and error cells give "".
		case HSSFCell.CELL_TYPE_NUMERIC:
			value = value + cell.getNumericCellValue();
			break;
		case HSSFCell.CELL_TYPE_STRING:
			value = value + cell.getStringCellValue();
			break;

		case HSSFCell.CELL_TYPE_BOOLEAN:
			value = value + cell.getBooleanCellValue();
			break;
		}
		return value;
	}
	
	/**
	 * This method will append the publish history to the second sheet of the
	 * file
	 * 
	 * 
	 * @param path
	 * @param compName
	 * @param environment
	 * @param releaseNumber
	 * @param svnVersion
	 * @param logMessage
	 * @param svnOwner
	 * @param fileName
	 * @param user
	 * @throws Exception
	 */
	
	public static void maintainRelLogDetails(String path, String compName, String environment, String releaseNumber, String svnVersion,
			String logMessage, String svnOwner, String fileName, String user) throws Exception {

		loadFile(fileName);
		
		// The file must already have a second sheet.
		HSSFSheet sheet = workbook.getSheetAt(1);
		sheet.setDisplayGridlines(false);
		HSSFRow pathRow, nextRow;
		HSSFCell cell;
		
		HSSFCellStyle headerStyle = createBorderedStyle(workbook);
		
		HSSFCellStyle whiteStyle = createBorderedStyle(workbook);
		whiteStyle.setFillForegroundColor(HSSFColor.WHITE.index);
		whiteStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

		
		if (sheet.getFirstRowNum() == 0) {
			headerStyle.setFillForegroundColor(HSSFColor.YELLOW.index);
			headerStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			pathRow = sheet.createRow(0);
			cell = pathRow.createCell(0);
			cell.setCellValue("Path");
			cell.setCellStyle(headerStyle);
			cell = pathRow.createCell(1);
			cell.setCellValue("Comp Name");
			cell.setCellStyle(headerStyle);
			cell = pathRow.createCell(2);
			cell.setCellValue("Environment");
			cell.setCellStyle(headerStyle);
			cell = pathRow.createCell(3);
			cell.setCellValue("ReleaseNumber");
			cell.setCellStyle(headerStyle);
			cell = pathRow.createCell(4);
			cell.setCellValue("Date");
			cell.setCellStyle(headerStyle);
			cell = pathRow.createCell(5);
			cell.setCellValue("SvnVersion");
			cell.setCellStyle(headerStyle);
			cell = pathRow.createCell(6);
			cell.setCellValue("LogMessage");
			cell.setCellStyle(headerStyle);
			cell = pathRow.createCell(7);
			cell.setCellValue("Svn Owner");
			cell.setCellStyle(headerStyle);
			cell = pathRow.createCell(8);
			cell.setCellValue("user");
			cell.setCellStyle(headerStyle);
		}

		// The header is created before this step, so getLastRowNum is at least 0 and the first log
		// entry lands in row 1.
		nextRow = sheet.createRow((sheet.getLastRowNum()) + 1);
		
		cell = nextRow.createCell(0);
		cell.setCellValue(path);
		cell.setCellStyle(whiteStyle);
		cell = nextRow.createCell(1);
		cell.setCellValue(compName);
		cell.setCellStyle(whiteStyle);
		cell = nextRow.createCell(2);
		cell.setCellValue(environment);
		cell.setCellStyle(whiteStyle);
		cell = nextRow.createCell(3);
		cell.setCellValue(releaseNumber);
		cell.setCellStyle(whiteStyle);
		cell = nextRow.createCell(4);
		cell.setCellValue(todaysDate());
		cell.setCellStyle(whiteStyle);
		cell = nextRow.createCell(5);
		cell.setCellValue(svnVersion);
		cell.setCellStyle(whiteStyle);
		cell = nextRow.createCell(6);
		cell.setCellValue(logMessage);
		cell.setCellStyle(whiteStyle);
		cell = nextRow.createCell(7);
		cell.setCellValue(svnOwner);
		cell.setCellStyle(whiteStyle);
		cell = nextRow.createCell(8);
		cell.setCellValue(user);
		cell.setCellStyle(whiteStyle);

		sheet.autoSizeColumn(0);
		sheet.autoSizeColumn(1);
		sheet.autoSizeColumn(2);
		sheet.autoSizeColumn(3);
		sheet.autoSizeColumn(4);
		sheet.autoSizeColumn(5);
		sheet.autoSizeColumn(6);
		sheet.autoSizeColumn(7);
		sheet.autoSizeColumn(8);
		
		writeSheetToFile(fileName);
	}
}
