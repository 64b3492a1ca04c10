package zenvenex.system.service;

import java.util.List;

import welvodor.base.model.ServiceResult;

import zenvenex.system.model.entity.EnterpriseEntity;

public interface IEnterpriseService {
	public boolean openEnterprise(final String id);

	/**
	 * etpIds is a single String, while openEnterprise takes one id.
	 */
	public boolean stopEnterprise(String etpIds);

	public ServiceResult saveAndGrantSource(EnterpriseEntity enterprise, String deptId, String roleId);

	public List<String> getSubEtpIdList(String id);
}
