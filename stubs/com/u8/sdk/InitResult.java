/* Small replacement for the U8 channel layer: an init result (no members are used). */
package com.u8.sdk;

public class InitResult {
}
