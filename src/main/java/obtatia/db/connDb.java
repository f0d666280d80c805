/*
 * Keeps one shared PostgreSQL JDBC connection per database name for the whole JVM, opened lazily
 * by getConn and reopened once closed. Every instance method gets its connection from getConn and
 * uses it without closing it. Host, port, user and password are read again from db.properties each
 * time a connection is opened.
 */
package obtatia.db;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

// Koneksi PostgreSQL: satu koneksi terbuka per database, dipakai ulang; host, port, user dan password dari db.properties.
public class connDb {
	/**
	 * Keyed by database name; read and written only inside the static synchronized getConn.
	 */
	private static final Map<String, Connection> koneksi = new HashMap<String, Connection>();

	public static synchronized Connection getConn(String db) throws SQLException, ClassNotFoundException {
		Connection conn = koneksi.get(db);
		if (conn == null || conn.isClosed()) {
			Class.forName("org.postgresql.Driver");
			Properties set = new Properties();
			try (InputStream in = connDb.class.getResourceAsStream("/db.properties")) {
				set.load(in);
			} catch (IOException e) {
				throw new SQLException("db.properties", e);
			}
			conn = DriverManager.getConnection("jdbc:postgresql://"+set.getProperty("host")+":"+set.getProperty("port")+"/"+db, set.getProperty("user"), set.getProperty("password"));
			koneksi.put(db, conn);
		}
		return conn;
	}

	public ResultSet listData(String db, String sql) throws SQLException, ClassNotFoundException {
		Statement st = getConn(db).createStatement();
		// The Statement closes itself when the caller closes the returned ResultSet, so callers
		// must close it; the connection stays open.
		st.closeOnCompletion();
		return st.executeQuery(sql);
	}

	public int updateData(String db, String sql) throws SQLException, ClassNotFoundException {
		try (Statement st = getConn(db).createStatement()) {
			return st.executeUpdate(sql);
		}
	}

	public void updateData0(String db, String sql) throws SQLException, ClassNotFoundException {
		try (Statement st = getConn(db).createStatement()) {
			st.execute(sql);
		}
	}

	public int FileToDb(String db, String qry, String fileloc) throws SQLException, ClassNotFoundException {
		try (PreparedStatement ps = getConn(db).prepareStatement(qry)) {
			// The whole file is read into memory and bound to the first ? of qry; a read failure
			// is rethrown as SQLException.
			ps.setBytes(1, Files.readAllBytes(Paths.get(fileloc)));
			return ps.executeUpdate();
		} catch (IOException e) {
			throw new SQLException("Cannot read "+fileloc, e);
		}
	}
}
