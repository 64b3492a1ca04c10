/*
 * Declares how to list the control URL entries of one resource into an OutPut holder, and how to
 * delete several entries given an array of ids.
 */
package zenvenex.system.service;

import java.util.List;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;

import zenvenex.system.model.entity.ControlUrlEntity;

public interface IControlUrlService {

	public ServiceResult getList(String resourceId, OutPut<List<ControlUrlEntity>> out);

	public ServiceResult deleteControlUrl(String[] ids);

}
