<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>分片上传</title></head><body>
<form id="f"><label>文件<input type="file" id="file"></label><label>每片大小(KB)<input id="size" value="1024"></label>
<label>目录<input name="catalogId"></label><label>业务ID<input name="businessId"></label><label>对象<input name="obj"></label><label>排序<input name="sort"></label>
<p><button>上传</button></p></form><p id="result"></p>
<script>
$('#f').on('submit', function () {
	var file = $('#file')[0].files[0], extra = {};
	if (!file) return alert('请选择文件'), false;
	$.each($(this).serializeArray(), function (i, x) { extra[x.name] = x.value; });
	App.chunkUpload(file, extra, ($('#size').val() || 1024) * 1024);
	return false;
});
</script></body></html>
