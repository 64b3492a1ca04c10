/*
 * Moves one data column up or down by one sort position within its data table, in one transaction.
 * It swaps sort numbers with whichever column of the same table sits at the target position.
 */
package zenvenex.data.service.impl;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import welvodor.base.service.impl.RootService;
import welvodor.persistent.cmd.impl.Condition;
import welvodor.persistent.cmd.impl.Select;
import welvodor.utility.bean.ObjectUtils;

import zenvenex.data.model.entity.DataColumnEntity;
import zenvenex.data.service.IDataColumnService;

@Transactional
@Service
public class DataColumnService extends RootService implements IDataColumnService {

	@Override
	public void sortColumn(String columnId, int sortType) {
		DataColumnEntity curColumn = new Select().forObject(DataColumnEntity.class).setKey(columnId).unique();
		Integer sort = curColumn.getSort();
		// A column with no sort number counts as position 0, so it moves to 1 or -1.
		if (sort == null) {
			sort = 0;
		}
		if (sortType == 0) {
			sort++;
		} else {
			sort--;
		}

		// 与目标位置上的字段交换排序号
		DataColumnEntity otherColumn = new Select().forObject(DataColumnEntity.class)
				.setCondition(new Condition().eq("DATA_TABLE_ID", curColumn.getDataTableId()).eq("SORT", sort)).unique();

		if (ObjectUtils.isNotNull(otherColumn)) {
			// curColumn still holds its old sort here: moving sort 3 down gives the neighbour 3
			// and the current column 2. If the old sort was null, the neighbour gets null.
			otherColumn.setSort(curColumn.getSort());
			autoService.update(otherColumn);
		}

		curColumn.setSort(sort);
		autoService.update(curColumn);

	}

}
