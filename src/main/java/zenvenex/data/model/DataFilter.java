/*
 * Extends DataFilterEntity with one extra string property, dataVariableIdRefVal, reached through a
 * plain getter and setter.
 */
package zenvenex.data.model;

import zenvenex.data.model.entity.DataFilterEntity;

public class DataFilter extends DataFilterEntity
{
	private String dataVariableIdRefVal;

	public String getDataVariableIdRefVal()
	{
		return dataVariableIdRefVal;
	}

	public void setDataVariableIdRefVal(String dataVariableIdRefVal)
	{
		this.dataVariableIdRefVal = dataVariableIdRefVal;
	}
	
	
}
