/*
 * Supplies the archive database name, xskn_arsip, to the other classes.
 */
package obtatia.xskn.arsip;

public class arsipDb {
	public static void main(String[] args) {
		System.out.println("ObtaTia");
	}
	
	public String dbname(){
		return "xskn_arsip";		
	}
	
}
