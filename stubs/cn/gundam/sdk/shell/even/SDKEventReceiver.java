package cn.gundam.sdk.shell.even;

/**
 * Stand-in for the channel game SDK's event receiver: subclasses declare methods marked
 * {@link Subscribe}, which {@link cn.uc.gamesdk.UCGameSdk} calls for their event.
 */
public class SDKEventReceiver {
}
