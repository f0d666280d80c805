/*
 * File helpers: make a directory tree, delete recursively, write bytes to a path.
 */
package obtatia.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class XSFile {
	public boolean createDir(String path) {
		return new File(path).mkdirs();
	}

	public boolean delFile(String path) {
		File f = new File(path);
		// listFiles returns null for a plain file or a missing path, so the recursion stops there.
		File[] isi = f.listFiles();
		if (isi != null) {
			for (File i : isi) {
				delFile(i.getPath());
			}
		}
		return f.delete();
	}

	public void getFile(String path, byte[] bytes) throws IOException {
		Files.write(new File(path).toPath(), bytes);
	}
}
