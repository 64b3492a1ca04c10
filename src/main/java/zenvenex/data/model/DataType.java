/*
 * Adds nothing to DataTypeEntity; it only gives it this model type.
 */
package zenvenex.data.model;

import zenvenex.data.model.entity.DataTypeEntity;

public class DataType extends DataTypeEntity
{
	
}
