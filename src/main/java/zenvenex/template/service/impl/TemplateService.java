/*
 * Registers a Spring service for the template interface, with all behavior inherited from
 * RootService.
 */
package zenvenex.template.service.impl;

import org.springframework.stereotype.Service;

import welvodor.base.service.impl.RootService;

import zenvenex.template.service.ITemplateService;

@Service
public class TemplateService extends RootService implements ITemplateService {

}
