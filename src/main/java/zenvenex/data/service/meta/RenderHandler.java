/*
 * Fallback render handler that returns the stored value unchanged, null until setRenderValue runs.
 */
package zenvenex.data.service.meta;

/**
 * 渲染处理器
 * 
 */
public class RenderHandler extends AbstractRenderHandler {
	/**
	 * 进行数据渲染处理
	 */
	@Override
	public Object getRenderValue() {
		return value;

	}

}
