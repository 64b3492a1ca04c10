/*
 * Extends DataColumnEntity with two extra string properties, dataTypeIdRefVal and
 * displayRefIdRefVal, kept beside the entity's own fields and reached through plain getters and
 * setters.
 */
package zenvenex.data.model;

import zenvenex.data.model.entity.DataColumnEntity;

public class DataColumn extends DataColumnEntity
{
	private String dataTypeIdRefVal;
	
	private String displayRefIdRefVal;

	public String getDataTypeIdRefVal()
	{
		return dataTypeIdRefVal;
	}

	public void setDataTypeIdRefVal(String dataTypeIdRefVal)
	{
		this.dataTypeIdRefVal = dataTypeIdRefVal;
	}

	public String getDisplayRefIdRefVal()
	{
		return displayRefIdRefVal;
	}

	public void setDisplayRefIdRefVal(String displayRefIdRefVal)
	{
		this.displayRefIdRefVal = displayRefIdRefVal;
	}
	
	
}
