/*
 * Inserts one history row in the named database with a random UUID key and the database's
 * current_timestamp, returning the executeUpdate count.
 */
package obtatia.db.table;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.UUID;

import obtatia.db.connDb;

// Catatan ke tabel history database db.
public class History {
	public int tambah(String db, String ket, String nama) throws SQLException, ClassNotFoundException {
		try (PreparedStatement ps = connDb.getConn(db).prepareStatement("INSERT INTO history (idhistory, nama, ket, waktu) VALUES (?,?,?,current_timestamp)")) {
			ps.setString(1, UUID.randomUUID().toString());
			ps.setString(2, nama);
			ps.setString(3, ket);
			return ps.executeUpdate();
		}
	}
}
