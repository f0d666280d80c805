package obtatia.xskn.arsip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Base64;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import obtatia.db.connDb;

public class arsipApiTest {
	static arsipApi api = new arsipApi();

	@BeforeClass
	public static void install() throws Exception {
		new arsipDbNew().install();
	}

	@Test
	public void installDuaKali() throws Exception {
		assertEquals("ObtaTia", new arsipDbNew().install());
		assertEquals("ObtaTia", new arsipDbNew().install());
		ResultSet rs = new connDb().listData("xskn_arsip", "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE table_schema='public' AND table_name IN ('myfile','ttb','history')");
		rs.next();
		assertEquals(3, rs.getInt(1));
	}

	static String berkas(String isi) throws Exception {
		File f = File.createTempFile("arsip", ".txt");
		f.deleteOnExit();
		Files.write(f.toPath(), isi.getBytes());
		Thread.sleep(1100); // fileid adalah detik upload
		return f.getPath();
	}

	@Test
	public void uploadListHapus() throws Exception {
		String ido = "T" + System.nanoTime();
		assertEquals(1, api.upload(ido, "a.txt", berkas("isi a")).get("hsl"));
		assertEquals(1, api.upload(ido, "b.pdf", berkas("isi b")).get("hsl"));
		JSONArray arr = api.list(ido);
		assertEquals(2, arr.size());
		JSONObject a = (JSONObject) arr.get(0);
		assertEquals("a.txt", a.get("filename"));
		assertEquals(Base64.getEncoder().encodeToString("isi a".getBytes()), a.get("filedb"));
		assertEquals(1, api.hapus(ido, (String) a.get("fileid")).get("hsl"));
		arr = api.list(ido);
		assertEquals(1, arr.size());
		assertEquals("b.pdf", ((JSONObject) arr.get(0)).get("filename"));
	}

	@Test
	public void ttbSatuDokumen() throws Exception {
		String idt = "T" + System.nanoTime();
		api.uploadTTBerkas(idt, "a.txt", berkas("ttb a"));
		api.uploadTTBerkas(idt, "b.txt", berkas("ttb b"));
		JSONArray arr = api.listTTBerkas(idt);
		assertEquals(1, arr.size());
		assertEquals(1, api.hapusTTBerkas(idt, (String) ((JSONObject) arr.get(0)).get("fileid")).get("hsl"));
		assertEquals(1, api.listTTBerkas(idt).size());
	}

	@Test
	public void hddArsip() throws Exception {
		JSONObject hdd = api.HddArsip("/");
		int persen = (Integer) hdd.get("persen");
		assertTrue(persen >= 0 && persen <= 100);
		assertTrue((Long) hdd.get("spacefree") <= (Long) hdd.get("spacefull"));
	}
}
