/*
 * Calls from the SDK side back into the game: login result, channel id, account switching, exit.
 */
package mvp;

public interface UnityInterface {
    public void initSdk();

    void sendLoginBackInfo(String logInfos);
    public void invokeUnityMethod(String target, String method, String text);

    public void invokeGameSwitchAccount();
    public void invokeGameExitApplication();

	public void sendChannelToUnity(String channelId);

}
