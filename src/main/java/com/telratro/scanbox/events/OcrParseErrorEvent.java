/*
 * Carries no fields; only its type signals the outcome.
 */
package com.telratro.scanbox.events;

public class OcrParseErrorEvent {
}
