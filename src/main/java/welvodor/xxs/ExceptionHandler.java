/*
 * Turns an exception raised while serving a web request into a response body. wrap must be called
 * first: it stores the request and response and returns a ResponseWrapper to use in their place,
 * so normal output is buffered. If the request fails, execute logs the error and writes a message
 * chosen by walking the cause chain. Otherwise finish copies the buffered output through. The
 * exception field links the two, because finish only flushes when execute has not run.
 */
package welvodor.xxs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;
import org.springframework.web.util.NestedServletException;

import welvodor.utility.file.FileUtils;

import zenvenex.system.cache.WebCache;

import rxui.json.AjaxJson;

public class ExceptionHandler {
	private static final String ERROR_MSG1 = "<font color=\"red\">保存出错，请与管理员联系!</font>错误代码：某项数据超出长度";
	/**
	 * The $down placeholder is replaced by the relative link to the saved stack trace file.
	 */
	private static final String ERROR_MSG2 = "<font color=\"red\">应用出错，请与管理员联系!</font>错误代码：<a style='color:blue' href='$down'>下载</a>";
	private ResponseWrapper myResponse;
	private PrintWriter writer;
	private ServletResponse response;
	private ServletRequest request;
	private Exception exception;

	public ResponseWrapper wrap(ServletRequest request, ServletResponse response) {
		this.response = response;
		this.request = request;
		this.myResponse = new ResponseWrapper((HttpServletResponse) response);
		return myResponse;
	}

	public Logger getLogger() {
		// A logger stored for this thread by a controller takes precedence over the class logger.
		if (WebContext.getControllerLogger() != null) // 控制器抛出的异常，可使用此
			return WebContext.getControllerLogger();
		return Logger.getLogger(getClass());
	}

	private void printStackTrace(Throwable e) {
		e.printStackTrace();
		getLogger().error(e.getMessage(), e);
	}

	/**
	 * 异常处理
	 * 
	 * @param e
	 */
	public void execute(Exception e) {
		// The message goes to the original response rather than the wrapper, and the wrapper's
		// buffered output is never sent afterwards.
		response.setCharacterEncoding("utf-8");
		printStackTrace(e);
		try {
			writer = response.getWriter();
		} catch (IllegalStateException ee) {
			// the handler already took the output stream, so the message goes through it
			try {
				writer = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "utf-8"));
			} catch (Exception eee) {
				printStackTrace(eee);
				// Recording the exception even on this failure stops finish from flushing the
				// buffered normal output later.
				this.exception = e;
				return;
			}
		} catch (Exception ee) {
			printStackTrace(ee);
			this.exception = e;
			return;
		}
		// byCause matches classes exactly and searches the whole cause chain, so a MsgException
		// wrapped by a servlet exception is still found, but a subclass of it is not. The message
		// is written as is, with no markup.
		if ((exception = (Exception) byCause(e, MsgException.class)) != null) {
			writer.write(exception.getMessage());
		} else if (byCause(e, StackInfoException.class) != null && WebContext.getContentTypeByException().equals(WebContext.MIME_JSON)) {
			// This branch depends on the content type having been set for this thread by
			// WebContext.setContentTypeByRequest.
			writeToFile((HttpServletResponse) response, writer, e);
		} else if (byCause(e, NestedServletException.class) != null && checkException(e, "将截断字符串或二进制数据")) {
			// The length message is sent only when the ERROR_MSG_DOWNLOAD system parameter is
			// true; otherwise the body stays empty.
			if (WebCache.getSystemParamAsBoolean("ERROR_MSG_DOWNLOAD"))
				writeToJson(response, writer, ERROR_MSG1);
		} else {
			// Every other exception is saved to a file whose name becomes the link target. JSON
			// requests get the link inside an AjaxJson reply, and all others get it as an HTML
			// snippet.
			String fileName = printStackTraceToFile(e);
			if (WebContext.getContentTypeByException().equals(WebContext.MIME_JSON)) {
				if (WebCache.getSystemParamAsBoolean("ERROR_MSG_DOWNLOAD"))
					writeToJson(response, writer, ERROR_MSG2.replace("$down", "Stack-Info/" + fileName));
			} else {
				response.setContentType(WebContext.MIME_HTML);
				writer.write(ERROR_MSG2.replace("$down", "Stack-Info/" + fileName));
			}
		}
		// Flushing pushes out text held in the PrintWriter, which matters most for the writer
		// built over the output stream.
		writer.flush();
		this.exception = e;
	}

	/** 写异常堆栈文件 */
	private String printStackTraceToFile(Exception e) {
		String fileName = null;
		try {
			// Files go to the Stack-Info folder under the web application root. They are named by
			// a millisecond timestamp plus a random UUID, so errors arriving together do not
			// collide.
			String stackinfo = request.getServletContext().getRealPath("/Stack-Info");
			FileUtils.mkdir(stackinfo);
			fileName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + "-" + UUID.randomUUID().toString() + ".asc";
			File mkFile = FileUtils.mkFile(stackinfo + "/" + fileName);
			PrintWriter printWriter = new PrintWriter(mkFile);
			e.printStackTrace(printWriter);
			printWriter.flush();
			printWriter.close();
		} catch (FileNotFoundException ex) {
			printStackTrace(ex);
		}
		return fileName;
	}

	private void writeToFile(HttpServletResponse response, PrintWriter writer, Exception e) {
		String filename = "download.err";
		// The attachment header makes a browser save the stack trace as download.err instead of
		// showing it.
		response.addHeader("Content-Disposition", "attachment;filename=" + new String(filename.getBytes()));
		response.setContentType("text/html;charset=UTF-8");
		e.printStackTrace(writer);
	}

	private void writeToJson(ServletResponse response, PrintWriter writer, String msg) {
		response.setContentType("application/json;charset=UTF-8");
		AjaxJson ajaxJson = new AjaxJson();
		ajaxJson.setSuccess(false);
		ajaxJson.setMsg(msg);
		// json-lib builds the object from the AjaxJson bean properties, so the reply carries
		// success false and the message.
		JSONObject fromObject = JSONObject.fromObject(ajaxJson);
		fromObject.write(writer);
	}

	/**
	 * Walks e and its causes and returns the first one whose class equals cause exactly. Null
	 * input or no match gives null.
	 */
	public static Throwable byCause(Throwable e, Class<? extends Throwable> cause) {
		if (e == null)
			return null;
		do {
			if (e.getClass().equals(cause))
				return e;
		} while ((e = e.getCause()) != null);
		return null;
	}

	public static boolean checkException(Throwable e, String like) {
		// Does a substring match on each message down the cause chain, skipping null messages. e
		// itself must not be null.
		do {
			if (e.getMessage() != null && e.getMessage().indexOf(like) != -1)
				return true;
		} while ((e = e.getCause()) != null);
		return false;
	}

	/** 继续出响应 */
	public void finish() {
		// Once execute has run, the buffered normal output is never sent, so the error message is
		// the only body.
		if (this.exception == null)
			myResponse.flush();
	}

}
