/*
 * Gson fills appHost from the config response, and with no setter nothing else changes it.
 */
package com.sybevia.model;

/**
 * The config host's answer: the API host for this app, empty when it has none.
 */
public class NetworkConfigBean {
    private String appHost;

    public String getAppHost() {
        return appHost;
    }
}
