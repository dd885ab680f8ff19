/*
 * Stand-in for the channel SDK's launch listener (see OutFace).
 */
package fly.fish.aidl;

public interface CallBackListener {
	/** resultCode 0: the launch step is done. */
	void callback(int resultCode, boolean hasExitBox);
}
