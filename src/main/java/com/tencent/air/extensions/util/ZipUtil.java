/*
 * Reads the file in 4 KB chunks into a gzip stream that writes to memory, then Base64-encodes the
 * compressed bytes without line breaks.
 */
package com.tencent.air.extensions.util;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩工具类
 */
public class ZipUtil {

	/**
	 * The file's content gzipped and Base64-encoded, as a string in charset.
	 */
	public static String compress(Context ctx, File file, String charset) throws IOException {
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(zipped);
		FileInputStream in = new FileInputStream(file);
		byte[] buffer = new byte[4096];
		// read gives -1 at the end of the file, which fails n > 0 and ends the loop.
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			gzip.write(buffer, 0, n);
		}
		in.close();
		// Closing the gzip stream writes its trailer; reading zipped before this would give an
		// incomplete archive.
		gzip.close();
		return new String(Base64.encode(zipped.toByteArray(), Base64.NO_WRAP), charset);
	}
}
