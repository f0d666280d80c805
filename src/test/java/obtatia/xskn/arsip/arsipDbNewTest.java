/*
 * Checks that arsipDbNew.install can run twice, answering "ObtaTia" both times, and that the
 * xskn_arsip public schema then holds the myfile, ttb and history tables.
 */
package obtatia.xskn.arsip;

import static org.junit.Assert.assertEquals;

import java.sql.ResultSet;

import org.junit.Test;

import obtatia.db.connDb;

public class arsipDbNewTest {
	@Test
	public void installDuaKali() throws Exception {
		assertEquals("ObtaTia", new arsipDbNew().install());
		assertEquals("ObtaTia", new arsipDbNew().install());
		ResultSet rs = new connDb().listData("xskn_arsip", "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE table_schema='public' AND table_name IN ('myfile','ttb','history')");
		rs.next();
		assertEquals(3, rs.getInt(1));
	}
}
