package lib.milvik.utils;

/**
 * Told by Utils.loadIntroImage whether the image loaded.
 */
public interface ImageLoadingListener {
    void onSuccess();

    void onError();
}
