/*
 * Handles the database side of a file archive kept in the xskn_arsip database, with order files in
 * myfile and receipt files in ttb. Each upload first inserts a row whose id comes from the
 * database clock. A second query then stores the file bytes for that row. Listing reads the rows
 * back with the bytes as Base64 text, deletion removes one row matching both a file id and its
 * owner id, and HddArsip reports disk usage for a path. Results come back as JSON, with "hsl"
 * carrying the value updateData returned.
 */
package obtatia.xskn.arsip;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Base64;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import obtatia.db.connDb;
import obtatia.hdd.XSHDD;

public class arsipApi {
	
	connDb koneksi = new connDb();
	arsipDb arsipdb = new arsipDb();
	/**
	 * Holds the result of the most recent insert or delete on this instance and is overwritten by
	 * each call.
	 */
	int x = 0;
	String dbarsip = arsipdb.dbname();
	String appLink = "";
	String qry = "";
	public static void main(String[] args) throws SQLException, ClassNotFoundException {		
			System.out.println("ObtaTia");
	}
	
	@SuppressWarnings("unchecked")
	public JSONObject upload(String ido, String filename, String fileloc) throws SQLException, ClassNotFoundException {
		// The id format is two-digit year, month, day, hour, minute and second, then six
		// microsecond digits, 18 characters in all. Rows inserted within the same microsecond
		// would get the same id and clash on the primary key.
		ResultSet rsid = koneksi.listData(arsipdb.dbname(), "SELECT to_char(current_timestamp,'YYMMDDHH24MISSUS')");
		rsid.next();
		// fileloc is stored empty and filedb is not set yet, so the row briefly exists without
		// content until the UPDATE below runs.
		x = koneksi.updateData(arsipdb.dbname(),"INSERT INTO myfile (fileid, orderid, filename, fileloc, waktu) VALUES ('"+rsid.getString(1)+"',"+literal(ido)+","+literal(filename)+",'',current_timestamp)");
		// The id is read again before rsid is closed, because it cannot be read afterwards. This
		// local qry hides the field of the same name.
		String qry = "UPDATE myfile SET filedb=? WHERE fileid='"+rsid.getString(1)+"'";
		rsid.close();
		// The UPDATE's single placeholder is left for FileToDb, which receives the path of the
		// uploaded file.
		koneksi.FileToDb(arsipdb.dbname(),qry, fileloc);
		JSONObject obj = new JSONObject();
		// hsl reports only the INSERT; the content write above does not change it.
		obj.put("hsl",x);
		return obj;
	}
	@SuppressWarnings("unchecked")
	public JSONObject hapus(String ido, String idf) throws SQLException, ClassNotFoundException {
		// Requiring both ids means a file id that belongs to another order is not deleted.
		qry = "DELETE FROM myfile WHERE fileid="+literal(idf)+" AND orderid="+literal(ido);
		x = koneksi.updateData(arsipdb.dbname(), qry);
		JSONObject obj = new JSONObject();
		obj.put("hsl",x);
		return obj;
	}

	@SuppressWarnings("unchecked")
	public JSONArray list(String ido) throws SQLException, ClassNotFoundException {
		JSONArray arr = new JSONArray();
		ResultSet rset = koneksi.listData(arsipdb.dbname(),"SELECT fileid, filename, filedb FROM myfile WHERE orderid="+literal(ido));
		while (rset.next()) {
			JSONObject obj = new JSONObject();
			byte[] filedb = rset.getBytes(3);
			// A row whose content was never written, for example after a failed content write,
			// yields an empty string instead of a null.
			String s = filedb == null ? "" : Base64.getEncoder().encodeToString(filedb);
			obj.put("fileid",rset.getString(1));
			obj.put("filename",rset.getString(2));
			obj.put("filedb",s);
			arr.add(obj);
		}
		rset.close();
		return arr;
	}
	
	
	@SuppressWarnings("unchecked")
	public JSONObject uploadTTBerkas(String ido, String filename, String fileloc) throws SQLException, ClassNotFoundException {
		ResultSet rsid = koneksi.listData(arsipdb.dbname(), "SELECT to_char(current_timestamp,'YYMMDDHH24MISSUS')");
		rsid.next();
		x = koneksi.updateData(arsipdb.dbname(),"INSERT INTO ttb (fileid, ttbid, filename, fileloc, waktu) VALUES ('"+rsid.getString(1)+"',"+literal(ido)+","+literal(filename)+",'',current_timestamp)");
		String qry = "UPDATE ttb SET filedb=? WHERE fileid='"+rsid.getString(1)+"'";
		rsid.close();
		koneksi.FileToDb(arsipdb.dbname(),qry, fileloc);
		JSONObject obj = new JSONObject();
		obj.put("hsl",x);
		return obj;
	}
	
	@SuppressWarnings("unchecked")
	public JSONObject hapusTTBerkas(String ido, String idf) throws SQLException, ClassNotFoundException {
		x = koneksi.updateData(arsipdb.dbname(),"DELETE FROM ttb WHERE fileid="+literal(idf)+" AND ttbid="+literal(ido));
		JSONObject obj = new JSONObject();
		obj.put("hsl",x);
		return obj;
	}
	
	@SuppressWarnings("unchecked")
	public JSONArray listTTBerkas(String ido) throws SQLException, ClassNotFoundException {
		JSONArray arr = new JSONArray();
		// LIMIT 1 means the array has at most one element per receipt id, even when more rows
		// share that ttbid.
		ResultSet rset = koneksi.listData(arsipdb.dbname(),"SELECT fileid, filename, filedb FROM ttb WHERE ttbid="+literal(ido)+" LIMIT 1");
		while (rset.next()) {
			JSONObject obj = new JSONObject();
			byte[] filedb = rset.getBytes(3);
			String s = filedb == null ? "" : Base64.getEncoder().encodeToString(filedb);
			obj.put("fileid",rset.getString(1));
			obj.put("filename",rset.getString(2));
			obj.put("filedb",s);
			arr.add(obj);
		}
		rset.close();
		return arr;
	}
	@SuppressWarnings("unchecked")
	public JSONObject HddArsip(String root) throws ClassNotFoundException {
		XSHDD hdd = new XSHDD();
	    File diskPartition = new File(root);
		JSONObject obj = new JSONObject();
		obj.put("drive",root);
		obj.put("warna",hdd.warna(diskPartition));
		obj.put("persen",hdd.persen(diskPartition));		
		obj.put("spacefree",hdd.freePartitionSpace(diskPartition));		
		obj.put("spacefull",hdd.totalCapacity(diskPartition));
		return obj;
	}
	
	/**
	 * Builds a PostgreSQL escape-string literal so the value can be pasted into SQL text: a'b\c
	 * becomes E'a''b\\c'. A null input becomes the text null in quotes, not SQL NULL.
	 */
	private static String literal(String s) {
		String v = String.valueOf(s);
		return "E'" + v.replace("\\", "\\\\").replace("'", "''") + "'";
	}
	
}
