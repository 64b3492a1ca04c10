/*
 * Adds nothing to DataTableEntity; it only gives it this model type.
 */
package zenvenex.data.model;

import zenvenex.data.model.entity.DataTableEntity;

public class DataTable extends DataTableEntity
{

	
}
