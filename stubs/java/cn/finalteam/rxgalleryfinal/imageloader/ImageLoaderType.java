// Stand-in for the RxGalleryFinal library (cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType),
// which no public registry serves. Written from the callers in ChatActivity and PersonalSpaceActivity.
package cn.finalteam.rxgalleryfinal.imageloader;

/** Which image library the picker shows thumbnails with. */
public enum ImageLoaderType {
    GLIDE
}
