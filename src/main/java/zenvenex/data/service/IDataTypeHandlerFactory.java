/*
 * Declares a registry that stores and returns type handlers keyed by code.
 */
package zenvenex.data.service;

public interface IDataTypeHandlerFactory {

	void registerTypeHandler(String code, IDataTypeHandler instance);

	IDataTypeHandler getRegisterTypeHandler(String code);

}
