package zenvenex.data.service;

public interface IDataTableTemplate {

	/**
	 * Generates from a template, given tableCode and code.
	 */
	void generateByTemplate(String tableCode, String code);

}
