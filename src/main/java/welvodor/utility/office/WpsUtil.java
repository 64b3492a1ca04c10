/*
 * Converts a word-processing document to PDF through a COM office application driven by JACOB. It
 * opens the file, saves it with format code 17 and always quits the application, even after an
 * error. Errors reach the caller.
 */
package welvodor.utility.office;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.io.File;

public class WpsUtil {

	public static boolean convert(String word, String pdf) {
		File wordFile = new File(word);
		File pdfFile = new File(pdf);

		ActiveXComponent wps = null;
		try {
			// If the kwps.application object cannot be created, word.application is tried next; an
			// error there propagates.
			wps = new ActiveXComponent("kwps.application");
		} catch (Exception e) {
			wps = new ActiveXComponent("word.application");
		}

		Dispatch document = null;
		try {
			Dispatch documents = wps.getProperty("Documents").toDispatch();

			document = Dispatch.call(documents, "Open", new Object[] { wordFile.getAbsolutePath() }).toDispatch();

			// 17 = 另存为PDF格式
			Dispatch.invoke(document, "SaveAs", Dispatch.Method, new Object[] { pdfFile.getAbsolutePath(), new Variant(17)},
					new int[1]);
		} finally {
			if (document != null) {
				Dispatch.call(document, "Close");
			}

			// Quit is sent on every call, also after a failure, so the application is not reused
			// across conversions.
			wps.invoke("Quit", new Variant[0]);
		}
		// Returns true whenever no exception is thrown; a failure is never reported by returning
		// false.
		return true;
	}

	public static void main(String[] args) throws InterruptedException {
	}

	/**
	 * Converts a fixed demo document to c:\pdf\demo followed by i and .pdf.
	 */
	private static void convertPDF(String i) {
		WpsUtil.convert("c:\\wps\\demo.doc", "c:\\pdf\\demo" + i + ".pdf");
	}
}
