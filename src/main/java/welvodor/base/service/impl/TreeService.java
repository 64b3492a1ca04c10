/*
 * Tree lookups for TreeEntity classes by id, built on RootService so they can load nodes through
 * the injected baseService.
 */
package welvodor.base.service.impl;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import welvodor.base.model.TreeEntity;
import welvodor.base.service.ITreeService;

@Transactional
@Service
public class TreeService extends RootService implements ITreeService<TreeEntity> {

	@Override
	public List<TreeEntity> getChildList(Class<TreeEntity> treeClass,String id, boolean incRoot) {
		TreeEntity treeEntity = baseService.get(treeClass, id);
		
		
		return null;
	}

	@Override
	public TreeEntity getParent(Class<TreeEntity> treeClass,String id) {
		
		return null;
	}

	@Override
	public List<TreeEntity> getAllParent(Class<TreeEntity> treeClass,String id) {
		
		return null;
	}

}
