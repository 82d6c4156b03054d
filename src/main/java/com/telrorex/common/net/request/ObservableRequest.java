package com.telrorex.common.net.request;

/**
 * The request ApiClient hands out: the JSON body is set under the several names screens use for
 * it, each giving the request back for the execute call.
 */
public class ObservableRequest extends HttpRequest {

    public ObservableRequest(String url) {
        super(url);
    }

    /**
     * The body to send: a JsonObject, a Map or a bean, written as JSON.
     */
    public ObservableRequest body(Object body) {
        // The last body set wins, and every alias below replaces it.
        this.body = body;
        return this;
    }

    /**
     * All the aliases below share the one body field, so mixing them on one request keeps only the
     * value set last.
     */
    public ObservableRequest setBody(Object body) {
        return body(body);
    }

    public ObservableRequest withBody(Object body) {
        return body(body);
    }

    public ObservableRequest setJsonBody(Object body) {
        return body(body);
    }

    public ObservableRequest jsonBody(Object body) {
        return body(body);
    }

    public ObservableRequest upJson(Object body) {
        return body(body);
    }

    public ObservableRequest setJson(Object body) {
        return body(body);
    }

    public ObservableRequest params(Object body) {
        return body(body);
    }

    public ObservableRequest setParams(Object body) {
        return body(body);
    }

    public ObservableRequest jsonParams(Object body) {
        return body(body);
    }
}
