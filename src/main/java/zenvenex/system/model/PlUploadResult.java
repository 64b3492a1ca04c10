/*
 * Holds what an upload hands back: the attachment id string, one map per attachment and the
 * storage directory, with no logic of its own.
 */
package zenvenex.system.model;

import java.util.List;
import java.util.Map;

/**
 * plupload上传的返回结果
 */
public class PlUploadResult {
	/** 上传的附件id，多个以逗号分隔 */
	private String id;
	/** 附件信息 */
	private List<Map<String, Object>> attachmentList;
	/** 存储文件目录 */
	private String catalog;

	public String getId() {
		return id;
	}

	/**
	 * Takes the ids already joined with commas; nothing here splits them or checks them against
	 * attachmentList.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public List<Map<String, Object>> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(List<Map<String, Object>> attachmentList) {
		this.attachmentList = attachmentList;
	}

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}
}
