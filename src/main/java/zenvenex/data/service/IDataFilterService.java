/*
 * Marker service interface with no operations; DataFilterService implements it.
 */
package zenvenex.data.service;

public interface IDataFilterService {
}
