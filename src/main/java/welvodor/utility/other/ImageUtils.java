/*
 * Image helpers that use Java 2D and ImageIO for scaling and the com.lowagie PDF library for
 * wrapping an image in a PDF.
 */
package welvodor.utility.other;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import welvodor.utility.file.FileUtils;

/**
 * 图片工具
 */
public class ImageUtils {

	private ImageUtils() {
	}

	/**
	 * 将 src 图片按比例缩放为 size 像素宽，写入 dest（格式取 dest 的扩展名，无法识别时用 jpg）
	 * 
	 * @param dir 临时目录
	 * @param name 保存文件名
	 * @param src 源图片
	 * @param dest 缩放后的图片
	 * @param size 宽度（像素）
	 */
	public static void compress(String dir, String name, String src, String dest, int size) throws IOException {
		// ImageIO.read returns null when no reader recognizes the file, which is turned into an
		// IOException here.
		BufferedImage img = ImageIO.read(new File(src));
		if (img == null) {
			throw new IOException("不支持的图片格式：" + src);
		}
		// A dest without an extension gives "", which has no writer and so falls back to jpg.
		String format = FileUtils.getExtend(dest).toLowerCase();
		if (!ImageIO.getImageWritersBySuffix(format).hasNext()) {
			format = "jpg";
		}
		// Height keeps the aspect ratio using integer math. For example, 800x600 scaled to 200
		// gives 600*200/800 = 150. The floor of 1 stops a very wide image from ending up 0 pixels
		// tall.
		int height = Math.max(1, img.getHeight() * size / img.getWidth());
		// Alpha is kept only when the source has it and the target format can store it; jpg, jpeg
		// and bmp get an RGB image.
		boolean alpha = img.getColorModel().hasAlpha() && !format.startsWith("jp") && !format.equals("bmp");
		BufferedImage out = new BufferedImage(size, height, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		Graphics2D g = out.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		// When alpha is dropped, transparent pixels are painted over white; otherwise they would
		// keep the RGB image's initial black.
		g.drawImage(img, 0, 0, size, height, alpha ? null : java.awt.Color.WHITE, null);
		g.dispose();
		ImageIO.write(out, format, new File(dest));
	}

	/**
	 * 将图片转为单页 PDF，页面大小与图片一致
	 */
	public static void imgToPdf(String pdfPath, String imgPath) throws IOException, DocumentException {
		Image img = Image.getInstance(imgPath);
		// Page size equals the image size in points and all margins are zero, so the image fills
		// the single page exactly.
		Document doc = new Document(new Rectangle(img.getWidth(), img.getHeight()), 0, 0, 0, 0);
		try (OutputStream os = new FileOutputStream(pdfPath)) {
			PdfWriter.getInstance(doc, os);
			doc.open();
			doc.add(img);
			// close writes out the PDF while the stream is still open; the stream is closed only
			// after that.
			doc.close();
		}
	}
}
