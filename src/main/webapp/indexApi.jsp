<%@ page contentType="application/json; charset=UTF-8" trimDirectiveWhitespaces="true" import="obtatia.xskn.arsip.arsipApi" %><%
arsipApi api = new arsipApi();
String ktgr = request.getParameter("ktgr"), ttb = request.getParameter("ttb");
String ido = request.getParameter("ido"), idf = request.getParameter("idf");
String filename = request.getParameter("filename"), fileloc = request.getParameter("fileloc");
Object hsl = null;
if ("listarsip".equals(ktgr)) {
	hsl = ttb == null ? api.list(ido) : api.listTTBerkas(ttb);
} else if ("postarsip".equals(ktgr)) {
	hsl = ttb == null ? api.upload(ido, filename, fileloc) : api.uploadTTBerkas(ttb, filename, fileloc);
} else if ("hapusarsip".equals(ktgr)) {
	hsl = ttb == null ? api.hapus(ido, idf) : api.hapusTTBerkas(ttb, idf);
} else if ("hddarsip".equals(ktgr)) {
	hsl = api.HddArsip(request.getParameter("root"));
}
out.print(hsl);
%>
