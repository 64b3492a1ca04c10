/*
 * Describes the columns of one row map. The constructor builds a DataColumn for each key, in the
 * map's iteration order, taking the type from the value's runtime class. Columns are then read by
 * 0-based position.
 */
package welvodor.persistent.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * <p>返回结果集元数据</p>
 * 
 */
public class DataSetMeta {

	/**
	 * Row being described; it is used only while the constructor builds the column list.
	 */
	private Map<String,Object> dataSet;
	
	private List<DataColumn> dataColumns;//整个数据集的列名称
	
	public DataSetMeta(Map<String,Object> dataSet){
		this.dataSet=dataSet;
		//处理数据集的列名称
		processColumnLabels();
	}
	
	
	/**
	 * 
	 * <p>为数据集添加列名称</p>
	 *
	 */
	private void processColumnLabels(){

		dataColumns=new ArrayList<DataColumn>();
		// The column list is assigned before this check, so a null row throws NullPointerException
		// from the constructor.
		if(dataSet==null)
			throw new NullPointerException("数据集为空！");
		for(String key:dataSet.keySet()){
			Object dataValue=dataSet.get(key);
			// The type is taken from the value itself; a null column value gives Object.
			DataColumn dataColumn=new DataColumn(key,dataValue==null?Object.class:dataValue.getClass());
			dataColumns.add(dataColumn);
		}
		
	}
	
	/**
	 * 
	 * <p>返回数据集的列总数</p>
	 */
	public int getColumnCount(){
		return dataColumns.size();
	}
	
	/**
	 * 
	 * <p>返回指定列index的列</p>
	 */
	public DataColumn getColumn(int idx){
		// Counting starts at 0 here, while DataSet column positions start at 1, so DataSet column
		// n is getColumn(n-1).
		int i=0;
		for(DataColumn column:dataColumns){
			if(i==idx)
				return column;
			i++;
		}
		// Reached for idx below 0 or at or above the column count.
		throw new ArrayIndexOutOfBoundsException("元组索引错误！");
	}

	/**
	 * 
	 * <p>返回指定列索引Index的值类型</p>
	 */
	public Class<?> getColumnType(int idx){
		DataColumn dataColumn=getColumn(idx);
		return dataColumn.getDataType();
	}	

}
