/*
 * Stand-in for the ad library's full-screen video API (an ad service, not rebuilt): only the
 * listener that the compass screen implements.
 */
package api.fullvideo;

public class FullVideo_API_TT {

    public interface TTFullVideoListener {
        void onFullScreenVideoCachedReady();

        void onError(int code, String msg);

        void onObClose();

        void onObShow();

        void onObVideoBarClick();

        void onSkippedVideo();

        void onVideoComplete();
    }
}
