package com.telratro.lib.net

/**
 * result is the cloud OCR response of the requested action as a JSON string; null when nothing
 * was recognized.
 */
data class OcrResponseBody(
    val result: String?
)
