/*
 * Declares no methods; implementing it adds no required behaviour.
 */
package zenvenex.system.service;

public interface IGrantService {

}
