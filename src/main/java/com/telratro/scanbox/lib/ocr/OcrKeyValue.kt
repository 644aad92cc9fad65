/*
 * Holds a fixed key and label, with a value that can be reassigned later.
 */
package com.telratro.scanbox.lib.ocr

data class OcrKeyValue(val key: String,
                       val label: String,
                       var value: String)
