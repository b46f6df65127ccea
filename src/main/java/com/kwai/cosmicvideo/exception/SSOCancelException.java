/*
 * Unchecked exception with no message, cause or fields of its own.
 */
package com.kwai.cosmicvideo.exception;

public class SSOCancelException extends RuntimeException {
}
