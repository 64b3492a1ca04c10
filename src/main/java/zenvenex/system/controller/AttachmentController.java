/*
 * Serves attachment records through Spring MVC actions chosen by request parameter: page
 * navigation, a paged grid, deletion, several upload forms and file download. Each upload handler
 * reads the temporary and final directories from WebCache system parameters and passes the
 * multipart data to IAttachmentService. It then writes either the service's error message as plain
 * text or the PlUploadResult as JSON. getUploadChunkId issues an id that uploadChunk accepts as
 * chunkId, together with the piece index and the piece count. Download turns the stored record
 * into a disk path and can swap in a resized-image variant of the file.
 */
package zenvenex.system.controller;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

import welvodor.base.controller.BaseController;
import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;
import welvodor.utility.json.JsonUtils;
import welvodor.utility.web.ResponseUtils;

import zenvenex.system.cache.WebCache;
import zenvenex.system.model.PlUploadResult;
import zenvenex.system.model.entity.AttachmentEntity;
import zenvenex.system.service.IAttachmentService;

import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;
import rxui.json.AjaxJson;

/**
 * 附件信息处理类
 */
@Controller
@RequestMapping("/attachment")
public class AttachmentController extends BaseController {


	/**
	 * Does listing, storage and deletion of attachments; single-record reads go through the
	 * inherited etpAutoService instead.
	 */
	@Inject
	private IAttachmentService attachmentService;

	/**
	 * 根据id获取单条数据
	 */
	@RequestMapping(params = "getById")
	@ResponseBody
	public AttachmentEntity getById(String id) {
		return etpAutoService.get(AttachmentEntity.class, id);
	}

	/**
	 * 附件信息列表页面跳转
	 */
	@RequestMapping(params = "list")
	public ModelAndView list(HttpServletRequest request) {
		return new ModelAndView("/system/attachment/list");
	}

	/**
	 * 易用UI datagrid 查询附件信息
	 */
	@RequestMapping(params = "datagrid")
	public void datagrid(HttpServletRequest request, HttpServletResponse response, AttachmentEntity attachment, DataGrid dataGrid) {
		// The service fills this holder with the total count, and the grid shows that total next
		// to the returned page of rows.
		OutPut<Long> total = new OutPut<Long>();
		List<AttachmentEntity> list = attachmentService.getAttachmentList(dataGrid.getStart(), dataGrid.getRows(), total,attachment);
		dataGrid.setReaults(list);
		dataGrid.setTotal(total.get());
		TagUtil.datagrid(response, dataGrid);
	}
	

	/**
	 * 删除附件信息
	 * @return
	 */
	@RequestMapping(params = "del")
	@ResponseBody
	public AjaxJson delete(String id) {
		// The message starts as success and is overwritten only when the service returns false.
		AjaxJson j = new AjaxJson();
		j.setMsg("删除成功！");
		boolean f = attachmentService.deleteAttachment(id);
		if(!f){
			j.setMsg("删除失败！");
			
		}
		return j;
	}
	
	/**
	 *跳转到文件上传
	 */
	@RequestMapping(params = "toUpload")
	public ModelAndView toUpload() {
		return new ModelAndView("/system/attachment/upload");
	}
	
	/**
	 *跳转到单个文件上传
	 */
	@RequestMapping(params = "toUploadSingle")
	public ModelAndView toUploadSingle() {
		return new ModelAndView("/system/attachment/uploadSingle");
	}
	
	/**
	 *跳转到单个文件分片段上传演示页面
	 */
	@RequestMapping(params = "toUploadSingleChunk")
	public ModelAndView toUploadSingleChunk() {
		return new ModelAndView("/system/attachment/uploadSingleChunk");
	}
	

	/**
	 *文件上传(到pc磁盘中)
	 * @param businessId 单据id
	 * @param obj 便用字段==比如图纸类型
	 * @param sort  排序号
	 */
	@RequestMapping(params = "upload")
	public void upload(@RequestParam(required = true, value = "file") MultipartFile[] files, 
			@RequestParam(required = false, value = "catalogId") String catalogId,
			@RequestParam(required = false, value = "businessId") String businessId,
			@RequestParam(required = false, value = "obj") String obj,
			@RequestParam(required = false, value = "sort") Integer sort,
			HttpServletResponse response) {
		//文件上传路径
    	String tempPath=WebCache.getSystemParam("SYS_UPLOAD_TEMP_PATH");
		// Both directories are handed to the service, which decides how the temporary and save
		// paths are used.
		String savePath = WebCache.getSystemParam("SYS_UPLOAD_PATH");
		
		ServiceResult result = attachmentService.upload(tempPath, savePath, files, catalogId, businessId, obj, sort);
		// A non-zero errorCode means failure: the client then gets the bare message text instead
		// of JSON, so the two responses differ in format.
		if(result.getErrorCode() != 0){
			ResponseUtils.writeText(response, result.getErrorMsg());
			return;
		}
		//返回参数
		PlUploadResult pl = (PlUploadResult) result.getData();
		String uploadSuccess = JsonUtils.convert(pl);
        ResponseUtils.writeText(response, uploadSuccess);
	}
	
	
	/**
	 * 文件上传到临时目录
	 */
	@RequestMapping(params = "uploadTemp")
	public void uploadTemp(@RequestParam(required = true, value = "file") MultipartFile[] files,
			HttpServletResponse response) {
		//文件上传路径
		String tempPath=WebCache.getSystemParam("SYS_UPLOAD_TEMP_PATH");
		// Only the temporary directory is passed here; no catalog, business id, obj or sort value
		// reaches the service.
		ServiceResult result = attachmentService.uploadTemp(tempPath,files);
		if(result.getErrorCode() != 0){
			ResponseUtils.writeText(response, result.getErrorMsg());
			return;
		}
		
		//返回参数
		PlUploadResult pl = (PlUploadResult) result.getData();
		String uploadSuccess = JsonUtils.convert(pl);
        ResponseUtils.writeText(response, uploadSuccess);
	}
	
	
	/**
	 *取得文件上传片段chunkId
	 */
	@RequestMapping(params = "getUploadChunkId")
	@ResponseBody
	public AjaxJson getUploadChunkId() {
		AjaxJson j = new AjaxJson();
		// A random UUID with its dashes removed and upper-cased gives 32 hexadecimal characters,
		// and each call yields a new value.
		String chunkId=UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
		j.setObj(chunkId);
		return j;
	}
	
	
	/**
	 *文件上传分片
	 * @param chunkId:随机片段id
	 * @param chunk: 分片序列      
	 * @param chunks :分片数  
	 */
	@RequestMapping(params = "uploadChunk")
	public void uploadChunk(@RequestParam(required = true, value = "file") MultipartFile file, String name, String chunkId,int chunks,int chunk,
			@RequestParam(required = false, value = "catalogId") String catalogId,
			@RequestParam(required = false, value = "businessId") String businessId,
			@RequestParam(required = false, value = "obj") String obj,
			@RequestParam(required = false, value = "sort") Integer sort,
			HttpServletResponse response){
		//文件上传路径
	   	String tempPath=WebCache.getSystemParam("SYS_UPLOAD_TEMP_PATH");
		String savePath = WebCache.getSystemParam("SYS_UPLOAD_PATH");
				
		// name, chunkId, chunks and chunk are passed through unchanged, and any joining of the
		// pieces is left to the service.
		ServiceResult result = attachmentService.uploadChunk(tempPath, savePath, file, name, chunkId, chunks, chunk,catalogId, businessId, obj, sort);
		if(result.getErrorCode() != 0){
			ResponseUtils.writeText(response, result.getErrorMsg());
			return;
		}
		//返回参数
		PlUploadResult pl = (PlUploadResult) result.getData();
		String uploadSuccess = JsonUtils.convert(pl);
        ResponseUtils.writeText(response, uploadSuccess);
	}
	

	/**
	 * 单据文件单次上传
	 */
	@RequestMapping(params = "uploadBusiness")
	public void uploadBusiness(@RequestParam(required = true, value = "file") MultipartFile[] files, 
			@RequestParam(required = false, value = "catalogId") String catalogId,
			@RequestParam(required = false, value = "businessId") String businessId,
			@RequestParam(required = false, value = "obj") String obj,
			@RequestParam(required = false, value = "sort") Integer sort,
			HttpServletResponse response) {
		//文件上传路径
    	String tempPath=WebCache.getSystemParam("SYS_UPLOAD_TEMP_PATH");
    	String savePath = WebCache.getSystemParam("SYS_UPLOAD_PATH");
		
		ServiceResult result = attachmentService.upload(tempPath, savePath, files, catalogId, businessId, obj, sort);
		// Unlike upload, this writes the error message field whatever the errorCode is, so a
		// successful call returns the service's message text rather than PlUploadResult JSON.
		ResponseUtils.writeText(response, result.getErrorMsg());
	}
	
	
	/**
	 * 文件下载
	 * @param id 附件主键
	 */
	@RequestMapping(params = "download")
	public void download(HttpServletRequest request, HttpServletResponse response,String id,String smallType) throws IOException {
		AttachmentEntity attachment = etpAutoService.get(AttachmentEntity.class, id);
		// An unknown id ends the request without writing anything to the response.
		if(attachment==null){
			return;
		}
		// mainPath and path are joined with no separator added, e.g. "/data" and "/up/a.jpg" give
		// "/data/up/a.jpg".
		String downLoadPath = attachment.getMainPath() + attachment.getPath();
		// The stored name, not the on-disk file name, is handed to ResponseUtils.write as the
		// download name.
		String realName=attachment.getName();
		if (smallType !=null){
			File bigFile = new File(downLoadPath);
			downLoadPath = getSmallPicPath(downLoadPath,smallType);
			// Both paths are made canonical and their parent directories compared, so a smallType
			// that resolves outside the original file's directory, e.g. one containing "../", ends
			// the request with nothing written.
			File bigDir = bigFile.getCanonicalFile().getParentFile();
			File smallDir = new File(downLoadPath).getCanonicalFile().getParentFile();
			if (bigDir == null || !bigDir.equals(smallDir)) {
				return;
			}
		}
		File srcFile = new File(downLoadPath);
		ResponseUtils.write(request, response, srcFile, realName); 
	}
	
	/**
	 * 获取图片小图，比如缩略图
	 * @param downLoadPath 大图路径
	 * @param type 小图类型(例如 crm_90)
	 * @return
	 */
	private String getSmallPicPath(String downLoadPath,String type) {
		// Only "/" counts as a separator: "/data/up/a.jpg" with type "crm_90" becomes
		// "/data/up/crm_90_a.jpg", while a path with no "/" makes substring(0, -1) throw
		// StringIndexOutOfBoundsException.
		String path = downLoadPath.substring(0, downLoadPath.lastIndexOf("/"));
		String smallName = "/" + type + "_" + downLoadPath.substring(downLoadPath.lastIndexOf("/") + 1);
		return path + smallName;
	}

}
