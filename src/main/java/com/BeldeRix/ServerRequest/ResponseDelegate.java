package com.BeldeRix.ServerRequest;

/**
 * Receives the answer of a {@link RequestedServiceDataModel} request on the main thread.
 */
public interface ResponseDelegate {
    void onSuccess(String response, BaseRequestData baseRequestData);

    void onFailure(String response, BaseRequestData baseRequestData);

    void onNoNetwork(String response, BaseRequestData baseRequestData);
}
