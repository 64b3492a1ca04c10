/*
 * Drives the attachment controller end to end against the real upload folders. Each handler writes
 * JSON into the mock response; answer() parses that JSON and then renews the response. stored()
 * maps a returned id to its file on disk and notes every file for tearDown to delete. setUp binds
 * a mock request to WebContext whose session holds a platform admin. Besides plain, image and
 * chunked uploads, the tests cover the scheduled clean-up of the temp folder and the error answers
 * of uploads whose content cannot be read.
 */
package zenvenex.login;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.inject.Inject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.transaction.TestTransaction;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import rxui.easyui.model.DataGrid;
import rxui.manager.model.LoginUser;
import welvodor.utility.test.TestBase;
import welvodor.xxs.WebContext;
import zenvenex.system.cache.WebCache;
import zenvenex.system.controller.AttachmentController;
import zenvenex.system.model.entity.AttachmentEntity;
import zenvenex.system.model.entity.UserEntity;
import zenvenex.system.schedule.QuartzJob;
import java.io.IOException;
import java.io.InputStream;
import javax.sql.DataSource;
import org.springframework.jdbc.datasource.ConnectionHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import welvodor.base.model.ServiceResult;
import zenvenex.system.service.IAttachmentService;

/**
 * Uploads through AttachmentController into the upload folders of the parameters; rows are rolled
 * back and the files written are deleted afterwards.
 */
@Transactional
public class AttachmentTest extends TestBase {

	private static final ObjectMapper JSON = new ObjectMapper();

	@Inject private AttachmentController controller;
	@Inject private QuartzJob quartzJob;

	private MockHttpServletRequest req;
	private MockHttpServletResponse resp;
	/**
	 * Files to delete after each test, including copies that may never have been written; JUnit
	 * makes a new instance per test, so the list starts empty each time.
	 */
	private final List<File> files = new ArrayList<File>();

	@Before
	public void setUp() {
		// Marks the test transaction for rollback so the attachment rows vanish, while the files
		// on disk are left for tearDown.
		TestTransaction.flagForRollback();
		req = new MockHttpServletRequest();
		resp = new MockHttpServletResponse();
		LoginUser admin = new LoginUser();
		admin.setId("admin");
		admin.setRealName("系统管理员");
		admin.setEtpId("platform");
		admin.setUserType(UserEntity.USER_TYPE0);
		req.getSession().setAttribute("loginUser", admin);
		WebContext.setRequest(req);
	}

	@After
	public void tearDown() {
		// The result of delete is ignored, so a noted copy that was never written is no error.
		for (File f : files)
			f.delete();
		// Unbinds the request so the next test starts with nothing in WebContext.
		WebContext.setRequest(null);
	}

	/** The file of a stored row plus its L_/M_/S_ copies, noted for deletion. */
	private File stored(String id, String prefix) {
		// The row is read inside the test's own transaction, so rows of this test are found
		// although they are never committed.
		AttachmentEntity a = baseService.get(AttachmentEntity.class, id);
		File f = new File(a.getMainPath() + a.getPath());
		// All four names are noted whatever prefix is asked for, so one call per id is enough to
		// clean the original and its L_, M_ and S_ copies.
		for (String p : new String[] { "", "L_", "M_", "S_" })
			files.add(new File(f.getParentFile(), p + f.getName()));
		return new File(f.getParentFile(), prefix + f.getName());
	}

	private JsonNode answer() throws Exception {
		JsonNode n = JSON.readTree(resp.getContentAsString());
		// Each handler writes into the response it is given, so a fresh one is needed before the
		// next call; callers pass resp again afterwards.
		resp = new MockHttpServletResponse();
		return n;
	}

	private static byte[] png(int w, int h) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank RGB image of the given size; only its width matters to the scaling checks.
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	@Test
	public void uploadTwoDownloadOne() throws Exception {
		// A random business id keeps the grid query below from counting rows of other runs.
		String biz = UUID.randomUUID().toString();
		MultipartFile[] two = { new MockMultipartFile("file", "a.txt", "text/plain", "first".getBytes()),
				new MockMultipartFile("file", "b.txt", "text/plain", "second".getBytes()) };
		controller.upload(two, "cat", biz, "obj", 1, resp);
		JsonNode pl = answer();
		// The upload answer joins the new ids with commas in upload order, so two files give two
		// ids.
		String[] ids = pl.get("id").asText().split(",");
		assertEquals(2, ids.length);
		assertEquals("b.txt", pl.get("attachmentList").get(1).get("name").asText());
		assertTrue(stored(ids[0], "").isFile());
		// Plain uploads land under the SYS_UPLOAD_PATH parameter, which is stored as the row's
		// main path.
		assertEquals(WebCache.getSystemParam("SYS_UPLOAD_PATH"), baseService.get(AttachmentEntity.class, ids[1]).getMainPath());
		assertTrue(stored(ids[1], "").isFile());

		AttachmentEntity q = new AttachmentEntity();
		q.setBusinessId(biz);
		DataGrid grid = new DataGrid();
		grid.setRows(10);
		// Only the business id is set on the query entity, so the total counts exactly the two
		// rows uploaded above; 10 rows per page is enough.
		controller.datagrid(req, resp, q, grid);
		assertEquals(2, answer().get("total").asInt());

		controller.download(req, resp, ids[1], null);
		// The download writes the stored bytes as the response body, so the second file's text
		// comes back unchanged.
		assertEquals("second", resp.getContentAsString());
	}

	@Test
	public void imageCopies() throws Exception {
		// Category, business id, object and the numeric argument are all null here, so a plain
		// upload needs none of them.
		controller.upload(new MultipartFile[] { new MockMultipartFile("file", "p.png", "image/png", png(600, 400)) },
				null, null, null, null, resp);
		String id = answer().get("id").asText();
		// From a 600×400 source the L_, M_ and S_ copies are 300, 150 and 50 pixels wide.
		assertEquals(300, ImageIO.read(stored(id, "L_")).getWidth());
		assertEquals(150, ImageIO.read(stored(id, "M_")).getWidth());
		assertEquals(50, ImageIO.read(stored(id, "S_")).getWidth());
		// The size argument S serves the small copy instead of the original, so the body decodes
		// to a 50-pixel-wide image.
		controller.download(req, resp, id, "S");
		assertEquals(50, ImageIO.read(new ByteArrayInputStream(resp.getContentAsByteArray())).getWidth());
	}

	@Test
	public void chunkedUpload() throws Exception {
		String chunkId = (String) controller.getUploadChunkId().getObj();
		// A chunk id is 32 upper-case hex characters.
		assertTrue(chunkId.matches("[0-9A-F]{32}"));
		// The arguments after the chunk id are the chunk count (2) and this chunk's index (0); the
		// file name c.txt is passed apart from the part's own name.
		controller.uploadChunk(new MockMultipartFile("file", "blob", null, "abc".getBytes()), "c.txt", chunkId, 2, 0,
				null, null, null, null, resp);
		// not the last chunk: kept and answered without error
		assertFalse(answer().has("error"));
		controller.uploadChunk(new MockMultipartFile("file", "blob", null, "def".getBytes()), "c.txt", chunkId, 2, 1,
				null, null, null, null, resp);
		// Only the answer to the last chunk carries the id of the assembled attachment.
		String id = answer().get("id").asText();
		controller.download(req, resp, id, null);
		// The parts are joined in index order: abc then def gives abcdef.
		assertEquals("abcdef", resp.getContentAsString());
		// The stored file takes its name from the chunk id.
		assertTrue(stored(id, "").getName().startsWith(chunkId));
	}

	@Test
	public void cleanUpOldTempEntries() throws Exception {
		File temp = new File(WebCache.getSystemParam("SYS_UPLOAD_TEMP_PATH"));
		File old = new File(temp, "old-" + UUID.randomUUID());
		File fresh = new File(temp, "new-" + UUID.randomUUID());
		assertTrue(old.mkdirs() && new File(old, "x").createNewFile() && fresh.createNewFile());
		// Only the fresh file is noted; the old folder is expected to be removed by the job
		// itself.
		files.add(fresh);
		// 2 × 24 × 3600 × 1000 = 172,800,000 ms dates the old folder two days back; the fresh file
		// keeps the current time.
		old.setLastModified(System.currentTimeMillis() - 2L * 24 * 3600 * 1000);
		// Runs the scheduled job directly; it must delete the aged folder together with the file
		// inside it and leave the new file.
		quartzJob.work();
		assertFalse(old.exists());
		assertTrue(fresh.exists());
	}

	@Inject private IAttachmentService attachmentService;
	@Inject private DataSource dataSource;

	/** A file whose content cannot be read. */
	private static MultipartFile unreadable(String name) {
		// Empty content plus an input stream that always throws makes every read of this upload
		// fail with an IOException.
		return new MockMultipartFile("file", name, "text/plain", new byte[0]) {
			@Override
			public InputStream getInputStream() throws IOException {
				throw new IOException("read error");
			}
		};
	}

	private boolean rollbackOnly() {
		// Reads the connection holder that the test transaction bound for dataSource; it is marked
		// rollback-only once a failing service call inside that transaction marks it.
		return ((ConnectionHolder) TransactionSynchronizationManager.getResource(dataSource)).isRollbackOnly();
	}

	@Test
	public void failedUploadsAnswerErrors() throws Exception {
		// a later file fails after an earlier one was stored: error, and the stored record rolls back
		String biz = UUID.randomUUID().toString();
		// a.txt is readable and stored first; b.txt then fails on reading.
		controller.upload(new MultipartFile[] { new MockMultipartFile("file", "a.txt", "text/plain", "first".getBytes()),
				unreadable("b.txt") }, null, biz, null, null, resp);
		// path() yields a missing node instead of null, so an answer without an error object gives
		// 0 and fails the assertion rather than throwing.
		assertEquals(102, answer().path("error").path("code").asInt());
		AttachmentEntity q = new AttachmentEntity();
		q.setBusinessId(biz);
		// Any row of a.txt still visible in the transaction has its file on disk, so that file is
		// noted for deletion.
		for (AttachmentEntity a : baseService.getList(q))
			stored(a.getId(), "");
		assertTrue(rollbackOnly());

		controller.uploadTemp(new MultipartFile[] { unreadable("t.txt") }, resp);
		assertEquals(102, answer().path("error").path("code").asInt());
		// A single-chunk upload (count 1, index 0) whose only part cannot be read.
		controller.uploadChunk(unreadable("blob"), "c.txt", (String) controller.getUploadChunkId().getObj(), 1, 0,
				null, null, null, null, resp);
		assertEquals(102, answer().path("error").path("code").asInt());
		// the move into a save folder that cannot be made fails
		File notDir = File.createTempFile("sqlt", ".txt");
		files.add(notDir);
		// Calls the service directly with the temp folder as source and the file's path as target;
		// the failed move comes back as error code -1 in the result, not as an exception.
		ServiceResult r = attachmentService.upload(WebCache.getSystemParam("SYS_UPLOAD_TEMP_PATH"), notDir.getPath(),
				new MultipartFile[] { new MockMultipartFile("file", "m.txt", "text/plain", "m".getBytes()) }, null, null, null, null);
		assertEquals(Integer.valueOf(-1), r.getErrorCode());
	}
}
