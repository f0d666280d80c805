/*
 * Runs on the web side and talks to the archive API over HTTP. It sends form-encoded data with
 * ids=xskn and a ktgr action, then parses the JSON reply. doPost is the entry point: a multipart
 * request saves the upload under a fresh temporary directory, posts it, removes that directory and
 * writes a history entry. Otherwise a tomb=hapus parameter triggers a delete and its own history
 * entry. The field x is shared by all methods and carries the last result.
 */
package obtatia.xskn.arsip;

import com.oreilly.servlet.MultipartRequest;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.UUID;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import obtatia.api.XSAPI;
import obtatia.db.table.History;
import obtatia.file.XSFile;

public class arsipArsip {
	History his = new History();
	XSAPI xsapi = new XSAPI();
	arsipMain aM = new arsipMain();
	arsipDb arsipdb = new arsipDb();
	int x = 0;
	String dbarsip = arsipdb.dbname();
	
	public static void main(String[] args) {
		System.out.println("ObtaTia");
	}
	/**
	 * Each row of the result holds file id, file name and Base64 content, in that order, taken
	 * straight from the API's JSON array.
	 */
	public String [][] list(HttpServletRequest request, String appLink, String ido) throws ClassNotFoundException, FileNotFoundException, IOException {
		String buffer = "";
		String data = "ids=xskn";
		data += "&ktgr=listarsip";
		data += "&ido="+ido;
		buffer = xsapi.Buffer(aM.ApiUrl(request,appLink), data);	
		JSONArray jsonarray = new JSONArray(buffer);
		int arrlength = jsonarray.length();
		String[][] lic = new String[arrlength][3];
		for (int i = 0; i < arrlength; i++) {
		    JSONObject jsonobject = jsonarray.getJSONObject(i);
		    String fid = jsonobject.getString("fileid");
		    String fname = jsonobject.getString("filename");
		    String fdb = jsonobject.getString("filedb");
		    lic[i] = new String [] {fid,fname,fdb};
		}
		return lic;			
	}	
	
	/**
	 * When no file arrived (null or empty name), nothing is sent and the method returns the
	 * current value of x, which is 0 on a fresh instance.
	 */
	public int postArsip(HttpServletRequest request, String appLink, String ido, String myfile, String lokf) throws ClassNotFoundException {
		String buffer = "";
		if (myfile != null && myfile.length() != 0) {
			String data = "ids=xskn";
			data += "&ktgr=postarsip";
			data += "&ido="+ido;
			data += "&filename="+URLEncoder.encode(myfile, StandardCharsets.UTF_8);
			// The API receives the absolute server path of the saved upload, not the file's bytes.
			data += "&fileloc="+URLEncoder.encode(request.getRealPath(lokf+"/"+myfile), StandardCharsets.UTF_8);
			buffer = xsapi.Buffer(aM.ApiUrl(request,appLink), data);	
			JSONObject jsonObject = new JSONObject(buffer);
			x = jsonObject.getInt("hsl");
			// The temporary upload directory is removed only after the API has answered.
			new XSFile().delFile(request.getRealPath(lokf));
		}
		return x;			
	}
	
	public int hapus(HttpServletRequest request, String appLink, String ido, String idf) throws ClassNotFoundException {
		String buffer = "";
		String data = "ids=xskn";
		data += "&ktgr=hapusarsip";
		data += "&ido="+ido;
		data += "&idf="+idf;
		// Deletes always go to the fixed localhost URL; the appLink argument is not used here.
		buffer = xsapi.Buffer(aM.ApiUrlUpdate(request), data);	
		JSONObject jsonObject = new JSONObject(buffer);
		x = jsonObject.getInt("hsl");		
		//hapus orderarsip
		return x;			
	}		
	
	/**
	 * The multipart check comes first, so a multipart request never reaches the tomb branch.
	 * Returns x, or 0 when any exception is raised.
	 */
	public int doPost(HttpServletRequest request, HttpServletResponse response, String arsipLink, String appLink, String namauser) throws ClassNotFoundException, SQLException, ServletException {		
		try {
			String tomb = request.getParameter("tomb");
			String ido = request.getParameter("ido");
			String contentType = request.getContentType();			
			if ((contentType != null) && (contentType.indexOf("multipart/form-data") >= 0)) {
				// A random UUID gives each upload its own directory, so uploads with the same file
				// name do not overwrite each other.
				String lokf = "/WEB-INF/"+dbarsip+"/upload/"+UUID.randomUUID();
				new XSFile().createDir(request.getRealPath(lokf));
				ServletContext servletContext = request.getSession().getServletContext();
				response.setContentType("text/html");
				// 4194304 is 4 × 1024 × 1024 bytes. A larger upload raises an exception, which the
				// catch below turns into a return value of 0.
				MultipartRequest m = new MultipartRequest(request,servletContext.getRealPath(lokf), 4194304); //upload 4MB
				String mido = m.getParameter("mido");				
				String myfile = m.getFilesystemName("myfile");
				// arsipLink, not appLink, names the API host for uploads.
				x = postArsip(request,arsipLink,mido,myfile,lokf);
				String hket = "<b>ORDER - ARSIP - TAMBAH :</b> : "+mido+"/"+myfile;
				his.tambah(dbarsip,hket,namauser);				
			}else
			if (tomb != null) {
				String idf = request.getParameter("idf");		
				String nmf = request.getParameter("nmf");		
				if (tomb.equals("hapus")) {
					x = hapus(request,appLink,ido,idf);
					String hket = "<b>ORDER - ARSIP - HAPUS :</b> : "+nmf;
					his.tambah(dbarsip,hket,namauser);
				}
			}
		} catch (Exception e) {
			// Any failure, including the size limit or bad JSON, is reported only as 0 plus a
			// console line.
			x = 0;
			System.out.println("Cannot Execute Properly");
		}		
		return x;
	}	
}
