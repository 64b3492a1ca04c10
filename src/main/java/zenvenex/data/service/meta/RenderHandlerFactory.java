/*
 * Registry of render handlers by code, kept in a static map shared by every instance.
 */
package zenvenex.data.service.meta;

import java.util.Map;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.stereotype.Service;

import welvodor.utility.bean.ObjectUtils;

import zenvenex.data.service.IRenderHandler;
import zenvenex.data.service.IRenderHandlerFactory;

@Service
public class RenderHandlerFactory implements IRenderHandlerFactory {

	private static final Map<String, IRenderHandler> dataHandlers = new HashedMap();

	@Override
	public void registerRenderHandler(String code, IRenderHandler renderHandler) {
		dataHandlers.put(code, renderHandler);

	}

	@Override
	public IRenderHandler getRegisterHandler(String code) {
		IRenderHandler renderHandler = dataHandlers.get(code);
		if (ObjectUtils.isNull(renderHandler)) {
			return new RenderHandler();
		}
		return renderHandler;
	}

}
