/*
 * Maps the User-Agent header to a BrowserType name by substring checks.
 */
package welvodor.utility.web;

import javax.servlet.http.HttpServletRequest;

/**
 * 浏览器识别
 */
public class BrowserUtils {

	private BrowserUtils() {
	}

	/**
	 * 由 User-Agent 判断浏览器，返回 BrowserType 的名称；无法识别时返回 null
	 */
	public static String checkBrowse(HttpServletRequest request) {
		String agent = request.getHeader("User-Agent");
		if (agent == null) {
			return null;
		}
		BrowserType type = null;
		for (BrowserType ie : new BrowserType[] { BrowserType.IE10, BrowserType.IE9, BrowserType.IE8, BrowserType.IE7, BrowserType.IE6 }) {
			// name().substring(2) turns IE9 into "9", so the agent must contain "MSIE 9.". Newer
			// versions are tried first.
			if (agent.contains("MSIE " + ie.name().substring(2) + ".")) {
				type = ie;
				break;
			}
		}
		if (type == null) {
			// Order matters: Opera agents also contain "Chrome", Chrome agents also contain
			// "Safari", and Firefox agents also contain "Gecko". Each more specific token is
			// therefore tested before the general one.
			if (agent.contains("Opera") || agent.contains("OPR/")) {
				type = BrowserType.Opera;
			} else if (agent.contains("Chrome")) {
				type = BrowserType.Chrome;
			} else if (agent.contains("Safari")) {
				type = BrowserType.Safari;
			} else if (agent.contains("Firefox")) {
				type = BrowserType.Firefox;
			} else if (agent.contains("Camino")) {
				type = BrowserType.Camino;
			} else if (agent.contains("Gecko")) {
				type = BrowserType.Gecko;
			}
		}
		return type == null ? null : type.name();
	}
}
