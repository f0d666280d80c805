<%@ page contentType="text/html; charset=UTF-8" import="obtatia.xskn.arsip.arsipArsip" %><%
String ido = request.getParameter("ido"), idt = null, namauser = request.getParameter("namauser");
String link = request.getServerName() + ":" + request.getServerPort();
arsipArsip arsip = new arsipArsip();
arsip.doPost(request, response, link, link, namauser);
String[][] daftar = arsip.list(request, link, ido);
String judul = "Arsip order " + ido, folder = "xskn_arsip/arsip/";
%><%@ include file="WEB-INF/daftar.jspf" %>
