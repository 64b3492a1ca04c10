<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>上传附件</title></head><body>
<form id="f" enctype="multipart/form-data"><label>文件<input type="file" name="file" multiple></label>
<label>目录<input name="catalogId"></label><label>业务ID<input name="businessId"></label><label>对象<input name="obj"></label><label>排序<input name="sort"></label>
<p><button>上传</button></p></form><p id="result"></p>
<script>App.upload('attachment.do?upload');</script></body></html>
