/*
 * Per-request servlet filter that sets up thread context, wraps the response and always tidies up.
 */
package welvodor.xxs;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Binds the request and response of the current thread into WebContext, runs the request through
 * ExceptionHandler's buffered response, hands an exception to ExceptionHandler.execute, then writes
 * the response and clears WebContext.
 */
public class WebContextFilter implements Filter {

	public void init(FilterConfig filterConfig) throws ServletException {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		// Set before the chain runs so that code further down on this thread can reach them
		// through WebContext. WebContext holds the raw response, while the chain receives the
		// wrapped one.
		WebContext.setRequest((HttpServletRequest) request);
		WebContext.setResponse((HttpServletResponse) response);
		WebContext.setContentTypeByRequest(request);
		ExceptionHandler handler = new ExceptionHandler();
		try {
			chain.doFilter(request, handler.wrap(request, response));
		} catch (Exception e) {
			handler.execute(e);
		} finally {
			handler.finish();
			// Cleared in finally so that a reused thread does not carry this request into the next
			// one.
			WebContext.clear();
		}
	}

	public void destroy() {
	}
}
