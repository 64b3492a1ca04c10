/*
 * Service interface that adds nothing beyond the inherited IBaseService operations.
 */
package zenvenex.data.service;

import welvodor.base.service.IBaseService;

public interface IRuleGroupService extends IBaseService {
}
