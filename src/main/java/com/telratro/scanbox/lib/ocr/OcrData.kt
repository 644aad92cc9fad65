/*
 * Holds one OCR result: its picture type, result text, and optional typed extra info.
 */
package com.telratro.scanbox.lib.ocr

data class OcrData(val ocrType: EScanPictureType,
                   val ocrResult: String?,
                   val ocrInfoType: EOcrInfoType?,
                   val ocrInfo: String?)
