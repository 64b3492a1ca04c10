/*
 * Base for render handlers, holding the code, table, row and value a caller sets before asking the
 * concrete handler for its rendered value; subclasses read the protected row and value.
 */
package zenvenex.data.service.meta;

import java.util.Map;

import javax.inject.Inject;

import zenvenex.data.model.DataTable;
import zenvenex.data.service.IRenderHandler;
import zenvenex.data.service.IRenderHandlerFactory;

/**
 * 抽象的渲染对象
 *
 */
public abstract class AbstractRenderHandler implements IRenderHandler{

	@Inject
	private IRenderHandlerFactory renderHandlerFactory;
	
	protected String code;

	private DataTable table;
	
	protected Map<String, Object> row;

	protected Object value;
	
	@Override
	public void setCode(String code,DataTable table){
		this.code=code;
		this.table=table;
	}
	@Override
	public void setRenderValue(Map<String, Object> row,Object value) {
		this.row=row;
		this.value=value;
		
	}
	/**
	 * Returns null instead of throwing when the runtime class doesn't support cloning.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		try {
			return (AbstractRenderHandler) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
	
}
