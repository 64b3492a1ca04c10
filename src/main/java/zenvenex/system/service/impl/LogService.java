/*
 * Reads and writes system log records. getAllList and the paged getList both pass to the DataGrid
 * getList, which does three things: it builds like or equality filters from the sample entity,
 * takes sort keys from the extra map, and runs one paged select. That select writes its total back
 * onto the grid for the caller to read. The log overloads each fill in one default and pass down
 * to the five-argument form, which builds a LogEntity from the request and the user and adds it.
 */
package zenvenex.system.service.impl;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import welvodor.base.model.OutPut;
import welvodor.base.service.impl.RootService;
import welvodor.persistent.cmd.ICondition;
import welvodor.persistent.cmd.IDataRule;
import welvodor.persistent.cmd.IQueryResult;
import welvodor.persistent.cmd.ISelect;
import welvodor.persistent.cmd.OrderType;
import welvodor.persistent.cmd.impl.Condition;
import welvodor.persistent.cmd.impl.Select;
import welvodor.utility.string.StringUtils;
import welvodor.utility.web.BrowserUtils;
import welvodor.utility.web.WebEnvironment;

import zenvenex.system.model.entity.LogEntity;
import zenvenex.system.service.ILogService;

import rxui.easyui.model.DataGrid;
import rxui.easyui.model.SortDirection;
import rxui.manager.model.LoginUser;

/**
 * 系统日志类
 * 
 */
@Transactional
@Service
public class LogService extends RootService implements ILogService {
	@Override
	public <T extends LogEntity> List<T> getAllList(OutPut<Long> total, T entity, 
					Map<String, Object> extraParams, IDataRule dataRule) {
		
		// A limit of -1 is how every matching row is asked for; the paged getList then takes the
		// total from the list size.
		return getList(0, -1, total, entity, extraParams, dataRule);
	}

	@Override
	public <T extends LogEntity> List<T> getList(int start, int limit, OutPut<Long> total, T entity,
			Map<String, Object> extraParams, IDataRule dataRule) {
		DataGrid dataGrid = new DataGrid();
		dataGrid.setRows(limit);
		// The page number is 1-based: start 40 with limit 20 gives 40/20 + 1 = 3, and start 0 with
		// limit -1 gives page 1.
		dataGrid.setPage(start/limit + 1);
		List<T> list = getList(dataGrid, entity, extraParams, dataRule);		
		// For a negative limit the count is the number of rows returned; otherwise it is the total
		// that the query wrote onto the grid.
		if(limit < 0) {
			total.set(1l * list.size());
		} else {
			total.set(dataGrid.getTotal());
		}
		return list;
	}

	@Override
	public <T extends LogEntity> List<T> getList(DataGrid dataGrid, T entity,
			Map<String, Object> extraParams, IDataRule dataRule) {
		// query condition
		ICondition condition = new Condition();
		// Text columns are matched with like, while times, record status and log level use eq; a
		// null entity adds no filter at all.
		if(entity != null) {
            condition.like("ID", entity.getId());
            condition.like("USER_NAME", entity.getUserName());
            condition.like("OPER_IP", entity.getOperIp());
            condition.like("OPER_TERMINAL", entity.getOperTerminal());
            condition.like("CONTENT", entity.getContent());
            condition.like("CREATER", entity.getCreater());
            condition.eq("CREATE_TIME", entity.getCreateTime());
            condition.like("MODIFIER", entity.getModifier());
            condition.eq("MODIFY_TIME", entity.getModifyTime());
            condition.eq("RECORD_STATUS", entity.getRecordStatus());
            condition.like("ETP_ID", entity.getEtpId());
            condition.like("LOG_TYPE", entity.getLogType());
            condition.eq("LOG_LEVEL", entity.getLogLevel());
		}
		
		// 拓展参数处理
        if(extraParams != null) {
            for(Map.Entry<String, Object> entrySet : extraParams.entrySet()) {
                String key = entrySet.getKey();
                Object val = entrySet.getValue();
                // Keys other than sortName and sortOrder are ignored. sortOrder is lower-cased
                // before comparing, so DESC and desc both set descending; any other value leaves
                // the grid's order as it was.
                if(key.equals("sortName")) {
	        		dataGrid.setSort(val.toString());
	        	} else if(key.equals("sortOrder")) {
	        		String order = val.toString().toLowerCase();
	        		if(order.equals("desc")) {
	        			dataGrid.setOrder(SortDirection.desc);
	        		} else if(order.equals("asc")) {
	        			dataGrid.setOrder(SortDirection.asc);
	        		}
	        	}
            }
        }
		
		// The entity's runtime class chooses what is queried, LogEntity when there is no entity.
		// The page window comes from the grid's start and rows, so a sort or page set above
		// applies here.
		ISelect select = new Select().forObject(entity != null ? entity.getClass() : LogEntity.class, dataRule)
				.setCondition(condition).setPager(dataGrid.getStart(), dataGrid.getRows());		
		String sort = dataGrid.getSort();
		SortDirection order = dataGrid.getOrder();
		if(!StringUtils.isNullOrEmpty(sort)) {
			// The sort name is turned into underscore form before it is used as the order column.
			sort = StringUtils.toUnderLine(sort);
			// Every order that is not desc sorts ascending.
			if(order.equals(SortDirection.desc)) {
				select = select.order(sort, OrderType.DESC);	
			} else {
				select = select.order(sort, OrderType.ASC);
			}
		} 
		
		IQueryResult<T> qrList = select.selectForResult();
		// The total is stored on the grid so that the paged getList can report it after this
		// method returns.
		dataGrid.setTotal(qrList.getTotal());
		return qrList.getList();
	}

	/**
	 * 记录系统日志
	 */
	@Override
	public void log(HttpServletRequest request, String content, String logType, Integer logLevel, LoginUser user) {
		LogEntity logEntity = new LogEntity();
		logEntity.setContent(content);
		if(logType != null) {
			logEntity.setLogType(logType);
		}
		if(logLevel != null) {
			logEntity.setLogLevel(logLevel);
		}
		if(user != null) {
			// The real name is preferred; when it has no text, the login user name is logged
			// instead.
			String userName = StringUtils.hasText(user.getRealName()) ? user.getRealName() : user.getUserName();
			logEntity.setUserName(userName);
			logEntity.setEtpId(user.getEtpId());
		}
		// Without a request, the IP and terminal fields stay unset.
		if(request != null) {
			logEntity.setOperIp(WebEnvironment.getClientIp(request));
			logEntity.setOperTerminal(BrowserUtils.checkBrowse(request));
		}
		autoService.add(logEntity);
	}
	
	@Override
	public void log(HttpServletRequest request, String content, String logType, Integer logLevel) {
		// The defaults chain downward: the two-argument form passes a null type, the
		// three-argument form passes level 0, and this form passes a null user. A bare
		// log(request, content) therefore writes level 0 with no type or user.
		log(request, content, logType, logLevel, null);
	}
	
	@Override
	public void log(HttpServletRequest request, String content, String logType) {
		log(request, content, logType, 0);
	}
	
	@Override
	public void log(HttpServletRequest request, String content) {
		log(request, content, null);
	}	
}
