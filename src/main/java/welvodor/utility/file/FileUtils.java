/*
 * Static file helpers built on commons-io and commons-codec. Boolean methods log a failure and
 * return false, while getFileMD5 and copy pass the IOException to the caller instead.
 */
package welvodor.utility.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * 文件工具
 */
public class FileUtils {
	private static Logger logger = Logger.getLogger(FileUtils.class);

	private FileUtils() {
	}

	/** 扩展名（不含点），如 "a.txt" 为 "txt" */
	public static String getExtend(String fileName) {
		return FilenameUtils.getExtension(fileName);
	}

	/** 去掉扩展名的路径，如 "/d/a.txt" 为 "/d/a" */
	public static String getFilePrefix(String fileName) {
		return FilenameUtils.removeExtension(fileName);
	}

	/**
	 * 将流写入文件并关闭流；文件已存在时追加在其后（分块上传依次写入同一文件）
	 */
	public static boolean save(InputStream in, File file) {
		// Both streams, including the caller's in, are closed by try-with-resources. The file is
		// opened for append, so writing to an existing file adds to its end; a fresh upload needs
		// a file that does not exist yet.
		try (InputStream is = in; OutputStream os = new FileOutputStream(file, true)) {
			IOUtils.copy(is, os);
			return true;
		} catch (IOException e) {
			logger.error("保存文件失败：" + file, e);
			return false;
		}
	}

	/** 文件的小写十六进制 MD5 */
	public static String getFileMD5(File file) throws IOException {
		try (InputStream is = new FileInputStream(file)) {
			// The file is streamed, so it is never loaded into memory whole.
			return DigestUtils.md5Hex(is);
		}
	}

	/** 移动文件，目标目录不存在时创建；目标已存在或失败返回 false */
	public static boolean move(String src, String dest) {
		try {
			// commons-io throws FileExistsException, an IOException, when the target exists, and
			// that ends here as false.
			org.apache.commons.io.FileUtils.moveFile(new File(src), new File(dest));
			return true;
		} catch (IOException e) {
			logger.error("移动文件失败：" + src + " -> " + dest, e);
			return false;
		}
	}

	public static void copy(String src, String dest) throws IOException {
		// commons-io copyFile overwrites an existing dest; unlike move, failures are thrown rather
		// than logged.
		org.apache.commons.io.FileUtils.copyFile(new File(src), new File(dest));
	}

	/** 递归删除目录 */
	public static boolean deleteDirectory(File dir) {
		// deleteQuietly never throws and also removes a plain file; it returns false when nothing
		// was deleted.
		return org.apache.commons.io.FileUtils.deleteQuietly(dir);
	}

	/** 创建目录（含上级目录） */
	public static boolean mkdir(String path) {
		// Also returns false when the directory already exists.
		return new File(path).mkdirs();
	}

	/** 创建文件（含上级目录），返回该文件 */
	public static File mkFile(String path) {
		File file = new File(path);
		// The path must include a parent directory; for a bare file name getParentFile returns
		// null.
		file.getParentFile().mkdirs();
		try {
			// An existing file is left as it is. The File is returned even when creation failed,
			// so callers should check that it exists.
			file.createNewFile();
		} catch (IOException e) {
			logger.error("创建文件失败：" + path, e);
		}
		return file;
	}
}
