package welvodor.utility.web;

/**
 * 
 * 描述: cookie工具方法
 */
public class WebCookieUtils {

}
