/*
 * Holds a named group of image items and a count, as plain public fields with no logic.
 */
package com.alvetec.eluxc.app.utils.photoUtils;

import java.util.List;

public class ImageBucket {
    /**
     * 个数
     */
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
