package cn.gundam.sdk.shell.exception;

/** Stand-in for the channel game SDK's exception: a call was made before initSdk. */
public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
