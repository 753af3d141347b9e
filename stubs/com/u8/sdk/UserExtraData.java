/* Small replacement for the U8 channel layer: the game's data for the channel (no members are used). */
package com.u8.sdk;

public class UserExtraData {
}
