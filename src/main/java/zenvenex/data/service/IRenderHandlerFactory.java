/*
 * Declares a registry of render handler prototypes keyed by code.
 */
package zenvenex.data.service;

public interface IRenderHandlerFactory {

	void registerRenderHandler(String code, IRenderHandler prototype);

	IRenderHandler getRegisterHandler(String code);
}
