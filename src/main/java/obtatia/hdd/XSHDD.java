/*
 * Sizes are whole GB, truncated by integer division; warna grades the used percentage from persen
 * into a display class.
 */
package obtatia.hdd;

import java.io.File;

// Pemakaian drive yang memuat sebuah File, dalam GB dan persen.
public class XSHDD {
	static final long GB = 1024L * 1024 * 1024;

	public long totalCapacity(File drive) {
		return drive.getTotalSpace() / GB;
	}

	public long freePartitionSpace(File drive) {
		return drive.getFreeSpace() / GB;
	}

	public int persen(File drive) {
		long total = drive.getTotalSpace();
		// Example: total 1000, free 250 gives 75; a zero total, as for a path naming no partition,
		// gives 0.
		return total == 0 ? 0 : (int) ((total - drive.getFreeSpace()) * 100 / total);
	}

	public String warna(File drive) {
		int p = persen(drive);
		if (p < 70) {
			return "text-success";
		}else
		if (p < 90) {
			return "text-warning";
		}
		return "text-danger";
	}
}
