/*
 * Sends a form-encoded POST through HttpURLConnection and returns the reply body decoded as UTF-8;
 * the tests use it to call the application's API page.
 */
package obtatia.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

// POST data (sudah form-encoded) ke url, kembalikan isi jawabannya; "" bila gagal.
public class XSAPI {
	public String Buffer(String url, String data) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = con.getOutputStream()) {
				out.write(data.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = con.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			// A reply status of 400 or above makes getInputStream throw, so such replies also end
			// here and come back as "", just like an empty body.
			System.out.println("XSAPI "+url+": "+e);
			return "";
		}
	}
}
