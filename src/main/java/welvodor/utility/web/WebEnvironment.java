/*
 * Finds the client address of a request, preferring the first X-Forwarded-For entry.
 */
package welvodor.utility.web;

import javax.servlet.http.HttpServletRequest;

/**
 * 请求环境信息
 */
public class WebEnvironment {

	private WebEnvironment() {
	}

	/**
	 * 客户端 IP：经代理时取 X-Forwarded-For 的第一个地址，否则为连接地址
	 */
	public static String getClientIp(HttpServletRequest request) {
		String ip = request.getHeader("X-Forwarded-For");
		if (ip != null && ip.trim().length() > 0 && !"unknown".equalsIgnoreCase(ip.trim())) {
			// For example, "client, proxy1" gives "client". A blank header or "unknown" falls back
			// to getRemoteAddr.
			return ip.split(",")[0].trim();
		}
		return request.getRemoteAddr();
	}
}
