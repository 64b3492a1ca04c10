package zenvenex.template.service;

import java.util.Map;

/**
 * Both methods report their outcome as a boolean return value.
 */
public interface ITemplateEngine {
	/**
	 * 生成配置
	 */
	public boolean buildConfiguration();

	/**
	 *
	 * @param ftlFile
	 *            FTL模板文件
	 * @param params
	 *            参数
	 * @param output
	 *            输出
	 */
	public boolean render(String ftlFile, Map params, String output);
}
