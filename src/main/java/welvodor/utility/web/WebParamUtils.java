/*
 * Reads servlet request parameters into maps and queries them. getSingleParam keeps the first
 * value of each name, and getParam keeps whole value arrays. existParam and getParamAsInt read a
 * map in the getParam shape, taking the first element of an array value.
 */
package welvodor.utility.web;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import welvodor.utility.reflect.TypesUtils;
import welvodor.utility.string.StringUtils;

/**
 * 描述:用户接收Servelt Filter的请求参数,当请求参数为多值时,只会取第一个值<br />
 * 视图层为form文本框与select内的option的multiple拼接参数时,参数值将导致类型转换异常
 */
public class WebParamUtils {
	
	private WebParamUtils() {
		super();
	}

	public static  Map<String, String> getSingleParam(HttpServletRequest request) {
		Map<String, String> params = new HashMap<String, String>();
		Enumeration<String> names = request.getParameterNames();
		
		while(names.hasMoreElements()) {
			String name = names.nextElement();
			String val = request.getParameter(name);
			
			// Names whose first value StringUtils.hasText rejects are left out of the map.
			if(StringUtils.hasText(val)) {
				params.put(name, val);
			}
		}
		
		return params;
	}

	public static Map<String, Object> getParam(HttpServletRequest request) {
	    Map<String, Object> params = new HashMap<String, Object>();
	    Enumeration<String> names = request.getParameterNames();
	    
	    while(names.hasMoreElements()) {
	        String name = names.nextElement();
	        String[] vals = request.getParameterValues(name);
	        
	        // A name with a null value array is omitted; an empty array falls back to
	        // getParameter.
	        if(vals != null && vals.length > 0) {
	            params.put(name, vals);
	        } else if(vals != null) {
	        	String val = request.getParameter(name);
	            params.put(name, val);
	        }
	    }
	    
	    return params;
	}
	
	/**
	 * Rebuilds the full parameter map on each call.
	 */
	public static boolean existParam(HttpServletRequest request, String key) {
	    Map<String, Object> params = getParam(request);
	    Object val = params.get(key);
	    
	    // Any array value counts as present, even if its elements are blank.
	    if(TypesUtils.isArray(val)) {
            return true;
        }
	    
	    return !StringUtils.isNullOrEmpty(val);
	}
	
	public static boolean existParam(Map<String, Object> params, String key) {
        Object val = params.get(key);
        
        if(TypesUtils.isArray(val)) {
            return true;
        }
        
        return !StringUtils.isNullOrEmpty(val);
    }
	
    public static int getParamAsInt(Map<String, Object> params, String key) {
        if(existParam(params, key)) {
            Object val = params.get(key);
            
            if(TypesUtils.isArray(val)) {
                // 多值参数取第一个值
                val = Array.get(val, 0);
            }
            
            // Example: {page=[3, 4]} gives 3. A missing or empty value gives 0, and non-numeric
            // text makes parseInt throw NumberFormatException.
            return StringUtils.isNullOrEmpty(val) ? 0 : Integer.parseInt(val.toString());
        } 
        
        return 0;
    }
    
}
