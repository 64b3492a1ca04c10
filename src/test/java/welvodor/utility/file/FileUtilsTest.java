/*
 * Checks the upload helpers in FileUtils: chunked saving, checksum, moving, name parsing, copying,
 * file creation and directory deletion, all inside a temporary folder.
 */
package welvodor.utility.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 上传文件的保存（分块追加）、校验、移动与清理
 */
public class FileUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static ByteArrayInputStream in(String s) {
		return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void savesChunksInOrderAndMovesFile() throws Exception {
		File temp = new File(tmp.getRoot(), "temp/ABC.txt");
		FileUtils.mkdir(temp.getParent());
		// save appends to an existing file instead of overwriting it, so the two chunks join in
		// call order.
		assertTrue(FileUtils.save(in("hello "), temp));
		assertTrue(FileUtils.save(in("world"), temp));
		assertEquals("hello world", new String(Files.readAllBytes(temp.toPath()), StandardCharsets.UTF_8));
		assertEquals("5eb63bbbe01eeed093cb22bb8f5acdc3", FileUtils.getFileMD5(temp));

		String dest = tmp.getRoot() + "/save/20240101/ABC.txt";
		// The destination folders do not exist yet, so move creates them. Moving again, once the
		// source is gone, returns false rather than throwing.
		assertTrue(FileUtils.move(temp.getPath(), dest));
		assertFalse(temp.exists());
		assertTrue(new File(dest).isFile());
		assertFalse(FileUtils.move(temp.getPath(), dest));

		// The extension is taken after the last dot, even when the directory part contains a dot;
		// getFilePrefix keeps the path and drops only the extension.
		assertEquals("txt", FileUtils.getExtend("a.b/报告.txt"));
		assertEquals("/d/notes", FileUtils.getFilePrefix("/d/notes.txt"));
		FileUtils.copy(dest, tmp.getRoot() + "/notes.odt");
		// 11 bytes is the length of "hello world", so the copy is complete.
		assertEquals(11, new File(tmp.getRoot(), "notes.odt").length());

		// mkFile creates the missing parent folder and the file.
		File stack = FileUtils.mkFile(tmp.getRoot() + "/Stack-Info/e.asc");
		assertTrue(stack.isFile());
		FileUtils.deleteDirectory(new File(tmp.getRoot(), "save"));
		assertFalse(new File(tmp.getRoot(), "save").exists());
	}
}
