package zenvenex.data.service;

import zenvenex.data.model.entity.DataColumnEntity;

/**
 * Decides for one column whether it takes effect in the given context.
 */
public interface IDataColumnHandler {
	/**
	 * 判断字段是否生效
	 * @param context 上下文
	 * @param col 实体
	 */
	boolean isEffect(IDataSupportContext context,DataColumnEntity col, boolean permissionCheck);
}
