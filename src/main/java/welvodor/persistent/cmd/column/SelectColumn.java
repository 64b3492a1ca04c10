/*
 * Collects column names for a SELECT clause and renders them as a comma-separated list, falling
 * back to "*" when no column was chosen; it contributes no bound values.
 */
package welvodor.persistent.cmd.column;

import java.util.ArrayList;
import java.util.List;

import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.IDataRule;
import welvodor.persistent.cmd.ISelectColumn;
import welvodor.utility.bean.ObjectUtils;

/**
 * 查询字段set
 */
@SuppressWarnings("unchecked")
public class SelectColumn implements ISelectColumn
{
	public List<String> selectColumn = new ArrayList<>();
	
	/**
	 * sql指令对象
	 */
	private Object cmdObject;
	
	/**
	 * 数据过滤规则
	 */
	private IDataRule dataRule;

	public SelectColumn(Object cmdObject)
	{
		this.cmdObject = cmdObject;
	}
	
	public SelectColumn(Object cmdObject, IDataRule dataRule)
	{
		this.cmdObject = cmdObject;
		this.dataRule = dataRule;
	}
	
	/**
	 * 选择需要查询的字段范围
	 */
	@Override
	public SelectColumn selectColumn(String... fields)
	{
		// A null varargs array leaves the list unchanged; otherwise names are appended in call
		// order and duplicates are kept.
		if(ObjectUtils.isNull(fields)) return this;
		for (String field : fields)
		{
			this.selectColumn.add(field);
		}
		return this;
	}
	
	/**
	 * 组装查询字段SQL
	 */
	@Override
	public String parse()
	{
		// Example: after selectColumn("id", "name") this yields "id,name"; an empty list skips the
		// loop and yields "*".
		if(!ObjectUtils.isNull(this.selectColumn) && !this.selectColumn.isEmpty())
		{
			StringBuilder sb = new StringBuilder();
			
			for(int i=0;i < this.selectColumn.size();i++)
			{
				sb.append(this.selectColumn.get(i));
				if(i != this.selectColumn.size()-1)
				{
					sb.append(",");
				}
			}
			
			return sb.toString();
		}
		
		return "*";
	}

	@Override
	public Parameter getParameter()
	{
		// Select columns bind no values, so a newly created Parameter with nothing added is
		// returned.
		return Parameter.create();
	}
	
}
