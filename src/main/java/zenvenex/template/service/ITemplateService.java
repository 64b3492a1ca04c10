/*
 * Declares the template service contract with no methods of its own.
 */
package zenvenex.template.service;

public interface ITemplateService {

}
