package com.telratro.lib.net

/**
 * Asks the server to recognize the image stored at url with the cloud OCR action; params are the
 * action's extra arguments (e.g. CardSide) and may be null.
 */
data class OcrRequestBody(
    val url: String,
    val action: String,
    val params: Map<String, String>?
)
