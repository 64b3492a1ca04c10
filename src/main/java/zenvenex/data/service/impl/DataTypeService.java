/*
 * Finds the data type record for a physical column type by matching records whose source is the
 * database kind, for the given database and type name. Both values are upper-cased first, so
 * "varchar" becomes "VARCHAR", and stored values must be upper case to match.
 */
package zenvenex.data.service.impl;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import welvodor.base.service.impl.RootService;
import welvodor.persistent.cmd.ICondition;
import welvodor.persistent.cmd.impl.Condition;
import welvodor.persistent.cmd.impl.Select;

import zenvenex.data.model.entity.DataTypeEntity;
import zenvenex.data.service.IDataTypeService;

@Transactional
@Service
public class DataTypeService extends RootService implements IDataTypeService {
	@Override
	@Transactional(readOnly = true)
	public DataTypeEntity getDataTypeByScheme(String dataBase, String schemeColumnType) {
		ICondition condition = new Condition();
		// Both arguments must be non-null, since toUpperCase is called on them.
		condition.eq("SOURCE", Integer.valueOf(DataTypeEntity.SOURCE_DB)).eq("DATA_BASE", dataBase.toUpperCase()).eq("DATA_TYPE",
				schemeColumnType.toUpperCase());
		return new Select().forObject(DataTypeEntity.class).setCondition(condition).unique();
	}

}
