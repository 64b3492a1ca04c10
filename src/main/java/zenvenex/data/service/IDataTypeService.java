/*
 * Declares finding a data type from a database name and a column type.
 */
package zenvenex.data.service;

import zenvenex.data.model.entity.DataTypeEntity;

public interface IDataTypeService {

	DataTypeEntity getDataTypeByScheme(String dataBase, String schemeColumnType);

}
