/*
 * Declares opening and stopping an enterprise by id, saving an enterprise together with resource
 * and data-rule grants passed as id strings, and listing sub-enterprise ids.
 */
package zenvenex.system.service;

import java.util.List;

import welvodor.base.model.ServiceResult;

import zenvenex.system.model.entity.EnterpriseEntity;

public interface IEnterpriseService {
	public boolean openEnterprise(final String id);

	/**
	 * Takes one enterprise id, like openEnterprise.
	 */
	public boolean stopEnterprise(String id);

	public ServiceResult saveAndGrantSource(EnterpriseEntity enterprise, String resIds, String dataRuleIds);

	public List<String> getSubEtpIdList(String id);
}
