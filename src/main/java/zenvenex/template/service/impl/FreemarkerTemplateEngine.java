/*
 * Renders FreeMarker templates from the class path into UTF-8 files. buildConfiguration creates
 * and publishes one shared Configuration, and render builds it lazily if it is still missing.
 * render processes the template fully into memory and only then writes the text to the output
 * path. Any failure is logged and reported as false instead of being thrown.
 */
package zenvenex.template.service.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

import freemarker.template.Configuration;
import freemarker.template.TemplateExceptionHandler;

import zenvenex.template.service.ITemplateEngine;

/**
 * FreeMarker 模板引擎：模板文件在类路径 /template/ftl/ 下，ftlFile 为相对该目录的文件名，
 * 渲染结果以 UTF-8 写入输出文件。
 */
@Service
public class FreemarkerTemplateEngine implements ITemplateEngine {

	/** 模板目录（类路径） */
	public static final String TEMPLATE_ROOT = "/template/ftl";

	private Logger logger = Logger.getLogger(this.getClass().getName());

	/**
	 * volatile so a Configuration assigned by one thread is seen fully built by others; two
	 * threads that both see null may each build one, and the last assignment wins.
	 */
	private volatile Configuration configuration;

	@Override
	public boolean buildConfiguration() {
		Configuration cfg = new Configuration(Configuration.VERSION_2_3_32);
		cfg.setClassForTemplateLoading(FreemarkerTemplateEngine.class, TEMPLATE_ROOT);
		cfg.setDefaultEncoding("UTF-8");
		cfg.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
		cfg.setLogTemplateExceptions(false);
		configuration = cfg;
		return true;
	}

	@Override
	public boolean render(String ftlFile, Map params, String output) {
		if (configuration == null) {
			buildConfiguration();
		}
		try {
			// 先渲染到内存，出错时不留下半个文件
			StringWriter text = new StringWriter();
			configuration.getTemplate(ftlFile).process(params, text);
			// Opening the stream creates or truncates the output file, so an existing file is
			// replaced only after rendering has succeeded.
			try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(output)), "UTF-8")) {
				out.write(text.toString());
			}
			return true;
		} catch (Exception e) {
			logger.error("模板 " + ftlFile + " 生成 " + output + " 失败", e);
			return false;
		}
	}

}
