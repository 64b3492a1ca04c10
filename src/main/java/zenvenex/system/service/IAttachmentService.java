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
	 * start and limit select one page of results. The total number of matches comes back through
	 * outTotal.
	 */
	public List<AttachmentEntity> getAttachmentList(int start, int limit, OutPut<Long> outTotal, AttachmentEntity attachment);

	public FileInfo getFile(String id);

	public ImageInfo getImage(String id);

	public boolean deleteAttachment(String id);

	public boolean physicalDeleteAttachment(String id);

	ServiceResult upload(
			String tempPath,
			String savePath,
			MultipartFile[] files,
			String catalogId,
			String businessId,
			String obj,
			Integer sort);

	/**
	 * Same as the upload above, with an added checkMd5 argument.
	 */
	ServiceResult upload(
			String tempPath,
			String savePath,
			MultipartFile[] files,
			String catalogId,
			String businessId,
			String obj,
			Integer sort,
			String checkMd5);


	/**
	 * A temp upload takes no save path and no catalog, business, obj or sort values.
	 */
	ServiceResult uploadTemp(String tempPath, MultipartFile[] files);

	ServiceResult uploadTemp(String tempPath, MultipartFile[] files, String checkMd5);

	/**
	 * Takes a single MultipartFile per call, unlike upload, plus chunk and chunks counters and a
	 * chunkId.
	 */
	ServiceResult uploadChunk(
			String tempPath,
			String savePath,
			MultipartFile file,
			String origName,
			String chunkId,
			int chunks,
			int chunk,
			String catalogId,
			String businessId,
			String obj,
			Integer sort);
}
