/*
 * Holds query rows as a list of column-name-to-value maps and adds a forward cursor over them.
 * next() moves to the following row and stores it as the current row, which every getter reads.
 * Getters take either a column name or a 1-based column position counted in the current row's key
 * order. The numeric getters convert between boxed number types and give zero for null. first()
 * and prev() move the cursor back, getRowSet(int) fetches a row by 1-based number without
 * disturbing the cursor, and getDataSetMeta describes the current row's columns.
 */
package welvodor.persistent.meta;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * <p>结果集</p>
 * 
 */
public class DataSet extends ArrayList<Map<String,Object>> {

	/**
	 * Index of the row next() will read; after a successful next() it is one past the current row.
	 */
	private int position=0;//当前游标
	
	/**
	 * Cursor value saved by the last first() call, which prev() restores.
	 */
	private int prevPosition=0;//上一个游标
	
	/**
	 * Row made current by the last next(); it is null until then, so reading a column before the
	 * first next() throws NullPointerException.
	 */
	private Map<String,Object> rowSet;//记录
	
	/**
	 * 
	 * <p>感知是否有下一个记录</p>
	 */
	public boolean next(){
		if(this.size()==0)
			return false;
		// Once position reaches size, next() keeps returning false and the last row stays current;
		// call first() to read the rows again.
		if(position<this.size()){
			rowSet=this.get(position);
			position++;
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * <p>返回第一条游标</p>
	 *
	 */
	public void first(){
		// Saving before the reset lets prev() return to where the cursor stood: after three rows
		// position is 3, first() sets 0, and prev() sets 3 again.
		prevPosition=position;
		position=0;
	}
	
	/**
	 * 
	 * <p>返回上一条记录</p>
	 */
	public void prev(){
		// Only the cursor moves; the current row stays the same until next() is called. Before any
		// first() call, this sets the cursor to 0.
		position=prevPosition;
	}
	
	/**
	 * 
	 * <p>根据索引值返找key键名称</p>
	 */
	public String findKeyByIdx(int idx){
		// Column numbers start at 1 and follow the row map's iteration order; for keys ID then
		// NAME, idx 2 gives NAME.
		int i=1;
		for(String key:rowSet.keySet()){
			if(i==idx)
				return key;
			i++;
		}
		// Reached for idx below 1 or above the current row's column count.
		throw new ArrayIndexOutOfBoundsException("索引值错误！");
	}
	
	/**
	 * 
	 * <p>根据key键名称返回key索引值</p>
	 */
	public int findIdxByKey(String key){
		// Counts from 1 the same way as findKeyByIdx, so the two are inverses for keys present in
		// the row.
		int i=1;
		for(String rowKey:rowSet.keySet()){
			if(rowKey.equals(key))
				return i;
			i++;
		}
		throw new ArrayIndexOutOfBoundsException("索引键错误！");
	}
	
	/**
	 * 
	 * <p>获取DataSetMeta元数据信息</p>
	 */
	public DataSetMeta getDataSetMeta(){
		// Describes the current row only; before the first next() rowSet is null and the
		// DataSetMeta constructor throws NullPointerException.
		return new DataSetMeta(rowSet);
	}
	
	/**
	 * 
	 * <p>将DataSet的数据合并到当前DataSet中</p>
	 */
	public void merge(DataSet dataSet){
		// The appended row maps are the same objects as in the source. The cursor is unchanged, so
		// next() continues into the new rows after the old ones.
		for(int i=0;i<dataSet.size();i++)
			this.add(dataSet.get(i));
	}
	
	/**
	 * 
	 * <p>将List中的数据合并到当前DataSet中</p>
	 */
	public void merge(List<Map> dataSet){
		for(int i=0;i<dataSet.size();i++)
			this.add(dataSet.get(i));
	}
	
	/**
	 * 
	 * <p>返回当前索引位置的Object值</p>
	 */
	public Object getObject(int idx){
		String key=findKeyByIdx(idx);
		return rowSet.get(key);
	}
	
	/**
	 * 
	 * <p>返回索引值的字符串</p>
	 */
	public String getString(int idx){
		String key=findKeyByIdx(idx);
		// The value is cast, not converted, so a non-String column throws ClassCastException.
		return (String)rowSet.get(key);
	}

	/**
	 * 
	 * <p>返回索引值的Date</p>
	 */
	public Date getDate(int idx){
		String key=findKeyByIdx(idx);
		// Only Timestamp values are accepted; the result is a java.sql.Date with the same
		// millisecond time.
		Timestamp dateTime=(Timestamp) rowSet.get(key);
		if(dateTime==null)
			return null;
		return new Date(dateTime.getTime());
	}
	
	
	/**
	 * 
	 * <p>返回索引值的int</p>
	 */
	public int getInt(int idx){
		String key=findKeyByIdx(idx);
		Object data=rowSet.get(key);//值为空则返回零
		if(data==null)
			return 0;
		if(data!=null){
			// Types are matched by exact class: Long 5 gives 5, and Double 5.9 gives 5 by
			// truncation.
			if(Double.class.equals(data.getClass()))
				return ((Double)data).intValue();
			else if(Float.class.equals(data.getClass()))
				return ((Float)data).intValue();
			else if(Integer.class.equals(data.getClass()))
				return (Integer)data;
			else if(Long.class.equals(data.getClass()))
				return ((Long)data).intValue();
			else if(BigDecimal.class.equals(data.getClass()))
				return ((BigDecimal)data).intValue();
		}
		// Reached only for types not listed above, such as Short, where this cast throws
		// ClassCastException.
		return (Integer)data;
	}

	/**
	 * 
	 * <p>返回索引值的float</p>
	 */
	public float getFloat(int idx){
		String key=findKeyByIdx(idx);
		Object data=rowSet.get(key);//值为空则返回零
		if(data==null)
			return 0.0f;
		if(data!=null){
			if(Float.class.equals(data.getClass()))
				return (Float)data;
			else if(Double.class.equals(data.getClass()))
				return ((Double)data).floatValue();
			else if(Integer.class.equals(data.getClass()))
				return ((Integer)data).floatValue();
			else if(Long.class.equals(data.getClass()))
				return ((Long)data).floatValue();
			else if(BigDecimal.class.equals(data.getClass()))
				return ((BigDecimal)data).floatValue();
		}
		// As in getInt, any unlisted type ends in a ClassCastException from this cast.
		return (Float)data;
	}
	
	
	/**
	 * 
	 * <p>返回索引值的double</p>
	 */
	public double getDouble(int idx){
		String key=findKeyByIdx(idx);
		Object data=rowSet.get(key);//值为空则返回零
		if(data==null)
			return 0.0f;
		if(data!=null){
			if(Double.class.equals(data.getClass()))
				return (Double)data;
			else if(Float.class.equals(data.getClass()))
				return ((Float)data).doubleValue();
			else if(Integer.class.equals(data.getClass()))
				return ((Integer)data).doubleValue();
			else if(Long.class.equals(data.getClass()))
				return ((Long)data).doubleValue();
			else if(BigDecimal.class.equals(data.getClass()))
				return ((BigDecimal)data).doubleValue();
		}
		return (Double)data;
	}	
	
	/**
	 * 
	 * <p>返回索引值的long</p>
	 */
	public long getLong(int idx){
		String key=findKeyByIdx(idx);
		Object data=rowSet.get(key);//值为空则返回零
		if(data==null)
			return 0;
		if(data!=null){
			if(Double.class.equals(data.getClass()))
				return ((Double)data).longValue();
			else if(Float.class.equals(data.getClass()))
				return ((Float)data).longValue();
			else if(Integer.class.equals(data.getClass()))
				return ((Integer)data).longValue();
			else if(Long.class.equals(data.getClass()))
				return (Long)data;
			else if(BigDecimal.class.equals(data.getClass()))
				return ((BigDecimal)data).longValue();
		}
		// Unlisted types such as Short throw ClassCastException here.
		return (Long)data;
	}	
	
	
	/**
	 * 
	 * <p>返回索引值的大数字</p>
	 */
	public BigDecimal getBigDecimal(int idx){
		String key=findKeyByIdx(idx);
		// No conversion is done; a Double or Integer column throws ClassCastException.
		return (BigDecimal)rowSet.get(key);
	}
	
	
	/**
	 * 
	 * <p>返回Object值</p>
	 */
	public Object getObject(String key){
		// The name must equal the map key exactly; an absent key gives null.
		return rowSet.get(key);
	}	
	
	/**
	 * 
	 * <p>返回字符串</p>
	 */
	public String getString(String key){
		return (String)rowSet.get(key);
	}	
	
	/**
	 * 
	 * <p>返回Date</p>
	 */
	public Date getDate(String key){
		
		// A column whose value is not a Timestamp throws ClassCastException here.
		Timestamp dateTime=(Timestamp) rowSet.get(key);
		if(dateTime==null)
			return null;
		return new Date(dateTime.getTime());
	}		

	/**
	 * 
	 * <p>返回int</p>
	 */
	public int getInt(String key){
		// Same conversions as getInt(int), but the column is found by name; an absent key also
		// gives 0.
		Object data=rowSet.get(key);//值为空则返回零
		if(data==null)
			return 0;
		if(data!=null){
			if(Double.class.equals(data.getClass()))
				return ((Double)data).intValue();
			else if(Float.class.equals(data.getClass()))
				return ((Float)data).intValue();
			else if(Integer.class.equals(data.getClass()))
				return (Integer)data;
			else if(Long.class.equals(data.getClass()))
				return ((Long)data).intValue();
			else if(BigDecimal.class.equals(data.getClass()))
				return ((BigDecimal)data).intValue();
		}
		return (Integer)data;
	}

	
	/**
	 * 
	 * <p>返回float</p>
	 */
	public float getFloat(String key){
		Object data=rowSet.get(key);//值为空则返回零
		if(data==null)
			return 0.0f;
		if(data!=null){
			if(Float.class.equals(data.getClass()))
				return (Float)data;
			else if(Double.class.equals(data.getClass()))
				return ((Double)data).floatValue();
			else if(Integer.class.equals(data.getClass()))
				return ((Integer)data).floatValue();
			else if(Long.class.equals(data.getClass()))
				return ((Long)data).floatValue();
			else if(BigDecimal.class.equals(data.getClass()))
				return ((BigDecimal)data).floatValue();
		}
		return (Float)data;
	}
	
	
	/**
	 * 
	 * <p>返回double</p>
	 */
	public double getDouble(String key){
		Object data=rowSet.get(key);//值为空则返回零
		if(data==null)
			return 0.0f;
		if(data!=null){
			if(Double.class.equals(data.getClass()))
				return (Double)data;
			else if(Float.class.equals(data.getClass()))
				return ((Float)data).doubleValue();
			else if(Integer.class.equals(data.getClass()))
				return ((Integer)data).doubleValue();
			else if(Long.class.equals(data.getClass()))
				return ((Long)data).doubleValue();
			else if(BigDecimal.class.equals(data.getClass()))
				return ((BigDecimal)data).doubleValue();
		}
		return (Double)data;
	}	
	
	/**
	 * 
	 * <p>返回long</p>
	 */
	public long getLong(String key){
		Object data=rowSet.get(key);//值为空则返回零
		if(data==null)
			return 0;
		if(data!=null){
			if(Double.class.equals(data.getClass()))
				return ((Double)data).longValue();
			else if(Float.class.equals(data.getClass()))
				return ((Float)data).longValue();
			else if(Integer.class.equals(data.getClass()))
				return ((Integer)data).longValue();
			else if(Long.class.equals(data.getClass()))
				return (Long)data;
			else if(BigDecimal.class.equals(data.getClass()))
				return ((BigDecimal)data).longValue();
		}
		// Unlisted types throw ClassCastException from this cast.
		return (Long)data;
	}	
	
	
	/**
	 * 
	 * <p>返回大数字</p>
	 */
	public BigDecimal getBigDecimal(String key){
		return (BigDecimal)rowSet.get(key);
	}	
	
	/**
	 * 
	 * <p>获取记录集</p>
	 */
	public Map<String,Object> getRowSet(){
		// Returns the current row map itself, so changes made through it change the stored row.
		return rowSet;
	}

	/**
	 * 
	 * <p>获取制定行的记录集</p>
	 */
	public Map<String,Object> getRowSet(int rowIdx){
		// Walks the rows with next(); the cursor, current row and prev state are restored after.
		int prePosition=position;
		int prePrevPosition=prevPosition;
		Map<String,Object> preRowSet=rowSet;
		this.first();
		while(this.next()){
			// position is already one past the row just read, so rowIdx counts from 1: rowIdx 1
			// returns the first row, and 0 or a value above size falls through to the throw.
			if(position==rowIdx){
				Map<String,Object> row=rowSet;
				position=prePosition;
				prevPosition=prePrevPosition;
				rowSet=preRowSet;
				return row;
			}
		}
		// On a miss the cursor state is restored too.
		position=prePosition;
		prevPosition=prePrevPosition;
		rowSet=preRowSet;
		throw new ArrayIndexOutOfBoundsException("行号范围越界！");
	}	

}
