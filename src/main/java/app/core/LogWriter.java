/*
 * Writer that collects characters and sends each completed line to the Android debug log under the
 * given tag. A newline ends the line but is not itself logged. flush() and close() also emit any
 * partial line.
 */
package app.core;

import android.util.Log;

import java.io.Writer;

public class LogWriter extends Writer
{
	private final String tag;
	private StringBuilder buffer = new StringBuilder(128);

	public LogWriter(String tag) {
		this.tag = tag;
	}

	// Flushes the buffer to logcat
	private void flushBuffer() {
		if (buffer.length() > 0){
			Log.d(tag, buffer.toString());
			buffer.delete(0, buffer.length());
		}
	}

	@Override
	public void close() {
		flushBuffer();
	}

	@Override
	public void flush() {
		flushBuffer();
	}

	@Override
	public void write(char[] cbuf, int off, int len) {
		for(int i=0;i<len;i++) {
			char c = cbuf[off+i];
			if (c == '\n') {
				flushBuffer();
			} else {
				buffer.append(c);
			}
		}
	}
	
}
