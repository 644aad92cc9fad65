/*
 * Pairs a required info type with an untyped, nullable payload that can be reassigned.
 */
package com.telratro.scanbox.lib.ocr

data class OcrInfo(val ocrInfoType: EOcrInfoType,
                   var data: Any?)
