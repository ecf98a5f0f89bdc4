/*
 * Receives a WebService answer on the main thread, with the caller's tag, the status and the body.
 */
package brabevik.recharge.webservice;

public interface WebServiceListener {

    void onSuccessResponse(String tag, int responseCode, String responseMsg);

    void onErrorResponse(String tag, int responseCode, String responseMsg);
}
