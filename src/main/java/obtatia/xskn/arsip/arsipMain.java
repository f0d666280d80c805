/*
 * Shared helpers for the archive classes: writing Base64 content back to a file, building the API
 * URLs, and choosing an icon CSS class from a file extension.
 */
package obtatia.xskn.arsip;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Base64;

import javax.servlet.http.HttpServletRequest;

import obtatia.db.connDb;
import obtatia.file.XSFile;

public class arsipMain {
	
	connDb koneksi = new connDb();
	arsipDb arsipdb = new arsipDb();
	int x = 0;
	
	public static void main(String[] args) {
		System.out.println("ObtaTia");
	}

	/**
	 * nmfile is treated as Base64 content, not a name. Its decoded bytes go to XSFile.getFile
	 * together with lokfile.
	 */
	public void StringFile(String lokfile, String nmfile) throws FileNotFoundException, IOException {
		byte[] byteArray = Base64.getDecoder().decode(nmfile);
		new XSFile().getFile(lokfile,byteArray);
	}
	
	/**
	 * The request argument is ignored; the URL always points at localhost.
	 */
	public String ApiUrlUpdate(HttpServletRequest request) throws ClassNotFoundException {					
		return "http://localhost/xskn_arsip/indexApi.jsp";			
	}
	
	public String ApiUrl(HttpServletRequest request, String appLink) throws ClassNotFoundException {
		return "http://"+appLink+"/xskn_arsip/indexApi.jsp";			
	}
		
	/**
	 * Returns the lower-cased text after the last dot. Report.PDF gives pdf, a.tar.gz gives gz,
	 * and a name ending in a dot or having no dot gives an empty string.
	 */
	public String extFile(String nmFile){
		String ext = "";
		if (nmFile.contains(".")) {
			int index = nmFile.lastIndexOf(".");
			ext = nmFile.substring(index+1, nmFile.length());
			ext = ext.toLowerCase();
		}		
		return ext;
	}
	
	/**
	 * The match is exact and case-sensitive, so extensions should come from extFile. Anything
	 * other than docx, pdf or zip, including doc and the empty string, gets the picture icon.
	 */
	public String iconFile(String ext){
		String hsl = "";
		if (ext.equals("docx")) {
			hsl = "icon-file-word text-primary";
		}else
		if (ext.equals("pdf")) {
			hsl = "icon-file-pdf text-danger";
		}else
		if (ext.equals("zip")) {
			hsl = "icon-file-zip text-success";
		}else{
			hsl = "icon-file-picture";			
		}
		return hsl;		
	}
	
}
