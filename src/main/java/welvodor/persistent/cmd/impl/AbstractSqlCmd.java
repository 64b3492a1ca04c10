/*
 * Base for SQL commands. forObject binds either a table-name String or an entity Class; that
 * choice decides how table and column names are resolved and which result type is mapped by
 * default. execute builds the SQL text first, then has the subclass fill finalParameter, passes
 * the data rule to the bridge, and hands the command type, SQL and parameters to the executor.
 * forObject must run before execute or getTable.
 */
package welvodor.persistent.cmd.impl;

import java.util.HashMap;

import welvodor.persistent.annotation.TableMapperCache;
import welvodor.persistent.bridge.DataBridge;
import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.ICondition;
import welvodor.persistent.cmd.IDataRule;
import welvodor.persistent.cmd.ISqlCmd;
import welvodor.persistent.cmd.ISqlCmdExecutor;
import welvodor.persistent.cmd.SqlCmdType;
import welvodor.utility.bean.ObjectUtils;

/**
 * sql指令抽象实现
 */
public abstract class AbstractSqlCmd implements ISqlCmd
{
	/**
	 * sql指令对象(sql的对应bean)
	 */
	protected Object obj;
	
	/**
	 * 表名
	 */
	private String forTable;

	/**
	 * sql的对应java bean class
	 */
	private Class<?> forClass;
	
	/**
	 * sql指令类型
	 */
	protected SqlCmdType cmdType;
	
	/**
	 * 结果集映射
	 */
	protected Class<?> mapperResult;
	
	/**
	 * 数据过滤规则
	 */
	protected IDataRule dataRule;

	/**
	 * 数据桥接器对象
	 */
	protected DataBridge dataBridge = DataBridge.newInstance();

	/**
	 * SQL组装后的参数
	 */
	protected final Parameter finalParameter = Parameter.create();

	/**
	 * SQL执行器
	 */
	protected ISqlCmdExecutor sqlCmdExecutor = SqlCmdExecutor.sqlCmdExecutor;
	
	/**
	 * 是否自定义映射结果
	 */
	protected boolean isCustomMapperResult = false;

	@Override
	public ISqlCmd forObject(Object obj)
	{
		this.obj = obj;
		
		// A String is taken as a raw table name and rows map to HashMap. Any other object is cast
		// to Class, so a non-Class value throws ClassCastException, and a null obj fails inside
		// isClassObject.
		if(!this.isClassObject(obj))
		{
			this.forTable = (String) obj;
			
			this.mapperResult = HashMap.class;
			
			return this;
		}
		
		this.forClass = (Class<?>) obj;
		
		// forObject always overwrites mapperResult, so changeMapperResult only takes effect if it
		// is called afterwards.
		this.mapperResult = (Class<?>) obj;
		
		return this;
	}

	@Override
	public ISqlCmd forObject(Object obj, IDataRule dataRule)
	{
		// The rule is stored before delegating. The one-argument overload leaves any earlier rule
		// in place.
		this.dataRule = dataRule;
		return this.forObject(obj);
	}

	/**
	 * 执行SQL指令并返回执行器的结果
	 */
	@Override
	public Object execute()
	{
		String boundSql = this.buildBoundSql().toString();
		this.buildParameter();
		
		// This is null if no rule was ever supplied through forObject.
		this.dataBridge.setDataRule(this.dataRule);
		
		return this.sqlCmdExecutor.execute(this.getSqlCmdType(), boundSql, this.finalParameter);
	}

	/**
	 * 模型置入参数
	 */
	protected abstract void buildParameter();

	/**
	 * 模型生成对应sql语句
	 */
	protected abstract String buildBoundSql();
	
	@Override
	public void changeMapperResult(Class<?> mapperResult)
	{
		this.mapperResult = mapperResult;
		this.isCustomMapperResult = true;
	}

	@Override
	public void changeSqlCmdExecutor(SqlCmdExecutor sqlCmdExecutor)
	{
		this.sqlCmdExecutor = sqlCmdExecutor;
	}

	@Override
	public SqlCmdType getSqlCmdType()
	{
		return this.cmdType;
	}

	@Override
	public Object getCmdObject()
	{
		return this.obj;
	}

	/**
	 * 获取表名
	 */
	protected String getTable()
	{
		// In table-name mode the name is used as given; in class mode it is looked up from the
		// class in TableMapperCache.
		if(ObjectUtils.isNotNull(this.forTable))
		{
			return this.forTable;
		}
		
		return TableMapperCache.getTable(this.forClass);
	}
	
	/**
	 * 获取字段名
	 */
	protected String getField(String field)
	{
		// Field names pass through unchanged in table-name mode and are mapped through the class
		// only in class mode.
		if(ObjectUtils.isNotNull(this.forTable))
		{
			return field;
		}
		
		return TableMapperCache.getField(this.forClass, field);
	}
	
	/**
	 * 判断对象是否class类型
	 */
	protected boolean isClassObject(Object obj)
	{
		// Only an object whose exact class is String counts as a table name.
		if(obj.getClass().equals(String.class))
		{
			return false;
		}
		
		return true;
	}

	/**
	 * 查找条件中的主键值
	 */
	protected String findKey(ICondition condition)
	{
		Parameter parameter = condition.getParameter();
		// setKey stores the key through eq("ID",key), under "ID" plus the condition's counter
		// ("ID0"). Its value is cast to String, so a non-String value throws ClassCastException.
		String id = null;
		// Every key is scanned. If several keys match, the value from the last one in iteration
		// order wins. The method returns null when none match.
		for (String k : parameter.keySet()) if (k.matches("ID\\d+")) id = (String) parameter.get(k);
		if(ObjectUtils.isNotNull(id))
		{
			return id;
		}
		return null;
	}

}
