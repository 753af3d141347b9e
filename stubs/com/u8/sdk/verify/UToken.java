/* Small replacement for the U8 channel layer: a login token (no members are used). */
package com.u8.sdk.verify;

public class UToken {
}
