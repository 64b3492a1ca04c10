/*
 * Base for column type handlers: a subclass sets code in its constructor, and once injection is
 * done the post-construct hook registers the instance in the factory under that code.
 */
package zenvenex.data.service.meta;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import welvodor.persistent.meta.DataSet;

import zenvenex.data.model.entity.DataColumnEntity;
import zenvenex.data.service.IDataTypeHandler;
import zenvenex.data.service.IDataTypeHandlerFactory;

/**
 * 抽象的数据类型解析元素
 * 
 * 
 */
public abstract class AbstractDataTypeHandler implements IDataTypeHandler {

	@Inject
	private IDataTypeHandlerFactory dataTypeHandlerFactory;
	protected String code;

	@Override
	public void setCode(String code) {
		this.code=code;
		
	}
	@PostConstruct
	@Override
	public void register(){
		dataTypeHandlerFactory.registerTypeHandler(code, this);
	}
	/**
	 * Default does nothing, so a subclass that doesn't override it leaves column values as loaded.
	 */
	@Override
	public void resolveType(DataColumnEntity dataColumn, DataSet dataSet) {

	}

}
