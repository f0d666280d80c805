/*
 * Integration tests that drive the running web app over HTTP. A class-level setup calls
 * install.jsp; the tests then upload files as multipart forms, parse the returned listing with a
 * regex, follow its file and delete links, and count history rows directly through connDb. This
 * checks what the pages logged.
 */
package obtatia.xskn.arsip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import obtatia.api.XSAPI;
import obtatia.db.connDb;

// Dijalankan oleh mvn verify dengan Jetty di http://localhost/xskn_arsip/ (port 80).
public class arsipIT {
	static final String APP = "http://localhost/xskn_arsip/";
	/**
	 * JUnit makes a new instance per test method, so each test logs history under its own user
	 * name.
	 */
	final String namauser = "u" + System.nanoTime();

	@BeforeClass
	public static void install() throws Exception {
		// Runs once before all tests; the install page must reply with exactly ObtaTia.
		assertEquals("ObtaTia", new String(ambil("install.jsp"), StandardCharsets.UTF_8));
	}

	static byte[] ambil(String path) throws Exception {
		try (InputStream in = new URL(APP + path).openStream()) {
			return in.readAllBytes();
		}
	}

	// POST multipart seperti browser; nama "" berarti tidak ada berkas yang dipilih
	static String upload(String page, String mido, String midt, String nama, String isi) throws Exception {
		String b = "----xskn" + System.nanoTime();
		String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"mido\"\r\n\r\n" + mido + "\r\n";
		if (midt != null) {
			body += "--" + b + "\r\nContent-Disposition: form-data; name=\"midt\"\r\n\r\n" + midt + "\r\n";
		}
		body += "--" + b + "\r\nContent-Disposition: form-data; name=\"myfile\"; filename=\"" + nama + "\"\r\n"
			+ "Content-Type: application/octet-stream\r\n\r\n" + isi + "\r\n--" + b + "--\r\n";
		HttpURLConnection con = (HttpURLConnection) new URL(APP + page).openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		con.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = con.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	// nama berkas di halaman -> link berkasnya dan link hapusnya
	static List<String[]> daftar(String html) {
		List<String[]> hsl = new ArrayList<String[]>();
		// Each match is a file link, a space, then a link whose href starts with ?; the array
		// holds the shown name, the file URL and the delete query string, in that order.
		Matcher m = Pattern.compile("<a href=\"([^\"]+)\">([^<]+)</a> <a href=\"\\?([^\"]+)\">hapus</a>").matcher(html);
		while (m.find()) {
			hsl.add(new String[] {m.group(2), m.group(1), m.group(3)});
		}
		return hsl;
	}

	int history(String ket) throws Exception {
		PreparedStatement ps = connDb.getConn("xskn_arsip").prepareStatement("SELECT COUNT(*) FROM history WHERE nama=? AND ket LIKE ?");
		ps.setString(1, namauser);
		// Matches rows whose ket ends with the given text, whatever prefix the page adds.
		ps.setString(2, "%" + ket);
		ResultSet rs = ps.executeQuery();
		rs.next();
		return rs.getInt(1);
	}

	@Test
	public void arsipOrder() throws Exception {
		String ido = "O" + System.nanoTime(), page = "arsip.jsp?ido=" + ido + "&namauser=" + namauser;
		File up = new File("src/main/webapp/WEB-INF/xskn_arsip/upload");
		// Files already in the webapp's upload folder are counted first, so the next check sees
		// whether the page left any behind.
		int sisa = up.exists() ? up.list().length : 0;
		upload(page, ido, null, "surat a.docx", "isi a");
		assertEquals(sisa, up.list().length); // folder upload dihapus
		// Index 0 is expected to be the first upload, so the listing keeps upload order.
		List<String[]> ada = daftar(upload(page, ido, null, "b.jsp", "<%-- isi b --%>"));
		assertEquals(2, ada.size());
		assertEquals("surat a.docx", ada.get(0)[0]);
		assertArrayEquals("isi a".getBytes(), ambil(ada.get(0)[1]));
		assertArrayEquals("<%-- isi b --%>".getBytes(), ambil(ada.get(1)[1])); // dikirim apa adanya, tidak dijalankan
		// Following the delete link of surat a.docx returns the refreshed listing with only b.jsp
		// left.
		String html = new String(ambil("arsip.jsp?" + ada.get(0)[2]), StandardCharsets.UTF_8);
		assertEquals(1, daftar(html).size());
		assertEquals("b.jsp", daftar(html).get(0)[0]);
		assertEquals(1, history("ARSIP - TAMBAH :</b> : " + ido + "/surat a.docx"));
		assertEquals(1, history("ARSIP - HAPUS :</b> : surat a.docx"));
		// upload tanpa berkas: daftar tetap
		assertEquals(1, daftar(upload(page, ido, null, "", "")).size());
		// berkas gagal disimpan (filedb null): daftar tetap tampil
		new XSAPI().Buffer(APP + "indexApi.jsp", "ids=xskn&ktgr=postarsip&ido=" + ido + "&filename=c.txt&fileloc=/tidak/ada");
		assertEquals(2, daftar(new String(ambil(page), StandardCharsets.UTF_8)).size());
	}

	@Test
	public void ttberkas() throws Exception {
		String idt = "T" + System.nanoTime(), page = "ttberkas.jsp?ido=O1&idt=" + idt + "&namauser=" + namauser;
		upload(page, "O1", idt, "a.txt", "ttb a");
		List<String[]> ada = daftar(upload(page, "O1", idt, "b.txt", "ttb b"));
		assertEquals(1, ada.size()); // satu dokumen per ttb
		// Whichever file remains, its content must be "ttb " plus the first letter of its name,
		// e.g. a.txt holds "ttb a".
		assertArrayEquals(("ttb " + ada.get(0)[0].charAt(0)).getBytes(), ambil(ada.get(0)[1]));
		// After the delete, the listing shows one document whose name differs from the deleted
		// one.
		List<String[]> sisa = daftar(new String(ambil("ttberkas.jsp?" + ada.get(0)[2]), StandardCharsets.UTF_8));
		assertEquals(1, sisa.size());
		assertFalse(sisa.get(0)[0].equals(ada.get(0)[0]));
		assertEquals(1, history("TANDA TERIMA BERKAS - TAMBAH :</b> : O1/b.txt"));
		assertEquals(1, history("TANDA TERIMA BERKAS - HAPUS :</b> : " + ada.get(0)[0]));
	}

	@Test
	public void hddArsip() throws Exception {
		// hddarsip with root=/ returns JSON with persen, spacefree and spacefull, checked only for
		// range and ordering.
		JSONObject hdd = new JSONObject(new XSAPI().Buffer(APP + "indexApi.jsp", "ids=xskn&ktgr=hddarsip&root=/"));
		assertTrue(hdd.getInt("persen") >= 0 && hdd.getInt("persen") <= 100);
		assertTrue(hdd.getLong("spacefree") <= hdd.getLong("spacefull"));
	}
}
