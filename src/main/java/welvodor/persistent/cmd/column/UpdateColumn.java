/*
 * Builds the SET part of an UPDATE. Each updateColumn call appends the column name to fields, its
 * SQL value text to fieldValues at the same index, and the raw value to one shared Parameter under
 * the column name. parse walks the two parallel lists together, so they must always grow in step.
 */
package welvodor.persistent.cmd.column;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.type.JdbcType;

import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.IUpdateColumn;

/**
 * 修改字段set
 */
public class UpdateColumn implements IUpdateColumn
{
	/**
	 * 修改的字段
	 */
	private List<String> fields = new ArrayList<>();
	
	/**
	 * 修改的字段的值
	 */
	private List<String> fieldValues = new ArrayList<>();
	
	/**
	 * 修改的字段参数封装
	 */
	private Parameter parameter = Parameter.create();

	/**
	 * sql指令对象
	 */
	private Object cmdObject;
	
	public UpdateColumn(Object cmdObject)
	{
		this.cmdObject = cmdObject;
	}
	
	/**
	 * 修改的字段值
	 */
	@Override
	public IUpdateColumn updateColumn(String field, Object value)
	{
		this.fields.add(field);
		
		StringBuilder sb = new StringBuilder();
		// A null value is written as the SQL literal null instead of a placeholder, but it is
		// still added to the parameter.
		if(value == null)
		{
			sb.append("null");
		}
		else
		{
			// The #{field} placeholder refers to the Parameter key of the same name. For example,
			// updateColumn("name", "Bob") stores "#{name}".
			sb.append("#{").append(field).append("}");
		}
		this.fieldValues.add(sb.toString());
		
		this.parameter.add(field, value);
		return this;
	}

	/**
	 * 修改的字段值可以设置jdbcType
	 */
	@Override
	public IUpdateColumn updateColumn(String field, Object value, JdbcType jdbcType)
	{
		this.fields.add(field);
		
		StringBuilder sb = new StringBuilder();
		if(value == null)
		{
			sb.append("null");
		}
		else
		{
			// jdbcType must be non-null when value is non-null, because toString is called on it.
			// For example, ("age", 3, JdbcType.INTEGER) gives "#{age,jdbcType=INTEGER}".
			sb.append("#{").append(field).append(",").append("jdbcType=").append(jdbcType.toString()).append("}");
		}
		this.fieldValues.add(sb.toString());
		
		this.parameter.add(field, value);
		return this;
	}

	/**
	 * 组装 set 的SQL
	 */
	@Override
	public String parse()
	{
		// The result starts with a space. Example: fields a="x" and b=null give " set
		// a=#{a},b=null". With no fields it is just " set ".
		StringBuilder sb = new StringBuilder(" set ");
		for(int i=0;i < this.fields.size();i++)
		{
			String field = this.fields.get(i);
			sb.append(field);
			sb.append("=");
			String fieldValue = this.fieldValues.get(i);
			sb.append(fieldValue);
			if(i != this.fields.size()-1)
			{
				sb.append(",");
			}
		}
		return sb.toString();
	}

	@Override
	public Parameter getParameter()
	{
		// This is the same Parameter instance that updateColumn fills, so it holds every value
		// added so far.
		return this.parameter;
	}
	
}
