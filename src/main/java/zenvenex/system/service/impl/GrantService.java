/*
 * Spring bean for IGrantService; all its behaviour comes from BaseService.
 */
package zenvenex.system.service.impl;

import org.springframework.stereotype.Service;

import welvodor.base.service.impl.BaseService;

import zenvenex.system.service.IGrantService;

@Service
public class GrantService extends BaseService implements IGrantService {

}
