package zenvenex.data.service;

public interface IDataTableTemplate {

	/**
	 * Generates from a template, given tableId and outGenerateRootPath.
	 */
	void generateByTemplate(String tableId, String outGenerateRootPath);

}
