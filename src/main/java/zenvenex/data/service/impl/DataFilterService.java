/*
 * Spring-managed transactional service bean implementing the empty filter service interface; it
 * adds no methods beyond those inherited from RootService.
 */
package zenvenex.data.service.impl;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import welvodor.base.service.impl.RootService;

import zenvenex.data.service.IDataFilterService;

@Transactional
@Service
public class DataFilterService extends RootService implements IDataFilterService {
}
