/*
 * Opens, closes and saves enterprises, and keeps each enterprise's resource and data-rule grants
 * in line with what is saved. Opening creates a login user named after the enterprise code and a
 * root department the first time only, then sets the open flag. Saving trims the code and renames
 * that user if the code changed, then inserts or updates the enterprise. After that it rewrites
 * the enterprise's REtpResourceEntity rows and deletes the Grant and DataGrant rows found by two
 * mapped statements.
 */
package zenvenex.system.service.impl;

import zenvenex.system.constant.SystemConstants;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import welvodor.base.model.ServiceResult;
import welvodor.base.service.impl.RootService;
import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.ICondition;
import welvodor.persistent.cmd.IQueryResult;
import welvodor.persistent.cmd.impl.Condition;
import welvodor.persistent.cmd.impl.Select;
import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.encrypt.MD5;
import welvodor.utility.string.StringUtils;

import zenvenex.data.model.entity.DataGrantEntity;
import zenvenex.system.model.entity.DepartmentEntity;
import zenvenex.system.model.entity.EnterpriseEntity;
import zenvenex.system.model.entity.GrantEntity;
import zenvenex.system.model.entity.REtpResourceEntity;
import zenvenex.system.model.entity.UserEntity;
import zenvenex.system.service.IEnterpriseService;

@Transactional
@Service
public class EnterpriseService extends RootService implements IEnterpriseService {

	@Override
	public boolean openEnterprise(String id) {
		EnterpriseEntity et = baseService.get(EnterpriseEntity.class, id);

		// An enterprise that is already open is left alone and the method returns false.
		if (et.getIsOpen() == EnterpriseEntity.IS_OPEN) {// 企业已开通
			return false;
		} else {
			//检测账号是否首次创建
			UserEntity user = new UserEntity();
			user.setUserName(et.getEtpCode());
			user.setEtpId(id);
			// The lookup matches both the user name and the enterprise id. A user found here means
			// the enterprise was opened before, so no user or department is created again.
			user = autoService.getUnique(user);//非首次创建

			//首次创建
			if(user == null){

				//新建用户账号
				user = new UserEntity();
				user.setUserName(et.getEtpCode());
				user.setRealName(et.getEtpName());
				// The default password is stored as an MD5 signature with the system key, in
				// UTF-8.
				user.setPassword(MD5.sign(SystemConstants.PWD_DEFAULT, SystemConstants.USER_PASSOWRD_MD5_KEY, "utf-8"));
				user.setEtpId(id);
				user.setUserType(UserEntity.USER_TYPE1);

				autoService.add(user);

				//新建默认部门
				DepartmentEntity dept = new DepartmentEntity();
				dept.setName(et.getEtpName());
				// The root department sits at grade 0, and getSort in DepartmentService builds its
				// children's sort values from this grade.
				dept.setGrade(0);
				dept.setIsLeaf(1);
				dept.setEtpId(id);
				autoService.add(dept);
			}




			// A new entity carrying only the id and the open flag is used for the update.
			et = new EnterpriseEntity();
			et.setId(id);
			et.setIsOpen(EnterpriseEntity.IS_OPEN);
			autoService.update(et);
			return true;
		}
	}

	@Override
	public ServiceResult saveAndGrantSource(EnterpriseEntity enterprise, String resIds, String dataRuleIds) {
		ServiceResult sr = new ServiceResult();
		if (StringUtils.hasText(enterprise.getEtpCode())) {
			enterprise.setEtpCode(enterprise.getEtpCode().trim());
		}
		String etpId = enterprise.getId();
		if (StringUtils.hasText(enterprise.getId())) {
			String newEtpCode = enterprise.getEtpCode();
			EnterpriseEntity oldEtp = this.baseService.get(EnterpriseEntity.class, etpId);
			String oldEtpCode = oldEtp.getEtpCode();
			// The rename runs only when a new code is given and it differs from the stored one.
			// The user is found by the old code alone, not by enterprise id.
			if (StringUtils.hasText(newEtpCode) && !oldEtpCode.equals(newEtpCode)) {
				UserEntity user = new UserEntity();
				user.setUserName(oldEtp.getEtpCode());
				user = this.baseService.getUnique(user);
				if (ObjectUtils.isNotNull(user)) {
					UserEntity userSave = new UserEntity();
					userSave.setId(user.getId());
					userSave.setUserName(newEtpCode);
					try {
						this.autoService.update(userSave);
					} catch (Exception e) {
						// When the user rename fails, the transaction is rolled back and the
						// method returns error code -1 before the enterprise or its grants are
						// touched.
						this.rollbackTransaction();
						sr.setErrorCode(-1);
						sr.setErrorMsg("更新失败，企业编号无变更，用户帐号已被其它占用，请尝试其它企业编号");
						return sr;
					}
				}
			}

			// 修改
			this.autoService.update(enterprise);
		} else {// 添加
			// When there is no id, the id returned by the insert is used for all the relation rows
			// below.
			etpId = this.autoService.add(enterprise);
		}

		// 添加和个人资源权限的关联
		REtpResourceEntity rEtpRes = new REtpResourceEntity();
		rEtpRes.setEtpId(etpId);
		List<REtpResourceEntity> rEtpResList = this.baseService.getList(rEtpRes);
		// All relation rows of the enterprise are removed first, of both resource and data-rule
		// type, and then rebuilt from the two id lists; empty lists leave none.
		this.baseService.delete(rEtpResList, true);
		if (StringUtils.hasText(resIds)) {
			String[] resIdsArr = StringUtils.splitToArray(resIds, ",");
			for (String resId : resIdsArr) {
				REtpResourceEntity etpRes = new REtpResourceEntity();
				etpRes.setEtpId(etpId);
				etpRes.setResId(resId);
				etpRes.setResTypeId(REtpResourceEntity.RES_TYPE_RESOURCE);
				this.baseService.add(etpRes);
			}
		}

		// 添加数据规则权限的关联
		if (StringUtils.hasText(dataRuleIds)) {
			String[] dataRuleIdsArr = StringUtils.splitToArray(dataRuleIds, ",");
			for (String dataRuleId : dataRuleIdsArr) {
				REtpResourceEntity etpRes = new REtpResourceEntity();
				etpRes.setEtpId(etpId);
				etpRes.setResId(dataRuleId);
				etpRes.setResTypeId(REtpResourceEntity.RES_TYPE_DATA_RULE);
				this.baseService.add(etpRes);
			}
		}

		// 删除失效节点下的Grant和DataGrant数据
		Parameter parameter = Parameter.create();
		parameter.add("etpId", etpId);
		List<GrantEntity> grantResList = this.baseService.getList(this.getNameSpace() + "getGrantSource", parameter);
		parameter.clear();
		parameter.add("etpId", etpId);
		List<DataGrantEntity> grantRuleList = this.baseService.getList(this.getNameSpace() + "getGrantData", parameter);
		this.baseService.delete(grantResList);
		this.baseService.delete(grantRuleList);

		return sr;
	}

	@Override
	public boolean stopEnterprise(String id) {
		// Only the open flag is changed; the users and departments made when the enterprise was
		// opened stay in place, and the method always returns true.
		EnterpriseEntity enterprise = new EnterpriseEntity();
		enterprise.setId(id);
		enterprise.setIsOpen(EnterpriseEntity.NOT_OPEN);
		autoService.update(enterprise);
		return true;
	}

	@Override
	public List<String> getSubEtpIdList(String etpId) {
		ICondition condition = new Condition();
		// Only direct children are matched on PARENT_ID; the lookup does not go further down the
		// tree.
		condition.eq("PARENT_ID", etpId);

		IQueryResult<EnterpriseEntity> qrList = new Select().forObject(EnterpriseEntity.class).setCondition(condition).selectForResult();

		List<String> resultList = new ArrayList<>();
		for (EnterpriseEntity entity : qrList.getList()) {
			resultList.add(entity.getId());
		}
		return resultList;
	}

}
