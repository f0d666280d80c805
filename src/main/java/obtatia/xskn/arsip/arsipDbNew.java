/*
 * Prepares storage for the archive. install first creates the xskn_arsip database by connecting to
 * the default postgres database, and only then creates the tables. The order matters because the
 * table checks and CREATE TABLE statements connect to xskn_arsip itself. Each of myfile, ttb and
 * history is created only when information_schema shows it missing from the public schema, so
 * running install again leaves existing tables and data alone.
 */
package obtatia.xskn.arsip;

import java.sql.ResultSet;
import java.sql.SQLException;

import obtatia.db.connDb;

public class arsipDbNew {
	connDb koneksi = new connDb();
	arsipDb arsipdb = new arsipDb();
	
	String db_default = "postgres";
	
	public static void main(String[] args) {
		System.out.println("ObtaTia");
	}
	
	public String install() throws SQLException, ClassNotFoundException{
			createDb();
			createDbTable();
		return "ObtaTia";
	}
	public void createDb() throws SQLException, ClassNotFoundException{
		// A count of 0 in pg_database means the database does not exist yet. The check has to run
		// against postgres because xskn_arsip may not exist.
		ResultSet cek = koneksi.listData(db_default,"SELECT COUNT(*) FROM pg_database WHERE datname='"+arsipdb.dbname()+"'");
		cek.next();
		if (cek.getInt(1) == 0) {
			koneksi.updateData0(db_default,"CREATE DATABASE "+arsipdb.dbname());
		}		
		cek.close();
	}
	public void createDbTable() throws SQLException, ClassNotFoundException{
		ResultSet cek = koneksi.listData(db_default,"SELECT COUNT(*) FROM pg_database WHERE datname='"+arsipdb.dbname()+"'");
		cek.next();
		if (cek.getInt(1) >= 0) {	

			// Each table is checked separately, so a partial earlier install only gains the tables
			// it lacks.
			ResultSet cek1 = koneksi.listData(arsipdb.dbname(),"SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE table_schema='public' AND table_name='myfile'");
			cek1.next();
			if (cek1.getInt(1) == 0) {				
				// fileid is the primary key and receives the timestamp id built by arsipApi.
				// filedb holds the raw file content as bytea.
				koneksi.updateData0(arsipdb.dbname(),"CREATE TABLE myfile ("
					+"fileid character varying NOT NULL, "
					+" orderid character varying, "
					+" filename character varying, "
					+" fileloc character varying, "
					+" filedb bytea, "
					+" waktu timestamp without time zone, "
					+" CONSTRAINT myfile_pkey PRIMARY KEY (fileid)"
					+")"
					+"WITH ("
					+"OIDS=FALSE"
					+")");
			}			
			cek1.close();

			ResultSet cek2 = koneksi.listData(arsipdb.dbname(),"SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE table_schema='public' AND table_name='ttb'");
			cek2.next();
			if (cek2.getInt(1) == 0) {				
				// Same layout as myfile, except that ttbid takes the place of orderid as the owner
				// id.
				koneksi.updateData0(arsipdb.dbname(),"CREATE TABLE IF NOT EXISTS public.ttb ("
						+"\t\tfileid character varying COLLATE pg_catalog.\"default\" NOT NULL,"
						+"\t    ttbid character varying COLLATE pg_catalog.\"default\","
						+"\t    filename character varying COLLATE pg_catalog.\"default\","
						+"\t    fileloc character varying COLLATE pg_catalog.\"default\","
						+"\t\tfiledb bytea,"
						+"\t\twaktu timestamp without time zone,"
						+"\t\tCONSTRAINT ttb_pkey PRIMARY KEY (fileid)"
						+" )");
			}						
			cek2.close();

			ResultSet cek3 = koneksi.listData(arsipdb.dbname(),"SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE table_schema='public' AND table_name='history'");
			cek3.next();
			if (cek3.getInt(1) == 0) {				
				koneksi.updateData0(arsipdb.dbname(),"CREATE TABLE history ("
					+"idhistory character varying NOT NULL, "
					+"nama character varying, "
					+"ket text, "
					+"waktu timestamp without time zone, "
					+"CONSTRAINT history_pkey PRIMARY KEY (idhistory)"
					+") "
					+"WITH ("
					+"OIDS=FALSE"
					+")");
			}			
			cek3.close();
		}
		cek.close();
	}	
}
