/*
 * Pins FileUtil.formatFileSize at each unit boundary: sizes are divided by 1024 per unit and shown
 * with two decimals and no space.
 */
package com.alvetec.eluxc.app.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FileUtilTest {

    @Test
    public void sizesTakeTheLargestUnitBelow1024WithTwoDecimals() {
        assertEquals("1023.00B", FileUtil.formatFileSize(1023));
        assertEquals("1.50KB", FileUtil.formatFileSize(1536));
        // 1048575 is one byte under 1 MB, so KB is kept and 1023.999 rounds to 1024.00.
        assertEquals("1024.00KB", FileUtil.formatFileSize(1048575));
        assertEquals("1.00MB", FileUtil.formatFileSize(1048576));
        assertEquals("2.25MB", FileUtil.formatFileSize(2359296));
        assertEquals("1.00GB", FileUtil.formatFileSize(1073741824));
    }
}
