/*
 * Merges PDF files with PDFBox's PDFMergerUtility, either from a list of paths or from every entry
 * listed in a folder. Errors print a stack trace and return false.
 */
package welvodor.utility.office;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.exceptions.COSVisitorException;
import org.apache.pdfbox.util.PDFMergerUtility;

import welvodor.utility.other.ImageUtils;

public class PdfUtil {
	
	/**
	 * Entries are prefixed with folder + "/", and come in File.list order, which is not
	 * guaranteed; subfolders and non-PDF names are included too.
	 */
	private static String[] getFiles(String folder) throws IOException{
		File dir = new File(folder);
		if(dir.isDirectory()){
			String[] filesInFolder = dir.list();
			if(filesInFolder != null){
				for(int i = 0; i < filesInFolder.length; i++){
					filesInFolder[i] = folder + "/" + filesInFolder[i];
				}
			}
			
			return filesInFolder;
		}else{
			throw new IOException("Path is not a directory");
		}
	}
	
	public static boolean mergePdf(String[] files, String destFile){
		PDFMergerUtility merger = new PDFMergerUtility();
		// A null array merges nothing and still returns true.
		if(files != null){
			for(int i = 0; i< files.length; i++){
				merger.addSource(files[i]);
			}
			merger.setDestinationFileName(destFile);
			try {
				merger.mergeDocuments();
			} catch (COSVisitorException | IOException e1) {
				e1.printStackTrace();
				return false;
			}
		}
		
		return true;
	}
	
	public static boolean mergePdf(String folder, String destFile){
		try {
			return mergePdf(getFiles(folder), destFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	 }
	 
	 /**
	  * Makes a PDF from an image inside C:/wps/pdf, then merges that folder into 1.pdf.
	  */
	 public static void main(String[] args) throws Exception {
		 ImageUtils.imgToPdf("C:/wps/pdf/img.pdf", "C:/wps/zm.jpg");
		 mergePdf("C:/wps/pdf", "C:/wps/pdf/1.pdf");
	 }
}
