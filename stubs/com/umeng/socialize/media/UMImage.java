/* Stand-in for UMImage of Umeng share (com.umeng.socialize, not served): the thumbnail of a shared page; the app
 * passes none yet. */
package com.umeng.socialize.media;

public class UMImage {
}
