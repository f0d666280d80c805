<%@ page contentType="text/plain; charset=UTF-8" trimDirectiveWhitespaces="true" %><%= new obtatia.xskn.arsip.arsipDbNew().install() %>
