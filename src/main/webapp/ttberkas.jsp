<%@ page contentType="text/html; charset=UTF-8" import="obtatia.xskn.arsip.arsipTTBerkas" %><%
String ido = request.getParameter("ido"), idt = request.getParameter("idt"), namauser = request.getParameter("namauser");
String link = request.getServerName() + ":" + request.getServerPort();
arsipTTBerkas ttberkas = new arsipTTBerkas();
ttberkas.doPost(request, response, link, link, namauser);
String[][] daftar = ttberkas.list(request, link, idt);
String judul = "Tanda terima berkas " + idt, folder = "xskn_arsip/ttb/";
%><%@ include file="WEB-INF/daftar.jspf" %>
