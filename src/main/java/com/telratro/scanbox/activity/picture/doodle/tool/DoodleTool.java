package com.telratro.scanbox.activity.picture.doodle.tool;

/**
 * Tool modes offered by the doodle editor; existing comments give each mode's label.
 */
public enum DoodleTool {
    //涂鸦
    BRUSH,
    //文字
    TEXT,
    //橡皮擦
    ERASER,
    //贴图
    BITMAP,
    //马赛克
    MOSAIC,
    //签名
    SINGATURE
}
