/*
 * Turns annotated OCR response objects into flat results by reflection. fillKeyValues walks fields
 * marked with key-value annotations and recurses into nested objects and arrays, appending pairs
 * to one caller-owned list. appendText does the same for text fields, writing into one
 * caller-owned buffer. exportTable writes a table response's data to a newly created file and
 * returns that path. Results follow the order in which declaredFields returns the fields.
 */
package com.telratro.scanbox.ocr.mapper

import com.telratro.scanbox.account.DocumentManager
import com.telratro.scanbox.lib.ocr.ExcelUtil
import com.telratro.scanbox.lib.ocr.OcrKeyValue
import com.telratro.scanbox.lib.ocr.OcrTable
import com.telratro.scanbox.lib.ocr.annotation.OcrKVClassField
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField
import com.telratro.scanbox.lib.ocr.annotation.OcrKVRowField
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValuesItem
import com.telratro.scanbox.lib.ocr.annotation.OcrTextField
import com.telratro.scanbox.lib.ocr.struct.RecognizeTableOCRResponse

import java.lang.reflect.Array

object OcrFieldMapper {

    /**
     * A class marked OcrKeyValues has its fields scanned, and a class marked OcrKeyValuesItem adds
     * one pair from two named fields; a class with both does both. Each field may carry several of
     * the three field annotations, and each one is applied in turn.
     */
    fun fillKeyValues(
        data: Any, keyValues: MutableList<OcrKeyValue>
        , keyPrefix: String, labelPrefix: String
    ) {
        val clazz = data::class.java
        if (clazz.isAnnotationPresent(OcrKeyValues::class.java)) {
            val fields = clazz.declaredFields
            for (field in fields) {
                // Declared fields are often private, so each one is made readable before get is
                // called on it.
                field.isAccessible = true
                if (field.isAnnotationPresent(OcrKVField::class.java)) {
                    if (field.type.isArray) {
                        val array = field.get(data)
                        val arrayType = field.type.componentType
                        // len is the last index, so an empty array gives 0..-1, an empty range
                        // with no calls; the array and its elements must be non-null, since
                        // getLength and !! throw otherwise.
                        val len = Array.getLength(array) - 1
                        for (i in 0..len) {
                            // Elements keep the caller's prefixes here, unlike OcrKVRowField
                            // below, so keys from different elements are not told apart by index.
                            fillKeyValues(
                                Array.get(array, i)!!, keyValues,
                                keyPrefix, labelPrefix
                            )
                        }
                    } else {
                        // The key comes from the field's own name and the label from the
                        // annotation's value, each with its prefix; e.g. row 2 at the top level
                        // turns field total into key 2.total.
                        val key = keyPrefix + field.name
                        val value = field.get(data).toString()
                        val label = labelPrefix + field.getAnnotation(OcrKVField::class.java).value
                        val keyValue = OcrKeyValue(key, label, value)
                        keyValues.add(keyValue)
                    }
                }
                // OcrKVClassField flattens a nested object, or each element of an array, into the
                // same list with unchanged prefixes.
                if (field.isAnnotationPresent(OcrKVClassField::class.java)) {
                    if (field.type.isArray) {
                        val array = field.get(data)
                        val len = Array.getLength(array) - 1
                        for (i in 0..len) {
                            fillKeyValues(
                                Array.get(array, i)!!, keyValues,
                                keyPrefix, labelPrefix
                            )
                        }
                    } else {
                        fillKeyValues(field.get(data)!!, keyValues, keyPrefix, labelPrefix)
                    }
                }
                // OcrKVRowField only acts on arrays, and a non-array field carrying it adds
                // nothing. The index is put before the existing prefix, so element 1 inside row 0
                // yields prefix 1.0.
                if (field.isAnnotationPresent(OcrKVRowField::class.java)) {
                    if (field.type.isArray) {
                        val array = field.get(data)
                        val len = Array.getLength(array) - 1
                        for (i in 0..len) {
                            fillKeyValues(
                                Array.get(array, i)!!, keyValues,
                                "${i}.${keyPrefix}", "${i}.${labelPrefix}"
                            )
                        }
                    }
                }
            }
        }
        // The annotation names the two fields that hold the key and the value, and
        // getDeclaredField throws if either name is missing; the pair gets an empty label and no
        // prefix.
        if (clazz.isAnnotationPresent(OcrKeyValuesItem::class.java)) {
            val annotation = clazz.getAnnotation(OcrKeyValuesItem::class.java)!!
            val keyFieldName = annotation.name
            val valueFieldName = annotation.value
            val nameField = clazz.getDeclaredField(keyFieldName)
            val valueField = clazz.getDeclaredField(valueFieldName)
            nameField.isAccessible = true
            valueField.isAccessible = true
            val name = nameField.get(data).toString()
            val value = valueField.get(data).toString()
            keyValues.add(OcrKeyValue(name, "", value))
        }
    }

    /**
     * Any data that is not a RecognizeTableOCRResponse throws on the cast. Every call creates a
     * new file, and the returned OcrTable carries only that file's path.
     */
    fun exportTable(data: Any): OcrTable {
        val response = data as RecognizeTableOCRResponse
        val xlsxData = response.data
        val docMgr = DocumentManager.getInstance()
        val file = docMgr.newTableFile()
        val path = file.absolutePath
        ExcelUtil.INSTANCE.saveXlsxDataToXls(xlsxData, path)
        return OcrTable(path)
    }

    /**
     * Only String and array fields are read, and other types marked OcrTextField are skipped.
     * Strings are joined with no separator, while each array element is followed by a newline, the
     * last one included; a String A then elements b and c give Ab\nc\n.
     */
    fun appendText(data: Any, buffer: StringBuffer) {
        val clazz = data::class.java
        val fields = clazz.declaredFields
        for (field in fields) {
            field.isAccessible = true
            if (field.isAnnotationPresent(OcrTextField::class.java)) {
                if (field.type == String::class.java) {
                    buffer.append(field.get(data).toString())
                } else if (field.type.isArray) {
                    val array = field.get(data)
                    val len = Array.getLength(array) - 1
                    for (i in 0..len) {
                        appendText(Array.get(array, i)!!, buffer)
                        buffer.append("\n")
                    }
                }
            }
        }
    }

}
