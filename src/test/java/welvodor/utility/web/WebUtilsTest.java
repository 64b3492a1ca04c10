/*
 * Exercises the web helpers against Spring's mock request and response: parameter maps, client IP
 * and browser detection from headers, text output and file downloads, and the filter that replaces
 * half-written output with an error message. Upload is a fixed bean for JSON conversion. The tmp
 * rule gives each test a fresh folder and removes it afterwards.
 */
package welvodor.utility.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.servlet.ServletOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import welvodor.utility.json.JsonUtils;
import welvodor.xxs.MsgException;
import welvodor.xxs.WebContextFilter;

/**
 * 请求参数、客户端信息与响应输出
 */
public class WebUtilsTest {
	/**
	 * The conversion reads these public getters; the expected text lists id before size and keeps
	 * the non-ASCII value as is.
	 */
	public static class Upload {
		public String getId() {
			return "附件";
		}

		public int getSize() {
			return 3;
		}
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsRequestParams() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.addParameter("op", "user.add");
		req.addParameter("page", "12", "13");
		req.addParameter("empty", "");
		Map<String, Object> params = WebParamUtils.getParam(req);
		// A parameter with several values stays a String[] in the map returned by getParam.
		assertArrayEquals(new String[] { "12", "13" }, (String[]) params.get("page"));
		// The int lookup takes the first value, so "12" rather than "13". Both an absent name and
		// an empty value give 0 instead of failing.
		assertEquals(12, WebParamUtils.getParamAsInt(params, "page"));
		assertEquals(0, WebParamUtils.getParamAsInt(params, "rows"));
		assertEquals(0, WebParamUtils.getParamAsInt(params, "empty"));
		assertTrue(WebParamUtils.existParam(req, "op"));
		assertFalse(WebParamUtils.existParam(req, "rows"));
		Map<String, String> single = WebParamUtils.getSingleParam(req);
		assertEquals("12", single.get("page"));
		// The single-value map keeps the first value of each name and drops parameters whose value
		// is empty.
		assertFalse(single.containsKey("empty"));
	}

	@Test
	public void detectsClientIpAndBrowser() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.setRemoteAddr("10.0.0.9");
		assertEquals("10.0.0.9", WebEnvironment.getClientIp(req));
		req.addHeader("X-Forwarded-For", "203.0.113.5, 10.0.0.1");
		assertEquals("203.0.113.5", WebEnvironment.getClientIp(req));

		req.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36");
		assertEquals("Chrome", BrowserUtils.checkBrowse(req));
		MockHttpServletRequest ie = new MockHttpServletRequest();
		ie.addHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1)");
		// "MSIE 8.0" in the agent string is reported as "IE8".
		assertEquals("IE8", BrowserUtils.checkBrowse(ie));
	}

	@Test
	public void writesTextAndFileDownload() throws Exception {
		MockHttpServletResponse res = new MockHttpServletResponse();
		ResponseUtils.writeText(res, JsonUtils.convert(new Upload()));
		assertEquals("{\"id\":\"附件\",\"size\":3}", res.getContentAsString());

		File f = tmp.newFile("x.bin");
		Files.write(f.toPath(), "data-1".getBytes(StandardCharsets.UTF_8));
		MockHttpServletResponse down = new MockHttpServletResponse();
		// The body is the raw file bytes. The display name goes into filename* as percent-encoded
		// UTF-8, with the space written as %20.
		ResponseUtils.write(new MockHttpServletRequest(), down, f, "报告 1.txt");
		assertEquals("data-1", down.getContentAsString());
		assertTrue(down.getHeader("Content-Disposition"),
				down.getHeader("Content-Disposition").contains("filename*=UTF-8''%E6%8A%A5%E5%91%8A%201.txt"));

		MockHttpServletResponse missing = new MockHttpServletResponse();
		// A file that does not exist ends with status 404 instead of an exception.
		ResponseUtils.write(new MockHttpServletRequest(), missing, new File(tmp.getRoot(), "none"), "n.txt");
		assertEquals(404, missing.getStatus());
	}

	@Test
	public void errorMessageReplacesOutputOfFailedHandler() throws Exception {
		// like a servlet container, the writer is refused once the output stream was taken
		MockHttpServletResponse res = new MockHttpServletResponse() {
			// Set once the stream is taken, so any later getWriter call fails the way a container
			// would.
			boolean stream;

			@Override
			public ServletOutputStream getOutputStream() {
				stream = true;
				return super.getOutputStream();
			}

			@Override
			public PrintWriter getWriter() throws UnsupportedEncodingException {
				if (stream) {
					throw new IllegalStateException("getOutputStream() has already been called");
				}
				return super.getWriter();
			}
		};
		// The handler writes partial bytes through the stream and then throws. The filter must
		// discard those bytes and write only the message while getWriter is refused, so the body
		// is exactly the message text.
		new WebContextFilter().doFilter(new MockHttpServletRequest(), res, (req, rsp) -> {
			rsp.getOutputStream().write("partial".getBytes(StandardCharsets.UTF_8));
			throw new MsgException("导出失败");
		});
		assertEquals("导出失败", res.getContentAsString());
	}
}
