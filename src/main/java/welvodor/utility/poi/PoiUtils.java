/*
 * Builds an in-memory HSSF workbook with one sheet, where row 0 holds the header labels and each
 * list element then gets one row. In the header map, the keys are the lookup key or property name
 * for each column and the values are the labels. The map's key iteration order fixes the column
 * order, so an ordered map such as LinkedHashMap keeps the columns predictable. Neither method
 * writes the workbook anywhere; each just returns it.
 */
package welvodor.utility.poi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.reflect.FieldUtils;
import welvodor.utility.reflect.ReflectUtil;

public class PoiUtils {
	
	public static HSSFWorkbook createExcelAsWorkbookByMapList(List<Map<String, Object>> mapList, Map<String, String> headFieldMapping){
		HSSFWorkbook work = new HSSFWorkbook();
		HSSFSheet sheet = work.createSheet();
		int rowIndex = 0;
		int cellIndex = 0;
		HSSFRow row = sheet.createRow(rowIndex);
		for (String headerField: headFieldMapping.keySet()){
			HSSFCell cell = row.createCell(cellIndex);
			String header = headFieldMapping.get(headerField);
			cell.setCellValue(header);
			cellIndex++;
		}
		rowIndex++;

		// An empty list produces only the header row.
		if (ObjectUtils.hasLength(mapList)){
			for (Map<String, Object> map : mapList) {
				row = sheet.createRow(rowIndex);
				cellIndex = 0;
				for (String headerField: headFieldMapping.keySet()){
					Object value = map.get(headerField);
					// A null value leaves that cell uncreated, but cellIndex still advances, so
					// the later values stay under their own headers.
					if (value != null){
						HSSFCell cell = row.createCell(cellIndex);
						cell.setCellValue(value.toString());
					}
					cellIndex++;
				}
				rowIndex++;
			}
		}
		return work;
	}
	
	public static <T> HSSFWorkbook createExcelAsWorkbook(List<T> list, Map<String, String> headFieldMapping){
		HSSFWorkbook work = new HSSFWorkbook();
		HSSFSheet sheet = work.createSheet();
		int rowIndex = 0;
		int cellIndex = 0;
		HSSFRow row = sheet.createRow(rowIndex);
		for (String headerField: headFieldMapping.keySet()){
			HSSFCell cell = row.createCell(cellIndex);
			String header = headFieldMapping.get(headerField);
			cell.setCellValue(header);
			cellIndex++;
		}
		rowIndex++;
		List<Field> fromFields = new ArrayList<Field>();
		Map<String,Field> fromFieldsMaps = new HashMap<String,Field>();
		if (ObjectUtils.hasLength(list)){
			for (T t : list) {
				// The field map is filled only once, from the class of the first element.
				if (fromFields.isEmpty()){
					fromFields = FieldUtils.getFields(t.getClass());
					for (Field field : fromFields) {
						String fieldName = field.getName();
						fromFieldsMaps.put(fieldName, field);
					}
				}
				row = sheet.createRow(rowIndex);
				cellIndex = 0;
				for (String headerField: headFieldMapping.keySet()){
					// The value is read from the element by the header key through ReflectUtil and
					// stored as its toString text, so numbers end up in text cells.
					Object value = ReflectUtil.getVal(t, headerField);
					if (value != null){
						HSSFCell cell = row.createCell(cellIndex);
						cell.setCellValue(value.toString());
					}
					cellIndex++;
				}
				rowIndex++;
			}
		}
		return work;
	}
	
}
