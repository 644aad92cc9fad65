/*
 * Builds an OcrInfo (a type plus its data) from stored OcrData, and turns that data back into
 * JSON. If an info type and info JSON are already stored, the JSON is decoded directly by type. If
 * not, the raw result is parsed into a response class found by the action name, and OcrFieldMapper
 * maps it according to that class's annotation. Accessors cast the data to the expected shape,
 * setters replace it, and toJson gives the form the direct path later decodes.
 */
package com.telratro.scanbox.ocr.mapper

import com.telratro.scanbox.lib.ocr.EOcrInfoType
import com.telratro.scanbox.lib.ocr.EOcrInfoType.*
import com.telratro.scanbox.lib.ocr.OcrData
import com.telratro.scanbox.lib.ocr.OcrInfo
import com.telratro.scanbox.lib.ocr.OcrKeyValue
import com.telratro.scanbox.lib.ocr.OcrTable
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues
import com.telratro.scanbox.lib.ocr.annotation.OcrText

import com.google.gson.Gson

object OcrInfoHelper {

    /**
     * One Gson instance serves both parsing and toJson.
     */
    private val gson = Gson()

    @JvmStatic fun parseOcrInfo(ocrData: OcrData): OcrInfo {
        // A missing type or result gives NOT_SCANNNED with null data even when stored info exists.
        val ocrType = ocrData.ocrType ?: return OcrInfo(NOT_SCANNNED, null)
        val ocrResult = ocrData.ocrResult ?: return OcrInfo(NOT_SCANNNED, null)
        val ocrInfoType = ocrData.ocrInfoType
        val ocrInfo = ocrData.ocrInfo

        var outInfo: OcrInfo? = null
        if (ocrInfoType != null && ocrInfo != null) {
            var outData: Any? = null
                when (ocrInfoType) {
                    OCR_TEXT -> {
                        // Text is stored as a JSON string, and after decoding, each literal
                        // backslash-n pair becomes a real newline.
                        val str = gson.fromJson(ocrInfo, String::class.java)
                        outData = str.replace("\\n", "\n")
                    }
                    OCR_TABLE -> {
                        val json = ocrData.ocrInfo
                        outData = gson.fromJson(json, OcrTable::class.java)
                    }
                    OCR_KEY_VALUE -> {
                        val json = ocrData.ocrInfo
                        outData = gson.fromJson(json, Array<OcrKeyValue>::class.java)
                    }
                    else -> {}
                }
            outInfo = OcrInfo(ocrInfoType, outData)
        } else {
            // The response struct class is looked up by the OCR action name
            val ocrResponseClazzStr =
                "com.telratro.scanbox.lib.ocr.struct." + ocrType.ocrAction + "Response"
            // An action named RecognizeTableOCR resolves to struct.RecognizeTableOCRResponse, and
            // a name with no matching class throws ClassNotFoundException.
            val ocrResponseClass = Class.forName(ocrResponseClazzStr)
            val resObj = gson.fromJson(ocrResult, ocrResponseClass) as Any
            var outType = EOcrInfoType.UNKNOWN
            // OcrText is checked first, then OcrKeyValues, then OcrTable; a class with none stays
            // UNKNOWN and gets null data.
            if (ocrResponseClass.getAnnotation(OcrText::class.java) != null) {
                outType = OCR_TEXT
            } else if (ocrResponseClass.getAnnotation(OcrKeyValues::class.java) != null) {
                outType = OCR_KEY_VALUE
            } else if (ocrResponseClass.getAnnotation(
                    com.telratro.scanbox.lib.ocr.annotation.OcrTable::class.java
                ) != null
            ) {
                outType = OCR_TABLE
            }

            var outData: Any? = null
                when (outType) {
                    OCR_TEXT -> {
                        val buffer = StringBuffer()
                        OcrFieldMapper.appendText(resObj, buffer)
                        outData = buffer.toString().replace("\\n", "\n")
                    }
                    OCR_TABLE -> {
                        // This path writes a new table file on every parse.
                        outData = OcrFieldMapper.exportTable(resObj)
                    }
                    OCR_KEY_VALUE -> {
                        val keyValues = ArrayList<OcrKeyValue>()
                        // Empty prefixes leave plain field names as keys, with only row indexes
                        // added.
                        OcrFieldMapper.fillKeyValues(resObj, keyValues, "", "")
                        outData = keyValues
                    }
                    else -> {}
                }
            outInfo = OcrInfo(outType, outData)
        }
        return outInfo
    }

    @JvmStatic fun getKeyValues(ocrInfo: OcrInfo): List<OcrKeyValue> {
        // An array as parseOcrInfo makes from stored JSON, or a List set by setKeyValues or
        // fillKeyValues.
        return (ocrInfo.data as? Array<OcrKeyValue>)?.asList() ?: ocrInfo.data as List<OcrKeyValue>
    }

    /**
     * Only the data is replaced and the type is left as it was, so the values must match a
     * key-value OcrInfo.
     */
    fun setKeyValues(ocrInfo: OcrInfo, values: List<OcrKeyValue>) {
        ocrInfo.data = values
    }

    /**
     * Throws on the cast unless the data is an OcrTable.
     */
    @JvmStatic fun getTable(ocrInfo: OcrInfo): OcrTable {
        return ocrInfo.data as OcrTable
    }

    @JvmStatic fun getText(ocrInfo: OcrInfo): String {
        val data = ocrInfo.data
        // Key-values (an array, or a list once edited) give a line each: label and value.
        val rows = (data as? Array<*>)?.asList() ?: data as? List<*>
        // Each row reads label, space, value, so label Total with value 12 gives Total 12; any
        // element that is not an OcrKeyValue throws.
        if (rows != null) return rows.joinToString("\n") { (it as OcrKeyValue).label + " " + it.value }
        return data.toString()
    }

    fun setText(ocrInfo: OcrInfo, text: String) {
        ocrInfo.data = text
    }

    /**
     * Only the data is written and the type is not, so parseOcrInfo needs the separately stored
     * info type to decode it; key-values come back as an array, which is why getKeyValues accepts
     * both shapes.
     */
    @JvmStatic fun toJson(ocrInfo: OcrInfo): String {
        return gson.toJson(ocrInfo.data)
    }
}
