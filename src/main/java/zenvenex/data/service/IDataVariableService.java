/*
 * Marker service interface with no operations, implemented by DataVariableService.
 */
package zenvenex.data.service;

public interface IDataVariableService {
}
