/*
 * Turns failed network calls into short messages for users. getErrorMessage maps thrown exceptions
 * by type. parseErrorResponse reads the error body of an HTTP failure and prefers field validation
 * errors, then an error or message field, then a fixed text per status code. Any server text it
 * finds passes through cleanClientMessage, which strips credential-like pairs and URLs and swaps
 * some known server phrasings for friendlier wording.
 */
package com.dalvavio.app.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;

import retrofit2.Response;

public class ApiErrorHandler {

    /**
     * Checks types in order, with NoConnectivityException first so its own text is kept. Other
     * exceptions fall back to the localized message, and a null message becomes a generic one.
     */
    public static String getErrorMessage(Throwable t) {
        if (t == null) return "An unexpected error occurred.";
        if (t instanceof NoConnectivityException) {
            return t.getMessage();
        }
        if (t instanceof UnknownHostException) {
            return "Unable to resolve server host. Please verify your internet connection or server domain in App Settings.";
        }
        if (t instanceof SocketTimeoutException) {
            return "Connection timed out. The server took too long to respond. Please tap Retry.";
        }
        if (t instanceof ConnectException) {
            return "Failed to establish connection with the server. Please verify the server is running.";
        }
        String msg = t.getLocalizedMessage();
        return msg != null ? msg : "Network communication failure.";
    }

    public static String parseErrorResponse(Response<?> response) {
        if (response == null) return "Unknown server response.";
        int code = response.code();
        
        // The error body can be read only once, so its text is kept here. A read failure leaves
        // this null, and the status-code table below is used.
        String bodyString = null;
        try {
            if (response.errorBody() != null) {
                bodyString = response.errorBody().string();
            }
        } catch (Exception e) {
            // Ignore exceptions reading error body
        }

        if (bodyString != null && !bodyString.trim().isEmpty()) {
            try {
                // A body that is JSON but not an object, such as an array or a bare string, throws
                // here and also falls through to the status-code table.
                JsonObject json = JsonParser.parseString(bodyString).getAsJsonObject();
                // Collect field validation errors
                if (json.has("errors") && !json.get("errors").isJsonNull() && json.get("errors").isJsonObject()) {
                    JsonObject errObj = json.getAsJsonObject("errors");
                    // For example, {"errors":{"mobile":["Required","Too long"],"pin":"Too short"}}
                    // gives the three texts on separate lines, in key order. If every array is
                    // empty nothing is added, and the error and message fields are tried instead.
                    StringBuilder sb = new StringBuilder();
                    for (String key : errObj.keySet()) {
                        // A value that is an array adds each element on its own line. An object
                        // throws, and the catch then skips the error and message fields as well.
                        JsonElement val = errObj.get(key);
                        for (JsonElement item : val.isJsonArray() ? val.getAsJsonArray() : Collections.singletonList(val)) {
                            if (sb.length() > 0) sb.append("\n");
                            sb.append(item.getAsString());
                        }
                    }
                    if (sb.length() > 0) return cleanClientMessage(sb.toString());
                }
                // Fall back to single error or message fields
                if (json.has("error") && !json.get("error").isJsonNull()) {
                    return cleanClientMessage(json.get("error").getAsString());
                }
                if (json.has("message") && !json.get("message").isJsonNull()) {
                    return cleanClientMessage(json.get("message").getAsString());
                }
            } catch (Exception e) {
                // body is raw string not JSON
            }
        }

        // Translate standard response HTTP codes if no message is found
        switch (code) {
            // Reached when the body was empty, unreadable or not JSON, or had none of the expected
            // fields. 502 and 503 share one text, and any other code is reported by its number.
            case 400:
                return "Invalid request parameters. Please verify your input.";
            case 401:
                return "Session expired or authentication failed. Please login again.";
            case 403:
                return "Access denied. You do not have permission to access this resource.";
            case 404:
                return "Requested API service not found on server.";
            case 500:
                return "Internal server error. Please try again in a few moments.";
            case 502:
            case 503:
                return "Server is currently unavailable or undergoing maintenance.";
            default:
                return "Server responded with HTTP code " + code;
        }
    }

    /**
     * Returns a fallback for null or blank input. Pairs such as token=abc or api_key=xyz are
     * removed up to the next &, whitespace, quote or closing bracket, and then http and https URLs
     * are removed. For example, "Failed token=abc" becomes "Failed". The names match
     * case-insensitively and also match the end of a longer name, so monkey=1 leaves mon.
     */
    public static String cleanClientMessage(String raw) {
        if (raw == null || raw.trim().isEmpty()) return "Unable to process request at this moment.";
        String msg = raw.replaceAll("(?i)(api_?password|password|api_?key|key|token|apimember_id|member_id)=[^&\\s'\"\\)]+", "");
        msg = msg.replaceAll("https?://[^\\s'\"\\)]+", "");
        // These checks run on the stripped text, and a match replaces the whole message with the
        // manual-amount hint.
        if (msg.contains("No HTTP resource was found") || msg.contains("matches the request URI")) {
            return "Live bill fetch is currently not supported for this provider. You can enter the amount manually below to proceed.";
        }
        // Rewritten only on an exact match, ignoring case and outer spaces; longer text that
        // contains these phrases is kept.
        String cleaned = msg.trim().toLowerCase();
        if (cleaned.equals("request is processed!") || cleaned.equals("request is processed") || cleaned.equals("request processed")) {
            return "No pending unpaid bill found for this consumer / LPG account. You can enter the amount manually below to proceed.";
        }
        // Database error text is replaced as a whole, so none of it reaches the returned message.
        if (msg.contains("SQLSTATE") || msg.contains("Column not found") || msg.contains("syntax error")) {
            return "System processing update in progress. Please try again shortly.";
        }
        return msg.trim();
    }
}
