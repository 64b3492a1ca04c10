/*
 * Declares log queries and log writes. Queries are generic over LogEntity subclasses. They take an
 * example entity, extra parameters and an IDataRule, return a list of the same subclass, and
 * report the total through an OutPut holder. Writes take the current request and the content text.
 */
package zenvenex.system.service;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import welvodor.base.model.OutPut;
import welvodor.persistent.cmd.IDataRule;

import zenvenex.system.model.entity.LogEntity;

import rxui.easyui.model.DataGrid;
import rxui.manager.model.LoginUser;

public interface ILogService {

	/**
	 * getAllList takes no start or limit, unlike the two getList overloads.
	 */
	public <T extends LogEntity> List<T> getAllList(OutPut<Long> total, T oper, Map<String, Object> params, IDataRule rule);

	public <T extends LogEntity> List<T> getList(int start, int limit, OutPut<Long> total, T oper, Map<String, Object> params, IDataRule rule);

    /**
     * This getList takes its paging from a DataGrid instead of start and limit, and has no total
     * holder.
     */
    public <T extends LogEntity> List<T> getList(DataGrid grid, T oper, Map<String, Object> params, IDataRule rule);

	/**
	 * This is the fullest log overload. The shorter ones below drop user, then logLevel, then
	 * logType.
	 */
	public void log(HttpServletRequest request, String content, String logType, Integer logLevel, LoginUser user);

    public void log(HttpServletRequest request, String content, String logType, Integer logLevel);

    public void log(HttpServletRequest request, String content, String logType);

	public void log(HttpServletRequest request, String content);
}
