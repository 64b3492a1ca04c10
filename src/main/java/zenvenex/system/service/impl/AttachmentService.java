/*
 * Stores uploaded files as attachments. Each file is written to a dated temp folder under a random
 * name and can be checked against a client MD5. Image-like files also get three resized copies.
 * The file is then moved to a dated save folder and recorded as an AttachmentEntity, and the
 * result carries the new ids plus id, name and path per file. uploadTemp stops after the temp
 * step, and uploadChunk uses a client chunk id as the name and finishes only on the last chunk.
 * Failures come back as a ServiceResult with errorCode -1 and a JSON-RPC error string instead of
 * an exception.
 */
package zenvenex.system.service.impl;

import java.io.File;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;
import welvodor.base.service.impl.RootService;
import welvodor.persistent.cmd.ICondition;
import welvodor.persistent.cmd.IQueryResult;
import welvodor.persistent.cmd.OrderType;
import welvodor.persistent.cmd.impl.Condition;
import welvodor.persistent.cmd.impl.Select;
import welvodor.utility.bean.BeanUtils;
import welvodor.utility.date.DateUtils;
import welvodor.utility.file.FileUtils;
import welvodor.utility.other.ImageUtils;
import welvodor.utility.other.PropertiesUtils;
import welvodor.utility.string.StringUtils;

import zenvenex.system.model.FileInfo;
import zenvenex.system.model.ImageInfo;
import zenvenex.system.model.PlUploadResult;
import zenvenex.system.model.entity.AttachmentEntity;
import zenvenex.system.service.IAttachmentService;

import rxui.manager.SessionContext;
import rxui.manager.model.LoginUser;

@Transactional
@Service
public class AttachmentService extends RootService implements IAttachmentService {

	/**
	 * 附件上传失败,请求信息-迁移到指定文件夹
	 */
	private static final String UPLOAD_FAIL_MOVE = "{\"jsonrpc\" : \"2.0\", \"error\" : {\"code\": 103, \"message\": \"迁移至已上传目录失败.\"}, \"id\" : \"id\"}";

	/**
	 * 附件上传失败,请求信息-打开输出流
	 */
	private static final String UPLOAD_FAIL_STREAM = "{\"jsonrpc\" : \"2.0\", \"error\" : {\"code\": 102, \"message\": \"打开输出流失败.\"}, \"id\" : \"id\"}";

	/**
	 * 附件上传失败,请求信息-分块Id为空
	 */
	private static final String UPLOAD_CHUNK_ID_NULL = "{\"jsonrpc\" : \"2.0\", \"error\" : {\"code\": 102, \"message\": \"分块Id不可为空，须从服务器中获取.\"}, \"id\" : \"id\"}";

	/**
	 * md5校验失败返回信息
	 */
	private static final String UPLOAD_MD5_ERROR = "{\"jsonrpc\" : \"2.0\", \"error\" : {\"code\": 104, \"message\": \"md5校验失败.\"}, \"id\" : \"id\"}";

	/**
	 * 判断文件名是否直接位于指定目录下
	 */
	private static boolean isFileNameIn(String catalog, String name) {
		// Resolves name against the absolute, normalized catalog and accepts it only if the
		// result's parent is exactly that catalog. With catalog /up/d, A.png gives /up/d/A.png and
		// true, ../A.png normalizes to /up/A.png and gives false, and x/A.png has parent /up/d/x
		// and gives false. The name holds an extension taken from the client file name, or a
		// client chunk id, so this keeps writes inside the dated folder.
		try {
			Path base = Paths.get(catalog).toAbsolutePath().normalize();
			Path target = base.resolve(name).normalize();
			return base.equals(target.getParent());
		} catch (InvalidPathException e) {
			// A name the file system rejects counts as outside, so callers report it as a stream
			// failure.
			return false;
		}
	}

	@Override
	public boolean deleteAttachment(String id) {
		// Delegates to etpAutoService with only the id; unlike physicalDeleteAttachment, nothing
		// here touches the stored file.
		return etpAutoService.delete(AttachmentEntity.class, id);
	}

	@Override
	public boolean physicalDeleteAttachment(String id) {
		try {
			// The record-status filter is removed before the keyed unique lookup, so the row is
			// fetched by id regardless of its status.
			ICondition condition = new Condition();
			condition.removeRecordStatus();
			AttachmentEntity attachment = new Select().forObject(AttachmentEntity.class).setCondition(condition).setKey(id).unique();
			String mainPath = attachment.getMainPath();
			String path = attachment.getPath();
			// Rebuilds the disk location from the two parts saved at upload: mainPath is the
			// savePath argument and path is /datePath/saveName. The joined string therefore has a
			// doubled slash, which java.io.File collapses.
			String realPath = mainPath + "/" + path;
			File file = new File(realPath);
			// A file already missing from disk is skipped, so the row can still be deleted.
			if (file.exists())
				file.delete();
			return baseService.delete(attachment,true);
		} catch (Exception e) {
			// Any exception from the lookup, the file delete or the row delete becomes false
			// instead of propagating.
			return false;
		}
	}

	@Override
	@Transactional
	public ServiceResult upload(String tempPath, String savePath, MultipartFile[] files,String catalogId,String businessId,String obj,Integer sort) {
		// Same as the full overload with checkMd5 null, which turns the MD5 comparison off.
		return upload(tempPath,savePath,files,catalogId,businessId,obj,sort,null);
	}

	@Override
	@Transactional
	public ServiceResult upload(String tempPath, String savePath, MultipartFile[] files,String catalogId,String businessId,String obj,Integer sort,String checkMd5) {
		ServiceResult  resultModel = new ServiceResult();

		StringBuffer uploadIds = new StringBuffer();

		// May be null, in which case createrName is left unset on the stored rows.
		LoginUser user = SessionContext.getLoginUser();

		// Computed once per call, so every file in the array lands in the same yyyyMMdd folder
		// under both tempPath and savePath.
		String datePath = DateUtils.parseToString(new Date(), "yyyyMMdd");

		List<Map<String,Object>> attachmentList = new ArrayList<Map<String,Object>>();

		//循环文件并上传文件
		for( MultipartFile file : files ){

			String origName = file.getOriginalFilename();		//原文件名
			String ext = FileUtils.getExtend(origName);			//扩展名
			// 32 uppercase hex characters once the dashes are removed. The temp and save names are
			// identical, so the move keeps the name.
			String uuid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();				//随机名

			String tempName = uuid +"."+ ext;
			String saveName = uuid +"."+ ext;

			String tempCatalog = tempPath + "/"+ datePath;		//临时文件目录
			String saveCatalog = savePath + "/"+ datePath;		//真实文件目录

			String tempFile = tempCatalog +"/"+ tempName;		//临时文件地址
			String saveFile = saveCatalog +"/"+ saveName;		//真实文件地址
			// The prefixes L_, M_ and S_ name the three resized copies, which sit next to the
			// saved file.
			String saveLargeFile = saveCatalog +"/L_"+ saveName;		//真实文件地址
			String saveSmallFile = saveCatalog +"/S_"+ saveName;		//真实文件地址
			String saveMiddleFile = saveCatalog +"/M_"+ saveName;		//真实文件地址

			// Relative to savePath, which is stored separately as mainPath;
			// physicalDeleteAttachment joins the two again.
			String dbSavePath = "/"+ datePath +"/"+ saveName;	//数据库需要保存文件地址

			// Checked before any directory is created. rollbackTransaction is called because
			// earlier iterations of this loop may already have added rows.
			if(!isFileNameIn(tempCatalog, tempName) || !isFileNameIn(saveCatalog, saveName)){
				rollbackTransaction();
				resultModel.setErrorCode(-1);
				resultModel.setErrorMsg(UPLOAD_FAIL_STREAM);
				return resultModel;
			}

			File tempCatalogFile = new File(tempCatalog);
			File saveCatalogFile = new File(saveCatalog);
			//如果文件目录不存在，则创建
			if(!tempCatalogFile.exists())
				tempCatalogFile.mkdirs();
			if(!saveCatalogFile.exists())
				saveCatalogFile.mkdirs();

			//保存文件至临时地址
			try {
				//创建临时文件
				File fTempFile = new File(tempFile);
				//保存文件并将临时文件获取
				boolean saved = FileUtils.save(file.getInputStream(), fTempFile);

				//开启校验功能
				if(StringUtils.hasText(checkMd5)){
					//获取文件MD5
					String md5 = FileUtils.getFileMD5(fTempFile);
					//判断文件md5是否与客户端传过来的一致
					if(!md5.equals(checkMd5)){
						// checkMd5 is one value compared with every file in the array, so with
						// checking on it matches only a one-file upload.
						rollbackTransaction();
						resultModel.setErrorCode(-1);
						resultModel.setErrorMsg(UPLOAD_MD5_ERROR);
						return resultModel;
					}
				}

				// A false result from save gets UPLOAD_FAIL_MOVE, the same message as a failed
				// move.
				if(saved){
					//压缩图片，仅支持jpg,jpeg,png,bpm
					if(tempFile.toLowerCase().lastIndexOf(".jpg")>-1 || tempFile.toLowerCase().lastIndexOf(".jpeg")>-1 || tempFile.toLowerCase().lastIndexOf(".png")>-1 || tempFile.toLowerCase().lastIndexOf(".bpm")>-1){
						//读取配置文件中的大中小三中压缩尺寸
						String imgCompress = PropertiesUtils.getAsString("sysConfig","sys.img.compress");
						//默认值300:大/150:中/50:小
						int largeSize = 300,middleSize = 150,smallSize = 50;
						// The sys.img.compress setting in sysConfig must hold at least three
						// comma-separated integers in large, middle, small order; for example,
						// 400,200,80 sets 400, 200 and 80. When it is blank, the defaults 300, 150
						// and 50 stand.
						if(StringUtils.hasText(imgCompress)){
							List<Integer> imgCompressConfig = StringUtils.splitToIntList(imgCompress,",");
							largeSize = imgCompressConfig.get(0);
							middleSize = imgCompressConfig.get(1);
							smallSize = imgCompressConfig.get(2);
						}
						// All three copies are read from the temp file, so they are made before
						// the move to saveFile below.
						ImageUtils.compress(tempCatalog,saveName,tempFile,saveLargeFile,largeSize);
						ImageUtils.compress(tempCatalog,saveName,tempFile,saveMiddleFile,middleSize);
						ImageUtils.compress(tempCatalog,saveName,tempFile,saveSmallFile,smallSize);
					}

					//移动临时文件至真实文件
					if(FileUtils.move(tempFile, saveFile)){

						//保存到数据库
						AttachmentEntity attachment = new AttachmentEntity();
						attachment.setName(origName);
						attachment.setMainPath(savePath);
						attachment.setPath(dbSavePath);
						if(user!=null) {
							attachment.setCreaterName(user.getRealName());
						}
						attachment.setFileLength((int)file.getSize());

						//所属分类id
						attachment.setCatalogId(catalogId);
						//所属业务id
						attachment.setBusinessId(businessId);
						//所属对象
						attachment.setObj(obj);
						//排序
						attachment.setSort(sort);

						// The id is read after add, which is where the entity gets it.
						etpAutoService.add(attachment);

						String id = attachment.getId();

						// Ids are collected with a trailing comma each, and the last comma is
						// stripped after the loop.
						uploadIds.append(id);
						uploadIds.append(",");

						// Maps the entity fields id, name and path to the same keys, so each list
						// entry holds only those three values for the client.
						Map<String,String> fieldMap = new HashMap<>();
						fieldMap.put("id", "id");
						fieldMap.put("name", "name");
						fieldMap.put("path", "path");
						//提取返回给前端的附件字段
						attachmentList.add(BeanUtils.extract(attachment, fieldMap));
					}else{
						rollbackTransaction();
						resultModel.setErrorCode(-1);
						resultModel.setErrorMsg(UPLOAD_FAIL_MOVE);
						return resultModel;
					}
				}else{
					rollbackTransaction();
					resultModel.setErrorCode(-1);
					resultModel.setErrorMsg(UPLOAD_FAIL_MOVE);
					return resultModel;
				}
			} catch (IOException e) {
				e.printStackTrace();
				rollbackTransaction();
				resultModel.setErrorCode(-1);
				resultModel.setErrorMsg(UPLOAD_FAIL_STREAM);
				return resultModel;
			}

		}
		//去掉多余的逗号
		String backFileIds = uploadIds.toString().replaceAll(",$", "");

		PlUploadResult pl = new PlUploadResult();

		// For ids A and B the buffer holds "A,B," and the regex leaves "A,B". With an empty files
		// array, both the id string and the list are empty.
		pl.setId(backFileIds);

		pl.setAttachmentList(attachmentList);

		resultModel.setErrorCode(0);
		resultModel.setData(pl);

		return resultModel;
	}


	/**
	 * 保存到临时文件
	 */
	@Override
	public ServiceResult uploadTemp(String tempPath, MultipartFile[] files,String checkMd5) {

		ServiceResult resultModel = new ServiceResult();

		// Also returned as catalog, so the caller knows which dated folder holds the temp files.
		String datePath = DateUtils.parseToString(new Date(), "yyyyMMdd");

		List<Map<String,Object>> attachmentList = new ArrayList<Map<String,Object>>();

		//循环文件并上传文件
		for( MultipartFile file : files ){

			String origName = file.getOriginalFilename();		//原文件名

			String ext = FileUtils.getExtend(origName);			//扩展名

			String uuid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();				//随机名

			String tempName = uuid +"."+ ext;

			String tempCatalog = tempPath + "/"+ datePath;		//临时文件目录

			String tempFile = tempCatalog +"/"+ tempName;		//临时文件地址

			// No database row is written by this method, so every failure path returns without
			// rollbackTransaction.
			if(!isFileNameIn(tempCatalog, tempName)){
				resultModel.setErrorCode(-1);
				resultModel.setErrorMsg(UPLOAD_FAIL_STREAM);
				return resultModel;
			}

			File tempCatalogFile = new File(tempCatalog);

			//如果文件目录不存在，则创建
			if(!tempCatalogFile.exists())
				tempCatalogFile.mkdirs();

			//保存文件至临时地址
			try {
				//创建临时文件
				File fTempFile = new File(tempFile);
				//保存文件并将临时文件获取
				boolean saved = FileUtils.save(file.getInputStream(), fTempFile);

				//开启校验功能
				if(StringUtils.hasText(checkMd5)){
					//获取文件MD5
					String md5 = FileUtils.getFileMD5(fTempFile);
					//判断文件md5是否与客户端传过来的一致
					if(!md5.equals(checkMd5)){
						resultModel.setErrorCode(-1);
						resultModel.setErrorMsg(UPLOAD_MD5_ERROR);
						return resultModel;
					}
				}

				if(saved){
					// Pairs the original name with the random temp name. Together with catalog, a
					// later step can find the file at tempPath/catalog/tempName.
					Map<String,Object> fieldMap = new HashMap<>();
					fieldMap.put("name",origName);
					fieldMap.put("tempName",tempName);
					attachmentList.add(fieldMap);
				}else{
					resultModel.setErrorCode(-1);
					resultModel.setErrorMsg(UPLOAD_FAIL_MOVE);
					return resultModel;
				}
			} catch (IOException e) {
				e.printStackTrace();
				resultModel.setErrorCode(-1);
				resultModel.setErrorMsg(UPLOAD_FAIL_STREAM);
				return resultModel;
			}

		}
		PlUploadResult pl = new PlUploadResult();

		pl.setAttachmentList(attachmentList);
		//设置存储文件目录
		pl.setCatalog(datePath);

		resultModel.setErrorCode(0);
		resultModel.setData(pl);

		return resultModel;
	}

	@Override
	public ServiceResult uploadTemp(String tempPath, MultipartFile[] files) {
		// Delegates with checkMd5 null, skipping the MD5 check.
		return uploadTemp(tempPath,files,null);
	}

	@Override
	public ServiceResult uploadChunk(String tempPath, String savePath, MultipartFile file,String origName,String chunkId,int chunks,int chunk,String catalogId,String businessId,String obj,Integer sort) {
		ServiceResult  resultModel = new ServiceResult();

		StringBuffer uploadIds = new StringBuffer();

		LoginUser user = SessionContext.getLoginUser();

		String datePath = DateUtils.parseToString(new Date(), "yyyyMMdd");

		List<Map<String,Object>> attachmentList = new ArrayList<Map<String,Object>>();

		// Every chunk of one file must carry the same chunkId because it becomes the temp and save
		// name. An empty id is refused before any file work.
		if(StringUtils.isNullOrEmpty(chunkId)){
			resultModel.setErrorCode(-1);
			resultModel.setErrorMsg(UPLOAD_CHUNK_ID_NULL);
			return resultModel;
		}

		String ext = FileUtils.getExtend(origName);			//扩展名

		// Unlike upload, the name comes from the client's chunkId rather than a random UUID, which
		// is what ties successive chunks to one file.
		String tempName = chunkId +"."+ ext;
		String saveName = chunkId +"."+ ext;

		String tempCatalog = tempPath + "/"+ datePath;		//临时文件目录
		String saveCatalog = savePath + "/"+ datePath;		//真实文件目录

		String tempFile = tempCatalog +"/"+ tempName;		//临时文件地址
		String saveFile = saveCatalog +"/"+ saveName;		//真实文件地址
		String saveLargeFile = saveCatalog +"/L_"+ saveName;		//真实文件地址
		String saveSmallFile = saveCatalog +"/S_"+ saveName;		//真实文件地址
		String saveMiddleFile = saveCatalog +"/M_"+ saveName;		//真实文件地址

		String dbSavePath = "/"+ datePath +"/"+ saveName;	//数据库需要保存文件地址

		File tempCatalogFile = new File(tempCatalog);
		File saveCatalogFile = new File(saveCatalog);
		//如果文件目录不存在，则创建
		if(!tempCatalogFile.exists())
			tempCatalogFile.mkdirs();
		if(!saveCatalogFile.exists())
			saveCatalogFile.mkdirs();

		// No row has been added yet, so this return needs no rollback.
		if(!isFileNameIn(tempCatalog, tempName) || !isFileNameIn(saveCatalog, saveName)){
			resultModel.setErrorCode(-1);
			resultModel.setErrorMsg(UPLOAD_FAIL_STREAM);
			return resultModel;
		}

		try {
			//保存文件至临时地址
			File fTempFile = new File(tempFile);
			//保存文件并将临时文件获取
			boolean saved = FileUtils.save(file.getInputStream(), fTempFile);

			//保存失败时，回滚并返回失败
			if(!saved){
				rollbackTransaction();
				resultModel.setErrorCode(-1);
				resultModel.setErrorMsg(UPLOAD_FAIL_MOVE);
				return resultModel;
			}
			//不是最后一块文件时，分块已追加到临时文件，返回成功；最后一块时移动到真实目录并写入数据库
			if(chunk != (chunks - 1)){
				resultModel.setData(new PlUploadResult());
				return resultModel;
			}

			//压缩图片，仅支持jpg,jpeg,png,bpm
			if(tempFile.toLowerCase().lastIndexOf(".jpg")>-1 || tempFile.toLowerCase().lastIndexOf(".jpeg")>-1 || tempFile.toLowerCase().lastIndexOf(".png")>-1 || tempFile.toLowerCase().lastIndexOf(".bpm")>-1){
				//读取配置文件中的大中小三中压缩尺寸
				String imgCompress = PropertiesUtils.getAsString("sysConfig","sys.img.compress");
				//默认值300:大/150:中/50:小
				int largeSize = 300,middleSize = 150,smallSize = 50;
				if(StringUtils.hasText(imgCompress)){
					List<Integer> imgCompressConfig = StringUtils.splitToIntList(imgCompress,",");
					largeSize = imgCompressConfig.get(0);
					middleSize = imgCompressConfig.get(1);
					smallSize = imgCompressConfig.get(2);
				}
				ImageUtils.compress(tempCatalog,saveName,tempFile,saveLargeFile,largeSize);
				ImageUtils.compress(tempCatalog,saveName,tempFile,saveMiddleFile,middleSize);
				ImageUtils.compress(tempCatalog,saveName,tempFile,saveSmallFile,smallSize);
			}

			//移动临时文件至真实文件
			if(FileUtils.move(tempFile, saveFile)){

				//保存到数据库
				AttachmentEntity attachment = new AttachmentEntity();
				attachment.setName(origName);
				attachment.setMainPath(savePath);
				attachment.setPath(dbSavePath);
				if(user!=null)
					attachment.setCreaterName(user.getRealName());

				//所属分类id
				attachment.setCatalogId(catalogId);
				//所属业务id
				attachment.setBusinessId(businessId);
				//所属对象
				attachment.setObj(obj);
				//排序
				attachment.setSort(sort);

				// One row per finished file, added only on the last chunk.
				etpAutoService.add(attachment);

				String id = attachment.getId();

				uploadIds.append(id);
				uploadIds.append(",");

				Map<String,String> fieldMap = new HashMap<>();
				fieldMap.put("id", "id");
				fieldMap.put("name", "name");
				fieldMap.put("path", "path");
				//提取返回给前端的附件字段
				attachmentList.add(BeanUtils.extract(attachment, fieldMap));
			}else{
				rollbackTransaction();
				resultModel.setErrorCode(-1);
				resultModel.setErrorMsg(UPLOAD_FAIL_MOVE);
				return resultModel;
			}

		} catch (IOException e) {
			e.printStackTrace();
			rollbackTransaction();
			resultModel.setErrorCode(-1);
			resultModel.setErrorMsg(UPLOAD_FAIL_STREAM);
			return resultModel;
		}

		//去掉多余的逗号
		String backFileIds = uploadIds.toString().replaceAll(",$", "");

		PlUploadResult pl = new PlUploadResult();

		// At most one id is collected in this method, so trimming leaves just that id.
		pl.setId(backFileIds);

		pl.setAttachmentList(attachmentList);

		resultModel.setErrorCode(0);
		resultModel.setData(pl);

		return resultModel;
	}

	@Override
	public List<AttachmentEntity> getAttachmentList(int start, int limit, OutPut<Long> total, AttachmentEntity attachment) {

		ICondition condition = new Condition();
		// The name is matched with like and the three id fields with equality, all taken from the
		// passed example entity.
		condition.like("NAME", attachment.getName())
				.eq("BUSINESS_ID", attachment.getBusinessId())
				.eq("CATALOG_ID",attachment.getCatalogId())
				.eq("OBJ", attachment.getObj());

		Select select = new Select();

		// setPager(start, limit) restricts the page, newest CREATE_TIME first, and selectForResult
		// returns both the page and the overall count.
		IQueryResult<AttachmentEntity> attachmentResult =  select.forObject(AttachmentEntity.class)
				.setCondition(condition)
				.setPager(start, limit)
				.order("CREATE_TIME", OrderType.DESC)
				.selectForResult();

		// The total is handed back through the OutPut holder because the return value carries only
		// the page.
		total.set(attachmentResult.getTotal());

		return attachmentResult.getList();
	}

	@Override
	public ImageInfo getImage(String id) {
		// The same id is read as ImageInfo here and as FileInfo in getFile.
		return baseService.get(ImageInfo.class, id);
	}

	@Override
	public FileInfo getFile(String id) {
		return baseService.get(FileInfo.class, id);
	}

}
