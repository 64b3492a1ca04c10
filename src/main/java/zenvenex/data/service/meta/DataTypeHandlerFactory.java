/*
 * Registry mapping type codes to column type handlers. The map is static, so the container-managed
 * bean that handlers register with at start-up and the instance from newInstance used by
 * DataExtraction read and write the same entries.
 */
package zenvenex.data.service.meta;

import java.util.Map;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.stereotype.Service;

import welvodor.utility.bean.ObjectUtils;

import zenvenex.data.service.IDataTypeHandler;
import zenvenex.data.service.IDataTypeHandlerFactory;

/**
 * 数据类型解析工厂
 *
 */
@Service
public class DataTypeHandlerFactory implements IDataTypeHandlerFactory {

	private static final Map<String, IDataTypeHandler> dataHandlers = new HashedMap();

	private static IDataTypeHandlerFactory dataTypeHandlerFactory;

	private DataTypeHandlerFactory() {
	}

	public static IDataTypeHandlerFactory newInstance() {
		if (dataTypeHandlerFactory == null) {
			dataTypeHandlerFactory = new DataTypeHandlerFactory();
		}
		return dataTypeHandlerFactory;
	}

	/**
	 * A later registration under the same code replaces the earlier handler.
	 */
	@Override
	public void registerTypeHandler(String code, IDataTypeHandler typeHandler) {
		dataHandlers.put(code, typeHandler);

	}

	@Override
	public IDataTypeHandler getRegisterTypeHandler(String code) {
		IDataTypeHandler typeHandler = dataHandlers.get(code);
		// Unknown codes fail fast with an exception naming the code instead of returning null.
		if (ObjectUtils.isNull(typeHandler)) {
			throw new NullPointerException("编码为:" + code + "不存在，找不到类型注册");
		}
		return typeHandler;
	}

}
