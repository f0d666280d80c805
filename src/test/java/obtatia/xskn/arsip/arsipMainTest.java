/*
 * Unit checks of arsipMain: extFile is expected to return the text after the last dot in lower
 * case, or "" when there is no dot, and iconFile to map extensions to icon CSS classes.
 */
package obtatia.xskn.arsip;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class arsipMainTest {
	arsipMain aM = new arsipMain();

	@Test
	public void extFile() {
		assertEquals("pdf", aM.extFile("surat.v2.PDF"));
		assertEquals("", aM.extFile("tanpaekstensi"));
	}

	@Test
	public void iconFile() {
		assertEquals("icon-file-word text-primary", aM.iconFile("docx"));
		assertEquals("icon-file-pdf text-danger", aM.iconFile("pdf"));
		assertEquals("icon-file-zip text-success", aM.iconFile("zip"));
		assertEquals("icon-file-picture", aM.iconFile("jpg"));
	}
}
