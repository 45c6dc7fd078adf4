/*
 * An IOException whose getMessage always returns a fixed message about having no internet
 * connection.
 */
package com.dalvavio.app.network;

import java.io.IOException;

public class NoConnectivityException extends IOException {
    @Override
    public String getMessage() {
        return "No active internet connection detected. Please check your Wi-Fi or mobile data network.";
    }
}
