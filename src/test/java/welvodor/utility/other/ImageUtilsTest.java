/*
 * Checks that ImageUtils scales an uploaded image to a given width in PNG or JPG, and wraps an
 * image in a single-page PDF sized to the image.
 */
package welvodor.utility.other;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 上传图片的缩略图与图片转 PDF
 */
public class ImageUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File image(String name, String format, int type) throws Exception {
		BufferedImage img = new BufferedImage(400, 200, type);
		// One semi-transparent pixel gives the ARGB source an alpha channel, which the JPG output
		// must cope with.
		img.setRGB(10, 10, 0x80ff0000);
		File f = new File(tmp.getRoot(), name);
		ImageIO.write(img, format, f);
		return f;
	}

	@Test
	public void compressWritesScaledCopyOfGivenWidth() throws Exception {
		File src = image("a.png", "png", BufferedImage.TYPE_INT_ARGB);
		for (String dest : new String[] { "L_a.png", "S_a.jpg" }) {
			File out = new File(tmp.getRoot(), dest);
			// Scaling 400x200 to width 150 keeps the ratio: 200 * 150 / 400 = 75. The output
			// format follows the destination extension, and the source stays 400 wide.
			ImageUtils.compress(tmp.getRoot().getPath(), "a.png", src.getPath(), out.getPath(), 150);
			BufferedImage img = ImageIO.read(out);
			assertEquals(150, img.getWidth());
			assertEquals(75, img.getHeight());
		}
		assertEquals(400, ImageIO.read(src).getWidth());
	}

	@Test
	public void imgToPdfMakesOnePageOfImageSize() throws Exception {
		File src = image("b.jpg", "jpg", BufferedImage.TYPE_INT_RGB);
		File pdf = new File(tmp.getRoot(), "b.pdf");
		// The destination PDF comes first and the image second.
		ImageUtils.imgToPdf(pdf.getPath(), src.getPath());
		try (PDDocument doc = PDDocument.load(pdf)) {
			assertEquals(1, doc.getNumberOfPages());
			// getAllPages returns a raw list, hence the cast; the media box must match the 400x200
			// pixel size within half a point.
			PDPage page = (PDPage) doc.getDocumentCatalog().getAllPages().get(0);
			assertEquals(400f, page.getMediaBox().getWidth(), 0.5f);
			assertEquals(200f, page.getMediaBox().getHeight(), 0.5f);
		}
	}
}
