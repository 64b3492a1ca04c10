/*
 * Per-thread holder for the current request, response, error content type and controller logger.
 * The code serving a request sets these, and ExceptionHandler and others on the same thread read
 * them. The values live in ThreadLocals, so clear must run at the end of each request or a pooled
 * thread would carry them into the next one. A shared map also records the codes registered for
 * each request, so duplicates can be rejected.
 */
package welvodor.xxs;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.catalina.connector.RequestFacade;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.log4j.Logger;

public class WebContext {
	public static final String MIME_JSON = "application/json";
	public static final String MIME_HTML = "text/html";
	private static ThreadLocal<HttpServletResponse> responses = new ThreadLocal<HttpServletResponse>();
	private static ThreadLocal<HttpServletRequest> requests = new ThreadLocal<HttpServletRequest>();
	private static ThreadLocal<String> contentTypes = new ThreadLocal<String>();
	private static ThreadLocal<Logger> loggers = new ThreadLocal<Logger>();
	/**
	 * Keyed by the hash code of the request object, each list holds entries of the form
	 * className:code.
	 */
	private static Map<Integer, ArrayList<String>> codes = new ConcurrentHashMap<Integer, ArrayList<String>>();

	public static void putCode(String code) {
		putCode(WebContext.class, code);
	}

	public static void putCode(Class<?> cls, String code) {
		HttpServletRequest request = getRequest();
		// A Tomcat facade is unwrapped to its inner request by reflection, so the key is the hash
		// of the connector request rather than of the facade.
		if (request instanceof RequestFacade) {
			try {
				request = (HttpServletRequest) FieldUtils.readDeclaredField(request, "request", true);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		int hashCode = request.hashCode();
		ArrayList<String> arrayList = codes.get(hashCode);
		if (arrayList == null)
			arrayList = new ArrayList<String>();
		// Duplicates are checked per class: putCode(A.class, "x") twice in one request throws,
		// while A and B may each register "x".
		if (arrayList.contains(cls.getName() + ":" + code))
			throw new ApplicationException("编码重复[" + code + "]");
		arrayList.add(cls.getName() + ":" + code);
		codes.put(hashCode, arrayList);
	}

	public static void clearCode() {
		HttpServletRequest request = getRequest();
		if (request instanceof RequestFacade) {
			try {
				request = (HttpServletRequest) FieldUtils.readDeclaredField(request, "request", true);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		int hashCode = request.hashCode();
		codes.remove(hashCode);
	}

	public static HttpServletResponse getResponse() {
		return responses.get();
	}

	public static void setResponse(HttpServletResponse response) {
		responses.set(response);
	}

	public static HttpServletRequest getRequest() {
		return requests.get();
	}

	public static void setRequest(HttpServletRequest request) {
		requests.set(request);
	}

	/** 当前请求的session，没有时新建 */
	public static HttpSession getSession() {
		return getRequest().getSession();
	}

	public static String getContentTypeByException() {
		return contentTypes.get();
	}

	public static void setContentTypeByException(String contentType) {
		contentTypes.set(contentType);
	}

	public static void setControllerLogger(Logger logger) {
		loggers.set(logger);
	}

	public static Logger getControllerLogger() {
		return loggers.get();
	}

	/** 移除存储对象 */
	public static void clear() {
		// clearCode reads the request from its ThreadLocal, so it must run before requests.remove.
		clearCode();
		requests.remove();
		responses.remove();
		contentTypes.remove();
		loggers.remove();
	}

	public static void setContentTypeByRequest(ServletRequest request) {
		String accept = ((HttpServletRequest) request).getHeader("accept");
		// JSON is chosen when the Accept header contains application/json or X-Requested-With
		// contains XMLHttpRequest. Since && binds tighter than ||, a request with Accept text/html
		// and X-Requested-With XMLHttpRequest still gets JSON.
		String xRequestedWith = ((HttpServletRequest) request).getHeader("X-Requested-With");
		// json支持
		if (accept != null && accept.indexOf(WebContext.MIME_JSON) > -1 || xRequestedWith != null && xRequestedWith.indexOf("XMLHttpRequest") > -1)
			WebContext.setContentTypeByException(WebContext.MIME_JSON);
		else
			WebContext.setContentTypeByException(WebContext.MIME_HTML);
	}
}
