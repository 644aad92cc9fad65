/*
 * Wraps a single string; as a data class, equality and hashing compare only that string.
 */
package com.telratro.scanbox.lib.ocr

data class OcrTable(val xls: String)
