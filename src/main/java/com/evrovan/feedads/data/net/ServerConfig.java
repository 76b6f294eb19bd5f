/*
 * Builds the ad and report URLs from a base read from the system property on every call, so
 * changing the property affects the next request.
 */
package com.evrovan.feedads.data.net;

/**
 * Where the ad server is. The base URL is the production host unless the system property
 * feedads.server names another (e.g. -Dfeedads.server=http://127.0.0.1:8080); such a server counts
 * as a test server (type 1) and production as type 0.
 */
public class ServerConfig {
    public static final String PROPERTY = "feedads.server";
    public static final String DEFAULT_SERVER = "http://wap.adserver.example";
    private static final ServerConfig INSTANCE = new ServerConfig();

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        String url = System.getProperty(PROPERTY, DEFAULT_SERVER);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public int getServerType() {
        // Compared after the slash is stripped, so the default written with a trailing slash still
        // counts as type 0.
        return DEFAULT_SERVER.equals(getBaseUrl()) ? 0 : 1;
    }

    public String getAdUrl() {
        return getBaseUrl() + "/ad";
    }

    public String getReportUrl() {
        return getBaseUrl() + "/report";
    }
}
