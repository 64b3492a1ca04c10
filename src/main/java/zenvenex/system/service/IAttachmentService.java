package zenvenex.system.service;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;

import zenvenex.system.model.FileInfo;
import zenvenex.system.model.ImageInfo;
import zenvenex.system.model.entity.AttachmentEntity;

public interface IAttachmentService {
	/**
	 * page and rows select one page of results. The total number of matches comes back through
	 * outTotal.
	 */
	public List<AttachmentEntity> getAttachementList(int page, int rows, OutPut<Long> outTotal, AttachmentEntity att);

	public FileInfo getFile(String id);

	public ImageInfo getImage(String id);

	public boolean deleteAttachement(String id);

	public boolean physicalDeleteAttachement(String id);

	ServiceResult upload(
			String businessType,
			String ownerId,
			MultipartFile[] inFiles,
			String ownerResource1,
			String ownerResource2,
			String ownerResource3,
			Integer ownerResource4);

	/**
	 * Same as the upload above, with an added folder argument.
	 */
	ServiceResult upload(
			String businessType,
			String ownerId,
			MultipartFile[] inFiles,
			String ownerResource1,
			String ownerResource2,
			String ownerResource3,
			Integer ownerResource4,
			String folder);


	/**
	 * A temp upload takes no owner id and no owner resources.
	 */
	ServiceResult uploadTemp(String businessType, MultipartFile[] inFiles);

	ServiceResult uploadTemp(String businessType, MultipartFile[] inFiles, String folder);

	/**
	 * Takes a single MultipartFile per call, unlike upload, plus chunk and chunks counters and a
	 * chunkId.
	 */
	ServiceResult uploadChuck(
			String businessType,
			String ownerId,
			MultipartFile file,
			String tempPath,
			String chunkId,
			int chunk,
			int chunks,
			String ownerResource1,
			String ownerResource2,
			String ownerResource3,
			Integer ownerResource4);
}
