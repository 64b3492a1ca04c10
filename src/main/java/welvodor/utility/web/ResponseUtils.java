/*
 * Writes plain text or a file download to a servlet response.
 */
package welvodor.utility.web;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * 响应输出
 */
public class ResponseUtils {
	private static Logger logger = Logger.getLogger(ResponseUtils.class);

	private ResponseUtils() {
	}

	/**
	 * 输出文本（text/plain，UTF-8）
	 */
	public static void writeText(HttpServletResponse response, String text) {
		// The content type is set before getWriter is called, because the writer's charset is
		// fixed when it is obtained.
		response.setContentType("text/plain;charset=UTF-8");
		try {
			PrintWriter writer = response.getWriter();
			// A null text gives an empty body.
			writer.write(text == null ? "" : text);
			writer.flush();
		} catch (IOException e) {
			logger.error("writeText", e);
		}
	}

	/**
	 * 文件下载，downloadName 为客户端保存的文件名；文件不存在时返回 404
	 */
	public static void write(HttpServletRequest request, HttpServletResponse response, File file, String downloadName) throws IOException {
		if (!file.isFile()) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		// URLEncoder encodes a space as "+", which is replaced with %20 so that browsers show the
		// space, for example "a b.txt" becomes "a%20b.txt". The same encoded value goes into both
		// the filename and filename* parameters.
		String name = URLEncoder.encode(downloadName, "UTF-8").replace("+", "%20");
		response.setContentType("application/octet-stream");
		response.setHeader("Content-Disposition", "attachment; filename=\"" + name + "\"; filename*=UTF-8''" + name);
		response.setHeader("Content-Length", String.valueOf(file.length()));
		// All headers are set before any body bytes are written. flushBuffer then commits the
		// response.
		FileUtils.copyFile(file, response.getOutputStream());
		response.flushBuffer();
	}
}
