/*
 * Serializes a bean, map, collection or array to JSON text with json-lib.
 */
package welvodor.utility.json;

import net.sf.json.JSONSerializer;

/**
 * JSON 工具（json-lib）
 */
public class JsonUtils {

	private JsonUtils() {
	}

	/**
	 * 对象（bean、Map、集合或数组）转 JSON 文本
	 */
	public static String convert(Object obj) {
		return JSONSerializer.toJSON(obj).toString();
	}
}
