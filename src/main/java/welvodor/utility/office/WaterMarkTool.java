/*
 * Stamps text watermarks onto PDF pages with the OpenPDF/iText PdfStamper. setWatermark reads an
 * input file and writes a new output file, drawing on top of each page at a fixed position and
 * angle. addWatermark works on a stamper the caller has already opened, centres the text on each
 * page, and closes the stamper itself when done. Both use Helvetica with Cp1252 encoding, so
 * characters outside that code page may not be drawn.
 */
package welvodor.utility.office;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.awt.Color;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WaterMarkTool {

	 /**
	  * Stamps waterMarkNumber on every page of input and writes the result to output. A null or
	  * empty mark returns before output is created. Text uses Helvetica with Cp1252 encoding, not
	  * embedded.
	  */
	 public static void setWatermark(String input, String output, String waterMarkNumber)  throws DocumentException, IOException {
	        if (waterMarkNumber == null || waterMarkNumber.length() == 0) {
	            return;
	        }
	        // 读文件流
	        FileOutputStream os = new FileOutputStream(new File(output));
	        // The output stream is opened before this try, so a failure in reading input still
	        // leaves a created output file, closed in finally.
	        PdfReader reader = null;
	        try {
	            reader = new PdfReader(input);
	            PdfStamper stamper = new PdfStamper(reader, new BufferedOutputStream(os));
	            // 设置 冒泡 字体
	            BaseFont base = BaseFont.createFont("Helvetica", "Cp1252", BaseFont.NOT_EMBEDDED);
	            PdfGState gs1 = new PdfGState();
	            PdfGState gs2 = new PdfGState();
	        
	        
	            // 设置页数
	            int total = reader.getNumberOfPages() + 1;
	            // Pages are 1-based, so total is the count plus one and i runs 1..count; a 3-page
	            // file gives total 4 and i = 1, 2, 3.
	            for (int i = 1; i < total; i++) {
	                // getOverContent draws above the existing page content.
	                PdfContentByte over = stamper.getOverContent(i);
	                // 设置冒泡透明
	                gs1.setFillOpacity(0.6f);
	                // 在规定图层显示冒泡
	                over.setGState(gs1);
	                // Light gray text at 80 pt and 60% fill opacity is centred on point (300, 350)
	                // and rotated 55 degrees, the same on every page whatever its size.
	                over.beginText();
	                // 冒泡颜色
	                over.setColorFill(Color.LIGHT_GRAY);
	                // 冒泡size
	                over.setFontAndSize(base, 80);
	                // 冒泡x,y轴
	                over.setTextMatrix(70, 200);
	                // 冒泡内容及斜度
	                over.showTextAligned(Element.ALIGN_CENTER, waterMarkNumber, 300, 350, 55);
	                over.endText();
	            }
	            // close writes the stamped document through the buffered stream; it is skipped
	            // when an earlier step throws.
	            stamper.close();
	        } finally {
	            // 关闭相应流，失败时也关闭
	            if (reader != null) {
	                reader.close();
	            }
	            os.close();
	        }
	    }
	
	/**
	 * Draws waterMarkName centred on every page at 40% fill and stroke opacity, 60 pt, rotated 45
	 * degrees. The stamper is closed in finally, so the caller can add nothing more after this
	 * call.
	 */
	public static void addWatermark(PdfStamper pdfStamper, String waterMarkName) throws DocumentException, IOException {
        PdfContentByte content = null;
        BaseFont base = null;
        Rectangle pageRect = null;
        // 透明状态
        PdfGState gs = new PdfGState();
        // Font creation sits before the try, so a font failure reaches the caller and the stamper
        // stays open.
        base = BaseFont.createFont("Helvetica", "Cp1252", BaseFont.NOT_EMBEDDED);
        try {
            // A null stamper returns at once, and finally then has nothing to close.
            if (base == null || pdfStamper == null) {
                return;
            }

            // 设置透明度
            gs.setFillOpacity(0.4f);
            gs.setStrokeOpacity(0.4f);

            int toPage = pdfStamper.getReader().getNumberOfPages();
            // Unlike setWatermark, this loop compares with <= against the page count itself, so
            // pages 1..count are visited.
            for (int i = 1; i <= toPage; i++) {
                // 取得页面大小
                pageRect = pdfStamper.getReader().getPageSizeWithRotation(i);

                // 计算水印X,Y坐标
                float x = pageRect.getWidth()/2;
                // Centre of the page size with rotation; for a 595 x 842 point page this gives x =
                // 297.5, y = 421.
                float y = pageRect.getHeight()/2;

                // 取得页面内容
                content = pdfStamper.getOverContent(i);// 内容
                // 保存原始图形状态
                content.saveState();

                content.setGState(gs);
                content.beginText();
                
                content.setColorFill(Color.LIGHT_GRAY);
                // 设置字体
                content.setFontAndSize(base, 60);
                
                // 水印居中显示
                content.showTextAligned(Element.ALIGN_CENTER, waterMarkName, x, y, 45);
                content.endText();
            }
        } catch (Exception e) {
            // Errors after font creation are printed, not rethrown, so the caller sees a normal
            // return.
            e.printStackTrace();
        } finally {
            content = null;
            base = null;
            pageRect = null;
            if (pdfStamper != null) {
                // Closing writes the stamped result, even after a printed exception.
                pdfStamper.close();
            }
        }
    }
	
	 public static void main(String[] args) throws DocumentException, IOException {
		 setWatermark("c:\\pdf\\zl_result.pdf", "c:\\pdf\\zl_result_1.pdf", "sdfsdfsdfsdf33332");
	 }
}
