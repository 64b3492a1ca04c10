/*
 * Keeps a servlet response body in memory so it can be released later or dropped. Output goes into
 * a byte buffer through either a stream or a UTF-8 writer, but only one of the two per response,
 * as the servlet API requires. The first call also obtains the matching stream or writer of the
 * wrapped response. flush copies the whole buffer to that target.
 */
package welvodor.xxs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class ResponseWrapper extends HttpServletResponseWrapper {

	private enum STREAM_TYPE {
		NONE, OUTPUTSTREAM, WRITER
	}

	private STREAM_TYPE streamType = STREAM_TYPE.NONE;

	public ResponseWrapper(HttpServletResponse response) {
		super(response);
		this.response = response;
	}

	private ByteArrayOutputStream buffer = null;

	private PrintWriter bufferWriter = null;
	private ServletOutputStream bufferOutputStream = null;
	private HttpServletResponse response = null;
	private PrintWriter writer = null;
	private ServletOutputStream outputStream = null;

	class WrappedOutputStream extends ServletOutputStream {
		private ByteArrayOutputStream buffer;

		public WrappedOutputStream(ByteArrayOutputStream buffer) {
			this.buffer = buffer;
		}

		public void write(int b) throws IOException {
			buffer.write(b);
		}

		public byte[] toByteArray() {
			return buffer.toByteArray();
		}
	}

	/**
	 * Only the mode that was used is copied, and if neither getter was called nothing is written.
	 */
	public void flush() {
		if (streamType == STREAM_TYPE.OUTPUTSTREAM) {
			if (bufferOutputStream != null) {
				try {
					bufferOutputStream.flush();
					outputStream.write(buffer.toByteArray());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (streamType == STREAM_TYPE.WRITER) {
			if (bufferWriter != null) {
				try {
					bufferWriter.flush();
					// bufferWriter encoded the bytes as UTF-8, so they are decoded the same way
					// before going to the wrapped writer, which applies the response's own
					// encoding.
					writer.write(new String(buffer.toByteArray(), "UTF8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public ServletOutputStream getOutputStream() throws IOException {

		if (streamType == STREAM_TYPE.WRITER) {
			throw new IllegalStateException("To obtain stream is illegal");
		}
		streamType = STREAM_TYPE.OUTPUTSTREAM;

		if (bufferOutputStream == null) {
			buffer = new ByteArrayOutputStream();
			bufferOutputStream = new WrappedOutputStream(buffer);
		}

		if (outputStream == null) {
			// Taking the real stream here locks the wrapped response into stream mode, so a later
			// getWriter on it fails. ExceptionHandler falls back to the output stream for this
			// reason.
			outputStream = response.getOutputStream();
		}

		return bufferOutputStream;
	}

	@Override
	public PrintWriter getWriter() throws IOException {
		if (streamType == STREAM_TYPE.OUTPUTSTREAM) {
			throw new IllegalStateException("To obtain stream is illegal");
		}
		streamType = STREAM_TYPE.WRITER;

		if (bufferWriter == null) {
			buffer = new ByteArrayOutputStream();
			bufferWriter = new PrintWriter(new OutputStreamWriter(buffer, "UTF8"));
		}

		if (writer == null) {
			writer = response.getWriter();
		}

		return bufferWriter;
	}
}
