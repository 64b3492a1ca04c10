/*
 * Declares a cloneable renderer that is configured with a code and data table and fed a map and
 * value.
 */
package zenvenex.data.service;

import java.util.Map;

import zenvenex.data.model.DataTable;

public interface IRenderHandler extends Cloneable {

	void setCode(String code, DataTable dt);

	void setRenderValue(Map<String, Object> map, Object value);

	Object getRenderValue();
}
