/*
 * Deletes control URL records by id and lists the records attached to a permission's resource id.
 */
package zenvenex.system.service.impl;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;
import welvodor.base.service.impl.RootService;

import zenvenex.system.model.entity.ControlUrlEntity;
import zenvenex.system.service.IControlUrlService;

/**
 * 控制url业务类
 */
@Transactional
@Service
public class ControlUrlService extends RootService implements IControlUrlService {
	/**
	 * 删除
	 */
	@Override
	public ServiceResult deleteControlUrl(String[] urlIdArray){
		ServiceResult result = new ServiceResult();
		//删除url
		for(String id : urlIdArray){
			// Each record is loaded through etpAutoService and then deleted through autoService
			// with its flag set to true.
			ControlUrlEntity cu = etpAutoService.get(ControlUrlEntity.class,id);
			autoService.delete(cu,true);
		}
		
		return result;
	}
	

	/**
	 * 获取权限url所有列表
	 */
	@Override
	@Transactional(readOnly = true)
	public ServiceResult getList(String permissionId, OutPut<List<ControlUrlEntity>> controlUrlList){

		ServiceResult result = new ServiceResult();	
		
		// Query-by-example with only the resource id set, so every record for that permission is
		// returned.
		ControlUrlEntity q = new ControlUrlEntity();
		q.setResourceId(permissionId);
		List<ControlUrlEntity> list = autoService.getList(q);
		controlUrlList.set(list);
		return result;				
	}
	
}
